/*
 * Request body for saving an address: its coordinates, address text, a name and the address kind.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class AddressSavedRequest {
    private double lat;
    private double lng;
    private String diaChi;
    private String name;
    private int loaiDiaChi;

    public AddressSavedRequest(double lat, double lng, String diaChi, String name, int loaiDiaChi) {
        this.lat = lat;
        this.lng = lng;
        this.diaChi = diaChi;
        this.name = name;
        this.loaiDiaChi = loaiDiaChi;
    }
}
