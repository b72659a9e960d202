/*
 * Runs Google sign-in for the login screen and passes the result to the app's own server. onCreate
 * builds a GoogleSignInClient that asks for an ID token and the email. It then either signs out,
 * when MainActivity.logouted is set, or opens the sign-in screen at once. Each sign-in, silent
 * refresh, sign-out or revoke ends in updateUI, which copies the account into the m* fields,
 * switches the buttons and mirrors those fields into SharedPrefs. loginByGoogle then sends the
 * stored id and token to BaseService and, depending on the reply status, opens MainActivity, the
 * phone registration screen or the login screen.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.networking.BaseService;
import com.garraren.taxi.taxivungtau.networking.ServiceCallback;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.utils.ViewLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import org.json.JSONObject;

public class AuthGoogleActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "IdTokenActivity";

    private GoogleSignInClient mGoogleSignInClient;
    private TextView mIdTokenTextView;
    private Button mRefreshButton;
    ViewLoading mViewLoading;
    /**
     * Empty strings mean no signed-in account. updateUI fills these fields or resets them, and
     * loginByGoogle checks their lengths to decide whether a sign-in has happened.
     */
    String mUserId ="", mAuthToken="", mName="", mEmail="", mUrlAvatar="";
    private Context mContext;

    /**
     * Request code matched in onActivityResult, so only the result of the sign-in intent is parsed
     * as a Google account.
     */
    private static final int RC_GET_TOKEN = 9002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_google);
        mContext=this;
        // Created before clickGetUserToken runs below, because that method shows this dialog
        // before it leaves the screen.
        mViewLoading = new ViewLoading(this);
        mIdTokenTextView = findViewById(R.id.detail);
        mRefreshButton = findViewById(R.id.button_optional_action);
        mRefreshButton.setText(R.string.refresh_token);

        // Button listeners
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.disconnect_button).setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only warns. Setup continues, and requestIdToken below still receives whatever value is
        // configured.
        validateServerClientID();

        // Configure sign-in to request the user's Google ID Token and email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // When the main screen has flagged a logout, the cached Google account is signed out so
        // the screen opens signed out. Otherwise the sign-in screen is launched straight away.
        if (MainActivity.logouted) {
            signOut();
        }
        else {
            clickGetUserToken();
            MainActivity.logouted = false;
        }
    }
    /**
     * The loading dialog shown here stays up while the Google screen is open. updateUI hides it
     * when a result arrives, and onResume hides it if control returns another way.
     */
    private void clickGetUserToken() {
        // Launch the Google sign-in screen; the result arrives in onActivityResult.
        ViewLoading mViewLoading = this.mViewLoading;
        if (mViewLoading != null) {
            mViewLoading.showDialog();
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_GET_TOKEN);
    }

    /**
     * Gets the account again without any UI. The task goes through the same handleSignInResult
     * path as an interactive sign-in. Only the refresh button calls this, and updateUI hides that
     * button in both of its branches.
     */
    private void refreshIdToken() {
        // Attempt to silently refresh the GoogleSignInAccount.
        mGoogleSignInClient.silentSignIn()
                .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        handleSignInResult(task);
                    }
                });
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. Success passes the
     * account to updateUI, and failure passes null, so the screen and the stored prefs reset to
     * signed out.
     */
    private void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            account.getIdToken();

            updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "handleSignInResult:error", e);
            updateUI(null);
        }
    }

    /**
     * The listener is scoped to this activity, so the Tasks API drops it if the activity stops
     * first. updateUI(null) runs whatever the task's outcome.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }

    /**
     * Unlike signOut, this revokes the access the app was granted for the account. The UI resets
     * the same way.
     */
    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from mGoogleSignInClient.getSignInIntent();
        if (requestCode == RC_GET_TOKEN) {
            // getSignedInAccountFromIntent turns a cancelled or failed sign-in into a failed task,
            // which handleSignInResult then reports as a null account.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Every sign-in path ends here, so hiding the dialog first clears the spinner shown by
     * clickGetUserToken or loginByGoogle.
     */
    private void updateUI(@Nullable GoogleSignInAccount account) {
        ViewLoading mViewLoading = this.mViewLoading;
        if (mViewLoading != null) {
            mViewLoading.hideDialog();
        }
        if (account != null) {

            ((TextView) findViewById(R.id.status)).setText(R.string.signed_in);
            mAuthToken = account.getIdToken();
            mEmail = account.getEmail();
            // Accounts without a picture return a null photo URL. Storing "" keeps mUrlAvatar
            // non-null for the isEmpty check below and for the prefs.
            mUrlAvatar = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            mName = account.getDisplayName();
            mUserId = account.getId();
            Log.e(TAG, "link Photo: " + mUrlAvatar + "\n" + account.getId());
            mIdTokenTextView.setText(account.getDisplayName() + "\n" + account.getEmail());
            // The avatar is fetched only when a URL exists, and getImageFromServer fills the image
            // view asynchronously.
            if (!mUrlAvatar.isEmpty()) {
                getImageFromServer(mUrlAvatar);
            }
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
            findViewById(R.id.viewInfoGoogleAccount).setVisibility(View.VISIBLE);
            mRefreshButton.setVisibility(View.GONE);
            findViewById(R.id.btRegisterSdtFace).setVisibility(View.VISIBLE);
            findViewById(R.id.btLoginFace).setVisibility(View.VISIBLE);
        } else {
            // Resetting to empty makes loginByGoogle's length checks fail, and it overwrites the
            // stored Google identity below with empty values.
            mAuthToken = "";
            mEmail = "";
            mUrlAvatar = "";
            mName = "";
            mUserId = "";
            ((TextView) findViewById(R.id.status)).setText(R.string.signed_out);
            mIdTokenTextView.setText(getString(R.string.id_token_fmt, "null"));
            findViewById(R.id.viewInfoGoogleAccount).setVisibility(View.GONE);
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            mRefreshButton.setVisibility(View.GONE);
            findViewById(R.id.btRegisterSdtFace).setVisibility(View.GONE);
            findViewById(R.id.btLoginFace).setVisibility(View.GONE);
        }
        // Runs after both branches, so these keys hold either the current account or empty
        // strings. loginByGoogle writes the same keys again after a successful server login.
        SharedPrefs.getInstance().put("shared_pref_login_id_user_google", mUserId);
        SharedPrefs.getInstance().put("shared_pref_login_token_google", mAuthToken);
        SharedPrefs.getInstance().put("shared_pref_login_name_google", mName);
        SharedPrefs.getInstance().put("shared_pref_login_email_google", mEmail);
        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_google", mUrlAvatar);
    }

    /**
     * Surrounding whitespace is ignored by the trim. A mismatch produces a log warning and a long
     * toast.
     */
    private void validateServerClientID() {
        String serverClientId = getString(R.string.server_client_id);
        String suffix = ".apps.googleusercontent.com";
        if (!serverClientId.trim().endsWith(suffix)) {
            String message = "Invalid server client ID in strings.xml, must end with " + suffix;

            Log.w(TAG, message);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                clickGetUserToken();
                // Clearing the logout flag means a later re-creation of this activity launches
                // sign-in instead of signing out.
                MainActivity.logouted = false;
                break;
            case R.id.sign_out_button:
                signOut();
                break;
            case R.id.disconnect_button:
                revokeAccess();
                break;
            case R.id.button_optional_action:
                refreshIdToken();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the Google screen or from RegisterSdtFaceActivity can leave the dialog
        // showing. This covers paths that never reach updateUI, such as registerSdtByGoogle and
        // the status -1 branch of loginByGoogle.
        if (mViewLoading != null && mViewLoading.isShowing() == true) {
            mViewLoading.hideDialog();
        }
    }

    public void loginByGoogle(View view) {
        // Needs a prior sign-in, meaning mUserId longer than 1 character and mAuthToken longer
        // than 10. After sign-out both are "" (length 0), so only the toast in the else branch is
        // shown.
        if (mUserId.length() > 1 && mAuthToken.length() > 10) {

            if (mViewLoading != null) {
                mViewLoading.showDialog();
            }
            // The Google user id and ID token go to the server. The callback picks the next screen
            // from the reply's status.
            BaseService.loginGoogle(mUserId, mAuthToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse userLoginResponse) {
                    // Status 1 splits on isDangkysdt: true sends the account to
                    // RegisterSdtFaceActivity with DK_SDT set, and false completes the login here.
                    if (userLoginResponse.getStatus() == 1) {
                        if (userLoginResponse.isDangkysdt() == true) {
                            Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                            intent.putExtra("FROM", "AuthGoogleActivity");
                            intent.putExtra("TEN_DAY_DU", mName);  //  truyen TEN_DAY_DU
                            intent.putExtra("EMAIL", mEmail);        //  truyen EMAIL
                            intent.putExtra("URL_AVATAR", mUrlAvatar);
                            intent.putExtra("USER_ID", mUserId);
                            intent.putExtra("AUT_TOKEN", mAuthToken);
                            intent.putExtra("DK_SDT", true);
                            startActivity(intent);
                            // This activity stays under the registration screen, so its dialog is
                            // hidden now instead of waiting for onResume.
                            if(mViewLoading != null && mViewLoading.isShowing()) {
                                mViewLoading.hideDialog();
                            }
                        } else {
                            // The server token is stored globally before MainActivity is started.
                            Config.GlobalToken = userLoginResponse.getToken();
                            SharedPrefs.getInstance().put("shared_pref_login_id_user_google", mUserId);
                            SharedPrefs.getInstance().put("shared_pref_login_token_google", mAuthToken);
                            SharedPrefs.getInstance().put("shared_pref_login_name_google", mName);
                            SharedPrefs.getInstance().put("shared_pref_login_email_google", mEmail);
                            SharedPrefs.getInstance().put("shared_pref_login_link_avatar_google", mUrlAvatar);
                            // The login type records that the session came from Google, alongside
                            // the account fields written just above.
                            SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_GOOGLE);

                            // The phone number is stored under a key equal to the Google user id
                            // itself, not under a fixed key.
                            SharedPrefs.getInstance().put(mUserId, userLoginResponse.getData().getPhone());
                            User user = userLoginResponse.getData();
                            MainActivity.isLogged=true;
                            // JSONObject.quote escapes each value and wraps it in quotes, so a
                            // name like A "B" is written as "A \"B\"" and the text stays valid
                            // JSON.
                            String fileWrite= String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                    JSONObject.quote(user.getPhone()), JSONObject.quote(""), JSONObject.quote(user.getEmail()), JSONObject.quote(user.getName()));
                            LoginFragment.writeToFile(fileWrite);
                            Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userphone", user.getPhone());
                            bundle.putString("password", "");
                            bundle.putString("useremail",user.getEmail());
                            bundle.putString("username", user.getName());
                            intentBundle.putExtras(bundle);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the
                            // task and removes the activities above it. finish then removes this
                            // screen as well.
                            intentBundle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intentBundle);
                            finish();
                        }
                    } else if (userLoginResponse.getStatus() == -1) {
                        // Status -1 opens registration without DK_SDT and keeps this activity. Its
                        // dialog stays up until onResume hides it on return.
                        Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                        intent.putExtra("FROM", "AuthGoogleActivity");
                        intent.putExtra("TEN_DAY_DU", mName);  //  truyen TEN_DAY_DU
                        intent.putExtra("EMAIL", mEmail);        //  truyen EMAIL
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", mUserId);
                        intent.putExtra("AUT_TOKEN", mAuthToken);
                        startActivity(intent);
                    } else {
                        // Any other status returns to LoginFrActivity with the server's message
                        // and closes this screen.
                        Intent intent = new Intent(mContext, LoginFrActivity.class);
                        startActivity(intent);
                        Toast.makeText(mContext, userLoginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

                @Override
                public void returnError(String err) {
                    // On a transport error the activity stays as it is apart from the dialog, so
                    // the user can press login again.
                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                    if(mViewLoading != null && mViewLoading.isShowing()) {
                        mViewLoading.hideDialog();
                    }
                }
            });

        } else {
            Toast.makeText(mContext, "Vui lòng đăng nhập tài khoản Google", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens registration without asking the server and passes whatever the fields hold, which is
     * empty strings when no account is signed in. The dialog shown here is hidden by onResume on
     * return.
     */
    public void registerSdtByGoogle(View view) {
        mViewLoading.showDialog();
        Intent intent = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
        intent.putExtra("FROM", "AuthGoogleActivity");
        intent.putExtra("TEN_DAY_DU", mName);  //  truyen TEN_DAY_DU
        intent.putExtra("EMAIL", mEmail);        //  truyen EMAIL
        intent.putExtra("URL_AVATAR", mUrlAvatar);
        intent.putExtra("USER_ID", mUserId);
        intent.putExtra("AUT_TOKEN", mAuthToken);
        startActivity(intent);

    }

    /**
     * Loads the avatar as a 200x200 bitmap with the disk and memory caches both bypassed, so it is
     * downloaded again each time updateUI sees an account. The listener only logs, and returning
     * false lets Glide still pass the result or the failure on to the target.
     */
    public void getImageFromServer(String imgUrl) {
        Glide.with(getApplicationContext()).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.d("UserActivity", "failled.");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.d("UserActivity", "successfully.");
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>(200, 200) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        ((ImageView) findViewById(R.id.imageView)).setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        e.printStackTrace();
                    }
                });
    }
}
