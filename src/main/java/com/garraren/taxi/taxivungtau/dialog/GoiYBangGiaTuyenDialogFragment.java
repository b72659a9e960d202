/*
 * Shows a dialog that lists suggested routes, each with its one-way price and its own booking
 * button. It also has confirm, skip and exit buttons, and all choices report back through an
 * OnClickDialogBookChonLoc. The title, context, list and callback arrive only through the
 * four-argument constructor; after the no-argument constructor they are null, and onCreateView
 * then dismisses the dialog. onCreateView adds one row per route to a LinearLayout, and onStart
 * sizes the window and dims what lies behind it.
 */
package com.garraren.taxi.taxivungtau.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.models.DetailTuyenModel;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class GoiYBangGiaTuyenDialogFragment extends DialogFragment {
    private String mTitle;
    private Context mContext;

    /**
     * The booking buttons read this list again at click time, so a list changed after display
     * changes what gets booked.
     */
    List<DetailTuyenModel> mListTuyenGoiY;

    OnClickDialogBookChonLoc mClickEvent;

    public GoiYBangGiaTuyenDialogFragment() {

    }

    @SuppressLint("ValidFragment")
    public GoiYBangGiaTuyenDialogFragment(Context context, String title, List<DetailTuyenModel> listTuyenGoiY, final OnClickDialogBookChonLoc onClickDialogButton) {
        mTitle = title;
        mContext = context;
        mListTuyenGoiY = listTuyenGoiY;
        mClickEvent = onClickDialogButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListTuyenGoiY == null) {
            // recreated by the framework without its list and callback: nothing to show
            dismissAllowingStateLoss();
            return null;
        }
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_goiy_bgt_dialog_layout, container, false);

        TextView title = v.findViewById(R.id.tv_title);
        title.setText(mTitle);

        LinearLayout listView = v.findViewById(R.id.view_content_dialog);
        int idTuyen = 0;

        for (int i = 0; i < mListTuyenGoiY.size(); i++) {
            // The row is inflated with the parent for layout params but not attached (false), so
            // it can be styled first and added at the end of the loop.
            View convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_tuyen_goi_y_layout, listView, false);

            TextView name = convertView.findViewById(R.id.tv_ten_phu_phi);
            name.setText(mListTuyenGoiY.get(i).getTenTuyen());

            TextView description = convertView.findViewById(R.id.tv_gia_tri_phu_phi);
            // The price is rounded to a whole number and grouped in German style, with dots. For
            // example, 150000.4 shows as "Giá:  150.000 VND".
            description.setText(String.format("Giá:  %s VND", NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(mListTuyenGoiY.get(i).getTien1Chieu()))));

            Button btBookThisCa = convertView.findViewById(R.id.bt_book_this_ca);
            // Each listener needs its own final copy of the index, because the changing loop
            // variable cannot be captured.
            final int finalI = i;
            // After the loop this holds the last index, so the confirm button books the last
            // route. With an empty list it stays 0, and confirm books nothing.
            idTuyen = i;
            btBookThisCa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickEvent.onClickBookThisCa(mListTuyenGoiY.get(finalI));
                }
            });

            Log.d("tuychon_banggiatuyen:", " value_name0000000: " + mListTuyenGoiY.get(i).getLoaiXe());


            // Rows alternate backgrounds: even indexes (0, 2, ...) use textWhite and odd ones use
            // note_color.
            if (i % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.textWhite));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.note_color));
            }
            listView.addView(convertView);
        }

        Button btXacNhan = v.findViewById(R.id.bt_xac_nhan);
        final int finalIdTuyen = idTuyen;
        btXacNhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, 0 < 0 fails, so no get(0) is attempted.
                if (finalIdTuyen < mListTuyenGoiY.size())
                    mClickEvent.onClickBookThisCa(mListTuyenGoiY.get(finalIdTuyen));
            }
        });

        Button btBoQua= v.findViewById(R.id.bt_boqua);
        btBoQua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and exit only notify the callback; this fragment does not dismiss itself
                // here.
                mClickEvent.onClickBookNormal();
            }
        });

        Button btThoat= v.findViewById(R.id.bt_thoat);
        btThoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickEvent.onCancel();
            }
        });
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        int style = STYLE_NORMAL, theme = R.style.MaterialDialogNhapMaGioiThieu;
        setStyle(style, theme);
        Window window = getDialog().getWindow();
        // Full screen width, with the height wrapped to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Dim the background behind the dialog
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.95 makes the background almost black. FLAG_DIM_BEHIND must be set for dimAmount to
        // have any effect.
        params.dimAmount = 0.95f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);
    }
}
