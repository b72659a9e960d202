/*
 * Lets a newly registered user activate the phone number passed in its arguments, with the code
 * typed in or filled from an incoming SMS, by sending it to the backend through ApiDataService. A
 * successful activation shows a dialog whose OK button logs in with the stored phone and password.
 * A successful login records the login type, writes the account as JSON through
 * LoginFragment.writeToFile and replaces the host activity with MainActivity. A second button asks
 * the backend to resend the code, and every network callback first checks isAdded so nothing is
 * shown after the fragment has left its activity.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.vn.smsReceiver.SmsListener;
import com.garraren.taxi.taxivungtau.vn.smsReceiver.SmsReceiver;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the same "phone" argument into two fields: mLoginPhone feeds the login after activation,
 * and mPhone feeds the activate and resend calls.
 */
public class ActiveFragment extends Fragment {
    /**
     * Callback that the host activity must implement; onAttach rejects any other context.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Argument keys shared by newInstance and onCreate; setUpViews reads the phone again with the
     * literal "phone", which equals ARG_PHONE.
     */
    private static final String ARG_PHONE = "phone";
    private static final String ARG_PASSWORD = "pass";

    private String mLoginPhone;
    private String mPassword;

    private EditText etMaKichHoat;
    private Button btKichHoat;
    private Button btGuiLaiMaKichHoat;
    private String mPhone;

    public ActiveFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the phone and password in the arguments bundle, which the system keeps when it
     * recreates the fragment. Without these arguments mPhone stays null and both buttons do
     * nothing.
     */
    public static ActiveFragment newInstance(String phone, String password) {
        ActiveFragment fragment = new ActiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLoginPhone = getArguments().getString(ARG_PHONE);
            mPassword = getArguments().getString(ARG_PASSWORD);
        }
    }

    /**
     * Root of the inflated layout; setUpViews finds its children here, so it must be assigned
     * before setUpViews runs.
     */
    View parentActiveView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentActiveView = inflater.inflate(R.layout.fragment_active, container, false);
        setUpViews();
        return parentActiveView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws RuntimeException when the host does not implement the listener, so this fragment can
     * only be attached to such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    private void setUpViews() {
        etMaKichHoat = parentActiveView.findViewById(R.id.activateCode);
        btKichHoat = parentActiveView.findViewById(R.id.btActive);
        btGuiLaiMaKichHoat = parentActiveView.findViewById(R.id.btGetcode);

        btKichHoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while mPhone is null, which is the case when the fragment was
                // created without arguments.
                if (mPhone != null) activeAccount(mPhone, etMaKichHoat.getText().toString());
            }
        });

        btGuiLaiMaKichHoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhone != null) resendActive(mPhone);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhone = String.valueOf(bundle.getString("phone", null));
        }

        // The code of an SMS from the activation sender fills the field.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                // Takes the first run of digits in the message, e.g. "Code 4821 for login" gives
                // "4821". A message without digits, or one arriving while
                // LoginFrActivity.isActiveSdt is false, leaves the field unchanged.
                Matcher code = Pattern.compile("\\d+").matcher(messageText);
                if (LoginFrActivity.isActiveSdt && code.find()) {
                    etMaKichHoat.setText(code.group());
                }
            }
        });
    }

    private void changeMainActivity(){
        Intent i = new Intent(getContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        getActivity().finish();
    }
    /**
     * Only an HTTP success with a non-null body whose status is 1 shows the success dialog. Any
     * other response ends silently, and a transport failure shows a connection-error toast.
     */
    private void activeAccount(String phone, String maKichHoat) {
        ApiDataService mApiService = API.getAPIService();
        mApiService.active(phone, maKichHoat).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()){
                    if (response.body() != null && response.body().getStatus() == 1){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle("Kích hoạt thành công!");
                        dialog.setMessage("Bạn có thể đặt xe ngay bây giờ\r\n");
                        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logs in with the argument phone and password plus
                                // Config.mNotifyKey, so the user does not type the credentials
                                // again after activating.
                                requestLogin(mLoginPhone, mPassword, Config.mNotifyKey);
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles responses the same way as activeAccount, but the dialog only confirms the resend,
     * and its OK button just closes it.
     */
    private void resendActive(String phone) {
        ApiDataService mApiService = API.getAPIService();
        mApiService.resendactive(phone).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()){
                    if (response.body() != null && response.body().getStatus() == 1){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setMessage("Đã gửi mã kích hoạt thành công\r\n");
                        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the phone, password, notify key and the platform "Android". Status 1 finishes the
     * login flow and any other status shows the server's message; a failed HTTP response or an
     * empty body does nothing.
     */
    private void requestLogin(String soDT, String pwd, String notifyKey){
        UserLoginRequest userRequest = new UserLoginRequest(soDT, pwd, notifyKey, "Android");
        ApiDataService mApiService = API.getAPIService();
        mApiService.login(userRequest).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body()!= null){
                    // The token is stored before the status is checked, so a response with a
                    // status other than 1 still overwrites Config.GlobalToken.
                    Config.GlobalToken = response.body().getToken();
                    int status = response.body().getStatus();
                    String msg = response.body().getMessage();
                    User user = response.body().getData();
                    if (status == 1){
                        MainActivity.isLogged = true;
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
                        // JSONObject.quote escapes each value and wraps it in quotes, so a name or
                        // password containing quotes or backslashes still yields valid JSON. The
                        // password written is mPassword, which is the same value this fragment
                        // passes as pwd.
                        String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                JSONObject.quote(user.getPhone()), JSONObject.quote(mPassword), JSONObject.quote(user.getEmail()), JSONObject.quote(user.getName()));
                        LoginFragment.writeToFile(cfgData);

                        // The same values go to MainActivity as extras. CLEAR_TOP with SINGLE_TOP
                        // reuses a MainActivity already on the back stack and hands it this intent
                        // instead of stacking a new one, and finish closes the host activity.
                        Intent i = new Intent(getContext(), MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userphone", user.getPhone());
                        bundle.putString("password", mPassword);
                        bundle.putString("useremail", user.getEmail());
                        bundle.putString("username", user.getName());
                        i.putExtras(bundle);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
