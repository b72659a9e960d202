/*
 * Shows the user's promotions and, when the static MainActivity.isEnterMaKM flag is set, lets the
 * user pick one from the list, type a code, or clear it. The choice goes back to the caller
 * through setResult with code 16 and the "Promo Code" extra. Promotions come from the static
 * MainActivity.mPromoList, which is fetched with MainActivity.mToken only when it is null or
 * empty, and are shown through PromoAdapter; an empty view stands in when there are none. onCreate
 * reads the selection flag, and the lifecycle callbacks reset or restore it. A separate JSON path
 * fills a ten-slot Promotion array with formatted discount text for ListModel rows and
 * CustomAdapter.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.adapter.PromoAdapter;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.PromoResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionActivity extends BaseActivity {
    /**
     * Rows respond to clicks only in selection mode, and each position indexes
     * MainActivity.mPromoList directly.
     */
    ListView list;

    /**
     * Count of known promotions, taken from the cached list size, the request reply, or the parsed
     * JSON array length capped at 10. It drives the list and empty-view visibility and bounds the
     * setListData loop.
     */
    int noPromotion = 0;

    LinearLayout lloEnterCodeKM;
    View viewKhongCoKhuyenMai;

    CustomAdapter adapter;
    PromoAdapter promoAdapter;

    /**
     * Ten fixed slots; myTicketResultHandler caps its count at 10 so indices stay in range, and
     * slots past noPromotion may be null.
     */
    Promotion[] mPromotion = new Promotion[10];
    /**
     * setListData appends to this list on each call without clearing it first.
     */
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();

    Button nhapMaKM, xoaMaKM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_ticket);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.lvCTKM);

        lloEnterCodeKM = findViewById(R.id.llo_enter_codeKM);
        viewKhongCoKhuyenMai = findViewById(R.id.view_khongco_km);

        xoaMaKM = findViewById(R.id.xoaMaKM);
        nhapMaKM = findViewById(R.id.nhap_makm_bangtay);

        // The caller sets the flag before opening this screen; only then are the entry panel, with
        // its type and clear buttons, and row selection active.
        if (MainActivity.isEnterMaKM) {
            list.setClickable(true);
            lloEnterCodeKM.setVisibility(View.VISIBLE);
        } else {
            lloEnterCodeKM.setVisibility(View.GONE);
            list.setClickable(false);
        }

        // The request below is asynchronous: the empty view shows until its reply fills
        // MainActivity.mPromoList and the list.
        if (MainActivity.mPromoList != null && MainActivity.mPromoList.size() > 0) {
            noPromotion = MainActivity.mPromoList.size();

        } else {
            requestMyTicket();
        }


        // When a request was just sent, noPromotion is still 0 here, so the empty view shows until
        // the reply arrives.
        if (noPromotion > 0) {
            list.setVisibility(View.VISIBLE);
            viewKhongCoKhuyenMai.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            viewKhongCoKhuyenMai.setVisibility(View.VISIBLE);
        }


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Outside selection mode a tap does nothing, so the list is view-only.
                if (MainActivity.isEnterMaKM) {
                    String strCodeKM = MainActivity.mPromoList.get(position).getCode();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Promo Code", strCodeKM);
                    // The row click, manual entry and clear paths all return result code 16 with
                    // the same extra key, so the caller reads one value.
                    setResult(16, returnIntent);

                    Log.d("NhapMaKhuyenMai", "------>Mã KM: " + strCodeKM + " ;vị trí: " + position);
                    // Cleared before finishing so the next opening starts in view-only mode unless
                    // the caller sets it again.
                    MainActivity.isEnterMaKM = false;

                    String msg = String.format(Locale.ENGLISH, getString(R.string.toast_select_code), strCodeKM);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                    finish();
                }
            }
        });


        nhapMaKM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditGhiChu();
            }
        });

        xoaMaKM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing sends an empty string under the key, not a missing extra, so the caller
                // receives "" as the code.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Promo Code", "");
                setResult(16, returnIntent);
                Log.d("NhapMaKhuyenMai", "------>Xóa Mã KM");

                finish();
            }
        });

        // Add data into Adapter
        promoAdapter = new PromoAdapter(this, MainActivity.mPromoList);

        // The adapter wraps mPromoList as it stands now, which may still be null or empty; the
        // request callback builds a new adapter when the reply arrives.
        list.setAdapter(promoAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a brief leave: selection mode holds again while the entry panel shows.
        MainActivity.isEnterMaKM = lloEnterCodeKM.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The flag is also reset here and in onDestroy, so leaving the screen any other way never
        // leaves selection mode enabled for later openings; onRestart sets it again on return.
        MainActivity.isEnterMaKM = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MainActivity.isEnterMaKM = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen without setting any result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Home key closes the activity and terminates the process
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("PromotionActivity", " Home button pressed!");
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the first noPromotion Promotion slots into ListModel rows. It needs
     * myTicketResultHandler to have filled those slots first; a null slot within the count throws
     * a NullPointerException.
     */
    public void setListData() {

        for (int i = 0; i < noPromotion; i++) {

            final ListModel sched = new ListModel();

            sched.setCodeKM(mPromotion[i].codekm);
            sched.setTenCTKM(mPromotion[i].NameEvent);
            sched.setSotienKM(mPromotion[i].giatriKM);
            sched.setSolanKM(mPromotion[i].luotsudung);

            CustomListViewValuesArr.add(sched);
        }

    }

    public void onItemClick(int mPosition) {
        ListModel tempValues = (ListModel) CustomListViewValuesArr.get(mPosition);
    }

    /**
     * Parses a JSON array of promotions into mPromotion. It returns false for null input, text of
     * 10 characters or fewer, or any JSONException, and true otherwise. It also switches the empty
     * view from the array's full length, before the cap.
     */
    public boolean myTicketResultHandler(String result) {
        // For example, "[]" has length 2, so the method returns false without parsing and leaves
        // the empty view as it was.
        if (result == null || result.length() <= 10) {

            Log.i("Check ticket result: ", " " + result);
            return false;
        }

        try {
            Log.i("myTicketResultHandler param: ", result);

            JSONArray array = new JSONArray(result);
            noPromotion = array.length();
            if (noPromotion > 0) {
                viewKhongCoKhuyenMai.setVisibility(View.GONE);
            } else {
                viewKhongCoKhuyenMai.setVisibility(View.VISIBLE);
            }

            // For example, 14 entries hide the empty view, but only the first 10 are parsed into
            // the fixed array.
            if (noPromotion > 10) noPromotion = 10;

            Log.i("myTicketResultHandler: ", String.format("array length: " + noPromotion));

            for (int promoIndex = 0; promoIndex < noPromotion; promoIndex++) {
                JSONObject tmp = array.getJSONObject(promoIndex);

                mPromotion[promoIndex] = new Promotion();
                mPromotion[promoIndex].codekm = tmp.getString("Code");
                Log.i("Promotion Code result2: ", mPromotion[promoIndex].codekm);
                mPromotion[promoIndex].NameEvent = tmp.getString("NameEvent");
                mPromotion[promoIndex].IsSubPercent = tmp.getBoolean("IsSubPercent");
                mPromotion[promoIndex].LimitCount = tmp.getInt("LimitCount");
                mPromotion[promoIndex].UseCount = tmp.getInt("UseCount");
                // Remaining uses are stored as decimal text, e.g. LimitCount 5 and UseCount 2 give
                // "3".
                mPromotion[promoIndex].luotsudung = String.format("%d", (mPromotion[promoIndex].LimitCount - mPromotion[promoIndex].UseCount));

                //Define currency to format money
                Locale locale = new Locale("vi", "VN");
                // A vi-VN currency formatter, rebuilt for each entry and used for every money
                // amount below.
                NumberFormat vndFormat = NumberFormat.getCurrencyInstance(locale);

                // The test matches the word anywhere in the object's JSON text, not only as a key;
                // if it appears only inside a value, getJSONArray throws and the handler returns
                // false.
                if (tmp.toString().contains("Condition")) {
                    JSONArray arrayCondition = tmp.getJSONArray("Condition");
                    Log.i("myTicketCondition: ", String.format("array length: " + arrayCondition.length()));

                    // An empty Condition array is handled like a promotion with no conditions: a
                    // flat Money amount.
                    if (arrayCondition.length() == 0) {
                        mPromotion[promoIndex].Money = tmp.getDouble("Money");

                        // IsSubPercent picks the format: Money 15 gives "15%" when set, otherwise
                        // 15 formatted as a vi-VN currency amount.
                        if (!mPromotion[promoIndex].IsSubPercent) {
                            mPromotion[promoIndex].giatriKM = String.format("" + vndFormat.format(mPromotion[promoIndex].Money));
                        } else {
                            mPromotion[promoIndex].giatriKM = String.format("%.0f%%", (mPromotion[promoIndex].Money));
                        }

                    } else {
                        // myCondition has ten slots, so this loop relies on at most ten conditions
                        // per promotion; max is read and logged but not used in any text.
                        for (int j = 0; j < arrayCondition.length(); j++) {
                            JSONObject jsoCondition = arrayCondition.getJSONObject(j);

                            mPromotion[promoIndex].myCondition[j] = new condition();

                            mPromotion[promoIndex].myCondition[j].min = jsoCondition.getDouble("min");
                            Log.i("myTicketCondition: ", ("min" + j + " = " + mPromotion[promoIndex].myCondition[j].min));

                            mPromotion[promoIndex].myCondition[j].max = jsoCondition.getDouble("max");
                            Log.i("myTicketCondition: ", ("max" + j + " = " + mPromotion[promoIndex].myCondition[j].max));

                            mPromotion[promoIndex].myCondition[j].value = jsoCondition.getDouble("value");
                            Log.i("myTicketCondition: ", ("value" + j + " = " + mPromotion[promoIndex].myCondition[j].value));
                        }

                        // Text is built only for one or two tiers; with three or more, giatriKM is
                        // left unset at this step.
                        if (arrayCondition.length() == 1) {
                            if (!mPromotion[promoIndex].IsSubPercent) {
                                mPromotion[promoIndex].giatriKM = String.format("Giảm " + vndFormat.format(mPromotion[promoIndex].myCondition[0].value)
                                        + " cho cuốc xe có cước phí từ " + vndFormat.format(mPromotion[promoIndex].myCondition[0].min));
                            } else {
                                // For example, a percent tier with value 20 and min 50000 gives
                                // "Giảm 20% …" followed by 50000 in vi-VN currency format; %%
                                // prints a literal percent sign.
                                mPromotion[promoIndex].giatriKM = String.format("Giảm %.0f%% cho cuốc xe có cước phí từ %s",
                                        (mPromotion[promoIndex].myCondition[0].value),
                                        String.format("" + vndFormat.format(mPromotion[promoIndex].myCondition[0].min)));
                            }

                        } else if (arrayCondition.length() == 2) {
                            if (!mPromotion[promoIndex].IsSubPercent) {
                                mPromotion[promoIndex].giatriKM = String.format("Giảm " + vndFormat.format(mPromotion[promoIndex].myCondition[0].value)
                                        + " cho cuốc xe có cước phí từ "
                                        + vndFormat.format(mPromotion[promoIndex].myCondition[0].min)
                                        + "\n-----\nGiảm " + vndFormat.format(mPromotion[promoIndex].myCondition[1].value)
                                        + " cho cuốc xe có cước phí từ "
                                        + vndFormat.format(mPromotion[promoIndex].myCondition[1].min));
                            } else {
                                // Two tiers are joined with a "-----" separator line, each tier
                                // giving its value and its min in the same style as the one-tier
                                // case.
                                mPromotion[promoIndex].giatriKM = String.format("Giảm %.0f%% cho cuốc xe có cước phí từ %s\n-----\nGiảm %.0f%% cho cuốc xe có cước phí từ %s",
                                        (mPromotion[promoIndex].myCondition[0].value),
                                        String.format("" + vndFormat.format(mPromotion[promoIndex].myCondition[0].min)),
                                        (mPromotion[promoIndex].myCondition[1].value),
                                        String.format("" + vndFormat.format(mPromotion[promoIndex].myCondition[1].min)));
                            }
                        }
                    }

                } else {
                    mPromotion[promoIndex].Money = tmp.getDouble("Money");

                    if (!mPromotion[promoIndex].IsSubPercent) {
                        mPromotion[promoIndex].giatriKM = String.format("" + vndFormat.format(mPromotion[promoIndex].Money));
                    } else {
                        mPromotion[promoIndex].giatriKM = String.format("%.0f%%", (mPromotion[promoIndex].Money));
                    }
                }

                // Whatever text was built above, this step replaces giatriKM: with the Description
                // value when the object's text contains that word, otherwise with an empty string.
                if (tmp.toString().contains("Description")) {
                    mPromotion[promoIndex].giatriKM = tmp.getString("Description");
                } else {
                    mPromotion[promoIndex].giatriKM = "";
                }
            }

        } catch (JSONException jex) {
            // A missing key or wrong type lands here; slots filled before the error stay set, and
            // noPromotion keeps the value computed above.
            Log.i("JSONError", jex.getMessage());

            return false;
        }


        return true;
    }

    // Remove all data in Promotion struct
    public void clearPromotion() {
        // All ten slots are nulled but noPromotion is left unchanged, so setListData after this
        // needs a fresh parse first.
        for (int i = 0; i < 10; i++) {
            if (mPromotion[i] != null) {
                mPromotion[i] = null;
            }
        }

        Log.i("Clear Promotion ", "Completed!");
    }

    /**
     * A display row of four strings that default to empty; setListData fills it and CustomAdapter
     * reads it.
     */
    public class ListModel {

        private String CodeKM = "";
        private String TenCTKM = "";
        private String SotienKM = "";
        private String SolanKM = "";

        public void setCodeKM(String CodeKM) {
            this.CodeKM = CodeKM;
        }

        public void setTenCTKM(String TenCTKM) {
            this.TenCTKM = TenCTKM;
        }

        public void setSotienKM(String SotienKM) {
            this.SotienKM = SotienKM;
        }

        public void setSolanKM(String SolanKM) {
            this.SolanKM = SolanKM;
        }

        public String getCodeKM() {
            return this.CodeKM;
        }

        public String getTenCTKM() {
            return this.TenCTKM;
        }

        public String getSotienKM() {
            return this.SotienKM;
        }

        public String getSolanKM() {
            return this.SolanKM;
        }
    }

    /**
     * One parsed promotion as written by myTicketResultHandler; IsSubPercent chooses percent or
     * currency text.
     */
    class Promotion {
        public String codekm;
        public String giatriKM;
        public int StatusKM;
        public double Money;
        public String loaixe;
        public String luotsudung;
        /**
         * Tier slots are filled from index 0 in the order of the JSON Condition array.
         */
        public condition[] myCondition = new condition[10];
        public String NameEvent;
        public Boolean IsSubPercent;
        public int LimitCount;
        public int UseCount;
    }

    /**
     * One discount tier holding the min, max and value read from a Condition entry.
     */
    class condition {
        public double min;
        public double max;
        public int seats;
        public String model;
        public double value;
    }

    /**
     * Opens a dialog with one text field. OK returns the typed text, which may be empty, under the
     * same key and code and closes the screen. Cancelling the dialog leaves this screen open with
     * no result set.
     */
    public void showEditGhiChu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View ghiChuDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ghichu_layout, null);
        final EditText edGhiChu = ghiChuDialogView.findViewById(R.id.ed_ghichu);
        TextView title = ghiChuDialogView.findViewById(R.id.title);
        title.setText(getString(R.string.promo_nhap_ma_the));

        builder.setPositiveButton("OK ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                String strCodeKM = edGhiChu.getText().toString();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Promo Code", strCodeKM);
                setResult(16, returnIntent);

                Log.d("NhapMaKhuyenMai", "------>Mã KM được nhập bằng tay: " + strCodeKM);

                finish();
            }
        });

        // This is called before the dialog exists; the SOFT_INPUT_STATE_VISIBLE mode set on the
        // dialog window below also asks for the keyboard when the dialog opens.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edGhiChu, InputMethodManager.SHOW_IMPLICIT);

        final AlertDialog closedialog = builder.create();
        // Button styling waits for onShow because AlertDialog.getButton returns null until the
        // dialog has been shown.
        closedialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                Button buttonOne = closedialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonOne.setGravity(Gravity.FILL_HORIZONTAL);

                // The cast assumes the positive button sits inside a LinearLayout in the dialog's
                // button bar.
                LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) buttonOne.getLayoutParams();
                positiveButtonLL.gravity = Gravity.CENTER;
                buttonOne.setLayoutParams(positiveButtonLL);
            }
        });


        // The view is attached after create() but before show(), which AlertDialog allows.
        closedialog.setView(ghiChuDialogView);
        edGhiChu.requestFocus();
        closedialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        closedialog.show();
    }

    // Wrap the base context with the selected app locale
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    private void requestMyTicket() {
        ApiDataService apiService = API.getAPIService();
        // The result updates the shared static list, then the list and the empty view on this
        // screen.
        apiService.getMyTicket(MainActivity.mToken).enqueue(new retrofit2.Callback<List<PromoResponse>>() {

            @Override
            public void onResponse(Call<List<PromoResponse>> call, Response<List<PromoResponse>> response) {
                if (response.isSuccessful()) {
                    // A successful reply with no body sets the shared list to null and shows nothing.
                    MainActivity.mPromoList = response.body();
                    if (MainActivity.mPromoList != null) {
                        noPromotion = MainActivity.mPromoList.size();
                        promoAdapter = new PromoAdapter(PromotionActivity.this, MainActivity.mPromoList);
                        list.setAdapter(promoAdapter);
                        list.setVisibility(noPromotion > 0 ? View.VISIBLE : View.GONE);
                        viewKhongCoKhuyenMai.setVisibility(noPromotion > 0 ? View.GONE : View.VISIBLE);
                    }
                } else {
                    // On a non-2xx reply the shared list and the views are left unchanged.
                    Toast.makeText(getBaseContext(), "No data ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<PromoResponse>> call, Throwable t) {
                // On a network or conversion failure only a toast appears, so the empty view set
                // in onCreate stays visible.
                Toast.makeText(getBaseContext(), "Lỗi kết nối ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A BaseAdapter over ListModel rows that are passed in as a raw ArrayList.
     */
    public class CustomAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList data;
        private LayoutInflater inflater = null;
        ListModel tempValues = null;
        int i = 0;
        public Resources res;

        public CustomAdapter(
                Activity a,
                ArrayList d,
                Resources resLocal
        ) {

            activity = a;
            data = d;
            res = resLocal;

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        // An empty list still shows one placeholder row
        public int getCount() {

            if (data.size() <= 0)
                return 1;
            return data.size();
        }

        /**
         * Returns the position itself, not the row, so code that needs the row has to index data
         * directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

            public TextView tvcodeKM;
            public TextView tvtenCTKM;
            public TextView tvsotienKM;
            public TextView tvsolanKM;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            ViewHolder holder;

            // A new row inflates the layout and looks up its four TextViews once, then keeps them
            // in the tag; recycled rows reuse that holder.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.promotion_info_layout, null);

                holder = new ViewHolder();
                holder.tvcodeKM = vi.findViewById(R.id.tvCodeKM);
                holder.tvtenCTKM = vi.findViewById(R.id.tvTenCTKM);
                holder.tvsotienKM = vi.findViewById(R.id.tvSotienKM);
                holder.tvsolanKM = vi.findViewById(R.id.tvSolanKM);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            // The placeholder row from getCount sets only the code field; the other three
            // TextViews keep their layout text.
            if (data.size() <= 0) {
                holder.tvcodeKM.setText("Không có dữ liệu");


            } else {
                tempValues = null;
                // tempValues is an adapter field reused on every call and always overwritten
                // before it is read.
                tempValues = (ListModel) data.get(position);

                holder.tvcodeKM.setText(tempValues.getCodeKM());
                holder.tvtenCTKM.setText(tempValues.getTenCTKM());
                holder.tvsotienKM.setText(tempValues.getSotienKM());
                holder.tvsolanKM.setText(tempValues.getSolanKM());
            }
            return vi;
        }


    }
}
