package com.garraren.taxi.taxivungtau.models;

/**
 * Driver and vehicle snapshot; all values are stored exactly as set, with no range checks.
 */
public class CarModel {
    /*

    [Property]angle
    --------------
    @Info thông tin góc xe
     */
    private double angle;

    /*

    [Property]vote_avg
    --------------
    @Info thông tin trung bình sao của tài xế
     */
    private double vote_avg;

    /*

    [Property]lng
    --------------
    @Info kinh độ hiện tại của tài xế
     */
    private double lng;

    /*

    [Property]lat
    --------------
    @Info vĩ  độ hiện tại của tài xế
     */
    private double lat;

    /*

    [Property]vote_number
    --------------
    @Info Số lượng vote
     */
    private int vote_number;

    /*

    [Property]age
    --------------
    @Info tuổi
     */
    private int age;

    /*

    [Property]taxi_seat
    --------------
    @Info số ghế của xe
     */
    private int taxi_seat;

    /*

    [Property]phone
    --------------
    @Info Điện thoại
     */
    private String phone;

    /*

    [Property]taxi_model
    --------------
    @Info tên model xe
     */
    private String taxi_model;

    /*

    [Property]taxi_no
    --------------
    @Info Số hiệu xe
     */
    private String taxi_no;

    /*

    [Property]driverId
    --------------
    @Info ID của tài xế
     */
    private String driverId;

    /*

   [Property]name
   --------------
   @Info Tên của tài xế
    */
    private String name;

    /*

    [Property]avatar
    --------------
    @Info Ảnh đại diện của tài xế
     */
    private String avatar;

    /**
     * Stored as a raw double; nothing here normalises it into a fixed range.
     */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double Angle) {
        this.angle = Angle;
    }

    /**
     * Average rating and vote count are separate fields, so nothing keeps them consistent.
     */
    public double getVote_avg() {
        return vote_avg;
    }

    public void setVote_avg(double Vote_avg) {
        this.vote_avg = Vote_avg;
    }

    /**
     * Defaults to 0.0 before it is set, like lat.
     */
    public double getLng() {
        return lng;
    }

    public void setLng(double Lng) {
        this.lng = Lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double Lat) {
        this.lat = Lat;
    }

    public int getVote_number() {
        return vote_number;
    }

    public void setVote_number(int Vote_number) {
        this.vote_number = Vote_number;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int Age) {
        this.age = Age;
    }

    /**
     * Primitive int, so a missing value reads as zero seats.
     */
    public int getTaxi_seat() {
        return taxi_seat;
    }

    public void setTaxi_seat(int Taxi_seat) {
        this.taxi_seat = Taxi_seat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String Phone) {
        this.phone = Phone;
    }

    public String getTaxi_model() {
        return taxi_model;
    }

    public void setTaxi_model(String Taxi_model) {
        this.taxi_model = Taxi_model;
    }

    public String getTaxi_no() {
        return taxi_no;
    }

    public void setTaxi_no(String Taxi_no) {
        this.taxi_no = Taxi_no;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String DriverId) {
        this.driverId = DriverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String Avatar) {
        this.avatar = Avatar;
    }
}
