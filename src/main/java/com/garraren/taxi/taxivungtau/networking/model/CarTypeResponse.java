/*
 * A reply holding a status code and the list of available car types.
 */
package com.garraren.taxi.taxivungtau.networking.model;

import java.util.List;

public class CarTypeResponse {
    private int status;
    private List<CarItem> data;

    public int getStatus() {
        return status;
    }

    public List<CarItem> getData() {
        return data;
    }
}
