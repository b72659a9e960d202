/*
 * Shows fixed-route fares as an expandable list. Each group is a TuyenModel header with vehicle
 * type, route name, included km and included time. Its children are DetailTuyenModel rows with
 * seats or load, price and a choose button. The header checkbox writes mGroup and check2Chieu and
 * redraws the list, so that group's header time and its children's prices switch between one-way
 * and two-way. The child button copies the chosen row into static MainActivity fields.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.models.DetailTuyenModel;
import com.garraren.taxi.taxivungtau.models.TuyenModel;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BangGiaTuyenExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<TuyenModel> header; // header titles
    // child rows keyed by their header
    private HashMap<TuyenModel, List<DetailTuyenModel>> child;
    private boolean isHideButton = false;
    private boolean check2Chieu = false;
    /**
     * Index of the group whose checkbox last changed. -1 means none yet, so no group matches until
     * a box is ticked. Example: ticking group 2 and then unticking it leaves mGroup at 2 with
     * check2Chieu false, and every group then shows one-way values.
     */
    private int mGroup = -1;
    private CheckTuyen2Chieu checkListener;

    public BangGiaTuyenExpandableListAdapter(Context context, List<TuyenModel> listDataHeader,
                                             HashMap<TuyenModel, List<DetailTuyenModel>> listChildData, boolean isHideBT) {
        this._context = context;
        this.header = listDataHeader;
        this.child = listChildData;
        this.isHideButton = isHideBT;
    }

    @Override
    public int getGroupCount() {

        return this.header.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each header must have a list in the child map. Otherwise get() returns null and size()
        // throws; getChild relies on the same rule.
        return this.child.get(this.header.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.header.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.child.get(this.header.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so rows are not tracked by identity
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // getting header title
        TuyenModel headerTitle = (TuyenModel) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.banggiatuyen_expand_list_group, parent, false);
        }

        TextView header_text = (TextView) convertView
                .findViewById(R.id.header);
        TextView header_km_gia1chieu_khongche = (TextView) convertView
                .findViewById(R.id.km_tien1chieu_khongche);
        CheckBox header_check_2_chieu = (CheckBox) convertView
                .findViewById(R.id.checkbox_2_chieu);
        header_text.setText(headerTitle.getLoaiXe() + ": " + headerTitle.getTenTuyen());

        // Metres are shown as kilometres, so 15000 becomes 15.0km. This one-way text is the
        // default for every group that is not the checked one.
        header_km_gia1chieu_khongche.setText(headerTitle.getKmKhongChe() / 1000.0 + "km  -  " + headerTitle.getStrThoiGianKhongChe1Chieu());
        // The listener is replaced on every bind because convertView is reused. Checking any group
        // moves mGroup to it and redraws, so two groups are never two-way at once. The box is set
        // from that state first, with no listener, so a reused view shows its own group.
        header_check_2_chieu.setOnCheckedChangeListener(null);
        header_check_2_chieu.setChecked(mGroup == groupPosition && check2Chieu);
        header_check_2_chieu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.e("GetBangGiaTuyen_", "Check: " + isChecked + " ; nhóm: " + groupPosition);
                check2Chieu = isChecked;
                mGroup = groupPosition;
                // getChildView reads the same two fields, so this refresh is what moves the
                // children's prices between one-way and two-way.
                notifyDataSetChanged();
            }
        });

        // Only the group held in mGroup changes here: two-way time when its box is ticked, one-way
        // otherwise.
        if (mGroup == groupPosition) {
            if (check2Chieu) {
                header_km_gia1chieu_khongche.setText(headerTitle.getKmKhongChe() / 1000.0 + "km  -  " + headerTitle.getStrThoiGianKhongChe2Chieu());
            } else {
                header_km_gia1chieu_khongche.setText(headerTitle.getKmKhongChe() / 1000.0 + "km  -  " + headerTitle.getStrThoiGianKhongChe1Chieu());

            }
        }

        // Both branches set the typeface because a reused view may still carry the other one.
        if (isExpanded) {
            header_text.setTypeface(null, Typeface.BOLD);
        } else {
            header_text.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {


        final DetailTuyenModel childData = (DetailTuyenModel) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.banggiatuyen_expand_list_item, parent, false);
        }
        final TextView child_text_time_ko_che = convertView.findViewById(R.id.tv_time_khong_che);
        final TextView child_text = (TextView) convertView
                .findViewById(R.id.tv_bgt_expand_row);

        final Button child_btn = convertView.findViewById(R.id.bt_bgt_expand_row);
        final View divider_description_child = convertView.findViewById(R.id.divider_description_child);

        // Prices are rounded to whole numbers and grouped with dots, German style, so 350000
        // becomes 350.000.
        String giaTuyen = NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(childData.getTien1Chieu()));
        String giaTuyen2Chieu = NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(childData.getTien2Chieu()));
        // over 100 the value is a load weight (tấn / tạ), otherwise a seat count
        String soChoOrTaiTrong = String.format("%s", childData.getSoGhe() > 100 ? childData.getSoGhe() >= 1000 ? childData.getSoGhe() / 1000.0 + " tấn" : childData.getSoGhe() / 100 + " tạ" : childData.getSoGhe() + " chỗ");

        Log.e("GetBangGiaTuyen_", "Check: child ; nhóm: " + groupPosition);

        // Values of 1000 and above show in tấn, so 2500 gives 2.5 tấn. Values from 101 to 999 show
        // in tạ, divided by 100.
        child_text_time_ko_che.setText(String.format("%s", soChoOrTaiTrong));


        // One-way price is the default; only rows of the checked group switch to the two-way price
        // below.
        child_text.setText(String.format("Giá: %s VND", giaTuyen));

        if (mGroup == groupPosition) {
            if (check2Chieu) {
                child_text.setText(String.format("Giá: %s VND", giaTuyen2Chieu));
            } else {
                child_text.setText(String.format("Giá: %s VND", giaTuyen));

            }
        }

        Log.d("GetBangGiaTuyen", "Group position: " + groupPosition + " child position: " + childPosition);
        // A new listener is set on every bind, so a reused view's button always acts on the row it
        // currently shows. Whether the choice is two-way is read at tap time, not at bind time.
        child_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a row writes the price and time shown, two-way when its group is
                // checked, into static MainActivity fields and sets the BGT flags; nothing is
                // returned to the caller.
                boolean haiChieu = mGroup == groupPosition && check2Chieu;
                MainActivity.IdBangGiaTuyen = childData.getId();
                MainActivity.model = childData.getLoaiXe();
                MainActivity.seat = childData.getSoGhe();
                MainActivity.giaTien_BGT = haiChieu ? childData.getTien2Chieu() : childData.getTien1Chieu();
                MainActivity.tienVuotTrenKm_BGT = childData.getTienQuaKm();
                MainActivity.kmKhongChe_BGT = childData.getKmKhongChe();
                MainActivity.timeKhongChe_BGT = haiChieu ? childData.getThoiGianKhongChe2Chieu() : childData.getThoiGianKhongChe1Chieu();
                MainActivity.tenTuyenCoDinh_BGT = childData.getTenTuyen();
                MainActivity.isBGT = true;
                MainActivity.isLatchBGT = true;

            }
        });


        divider_description_child.setBackgroundColor(Color.parseColor("#CCCCCC"));

        // INVISIBLE hides the button but keeps its space in the row; both branches run because
        // views are reused.
        if (isHideButton) {
            child_btn.setVisibility(View.INVISIBLE);
        } else {
            child_btn.setVisibility(View.VISIBLE);
        }

        // The divider shows only under a group's last child, which marks the end of that group.
        if (isLastChild) {
            divider_description_child.setVisibility(View.VISIBLE);
        } else {
            divider_description_child.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        Log.d("GetBangGiaTuyen", "Group VKL position: " + groupPosition + " child position: " + childPosition);


        // Child rows are never selectable; the choice is made through the row's button.
        return false;
    }
}
