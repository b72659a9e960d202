/*
 * Runs the app's launch screen. It reads the stored push-registration id and starts a background
 * download of a remote config. On each resume it copies any notification extras from the launching
 * intent into static fields of MainActivity, then checks runtime permissions. Once permissions are
 * granted, a one-time logo animation runs. About 500 ms after its zoom-in ends, checkLogin picks a
 * login path from the stored login type: Google, Facebook through a Graph request, or phone and
 * password read from ConfigData.txt. A successful login stores the server token in
 * Config.GlobalToken and opens MainActivity; the other outcomes shown open the login or
 * account-linking screen, and both finish this activity.
 */
package com.garraren.taxi.taxivungtau;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.activity.login.AuthFaceBookActivity;
import com.garraren.taxi.taxivungtau.activity.login.AuthGoogleActivity;
import com.garraren.taxi.taxivungtau.activity.login.LoginFrActivity;
import com.garraren.taxi.taxivungtau.activity.login.LoginFragment;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.models.ReadJSONdata;
import com.garraren.taxi.taxivungtau.networking.BaseService;
import com.garraren.taxi.taxivungtau.networking.ServiceCallback;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.host_interface.GetConfigFile;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.vn.SharedRefs.SharedPrefManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashScreen extends Activity {

    /**
     * Logo view animated by zoomInAndOutAnimation; the end of that animation is what triggers the
     * login check.
     */
    private ImageView animLogoSun;

    /**
     * Permission dialog built by showSettingsDialog; it stays null until the first time that
     * dialog is shown.
     */
    AlertDialog mDialog;
    /**
     * True until the settings dialog has been shown once, so the isShowing check on mDialog is
     * skipped while mDialog is still null.
     */
    boolean isFirst = true;
    // set once the logo animation, which ends in checkLogin, has been started
    boolean isStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash layout must be set before findViewById, or animLogoSun would be null when the
        // animation starts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        animLogoSun = findViewById(R.id.img_anim_logo_sun);

        // Runs before any login request so Config.mNotifyKey holds the push id, or an empty
        // string, by the time readConfigData passes it on.
        displayFirebaseRegId();

        // Asynchronous; nothing in the login flow waits for this download, so it may finish before
        // or after navigation.
        downLoadConfigFile();


    }



    /**
     * Copies every extra of a notification-launched intent into MainActivity's static notification
     * fields, then always moves on to the permission check, whether or not there were extras.
     */
    public void handleNotification(Intent intent) {
        Bundle extras = intent.getExtras();

        // Extras are ignored while MainActivity is in the foreground, and the intent has no extras
        // on a normal launcher start, so neither case touches the static fields.
        if (extras != null && !MainActivity.isInForground) {
            MainActivity.statusNofity = true;
            Set<String> keys = extras.keySet();
            Iterator<String> it = keys.iterator();
            HashMap<String, String> tempHashMap = new HashMap<String, String>();

            while (it.hasNext()) {
                String key = it.next();
                Object v = extras.get(key);
                // String.valueOf turns a null extra into the text "null", so every map entry is a
                // non-null string.
                tempHashMap.put(key, String.valueOf(v));
                Log.d("NotificationTag", key + ":" + v);
            }

            if (tempHashMap.get("Type") != null) {
                // Integer.parseInt throws NumberFormatException if Type is not a whole number, and
                // nothing here catches it.
                MainActivity.typeNofity = Integer.parseInt(tempHashMap.get("Type"));
            } else {
                // Type and StatusCuoc are reset to -1 when absent, but the string fields below
                // keep whatever value an earlier notification left in them.
                MainActivity.typeNofity = -1;
            }

            if (tempHashMap.get("StatusCuoc") != null) {
                MainActivity.statusCuoc = Integer.parseInt(tempHashMap.get("StatusCuoc"));
            } else {
                MainActivity.statusCuoc = -1;
            }

            if (tempHashMap.get("Link") != null) {
                MainActivity.linkNotify = tempHashMap.get("Link");
            }

            if (tempHashMap.get("Id") != null) {
                MainActivity.idNotify = tempHashMap.get("Id");
            }

            // FULL MESSAGE
            if (tempHashMap.get("gcm.notification.body") != null) {
                // Reads the notification body under the key "gcm.notification.body", the key the
                // body text is read from in these extras.
                MainActivity.msgNotify = tempHashMap.get("gcm.notification.body");
            }

            if (tempHashMap.get("Code") != null) {
                MainActivity.codeNotify = tempHashMap.get("Code");
            }

            if (tempHashMap.get("IdCuoc") != null) {
                MainActivity.idCuoc = tempHashMap.get("IdCuoc");
            }

            if (tempHashMap.get("Tien") != null) {
                MainActivity.tien = tempHashMap.get("Tien");
            }

            if (tempHashMap.get("Km") != null) {
                MainActivity.km = tempHashMap.get("Km");
            }

            Log.e("FirebaseMessaging",
                    "\n\rPUSH NOTIFICATION " + " ======= On Background =======\n\r" + "typeNofity: "
                            + MainActivity.typeNofity + "\n\r" + "statusCuoc: " + MainActivity.statusCuoc + "\n\r"
                            + "linkNotify: " + MainActivity.linkNotify + "\n\r" + "idNotify: " + MainActivity.idNotify
                            + "\n\r" + "msgNotify: " + MainActivity.msgNotify + "\n\r" + "codeNotify: "
                            + MainActivity.codeNotify + "\n\r" + "idCuoc: " + MainActivity.idCuoc + "\n\r"
                            + "tien: " + MainActivity.tien + "\n\r" + "km: " + MainActivity.km);

            // Type 100 rebuilds the payment fields into one JSON string and saves it. For example,
            // IdCuoc 5, Id 7, Km 3, Code AB, Tien 20000 gives
            // {"IdCuoc":"5","Id":"7","Km":"3","Code":"AB","Tien":"20000","Type":"100"}. A field
            // never received is written as "null".
            if (MainActivity.typeNofity == 100) {
                MainActivity.chuoiXacThucThanhToanOnline = String
                        .format(Locale.ENGLISH,
                                "{\"IdCuoc\":\"%s\",\"Id\":\"%s\",\"Km\":\"%s\",\"Code\":\"%s\",\"Tien\":\"%s\",\"Type\":\"%s\"}",
                                MainActivity.idCuoc, MainActivity.idNotify, MainActivity.km, MainActivity.codeNotify,
                                MainActivity.tien, MainActivity.typeNofity);
                // Persists the string through SharedPrefManager under SP_XACTHUC_ONLINE; the
                // static copy in MainActivity.chuoiXacThucThanhToanOnline holds the same value.
                new SharedPrefManager(this).saveString(SharedPrefManager.SP_XACTHUC_ONLINE, MainActivity.chuoiXacThucThanhToanOnline);
            }

        }
        // Reached on every resume, so returning from the settings screen re-runs the permission
        // check and can start the animation then.
        requestMutiplePermission();

    }

    @Override
    protected void onResume() {
        // The notification is read before super.onResume and before permissions, so MainActivity's
        // statics are filled before any navigation that the permission flow can start.
        handleNotification(getIntent());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Facebook branch of checkLogin. It fetches the profile for the current access token, sends
     * the user id and token to BaseService.loginFace, and routes on the returned status the same
     * way the Google branch does.
     */
    private void useLoginInformation(AccessToken accessToken) {
        /**
         * Creating the GraphRequest to fetch user details
         * 1st Param - AccessToken
         * 2nd Param - Callback (which will be invoked once the request is successful)
         */
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            //OnCompleted is invoked once the GraphRequest is successful
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // A null object ends in startLogin and the login screen; any of name, email or
                    // picture that is missing is stored as an empty string.
                    if (object != null) {
                        String name = "";
                        if (object.has("name")) {
                            name = object.getString("name");
                        }
                        String email = "";
                        if (object.has("email")) {
                            email = object.getString("email");
                        }
                        String image = "";
                        if (object.has("picture")) {
                            // The avatar URL sits two levels deep, at picture.data.url, matching
                            // the picture.width(200) field asked for below.
                            image = object.getJSONObject("picture").getJSONObject("data").getString("url");
                        }
                        final String userId = accessToken.getUserId();
                        final String token = accessToken.getToken();


                        // Final copies are needed so the anonymous ServiceCallback can read the
                        // values parsed above.
                        final String finalName = name;
                        final String finalEmail = email;
                        final String finalImage = image;
                        BaseService.loginFace(userId, token, new ServiceCallback<UserLoginResponse>() {
                            @Override
                            public void returnResult(UserLoginResponse result) {
                                // Status 0 opens the phone login screen and -1 opens the Facebook
                                // account-linking screen; any other status counts as success.
                                if (result.getStatus() == 0) {
                                    Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                                    startActivity(registerActivity);
                                    finish();
                                } else if (result.getStatus()==-1) {
                                    Intent registerActivity = new Intent(getBaseContext(), AuthFaceBookActivity.class);
                                    startActivity(registerActivity);
                                    finish();
                                }else {
                                    Config.GlobalToken =result.getToken();

                                    // Saves the Facebook profile and sets the login type to
                                    // LOGIN_FACE, so the next start takes the Facebook branch of
                                    // checkLogin again.
                                    SharedPrefs.getInstance().put("shared_pref_login_id_user_face", userId);
                                    SharedPrefs.getInstance().put("shared_pref_login_token_face", token);
                                    SharedPrefs.getInstance().put("shared_pref_login_name_face", finalName);
                                    SharedPrefs.getInstance().put("shared_pref_login_email_face", finalEmail);
                                    SharedPrefs.getInstance().put("shared_pref_login_link_avatar_face", finalImage);
                                    SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_FACE);

                                    // Stores the server's phone number under the Facebook user id
                                    // itself as the key, mapping that account to its phone.
                                    SharedPrefs.getInstance().put(userId, result.getData().getPhone());
                                    User user = result.getData();
                                    changActivity(user);
                                }
                            }

                            @Override
                            public void returnError(String error) {
                                // Any error from the service falls back to the phone login screen,
                                // finishing the splash.
                                Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                                startActivity(registerActivity);
                                finish();
                            }
                        });
                    } else {
                        startLogin();
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, so this path leaves the splash screen open
                    // with no navigation.
                    e.printStackTrace();
                }
            }
        });

        /**
         * We set the parameters which we need from the GraphRequest
         * Here we are setting the Fields to the request as following
         * We need Name, Email and profile pic
         * As per Facebook API the fields must be set using a comma separate as following
         */
        Bundle parameters = new Bundle();
        // The Graph API takes the wanted fields as one comma-separated fields parameter;
        // picture.width(200) asks for a 200-pixel-wide avatar.
        parameters.putString("fields", "id,name,email,picture.width(200)");
        request.setParameters(parameters);

        /**
         * Initiate the GraphRequest
         */
        request.executeAsync();
    }

    /**
     * Called from a Timer thread once the logo animation ends. It reads the stored login type and
     * picks Google, Facebook or phone login. Any type other than LOGIN_GOOGLE or LOGIN_FACE falls
     * to the phone path.
     */
    public void checkLogin() {
        //  nếu người dùng chưa đăng ký đăng nhập bằng sdt=>> qua đăng ký đăng nhập dt
        Log.e("okhttp","hhh: "+SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class));
        if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_GOOGLE) {

            // Re-authenticates with the Google user id and token saved at the previous Google
            // login.
            BaseService.loginGoogle(SharedPrefs.getInstance()
                            .get("shared_pref_login_id_user_google", String.class)
                    , SharedPrefs.getInstance()
                            .get("shared_pref_login_token_google", String.class), new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse result) {
                    // Status 0 opens the phone login screen and -1 opens the Google
                    // account-linking screen; any other status stores the token and goes to
                    // MainActivity.
                    if (result.getStatus() == 0) {
                        Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                        startActivity(registerActivity);
                        finish();
                    } else if (result.getStatus() ==-1){
                        Intent registerActivity = new Intent(getBaseContext(), AuthGoogleActivity.class);
                        startActivity(registerActivity);
                        finish();
                    } else {
                        Config.GlobalToken =result.getToken();
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_GOOGLE);
                        // As in the Facebook branch, the server's phone number is stored under the
                        // Google user id as the key.
                        SharedPrefs.getInstance().put(SharedPrefs.getInstance()
                                        .get("shared_pref_login_id_user_google", String.class)
                                , result.getData().getPhone());
                        User user = result.getData();
                        changActivity(user);
                    }
                }

                @Override
                public void returnError(String error) {
                    Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                    startActivity(registerActivity);
                    finish();
                }
            });
        } else if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_FACE) {
            // Uses the Facebook SDK's cached token; with no token, login has to happen again on
            // LoginFrActivity.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                useLoginInformation(accessToken);
            } else {
                Intent registerActivity = new Intent(this, LoginFrActivity.class);
                startActivity(registerActivity);
                finish();
            }
        } else {
            // readConfigData starts an asynchronous phone login and returns true, and that request
            // then does its own navigation; only a read failure opens the login screen here.
            if (!readConfigData()) {
                Intent i = new Intent(this, LoginFrActivity.class);
                startActivity(i);
                finish();
            }
        }

    }

    /**
     * Reads ConfigData.txt, the file changActivity and requestLogin write, and starts requestLogin
     * with its phone and password. All four keys must be present, because getString throws
     * JSONException for a missing key and the method then returns false.
     */
    private boolean readConfigData() {
        try {
            JSONObject myConfig = ReadJSONdata.Read(getBaseContext(), "ConfigData.txt");

            String username = myConfig.getString("username");
            String sdt = myConfig.getString("userphone");
            String sPassword = myConfig.getString("password");
            String mail = myConfig.getString("useremail");

            // The notify key passed here is replaced inside requestLogin by the value currently
            // stored in preferences.
            requestLogin(sdt, sPassword, Config.mNotifyKey);

            return true;
        } catch (JSONException localJSONException) {
            Log.d("readStatus", " Failed!");

            return false;
        }
    }

    public void downLoadConfigFile() {

        // Builds a separate Retrofit instance on Config.linkHinhXeCacLoai, just for the config
        // download, instead of the one from API.getAPIService.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Config.linkHinhXeCacLoai)
                .addConverterFactory(GsonConverterFactory.create()).build();
        GetConfigFile getConfigure = retrofit.create(GetConfigFile.class);
        Call<com.garraren.taxi.taxivungtau.models.Config> call = getConfigure.downloadFileWithFixedUrl();
        call.enqueue(new Callback<com.garraren.taxi.taxivungtau.models.Config>() {
            @Override
            public void onResponse(Call<com.garraren.taxi.taxivungtau.models.Config> call, Response<com.garraren.taxi.taxivungtau.models.Config> response) {
                com.garraren.taxi.taxivungtau.models.Config config = new com.garraren.taxi.taxivungtau.models.Config();
                // Only a non-null body is cached, as Gson JSON under the model class's full name.
                // A failed request or an empty body leaves any earlier cached config unchanged.
                if (response != null && response.body() != null) {
                    config = response.body();
                    SharedPrefs.getInstance().put(com.garraren.taxi.taxivungtau.models.Config.class.getName(), new Gson().toJson(config));
                }
            }

            // Failures are ignored, so the app goes on with whatever config was cached before, if
            // any.
            @Override
            public void onFailure(Call<com.garraren.taxi.taxivungtau.models.Config> call, Throwable t) {
            }
        });
    }

    /**
     * Shared success step for the Google and Facebook logins: marks the user logged in, saves the
     * profile to ConfigData.txt with an empty password, and opens MainActivity with the same
     * fields as extras.
     */
    public void changActivity(User user) {
        MainActivity.isLogged = true;

        // qua main

        String cfgData = String.format("{\"userphone\": %s,\"password\": %s," + "\"useremail\": %s,"
                        + "\"username\": %s,\"regstatus\": \"Reged\"}", JSONObject.quote(user.getPhone()), JSONObject.quote(""), JSONObject.quote(user.getEmail()),
                JSONObject.quote(user.getName()));
        LoginFragment.writeToFile(cfgData);

        Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userphone", user.getPhone());
        bundle.putString("password", "");
        bundle.putString("useremail", user.getEmail());
        bundle.putString("username", user.getName());

        intentBundle.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, clearing activities
        // above it and delivering this intent to it, instead of stacking a new one.
        intentBundle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentBundle);
        finish();
    }

    /**
     * Plays zoom_in on the image, then zoom_out. The login check is scheduled for 500 ms after the
     * zoom-in ends, while the zoom-out is still playing.
     */
    public void zoomInAndOutAnimation(Context ctx, final ImageView image) {

        final Animation zoomInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.zoom_in);
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(ctx, R.anim.zoom_out);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image.startAnimation(zoomOutAnimation);
                // This first timer only logs after 500 ms and cancels itself; it has no effect on
                // the flow.
                final Timer timer1 = new Timer();
                timer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("runtest","Thời điểm animation 1");
                        timer1.cancel();
                    }
                },500);

                // After 500 ms, checkLogin runs on this Timer's own background thread, not the UI
                // thread. The timer then cancels itself so its thread ends.
                final Timer timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        checkLogin();
                        timer2.cancel();
                        Log.d("runtest","Thời điểm animation 2");
                    }
                },500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        image.startAnimation(zoomInAnimation);
    }


    /**
     * Asks for storage, fine-location and phone-state permissions. The logo animation, and through
     * it the login check, starts only when all of them are granted, and isStarted keeps repeated
     * resumes from starting it twice.
     */
    private void requestMutiplePermission() {
        // Runtime permissions apply from API 23, one above LOLLIPOP_MR1; on older versions they
        // are granted at install, so the animation starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE).withListener(new MultiplePermissionsListener() {
                // Called with the result of each check. Permanently denied permissions bring up
                // the settings dialog, but only when none is already showing; isFirst avoids
                // reading isShowing on a dialog not yet created.
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted() && !isStarted) {
                        isStarted = true;
                        zoomInAndOutAnimation(SplashScreen.this, animLogoSun);

                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        // show alert dialog navigating to Settings

                        if (isFirst || !mDialog.isShowing())
                            showSettingsDialog();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,

                                                               PermissionToken token) {
                    // Continues without a custom rationale, so the system permission prompt is
                    // shown again straight away.
                    token.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    // On a Dexter error only a toast appears, so the animation and login check do
                    // not start on that pass.
                    Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                }
            }).onSameThread().check();
        } else if (!isStarted) {
            isStarted = true;
            zoomInAndOutAnimation(this, animLogoSun);
        }
    }

    /**
     * Showing Alert Dialog with Settings option Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Builds the dialog shown when a permission is permanently denied, offering the app's
        // settings page or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage(
                "This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // mDialog is kept so the next permission result can see whether the dialog is still open,
        // and isFirst is cleared before showing it.
        mDialog = builder.create();
        isFirst = false;
        mDialog.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the system details page for this package, where the user can grant the denied
        // permissions; coming back resumes this activity and re-checks them.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void displayFirebaseRegId() {
        // Reads the push registration id from the "ah_firebase" preferences. A missing or empty id
        // becomes an empty string, so Config.mNotifyKey is never null afterwards.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        Config.mNotifyKey = pref.getString("regId", null);

        if (!TextUtils.isEmpty(Config.mNotifyKey)) {

            Log.d("pushnotification", "Firebase Reg Id: " + Config.mNotifyKey);

        } else {
            Log.d("pushnotification", "Firebase Reg Id is not received yet!");
            Config.mNotifyKey = "";
        }
    }

    /**
     * Phone and password login sent to the main API with the device type "Android". Status 1 saves
     * the credentials and opens MainActivity; any other status, an HTTP error or a network failure
     * opens the login screen.
     */
    private void requestLogin(String soDT, String pwd, String notifyKey) {
        SharedPreferences pref = getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // The notifyKey argument is overwritten with the id stored right now, defaulting to an
        // empty string, so it may differ from the value read in onCreate.
        notifyKey = pref.getString("regId", "");
        final UserLoginRequest userRequest = new UserLoginRequest(soDT, pwd, notifyKey, "Android");
        ApiDataService mApiService = API.getAPIService();
        mApiService.login(userRequest).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The token is stored before the status is checked, so it is set even when
                        // the login is then refused.
                        Config.GlobalToken = response.body().getToken();
                        int status = response.body().getStatus();
                        String msg = response.body().getMessage();
                        final User user = response.body().getData();
                        // Only status 1 counts as success here, unlike the Google and Facebook
                        // callbacks, which accept any status other than 0 and -1.
                        if (status == 1) {

                            MainActivity.isLogged = true;
                            //  nếu người dùng đăng ký đăng nhập bằng sdt=>> đã đăng ký ->vao main
                            SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);

                            // Rewrites ConfigData.txt with the server's phone, email and name and
                            // the password that was sent, so the next start can log in again
                            // through readConfigData.
                            String cfgData = String.format(
                                    "{\"userphone\": %s,\"password\": %s," + "\"useremail\": %s,"
                                            + "\"username\": %s,\"regstatus\": \"Reged\"}",
                                    JSONObject.quote(user.getPhone()), JSONObject.quote(pwd), JSONObject.quote(user.getEmail()), JSONObject.quote(user.getName()));
                            LoginFragment.writeToFile(cfgData);

                            Intent intentBundle = new Intent(getBaseContext(), MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userphone", user.getPhone());
                            bundle.putString("password", pwd);
                            bundle.putString("useremail", user.getEmail());
                            bundle.putString("username", user.getName());

                            intentBundle.putExtras(bundle);
                            intentBundle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intentBundle);
                            finish();

                        } else {

                            // A successful HTTP response with any status other than 1 sends the
                            // user to log in again. A successful response with no body falls
                            // through and leaves the splash screen open.
                            Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                            startActivity(registerActivity);
                            finish();
                        }

                    }

                } else {
                    Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                    startActivity(registerActivity);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
                startActivity(registerActivity);
                finish();
            }
        });

    }

    /**
     * Opens the phone login screen and finishes the splash; used when the Graph request returns no
     * profile object.
     */
    private void startLogin() {
        Intent registerActivity = new Intent(SplashScreen.this, LoginFrActivity.class);
        startActivity(registerActivity);
        finish();
    }
}
