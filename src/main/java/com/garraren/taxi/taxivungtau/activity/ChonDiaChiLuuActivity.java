/*
 * Lets the user choose one address in one of three ways: typing a query that Places autocomplete
 * answers through Volley, tapping a recent address from MainActivity.arrReAddrList, or dragging a
 * map whose centre is reverse-geocoded into the Address field. Every path ends the same way. The
 * chosen coordinates are written into MainActivity's static pickup or destination fields,
 * depending on MainActivity.isGettingPickUpAddress and isGettingDestAddress. Then loai_diachi
 * decides the next step: 3 forwards lat, lng and address text to LuuDiaDiemActivity, and any other
 * value posts them to the server through requestSaveAddressToServer. The Address EditText serves
 * both as the search box and as the output of map lookups, and isGettingAddress marks a lookup in
 * flight. onMapReady must have run before the map button, the confirm button or a camera move can
 * work, because all of them use mMap.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.garraren.taxi.taxivungtau.models.Config;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.asyn.GetAddressTask;
import com.garraren.taxi.taxivungtau.networking.asyn.OnEventListener;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedRequest;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.vn.autocomplete.AutoCompleteAdapter;
import com.garraren.taxi.taxivungtau.vn.autocomplete.PlacePredictions;
import com.garraren.taxi.taxivungtau.vn.autocomplete.VolleyJSONRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Besides the map callback, the class is the Volley success and error listener for autocomplete
 * requests and the Play services connection callback target; those libraries call these methods,
 * not this class.
 */
public class ChonDiaChiLuuActivity extends BaseActivity implements OnMapReadyCallback,
        Response.Listener<String>, Response.ErrorListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static ArrayList<MainActivity.HisAddress> arrReAddrList = null;
    /**
     * Has the same value as PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION, so the single case in
     * onRequestPermissionsResult also handles the permission request made from onCreate.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOC = 1;
    /**
     * Holds the most recent autocomplete request built by the debounced runnable; it is tagged
     * with GETPLACESHIT so earlier ones can be cancelled by tag.
     */
    private VolleyJSONRequest request;
    private AutoCompleteAdapter mAutoCompleteAdapter;
    private ListView mAutoCompleteList;

    /**
     * Holds the last parsed autocomplete response. The item click handler indexes into its place
     * list, and onResponse fills the adapter from that same list, so list positions line up with
     * it.
     */
    private PlacePredictions predictions;
    LinearLayout lloAddressListView;
    RelativeLayout lloAddressMap;
    private ActionBar actionBar;
    /**
     * Bound at R.id.enter_pickup in onCreate. It is both the text the user searches with and the
     * field getAddress writes the reverse-geocoded map centre into.
     */
    private EditText Address;
    /**
     * Read from the "loai_diachi" extra and stays 0 when extras are empty. 1 and 2 save at once
     * with a named string, 3 opens LuuDiaDiemActivity, and any other value saves with the name
     * "unknown".
     */
    private int loai_diachi;
    private View viewNhaCoQuan;
    private ListView mNhaCoquanList;
    /**
     * Created on the first non-empty keystroke and reused afterwards, so the same queue can have
     * its pending runnable removed on each keystroke.
     */
    private Handler handler;
    private FragmentManager fragmentManager;
    /**
     * Filled from the "Search Text" extra. It stays null when that extra is absent, and
     * TextView.setText(null) then shows empty text.
     */
    private String preFilledText;
    private ListView mHistoryAddress;
    private ImageView searchBtn;

    //Map
    private GoogleMap mMap;
    /**
     * latitude and longitude are a snapshot of MainActivity's map fix taken in onCreate and are
     * used only as the location bias in getPlaceAutoCompleteUrl. The confirm button reads the
     * camera target into locals of the same names instead.
     */
    double latitude;
    double longitude;
    /**
     * Zoom used for every camera move in this class: the map-button jump, the last-known location
     * and the fallback position.
     */
    private static final int DEFAULT_ZOOM = 15;
    /**
     * Camera target used by getDeviceLocation when no last known location is available.
     */
    private final LatLng mDefaultLocation = new LatLng(10.8523341, 106.2106085);
    /**
     * Recomputed from the live permission check in updateLocationUI and getDeviceLocation, and
     * from the dialog result in onRequestPermissionsResult.
     */
    private boolean mLocationPermissionGranted;
    private Location mLastLocation;
    /**
     * Built in onCreate with enableAutoManage. fetchLocation later replaces it with a
     * location-only client, and getDeviceLocation reads from whichever client the field holds at
     * that moment.
     */
    private GoogleApiClient mGoogleApiClient;
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    ArrayAdapter<MainActivity.HisAddress> adapter = null;
    String myProvine = "";

    /**
     * Set true in getAddress.onPreExecute and false in onPostExecute of either AsyncTask. While it
     * is true the confirm button does nothing, and getAddress's delay loop watches it to stop
     * waiting early.
     */
    private boolean isGettingAddress = false;
    private EditText nhapDiemDon;
    private EditText nhapDiemDen;
    private ImageView truotTimDiemDon;
    private ImageView truotTimDiemDen;
    private Button btnXacNhanDiem;

    private ImageButton imgBtPPselAddr;
    private ImageButton imgBtPPselAddr2;


    /**
     * Volley tag shared by every autocomplete request, so a new keystroke can cancel the previous
     * request by tag before queueing its own.
     */
    private String GETPLACESHIT = "places_hit";
    /**
     * Passed to setResult as the result code when an autocomplete row is chosen.
     */
    private int CUSTOM_AUTOCOMPLETE_REQUEST_CODE = 2;
    private int HISTORY_ADDRESS_REQUEST_CODE = 3;
    private static final int TRUOT_MAP_ADDRESS_REQUEST_CODE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, and the action bar's custom
        // view must be set before its EditTexts and buttons are looked up through getCustomView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chondiachi_luu);

        // The header EditTexts and the map/list toggle buttons live in actionbar_view, not in the
        // activity layout, which is why they are found through actionBar.getCustomView().
        actionBar = getSupportActionBar();

        actionBar.setCustomView(R.layout.actionbar_view);
        actionBar.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Reads MainActivity's map fix, so MainActivity's map must exist and have a my-location
        // fix when this activity starts. The values only bias autocomplete results.
        latitude = MainActivity.mMap.getMyLocation().getLatitude();
        longitude = MainActivity.mMap.getMyLocation().getLongitude();

        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        // When the bundle is empty, loai_diachi keeps its default 0 and every save path below uses
        // the name "unknown".
        if (extrasBundle.isEmpty()) {
            Log.d("HistoryDetailActivity", "Không Nhận được Dữ liệu");
        } else {
            loai_diachi = extrasBundle.getInt("loai_diachi", 0);
        }

        //KHỞI TẠO MAP

        // Build the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.address_map);
        // onMapReady assigns mMap later and asynchronously. Handlers that touch mMap rely on the
        // map being ready by the time the user can click.
        mapFragment.getMapAsync(this);

        // Build the Play services client for use by the Fused Location Provider and the Places API.
        // Use the addApi() method to request the Google Places API and the Fused Location Provider.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        mGoogleApiClient.connect();

        //Nút Xác nhận điểm
        btnXacNhanDiem = findViewById(R.id.btn_xacnhandiem);
        ////Layout
        lloAddressListView = findViewById(R.id.llo_address_listview);
        lloAddressMap = findViewById(R.id.llo_address_map);
        // Starts in list mode: the search and history lists are visible and the map with its fixed
        // pin is hidden.
        lloAddressListView.setVisibility(View.VISIBLE);
        lloAddressMap.setVisibility(View.GONE);
        // EditText nhập Điểm đón.
        nhapDiemDon = actionBar.getCustomView().findViewById(R.id.enter_pickup);
        //EditText nhập Điểm Đến
        nhapDiemDen = actionBar.getCustomView().findViewById(R.id.enter_dest);

        //Image Button chọn map hay list view
        imgBtPPselAddr = actionBar.getCustomView().findViewById(R.id.img_getaddr_type);
        imgBtPPselAddr2 = actionBar.getCustomView().findViewById(R.id.img_getaddr_type2);

        truotTimDiemDon = findViewById(R.id.locate_image_pickup);
        truotTimDiemDen = findViewById(R.id.locate_image_dest);

        // Cleared here and toggled by the two header buttons, so MainActivity can tell which mode
        // this screen was left in.
        MainActivity.isMap = false;
        imgBtPPselAddr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isMap becomes true before the fix check. The view switch just below happens only
                // when the map already has a my-location fix, but the pin choice after it runs
                // either way.
                MainActivity.isMap = true;

                //Trong IF này là khi Click ImageBt Map
                //Hiển thị Map lên, và ấn luôn

                if (mMap.getMyLocation() != null) {
                    // Centres the map on the device fix, so the first reverse-geocoded address is
                    // the user's own position.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(mMap.getMyLocation().getLatitude(),
                                    mMap.getMyLocation().getLongitude()), DEFAULT_ZOOM));

                    imgBtPPselAddr.setVisibility(View.GONE);

                    imgBtPPselAddr2.setVisibility(View.VISIBLE);
                    lloAddressListView.setVisibility(View.GONE);
                    lloAddressMap.setVisibility(View.VISIBLE);


                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // The keyboard is hidden through Address's window token because Address is
                        // the field that had focus in list mode.
                        imm.hideSoftInputFromWindow(Address.getWindowToken(), 0);
                    }
                }

                // Only one of the two pin images should show. If both MainActivity flags are true,
                // the destination branch runs last and its pin wins.
                if (MainActivity.isGettingPickUpAddress) {
                    truotTimDiemDon.setVisibility(View.VISIBLE);
                    truotTimDiemDen.setVisibility(View.GONE);
                }

                if (MainActivity.isGettingDestAddress) {
                    truotTimDiemDon.setVisibility(View.GONE);
                    truotTimDiemDen.setVisibility(View.VISIBLE);
                }
            }
        });

        imgBtPPselAddr2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //Hiển thị List lên, hiển thị His list

                MainActivity.isMap = false;
                // Clearing the text fires the TextWatcher with empty input, which brings the
                // history list back and hides the autocomplete list.
                Address.setText("");
                imgBtPPselAddr.setVisibility(View.VISIBLE);
                imgBtPPselAddr2.setVisibility(View.GONE);
                lloAddressListView.setVisibility(View.VISIBLE);
                lloAddressMap.setVisibility(View.GONE);


            }
        });

        //Nút Xác Nhận
        btnXacNhanDiem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The camera target is the point under the fixed centre pin, which is the location
                // the user dragged to. These locals shadow the latitude and longitude fields.
                final double latitude = mMap.getCameraPosition().target.latitude;
                final double longitude = mMap.getCameraPosition().target.longitude;

                // While getAddress runs, Address holds the non-empty "finding" text, so the
                // isGettingAddress check is what blocks a click that would save a half-looked-up
                // point.
                if (!Address.getText().toString().equals("") && !isGettingAddress) {

                    //Nếu kéo đến vùng cần xác nhận thì dùng Getaddress
                    if (MainActivity.isGettingPickUpAddress) {
                        // The static pickup or destination coordinates are written before
                        // GetAddressTask finishes, so they are set even if that lookup fails.
                        MainActivity.latdxfix = latitude;
                        MainActivity.lngdxfix = longitude;
                    }
                    if (MainActivity.isGettingDestAddress) {
                        MainActivity.latdesfix = latitude;
                        MainActivity.lngdesfix = longitude;
                    }

                    // GetAddressTask resolves the camera target to an address string again,
                    // independently of the text shown in Address, and onSuccess receives that
                    // string. onFailure is empty, so a failed lookup leaves the user on this
                    // screen with nothing saved.
                    GetAddressTask getAddressTask = new GetAddressTask(getApplicationContext(), new OnEventListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            // Type 3 is handed to LuuDiaDiemActivity with the coordinates and
                            // address; types 1 and 2 map to fixed name strings and are saved
                            // directly.
                            if (loai_diachi == MainActivity.ADDR_TYPE_NORMAL) {
                                Intent intentBundle = new Intent(ChonDiaChiLuuActivity.this, LuuDiaDiemActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("loai_diachi", loai_diachi);
                                bundle.putDouble("lat_from_chon", latitude);
                                bundle.putDouble("lng_from_chon", longitude);
                                bundle.putString("address", object);
                                intentBundle.putExtras(bundle);
                                startActivity(intentBundle);
                            } else {
                                // Any loai_diachi other than 1 or 2 reaches this point, including
                                // 0 when no extras arrived, and is saved under the name "unknown".
                                String s = "unknown";
                                switch (loai_diachi) {
                                    case MainActivity.ADDR_TYPE_NHA:
                                        s = getString(R.string.address_nha_rieng);
                                        break;
                                    case MainActivity.ADDR_TYPE_COQUAN:
                                        s = getString(R.string.address_co_quan);
                                        break;
                                }
                                requestSaveAddressToServer(latitude, longitude, object, s, loai_diachi);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                    getAddressTask.execute(latitude, longitude);

                }
            }
        });
        // Stored only here; it is applied to Address after the TextWatcher is attached, so
        // pre-filled text starts a search.
        if (getIntent().hasExtra("Search Text")) {
            preFilledText = getIntent().getStringExtra("Search Text");
        }

        fragmentManager = getSupportFragmentManager();

        // Bound only now, after the click listeners that use it were registered. Those listeners
        // run on user events after onCreate returns, so by then the field is set.
        Address = findViewById(R.id.enter_pickup);

        // The hint and button label follow loai_diachi; for 0 or unknown types the layout's own
        // hint and label stay.
        if (loai_diachi == MainActivity.ADDR_TYPE_NHA) {
            Address.setHint(R.string.address_enter_home_address);
            btnXacNhanDiem.setText(getString(R.string.address_btn_xacnhan));
        }
        if (loai_diachi == MainActivity.ADDR_TYPE_COQUAN) {
            Address.setHint(R.string.address_enter_company_address);
            btnXacNhanDiem.setText(getString(R.string.address_btn_xacnhan));
        }

        if (loai_diachi == MainActivity.ADDR_TYPE_NORMAL) {
            Address.setHint(R.string.address_enter_address);
            btnXacNhanDiem.setText(getString(R.string.address_btn_xacnhan));
        }

        mAutoCompleteList = findViewById(R.id.searchResultLV);
        mHistoryAddress = findViewById(R.id.list_his_addr);
        // The history list appears only when MainActivity has at least one recent address;
        // otherwise the autocomplete list is shown from the start.
        if (MainActivity.arrReAddrList != null && MainActivity.arrReAddrList.size() > 0) {
            ListHisAddrAdapter adapter = new ListHisAddrAdapter(this, MainActivity.arrReAddrList);
            mHistoryAddress.setAdapter(adapter);
        } else {
            mHistoryAddress.setVisibility(View.GONE);
            mAutoCompleteList.setVisibility(View.VISIBLE);
        }


        ///When After Select From Recent Address
        mHistoryAddress.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter shows MainActivity.arrReAddrList itself, so the clicked position
                // indexes the same entry shown in that row.
                double lat = MainActivity.arrReAddrList.get(position).getmLati();
                double lng = MainActivity.arrReAddrList.get(position).getmLong();

                Log.e("test", "CLICK ITEM ");
                if (MainActivity.isGettingPickUpAddress) {
                    MainActivity.latdxfix = lat;
                    MainActivity.lngdxfix = lng;
                }

                if (MainActivity.isGettingDestAddress) {
                    MainActivity.latdesfix = lat;
                    MainActivity.lngdesfix = lng;
                }

                // The stored name is used as the address text, which keeps the commas the adapter
                // splits on for display.
                String diachi = MainActivity.arrReAddrList.get(position).getmName();

                if (loai_diachi == MainActivity.ADDR_TYPE_NORMAL) {
                    Intent intentBundle = new Intent(ChonDiaChiLuuActivity.this, LuuDiaDiemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("loai_diachi", loai_diachi);
                    bundle.putDouble("lat_from_chon", lat);
                    bundle.putDouble("lng_from_chon", lng);
                    bundle.putString("address", diachi);
                    intentBundle.putExtras(bundle);
                    startActivity(intentBundle);
                } else {
                    String s = "unknown";
                    switch (loai_diachi) {
                        case MainActivity.ADDR_TYPE_NHA:
                            s = getString(R.string.address_nha_rieng);
                            break;
                        case MainActivity.ADDR_TYPE_COQUAN:
                            s = getString(R.string.address_co_quan);
                            break;
                    }
                    // Saves under the name chosen by loai_diachi, on the same path as the map and
                    // autocomplete choices.
                    requestSaveAddressToServer(lat, lng, diachi, s, loai_diachi);
                }
            }
        });

        // Below API 23, location permission is granted at install time, so fetching can start at
        // once. On newer releases the request result goes to onRequestPermissionsResult, which
        // updates the map UI rather than calling fetchLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchLocation();
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOC);
            } else {
                fetchLocation();

            }
        }

        Address.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Reads the field itself rather than the s argument; any non-empty text swaps the
                // history list for the autocomplete list and schedules a request.
                if (Address.getText().length() > 0) {
                    mHistoryAddress.setVisibility(View.GONE);
                    mAutoCompleteList.setVisibility(View.VISIBLE);
                    final Runnable run = new Runnable() {
                        public void run() {

                            // The runnable reads Address when it runs, not when it is posted, so
                            // the request uses the text as it stands after the pause.
                            MyApplication.volleyQueueInstance.cancelRequestInQueue(GETPLACESHIT);
                            request = new VolleyJSONRequest(Request.Method.GET, getPlaceAutoCompleteUrl(Address.getText().toString()), null, null, ChonDiaChiLuuActivity.this,
                                    ChonDiaChiLuuActivity.this);
                            request.setTag(GETPLACESHIT);
                            MyApplication.volleyQueueInstance.addToRequestQueue(request);
                        }
                    };
                    // Debounce: only send the autocomplete request after typing pauses
                    if (handler != null) {
                        // Typing "a", "b", "c" within 500 ms posts three runnables. Each keystroke
                        // removes the pending one, so only one request, for "abc", is sent 500 ms
                        // after the last key.
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler = new Handler();
                    }
                    handler.postDelayed(run, 500);
                } else {
                    // Empty text, for example after the list button clears it, restores the
                    // history list.
                    mHistoryAddress.setVisibility(View.VISIBLE);
                    mAutoCompleteList.setVisibility(View.GONE);
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Fires the TextWatcher, so a non-empty "Search Text" extra starts an autocomplete search
        // at once. The caret is then moved to the end of the text.
        Address.setText(preFilledText);
        Address.setSelection(Address.getText().length());
        mAutoCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent();
                // The result is set before the coordinates are resolved; a caller only sees it if
                // this activity finishes, which happens after a successful save.
                intent.putExtra("Location Address", predictions.getPlaces().get(position).getPlaceDesc());
                setResult(CUSTOM_AUTOCOMPLETE_REQUEST_CODE, intent);

                String diachi = predictions.getPlaces().get(position).getPlaceDesc();
                double lat = 0;
                double lng = 0;
                boolean found = false;

                // Forward geocoding asks for up to 5 matches and uses the first. An empty list
                // makes get(0) throw, which lands in the catch below and falls back to the web
                // geocoder.
                Geocoder coder = new Geocoder(ChonDiaChiLuuActivity.this);


                try {

                    List<Address> address = coder.getFromLocationName(diachi, 5);

                    Address location = address.get(0);

                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    found = true;

                    if (MainActivity.isGettingPickUpAddress) {
                        MainActivity.latdxfix = lat;
                        MainActivity.lngdxfix = lng;

                    }
                    if (MainActivity.isGettingDestAddress) {
                        MainActivity.latdesfix = lat;
                        MainActivity.lngdesfix = lng;

                    }
                } catch (Exception e) {
                    Log.d("getFromLocationName", " Error");
                    try {
                        Log.d("getLatLngFromAddress", " Start!");
                        // execute().get() makes the calling thread wait for the background
                        // lookup's result before going on.
                        LatLng desfix = new getLatLngFromAddress().execute(diachi).get();
                        // A null result leaves lat and lng at their initial 0 and the static
                        // coordinates unchanged, and nothing is passed on below.
                        if (desfix != null) {
                            lat = desfix.latitude;
                            lng = desfix.longitude;
                            found = true;
                            if (MainActivity.isGettingPickUpAddress) {
                                MainActivity.latdxfix = lat;
                                MainActivity.lngdxfix = lng;
                            }
                            if (MainActivity.isGettingDestAddress) {
                                MainActivity.latdesfix = lat;
                                MainActivity.lngdesfix = lng;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (!found) {
                    Toast.makeText(getBaseContext(), "Không tìm thấy vị trí của địa chỉ này.", Toast.LENGTH_SHORT).show();
                    return;
                }
                //For Address
                if (loai_diachi == MainActivity.ADDR_TYPE_NORMAL) {
                    Intent intentBundle = new Intent(ChonDiaChiLuuActivity.this, LuuDiaDiemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("loai_diachi", loai_diachi);
                    bundle.putDouble("lat_from_chon", lat);
                    bundle.putDouble("lng_from_chon", lng);
                    bundle.putString("address", diachi);
                    intentBundle.putExtras(bundle);
                    startActivity(intentBundle);
                } else {
                    String s = "unknown";
                    switch (loai_diachi) {
                        case MainActivity.ADDR_TYPE_NHA:
                            s = getString(R.string.address_nha_rieng);
                            break;
                        case MainActivity.ADDR_TYPE_COQUAN:
                            s = getString(R.string.address_co_quan);
                            break;
                    }
                    requestSaveAddressToServer(lat, lng, diachi, s, loai_diachi);
                }

            }


        });
    }

    /**
     * Builds an AddressSavedRequest and posts it through themDiaChiLuu with MainActivity.mToken.
     * The MainActivity flags are set before the call, so they hold when the request returns another
     * status; a failed request clears the saved flag and says so.
     */
    private void requestSaveAddressToServer(double lat, double lng, String address, String name, final int loaidiachi) {
        ApiDataService mApiService;
        mApiService = API.getAPIService();
        AddressSavedRequest body = new AddressSavedRequest(lat, lng, address, name, loaidiachi);
        MainActivity.isChonDiaChiDuocLuu = true;
        // With a name "A" and an address "B", this gives "A, B".
        MainActivity.tenDiaChiDuocLuu = name + ", " + address;
        mApiService.themDiaChiLuu(MainActivity.mToken, body).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                // Only status 1 returns to the existing MainActivity: FLAG_ACTIVITY_CLEAR_TOP
                // removes the activities above it, and this one also finishes. Any other status,
                // or a failure, keeps the user here.
                if (response.body() != null && response.body().getStatus() == 1) {
                    Log.e("LuuDiaDiemActivity", "Luu Dữ liệu OK");
                    Intent myIntent = new Intent(ChonDiaChiLuuActivity.this, MainActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                MainActivity.isChonDiaChiDuocLuu = false;
                Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The action bar's up arrow closes this screen without saving anything.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Catch the home button on device

        if (keyCode == event.KEYCODE_HOME) {
            Log.d("MainActivity", " Home button pressed!");

            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows recent addresses using the autocomplete row layout. Rows are recycled through a
     * ViewHolder kept in the view's tag.
     */
    public class ListHisAddrAdapter extends BaseAdapter {
        Context context;
        List<MainActivity.HisAddress> Places;
        /**
         * A single holder field is shared across getView calls; it is reassigned at the start of
         * each call before it is used.
         */
        ViewHolder holder;

        public ListHisAddrAdapter(Context context, ArrayList<MainActivity.HisAddress> modelsArrayList) {
            this.context = context;
            this.Places = modelsArrayList;
        }

        private Activity mActivity;

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.autocomplete_row, parent, false);
                holder = new ViewHolder();
                holder.iconPlace = v.findViewById(R.id.image);
                holder.name = v.findViewById(R.id.place_name);
                holder.location = v.findViewById(R.id.place_detail);
                holder.addAddr = v.findViewById(R.id.img_stored_addr);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Each row reads the list it was given, which is MainActivity.arrReAddrList, so later
            // changes to that list show up on the next redraw.
            final MainActivity.HisAddress hisAddress = Places.get(position);
            final String strAddr = hisAddress.getmName();
            if (strAddr != null) {
                // "A, B, C" splits into name "A" and detail " B": only the first two parts are
                // shown, and the leading space of the second is kept.
                if (strAddr.contains(",")) {
                    String[] _strAddr = strAddr.split("[,]");
                    Log.d("testfifo", "ABC str1: " + _strAddr[0]);
                    Log.d("testfifo", "ABC str1: " + _strAddr[1]);

                    holder.name.setText(_strAddr[0]);
                    holder.location.setText(_strAddr[1]);
                } else {
                    holder.name.setText(strAddr);
                    holder.location.setText("");
                }

                // Every history row gets the same history icon whatever the address is.
                holder.iconPlace.setImageDrawable(getResources().getDrawable(R.drawable.ic_history));
                holder.addAddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's add button only shows a toast with the entry's latitude.
                        Toast.makeText(getBaseContext(),
                                "Button was clicked for list item " + hisAddress.getmLati(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return v;
        }

        public Object getItem(int position) {
            return Places.get(position);
        }

        public long getItemId(int position) {
            // The position serves as the row id, so ids are not stable if the list is reordered.
            return position;
        }

        public int getCount() {
            return Places.size();
        }

        class ViewHolder {
            TextView name;
            TextView location;
            ImageView iconPlace;
            ImageButton addAddr;

        }

    }


    /**
     * Pads the map 70 dp at top and bottom, converted to pixels by MainActivity.getPixelsFromDp.
     * Equal padding keeps the vertical centre, and so the camera target under the pin, where it
     * was.
     */
    void setPadding() {
        mMap.setPadding(0, MainActivity.getPixelsFromDp(this, 70), 0, MainActivity.getPixelsFromDp(this, 70));
    }


    /**
     * Builds a Places autocomplete URL. The input is URL-encoded as UTF-8, so "ba ria" becomes
     * "ba+ria". Results are biased towards the onCreate fix within a 10000 m radius, and the key
     * is appended after the log line, so the logged URL lacks it.
     */
    public String getPlaceAutoCompleteUrl(String input) {
        StringBuilder urlString = new StringBuilder();
        urlString.append(System.getProperty("taxi.server", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json");
        urlString.append("?input=");
        try {
            urlString
                    .append(URLEncoder.encode(input, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&location=");
        urlString.append(latitude + "," + longitude);// append lat long of
        // current location to
        // show nearby results.
        urlString.append("&radius=10000&language=vn");
        Log.d("FINAL URL:::   ", urlString.toString());
        urlString.append("&key=" + Config.getInstance().getMapService().getKeyGoogle());
        return urlString.toString();
    }


    /**
     * Errors are dropped, and the autocomplete list keeps whatever results it showed before.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Runs on the main thread with the JSON body of the tagged request.
     */
    @Override
    public void onResponse(String response) {
        Log.d("PLACES RESULT:::", response);

        Gson gson = new Gson();
        // predictions is replaced before the list is refreshed, keeping the item-click lookup in
        // step with the rows shown.
        predictions = gson.fromJson(response, PlacePredictions.class);

        // The first response creates and attaches the adapter; later responses replace its
        // contents in place.
        if (mAutoCompleteAdapter == null) {
            mAutoCompleteAdapter = new AutoCompleteAdapter(this, predictions.getPlaces(), this);
            mAutoCompleteList.setAdapter(mAutoCompleteAdapter);
        } else {
            mAutoCompleteAdapter.clear();
            mAutoCompleteAdapter.addAll(predictions.getPlaces());
            mAutoCompleteAdapter.notifyDataSetChanged();
            mAutoCompleteList.invalidate();
        }
    }

    /**
     * Builds a location-only client and replaces the field; fetchLocation connects it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    /**
     * Nothing happens on connect; the last location is read in getDeviceLocation when the map
     * becomes ready.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    /**
     * Runs from onCreate when permission is already held or not needed at runtime.
     */
    public void fetchLocation() {
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    ///MAP
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Cleared first, so any request code other than 1, or an empty or denied result, leaves it
        // false. Only a grant goes on to updateLocationUI, so a refusal is not asked again.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
            }
        }
        if (mLocationPermissionGranted) {
            updateLocationUI();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Every handler that uses mMap depends on this assignment. If the style resource is
        // missing or fails to parse, the error is logged and the map keeps its default style.
        mMap = googleMap;
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_2));
            if (!success) {
                Log.e("adress_map", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("adress_map", "Can't find style. Error: ", e);
        }

        // Prompt the user for permission.
        // Turn on the My Location layer and the related control on the map.
        updateLocationUI();

        // Get the current location of the device and set the position of the map.
        getDeviceLocation();
        // Enabled here unconditionally, even though updateLocationUI and getDeviceLocation may
        // have just turned it off.
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Every camera change starts a new getAddress task with nothing cancelled, so a drag
        // queues several lookups and the Address text shows the result of whichever finishes last.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                Log.d("pushnotification", "lat: " + mMap.getCameraPosition().target.latitude + "; lng: " + mMap.getCameraPosition().target.longitude);

                new getAddress().execute(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);

            }
        });
        // Padding is applied after the initial camera move in getDeviceLocation.
        setPadding();


    }

    /**
     * Calls the web geocoder synchronously on the caller's thread; getAddress calls it from
     * doInBackground. A status below 400 reads the normal stream and anything else reads the error
     * stream. On an I/O or parse failure it returns an empty JSONObject, and the caller's
     * getJSONArray("results") then throws JSONException.
     */
    public JSONObject getLocationInfo(Double httplat, Double httplng) {

        HttpURLConnection conn = null;
        String urls = System.getProperty("taxi.server", "https://maps.google.com") + "/maps/api/geocode/json?latlng=" + httplat + "," + httplng + "&sensor=true";
        Log.d("getLocationInfo", " url: " + urls);

        String result = "";
        try {
            Log.d("getLocationInfo", "Start!");
            URL url = new URL(urls);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream;

            // get stream
            if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                String responseMessage = conn.getResponseMessage();
                Log.d("getLocationInfo", "ResponseMessage :" + responseMessage);
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            // parse stream
            result = getStringFromInputStream(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // parse json
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // convert InputStream to String
    public static String getStringFromInputStream(InputStream stream) {

        // Lines are joined with no separator, so "{\n\"a\":1\n}" becomes "{\"a\":1}", which still
        // parses as JSON. An IOException returns whatever was read before it.
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(stream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Updates the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI() {
        // Returns until onMapReady has assigned mMap; onMapReady and the permission callback both
        // call this again.
        if (mMap == null) {
            return;
        }
        // When permission is missing, the request dialog is only started here; the rest of this
        // method runs with the current flag, and the dialog's answer arrives later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

        if (mLocationPermissionGranted) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Clearing the last location makes a later getDeviceLocation fall back to
            // mDefaultLocation unless a fresh fix is read.
            mLastLocation = null;
        }
    }

    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    private void getDeviceLocation() {

        // Same check as updateLocationUI; without permission it starts a request and continues
        // with the flag's current value.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

        // The client answers only once connected; until then the camera takes the default position.
        if (mLocationPermissionGranted && mGoogleApiClient.isConnected()) {
            // getLastLocation can return null, for example when no fix is cached yet, and that
            // sends the camera to the default position below.
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
        }

        // Set the map's camera position to the current location of the device.
        if (mLastLocation != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude()), DEFAULT_ZOOM));
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            Log.d("testmapaddress", "Current location is null. Using defaults.");
            // Without a known location the my-location button is disabled, so only dragging can
            // move the map.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, DEFAULT_ZOOM));
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Reverse-geocodes one camera centre and writes the address into Address on the main thread,
     * setting isGettingAddress around the work.
     */
    public class getAddress extends AsyncTask<Double, Void, String> {
        String resultAddress = "";
        String errorMessage = "";

        @Override
        protected String doInBackground(Double... params) {
            // Parameters arrive as latitude then longitude, the order used by every execute call
            // in this class.
            Double lat = params[0];
            Double lng = params[1];

            Log.i("Delay:", "Delayed funtion start!");
            // Waits up to 5 × 100 ms before geocoding. onPreExecute has just set isGettingAddress,
            // so the loop normally runs in full; it stops early only when another task's
            // onPostExecute has cleared the flag.
            for (int i = 0; i < 5; i++)
                try {
                    Thread.sleep(100);
                    Log.i("Delay by Thread:", "Runningin loop number: " + i);
                    if (!isGettingAddress) {
                        break;
                    }
                } catch (InterruptedException e) {
                    Log.i("Delay by Thread:", "Interupt!");
                }

            // Android's Geocoder with the default locale, asking for one result. On I/O or
            // argument errors, addresses stays null and the web fallback below is used.
            Geocoder geocoder = new Geocoder(ChonDiaChiLuuActivity.this, Locale.getDefault());
            List<Address> addresses = null;
            Log.d("Geocoder", "doInBackground. ");
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);
                Log.d("Geocoder", "doInBackground. get Address: " + addresses);
            } catch (IOException ioException) {
                errorMessage = "Service Not Available";
                Log.e("Geocoder", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Geocoder", errorMessage + ". " +
                        "Latitude = " + lat + ", Longitude = " +
                        lng, illegalArgumentException);
            }
            // The fallback reads results[0].formatted_address from the web JSON. If that lookup
            // fails too, resultAddress stays "" and Address is cleared.
            if (addresses == null || addresses.size() == 0) {
                // Fall back to the web geocoding service
                Log.e("Geocoder", "Get address direct fromm google");
                JSONObject locationInfo = getLocationInfo(lat, lng);
                String location_string = "";
                try {
                    location_string = locationInfo.getJSONArray("results").
                            getJSONObject(0).getString("formatted_address");
                    Log.d("Geocoder", "formattted address:" + location_string);
                    resultAddress = location_string;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Only the first address line of the first result is used.
                resultAddress = addresses.get(0).getAddressLine(0);

            }
            return resultAddress;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // setText fires the TextWatcher: non-empty text schedules an autocomplete search and
            // swaps the lists, which the user does not see while the list layout is hidden in map
            // mode.
            Address.setText(result);
            isGettingAddress = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isGettingAddress = true;
            // The placeholder text is non-empty, so the confirm button's text check passes and
            // only isGettingAddress blocks it.
            Address.setText(R.string.address_finding);
        }

    }

    /**
     * Forward-geocodes an address through the web geocoder and returns its coordinates, or null on
     * any failure.
     */
    private class getLatLngFromAddress extends AsyncTask<String, Void, LatLng> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected LatLng doInBackground(String... params) {
            // Only spaces are escaped, so "a b c" becomes "a%20b%20c"; other characters go into
            // the URL as they are.
            String address2find_url = params[0].replaceAll(" ", "%20");
            String str_url = System.getProperty("taxi.server", "https://maps.google.com") + "/maps/api/geocode/json?address=" + "%s&sensor=false";
            str_url = String.format(str_url, address2find_url);
            HttpURLConnection conn = null;
            InputStream inputStream;

            LatLng mLatLng = null;
            Log.d("getLatLngFromAddress", " url: " + str_url);
            try {
                Log.d("getLatLngFromAddress: ", "Start!");
                URL url = new URL(str_url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // get stream
                if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    String responseMessage = conn.getResponseMessage();
                    Log.d("getLatLngFromAddress", " ResponseMessage :" + responseMessage);
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                    Log.d("inputStream", inputStream + "");
                    return mLatLng;

                }

                // parse stream
                BufferedReader reader = null;
                StringBuffer response = new StringBuffer();
                try {
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (response.toString() == null) {
                    Log.d("response", response + "");
                    return mLatLng;
                } else {

                    Log.d("response", response + "");
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Reads results[0].geometry.location. A missing result or key throws, the
                    // catch below swallows it, and null is returned.
                    double plnresult = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .getDouble("lng");
                    double platresult = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .getDouble("lat");
                    LatLng latLng = new LatLng(platresult, plnresult);
                    return latLng;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return mLatLng;

        }

        @Override
        protected void onPostExecute(LatLng mLatLng) {
            super.onPostExecute(mLatLng);
            // Clears the flag on the main thread once the task is done, even though the caller
            // already has the value through get().
            isGettingAddress = false;

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleManager, so getString and the other resource
        // lookups in this activity use the locale it supplies.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

}
