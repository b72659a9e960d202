/*
 * Binds a list of CarItem entries into RecyclerView rows. Each row shows the car name and a fare
 * image that Glide loads from the item's fare link. Rows are inflated from the layout id given to
 * the constructor. A tap on a whole row is passed, with the row's adapter position, to the
 * listener set through setClickListener, if one is set.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.garraren.taxi.taxivungtau.networking.model.CarItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class BangGiaCuocAdapter extends RecyclerView.Adapter<BangGiaCuocAdapter.ViewHolder> {


    private List<CarItem> listCars;
    private int rowLayout;
    private Context mContext;

    /**
     * Null until setClickListener is called; taps are dropped while it is null.
     */
    private BangGiaCuocItemClickListener clickListener;


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView carTypeName;
        public ImageView fareImage;


        public ViewHolder(View itemView) {
            super(itemView);


            carTypeName = itemView.findViewById(R.id.car_name);
            fareImage = itemView.findViewById(R.id.fare_image);

            itemView.setTag(itemView);
            // The holder reads the listener field when the tap happens, so the listener reached is
            // whichever one is set at that moment.
            itemView.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed, so the listener may receive -1.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }


    public BangGiaCuocAdapter(List<CarItem> cities, int rowLayout, Context context) {
        this.listCars = cities;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }




    @Override
    public BangGiaCuocAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(BangGiaCuocAdapter.ViewHolder viewHolder, final int i) {


        final CarItem carItem = listCars.get(i);
        viewHolder.carTypeName.setText(carItem.getName());

        // Lets the image view resize to match the loaded picture's aspect ratio.
        viewHolder.fareImage.setAdjustViewBounds(true);


        final String data = carItem.getLinkFare();

        // The application context ties the request to the app rather than to an activity. SOURCE
        // keeps the downloaded original on disk. into() on a recycled view replaces that view's
        // earlier request.
        Glide.with(MyApplication.getContext())
                .load(data)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its default handling, so the listener
                // only logs.
                return false;
            }

            @Override
            public boolean onResourceReady( GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (isFirstResource) {
                    Log.e("linkfare", "onResourceReady:  -First-----> " + data);
                } else {
                    Log.e("linkfare", "onResourceReady: -> " + data);

                }
                return false;
            }


        } ).into(viewHolder.fareImage);


    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return listCars == null ? 0 : listCars.size();
    }


    public void setClickListener(BangGiaCuocItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


}
