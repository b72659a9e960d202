/*
 * Connects a Facebook account, shows its name, email and avatar, then signs in to the taxi backend
 * with the Facebook user id and access token. The Facebook LoginButton reports through a
 * CallbackManager that onActivityResult feeds. A successful login, or a token the SDK already
 * holds at startup, fills mUserId and mAuthToken and starts a Graph request for the profile.
 * updateUI then shows or hides the connected-account views and saves the profile fields to
 * SharedPrefs, and the two button handlers either call the backend or open
 * RegisterSdtFaceActivity.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.utils.ViewLoading;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AuthFaceBookActivity extends AppCompatActivity {
    private ImageView btImgBack;
    private CallbackManager mCallbackManager;
    private TextView mTvInfo;
    private TextView tvLabel;
    private LoginButton mBtnLoginFacebook;
    private Button btDangXuatFace;
    private View mViewInfoFaceAccount;

    /**
     * Facebook identity and profile of the connected account. All start as "" and updateUI resets
     * them to "" on disconnect, so the button handlers send empty strings if no account is
     * connected.
     */
    String mUserId = "", mAuthToken = "";
    String mName = "", mEmail = "", mUrlAvatar = "";

    /**
     * Shown by both button handlers, and hidden on backend errors, in updateUI and in onResume.
     */
    ViewLoading mViewLoading;
    ApiDataService mApiService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_face_book);
        mApiService = API.getAPIService();
        mViewLoading = new ViewLoading(AuthFaceBookActivity.this);

        // Computes a SHA digest of each signing certificate of the named package and logs it
        // Base64-encoded under the tag KeyHash. Any exception, such as that package not being
        // installed, is caught and ignored, so startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.garraren.taxi.muine",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
        // Must exist before registerCallback below, and before onActivityResult forwards results
        // to it.
        mCallbackManager = CallbackManager.Factory.create();
        mTvInfo = findViewById(R.id.tv_info);
        tvLabel = findViewById(R.id.tv_info_label);
        btImgBack = findViewById(R.id.imgBack);
        mViewInfoFaceAccount = findViewById(R.id.viewInfoFaceAccount);
        mViewInfoFaceAccount.setVisibility(View.GONE);
        mBtnLoginFacebook = findViewById(R.id.btn_login_facebook);
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        // Asks for public_profile and email; the Graph request later reads the email field, which
        // needs the email permission.
        mBtnLoginFacebook.setReadPermissions(permissions);
        btDangXuatFace = findViewById(R.id.btDangXuatFace);

        btImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Callback registration
        mBtnLoginFacebook.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("facebook", "User ID: "
                        + loginResult.getAccessToken().getUserId()
                        + "\n" + loginResult.toString());
                // The id and token are stored before the profile request, so the login and
                // register buttons have them once updateUI makes those buttons visible.
                mUserId = loginResult.getAccessToken().getUserId();
                mAuthToken = loginResult.getAccessToken().getToken();
                useLoginInformation(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // A cancelled login only logs, and the screen stays in its current state.
                Log.e("facebook", "User: " + "HỦY");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });

        btDangXuatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the UI and saves the emptied fields before the Facebook SDK session is
                // ended.
                updateUI(null);
                LoginManager.getInstance().logOut();
            }
        });

        // A token the Facebook SDK kept from an earlier session skips the login button and goes
        // straight to loading the profile. Otherwise the disconnected state is shown, which also
        // blanks the saved Facebook prefs.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            mUserId = accessToken.getUserId();
            mAuthToken = accessToken.getToken();
            useLoginInformation(accessToken);
        } else
            updateUI(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading dialog that is still showing when registerSdtByFaceBook or loginByFace
        // opened another screen and the user came back.
        if (mViewLoading != null && mViewLoading.isShowing()) {
            mViewLoading.hideDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result of the Facebook login screen to the CallbackManager; without this, the
        // onSuccess, onCancel and onError callbacks registered in onCreate would never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the token owner's profile asynchronously. The callback copies the name, email and
     * picture URL into the fields and only then calls updateUI, which displays and saves them. A
     * null object leaves the screen unchanged.
     */
    private void useLoginInformation(AccessToken accessToken) {
        Log.e("facebook", "qqqq" + "\n"
                + accessToken.getDataAccessExpirationTime());
        GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback = new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.e("facebook", "qqqq3\n" + object);
                if (object != null) {

                    String name = "";
                    try {
                        // Each field is optional, and a missing one stays "", so an account
                        // without an email shows only its name line. A picture object lacking data
                        // or url throws JSONException, which skips the UI update entirely.
                        if (object.has("name")) {
                            name = object.getString("name");
                        }
                        String email = "";
                        if (object.has("email")) {
                            email = object.getString("email");
                        }
                        String image = "";
                        if (object.has("picture")) {
                            image = object.getJSONObject("picture").getJSONObject("data").getString("url");
                        }
                        Log.e("facebook", object.toString() + "\n"
                                + "User name: " + name
                                + "\n" + "User email: " + email
                                + "\n" + "Image: " + image + "\n");
                        mName = name;
                        mEmail = email;
                        mUrlAvatar = image;
                        updateUI(accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // We set parameters to the GraphRequest using a Bundle.
        Bundle parameters = new Bundle();
        // picture.width(200) asks for a 200-pixel-wide avatar, whose URL the callback reads from
        // picture.data.url.
        parameters.putString("fields", "id,name,email,picture.width(200)");
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                graphJSONObjectCallback);
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Status 1 with isDangkysdt, or status -1, opens RegisterSdtFaceActivity with the profile and
     * credentials; only the first case adds DK_SDT true, and both leave this activity and its
     * dialog in place. Status 1 otherwise saves the session and moves to MainActivity. Any other
     * status shows the body's message, an HTTP error shows the response message, and a transport
     * failure shows a connection error; each of these three also hides the dialog.
     */
    public void loginByFace(final String userId, final String autToken) {
        mApiService.loginByFacebook("F2BF", userId, autToken, "Android", Config.mNotifyKey).enqueue(new retrofit2.Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        if (response.body().isDangkysdt()) {
                            Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                            intent.putExtra("FROM", "AuthFaceBookActivity");
                            intent.putExtra("TEN_DAY_DU", mName);
                            intent.putExtra("EMAIL", mEmail);
                            intent.putExtra("URL_AVATAR", mUrlAvatar);
                            intent.putExtra("USER_ID", userId);
                            intent.putExtra("AUT_TOKEN", autToken);
                            intent.putExtra("DK_SDT", true);
                            startActivity(intent);

                        } else {
                            // Saves the backend token and the Facebook identity. The account's
                            // phone number is stored under the Facebook user id itself as the
                            // preference key.
                            Config.GlobalToken = response.body().getToken();
                            SharedPrefs.getInstance().put("shared_pref_login_id_user_face", userId);
                            SharedPrefs.getInstance().put("shared_pref_login_token_face", autToken);
                            SharedPrefs.getInstance().put("shared_pref_login_name_face", mName);
                            SharedPrefs.getInstance().put("shared_pref_login_email_face", mEmail);
                            SharedPrefs.getInstance().put("shared_pref_login_link_avatar_face", mUrlAvatar);
                            SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_FACE);
                            SharedPrefs.getInstance().put(userId, response.body().getData().getPhone());
                            User user = response.body().getData();
                            MainActivity.isLogged = true;
                            // Uses the same config JSON as the phone login, but with an empty
                            // password.
                            String cfgData = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                    JSONObject.quote(user.getPhone()), JSONObject.quote(""), JSONObject.quote(user.getEmail()), JSONObject.quote(user.getName()));
                            LoginFragment.writeToFile(cfgData);

                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userphone", user.getPhone());
                            bundle.putString("password", "");
                            bundle.putString("useremail", user.getEmail());
                            bundle.putString("username", user.getName());
                            intent.putExtras(bundle);
                            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back
                            // stack, and finish removes this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else if (response.body().getStatus() == -1) {
                        Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                        intent.putExtra("FROM", "AuthFaceBookActivity");
                        intent.putExtra("TEN_DAY_DU", mName);
                        intent.putExtra("EMAIL", mEmail);
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", userId);
                        intent.putExtra("AUT_TOKEN", autToken);
                        startActivity(intent);
                    } else {
                        if (mViewLoading != null && mViewLoading.isShowing()) {
                            mViewLoading.hideDialog();
                        }
                        Toast.makeText(getBaseContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                    Toast.makeText(getBaseContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                if (mViewLoading != null && mViewLoading.isShowing()) {
                    mViewLoading.hideDialog();
                }
                Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows the loading dialog, then sends the stored id and token to the backend; the View
     * parameter fits a layout onClick handler.
     */
    public void loginByFaceBook(View view) {
        mViewLoading.showDialog();
        loginByFace(mUserId, mAuthToken);
    }

    /**
     * Opens phone registration with the current profile without calling the backend. The loading
     * dialog it shows stays up until onResume hides it on return.
     */
    public void registerSdtByFaceBook(View view) {
        mViewLoading.showDialog();
        Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
        intent.putExtra("FROM", "AuthFaceBookActivity");
        intent.putExtra("TEN_DAY_DU", mName);
        intent.putExtra("EMAIL", mEmail);
        intent.putExtra("URL_AVATAR", mUrlAvatar);
        intent.putExtra("USER_ID", mUserId);
        intent.putExtra("AUT_TOKEN", mAuthToken);
        startActivity(intent);
    }

    /**
     * Loads the avatar into R.id.imageView with Picasso, showing R.drawable.man until the image
     * arrives.
     */
    public void getImageFromServer(String imgUrl){
        ImageView imageView = findViewById(R.id.imageView);
        Picasso.with(this).load(imgUrl)
                .placeholder(R.drawable.man)
                .into(imageView);
    }

    /**
     * Shows either the connected state (profile text, avatar, logout, login and register buttons,
     * with the Facebook button hidden) or the disconnected state, in which the fields are reset.
     * Both branches then write the current fields to SharedPrefs, so after a disconnect the saved
     * Facebook values are empty strings.
     */
    private void updateUI(@Nullable AccessToken accessToken) {

        // Hides the loading dialog on every call, including the calls made from onCreate and from
        // the logout button.
        if (mViewLoading != null) mViewLoading.hideDialog();
        if (accessToken != null) {

            tvLabel.setText(String.format("Đã kết nối qua Facebook với tài khoản:"));

            mTvInfo.setText(String.format("%s\n%s", mName, mEmail));
            mViewInfoFaceAccount.setVisibility(View.VISIBLE);

            mBtnLoginFacebook.setVisibility(View.GONE);
            btDangXuatFace.setVisibility(View.VISIBLE);
            findViewById(R.id.btLoginFace).setVisibility(View.VISIBLE);
            findViewById(R.id.btRegisterSdtFace).setVisibility(View.VISIBLE);

            getImageFromServer(mUrlAvatar);
        } else {
            mViewInfoFaceAccount.setVisibility(View.GONE);
            btDangXuatFace.setVisibility(View.GONE);
            mBtnLoginFacebook.setVisibility(View.VISIBLE);
            tvLabel.setText(String.format("Vui lòng kết nối Facebook"));

            findViewById(R.id.btLoginFace).setVisibility(View.GONE);
            findViewById(R.id.btRegisterSdtFace).setVisibility(View.GONE);

            // Khởi tạo lại giá trị
            mAuthToken = "";
            mEmail = "";
            mUrlAvatar = "";
            mName = "";
            mUserId = "";


        }

        // save local
        SharedPrefs.getInstance().put("shared_pref_login_id_user_face", mUserId);
        SharedPrefs.getInstance().put("shared_pref_login_token_face", mAuthToken);
        SharedPrefs.getInstance().put("shared_pref_login_name_face", mName);
        SharedPrefs.getInstance().put("shared_pref_login_email_face", mEmail);
        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_face", mUrlAvatar);
    }
}
