/*
 * Fills an info window view with text fields from one CarModelResponse, loads its avatar image,
 * and wires buttons to book that car or call its driver. The car data and an
 * OnInfoWindowEventListener arrive through the two-argument constructor, and both click handlers
 * pass that same CarModelResponse back to the listener. After the view is built, Glide loads the
 * avatar into imageViewAvatar asynchronously. The book button is shown only when
 * Config.getInstance().getChoPhepDatXeChiDinh() returns true.
 */
package com.garraren.taxi.taxivungtau.infowindow;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.models.Config;
import com.garraren.taxi.taxivungtau.networking.model.CarModelResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

@SuppressLint("ValidFragment")
public class FormInfoWindowFragment extends Fragment {
    CarModelResponse mInfoCar;
    OnInfoWindowEventListener mOnInfoWindowEventListener;
    /**
     * Kept as a field so that the Glide target can set the bitmap after onCreateView has already
     * returned.
     */
    ImageView imageViewAvatar;
    public FormInfoWindowFragment() {

    }

    /**
     * mInfoCar is set only here, so the framework's empty constructor leaves it null and
     * onCreateView then shows nothing.
     */
    public FormInfoWindowFragment(final CarModelResponse carModelResponse, final OnInfoWindowEventListener onInfoWindowEventListener) {
        mInfoCar = carModelResponse;
        mOnInfoWindowEventListener = onInfoWindowEventListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mInfoCar == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.info_window, container, false);

        TextView infoWinTaxiNo = view.findViewById(R.id.InfoWinTaxiNo);
        infoWinTaxiNo.setText(mInfoCar.getTaxiNo());

        TextView ratingValue = view.findViewById(R.id.ratingValue);
        // String concatenation turns the vote average into text before it goes to setText.
        ratingValue.setText("" + mInfoCar.getVoteAvg());


        TextView carModel = view.findViewById(R.id.carModel);
        String carName = mInfoCar.getTaxiModel();
        // A model written as prefix_name shows only the part after the first underscore. For
        // example, "X_Y" shows "Y", and "X_Y_Z" shows just "Y".
        if(mInfoCar.getTaxiModel().contains("_")) {
            carName = carName.split("_")[1];
        }
        carModel.setText(carName);

        TextView DriverName = view.findViewById(R.id.DriverName);
        DriverName.setText(mInfoCar.getName());

        Button infoWinCallDriver = view.findViewById(R.id.InfoWinCallDriver);

        Button infoWinBookThisCar = view.findViewById(R.id.InfoWinBookThisCar);

        RatingBar bar = view.findViewById(R.id.InfoWinRating);
        imageViewAvatar = view.findViewById(R.id.img_avatar);

        // Both handlers check the listener, so a fragment built with a null listener ignores the
        // clicks.
        infoWinBookThisCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnInfoWindowEventListener != null) {
                    mOnInfoWindowEventListener.onClickBookThisCar(mInfoCar);
                }
            }
        });
        infoWinCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnInfoWindowEventListener != null) {
                    mOnInfoWindowEventListener.onClickCallDriver(mInfoCar);
                }
            }
        });

        String urlAvatar = mInfoCar.getAvata();

        // The request only starts here. The bitmap arrives later on the main thread, after this
        // method has returned the view.
        getImageFromServer(urlAvatar);
        Log.e("infowindow", "URL avatar Image: " + urlAvatar);

        String modelCarSelected = mInfoCar.getTaxiModel();
        String carType = "";
        if(modelCarSelected.contains("_")) {
            carType = mInfoCar.getTaxiModel().split("_")[0];
        }
        // The setting is read each time the view is created, so a change to it applies the next
        // time the panel is built.
        boolean enable = Config.getInstance().getChoPhepDatXeChiDinh();
        if (enable) {
            infoWinBookThisCar.setVisibility(View.VISIBLE);
        } else {
            infoWinBookThisCar.setVisibility(View.GONE);
        }


        return view;

    }


    public void getImageFromServer(String imgUrl) {
        // The application context keeps the load from being tied to this fragment's lifecycle.
        // getActivity() must be non-null, which holds while onCreateView is calling this method.
        Glide.with(getActivity().getApplicationContext()).load(imgUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                Log.d("UserActivity", "failled.");//return false if you want Glide to handle everything else.
                // Returning false lets Glide go on to call the target's onLoadFailed.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.d("UserActivity", "successfully.");
                // Returning false here too, so the target below still receives the bitmap.
                return false;
            }
        }).into(new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                imageViewAvatar.setImageBitmap(resource);
            }

            //Use error listener here
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The exception may be null, so it is printed only when present.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }
}
