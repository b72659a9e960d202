package com.garraren.taxi.taxivungtau.models;

/**
 * The payment string of a type-100 notification, which the wallet shows as a QR code.
 */
public class ThongTinGiaoDichOnline {
    private String IdCuoc;
    private String Id;
    private String Km;
    private String Code;
    private String Tien;
    private String Type;
}
