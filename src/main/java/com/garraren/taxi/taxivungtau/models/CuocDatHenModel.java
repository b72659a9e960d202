/*
 * Records one scheduled booking: pickup and drop-off places, car details, times, distance, price
 * and a numeric status. Instances sort by comparing their thoiGianDatHen strings.
 */
package com.garraren.taxi.taxivungtau.models;

import androidx.annotation.NonNull;

public class CuocDatHenModel implements Comparable<CuocDatHenModel> {
    private String idCuoc;
    private DiaDiemModel diemDon;
    private DiaDiemModel diemDen;
    private String model; // loai xe
    private int soCho; // so cho
    private String tenLoaiXe; // loai xe
    private String thoiGianDatHen;
    private String thoiGianDon;
    private double distance; // khoang cach
    private double price; // gia tien

    //STATUS COMMON
    public final int STATUS_WAIT = 0; // CHỜ ĐIỀU XE
    public final int STATUS_XE_NHAN_DIEM = 1; // XE ĐI ĐÓN - MẶC ĐỊNH
    public final int STATUS_XE_BAT_DAU_CHAY = 6; // XE BẮT ĐẦU CHẠY TỪ ĐIỂM ĐÓN
    public final int STATUS_HOAN_TAT_CUOC = 7; // HOÀN THÀNH

    public final int STATUS_KHACH_HANG_HUY = 9; // Khách hàng hủy
    public final int STATUS_TAI_XE_HUY = 10; // Tài xế hủy

    /**
     * Starts each new booking at STATUS_WAIT (0); setStatusScheduleBook accepts any int without
     * checking it against the constants.
     */
    private int statusScheduleBook = STATUS_WAIT;

    /**
     * Sets only the id; the places and strings stay null and the numbers stay 0 until their
     * setters run.
     */
    public CuocDatHenModel(String idCuoc) {
        this.idCuoc = idCuoc;
    }

    public String getIdCuoc() {
        return idCuoc;
    }

    public void setIdCuoc(String idCuoc) {
        this.idCuoc = idCuoc;
    }

    public DiaDiemModel getDiemDon() {
        return diemDon;
    }

    public void setDiemDon(DiaDiemModel diemDon) {
        this.diemDon = diemDon;
    }

    public DiaDiemModel getDiemDen() {
        return diemDen;
    }

    public void setDiemDen(DiaDiemModel diemDen) {
        this.diemDen = diemDen;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getSoCho() {
        return soCho;
    }

    public void setSoCho(int soCho) {
        this.soCho = soCho;
    }

    public String getTenLoaiXe() {
        return tenLoaiXe;
    }

    public void setTenLoaiXe(String tenLoaiXe) {
        this.tenLoaiXe = tenLoaiXe;
    }

    public String getThoiGianDatHen() {
        return thoiGianDatHen;
    }

    public void setThoiGianDatHen(String thoiGianDatHen) {
        this.thoiGianDatHen = thoiGianDatHen;
    }

    public String getThoiGianDon() {
        return thoiGianDon;
    }

    public void setThoiGianDon(String thoiGianDon) {
        this.thoiGianDon = thoiGianDon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatusScheduleBook() {
        return statusScheduleBook;
    }

    public void setStatusScheduleBook(int statusScheduleBook) {
        this.statusScheduleBook = statusScheduleBook;
    }

    @Override
    public int compareTo(@NonNull CuocDatHenModel o) {
        // Compares text, not times, so the order is chronological only if every value uses the
        // same zero-padded layout: "09:30" sorts before "10:00", but "9:30" sorts after it because
        // '9' > '1'. A null thoiGianDatHen on this object throws NullPointerException.
        return getThoiGianDatHen().compareTo(o.getThoiGianDatHen());
    }
}
