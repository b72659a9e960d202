package com.garraren.taxi.taxivungtau.infowindow;

import com.garraren.taxi.taxivungtau.networking.model.CarModelResponse;

/**
 * Receives the two actions of FormInfoWindowFragment, each given the car shown in that panel.
 */
public interface OnInfoWindowEventListener {
    public void onClickBookThisCar(CarModelResponse infoTaxi);

    public void onClickCallDriver(CarModelResponse infoTaxi);
}
