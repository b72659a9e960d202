/*
 * Extends TuyenModel with an Id, SoGhe, TienQuaKm, and time and price values for 1Chieu and
 * 2Chieu, exposed through getters and setters. Two of them override superclass accessors.
 */
package com.garraren.taxi.taxivungtau.models;

public class DetailTuyenModel extends TuyenModel {
    private int Id;
    private int SoGhe;
    private double TienQuaKm;
    /**
     * This private field backs the overridden ThoiGianKhongChe1Chieu accessors, so reads and
     * writes made through a TuyenModel reference reach this field.
     */
    private double ThoiGianKhongChe1Chieu;
    private double Tien1Chieu;
    private double ThoiGianKhongChe2Chieu;
    private double Tien2Chieu;
    /**
     * KmKhongChe has no accessors in this class; ThoiGianKhongChe2Chieu only a getter.
     */
    private double KmKhongChe;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSoGhe() {
        return SoGhe;
    }

    public void setSoGhe(int soGhe) {
        SoGhe = soGhe;
    }

    public double getTienQuaKm() {
        return TienQuaKm;
    }

    public void setTienQuaKm(double tienQuaKm) {
        TienQuaKm = tienQuaKm;
    }

    /**
     * Overrides the TuyenModel getter, so any TuyenModel-typed caller holding a DetailTuyenModel
     * reads this subclass's value.
     */
    @Override
    public double getThoiGianKhongChe1Chieu() {
        return ThoiGianKhongChe1Chieu;
    }

    public double getThoiGianKhongChe2Chieu() {
        return ThoiGianKhongChe2Chieu;
    }

    /**
     * Pairs with the getter override above, so values set and read through either type stay in
     * this class's field.
     */
    @Override
    public void setThoiGianKhongChe1Chieu(double thoiGianKhongChe1Chieu) {
        ThoiGianKhongChe1Chieu = thoiGianKhongChe1Chieu;
    }

    public double getTien1Chieu() {
        return Tien1Chieu;
    }

    public void setTien1Chieu(double tien1Chieu) {
        Tien1Chieu = tien1Chieu;
    }

    public double getTien2Chieu() {
        return Tien2Chieu;
    }

    public void setTien2Chieu(double tien2Chieu) {
        Tien2Chieu = tien2Chieu;
    }
}
