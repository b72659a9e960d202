package com.garraren.taxi.taxivungtau.models.vitaikhoan;

/**
 * The user's wallet: Type 0 is prepaid with the balance SoTien, Type 1 is postpaid with the debt
 * SoTienDaNo up to GioiHanGhiNo; MaCode is the account code.
 */
public class ViCuaToiResponse {
    private int SoTien;
    private int Type;
    private String MaCode;
    private int GioiHanGhiNo;
    private int SoTienDaNo;
    private String Message;

    public int getSoTien() {
        return SoTien;
    }

    public int getType() {
        return Type;
    }

    public String getMaCode() {
        return MaCode;
    }

    public int getGioiHanGhiNo() {
        return GioiHanGhiNo;
    }

    public int getSoTienDaNo() {
        return SoTienDaNo;
    }

    public String getMessage() {
        return Message;
    }
}
