/*
 * A reply holding a status code and the list of notifications. When the reply lacks a list, data
 * is null.
 */
package com.garraren.taxi.taxivungtau.networking.model;

import com.garraren.taxi.taxivungtau.models.ThongBaoDetailModel;

import java.util.List;

public class ThongBaoResponse {
    private int status;
    private List<ThongBaoDetailModel> data;

    public int getStatus() {
        return status;
    }

    public List<ThongBaoDetailModel> getData() {
        return data;
    }
}
