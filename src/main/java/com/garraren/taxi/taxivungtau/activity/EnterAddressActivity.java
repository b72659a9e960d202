/*
 * Lets the rider choose a pickup or destination address and returns the chosen text to the calling
 * screen. There are four sources: the saved home/work list, the recent-history list, Places
 * autocomplete typed into a text box, or dragging a map whose centre is reverse-geocoded. Whether
 * the choice is for pickup or destination comes from MainActivity's static isGettingPickUpAddress
 * and isGettingDestAddress flags. Each selection writes its coordinates into MainActivity's static
 * lat/lng fields, then calls setResult with a code naming the source, then finishes. Typing is
 * debounced through a Handler into a Volley request answered by onResponse, and each map move
 * starts a getAddress task that tries Geocoder and then an HTTP geocode call.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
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

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.garraren.taxi.taxivungtau.models.Config;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedResponse;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own Volley listener, so autocomplete replies arrive in onResponse and
 * onErrorResponse here. The map is delivered through onMapReady. The GoogleApiClient callbacks are
 * implemented but have empty bodies.
 */
public class EnterAddressActivity extends BaseActivity implements OnMapReadyCallback, Response.Listener<String>, Response.ErrorListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Camera target used by getDeviceLocation when no last known device location is available.
     */
    private final LatLng mDefaultLocation = new LatLng(10.8523341,106.2106085);
    /**
     * Zoom level used by getDeviceLocation. The button and FAB handlers pass the literal 15
     * instead.
     */
    private static final int DEFAULT_ZOOM = 15;
    private static final int MY_PERMISSIONS_REQUEST_LOC = 1;
    /**
     * Request code passed to every requestPermissions call here and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static ArrayList<MainActivity.HisAddress> arrReAddrList = null;
    /**
     * These two panels are shown one at a time. The list panel is visible in list mode and the map
     * panel in map mode, and the two image buttons swap between them.
     */
    LinearLayout lloAddressListView;
    RelativeLayout lloAddressMap;
    private Location mLastLocation;
    private ListView mAutoCompleteList, mHistoryAddress;
    private AutoCompleteAdapter mAutoCompleteAdapter;
    private ListView mNhaCoquanList;
    private EditText nhapDiemDon, nhapDiemDen;
    /**
     * Rows of the saved-address list. Slot 0 is home, slot 1 is work and slot 2 is the "add saved
     * address" entry. A row whose latitude is 0 is a placeholder, not a stored address.
     */
    List<AddressSavedResponse> fixedListAddr = new ArrayList<>();
    private ImageButton imgBtPPselAddr, imgBtPPselAddr2;
    private Button btnXacNhanDiem;
    private ImageView truotTimDiemDon, truotTimDiemDen;
    private ImageView searchBtn;
    /**
     * Set to true by updateLocationUI and getDeviceLocation when the permission check passes. It
     * is reset to false only in onRequestPermissionsResult.
     */
    private boolean mLocationPermissionGranted;
    private GoogleMap mMap;
    private FragmentManager fragmentManager;
    private String preFilledText;
    private VolleyJSONRequest request;
    /**
     * Last parsed autocomplete reply. The suggestion click handler indexes its place list by row
     * position, which works because the adapter is filled from the same list.
     */
    private PlacePredictions predictions;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Volley tag put on every autocomplete request, so a newer keystroke can cancel requests still
     * queued.
     */
    private String GETPLACESHIT = "places_hit";
    /**
     * Created lazily on the first non-empty keystroke and reused to cancel the previous pending
     * search.
     */
    private Handler handler;
    /**
     * Copied from MainActivity's pickup coordinates in onCreate and sent as the location bias in
     * getPlaceAutoCompleteUrl.
     */
    double latitude; // latitude
    double longitude; // longitude
    /**
     * Result codes passed to setResult so the caller can tell the source: 2 means autocomplete, 3
     * means history, TRUOT_MAP_ADDRESS_REQUEST_CODE (4) means map, and the literal 5 means the
     * saved list.
     */
    private int CUSTOM_AUTOCOMPLETE_REQUEST_CODE = 2;
    private int HISTORY_ADDRESS_REQUEST_CODE = 3;
    /**
     * The field has the same name as the imported android.location.Address type. Where a type is
     * expected, such as List<Address> in getAddress, Java still resolves the name to the type.
     */
    private EditText Address;
    String myProvine = "";
    ArrayAdapter<MainActivity.HisAddress> adapter = null;
    /**
     * True from a getAddress task's onPreExecute until some task's onPostExecute. While it is true
     * the confirm button ignores taps, and a task's start-up delay loop reads it.
     */
    private boolean isGettingAddress = false;
    private final static int TRUOT_MAP_ADDRESS_REQUEST_CODE = 4;
    private ActionBar actionBar;
    private View viewNhaCoQuan;
    private ListNhaCoQuanAdapter adapterListCoQuan;
    public FloatingActionButton FAB;

    /**
     * Value object holding a name, coordinates, an address type and an added flag. All fields are
     * set once in the constructor and exposed only through getters.
     */
    public static class RiengAddress{
        private String mName;
        private double mLati;
        private double mLong;
        private int loaiDiaChi;
        private boolean isAdded;

        public RiengAddress(String mName, double mLati, double mLong,int loaiDiaChi,boolean isAdded) {
            this.mName = mName;
            this.mLati = mLati;
            this.mLong = mLong;
            this.loaiDiaChi = loaiDiaChi;
            this.isAdded = isAdded;
        }

        public String getmName() {
            return mName;
        }

        public double getmLati() {
            return mLati;
        }

        public double getmLong() {
            return mLong;
        }
        public boolean isAdded() {
            return isAdded;
        }
        public int getLoaiDiaChi() {
            return loaiDiaChi;
        }
    }

    /**
     * Passes the base context through LocaleManager.setLocale before it is attached, so resource
     * lookups in this activity go through the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * Builds the saved-address rows. It first inserts three placeholders with latitude 0, then
     * overwrites slot 0 or slot 1 with any saved entry of type 1 or 2, and renames that entry. It
     * then binds a fresh adapter. fixedListAddr must be empty on entry; deleteAddress clears it
     * before reloading so that the inserts at indices 0..2 land on the intended slots.
     */
    public void themDiaChi(){
        AddressSavedResponse themDiaChiNha =new AddressSavedResponse(
                0,0,"",
                getString(R.string.address_them_dia_chi_nha),
                MainActivity.ADDR_TYPE_NHA);
        fixedListAddr.add(0,themDiaChiNha);
        AddressSavedResponse themDiaChiCoQuan =new AddressSavedResponse(
                0,0,"",
                getString(R.string.address_them_dia_chi_co_quan),
                MainActivity.ADDR_TYPE_COQUAN);
        fixedListAddr.add(1,themDiaChiCoQuan);
        AddressSavedResponse themDiaChi =new AddressSavedResponse(
                0,0,"",
                getString(R.string.address_them_dia_chi_da_luu),
                MainActivity.ADDR_TYPE_NORMAL);
        fixedListAddr.add(2,themDiaChi);
        // If several saved entries share type 1 (or type 2), the last one in
        // MainActivity.listThemDiaChi ends up in that slot.
        for (AddressSavedResponse ele : MainActivity.listThemDiaChi) {
            if (ele.getLoaiDiaChi() == MainActivity.ADDR_TYPE_NHA){
                ele.setName(getString(R.string.address_nha_rieng));
                fixedListAddr.set(0,ele);
            }
            if (ele.getLoaiDiaChi() == MainActivity.ADDR_TYPE_COQUAN){
                ele.setName(getString(R.string.address_co_quan));
                fixedListAddr.set(1,ele);
            }
        }

        // Entries of type 3 are not shown in this list. They are collected anew in
        // MainActivity.listThemDiaChiKhac for other screens to read.
        MainActivity.listThemDiaChiKhac.clear();
        for (AddressSavedResponse ele : MainActivity.listThemDiaChi) {
            if (ele.getLoaiDiaChi() == MainActivity.ADDR_TYPE_NORMAL) {
                MainActivity.listThemDiaChiKhac.add(ele);
            }
        }

        mNhaCoquanList =  findViewById(R.id.list_nha_coquan_addr);

        // A new adapter is created on every call, so a reload after a delete binds the rebuilt
        // fixedListAddr.
        adapterListCoQuan = new ListNhaCoQuanAdapter(this, fixedListAddr);
        mNhaCoquanList.setAdapter(adapterListCoQuan);
        mNhaCoquanList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Only the home and work rows can be deleted, and only when they hold a stored
                // address (latitude not 0). Placeholders and the "add" row ignore long presses.
                if(pos == 0 || pos == 1)
                {
                    if  (fixedListAddr.get(pos).getLat() != 0) {


                        new android.app.AlertDialog.Builder(EnterAddressActivity.this)
                                .setMessage(String.format(getString(R.string.address_ban_muon_xoa_dia_chi)))
                                .setPositiveButton("Xoá", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes by the server id of the row that was
                                        // long-pressed. The list is rebuilt when the delete
                                        // succeeds.
                                        deleteAddress(fixedListAddr.get(pos).getId());
                                    }
                                })

                                .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                                .show();
                    }
                }

                // Returning true consumes the long press, so the click listener below does not
                // also fire for the same touch.
                return true;
            }
        });
        mNhaCoquanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Row 2 is always the "add saved address" entry and opens ThemDiaChiActivity.
                if (pos == 2){
                    Log.e("test","CLICK ITEM ");
                    Intent intent = new Intent(EnterAddressActivity.this, ThemDiaChiActivity.class);
                    startActivity(intent);
                }
                else if(fixedListAddr.get(pos).getLat() == 0){
                    goToChonDiaChi(pos+1);
                }
                else{
                    // The two mode flags are checked independently, so the coordinates go to
                    // whichever of pickup or destination is active.
                    if (MainActivity.isGettingPickUpAddress){
                        MainActivity.latdxfix = fixedListAddr.get(pos).getLat();
                        MainActivity.lngdxfix = fixedListAddr.get(pos).getLng();
                    }
                    if (MainActivity.isGettingDestAddress){
                        MainActivity.latdesfix = fixedListAddr.get(pos).getLat();
                        MainActivity.lngdesfix = fixedListAddr.get(pos).getLng();
                    }

                    Intent intent = new Intent();
                    // The returned text is the label followed by the stored address, for example
                    // "Home, 5 Main St".
                    intent.putExtra("Location Address", fixedListAddr.get(pos).getName() +", "+ fixedListAddr.get(pos).getDiaChi());
                    setResult(5, intent);
                    finish();
                }
            }
        });
    }
    /**
     * Sets up the custom action bar and asks for the map asynchronously, builds the location
     * client, then wires the buttons and lists. The order matters in one place: the prefilled
     * search text is applied only after the TextWatcher is attached, so a caller-supplied query
     * triggers a search immediately. The listeners registered before Address is assigned only
     * dereference it when tapped, which is after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_address);
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_view);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.WHITE);
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The autocomplete bias always uses the pickup coordinates as they were when this screen
        // opened, even when a destination is being chosen.
        latitude = MainActivity.latdxfix;
        longitude = MainActivity.lngdxfix;


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.address_map);
        // onMapReady runs later, so mMap stays null until then. The map-mode button checks for
        // null before using it.
        mapFragment.getMapAsync(EnterAddressActivity.this);
        // enableAutoManage ties this client's connect and disconnect to the activity lifecycle.
        // fetchLocation later replaces the field with a second client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
            mGoogleApiClient.connect();

        btnXacNhanDiem = findViewById(R.id.btn_xacnhandiem);
        lloAddressListView = findViewById(R.id.llo_address_listview);
        lloAddressMap = findViewById(R.id.llo_address_map);
        // The screen always opens in list mode. The map panel appears only through imgBtPPselAddr.
        lloAddressListView.setVisibility(View.VISIBLE);
        lloAddressMap.setVisibility(View.GONE);

        nhapDiemDon = actionBar.getCustomView().findViewById(R.id.enter_pickup);
        nhapDiemDen = actionBar.getCustomView().findViewById(R.id.enter_dest);
        imgBtPPselAddr = actionBar.getCustomView().findViewById(R.id.img_getaddr_type);
        imgBtPPselAddr2 = actionBar.getCustomView().findViewById(R.id.img_getaddr_type2);
        truotTimDiemDon = findViewById(R.id.locate_image_pickup);
        truotTimDiemDen = findViewById(R.id.locate_image_dest);
        FAB = findViewById(R.id.myLocationButton);
        userLocationFAB();
        // isMap is false in list mode and true in map mode. The two image-button handlers flip it.
        MainActivity.isMap = false;
        // Reads MainActivity.listThemDiaChi, so the saved addresses must already be loaded when
        // this activity starts.
        themDiaChi();
        imgBtPPselAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to map mode. The camera is centred on MainActivity's map location at
                // zoom 15 when it has one, the button pair and panels are swapped, and the keyboard
                // is hidden. The panel swap happens only if this screen's map is ready.
                MainActivity.isMap=true;
                if(mMap != null){
                    if (MainActivity.mMap.getMyLocation() != null)
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(MainActivity.mMap.getMyLocation().getLatitude(), MainActivity.mMap.getMyLocation().getLongitude())
                            , 15));
                    imgBtPPselAddr.setVisibility(View.GONE);
                    imgBtPPselAddr2.setVisibility(View.VISIBLE);
                    lloAddressListView.setVisibility(View.GONE);
                    lloAddressMap.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(Address.getWindowToken(), 0);
                    }
                }
                // Shows the centre marker image that matches the current mode, pickup or
                // destination.
                if(MainActivity.isGettingPickUpAddress){
                    truotTimDiemDon.setVisibility(View.VISIBLE);
                    truotTimDiemDen.setVisibility(View.GONE);
                }
                if (MainActivity.isGettingDestAddress){
                    truotTimDiemDon.setVisibility(View.GONE);
                    truotTimDiemDen.setVisibility(View.VISIBLE);
                }

            }
        });

        imgBtPPselAddr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to list mode. Clearing the text goes through the TextWatcher's empty
                // branch, which shows the history list again.
                MainActivity.isMap = false;
                Address.setText("");
                imgBtPPselAddr.setVisibility(View.VISIBLE);
                imgBtPPselAddr2.setVisibility(View.GONE);
                lloAddressListView.setVisibility(View.VISIBLE);
                lloAddressMap.setVisibility(View.GONE);
            }
        });

        btnXacNhanDiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms only when there is text and no reverse-geocode is in flight. Without
                // the second check, the "finding" placeholder written by onPreExecute could be
                // returned as the address.
                if (!(Address.getText().toString().equals("")) && (!isGettingAddress) )
                {
                    if(MainActivity.isGettingPickUpAddress){
                         // The stored coordinates are the camera target, meaning the map centre
                         // under the marker, not the coordinates of the geocoded result.
                         MainActivity.latdxfix = mMap.getCameraPosition().target.latitude;
                         MainActivity.lngdxfix = mMap.getCameraPosition().target.longitude;
                    }

                    if (MainActivity.isGettingDestAddress){
                        MainActivity.latdesfix = mMap.getCameraPosition().target.latitude;
                        MainActivity.lngdesfix = mMap.getCameraPosition().target.longitude;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Location Address", Address.getText().toString());
                    setResult(TRUOT_MAP_ADDRESS_REQUEST_CODE, intent);
                    finish();
                }


            }
        });


        // Optional query from the caller. When it is absent, preFilledText stays null, and the
        // setText(null) call below leaves the box empty.
        if (getIntent().hasExtra("Search Text")) {
            preFilledText = getIntent().getStringExtra("Search Text");
        }
        fragmentManager = getSupportFragmentManager();
        Address = findViewById(R.id.enter_pickup);
        // The hint and the confirm-button label follow the same mode flags as the result handling.
        if(MainActivity.isGettingPickUpAddress){
            Address.setHint(R.string.enter_pickup);
            btnXacNhanDiem.setText(R.string.xac_nhan_diem_don);
        }
        if (MainActivity.isGettingDestAddress) {
            Address.setHint(R.string.enter_dest);
            btnXacNhanDiem.setText(R.string.xac_nhan_diem_den);
        }
        mAutoCompleteList = findViewById(R.id.searchResultLV);
        mHistoryAddress = findViewById(R.id.list_his_addr);
        // The history list is shown only when MainActivity.arrReAddrList has entries. Otherwise
        // the autocomplete list takes its place.
        if ((MainActivity.arrReAddrList!=null) && (MainActivity.arrReAddrList.size() > 0)){
            ListHisAddrAdapter adapter;
            adapter = new ListHisAddrAdapter(this, MainActivity.arrReAddrList);
            mHistoryAddress.setAdapter(adapter);
        }
        else{
            mHistoryAddress.setVisibility(View.GONE);
            mAutoCompleteList.setVisibility(View.VISIBLE);
        }
        // A history pick returns the stored name with result code 3, after copying that entry's
        // coordinates into the active pickup or destination fields.
        mHistoryAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("test","CLICK ITEM ");
                if (MainActivity.isGettingPickUpAddress){
                    MainActivity.latdxfix = MainActivity.arrReAddrList.get(position).getmLati();
                    MainActivity.lngdxfix = MainActivity.arrReAddrList.get(position).getmLong();
                }
                if (MainActivity.isGettingDestAddress){
                    MainActivity.latdesfix = MainActivity.arrReAddrList.get(position).getmLati();
                    MainActivity.lngdesfix = MainActivity.arrReAddrList.get(position).getmLong();
                }

                Intent intent = new Intent();
                intent.putExtra("Location Address",  MainActivity.arrReAddrList.get(position).getmName());
                setResult(HISTORY_ADDRESS_REQUEST_CODE, intent);
                finish();
            }
        });
        // Below Android M, location permission is granted at install time, so the client can be
        // connected directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchLocation();
        }
        else{
            // On M and later, the permission answer arrives in onRequestPermissionsResult, which
            // re-applies the map's location UI.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            } else {
                fetchLocation();
            }
        }
        Address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, final int start, int before, final int count) {
                // Non-empty text shows suggestions and schedules a search. Empty text hides the
                // suggestions and shows history instead.
                if (Address.getText().length()>0) {
                    mHistoryAddress.setVisibility(View.GONE);
                    mAutoCompleteList.setVisibility(View.VISIBLE);
                    // Debounce: only the last change within 500 ms fires a request
                    final Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            // Drops any earlier autocomplete request still queued, so an older
                            // reply cannot replace suggestions for newer text.
                            MyApplication.volleyQueueInstance.cancelRequestInQueue(GETPLACESHIT);
                            // The URL is built from the box's text when the runnable fires, not
                            // from the text at the keystroke that scheduled it.
                            request = new VolleyJSONRequest(
                                    Request.Method.GET, getPlaceAutoCompleteUrl(Address.getText().toString()),
                                    null, null, EnterAddressActivity.this, EnterAddressActivity.this);
                            request.setTag(GETPLACESHIT);
                            MyApplication.volleyQueueInstance.addToRequestQueue(request);
                        }
                    };
                    // removeCallbacksAndMessages(null) discards the pending search. For example,
                    // typing "abc" within 300 ms leaves one request, sent 500 ms after the "c".
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    else
                        handler = new Handler();
                    handler.postDelayed(run, 500);
                    return;
                }
                else{
                    mHistoryAddress.setVisibility(View.VISIBLE);
                    mAutoCompleteList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Done after the watcher is attached, so a non-empty prefilled query starts a search at
        // once.
        Address.setText(preFilledText);
        // Places the cursor after the prefilled text, so further typing appends to it.
        Address.setSelection(Address.getText().length());
        mAutoCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from predictions, which holds the reply that filled the adapter, so the
                // row position selects the matching place.
                intent.putExtra("Location Address", predictions.getPlaces().get(position).getPlaceDesc());
                setResult(CUSTOM_AUTOCOMPLETE_REQUEST_CODE, intent);
                finish();
            }
        });
    }
    /**
     * Recentres the map on the map's own location at zoom 15. Nothing happens while that location
     * is still unknown.
     */
    private void userLocationFAB() {
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mMap.getMyLocation() != null){
                    CameraUpdate mcameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()), 15);
                    mMap.moveCamera(mcameraUpdate);
                }
            }
        });
    }
    /**
     * Asks the server to delete saved address Id. Only an HTTP success whose body status is 1
     * shows a toast and triggers a reload. Other responses and failures leave the list as it was.
     */
    private void deleteAddress(final int Id){
        ApiDataService mApiService = API.getAPIService();
        Call<GeneralResponse> callDelete = mApiService.xoaDiaChi(MainActivity.mToken, Id);
        callDelete.enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getStatus() == 1){
                    Toast.makeText(getBaseContext(),"Xoá địa chỉ thành công.",Toast.LENGTH_SHORT).show();
                    // fixedListAddr is emptied before the refresh, so the list never holds rows
                    // it was not told of, and the themDiaChi call reached through getDiaChiLuu
                    // re-inserts the placeholders at indices 0..2.
                    fixedListAddr.clear();
                    adapterListCoQuan.notifyDataSetChanged();
                    getDiaChiLuu();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Reloads the saved addresses. Both static lists are cleared first, then listThemDiaChi is
     * replaced by the reply and the rows are rebuilt through themDiaChi, with the placeholders
     * alone when no address is left. A reply without a body changes nothing.
     */
    public void getDiaChiLuu(){
        ApiDataService mApiService = API.getAPIService();
        mApiService.getDiaChiLuu(MainActivity.mToken).enqueue(new retrofit2.Callback<List<AddressSavedResponse>>() {
            @Override
            public void onResponse(Call<List<AddressSavedResponse>> call, retrofit2.Response<List<AddressSavedResponse>> response) {
                if (response.body() != null) {
                    MainActivity.listThemDiaChi.clear();
                    MainActivity.listThemDiaChiKhac.clear();
                    MainActivity.listThemDiaChi = response.body();
                    themDiaChi();
                }
            }

            @Override
            public void onFailure(Call<List<AddressSavedResponse>> call, Throwable t) {
            }
        });
    }
    /**
     * Opens ChonDiaChiLuuActivity with the slot type under "loai_diachi". It does not wait for a
     * result.
     */
    private void goToChonDiaChi(int loaidiachi){
        Intent intentBundle = new Intent(this, ChonDiaChiLuuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("loai_diachi",loaidiachi);
        intentBundle.putExtras(bundle);
        this.startActivity(intentBundle);
    }
    private void handleAddAddress(AddressSavedResponse Address){

    }


    /**
     * Row adapter over MainActivity.HisAddress entries. Text, icon and button are bound when a row
     * view is first inflated.
     */
    public class ListHisAddrAdapter extends BaseAdapter {
        Context context;
        List<MainActivity.HisAddress> Places;
        ViewHolder holder;
        private Activity mActivity;

        public ListHisAddrAdapter(Context context, ArrayList<MainActivity.HisAddress> modelsArrayList) {

            this.context = context;
            this.Places = modelsArrayList;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.autocomplete_row, parent,
                        false);

                holder = new ViewHolder();
                holder.iconPlace = rowView.findViewById(R.id.image);
                holder.name = rowView.findViewById(R.id.place_name);
                holder.location = (TextView) rowView
                        .findViewById(R.id.place_detail);
                holder.addAddr = (ImageButton) rowView
                        .findViewById(R.id.img_stored_addr);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Each row is bound on every call, so a reused view shows its own entry.

            final MainActivity.HisAddress hisAddress = Places.get(position);
            String strAddr = hisAddress.getmName();
            if (strAddr != null) {
                // Splits on every comma and shows the first two pieces. For example, "12 Main
                // St, Ward 1, City" gives the name "12 Main St" and the detail " Ward 1".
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
                holder.iconPlace.setImageDrawable(getResources().getDrawable(R.drawable.ic_history));

                // The row's side button only shows a toast with the entry's latitude.
                holder.addAddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getBaseContext(),"Button was clicked for list item " + hisAddress.getmLati(), Toast.LENGTH_SHORT).show();
                    }
                });

            }


            return rowView;
        }

        @Override
        public Object getItem(int position) {
            return Places.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the row position, matching how the click handlers index the backing
            // list.
            return position;
        }

        @Override
        public int getCount() {
            return Places.size();
        }

        class ViewHolder {
            TextView name, location;
            ImageView iconPlace;
            ImageButton addAddr;

        }

    }
    /**
     * Row adapter for the saved-address list. The icon is chosen by address type (1 home, 2 work,
     * 3 saved), and the detail line shows the stored address up to its first comma.
     */
    public class ListNhaCoQuanAdapter extends BaseAdapter {
        Context context;
        List<AddressSavedResponse> Places;
        ViewHolder holder;
        private Activity mActivity;
        public ListNhaCoQuanAdapter(Context context, List<AddressSavedResponse> modelsArrayList) {

            this.context = context;
            this.Places = modelsArrayList;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.autocomplete_row, parent,
                        false);

                holder = new ViewHolder();
                holder.iconPlace = rowView.findViewById(R.id.image);
                holder.name = rowView.findViewById(R.id.place_name);
                holder.location = (TextView) rowView
                        .findViewById(R.id.place_detail);
                holder.addAddr = (ImageButton) rowView
                        .findViewById(R.id.img_stored_addr);


                rowView.setTag(holder);

               final AddressSavedResponse riengAddress = Places.get(position);
               String addressName = riengAddress.getName();
                String itemAddr ;
                String addr = riengAddress.getDiaChi();
                if (addr != null) {
                    // For example, "5 Main St, Ward 2" becomes the detail text "5 Main St". An
                    // address with no comma is shown whole.
                    if (addr.contains(",")) {
                        String[] _strAddr = addr.split("[,]");
                        Log.d("testfifo", "ABC str1: " + _strAddr[0]);
                        Log.d("testfifo", "ABC str1: " + _strAddr[1]);

                        itemAddr = _strAddr[0];
                    } else {
                        itemAddr = addr;
                    }

                    if (riengAddress.getLoaiDiaChi() == MainActivity.ADDR_TYPE_NHA) {
                        holder.iconPlace.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
                        holder.name.setText(addressName);
                        holder.location.setText(itemAddr);
                    } else if (riengAddress.getLoaiDiaChi() == MainActivity.ADDR_TYPE_COQUAN) {
                        holder.iconPlace.setImageDrawable(getResources().getDrawable(R.drawable.ic_coquan));
                        holder.name.setText(addressName);
                        holder.location.setText(itemAddr);
                    } else if (riengAddress.getLoaiDiaChi() == MainActivity.ADDR_TYPE_NORMAL) {

                        // Type 3 rows show only their label, and their side button calls
                        // handleAddAddress with that entry.
                        holder.iconPlace.setImageDrawable(getResources().getDrawable(R.drawable.ic_luudiachi));
                        holder.location.setVisibility(View.GONE);
                        holder.name.setText(addressName);

                        holder.addAddr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleAddAddress(riengAddress);
                            }
                        });
                    }
                    // Placeholders (latitude 0) have no stored address, so their detail line is
                    // hidden.
                    if(riengAddress.getLat() == 0) {
                        holder.location.setVisibility(View.GONE);
                    }
                }

            } else {
                holder = (ViewHolder) rowView.getTag();
            }


            return rowView;
        }

        @Override
        public Object getItem(int position) {
            return Places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return Places.size();
        }
        class ViewHolder {
            TextView name, location;
            ImageView iconPlace;
            ImageButton addAddr;

        }

    }

    /**
     * Adds 150 dp of padding at the top and bottom, converted to pixels by
     * MainActivity.getPixelsFromDp. Because the two are equal, the centre of the padded area stays
     * at the view's centre, so the camera target remains under the middle of the screen.
     */
    void setPadding() {
        mMap.setPadding(0, MainActivity.getPixelsFromDp(this, 150), 0, MainActivity.getPixelsFromDp(this, 150));
    }

    /**
     * Builds the Places autocomplete request URL. The text is UTF-8 URL-encoded and results are
     * biased to a 10000 m radius around the stored coordinates; for example, latitude 10.5 and
     * longitude 107.1 give "&location=10.5,107.1&radius=10000". If encoding throws, the input
     * parameter is left empty.
     */
    public String getPlaceAutoCompleteUrl(String input) {
        StringBuilder urlString = new StringBuilder();
        urlString.append(System.getProperty("taxi.server", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json");
        urlString.append("?input=");
        try {
            urlString.append(URLEncoder.encode(input, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&location=");
        urlString.append((latitude) + "," + (longitude));
        urlString.append("&radius=" + 10000);
        urlString.append("&language=vn");
        // The key is read from the Config singleton's map-service settings on every call.
        urlString.append("&key=" + Config.getInstance().getMapService().getKeyGoogle());

        // The API key is masked so it never reaches the log
        Log.d("FINAL URL:::   ", urlString.toString().replaceAll("&key=[^&]*", "&key=***"));
        return urlString.toString();
    }

    /**
     * Errors are ignored, so the list keeps showing the previous suggestions.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Parses the reply with Gson into predictions. The first reply creates and binds the adapter,
     * and later replies replace its contents in place.
     */
    @Override
    public void onResponse(String response) {
        Log.d("PLACES RESULT:::", response);

        Gson gson = new Gson();
        predictions = gson.fromJson(response, PlacePredictions.class);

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
     * The up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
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
        // On KEYCODE_HOME the activity finishes and then ends the process through System.exit.
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Log.d("MainActivity", " Home button pressed!");
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a second client with only the location API and no auto-manage, and stores it over the
     * one made in onCreate. fetchLocation connects it.
     */
    protected synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Nothing happens on connect. The last location is read once from onMapReady through
     * getDeviceLocation.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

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
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * The flag is reset first, so it ends up true only for this request code with a granted first
     * result. updateLocationUI then applies a grant to the map; a refusal leaves its location layer
     * off and is not asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Make sure it's our original LOCATION request.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
                break;
        }
        if (mLocationPermissionGranted) {
            updateLocationUI();
        }
    }

    /**
     * Stores the map, applies the style, then sets up the location layer and camera. Disabling the
     * built-in location button comes after updateLocationUI and getDeviceLocation, which may
     * enable it, so it always ends up off and the FAB is used instead. The camera listener then
     * starts a reverse-geocode for every camera change.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            // If the style fails to parse or is missing, the error is logged and the map keeps its
            // default style.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_2));

            if (!success) {
                Log.e("adress_map", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("adress_map", "Can't find style. Error: ", e);
        }
        updateLocationUI();
        getDeviceLocation();
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                Log.d("pushnotification", "lat: " + mMap.getCameraPosition().target.latitude + "; lng: " + mMap.getCameraPosition().target.longitude);

                // Every camera change starts a new task for the current map centre, so several
                // tasks can overlap while the map is being dragged.
                new getAddress().execute(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);

            }
        });
        setPadding();
    }

    /**
     * Reverse-geocodes one lat/lng pair into Address. onPreExecute sets isGettingAddress and shows
     * a "finding" text. doInBackground waits briefly, then tries Geocoder and falls back to the
     * HTTP geocode call. onPostExecute writes the result and clears the flag.
     */
    public class getAddress extends AsyncTask<Double, Void, String> {
        String resultAddress = "";
        String errorMessage = "";

        @Override
        protected void onPostExecute(String result) {
            Address.setText(result);
            isGettingAddress = false;

            Log.e("GetAddress", " " + result); // Set text here
        }

        @Override
        protected void onPreExecute() {
            isGettingAddress = true;
            Address.setText(getString(R.string.address_finding));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Double... params) {

            Double lat = params[0];
            Double lng = params[1];
            int i = 0;

            Log.i("Delay:", "Delayed funtion start!");

            // Waits up to 5 × 100 ms. The loop ends early once isGettingAddress is false, which
            // happens when any overlapping task has already posted its result.
            for (; i < 5; i++) {
                try {
                    Thread.sleep(100);
                    Log.i("Delay by Thread:", "Runningin loop number: " + i);
                    if (!isGettingAddress) break;

                } catch (InterruptedException e) {
                    Log.i("Delay by Thread:", "Interupt!");
                }
            }

            Geocoder geocoder;

            geocoder = new Geocoder(EnterAddressActivity.this, Locale.getDefault());

            List<Address> addresses = null;
            Log.d("Geocoder", "doInBackground. ");
            try {
                // Asks Geocoder for at most one result.
                addresses = geocoder.getFromLocation(lat, lng, 1);
                Log.d("Geocoder", "doInBackground. get Address: " + addresses);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e("Geocoder", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Geocoder", errorMessage + ". " +
                        "Latitude = " + lat +
                        ", Longitude = " + lng, illegalArgumentException);
            }

            // Uses the first address line of the single result. If the lookup threw or returned
            // nothing, control falls through to the HTTP geocode.
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getAddressLine(0);
            } else {

                Log.e("Geocoder", "Get address direct fromm google");
                JSONObject locationInfo = getLocationInfo(lat, lng);

                try {
                    // A reply with no "results" array, or an empty one, throws JSONException here.
                    // resultAddress then stays "", the box is blanked, and the confirm button
                    // ignores taps.
                    String formatted_address = locationInfo.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                    Log.d("Geocoder", "formattted address:" + formatted_address);

                    resultAddress = formatted_address;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return resultAddress;
        }
    }

    /**
     * Performs a GET against the geocode endpoint and parses the body. If an IOException occurs,
     * result stays "", new JSONObject("") throws, and an empty object is returned. The caller's
     * getJSONArray("results") then fails and is caught there.
     */
    public JSONObject getLocationInfo(Double httplat, Double httplng) {
        HttpURLConnection urlConnection = null;
        String urls = System.getProperty("taxi.server", "https://maps.google.com") + "/maps/api/geocode/json?latlng=" + httplat + "," + httplng + "&sensor=true";

        Log.d("getLocationInfo", " url: " + urls);
        String result = "";
        try {
            try {

                Log.d("getLocationInfo", "Start!");
                URL url = new URL(urls);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDoInput(true);

                urlConnection.connect();
                InputStream insStream = null;

                // Codes below 400 read the normal stream, for example 200. Codes from 400 up, for
                // example 403, read the error stream, so the body is still parsed.
                if (urlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    String Ms = urlConnection.getResponseMessage();
                    Log.d("getLocationInfo", "ResponseMessage :" + Ms);
                    insStream = urlConnection.getInputStream();
                } else {
                    insStream = urlConnection.getErrorStream();
                }

                result = getStringFromInputStream(insStream);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            // The connection is closed whether reading succeeded or not.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }

    // function to convert InputStream to String
    public static String getStringFromInputStream(InputStream stream) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String responseStr = "";

        try {

            br = new BufferedReader(new InputStreamReader(stream));

            while ((responseStr = br.readLine()) != null) {
                sb.append(responseStr);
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
        responseStr = sb.toString();
        return responseStr;
    }

    /**
     * Does nothing until the map exists. Otherwise it rechecks the permission, asks for it when it
     * is missing, and turns the map's location layer and button on or off to match.
     */
    private void updateLocationUI() {

        if (mMap == null) {
            return;
        }
        // This check can only raise the flag to true. A previously granted value therefore stays
        // true here even if the check now fails.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
        if (mLocationPermissionGranted) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            }

        } else {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mLastLocation = null;

        }

    }

    /**
     * Moves the camera to the fused provider's last known location through the client currently in
     * mGoogleApiClient. If that location is null, for example because there is no fix yet or
     * permission is missing, the camera goes to mDefaultLocation instead. Both cases use
     * DEFAULT_ZOOM.
     */
    private void getDeviceLocation() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

        // The client answers only once connected; until then the camera takes the default position.
        if (mLocationPermissionGranted && mGoogleApiClient.isConnected()) {
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
        }
        // The location button is enabled only when a real device location was found.
        if (mLastLocation != null) {
            mMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(
                                    mLastLocation.getLatitude(),
                                    mLastLocation.getLongitude()),
                            DEFAULT_ZOOM));
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            Log.d("testmapaddress", "Current location is null. Using defaults.");

            mMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(mDefaultLocation, DEFAULT_ZOOM));
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

}
