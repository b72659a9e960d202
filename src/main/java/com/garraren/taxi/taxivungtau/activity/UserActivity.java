/*
 * Shows the signed-in user's profile (name, email, phone, avatar) and lets the user edit it and
 * change the password. onCreate fills the fields from the launch extras and from SharedPrefs,
 * depending on the stored login type. Facebook and Google logins get locked fields and a button to
 * register a phone number. Phone logins can unlock name and email, upload an avatar and change the
 * password. Saving calls changeProfile and then logs in again with the password now in force,
 * which refreshes the token, the static MainActivity user fields and the stored login file. The
 * avatar path goes from the Dexter camera permission to PickImageDialog, which calls back through
 * the PickImageDialogInterface methods and ends in a multipart upload.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.login.LoginFragment;
import com.garraren.taxi.taxivungtau.activity.login.RegisterSdtFaceActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.pickerimage.PickImageDialog;
import com.garraren.taxi.taxivungtau.pickerimage.PickImageDialogInterface;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.vn.components.CustomEditText;
import com.garraren.taxi.taxivungtau.vn.components.DrawableClickListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PickImageDialogInterface so the image dialog can hand back its capture file, launch
 * intents through this activity and deliver the picked file for upload.
 */
public class UserActivity extends BaseActivity implements PickImageDialogInterface {
    Button btnLuuThayDoi;
    CustomEditText cetTenUser;
    CustomEditText cetSdtUser;
    CustomEditText cetEmailUser;
    ImageView imgAvatarUser;
    ImageView imgEdit;
    CheckBox cbChangePass;
    /**
     * Set only by the checkbox listener. When true, saving checks the old and new passwords and
     * sends the new one; when false, the stored pass is sent unchanged.
     */
    boolean hasChangePass = false;// biến loại bỏ nhận thay đổi mật khẩu

    View layoutChangePass;
    CustomEditText cetOldPass, cetNewPass;
    /**
     * Taken from the "pass" extra, or the literal text "null" when the bundle lacks that key. It
     * stays null when there are no extras at all. It is the value the old-password field must
     * match, and it is replaced after a successful relogin.
     */
    private String pass;
    /**
     * Read from the launch extras with a fallback label when a key is missing; all three stay null
     * when the activity starts without extras.
     */
    private String tenUser, sdtUser, emailUser;
    /**
     * Holds the password sent with the last changeProfile call, so the relogin that follows a
     * successful save uses the same value.
     */
    private String passUser;
    private TextView tvStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //ánh xạ
        cetTenUser = findViewById(R.id.name);
        cetSdtUser = findViewById(R.id.tv_sdt);
        cetEmailUser = findViewById(R.id.tv_email);
        imgAvatarUser = findViewById(R.id.profile);
        imgEdit = findViewById(R.id.edit);
        cbChangePass = findViewById(R.id.checkbox_changepass);
        layoutChangePass = findViewById(R.id.changepass_layout);
        cetOldPass = findViewById(R.id.ed_oldpass);
        cetNewPass = findViewById(R.id.ed_newpass);
        tvStatus = findViewById(R.id.tvStatus);
        btnLuuThayDoi = findViewById(R.id.btn_thaydoithongtin);

        // Opens RegisterSdtFaceActivity with the profile values stored for the current social
        // login, under the extra keys that activity reads. FROM tells it which provider is in use.
        // This screen finishes on every click, even when the login type matches neither branch.
        findViewById(R.id.btChangePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_FACE) {
                    Intent i = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                    i.putExtra("FROM", "AuthFaceBookActivity");
                    i.putExtra("TEN_DAY_DU", SharedPrefs.getInstance().get("shared_pref_login_name_face", String.class));
                    i.putExtra("EMAIL", SharedPrefs.getInstance().get("shared_pref_login_email_face", String.class));
                    i.putExtra("URL_AVATAR", SharedPrefs.getInstance().get("shared_pref_login_link_avatar_face", String.class));
                    i.putExtra("USER_ID", SharedPrefs.getInstance().get("shared_pref_login_id_user_face", String.class));
                    i.putExtra("AUT_TOKEN", SharedPrefs.getInstance().get("shared_pref_login_token_face", String.class));

                    startActivity(i);
                } else if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_GOOGLE) {
                    Intent i = new Intent(getBaseContext(), RegisterSdtFaceActivity.class);
                    i.putExtra("FROM", "AuthGoogleActivity");
                    i.putExtra("TEN_DAY_DU", SharedPrefs.getInstance().get("shared_pref_login_name_google", String.class));
                    i.putExtra("EMAIL", SharedPrefs.getInstance().get("shared_pref_login_email_google", String.class));
                    i.putExtra("URL_AVATAR", SharedPrefs.getInstance().get("shared_pref_login_link_avatar_google", String.class));
                    i.putExtra("USER_ID", SharedPrefs.getInstance().get("shared_pref_login_id_user_google", String.class));
                    i.putExtra("AUT_TOKEN", SharedPrefs.getInstance().get("shared_pref_login_token_google", String.class));

                    startActivity(i);
                }
                finish();
            }
        });


        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        // With no extras, the name, phone, email and pass fields stay null, and only the shown
        // values go through getStringCheckNull.
        if (extrasBundle == null || extrasBundle.isEmpty()) {
            Log.d("UserActivity", "Không Nhận được Dữ liệu");
        } else {
            // lấy dữ liệu từ Intent
            tenUser = extrasBundle.getString("name", "Chưa khai báo");
            sdtUser = extrasBundle.getString("phone", "Chưa khai báo");
            emailUser = extrasBundle.getString("email", "Chưa khai báo");
            pass = extrasBundle.getString("pass", "null");
            Log.e("UserActivity", "Dữ liệu: " + emailUser);
            // set dữ liệu lên màn hình
            cetSdtUser.setText(MainActivity.getStringCheckNull(sdtUser));
            // The phone number is never editable here; social-login users change it through
            // btChangePhone instead.
            cetSdtUser.setEnabled(false); // chặn nhận nút sửa của SDT
        }
        // nếu là login Facebook
        if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_FACE) { // là 1 là Facebook
            tvStatus.setText("Đã liên kết với tài khoản Facebook");
            tvStatus.setVisibility(View.VISIBLE);
            getImageFromServer(SharedPrefs.getInstance().get("shared_pref_login_link_avatar_face", String.class));
            cetTenUser.setText(SharedPrefs.getInstance().get("shared_pref_login_name_face", String.class));

            cetEmailUser.setText(SharedPrefs.getInstance().get("shared_pref_login_email_face", String.class));
            cetTenUser.setEnabled(false);
            cetEmailUser.setEnabled(false);
            findViewById(R.id.change_layout).setVisibility(View.GONE);
            cetSdtUser.setCompoundDrawables(null, null, null, null);
            cetTenUser.setCompoundDrawables(null, null, null, null);
            cetEmailUser.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.btChangePhone).setVisibility(View.VISIBLE);

        } else if (SharedPrefs.getInstance().get("shared_pref_login_type", Integer.class) == Constants.LoginType.LOGIN_GOOGLE) { //nếu là login Google
            tvStatus.setText("Đã liên kết với tài khoản Google ");
            tvStatus.setVisibility(View.VISIBLE);

            getImageFromServer(SharedPrefs.getInstance().get("shared_pref_login_link_avatar_google", String.class));
            cetTenUser.setText(SharedPrefs.getInstance().get("shared_pref_login_name_google", String.class));


            cetTenUser.setEnabled(false);
            cetEmailUser.setText(SharedPrefs.getInstance().get("shared_pref_login_email_google", String.class));
            cetEmailUser.setEnabled(false);
            findViewById(R.id.change_layout).setVisibility(View.GONE);
            cetSdtUser.setCompoundDrawables(null, null, null, null);
            cetTenUser.setCompoundDrawables(null, null, null, null);
            cetEmailUser.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.btChangePhone).setVisibility(View.VISIBLE);


        } else {//nếu mà không làm login bên thứ 3 thì sẽ chạy vào đây
            // Phone login: name and email start locked and unlock only when their right-side
            // drawable is tapped, which also reveals the save button. Avatar upload is wired up
            // only in this branch.
            cetSdtUser.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.btChangePhone).setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            cetTenUser.setText(MainActivity.getStringCheckNull(tenUser));
            cetTenUser.setEnabled(false);
            cetTenUser.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    // Only a tap on the RIGHT drawable acts; taps on any other position are
                    // ignored.
                    switch (target) {
                        case RIGHT:
                            btnLuuThayDoi.setVisibility(View.VISIBLE);
                            cetTenUser.setEnabled(true);
                            cetTenUser.requestFocus();
                            break;
                        default:
                            break;
                    }
                }

            });
            cetEmailUser.setText(MainActivity.getStringCheckNull(emailUser));
            cetEmailUser.setEnabled(false);
            cetEmailUser.setDrawableClickListener(new DrawableClickListener() {
                @Override
                public void onClick(DrawablePosition target) {
                    switch (target) {
                        case RIGHT:
                            btnLuuThayDoi.setVisibility(View.VISIBLE);
                            cetEmailUser.setEnabled(true);
                            cetEmailUser.requestFocus();
                            break;
                        default:
                            break;
                    }
                }

            });

            // MainActivity.avatar may be null or empty, in which case getImageFromServer leaves
            // the current image as it is.
            getImageFromServer(MainActivity.avatar);
            initViewForUpLoadAvatar();
            findViewById(R.id.change_layout).setVisibility(View.VISIBLE);

        }

        // bấm nút edit
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // khi bólt chọn thay đổi mật khẩu
        cbChangePass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the save button and the password fields. Unchecking hides only
                // the fields, so the save button stays visible and a later save goes down the
                // no-password path.
                if (isChecked) {
                    btnLuuThayDoi.setVisibility(View.VISIBLE);
                    layoutChangePass.setVisibility(View.VISIBLE);
                    hasChangePass = true;
                } else {
                    layoutChangePass.setVisibility(View.GONE);
                    hasChangePass = false;
                }
            }
        });
        // bấm nút lưu thay đổi
        btnLuuThayDoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: old password empty, old password different from pass,
                // new password under 6 characters. Only when all three pass is a request sent.
                // Example: pass "abc123", old field "abc123", new field "12345" gives length 5 <
                // 6, so the invalid toast is shown and no request is made.
                if (hasChangePass == true) {
                    Log.d("UserActivity", "password cũ: " + cetOldPass.getText().toString().length());

                    if (cetOldPass.getText().toString().equals("")) {
                        Log.d("UserActivity", "Vui lòng nhập password cũ");
                        Toast.makeText(getBaseContext(), R.string.str_chua_nhap_pass_cu, Toast.LENGTH_LONG).show();
                    } else if (!cetOldPass.getText().toString().equals(pass)) {
                        Toast.makeText(getBaseContext(), R.string.str_old_pass_is_wrong, Toast.LENGTH_LONG).show();
                    } else if (cetNewPass.getText().toString().length() < 6) {
                        Log.d("UserActivity", "Nhập Password không hơp lệ ");
                        Toast.makeText(getBaseContext(), R.string.str_new_pass_invalid, Toast.LENGTH_LONG).show();
                    } else {
                        // This test matches the equals check already passed above, so reaching
                        // this branch always leads to a save request.
                        if (pass.contentEquals(cetOldPass.getText()))
                            requestLuuThayDoi(); // yêu cầu lưu thay đổi đổi
                    }
                } else {// không thay đổi mật khẩu

                    Log.d("UserActivity", "password cũ (P): " + cetOldPass.getText().toString().length());
                    // Without a password change, name and email are sent without any local checks,
                    // and the stored pass is sent as the password.
                    requestLuuThayDoi(); // yêu cầu lưu thay đổi đổi
                }


            }
        });
    }

    /**
     * yêu cầu lưu thay đổi => View changeProfile()
     */
    private void requestLuuThayDoi() {

        // Chooses the password to submit: the new one when changing the password, otherwise the
        // current pass, which keeps the password on the server the same.
        passUser = hasChangePass ? cetNewPass.getText().toString() : pass;

        Log.d("UserActivity", "password to request");

        final ApiDataService mApiService = com.garraren.taxi.taxivungtau.networking.host_interface.API.getAPIService();
        // Sends the session token from MainActivity.mToken with the current field texts. A reply
        // with status 1 locks the fields and starts a relogin. A null body or any other status
        // does nothing visible; only a transport failure shows a toast.
        mApiService.changeProfile(MainActivity.mToken, cetTenUser.getText().toString(),
                cetEmailUser.getText().toString(), passUser).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    cetTenUser.setEnabled(false);
                    cetEmailUser.setEnabled(false);
                    // Unchecking fires the checkbox listener, which hides the password fields and
                    // clears hasChangePass before the relogin starts.
                    cbChangePass.setChecked(false);

                    Log.d("UserActivity", "SUccessful !!!");
                    // Logs in again with the phone from the extras and the password just saved, so
                    // the token and profile data match the updated account.
                    requestLogin(sdtUser, passUser, Config.mNotifyKey);
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts a login with platform "Android". Only an HTTP success whose body has status 1 changes
     * any state; every other outcome, including a transport failure, is ignored without feedback.
     */
    private void requestLogin(String sdt, final String pwd, String notifykey) {

        UserLoginRequest userRequest = new UserLoginRequest(sdt, pwd, notifykey, "Android");

        com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService mApiService = com.garraren.taxi.taxivungtau.networking.host_interface.API.getAPIService();
        mApiService.login(userRequest).enqueue(new Callback<UserLoginResponse>() {

            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {

                if (response.isSuccessful()) {
                    int status = response.body().getStatus();
                    response.body().getMessage();
                    if (status == 1) {
                        // the password now in force is the one the next change is checked against
                        pass = pwd;
                        // Only Config.GlobalToken is refreshed here; MainActivity.mToken, which
                        // the save and upload calls use, is not changed by this method.
                        Config.GlobalToken = response.body().getToken();
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
                        MainActivity.username = response.body().getData().getName();
                        MainActivity.email = response.body().getData().getEmail();

                        // The avatar URL is the base from the "taxi.server" system property (or
                        // the built-in default) followed by "/AVATAR/<phone>.jpg". For example,
                        // sdt "12345" yields "<base>/AVATAR/12345.jpg".
                        MainActivity.avatar = String.format(Locale.ENGLISH, "%s/AVATAR/%s.jpg",
                                System.getProperty("taxi.server", "http://avatar-server.example:80"), sdt);
                        getImageFromServer(MainActivity.avatar);

                        Toast.makeText(getBaseContext(), R.string.str_saved_success, Toast.LENGTH_LONG).show();
                        User data = response.body().getData();

                        // The login type is stored as LOGIN_SDT again here, so after this relogin
                        // the screen counts as a phone login the next time it opens.
                        MainActivity.isLogged = true;
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_SDT);
                        // Ghi tạm xuống bộ nhố
                        String jsonDataWrite = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}",
                                JSONObject.quote(data.getPhone()), JSONObject.quote(pwd), JSONObject.quote(data.getEmail()), JSONObject.quote(data.getName()));
                        // JSONObject.quote wraps and escapes each value as a JSON string, so
                        // quotes in a name or password keep the JSON valid. The stored record
                        // includes the new password and the fixed status "Reged".
                        LoginFragment.writeToFile(jsonDataWrite);
                    }

                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
            }
        });

    }


    /**
     * Cập nhật hình ảnh
     */
    private PickImageDialog mPickImageDialog;
    /**
     * Filled by holdRecordingFile before the camera opens, so onActivityResult can rebuild the
     * dialog with the same target file and URI.
     */
    private File mImageFile = null;
    private Uri mImageFileUri;
    private ImageView mImageView;
    private ProgressBar mInsideProgressBar;
    /**
     * Becomes true only after Dexter reports the camera permission as granted. It starts false in
     * each new activity instance, so the permission is checked again there.
     */
    private boolean allowChupHinhPermission = false;

    /**
     * Must run before any upload, because it looks up the progress bar that uploadPhotoToServer
     * shows and hides. Tapping the avatar either opens the picker or first asks for the camera
     * permission.
     */
    private void initViewForUpLoadAvatar() {
        mInsideProgressBar = findViewById(R.id.insideWait);
        mImageView = findViewById(R.id.uploaded_image);
        imgAvatarUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allowChupHinhPermission)
                    showImagePickDialog();
                else
                    requestChupHinhPermission();
            }
        });
    }

    /**
     * One dialog instance is reused, and the delegate is assigned again before each showDialog so
     * its callbacks reach this activity.
     */
    private void showImagePickDialog() {
        if (mPickImageDialog == null) {
            mPickImageDialog = new PickImageDialog(this);
            //Observable mPickImageDialog in this
            mPickImageDialog.delegate = this;
            mPickImageDialog.showDialog();
        } else {
            //Observable mPickImageDialog in this
            mPickImageDialog.delegate = this;
            mPickImageDialog.showDialog();
        }
    }

    /**
     * If no dialog exists when a result arrives, it is rebuilt and given the held file and URI
     * before the result is forwarded. A non-OK result goes to onResultCancelled. The settings
     * screen opened with request code 101 also returns here and is passed to the dialog the same
     * way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPickImageDialog == null) {
            mPickImageDialog = new PickImageDialog(this);
            //Observable mPickImageDialog in this
            mPickImageDialog.delegate = this;
            mPickImageDialog.resetFiles(mImageFileUri, mImageFile);
        }

        if (resultCode == RESULT_OK) {
            mPickImageDialog.onActivityResult(requestCode, data);
        } else {
            mPickImageDialog.onResultCancelled();
        }
    }

    @Override
    public void holdRecordingFile(Uri fileUri, File file) {
        mImageFileUri = fileUri;
        mImageFile = file;
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void uploadPickedImage(File file) {
        mImageFile = file;
        uploadPhotoToServer(mImageFile, "images");
    }

    private void uploadPhotoToServer(File mImageFile, String imageType) {

        mInsideProgressBar.setVisibility(View.VISIBLE);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(imageType, mImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), mImageFile));

        ApiDataService mApiService = com.garraren.taxi.taxivungtau.networking.host_interface.API.getAPIService();
        mApiService.uploadAvatar(MainActivity.mToken, filePart).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if ("0".equals(response.body())) {
                    mInsideProgressBar.setVisibility(View.GONE);
                    getImageFromServer(MainActivity.avatar);

                    Toast.makeText(getBaseContext(), R.string.str_upload_success, Toast.LENGTH_LONG).show();
                } else {
                    mInsideProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getBaseContext(), "Lỗi tải ảnh lên.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mInsideProgressBar.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ///----------- nhận sự kiện nút back trên TOOLBAR------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lấy ảnh từ XƯỞNG
     *
     * @param imgUrl
     */
    public void getImageFromServer(String imgUrl) {
        if (imgUrl == null || imgUrl.isEmpty()) {
            return;
        }
        Picasso.with(this).load(imgUrl)
                .placeholder(R.drawable.man)   // optional
                .into(imgAvatarUser);
    }

    /**
     * Yêu cầu quyền chụp hình
     */
    private void requestChupHinhPermission() {
        // Asks for CAMERA through Dexter. A grant sets the flag and opens the picker, and a denial
        // offers the settings dialog. When a rationale is due, the request simply continues
        // without any explanation to the user.
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        allowChupHinhPermission = true;
                        showImagePickDialog();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        //Hiển thị thông báo cho vào Cài đặt để Cấp quyền sử dụng
                        showSettingsDialog();


                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Offers to open the app's system settings so a denied camera permission can be granted there;
     * Cancel just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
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
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this package's details page in system settings, addressed with a "package:" URI
        // built from getPackageName().
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by LocaleManager before the activity's
        // resources are set up, so this screen shows the selected language.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
