/*
 * Completes registration with a phone number for the two FROM values handled, Facebook-style and
 * Google-style, and reads the phone from SharedPrefs. onCreate fills the name, email and phone
 * fields from the launching Intent's extras. It also wires a QR scan to the right-hand icon of
 * edMaGioiThieu, and the scan's text comes back through onActivityResult into that field. The
 * confirm button passes the phone and code to updateSdtFace, which calls BaseService.dangKySdtFace
 * or dangKySdtGoogle depending on mFrom. The response status decides the next step: either forward
 * everything to ActiveActivity, or save the login and open MainActivity. The phone that a
 * successful login stores under the user id is what later prefills the phone field and blocks
 * re-sending the same number.
 */
package com.garraren.taxi.taxivungtau.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.activity.SmallQRCaptureActivity;
import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.config.Constants;
import com.garraren.taxi.taxivungtau.networking.BaseService;
import com.garraren.taxi.taxivungtau.networking.ServiceCallback;
import com.garraren.taxi.taxivungtau.networking.model.User;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.garraren.taxi.taxivungtau.vn.components.CustomEditText;
import com.garraren.taxi.taxivungtau.vn.components.DrawableClickListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import org.json.JSONObject;

public class RegisterSdtFaceActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult; its value has no other use in this class.
     */
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000111;

    /**
     * Copied from the Intent extras in onCreate and left null when no extras arrive; updateSdtFace
     * forwards them unchanged as extras to ActiveActivity or into SharedPrefs.
     */
    String mFrom, mName, mEmail, mUrlAvatar, mUserId, mAuthToken;
    EditText edTenDayDu, edSoDienThoai, edEmail;
    CustomEditText edMaGioiThieu;
    Button btXacNhan;
    private ImageView btImgBack;

    /**
     * From the DK_SDT extra; it stays false when there are no extras or the key is missing, which
     * hides viewMaGioiThieu.
     */
    boolean mDangKySdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sdt_face);

        edTenDayDu = findViewById(R.id.faceTenDayDu);
        edEmail = findViewById(R.id.faceEmail);
        edSoDienThoai = findViewById(R.id.faceSdt);
        edMaGioiThieu = findViewById(R.id.faceMaGioiThieu);
        btXacNhan = findViewById(R.id.btXacNhan);
        btImgBack = findViewById(R.id.imgBack);

        // Only a tap on the RIGHT drawable reacts; taps on other drawable positions fall to the
        // default case and do nothing.
        edMaGioiThieu.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        Log.e("okhttp", "FROM: Edit text RIGHT");

                        // checkPermission is true only when the camera is already granted;
                        // otherwise it asks for permission and this tap ends here, so the user
                        // must tap again after granting.
                        if (checkPermission()) {
                            setUpQRCode();
                        }

                        break;

                    default:
                        break;
                }
            }

        });

        // Every extra is read as a whole set; a missing key yields null (or false for DK_SDT)
        // rather than an exception.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFrom = bundle.getString("FROM");
            mName = bundle.getString("TEN_DAY_DU");
            mEmail = bundle.getString("EMAIL");
            mUrlAvatar = bundle.getString("URL_AVATAR");
            mUserId = bundle.getString("USER_ID");
            mAuthToken = bundle.getString("AUT_TOKEN");
            mDangKySdt = bundle.getBoolean("DK_SDT");

            edTenDayDu.setText(mName);
            edEmail.setText(mEmail);

            // Prefills the phone saved under the user id key by the status-1 branch of
            // updateSdtFace; with no saved value the field gets null text, which shows as empty.
            String soDT = SharedPrefs.getInstance().get(mUserId, String.class);
            edSoDienThoai.setText(soDT);
        }

        if(mDangKySdt){
            findViewById(R.id.viewMaGioiThieu).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.viewMaGioiThieu).setVisibility(View.GONE);
        }

        Log.e("okhttp", "FROM: 1 " + mFrom);

        btXacNhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("okhttp", "FROM: " + mFrom + edSoDienThoai.getText().toString() + edMaGioiThieu.getText().toString() + mUserId);
                // Reads the stored phone again at click time instead of reusing the onCreate
                // value, so a save made since then is honoured.
                String soDT = SharedPrefs.getInstance().get(mUserId, String.class);
                // Case-insensitive match against the stored phone: stored "0123" and typed "0123"
                // shows the duplicate toast and sends nothing; typed "0124" sends the request. If
                // nothing is stored, equalsIgnoreCase(null) is false and the request always goes
                // out.
                if (!edSoDienThoai.getText().toString().equalsIgnoreCase(soDT)) {
                    updateSdtFace(edSoDienThoai.getText().toString(), edMaGioiThieu.getText().toString(), mUserId, mAuthToken);
                } else {
                    Toast.makeText(getBaseContext(), "Trùng số điện thoại. Vui lòng nhập số khác", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's own code is handled here; other codes go on to super below.
        if (requestCode == CUSTOMIZED_REQUEST_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Location permission denied.", Toast.LENGTH_SHORT).show();
            }
            // Returns without starting a scan on grant, so the scanner opens only on the next icon
            // tap.
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any result whose data carries scan contents is treated as
        // a QR scan.
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // Null contents, for example a cancelled scan, pass the result on to super instead of
        // changing the field.
        if (result.getContents() != null) {
            edMaGioiThieu.setText(result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when CAMERA is already granted; otherwise it requests the permission,
     * shows a toast and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CUSTOMIZED_REQUEST_CODE);

            Toast.makeText(this, "Please give location permission", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }

        return false;
    }

    private void setUpQRCode() {

        // Builds a ZXing scan that uses SmallQRCaptureActivity as its capture screen; the scanned
        // text returns through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(RegisterSdtFaceActivity.this);
        intentIntegrator.setCaptureActivity(SmallQRCaptureActivity.class);
        intentIntegrator.setOrientationLocked(false); // Tắt khóa xoay cho hoạt động QR

        intentIntegrator.initiateScan();
    }

    /**
     * Picks the service call by mFrom; any value other than the two compared strings sends no
     * request and gives no feedback. The sdt and maGioiThieu arguments, not the fields, are what
     * get forwarded.
     */
    public void updateSdtFace(final String sdt, final String maGioiThieu, final String userId, final String authToken) {
        if (mFrom.equals("AuthFaceBookActivity")) {
            BaseService.dangKySdtFace(sdt, maGioiThieu, userId, authToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse orderResp) {
                    // Status 20 and status -1 both open ActiveActivity with the same extras; only
                    // status 20 also passes the response token as REQ_TOKEN. This screen stays
                    // open underneath.
                    if (orderResp.getStatus() == 20) {
                        Intent intent = new Intent(getBaseContext(), ActiveActivity.class);
                        intent.putExtra("FROM", "AuthFaceBookActivity");

                        intent.putExtra("PHONE", sdt);
                        intent.putExtra("MA_GIOI_THIEU", maGioiThieu);

                        intent.putExtra("TEN_DAY_DU", mName);
                        intent.putExtra("EMAIL", mEmail);
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", mUserId);
                        intent.putExtra("AUT_TOKEN", mAuthToken);
                        intent.putExtra("REQ_TOKEN", orderResp.getToken());
                        startActivity(intent);

                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();

                    } else if (orderResp.getStatus() == -1) {
                        // Same hand-off as status 20, but without REQ_TOKEN, so ActiveActivity
                        // receives no token extra on this path.
                        Intent intent = new Intent(getBaseContext(), ActiveActivity.class);
                        intent.putExtra("FROM", "AuthFaceBookActivity");

                        intent.putExtra("PHONE", sdt);
                        intent.putExtra("MA_GIOI_THIEU", maGioiThieu);

                        intent.putExtra("TEN_DAY_DU", mName);
                        intent.putExtra("EMAIL", mEmail);
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", mUserId);
                        intent.putExtra("AUT_TOKEN", mAuthToken);
                        startActivity(intent);

                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();

                    } else if (orderResp.getStatus() == 1 && orderResp.getData() != null) {
                        // Status 1 counts as a login only when data is present; status 1 with null
                        // data falls to the message toast below.
                        Config.GlobalToken = orderResp.getToken();

                        // The keys with the _face suffix and LOGIN_FACE record this login type;
                        // the Google branch writes the parallel _google keys with LOGIN_GOOGLE.
                        SharedPrefs.getInstance().put("shared_pref_login_id_user_face", userId);
                        SharedPrefs.getInstance().put("shared_pref_login_token_face", authToken);
                        SharedPrefs.getInstance().put("shared_pref_login_name_face", mName);
                        SharedPrefs.getInstance().put("shared_pref_login_email_face", mEmail);
                        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_face", mUrlAvatar);
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_FACE);

                        User mUser = orderResp.getData();
                        // Stores the server's phone under the raw userId key, the same key
                        // onCreate and the confirm click read, which makes the duplicate check
                        // work on a later visit.
                        SharedPrefs.getInstance().put(userId, mUser.getPhone());
                        MainActivity.isLogged = true;
                        // JSONObject.quote wraps each value in double quotes and escapes inner
                        // quotes, so a name such as Ann "B" is written as "Ann \"B\"" and the text
                        // stays valid JSON.
                        String configContent = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}", JSONObject.quote(mUser.getPhone()), JSONObject.quote(""), JSONObject.quote(mUser.getEmail()), JSONObject.quote(mUser.getName()));
                        LoginFragment.writeToFile(configContent);
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        // The bundle repeats the same fields as the written JSON, so MainActivity
                        // gets them as extras as well as from the file.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("userphone", mUser.getPhone());
                        mBundle.putString("password", "");
                        mBundle.putString("useremail", mUser.getEmail());
                        mBundle.putString("username", mUser.getName());
                        intent.putExtras(mBundle);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task
                        // and removes the activities above it, instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Finishing here keeps Back from returning to this form after a completed
                        // login.
                        finish();
                    } else {
                        // Every other status, including status 1 without data, shows only the
                        // server's message and keeps the user on this form.
                        Toast.makeText(getBaseContext(), orderResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void returnError(String errMess) {
                    // Transport or service failures show the given error text; no state is changed
                    // and the user can press confirm again.
                    Toast.makeText(getBaseContext(), errMess, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (mFrom.equals("AuthGoogleActivity")) {
            // Mirrors the Facebook branch step for step, but calls dangKySdtGoogle and passes
            // "AuthGoogleActivity" as FROM; a change to one branch must be made in the other as
            // well.
            BaseService.dangKySdtGoogle(sdt, maGioiThieu, userId, authToken, new ServiceCallback<UserLoginResponse>() {
                @Override
                public void returnResult(UserLoginResponse orderResp) {
                    if (orderResp.getStatus() == 20) {
                        Intent intent = new Intent(getBaseContext(), ActiveActivity.class);
                        intent.putExtra("FROM", "AuthGoogleActivity");

                        intent.putExtra("PHONE", sdt);
                        intent.putExtra("MA_GIOI_THIEU", maGioiThieu);

                        intent.putExtra("TEN_DAY_DU", mName);
                        intent.putExtra("EMAIL", mEmail);
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", mUserId);
                        intent.putExtra("AUT_TOKEN", mAuthToken);
                        intent.putExtra("REQ_TOKEN", orderResp.getToken());
                        startActivity(intent);

                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();

                    } else if (orderResp.getStatus() == -1) {
                        Intent intent = new Intent(getBaseContext(), ActiveActivity.class);
                        intent.putExtra("FROM", "AuthGoogleActivity");

                        intent.putExtra("PHONE", sdt);
                        intent.putExtra("MA_GIOI_THIEU", maGioiThieu);

                        intent.putExtra("TEN_DAY_DU", mName);
                        intent.putExtra("EMAIL", mEmail);
                        intent.putExtra("URL_AVATAR", mUrlAvatar);
                        intent.putExtra("USER_ID", mUserId);
                        intent.putExtra("AUT_TOKEN", mAuthToken);
                        startActivity(intent);

                        Toast.makeText(getBaseContext(), "Đã gửi mã kích hoạt", Toast.LENGTH_SHORT).show();

                    } else if (orderResp.getStatus() == 1 && orderResp.getData() != null) {
                        Config.GlobalToken = orderResp.getToken();

                        // Same saving order as the Facebook branch, using the _google keys, so the
                        // stored login type matches this branch.
                        SharedPrefs.getInstance().put("shared_pref_login_id_user_google", userId);
                        SharedPrefs.getInstance().put("shared_pref_login_token_google", authToken);
                        SharedPrefs.getInstance().put("shared_pref_login_name_google", mName);
                        SharedPrefs.getInstance().put("shared_pref_login_email_google", mEmail);
                        SharedPrefs.getInstance().put("shared_pref_login_link_avatar_google", mUrlAvatar);
                        SharedPrefs.getInstance().put("shared_pref_login_type", Constants.LoginType.LOGIN_GOOGLE);

                        User mUser = orderResp.getData();
                        // As in the other branch, this phone under userId feeds the prefill and
                        // duplicate check of later visits.
                        SharedPrefs.getInstance().put(userId, mUser.getPhone());
                        MainActivity.isLogged = true;
                        String configContent = String.format("{\"userphone\": %s,\"password\": %s,\"useremail\": %s,\"username\": %s,\"regstatus\": \"Reged\"}", JSONObject.quote(mUser.getPhone()), JSONObject.quote(""), JSONObject.quote(mUser.getEmail()), JSONObject.quote(mUser.getName()));
                        LoginFragment.writeToFile(configContent);

                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("userphone", mUser.getPhone());
                        mBundle.putString("password", "");
                        mBundle.putString("useremail", mUser.getEmail());
                        mBundle.putString("username", mUser.getName());
                        intent.putExtras(mBundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Closes this screen after MainActivity starts, as in the Facebook branch.
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), orderResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void returnError(String errMess) {
                    Toast.makeText(getBaseContext(), errMess, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
