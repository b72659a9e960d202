package com.garraren.taxi.taxivungtau.models;

import io.realm.RealmObject;

/**
 * Persisted through Realm, so it keeps a public no-argument constructor and plain accessors;
 * adding or renaming fields changes the stored schema.
 */
public class CarItemRealm extends RealmObject {

    /*

    [Property]
    --------------
    @Info id
     */
    private int Id;


    /*

    [Property]
    --------------
    @Info Tên car
     */
    private String Name;

    /*

    [Property]
    --------------
    @Info Number Order
     */
    private Integer NumberOrder;

    /*

    [Property]
    --------------
    @Info Car Type
     */
    private String CarType;

    /*

    [Property]
    --------------
    @Info Car Type Name
     */
    private String CarTypeName;

    /*

    [Property]
    --------------
    @Info Count Seat
     */
    private int CountSeat;

    /*

    [Property]
    --------------
    @Info Is khongmao
     */
    private boolean IsKhongMao;

    /*

    [Property]
    --------------
    @Info Loai xe
     */
    private String LoaiTru;

    /*

    [Property]
    --------------
    @Info Description
     */
    private String Description;

    /*

     [Initilize]
    --------------
    @Function Mặc định
     */
    public CarItemRealm() {
    }

    /*

    [Property]
    --------------
    @Function Set/Get Id
     */
    public int getId() {
        // Id is a primitive int and defaults to 0 when never set.
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /*

    [Property]
    --------------
    @Function Set/Get Name
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /*

    [Property]
    --------------
    @Function Set/Get
     */
    public Integer getNumberOrder() {
        // Boxed Integer, unlike CountSeat, so it can be null and unboxing it into an int would
        // throw.
        return NumberOrder;
    }

    public void setNumberOrder(Integer numberOrder) {
        NumberOrder = numberOrder;
    }

    /*

        [Property]
        --------------
        @Function Set/Get
     */
    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    /*

        [Property]
        --------------
        @Function Set/Get
     */
    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    /*

        [Property]
        --------------
        @Function Set/Get
     */
    public int getCountSeat() {
        return CountSeat;
    }

    public void setCountSeat(int countSeat) {
        CountSeat = countSeat;
    }

    /*

        [Property]
        --------------
        @Function Set/Get
     */
    public boolean isKhongMao() {
        // Getter and setter drop the Is prefix of the field name.
        return IsKhongMao;
    }

    public void setKhongMao(boolean khongMao) {
        IsKhongMao = khongMao;
    }

    /*

         [Property]
         --------------
         @Function Set/Get
      */
    public String getLoaiTru() {
        // Uses the getter name of the field as it stands.
        return LoaiTru;
    }

    public void setLoaiTru(String loaiTru) {
        LoaiTru = loaiTru;
    }

    /*

         [Property]
         --------------
         @Function Set/Get
      */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
