/*
 * Describes one route with its order number, vehicle type, distance limit, and one-way and
 * round-trip time limits in minutes. Each time-limit setter stores the minutes and at once builds
 * a display string, so the string getters return null until the matching setter has run. compareTo
 * orders routes by Sothutu, ascending.
 */
package com.garraren.taxi.taxivungtau.models;

import androidx.annotation.NonNull;

import java.util.Locale;

public class TuyenModel implements Comparable<TuyenModel> {
    private int Sothutu;
    private int IdTuyen;
    private String TenTuyen;
    private String LoaiXe;
    private double KmKhongChe;
    private double ThoiGianKhongChe1Chieu; // Tính theo phút
    private double ThoiGianKhongChe2Chieu; // Tính theo phút
    private String strThoiGianKhongChe1Chieu;
    private String strThoiGianKhongChe2Chieu;

    public int getIdTuyen() {
        return IdTuyen;
    }

    public void setIdTuyen(int idTuyen) {
        IdTuyen = idTuyen;
    }

    public int getSothutu() {
        return Sothutu;
    }

    public void setSothutu(int sothutu) {
        Sothutu = sothutu;
    }

    public String getTenTuyen() {
        return TenTuyen;
    }

    public void setTenTuyen(String tenTuyen) {
        TenTuyen = tenTuyen;
    }

    public String getLoaiXe() {
        return LoaiXe;
    }

    public void setLoaiXe(String loaiXe) {
        LoaiXe = loaiXe;
    }

    public double getKmKhongChe() {
        return KmKhongChe;
    }

    public void setKmKhongChe(double kmKhongChe) {
        KmKhongChe = kmKhongChe;
    }

    public double getThoiGianKhongChe1Chieu() {
        return ThoiGianKhongChe1Chieu;
    }

    public void setThoiGianKhongChe1Chieu(double thoiGianKhongChe1Chieu) {
        ThoiGianKhongChe1Chieu = thoiGianKhongChe1Chieu;

        // Under 60 the minutes are truncated and shown alone, so 45 gives "45 phút " with a
        // trailing space. An exact multiple of 60 shows hours only, so 120 gives "2 giờ ".
        // Otherwise hours and leftover minutes are shown, so 135 gives "2 giờ 15 phút". The
        // remainder test uses the double, so 90.5 takes the last branch and its int casts give "1
        // giờ 30 phút".
        if (thoiGianKhongChe1Chieu < 60) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
            strThoiGianKhongChe1Chieu = String.format(Locale.ENGLISH, "%d phút ", (int) thoiGianKhongChe1Chieu);
        } else {
            if (thoiGianKhongChe1Chieu % 60 == 0) {
                strThoiGianKhongChe1Chieu = String.format(Locale.ENGLISH, "%d giờ ", ((int) thoiGianKhongChe1Chieu) / 60);
            } else {
                strThoiGianKhongChe1Chieu = String.format(Locale.ENGLISH, "%d giờ %d phút", ((int) thoiGianKhongChe1Chieu) / 60, ((int) thoiGianKhongChe1Chieu) % 60);
            }
        }
    }

    public String getStrThoiGianKhongChe2Chieu() {
        return strThoiGianKhongChe2Chieu;
    }

    public void setThoiGianKhongChe2Chieu(double thoiGianKhongChe2Chieu) {
        ThoiGianKhongChe2Chieu = thoiGianKhongChe2Chieu;

        // Same three-way formatting as the one-way setter, written into the round-trip string.
        if (thoiGianKhongChe2Chieu < 60) {
            strThoiGianKhongChe2Chieu = String.format(Locale.ENGLISH, "%d phút ", (int) thoiGianKhongChe2Chieu);
        } else {
            if (thoiGianKhongChe2Chieu % 60 == 0) {
                strThoiGianKhongChe2Chieu = String.format(Locale.ENGLISH, "%d giờ ", ((int) thoiGianKhongChe2Chieu) / 60);
            } else {
                strThoiGianKhongChe2Chieu = String.format(Locale.ENGLISH, "%d giờ %d phút", ((int) thoiGianKhongChe2Chieu) / 60, ((int) thoiGianKhongChe2Chieu) % 60);
            }
        }
    }

    public String getStrThoiGianKhongChe1Chieu() {
        return strThoiGianKhongChe1Chieu;
    }

    @Override
    public int compareTo(@NonNull TuyenModel tuyenModel) {
        // Negative when this route's Sothutu is smaller and zero when equal, so a stable sort
        // keeps tied routes in their input order.
        return getSothutu() - tuyenModel.getSothutu();
    }
}
