/*
 * Holds the same vehicle snapshot fields as PromotionModel, grouped by type: strings, integer
 * counters and codes, doubles for position and readings, then booleans. All methods are bare
 * getters and setters with no validation, except that lostgsm and Location have getters only.
 * Unset fields read as 0, 0.0 or false, and object fields read as null.
 */
package com.garraren.taxi.taxivungtau.models;

/**
 * Instances carry no behavior beyond storage, so any conversion of units, times or the money
 * string happens in the code that reads them.
 */
public class TripHistoryModel {
	
	private String Serial;
	private String Id;
	private String Bs;
	private String Address;
	private String Gplx; // số bằng lái xe
	private String nameDriver;
	private String timeUpdate; // thời gian cập nhật
	private String soGtvt; // số giấy tờ xe
	private String sheat; // số ghế
	private String modeltype;
	private String phone; // Điện thoại hỗ trợ
	private String vin;
	private String type;
	private String Description;

	/**
	 * These int fields hold whole numbers only; a fractional value has to be converted before its
	 * setter is called.
	 */
	private int tglxlt; // thời gian lái xe liên tục
	private int tglxtn;// thời gian lái xe trong ngày
	private int Angle;
	private int qtglt;// quá thời gian lái xe liên tục
	private int qtgtn;// quá thời gian trong ngày
	private int kmCuoc; // Km còn lại
	// số lần quá tốc độ
	private int overspeedcount = 0;
	// số lần thay đổi trạng thái cửa
	private int opendoorcount = 0;
	/**
	 * No method here counts pauses; the value changes only through setPausecount or outside field
	 * access.
	 */
	private int pausecount;
	/**
	 * Status code with no named constants here; 0 until set.
	 */
	private int Status;

	/**
	 * This pair is read by getLat and getLng and is independent of the Lat and Lng inside
	 * Location.
	 */
	private double Lat;
	private double Lng;
	private double mucSong;
	private double mucXang;
	private double dienAp;
	private double nhietDo;
	/**
	 * No unit is fixed by this class; the value is stored and returned as given.
	 */
	private double speed;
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
	 * Field named isError but accessed through isError and setError, so field-based and bean-based
	 * JSON mappers see different key names.
	 */
	private boolean isError;
	private String money; // tiền cước
	/**
	 * Null until it is filled from outside the class's methods, since only a getter exists.
	 */
	private DeviceLocation Location;

	/**
	 * Gives back the stored reference, not a copy, and may return null, so check it before reading
	 * coordinates.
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

	/**
	 * Returns the string untouched, unlike the time getters of HistoryDataModel, which reformat on
	 * read.
	 */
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

	public int getOverspeedcount() {
		return overspeedcount;
	}

	/**
	 * Replaces the whole count; nothing here adds to it.
	 */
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
	 * These accessors use the property name overSpeed, while the field keeps isOverSpeed.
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
	 * Separate type from PromotionModel.DeviceLocation even though the members match; as a
	 * non-static inner class, each instance is bound to a TripHistoryModel.
	 */
	public class DeviceLocation {
		double Lat;
		double Lng;

		/**
		 * Reads the package-private field directly; there is no matching setter.
		 */
		public double getLat() {
			return Lat;
		}

		public double getLng() {
			return Lng;
		}
	}

}
