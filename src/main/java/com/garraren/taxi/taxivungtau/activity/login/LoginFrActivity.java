/*
 * Hosts the login flow's fragments in the login_fragment container, starting with LoginFragment.
 * Any userphone and password extras from the launching intent are handed to that fragment. The
 * activity serves as the interaction listener for LoginFragment, RegisterFragment and
 * ActiveFragment. It keeps isInForground, which onResume and onPause toggle, as a static flag
 * other code can read. Back presses pop fragments first, then need a second press within two
 * seconds to exit.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garraren.taxi.taxivungtau.R;

public class LoginFrActivity extends AppCompatActivity implements LoginFragment.OnFragmentInteractionListener,
                                                                        RegisterFragment.OnFragmentInteractionListener,
                                                                        ActiveFragment.OnFragmentInteractionListener{

    // Set by SmsReceiver when an SMS comes from the activation sender; SMS reach the screen only
    // while it is in the foreground.
    public static boolean isActiveSdt = false;
    public static boolean isInForground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fr_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        LoginFragment loginFragment = new LoginFragment();

        Intent intentEtras=getIntent();
        Bundle extras=intentEtras.getExtras();
        if( extras != null){
            if(extras.isEmpty()==true){
                Log.d("ThongBaoDetailActivity","Không Nhận được Dữ liệu");
            }else{
                // Missing keys default to the string "null", not to a null reference.
                String sodienthoai =extras.getString("userphone", "null");
                String password =extras.getString("password", "null");
                Log.i("logout","File write: "+sodienthoai);
                Bundle bundle = new Bundle();
                bundle.putString("userphone", sodienthoai);
                bundle.putString("password", password);
                loginFragment.setArguments(bundle);
            }
        }

        // Only on a fresh start. After recreation the FragmentManager restores the current
        // fragment itself, and the arguments built above go unused.
        if (savedInstanceState == null) {
           changeFragment(loginFragment);
        }
    }

    /**
     * replace is not added to the back stack, so onBackPressed finds no entry from this
     * transaction.
     */
    private void changeFragment(Fragment targetFragment){
        Bundle bundle = new Bundle();
        bundle.putString("edttext", "From Activity");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_fragment, targetFragment, "fragment")
                .setTransitionStyle(4096)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForground = false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        Log.e("LoginFrActivity", "...");
    }

    /**
     * Static, so the last press time outlives activity instances. It starts at 0, so the first
     * press never exits.
     */
    private static long back_pressed;
    private static final int TIME_DELAY = 2000;

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() != 0) {
            fm.popBackStack();
        } else {
            // A second back press within TIME_DELAY exits the app.
            if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
                finish();
                System.exit(0);
            } else
                Toast.makeText(getBaseContext(), "Nhấn Back lần nữa để thoát ứng dụng!", Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }
    }
}
