/*
 * Shows the signed-in customer's wallet screen, with two tabs, a QR code, and balance and debt
 * figures fetched from the server. onCreate sets up the tabs, hides both account-type panels and
 * binds the views. It then draws a QR image from the stored string if that string looks like JSON,
 * and starts the wallet request. The response callback fills the views and reveals the panel that
 * matches the account type, so every view it touches must be bound before getMyWallet runs. A
 * button opens the transaction history screen, and the base context is wrapped by LocaleManager
 * for the chosen language.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.models.ThongTinGiaoDichOnline;
import com.garraren.taxi.taxivungtau.models.vitaikhoan.ViCuaToiResponse;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.vn.SharedRefs.SharedPrefManager;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/*
* Thêm @Override
attachBaseContext(Context context)
* để hỗ trợ đa ngôn ngữ
* */
public class ViTaiKhoanActivity extends BaseActivity {
    private static final String TAG = ViTaiKhoanActivity.class.getSimpleName();
    private TextView tvIdKhachHang;
    private TextView tvSoTienKH;
    private TextView tvTienGhiNo;
    private TextView tvTenKH;
    private Button btLichSuGiaoDich;
    
    /**
     * Panels for prepaid and postpaid accounts. Both start GONE, and the wallet response makes at
     * most one of them visible.
     */
    private View viewTraTruoc, viewTraSau;
    
    ImageView qrCode;
    
    
    SharedPrefManager sharedPref;
    /**
     * String read from SharedPrefManager. When it contains both braces it is treated as JSON and
     * drawn as a QR code.
     */
    private String chuoiXacThuc = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitaikhoan);
        // The up arrow enabled here is handled in onOptionsItemSelected, which closes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //thực hiện trạng thái thanh toán online
        sharedPref = new SharedPrefManager(this);
        
        loadTabs();
        viewTraTruoc = findViewById(R.id.vitaikhoan_layouttratruoc);
        // Hidden straight away so that no panel shows until the server reports which account type
        // applies.
        viewTraTruoc.setVisibility(View.GONE);
        viewTraSau = findViewById(R.id.vitaikhoan_layouttrasau);
        viewTraSau.setVisibility(View.GONE);
        
        tvIdKhachHang = findViewById(R.id.id_vitaikhoan_kh);
        tvSoTienKH = findViewById(R.id.sodu_vitaikhoan_kh);
        tvTienGhiNo = findViewById(R.id.vitaikhoan_ghino);
        tvTenKH = findViewById(R.id.tv_tentaikhoan_kh);
        // The name comes from a static field on MainActivity, not from the wallet response.
        tvTenKH.setText(MainActivity.username);
        btLichSuGiaoDich = findViewById(R.id.bt_lsgiaodich);
        qrCode = findViewById(R.id.img_qrcode);
        // qrCode is bound above this line because xacThucThanhToanOnline draws into it.
        chuoiXacThuc = sharedPref.getChuoiXacThuc();
        //nếu có Json ở dạng {...}
        if (chuoiXacThuc.contains("{") && chuoiXacThuc.contains("}")) {
            // Only the presence of both braces is checked, and the whole string, not a parsed
            // part, is encoded.
            xacThucThanhToanOnline(chuoiXacThuc);
        }
        // Logs only whether the token exists, not its value. getMyWallet sends the same token as a
        // header.
        Log.d(TAG, "Token present: " + (MainActivity.mToken != null));
        // Called last so that every view the callback touches is already bound.
        getMyWallet();
        btLichSuGiaoDich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Click Button.");
                Intent intent = new Intent(ViTaiKhoanActivity.this, LichSuGiaoDichActivity.class);
                startActivity(intent);
            }
        });
        
        
    }
    
    
    /**
     * Encodes data as a QR code 300 dp square, converted to pixels by
     * MainActivity.getPixelsFromDp, and shows it in qrCode. The Gson parse runs first, so text
     * that Gson cannot read as JSON throws before any image is drawn. On a WriterException the
     * stack trace is printed and the image is left as it was.
     */
    public void xacThucThanhToanOnline(String data) {
        Gson gson = new Gson();
        ThongTinGiaoDichOnline thongTinGiaoDichOnline = gson.fromJson(data, ThongTinGiaoDichOnline.class);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, MainActivity.getPixelsFromDp(getBaseContext(), 300), MainActivity.getPixelsFromDp(getBaseContext(), 300));
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Builds a two-tab TabHost from the layout's tab1 and tab2 containers and opens on the first
     * tab. The tags t1 and t2 are what the change listener receives.
     */
    public void loadTabs() {
        TabHost tab = findViewById(android.R.id.tabhost);
        tab.setup();
        // Tab 1
        TabHost.TabSpec spec = tab.newTabSpec("t1");
        spec.setContent(R.id.tab1);
        spec.setIndicator("CARD");
        tab.addTab(spec);
        // Tab 2
        TabHost.TabSpec spec3 = tab.newTabSpec("t2");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("THANH TOÁN");
        tab.addTab(spec3);
        // chọn tab khi mở
        tab.setCurrentTab(0);
        // sự kiện thay đổi tab
        tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0) {
                String tabInfo = "Tab tag =" + arg0 + "; index =" + tab.getCurrentTab();
            }
        });
    }
    
    /**
     * Loads the wallet asynchronously; the UI is filled only in onResponse, and an error is
     * told in a toast, leaving the views in their initial state.
     */
    public void getMyWallet() {
        // creating OkHttpClient for setting timeout
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder().connectTimeout(2000, TimeUnit.SECONDS).readTimeout(2000, TimeUnit.SECONDS)
                .writeTimeout(2000, TimeUnit.SECONDS).build();
        
        // The base URL is read from the taxi.server system property, with a fixed default when the
        // property is unset. The token header and the companyId query parameter go with every
        // request.
        AndroidNetworking.get(System.getProperty("taxi.server", "https://wallet.example") + "/auth/vitaikhoan").addHeaders("token", MainActivity.mToken).addQueryParameter("companyId", "F2BF").setTag("test")
                .setPriority(Priority.LOW).setOkHttpClient(okHttpClient).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    // Logs timing and transfer sizes only; it has no effect on the views.
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Log.d(TAG, " bytesSent : " + bytesSent);
                        Log.d(TAG, " bytesReceived : " + bytesReceived);
                        Log.d(TAG, " isFromCache : " + isFromCache);
                    }
                })
                .getAsObject(ViCuaToiResponse.class, new ParsedRequestListener<ViCuaToiResponse>() {
                    @Override
                    public void onResponse(ViCuaToiResponse response) {
                        Log.d(TAG, "Số dư ví tài khoản: " + response.getSoTien());
                        Log.d(TAG, "Type: " + response.getType());
                        Log.d(TAG, "Mã CODE: " + response.getMaCode());
                        Log.d(TAG, "Giới hạn ghi nợ: " + response.getGioiHanGhiNo());
                        Log.d(TAG, "Số tiền ghi nợ: " + response.getSoTienDaNo());
                        Log.d(TAG, "Message: " + response.getMessage());
                        //hiển thị hoặc ẩn layout theo loại tài khoản: trả trước 0, trả sau 1
                        tvIdKhachHang.setText(response.getMaCode());
                        // Type 0 reveals the prepaid panel and type 1 the postpaid one. Any other
                        // value leaves both hidden, as onCreate set them.
                        if (response.getType() == 0) {
                            viewTraTruoc.setVisibility(View.VISIBLE);
                        } else if (response.getType() == 1) {
                            viewTraSau.setVisibility(View.VISIBLE);
                        }
                        // Amounts are formatted by MainActivity.convertMoney and given a VND
                        // suffix.
                        tvSoTienKH.setText(MainActivity.convertMoney(response.getSoTien()) + " VND");
                        String tienNo = "Số tiền:  " + MainActivity.convertMoney(response.getSoTienDaNo()) + " VND";
                        SpannableString ss1 = new SpannableString(tienNo);
                        // The label styling depends on the balance, not on the debt. With
                        // getSoTien() at 0 or below, the debt line is shown as plain text.
                        if (response.getSoTien() > 0) {
                            // Offsets 0 to 8 cover the label before the amount, shrinking it to 70
                            // percent and greying it, while the amount keeps its full size.
                            ss1.setSpan(new RelativeSizeSpan(0.7f), 0, 8, 0); //set size
                            ss1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 8, 0);
                        }
                        tvTienGhiNo.setText(ss1);
                    }
                    
                    @Override
                    public void onError(ANError anError) {
                        // On failure only a toast is shown. The panels stay hidden and the texts
                        // keep their layout values.
                        Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before onCreate inflates the layout, makes resources resolve
        // in the language LocaleManager selects.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
    
}
