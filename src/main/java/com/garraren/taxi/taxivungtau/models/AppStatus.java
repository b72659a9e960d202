package com.garraren.taxi.taxivungtau.models;

/**
 * Holds only the pickup point, drop-off point and booking id; no accessors exist, so the fields
 * are reachable only from within this class.
 */
public class AppStatus {
    /*

    [Property]:mDiemDon
    --------------
    @Info Lưu tọa độ điểm đón của người dùng
     */
    private DiaDiemModel mDiemDon;

    /*

    [Property]:mDiemTra
    --------------
    @Info Lưu tọa độ điểm trả của người dùng
     */
    private DiaDiemModel mDiemTra;

    /*

    [Property]:mIdBook
    --------------
    @Info Lưu id cuốc đặt xe
     */
    private String mIdBook;

}
