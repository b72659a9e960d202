package com.garraren.taxi.taxivungtau.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedResponse;

/**
 * The user's other saved addresses (type 3): one picked becomes the pickup or the destination, as
 * a saved home or office address does; the button below saves a new one through
 * ChonDiaChiLuuActivity and LuuDiaDiemActivity.
 */
public class ThemDiaChiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_them_dia_chi);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listDiaChi = findViewById(R.id.lv_dia_chi_khac);
        listDiaChi.setAdapter(new ArrayAdapter<AddressSavedResponse>(this, R.layout.autocomplete_row, MainActivity.listThemDiaChiKhac) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.autocomplete_row, parent, false);
                ((ImageView) row.findViewById(R.id.image)).setImageResource(R.drawable.ic_luudiachi);
                ((TextView) row.findViewById(R.id.place_name)).setText(getItem(position).getName());
                ((TextView) row.findViewById(R.id.place_detail)).setText(getItem(position).getDiaChi());
                return row;
            }
        });
        listDiaChi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                chonDiaChi(MainActivity.listThemDiaChiKhac.get(pos));
            }
        });

        findViewById(R.id.bt_them_dia_chi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThemDiaChiActivity.this, ChonDiaChiLuuActivity.class);
                intent.putExtra("loai_diachi", MainActivity.ADDR_TYPE_NORMAL);
                startActivity(intent);
            }
        });
    }

    /**
     * Hands the address to the main screen the way a newly saved address reaches it.
     */
    private void chonDiaChi(AddressSavedResponse diaChi) {
        if (MainActivity.isGettingPickUpAddress) {
            MainActivity.latdxfix = diaChi.getLat();
            MainActivity.lngdxfix = diaChi.getLng();
        }
        if (MainActivity.isGettingDestAddress) {
            MainActivity.latdesfix = diaChi.getLat();
            MainActivity.lngdesfix = diaChi.getLng();
        }
        MainActivity.isChonDiaChiDuocLuu = true;
        MainActivity.tenDiaChiDuocLuu = diaChi.getName() + ", " + diaChi.getDiaChi();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
