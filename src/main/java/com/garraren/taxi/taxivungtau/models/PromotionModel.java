/*
 * Plain data holder for one vehicle's status snapshot: identity and driver details, driving-time
 * counters, sensor readings, on/off flags, event counters, position and fare. Every method is a
 * bare getter or setter with no checks or conversion. The field set matches TripHistoryModel
 * member for member, but each class declares its own DeviceLocation type, so one cannot be
 * assigned to the other without copying fields. Unset numbers read as 0 and unset booleans as
 * false, so a missing reading looks the same as a real zero or off state.
 */
package com.garraren.taxi.taxivungtau.models;

// Quảng cáo khuyến mãi
public class PromotionModel {
    private String type;
    private String vin;
    private String Description;
    private String modeltype;
    /**
     * Integer status code with no named values in this class; reads 0 until set.
     */
    private int Status;
    private String Serial;
    private String nameDriver;
    private String Id;
    private String Address;
    private String Bs;
    private String sheat; // số ghế
    private String soGtvt; // số giấy tờ xe
    private String phone; // Điện thoại hỗ trợ
    private String Gplx; // số bằng lái xe
    /**
     * Stored and returned unchanged; the class does no unit conversion or limit check on these
     * four driving-time values.
     */
    private int tglxlt; // thời gian lái xe liên tục
    private int tglxtn;// thời gian lái xe trong ngày
    private int qtglt;// quá thời gian lái xe liên tục
    private int qtgtn;// quá thời gian trong ngày
    private int kmCuoc; // Km còn lại
    /**
     * Kept as the string given, with no parsing or reformatting, unlike the time getters of
     * HistoryDataModel.
     */
    private String timeUpdate; // thời gian cập nhật
    private double mucSong;
    private double mucXang;
    private double dienAp;
    private double nhietDo;
    private double speed;
    /**
     * Whole-number value, so a fractional angle has to be converted by the caller before setAngle.
     */
    private int Angle;
    // trạng thái tín hiệu gps
    private boolean statusGps;
    // trạng thái cửa xe
    private boolean cuaXe;
    // trạng thái đỗ đó
    private boolean dungDo;
    // trạng thái máy của xe: false tức là tắt, true tức là bật
    private boolean trangThaiMay;
    // trạng thái máy lạnh (bật or tắt)
    private boolean trangThaiMayLanh;
    // trạng thái quá tốc độ
    private boolean isOverSpeed;
    // lưu liên tục
    private boolean plusmemory;
    // trạng thái GSM
    private boolean lostgsm;
    /**
     * No method here increments it; it changes only through setPausecount or outside field access.
     */
    private int pausecount;
    /**
     * The field keeps the is prefix while the accessors are isError and setError, so a field-based
     * mapper such as Gson uses the key isError and a bean-based one uses error.
     */
    private boolean isError;
    // số lần quá tốc độ
    private int overspeedcount = 0;
    // số lần thay đổi trạng thái cửa
    private int opendoorcount = 0;
    /**
     * Top-level coordinates, separate from the pair inside Location; nothing here keeps the two in
     * sync, and getLat and getLng read only this pair.
     */
    private double Lat;
    private double Lng;
    /**
     * Held as a string, so any numeric use needs parsing by the caller.
     */
    private String money; // tiền cước
    /**
     * No setter exists, so this stays null unless it is filled from outside the class's methods.
     */
    private DeviceLocation Location;

    /**
     * Returns the stored object itself, possibly null; because its fields are package-private,
     * code in this package can change them through the returned reference.
     */
    public DeviceLocation getDeviceLocation() {
        return Location;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBs() {
        return Bs;
    }

    public void setBs(String bs) {
        Bs = bs;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGplx() {
        return Gplx;
    }

    public void setGplx(String gplx) {
        Gplx = gplx;
    }

    public String getNameDriver() {
        return nameDriver;
    }

    public void setNameDriver(String nameDriver) {
        this.nameDriver = nameDriver;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {

        this.timeUpdate = timeUpdate;
    }

    public String getSoGtvt() {
        return soGtvt;
    }

    public void setSoGtvt(String soGtvt) {
        this.soGtvt = soGtvt;
    }

    public String getSheat() {
        return sheat;
    }

    public void setSheat(String sheat) {
        this.sheat = sheat;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }




    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getTglxlt() {
        return tglxlt;
    }

    public void setTglxlt(int tglxlt) {
        this.tglxlt = tglxlt;
    }

    public int getTglxtn() {
        return tglxtn;
    }

    public void setTglxtn(int tglxtn) {
        this.tglxtn = tglxtn;
    }

    public int getAngle() {
        return Angle;
    }

    public void setAngle(int angle) {
        Angle = angle;
    }

    public int getQtglt() {
        return qtglt;
    }

    public void setQtglt(int qtglt) {
        this.qtglt = qtglt;
    }

    public int getQtgtn() {
        return qtgtn;
    }

    public void setQtgtn(int qtgtn) {
        this.qtgtn = qtgtn;
    }

    public int getKmCuoc() {
        return kmCuoc;
    }

    public void setKmCuoc(int kmCuoc) {
        this.kmCuoc = kmCuoc;
    }

    /**
     * Starts at 0 from its initializer; setOverspeedcount replaces the count rather than adding to
     * it.
     */
    public int getOverspeedcount() {
        return overspeedcount;
    }

    public void setOverspeedcount(int overspeedcount) {
        this.overspeedcount = overspeedcount;
    }

    public int getOpendoorcount() {
        return opendoorcount;
    }

    public void setOpendoorcount(int opendoorcount) {
        this.opendoorcount = opendoorcount;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getMucSong() {
        return mucSong;
    }

    public void setMucSong(double mucSong) {
        this.mucSong = mucSong;
    }

    public double getMucXang() {
        return mucXang;
    }

    public void setMucXang(double mucXang) {
        this.mucXang = mucXang;
    }

    public double getDienAp() {
        return dienAp;
    }

    public void setDienAp(double dienAp) {
        this.dienAp = dienAp;
    }

    public double getNhietDo() {
        return nhietDo;
    }

    public void setNhietDo(double nhietDo) {
        this.nhietDo = nhietDo;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isStatusGps() {
        return statusGps;
    }

    public boolean isLostgsm() {
        return lostgsm;
    }

    public void setStatusGps(boolean statusGps) {
        this.statusGps = statusGps;
    }

    public boolean isCuaXe() {
        return cuaXe;
    }

    public void setCuaXe(boolean cuaXe) {
        this.cuaXe = cuaXe;
    }

    public boolean isDungDo() {
        return dungDo;
    }

    public void setDungDo(boolean dungDo) {
        this.dungDo = dungDo;
    }

    public boolean isTrangThaiMay() {
        return trangThaiMay;
    }

    public void setTrangThaiMay(boolean trangThaiMay) {
        this.trangThaiMay = trangThaiMay;
    }

    public boolean isTrangThaiMayLanh() {
        return trangThaiMayLanh;
    }

    public void setTrangThaiMayLanh(boolean trangThaiMayLanh) {
        this.trangThaiMayLanh = trangThaiMayLanh;
    }

    /**
     * The accessor names follow the property overSpeed while the field is isOverSpeed, the same
     * split as isError.
     */
    public boolean isOverSpeed() {
        return isOverSpeed;
    }

    public void setOverSpeed(boolean overSpeed) {
        isOverSpeed = overSpeed;
    }

    public boolean isPlusmemory() {
        return plusmemory;
    }

    public void setPlusmemory(boolean plusmemory) {
        this.plusmemory = plusmemory;
    }

    public int getPausecount() {
        return pausecount;
    }

    public void setPausecount(int pausecount) {
        this.pausecount = pausecount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing PromotionModel; its
     * package-private Lat and Lng have getters but no setters.
     */
    public class DeviceLocation {
        double Lat;
        double Lng;

        public double getLat() {
            return Lat;
        }

        public double getLng() {
            return Lng;
        }
    }

}
