/*
 * Collects name, phone, e-mail and password and posts them as a sign-up request. A reply with
 * status 1 replaces this fragment in the login container with ActiveFragment for the same phone
 * and password. When arguments are given, they prefill the phone and password fields. Every reply
 * shows a toast: the server's message when there is a body, otherwise a fixed text for an empty
 * body or a failed call.
 */
package com.garraren.taxi.taxivungtau.activity.login;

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
import androidx.fragment.app.FragmentTransaction;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserRegisterBodyRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Register by phone. On success the new account is activated with the SMS code (ActiveFragment),
 * as an unactivated login is.
 */
public class RegisterFragment extends Fragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Argument keys, read back in onCreateView to prefill the phone and password fields.
     */
    private static final String ARG_PHONE = "phone";
    private static final String ARG_PASSWORD = "pass";

    private EditText etTen, etSoDienThoai, etEmail, etPassword;

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentRegisterView = inflater.inflate(R.layout.fragment_register, container, false);
        etTen = parentRegisterView.findViewById(R.id.register_ten);
        etSoDienThoai = parentRegisterView.findViewById(R.id.register_sdt);
        etEmail = parentRegisterView.findViewById(R.id.register_email);
        etPassword = parentRegisterView.findViewById(R.id.register_password);
        // Without arguments all four fields start empty.
        if (getArguments() != null) {
            etSoDienThoai.setText(getArguments().getString(ARG_PHONE));
            etPassword.setText(getArguments().getString(ARG_PASSWORD));
        }
        Button btDangKy = parentRegisterView.findViewById(R.id.btRegister);
        btDangKy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, so edits made after the prefill are what gets
                // sent. Nothing is checked here: empty strings go to the server as they are.
                requestRegister(etSoDienThoai.getText().toString(), etPassword.getText().toString(),
                        etTen.getText().toString(), etEmail.getText().toString());
            }
        });
        return parentRegisterView;
    }

    /**
     * Runs asynchronously. phone and pass are final because the callback captures them to open the
     * activation screen.
     */
    private void requestRegister(final String phone, final String pass, String name, String email) {
        API.getAPIService().signup(new UserRegisterBodyRequest(phone, pass, name, email)).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Retrofit leaves body() null for a non-2xx reply, so that case also gets this
                // generic toast and no navigation.
                if (response.body() == null) {
                    Toast.makeText(getContext(), "No data ", Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus() == 1) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    swapActiveFragment(phone, pass);
                } else {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Covers both network and conversion failures. The user stays on the form and can
                // press the button again.
                Toast.makeText(getContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void swapActiveFragment(String phone, String pass) {
        // replace swaps this fragment out of R.id.login_fragment. The back-stack entry lets Back
        // return to the filled form.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.login_fragment, ActiveFragment.newInstance(phone, pass));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
