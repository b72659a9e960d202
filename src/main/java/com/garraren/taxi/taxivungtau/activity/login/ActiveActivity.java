/*
 * Runs a screen where the user types an activation code, with a resend button locked behind a
 * countdown. Sign-up details arrive as intent extras, and FROM and REQ_TOKEN decide which server
 * calls run. With a request token, activeFaceGoogleAccount checks the code and the result is saved
 * directly. Without one, activeAccount checks the code against the phone number, and login() then
 * signs in through Facebook or Google. A successful sign-in saves the login data to SharedPrefs
 * and a file, sets the shared token and logged-in flag, and replaces this screen with
 * MainActivity. A Timer drives the countdown and posts each tick to the UI thread.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.networking.BaseService;
import com.garraren.taxi.taxivungtau.networking.ServiceCallback;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.utils.ViewLoading;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class ActiveActivity extends AppCompatActivity {
    EditText edActiveCode;
    Button btReSend, btXacNhan;
    /**
     * Filled from intent extras in onCreate and left null when there are none. Only mReqToken
     * changes afterwards, when a social resend returns a new token.
     */
    String mSoDienThoai, mMaGioiThieu, mFrom, mReqToken, mUserId, mAuthToken, mName, mEmail, mUrlAvatar;
    /**
     * Shown before each network call. It is hidden in every callback that does not end by leaving
     * the screen.
     */
    ViewLoading mViewLoading;
    /**
     * Each countdown start replaces this with a fresh Timer, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer timer;
    public MyTimerTask myTimerTask;
    /**
     * Seconds left before resend is allowed. It is set to 59 when a countdown starts and changed
     * only on the UI thread, by the click handler and the posted tick, so it needs no locking.
     */
    int tickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);

        mViewLoading = new ViewLoading(this);
        edActiveCode = findViewById(R.id.faceActiveCode);
        btReSend = findViewById(R.id.btReSendCode);
        btXacNhan = findViewById(R.id.btXacNhan);
        // getExtras returns null when the intent carries no extras, and then every string field
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFrom = bundle.getString("FROM");
            mSoDienThoai = bundle.getString("PHONE");
            mMaGioiThieu = bundle.getString("MA_GIOI_THIEU");
            mName = bundle.getString("TEN_DAY_DU");
            mEmail = bundle.getString("EMAIL");
            mUrlAvatar = bundle.getString("URL_AVATAR");
            mUserId = bundle.getString("USER_ID");
            mAuthToken = bundle.getString("AUT_TOKEN");
            // Defaults to null. A null value sends both resend and activation down the
            // phone-number paths instead of the social-account ones.
            mReqToken = bundle.getString("REQ_TOKEN", null);
            Log.e("okhttp", "FROM: " + mFrom);
        }
        btReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while counting, so a click normally arrives with
                // tickCount at 0. The check stops a request from going out mid-countdown.
                if (tickCount <=0  ) {
                    resendActive();
                }

                // Cancelling the old timer first stops two tasks from decrementing tickCount at
                // once, which would run the countdown twice as fast.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();
                myTimerTask = new MyTimerTask();
                // The first tick comes after one second, then one every second. With tickCount at
                // 59 the label reads 59s, 58s … 1s, and the tick after that, about 60 seconds in,
                // re-enables the button.
                timer.schedule(myTimerTask, 1000, 1000); // delay ... period
                tickCount = 59;
                btReSend.setEnabled(false);
            }
        });

        // timer is still null on a fresh onCreate, so this cancel branch does nothing here. The
        // countdown starts at once, leaving resend locked for the first minute.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        timer.schedule(myTimerTask, 1000, 1000); // delay ... period
        tickCount = 59;
        btReSend.setEnabled(false);

        // Confirming ignores the countdown, so the code can be submitted at any time.
        btXacNhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a loading dialog left showing when the user comes back to this screen.
        if (mViewLoading != null && mViewLoading.isShowing()) {
            mViewLoading.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown however the screen ends, so no tick outlives it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which normally finishes the activity. onDestroy cancels
        // again, and its null check keeps that second pass harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Counts down the resend button once per second, then re-enables it
    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so every view change and every tickCount update
         * is posted to the UI thread.
         */
        public void run() {

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TimerTask", " TimeTask:  " + tickCount);
                        // The upper bound of 60 lets the starting value 59 through. Once tickCount
                        // reaches 0, the else branch runs on every later tick and reapplies the
                        // enabled state until the timer is cancelled.
                        if (tickCount > 0 && tickCount < 60) {
                            btReSend.setText("Gửi lại ("+tickCount+"s)");
                            // Grey marks the waiting state; the else branch switches the text to
                            // red once resend is open.
                            btReSend.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.base_grey_color)));
                            tickCount--;
                        } else {
                            btReSend.setEnabled(true);
                            btReSend.setText("Gửi lại");
                            btReSend.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.red_color)));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TimerTask", " fail!");
            }
        }
    }

    /**
     * Asks for a new activation code. The social branches re-register the phone through
     * dangKySdtFace or dangKySdtGoogle, and on success keep the returned token as mReqToken for
     * active(). Every other case, including a social FROM with no request token, calls
     * resendActiveCode with the phone number alone. mFrom must be non-null, because equals is
     * called on it.
     */
    public void resendActive() {
        mViewLoading.showDialog();
        if (this.mFrom.equals("AuthFaceBookActivity") && mReqToken != null) {
            Log.d("test","face --=====");
            BaseService.dangKySdtFace(this.mSoDienThoai, this.mMaGioiThieu, this.mUserId, this.mAuthToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    // Status 20 and -1 are both taken as success and replace mReqToken. Any other
                    // status shows the server's message and keeps the old token.
                    if (userLoginResponse.getStatus() == 20 || userLoginResponse.getStatus() == -1) {
                        mReqToken = userLoginResponse.getToken();
                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), userLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }

                }

                @Override
                public void returnError(String message) {
                    // A failed call leaves mReqToken as it was, so active() still uses the
                    // previous token.
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        } else if (this.mFrom.equals("AuthGoogleActivity") && mReqToken != null) {
            // Same flow as the Facebook branch, using the Google registration call.
            BaseService.dangKySdtGoogle(this.mSoDienThoai, this.mMaGioiThieu, this.mUserId, this.mAuthToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    if (userLoginResponse.getStatus() == 20 || userLoginResponse.getStatus() == -1) {
                        mReqToken = userLoginResponse.getToken();
                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), userLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });

        } else {
            // This branch shows the server's message whether or not the resend worked, and never
            // touches mReqToken.
            BaseService.resendActiveCode(this.mSoDienThoai, new ServiceCallback<GeneralResponse>() {
                @Override
                public void returnResult(GeneralResponse generalResponse) {
                    Toast.makeText(getBaseContext(), generalResponse.getMessage(), Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Sends the typed text unchanged, with no empty check, to one of two checks chosen by whether
     * mReqToken is set.
     */
    private void active() {
        mViewLoading.showDialog();
        if (mReqToken != null) {
            BaseService.activeFaceGoogleAccount(edActiveCode.getText().toString(), mReqToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    if (userLoginResponse.getStatus() == 1) {
                        // Saves the session token in a static field read elsewhere, before any
                        // screen change.
                        Config.GlobalToken = userLoginResponse.getToken();
                        // Facebook login data is stored under the *_face keys with login type 1,
                        // Google's under the *_google keys with login type 2.
                        boolean isGoogle = mFrom.equals("AuthGoogleActivity");
                        String keys = isGoogle ? "google" : "face";
                        SharedPrefs.getInstance().put("shared_pref_login_id_user_" + keys, mUserId);
                        SharedPrefs.getInstance().put("shared_pref_login_token_" + keys, mAuthToken);
                        SharedPrefs.getInstance().put("shared_pref_login_name_" + keys, mName);
                        SharedPrefs.getInstance().put("shared_pref_login_email_" + keys, mEmail);
                        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_" + keys, mUrlAvatar);
                        SharedPrefs.getInstance().put("shared_pref_login_type", isGoogle ? Constants.LoginType.LOGIN_GOOGLE : Constants.LoginType.LOGIN_FACE);
                        // The key is the user id itself, mapped to the phone number from the
                        // extras. login() stores the phone number from the response instead.
                        SharedPrefs.getInstance().put(mUserId, mSoDienThoai);
                        User user = userLoginResponse.getData();

                        MainActivity.isLogged=true;
                        // Each value is quoted and escaped, so a quote in the name or email
                        // stays inside its string.
                        String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                JSONObject.quote(user.getPhone()),
                                JSONObject.quote(""),
                                JSONObject.quote(user.getEmail()),
                                JSONObject.quote(user.getName())
                                );
                        // Writes the same JSON fields as login(), so both sign-in paths leave the
                        // file in the same shape.
                        LoginFragment.writeToFile(cfgData);

                        // The same values go to MainActivity as extras, with password always
                        // empty.
                        Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userphone", user.getPhone());
                        bundle.putString("password", "");
                        bundle.putString("useremail", user.getEmail());
                        bundle.putString("username", user.getName());

                        intentBundle.putExtras(bundle);
                        intentBundle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intentBundle);
                        // finish() removes this screen, so going back from MainActivity does not
                        // return to code entry. The loading dialog is not hidden first on this
                        // path.
                        finish();
                    } else {
                        // On a failed activation the screen stays open, so the user can retype the
                        // code or resend.
                        Toast.makeText(getBaseContext(), userLoginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        if (mViewLoading != null && mViewLoading.isShowing()) {
                            mViewLoading.hideDialog();
                        }
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        } else {
            // Without a request token the code is checked against the phone number. Success only
            // confirms activation; login() then gets the session token.
            BaseService.activeAccount(this.mSoDienThoai, edActiveCode.getText().toString(), new ServiceCallback<GeneralResponse>() {
                @Override
                public void returnResult(GeneralResponse generalResponse) {
                    if (generalResponse.getStatus() == 1) {
                        // The loading dialog stays up through login(), whose callbacks hide it on
                        // failure.
                        login();
                    } else {
                        Toast.makeText(getBaseContext(), generalResponse.getMessage(), Toast.LENGTH_LONG).show();
                        if (mViewLoading != null && mViewLoading.isShowing()) {
                            mViewLoading.hideDialog();
                        }
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Signs in with the social user id and auth token from the extras. Only the Facebook and
     * Google values of FROM make a call; any other value sends nothing.
     */
    private void login() {
        if (this.mFrom.equals("AuthFaceBookActivity")) {
            BaseService.loginFace(this.mUserId, this.mAuthToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    if (userLoginResponse.getStatus() == 1) {
                        Config.GlobalToken = userLoginResponse.getToken();
                        SharedPrefs.getInstance().put("shared_pref_login_id_user_face", mUserId);
                        SharedPrefs.getInstance().put("shared_pref_login_token_face", mAuthToken);
                        SharedPrefs.getInstance().put("shared_pref_login_name_face", mName);
                        SharedPrefs.getInstance().put("shared_pref_login_email_face", mEmail);
                        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_face", mUrlAvatar);
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_FACE);
                        // Maps the user id to the phone number the server returns, not
                        // mSoDienThoai.
                        SharedPrefs.getInstance().put(mUserId, userLoginResponse.getData().getPhone());
                        User user = userLoginResponse.getData();
                        MainActivity.isLogged=true;
                        // Same record as in active(): phone, empty password, email, name and a
                        // fixed regstatus of Reged. For example, a name A"B is written as "A\"B".
                        String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                JSONObject.quote(user.getPhone()),
                                JSONObject.quote(""),
                                JSONObject.quote(user.getEmail()),
                                JSONObject.quote(user.getName())
                        );
                        LoginFragment.writeToFile(cfgData);

                        Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userphone", user.getPhone());
                        bundle.putString("password", "");
                        bundle.putString("useremail", user.getEmail());
                        bundle.putString("username", user.getName());
                        intentBundle.putExtras(bundle);
                        intentBundle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intentBundle);
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), userLoginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        if (mViewLoading != null && mViewLoading.isShowing()) {
                            mViewLoading.hideDialog();
                        }
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        } else if (this.mFrom.equals("AuthGoogleActivity")) {
            // Apart from its keys and login type, this callback matches the Facebook one and the
            // success path in active(). A change to the saved data usually belongs in all three.
            BaseService.loginGoogle(this.mUserId, this.mAuthToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    if (userLoginResponse.getStatus() == 1) {
                        Config.GlobalToken = userLoginResponse.getToken();
                        // Google login data goes under the *_google keys with login type 2.
                        SharedPrefs.getInstance().put("shared_pref_login_id_user_google", mUserId);
                        SharedPrefs.getInstance().put("shared_pref_login_token_google", mAuthToken);
                        SharedPrefs.getInstance().put("shared_pref_login_name_google", mName);
                        SharedPrefs.getInstance().put("shared_pref_login_email_google", mEmail);
                        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_google", mUrlAvatar);
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_GOOGLE);
                        SharedPrefs.getInstance().put(mUserId, userLoginResponse.getData().getPhone());
                        User user = userLoginResponse.getData();
                        MainActivity.isLogged=true;
                        String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                JSONObject.quote(user.getPhone()),
                                JSONObject.quote(""),
                                JSONObject.quote(user.getEmail()),
                                JSONObject.quote(user.getName())
                        );
                        LoginFragment.writeToFile(cfgData);

                        Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userphone", user.getPhone());
                        bundle.putString("password", "");
                        bundle.putString("useremail", user.getEmail());
                        bundle.putString("username", user.getName());
                        intentBundle.putExtras(bundle);
                        intentBundle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intentBundle);
                        // As on the other success paths, finish() drops this screen after
                        // MainActivity starts.
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), userLoginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        if (mViewLoading != null && mViewLoading.isShowing()) {
                            mViewLoading.hideDialog();
                        }
                    }
                }

                @Override
                public void returnError(String message) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });
        }
    }
}
