/*
 * Holds one finished trip as a serializable record: start and end places, fare, distance, driver
 * and taxi details, start and end times, and ticket data tied to a route price entry. All members
 * are plain stored values except the two time getters. Those pass the stored string through
 * convertTime on every read, so a caller gets a reformatted string or null, never the raw value it
 * set. Serializing an instance also serializes both DiaDiemModel fields, which Java serialization
 * requires to be serializable whenever they are non-null.
 */
package com.garraren.taxi.taxivungtau.models;

import android.util.Log;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryDataModel implements Serializable {
    private int Id;
    private DiaDiemModel begin_location;
    private DiaDiemModel end_location;
    private double money;
    private double distance;
    private String driverName;
    private String taxiId;
    private String driverPhone;
    /**
     * Both time fields keep the raw string passed to the setter; only the getters reformat it.
     */
    private String begin_time;
    private String end_time;

    private String TiketCode; // mã ticket
    private String EventName; // tên sự kiện
    private double TicketMoney;
    private boolean TiketIsPercent;
    private int IdBangGiaTuyen;
    private String Bs;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public DiaDiemModel getBegin_location() {
        return begin_location;
    }

    public void setBegin_location(DiaDiemModel begin_location) {
        this.begin_location = begin_location;
    }

    public DiaDiemModel getEnd_location() {
        return end_location;
    }

    public void setEnd_location(DiaDiemModel end_location) {
        this.end_location = end_location;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTaxiId() {
        return taxiId;
    }

    public void setTaxiId(String taxiId) {
        this.taxiId = taxiId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * Returns convertTime of the stored value, so reading a time and setting it back stores the
     * dd/MM/yyyy output, which the yyyy-MM-dd parse pattern rejects at the first slash, making the
     * next read return null.
     */
    public String getBegin_time() {
        return convertTime(begin_time);
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return convertTime(end_time);
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    // ticket
    public String getTiketCode() {
        return TiketCode;
    }

    public void setTiketCode(String tiketCode) {
        TiketCode = tiketCode;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public double getTicketMoney() {
        return TicketMoney;
    }

    public void setTicketMoney(double ticketMoney) {
        TicketMoney = ticketMoney;
    }

    public boolean isTiketIsPercent() {
        return TiketIsPercent;
    }

    public void setTiketIsPercent(boolean tiketIsPercent) {
        TiketIsPercent = tiketIsPercent;
    }

    public int getIdBangGiaTuyen() {
        return IdBangGiaTuyen;
    }

    public void setIdBangGiaTuyen(int idBangGiaTuyen) {
        IdBangGiaTuyen = idBangGiaTuyen;
    }

    public String getBs() {
        return Bs;
    }

    public void setBs(String bs) {
        Bs = bs;
    }

    /**
     * Parses with the pattern yyyy-MM-dd'T'HH:mm:ss in the device's default time zone and formats
     * the result as dd/MM/yyyy HH:mm:ss. The formatters are created on each call, so no instance
     * is shared between threads. parse reads from the start of the string and ignores trailing
     * text, so characters after the seconds do not cause a failure; the formatters are lenient by
     * default, so an out-of-range field rolls over instead of failing.
     */
    public String convertTime(String strTime) {
        String strDate = null;
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        DateFormat outFormat = new SimpleDateFormat("HH:mm");
        DateFormat outFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {
            Date date1 = DATE_FORMAT.parse(strTime);
            strDate = outFormat1.format(date1);
            Log.d("GetThongBao", "Ngày: " + strDate);
        } catch (ParseException | NullPointerException e) {
            // A parse failure or a missing time is only printed; the method then returns null, so
            // callers must handle a null time.
            e.printStackTrace();
        }

        return strDate;
    }
}
