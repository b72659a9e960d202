/*
 * Lists scheduled bookings in a RecyclerView. Each row shows the booking id, car type, pickup
 * point, an optional drop-off point, the booking time and the pickup time. The status text and
 * background colour come from getStatusScheduleBook, and the cancel button appears only for the
 * waiting status. Row taps and cancel-button taps both go to one CuocDatHenItemClickListener with
 * the adapter position: onClickItem for the row, onCancelBook for the button.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.models.CuocDatHenModel;

import java.util.List;

/**
 * Hiển thị cuộc đặt hẹn dựa theo {@link com.garraren.taxi.taxivungtau.models.CuocDatHenModel#getStatusScheduleBook()}
 *
 * @see #onBindViewHolder(CuocDatHenAdapter.ViewHolder, int)
 * @see com.garraren.taxi.taxivungtau.models.CuocDatHenModel#getStatusScheduleBook()
 */
public class CuocDatHenAdapter extends RecyclerView.Adapter<CuocDatHenAdapter.ViewHolder> {

    private List<CuocDatHenModel> listCuocDatHen;
    private int rowLayout;
    private Context mContext;
    /**
     * Both setClickListener and setClickCancelBookListener write this one field, so the later call
     * replaces the earlier one for both kinds of tap.
     */
    private CuocDatHenItemClickListener clickListener;


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView scheIdCuoc;
        public TextView scheTrangThai;
        public TextView scheCarName;
        public TextView scheDiemDon;
        public TextView scheDiemTra;
        public TextView scheThoiGianDatCuoc;
        public TextView scheThoiGianDon;
        public Button scheBtnHuyCuocHen;
        public View viewInfo;
        public View viewDiaChiTraKhach;

        public ViewHolder(View itemView) {
            super(itemView);

            viewInfo = itemView.findViewById(R.id.view_info);
            viewDiaChiTraKhach = itemView.findViewById(R.id.view_diachitrakhach);
            scheIdCuoc = itemView.findViewById(R.id.sche_id_cuoc);
            scheCarName = itemView.findViewById(R.id.sche_car_name);
            scheTrangThai = itemView.findViewById(R.id.sche_trangthai);
            scheBtnHuyCuocHen = itemView.findViewById(R.id.sche_btn_huycuoc);
            scheThoiGianDon = itemView.findViewById(R.id.sche_time_pickup);
            scheThoiGianDatCuoc = itemView.findViewById(R.id.sche_time_book);
            scheDiemDon = itemView.findViewById(R.id.sche_diemdon);
            scheDiemTra = itemView.findViewById(R.id.sche_diemtra);
            // The button has its own listener, so a tap on it reports onCancelBook instead of the
            // row's onClickItem.
            scheBtnHuyCuocHen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancelBook(v, getAdapterPosition());
                    }
                }
            });


            itemView.setTag(itemView);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClickItem(v, getAdapterPosition());
            }
        }
    }


    public CuocDatHenAdapter(List<CuocDatHenModel> listCars, int rowLayout, Context context) {
        this.listCuocDatHen = listCars;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }


    @Override
    public CuocDatHenAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CuocDatHenAdapter.ViewHolder viewHolder, final int i) {


        final CuocDatHenModel itemCuocDatHen = listCuocDatHen.get(i);
        viewHolder.scheIdCuoc.setText("ID: " + itemCuocDatHen.getIdCuoc());
        viewHolder.scheCarName.setText(itemCuocDatHen.getTenLoaiXe());
        // The pickup point must not be null; only the drop-off point is checked for null.
        viewHolder.scheDiemDon.setText(itemCuocDatHen.getDiemDon().getShortAddr());
        // Hidden first because holders are reused. It is shown again only when a drop-off point
        // exists with a non-empty address, so a recycled row cannot keep the previous booking's
        // drop-off.
        viewHolder.viewDiaChiTraKhach.setVisibility(View.GONE);
        if (itemCuocDatHen.getDiemDen() != null) {
            // getAddr() must not be null, since equals is called on it.
            if(!itemCuocDatHen.getDiemDen().getAddr().equals("")){
                viewHolder.scheDiemTra.setText(itemCuocDatHen.getDiemDen().getShortAddr());
                viewHolder.viewDiaChiTraKhach.setVisibility(View.VISIBLE);
            }

        }
        viewHolder.scheThoiGianDatCuoc.setText(itemCuocDatHen.getThoiGianDatHen());
        viewHolder.scheThoiGianDon.setText(itemCuocDatHen.getThoiGianDon());
        // Hidden for every status and shown again only for 0, the waiting state, which is the only
        // state offering cancellation.
        viewHolder.scheBtnHuyCuocHen.setVisibility(View.GONE);
        // Each status sets text and colour together: 0 waiting, 1 driver on the way, 6 trip
        // started, 7 trip finished, 9 cancelled by the user, and 10 cancelled by the driver.
        // Statuses 9 and 10 share one colour. Any other value sets neither the text nor the
        // colour.
        if (itemCuocDatHen.getStatusScheduleBook() == 0) {
            viewHolder.scheTrangThai.setText("Đang chờ ... ");
            viewHolder.scheBtnHuyCuocHen.setVisibility(View.VISIBLE);
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_waiting);

        } else if (itemCuocDatHen.getStatusScheduleBook() == 1) {
            viewHolder.scheTrangThai.setText("Tài xế đang đến đón ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_picking_up);


        } else if (itemCuocDatHen.getStatusScheduleBook() == 6) {
            viewHolder.scheTrangThai.setText("Xe bắt đầu di chuyển ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_ontrip);


        } else if (itemCuocDatHen.getStatusScheduleBook() == 7) {
            viewHolder.scheTrangThai.setText("Hoàn tất chuyến đi ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_thanhcong);

        } else if (itemCuocDatHen.getStatusScheduleBook() == 9) {
            viewHolder.scheTrangThai.setText("Bạn đã huỷ cuốc ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_huycuoc);

        } else if (itemCuocDatHen.getStatusScheduleBook() == 10) {
            viewHolder.scheTrangThai.setText("Tài xế đã huỷ cuốc ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_huycuoc);

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listCuocDatHen == null ? 0 : listCuocDatHen.size();
    }


    public void setClickListener(CuocDatHenItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setClickCancelBookListener(CuocDatHenItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

}
