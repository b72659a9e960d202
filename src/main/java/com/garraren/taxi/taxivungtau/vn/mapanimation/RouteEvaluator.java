/*
 * Interpolates latitude and longitude separately in a straight line; at t = 0.5 between (10, 20)
 * and (12, 24) it returns (11, 22).
 */
package com.garraren.taxi.taxivungtau.vn.mapanimation;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class RouteEvaluator implements TypeEvaluator<LatLng> {

    @Override
    public LatLng evaluate(float t, LatLng startValue, LatLng endValue) {
        return new LatLng(startValue.latitude + (t * (endValue.latitude - startValue.latitude)),
                startValue.longitude + (t * (endValue.longitude - startValue.longitude))
        );
    }
}
