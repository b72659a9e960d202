/*
 * Lists call-centre names and phone numbers in a ListView, and each row's button opens the phone
 * dialer with that number. The names and numbers come from two string-array resources and are
 * paired by index in onCreate. initTongdai turns each pair into a TongdaiModel and puts it in the
 * static mTongdaiList. CustomsAdapter then draws that shared list through the ViewHolder pattern.
 * TongdaiModel and toadotongdai also carry coordinates and a squared-distance helper, but nothing
 * here sets those coordinates.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;

import java.util.ArrayList;

public class CallCenterActivity extends BaseActivity {

    // DS tổng đài
    private static ArrayList<TongdaiModel> mTongdaiList = new ArrayList<TongdaiModel>();

    /**
     * These are static and set in onCreate. initTongdai reads them, so it has to run after they
     * are loaded.
     */
    private static String[] tenKeyTongdaiArray, sdtKeyTongdaiArray;

    String[] dsTongdai;
    /**
     * 18 is only a starting value. onCreate replaces it with the length of the names array and
     * resizes tongdai to match.
     */
    int sotongdai = 18;
    TongdaiModel tongdai[] = new TongdaiModel[sotongdai];
    boolean setTongdai = false;

    private CustomsAdapter mCustomsAdapter;
    private ListView mListview;

    /**
     * The static list is cleared first, because it outlives each activity instance. Without the
     * clear, reopening the screen would append a second copy of every entry. The phone array must
     * hold at least sotongdai items, or indexing it throws ArrayIndexOutOfBoundsException. For
     * example, three names with three numbers give three models, each pairing name i with phone i.
     */
    private void initTongdai()
    {
        mTongdaiList.clear();

        for (int i = 0; i < sotongdai; i++) {
            TongdaiModel tmpTongdai = new TongdaiModel();
            tmpTongdai.setName(tenKeyTongdaiArray[i]);
            tmpTongdai.setPhone(sdtKeyTongdaiArray[i]);
            mTongdaiList.add(i, tmpTongdai);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tenKeyTongdaiArray = getResources().getStringArray(R.array.dstongdai_ten);
        sdtKeyTongdaiArray = getResources().getStringArray(R.array.dstongdai_sdt);

        // The count follows the names array only, so the two resource arrays have to be kept the
        // same length.
        sotongdai = tenKeyTongdaiArray.length;
        Log.e("sotongdai", "Số tổng đài: " + sotongdai);

        tongdai = new TongdaiModel[sotongdai];

        initTongdai();


        mListview = findViewById(R.id.lvTongdai);

        mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row taps do nothing. Dialing happens only through each row's button.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        Resources res = getResources();
        // The adapter holds a reference to the static list itself, so it draws whatever
        // initTongdai left there.
        mCustomsAdapter = new CustomsAdapter(this, mTongdaiList, res);
        mListview.setAdapter(mCustomsAdapter);


    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("MainActivity", " Home button pressed!");
            finish();
            // System.exit(0) ends the whole process, not just this activity.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
    class toadotongdai {

        public String name1;
        public double lat1;
        public double lng1;
        public String phone1;

        /**
         * This returns the squared straight-line distance in degrees, with no square root taken.
         * For example, offsets of 0.03 and 0.04 give 0.0025. That is enough to compare which point
         * is nearer.
         */
        public double kcach1(double lat0, double lng0) {
            return Math.pow((lat1 - lat0), 2) + Math.pow((lng1 - lng0), 2);
        }
    }
    public class TongdaiModel {
        public String name;
        public String phone;
        public double lat;
        public double lng;


        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }


        public void setLat(double Lat) {
            this.lat = Lat;
        }

        public void setLng(double Lng) {
            this.lng = Lng;
        }

        public void setName(String Name) {
            this.name = Name;
        }

        public void setPhone(String Phone) {
            this.phone = Phone;
        }

        /**
         * Same squared distance as kcach1, measured from this model's lat and lng. Both stay 0.0
         * unless setLat and setLng are called.
         */
        public double kcach(double lat0, double lng0) {
            return Math.pow((lat - lat0), 2) + Math.pow((lng - lng0), 2);
        }

    }
    /**
     * Rows are drawn from the list passed to the constructor, read by position. Each inflated view
     * keeps its child views in a ViewHolder stored as the view's tag.
     */
    public class CustomsAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemLongClickListener {

        /*********** Declare Used Variables *********/
        private OnItemClickListener mOnItemClickListener;
        private Activity activity;
        private ArrayList data;
        public Resources res;
        private TongdaiModel tempValues = null;
        private LayoutInflater inflater = null;
        int i = 0;

        /************* CustomAdapter Constructor *****************/
        public CustomsAdapter(Activity a, ArrayList d, Resources resLocal) {

                             /********** Take passed values **********/
            activity = a;
            data = d;
            res = resLocal;

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            if (data.size() < 0)
                return 1;
            // The row count is the list size, so an empty list shows no rows.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position rather than the model. getView reads the model straight
            // from data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return false;
        }

        public class ViewHolder {

            public TextView tvSodienthoai;
            public TextView tvTenTongdai;
            public Button btCall;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;

            // A new view is inflated only when there is no recycled one, and the button listener
            // is attached only then. It reads the number from the holder's text view at click
            // time, so a recycled row still dials the number it is currently showing.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.list_tongdai_item, null);
                holder = new ViewHolder();
                holder.tvSodienthoai = vi.findViewById(R.id.tvSodienthoai);
                holder.tvTenTongdai = vi.findViewById(R.id.tvTenTongdai);
                holder.btCall = vi.findViewById(R.id.btCall);
                vi.setTag(holder);
                holder.btCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sdtTongdai = holder.tvSodienthoai.getText().toString().trim();
                        // Whitespace and dots are removed before building the tel: URI, so
                        // 0123.456 becomes tel:0123456. ACTION_DIAL opens the dialer with the
                        // number filled in but does not place the call.
                        Uri number = Uri.parse("tel:" + sdtTongdai.trim().replace(".", ""));
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        startActivity(callIntent);
                    }
                });

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // If the model cast or lookup throws, the error is only logged, and a recycled row
            // keeps its previous text.
            if (data.size() > 0) {

                // get position model on list
                try {
                    tempValues = null;
                    tempValues = (TongdaiModel) data.get(position);
                    // gán vào view
                    holder.tvSodienthoai.setText(tempValues.getPhone());
                    holder.tvTenTongdai.setText(tempValues.getName());


                }catch (Exception e)
                {
                    Log.e("CustomsAdapter", "fail!");
                }


            }
            return vi;
        }

        @Override
        public void onClick(View v) {

        }

        private class OnItemClickListener implements View.OnClickListener {

            /**
             * The position is stored, but onClick below ignores it.
             */
            private int mPosition;

            OnItemClickListener(int position) {
                mPosition = position;

            }

            @Override
            public void onClick(View v) {


            }

        }
    }
}
