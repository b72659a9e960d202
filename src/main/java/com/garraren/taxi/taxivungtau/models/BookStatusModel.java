package com.garraren.taxi.taxivungtau.models;

/**
 * Plain state holder for the booking bottom sheet; every getter returns the last stored value with
 * no validation, so callers own consistency.
 */
public class BookStatusModel {
    /*

    [Property]:lat_pickup
    --------------
    @Info Lat khi bottomsheet mở lên
     */
    private double lat_pickup;

    /*

    [Property]:lat_dest
    --------------
    @Info Lat điểm đến khi bottomsheet mở lên
     */
    private double lat_dest;

    /*

    [Property]:lng_pickup
    --------------
    @Info Lng khi bottomsheet mở lên
     */
    private double lng_pickup;

    /*

    [Property]:lng_dest
    --------------
    @Info Lng điểm đến khi bottomhseet mở lên
     */
    private double lng_dest;

    /*

    [Property]:address_pickup
    --------------
    @Info Address khi bottomsheet mở lên
     */
    private String address_pickup;

    /*

    [Property]:address_dest
    --------------
    @Info Address điểm đến khi bottomsheet mở lên
     */
    private String address_dest;

    /*

    [Property]:distance
    --------------
    @Info Distance khi bottomsheet mở lên
     */
    private String distance;

    /*

    [Property]:price
    --------------
    @Info price khi bottomsheet mở lên
     */
    private String price;

    /*

    [Property]:isLatchedPickup
    --------------
    @Info điểm đón đã gài chưa
     */
    private boolean isLatchedPickup;

    /*

    [Property]:isLatchedDest
    --------------
    @Info điểm đến đã gài chưa
     */
    private boolean isLatchedDest;

    /*

    [Property]:dateBooking
    --------------
    @Info Date booking khi bottomsheet mở lên
     */
    private String dateBooking;

    /*

    [Property]:token
    --------------
    @Info token lúc đặt xe
     */
    private String token;

    /*

    [Property]:idBook
    --------------
    @Info idBook khi bottomsheet mở
     */
    private String idBook;

    /*

    [Property]:firstUsing
    --------------
    @Info đây có phải là lần đầu tiên đặt xe hay không
     */
    private boolean firstUsing;


    /*

    [Property]:jobStatus
    --------------
    @Function Lưu trạng thái chuyến đi
     */
    private int jobStatus;

    /**
     * Trạng thái cuốc xe Booking Theo Giờ hay không
     */
    private boolean isBGT;

    /**
     * Giá tiền Booking Theo Giờ
     */
    private double giaTien_BGT;

    /**
     * Tiền vượt trên mỗi KM
     */
    private double tienVuotTrenKm_BGT;

    /**
     * Số Km cho phép không chế khi BookingTheoGio
     */
    private double kmKhongChe_BGT;

    /**
     * Số giờ cho phép không chế khi BookingTheoGio
     */
    private double timeKhongChe_BGT;

    /**
     * Tên tuyến cố định [dạo theo giờ | tuyến cố định]
     */
    private String tenTuyenCoDinh_BGT;

    /*

    [Property]
    --------------
    @Function get,set property
     */
    public int getJobStatus() {
        // The status codes are not defined here; an unset model reports zero.
        return jobStatus;
    }

    /**
     * Accepts any int, with no check against a known set of trip states.
     */
    public void setJobStatus(int JobStatus) {
        this.jobStatus = JobStatus;
    }

    /**
     * Price and distance are stored as preformatted strings, so arithmetic requires parsing by the
     * caller.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress_pickup() {
        return address_pickup;
    }

    public void setAddress_pickup(String Address_pickup) {
        this.address_pickup = Address_pickup;
    }

    public String getAddress_dest() {
        return address_dest;
    }

    public void setAddress_dest(String address_dest) {
        this.address_dest = address_dest;
    }

    /**
     * The latched flags default to false until explicitly set.
     */
    public boolean isLatchedPickup() {
        return isLatchedPickup;
    }

    public void setLatchedPickup(boolean latchedPickup) {
        isLatchedPickup = latchedPickup;
    }

    public boolean isLatchedDest() {
        return isLatchedDest;
    }

    public void setLatchedDest(boolean latchedDest) {
        isLatchedDest = latchedDest;
    }

    public String getDateBooking() {
        return dateBooking;
    }

    public void setDateBooking(String DateBooking) {
        this.dateBooking = DateBooking;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String Token) {
        this.token = Token;
    }

    public String getIdBook() {
        return idBook;
    }

    public void setIdBook(String IdBook) {
        this.idBook = IdBook;
    }

    /**
     * Coordinates default to 0.0 when never set, which is indistinguishable from a real point at
     * zero latitude and longitude.
     */
    public double getLat_pickup() {
        return lat_pickup;
    }

    public void setLat_pickup(double Lat_pickup) {
        this.lat_pickup = Lat_pickup;
    }

    public double getLng_pickup() {
        return lng_pickup;
    }

    public void setLng_pickup(double Lng_pickup) {
        this.lng_pickup = Lng_pickup;
    }

    public double getLat_dest() {
        return lat_dest;
    }

    public void setLat_dest(double lat_dest) {
        this.lat_dest = lat_dest;
    }

    public double getLng_dest() {
        return lng_dest;
    }

    public void setLng_dest(double lng_dest) {
        this.lng_dest = lng_dest;
    }

    /**
     * Named get rather than is, unlike the other boolean accessors here.
     */
    public boolean getFirstUsing() {
        return firstUsing;
    }

    public void setFirstUsing(boolean FirstUsing) {
        this.firstUsing = FirstUsing;
    }

    /**
     * The fields with the BGT suffix only carry meaning together with this flag; nothing clears
     * them when the flag is turned off.
     */
    public boolean isBGT() {
        return isBGT;
    }

    public void setBGT(boolean BGT) {
        isBGT = BGT;
    }

    public double getGiaTien_BGT() {
        return giaTien_BGT;
    }

    public void setGiaTien_BGT(double giaTien_BGT) {
        this.giaTien_BGT = giaTien_BGT;
    }

    public double getTienVuotTrenKm_BGT() {
        return tienVuotTrenKm_BGT;
    }

    public void setTienVuotTrenKm_BGT(double tienVuotTrenKm_BGT) {
        this.tienVuotTrenKm_BGT = tienVuotTrenKm_BGT;
    }

    public double getKmKhongChe_BGT() {
        return kmKhongChe_BGT;
    }

    public void setKmKhongChe_BGT(double kmKhongChe_BGT) {
        this.kmKhongChe_BGT = kmKhongChe_BGT;
    }

    public double getTimeKhongChe_BGT() {
        return timeKhongChe_BGT;
    }

    public void setTimeKhongChe_BGT(double timeKhongChe_BGT) {
        this.timeKhongChe_BGT = timeKhongChe_BGT;
    }

    public String getTenTuyenCoDinh_BGT() {
        return tenTuyenCoDinh_BGT;
    }

    public void setTenTuyenCoDinh_BGT(String tenTuyenCoDinh_BGT) {
        this.tenTuyenCoDinh_BGT = tenTuyenCoDinh_BGT;
    }
}
