/*
 * Shows a referral screen with the user's phone number as the referral code. onCreate reads the
 * number from the "userphone" extra, fills the two instruction texts, and draws the number as a QR
 * code. If no number arrives, the activity finishes. The help-menu action shares a text message
 * with the app name, store links for Android and iOS, and the same code.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garraren.taxi.taxivungtau.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class ChiaSeActivity extends AppCompatActivity {

    ImageView qrCode;
    TextView tvTitleChiaSe, tvTitleGioiThieu;
    /**
     * This is the referral code, shown in a text view, encoded into the QR image and included in
     * the shared message.
     */
    private String sodienthoai;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chia_se);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The views must be looked up here, before setData and generateQRCodeImage write into
        // them.
        initView();
        // Lay data trong ban tin
        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        if(extrasBundle != null){
            // sodienthoai stays null when there are no extras, the bundle is empty or "userphone"
            // is missing.
            if(extrasBundle.isEmpty()){
                Log.d("ThongBaoDetailActivity", "Không Nhận được Dữ liệu");
            }else{
                sodienthoai = extrasBundle.getString("userphone");
            }
        }
        // setData runs before the null check, so with no number String.format writes the word null
        // into the text just before the activity finishes.
        setData();
        if(sodienthoai != null) {
            generateQRCodeImage(sodienthoai);
        }else
            finish();

    }

    private void setData() {
        tvTitleChiaSe.setText(
                String.format("Quét mã QR với hệ điều hành tương ứng để tải ứng dụng khách hàng %s",
                        getResources().getString(R.string.app_name)));
        tvTitleGioiThieu.setText(
                String.format("Hướng dẫn khách hàng nhập mã giới thiệu: %s khi đăng ký tài khoản hoặc quét mã QR bên dưới: ",
                        sodienthoai));
    }

    private void initView() {
        tvTitleChiaSe = findViewById(R.id.tv_qr_chiase_android_ios);
        tvTitleGioiThieu = findViewById(R.id.tv_title_code_gioi_thieu);
        qrCode = findViewById(R.id.img_qr_code_gioi_thieu);
    }

    public  void chiaSe() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String sAux = String.format("Tải ứng dụng khách hàng của %s dành cho Android: ", getResources().getString(R.string.app_name));
        sAux += String.format("%s ", "https://play.google.com/store/apps/details?id=com.garraren.taxi.phucuong");
        String linkIos = "https://itunes.apple.com/us/app/id1540066274";
        sAux += String.format(" hoặc IOS: %s ", linkIos);
        // The code goes on its own line at the end of the message, after both store links.
        sAux += String.format("\nNhập mã giới thiệu %s khi đăng ký để hưởng ưu đãi!",sodienthoai);
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The menu_help item with id action_settings triggers sharing, not a settings screen.
            case R.id.action_settings:
                chiaSe();
                return true;
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void generateQRCodeImage( String chuoi)
    {
        MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
        try{
            // Width and height are both MainActivity.getPixelsFromDp's result for 180 dp, so the
            // code is square. If encoding throws WriterException, the stack trace is printed and
            // the image view stays empty.
            BitMatrix bitMatrix=multiFormatWriter.encode(chuoi, BarcodeFormat.QR_CODE , MainActivity.getPixelsFromDp(getBaseContext(),180.0F), MainActivity.getPixelsFromDp(getBaseContext(),180.0F));
            BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
            Bitmap bitmap=barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        }catch (WriterException e){
            e.printStackTrace();
        }
    }
}
