/*
 * Runs the phone-and-password login screen: it checks the fields, calls the login or
 * forgot-password endpoint asynchronously through the API service, and sends the result to the
 * main screen, a dialog, or the register or activation fragment. newInstance packs a phone and
 * password as arguments and onCreate reads them back. onCreateView inflates the layout, may switch
 * the locale back to "vi", and wires every listener in setUpViews. The Retrofit callbacks later
 * read the same EditText fields, so the values sent and the values saved come from one place. The
 * host context must implement OnFragmentInteractionListener, or attaching throws.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefManager;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStreamWriter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view references set in setUpViews; they are non-null only after onCreateView has run.
 */
public class LoginFragment extends Fragment {

    private View parentLoginView;
    private Button btDangNhap, btQuenMatKhau, btGotoDangKy;
    private EditText etSoDienThoai, etPassword;
    private CheckBox cbNhoMatKhau;

    /**
     * Argument keys shared by newInstance (writer) and onCreate (reader); ARG_PHONE matches the
     * key later put in the MainActivity bundle.
     */
    private static final String ARG_PHONE = "userphone";
    private static final String ARG_PASSWORD = "password";

    /**
     * Filled from the arguments in onCreate and used only to prefill the fields when
     * remember-password is on; they stay null when no arguments were given.
     */
    private String mPhone;
    private String mPassword;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed does nothing while the fragment
     * is detached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreate, which runs before onCreateView, so setUpViews can read it without a
     * null check.
     */
    SharedPrefManager sharedPref;

    public LoginFragment() {
        // Required empty public constructor
    }
    /**
     * Factory that stores both values in the arguments Bundle instead of fields, so they are
     * restored when the system recreates the fragment through the empty constructor.
     */
    public static LoginFragment newInstance(String phone, String password) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setUpViews calls isRememberPass and before the checkbox listener
        // writes the flag.
        sharedPref = new SharedPrefManager(getContext());

        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mPassword = getArguments().getString(ARG_PASSWORD);
            Log.i("logout", "LoginFragment: " + mPhone);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        parentLoginView = inflater.inflate(R.layout.fragment_login, container, false);

        // Switch back to Vietnamese when the current language is English
        if(LocaleManager.getLanguage(getContext()).equals("en")){
            // Passes restartProcess false, so setNewLocale starts a fresh LoginFrActivity task and
            // only logs; this view is still built and returned below.
            setNewLocale("vi", false);
        }

        setUpViews();
        return parentLoginView;
    }

    /**
     * Forwards to the host listener and is skipped silently while no listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface fails right here, at attach time, rather
        // than later on first use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // Set up views and onclicks
    private void setUpViews(){

        etSoDienThoai = this.parentLoginView.findViewById(R.id.sdtlogin);
        etPassword = this.parentLoginView.findViewById(R.id.passwordlogin);
        btDangNhap = this.parentLoginView.findViewById(R.id.btSignIn);
        cbNhoMatKhau = this.parentLoginView.findViewById(R.id.checkbox_savepass);
        btQuenMatKhau = this.parentLoginView.findViewById(R.id.btForget);
        btGotoDangKy = this.parentLoginView.findViewById(R.id.togRegister);

        //set onclick

        btDangNhap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation must pass before the network call; Config.mNotifyKey is sent as the
                // notify key together with the typed phone and password.
                if (checkValidateTotal()) {
                    requestLogin(etSoDienThoai.getText().toString(), etPassword.getText().toString(), Config.mNotifyKey);
                }
            }
        });

        btGotoDangKy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the typed phone and password over to the register screen.
                swapRegisterFragment();
            }
        });

        btQuenMatKhau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Send Pass to phone
                if (checkValidationPhoneNumber()){
                    // Only the phone is checked here, since the password is not needed to request
                    // a reset.
                    getPassword(etSoDienThoai.getText().toString());
                }
            }
        });

        //setup remember pass
        if ( sharedPref.isRememberPass() ){
            // Runs only when the remember flag is set; the values come from the newInstance
            // arguments, not from anything typed earlier.
            etSoDienThoai.setText(mPhone);
            etPassword.setText(mPassword);
            cbNhoMatKhau.setChecked(true);
        }

        // Stores only the checkbox state under "spRemember"; the phone and password themselves are
        // not saved by this listener.
        cbNhoMatKhau.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPref.saveSPBoolean("spRemember", true);

                } else {
                    sharedPref.saveSPBoolean("spRemember", false);
                }
            }
        });

        // Facebook sign-in is handled entirely by AuthFaceBookActivity; this fragment stays on the
        // back stack underneath it.
        this.parentLoginView.findViewById(R.id.fabFace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // facebook api
                Intent intent = new Intent(getContext(), AuthFaceBookActivity.class);
                startActivity(intent);
            }
        });


        // Google sign-in likewise runs in its own activity, with nothing passed to it.
        this.parentLoginView.findViewById(R.id.fabGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // google api
                Intent intent = new Intent(getContext(), AuthGoogleActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Stops at the first failing check, focuses the phone field and shows a toast. An empty field
     * gets a message distinct from a malformed one.
     */
    private boolean checkValidationPhoneNumber(){
        if (etSoDienThoai.getText().toString().length()<= 0) {
            etSoDienThoai.requestFocus();
            Toast.makeText(getContext(), "Vui lòng nhập số điện thoại", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidPhone(etSoDienThoai.getText().toString())) {
            etSoDienThoai.requestFocus();
            Toast.makeText(getContext(), "Số điện thoại không hợp lệ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //Kiểm tra cả số điện thoại và password
    private boolean checkValidateTotal() {
        // Same two phone checks as checkValidationPhoneNumber, then the password checks. For
        // example "12345" passes the empty check but fails the length check at five characters,
        // with six as the minimum.
        if (etSoDienThoai.getText().toString().length()<= 0) {
            etSoDienThoai.requestFocus();
            Toast.makeText(getContext(), "Vui lòng nhập số điện thoại", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidPhone(etSoDienThoai.getText().toString())) {
            etSoDienThoai.requestFocus();
            Toast.makeText(getContext(), "Số điện thoại không hợp lệ", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etPassword.getText().toString().length()<= 0) {
            etPassword.requestFocus();
            Toast.makeText(getContext(), "Vui lòng nhập mật khẩu ", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etPassword.getText().toString().length()<6) {
            etPassword.requestFocus();
            Toast.makeText(getContext(), "Mật khẩu đúng có ít nhất 6 ký tự", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * matches() requires the whole string to fit: one listed prefix, then exactly 8 digits.
     * "0912345678" is "09" plus 8 digits, so 10 characters pass. "01212345678" is "012" plus 8
     * digits, so 11 pass. "0212345678" fails because "02[0-9]" consumes "021" and leaves only 7
     * digits. "0412345678" fails because "04" is not listed.
     */
    public boolean isValidPhone(String phone) {
        return phone.matches("(01[2689]|09|03|07|08|05|02[0-9])[0-9]{8}");
    }

    /**
     * Hands the current field values to RegisterFragment under "phone" and "pass". It replaces the
     * content of R.id.login_fragment, and the back-stack entry lets Back return to login. It is
     * also reached from the not-registered dialog.
     */
    private void swapRegisterFragment() {
        RegisterFragment registerfragment = new RegisterFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("phone", etSoDienThoai.getText().toString());
        args.putString("pass", etPassword.getText().toString());
        registerfragment.setArguments(args);
        fragmentTransaction.replace(R.id.login_fragment, registerfragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * Same hand-off as swapRegisterFragment, but to ActiveFragment; it is reached only from the
     * status -1 dialog.
     */
    private void swapActiveFragment() {
        ActiveFragment activeFragment = new ActiveFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("phone", etSoDienThoai.getText().toString());
        args.putString("pass", etPassword.getText().toString());
        activeFragment.setArguments(args);
        fragmentTransaction.replace(R.id.login_fragment, activeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Asks the server to send the password for this number. The reply arrives later on the main
     * thread, possibly after the user has left the screen.
     */
    private void getPassword(String sodienthoai) {
        ApiDataService mApiService = API.getAPIService();
        mApiService.forgotpwd(sodienthoai).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // getString needs an attached fragment and throws otherwise, so late replies are
                // dropped here before any UI work.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Only status 1 counts as sent. Any other status shows the server's message,
                    // and a missing body shows "No data ".
                    if (response.body() != null && response.body().getStatus() == 1) {
                        showDialog(getString(R.string.str_gui_pass_qua_sms));
                    } else {
                        Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "No data ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "No data ", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // A transport failure (no connection, timeout) only shows a toast when the
                // fragment is still attached.
                if (isAdded()) {
                    Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    // Log in with phone number and password
    private void requestLogin(String soDT, String pwd, String notifyKey) {
        // The platform is fixed as "Android"; the server reply decides everything that follows.
        UserLoginRequest userRequest = new UserLoginRequest(soDT, pwd, notifyKey, "Android");
        ApiDataService mApiService = API.getAPIService();
        mApiService.login(userRequest).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                // Same guard as in getPassword: startActivity, getString and getActivity all need
                // an attached fragment.
                if (!isAdded()) {
                    return;
                }
                // An HTTP error or an empty body shows nothing at all; the user just stays on the
                // form.
                if (response.isSuccessful() && response.body() != null) {

                    // The token is stored globally before the status is read, so it is overwritten
                    // even when the login is refused.
                    Config.GlobalToken = response.body().getToken();

                    int status = response.body().getStatus();
                    String msg = response.body().getMessage();
                    User user = response.body().getData();


                    // Status 1 is success. It marks the session as logged in, records the normal
                    // login type, persists the credentials and opens MainActivity.
                    if (status == 1) {
                        MainActivity.isLogged = true;
                        // set login type is 0: normal login
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
                        // JSONObject.quote wraps each value in quotes and escapes it, so names
                        // with quotes or backslashes still form valid JSON. The password comes
                        // from the field, not the response, and regstatus is always "Reged".
                        String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",  JSONObject.quote(user.getPhone()), JSONObject.quote(etPassword.getText().toString()), JSONObject.quote(user.getEmail()), JSONObject.quote(user.getName()));
                        // Replaces any earlier content of ConfigData.txt with this single JSON
                        // object.
                        writeToFile(cfgData);
                        Intent intentBundle = new Intent(getContext(), MainActivity.class);
                        // Create a new Bundle object
                        Bundle bundle = new Bundle();
                        bundle.putString("userphone", user.getPhone());
                        bundle.putString("password", etPassword.getText().toString());
                        bundle.putString("useremail", user.getEmail());
                        bundle.putString("username", user.getName());

                        // Put Bundle object into Intent
                        intentBundle.putExtras(bundle);
                        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity instance in the
                        // task is reused and gets this bundle through onNewIntent, and the
                        // activities above it are closed.
                        intentBundle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentBundle);
                        // Closes the login host, so Back from MainActivity does not return to this
                        // form.
                        getActivity().finish();
                    } else if (status == 0) {
                        // Status 0 is told apart by substrings of the server message, checked in
                        // order. A wrong password only toasts, a locked account shows an
                        // informational dialog, and any other message except the literal text
                        // "null" offers registration.
                        if ((msg.contains("Sai mật khẩu"))) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        } else if (msg.contains("Tài khoản bị khóa")) {
                            // Not cancelable, so only the close button, which does nothing beyond
                            // the dialog's own dismissal, ends it.
                            new AlertDialog.Builder(getContext())
                                    .setMessage("Tài khoản của bạn đã bị khóa, vui lòng liên hệ tổng đài để được mở lại.")
                                    .setCancelable(false)
                                    .setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .show();
                        } else if (!(msg.equals("null"))) {
                            // The positive button goes to the register screen, carrying the typed
                            // phone and password.
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getString(R.string.str_tai_khoan_chua_dangky))
                                    .setCancelable(false)
                                    .setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .setPositiveButton("Đăng ký", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            swapRegisterFragment();
                                        }
                                    })
                                    .show();
                        }
                    } else if (status == -1) {
                        // Status -1 leads to activation instead of registration, again only when
                        // the message is not the literal "null". Statuses other than 1, 0 and -1
                        // show nothing.
                        if (!(msg.equals("null"))) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getString(R.string.str_tai_khoan_chua_dangky))
                                    .setCancelable(false)
                                    .setNegativeButton(getString(R.string.btn_close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .setPositiveButton("Kích hoạt", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            swapActiveFragment();
                                        }
                                    })
                                    .show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                // Same connection-loss toast as getPassword, and likewise only while attached.
                if (isAdded()) {
                    Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    /**
     * Uses the application context, so it works without an attached fragment. MODE_PRIVATE
     * truncates the file before writing. An IOException is only logged, and the caller carries on
     * as if the write succeeded.
     */
    public static void writeToFile(String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(MyApplication.getContext().openFileOutput("ConfigData.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Builds a custom dialog rather than an AlertDialog, so the window is forced to full width,
     * centred and dimmed to 0.75. Being cancelable, Back or an outside tap close it as well as the
     * OK button.
     */
    public void showDialog(String content) {

        // A null parent is passed because the dialog window, not this fragment's layout, becomes
        // the parent in setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_basic_layout, null);
        TextView edGhiChu = view.findViewById(R.id.ed_ghichu);
        edGhiChu.setText(content);
        Button btClose = view.findViewById(R.id.btOK);

        final Dialog dialog = new Dialog(getContext(), R.style.MaterialDialogNhapMaGioiThieu);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.75f);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Saves the chosen language, then restarts LoginFrActivity as the only activity of a new task
     * so the new locale takes effect. With restartProcess true the whole process is ended after
     * starting it; the only call here passes false.
     */
    private void setNewLocale(String language, boolean restartProcess) {
        LocaleManager.setNewLocale(getContext(), language);
        Intent i = new Intent(getContext(), LoginFrActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

        if (restartProcess) {
            System.exit(0);
        } else {
            Log.e("language", "Languge changed to " + language);

        }
    }
}
