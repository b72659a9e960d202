/*
 * A saved address as the server returns it, with coordinates, text, name and kind.
 */
package com.garraren.taxi.taxivungtau.networking.model;

/**
 * A saved address of the user; loaiDiaChi is 1 for home, 2 for office and 3 for another one.
 */
public class AddressSavedResponse {
    private int id;
    private double lat;
    private double lng;
    private String diaChi;
    private String name;
    private int loaiDiaChi;

    /**
     * Sets every field except id, so an object built here keeps id 0 unless it comes from a parsed
     * reply.
     */
    public AddressSavedResponse(double lat, double lng, String diaChi, String name, int loaiDiaChi) {
        this.lat = lat;
        this.lng = lng;
        this.diaChi = diaChi;
        this.name = name;
        this.loaiDiaChi = loaiDiaChi;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getDiaChi() {
        return diaChi;
    }

    public String getName() {
        return name;
    }

    /**
     * name is the only field that can change after creation, which lets a rename update the object
     * in place.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getLoaiDiaChi() {
        return loaiDiaChi;
    }
}
