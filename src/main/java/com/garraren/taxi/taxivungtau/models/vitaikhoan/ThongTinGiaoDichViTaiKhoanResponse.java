/*
 * Holds one transaction record as plain fields filled through setters, plus a Date derived from
 * the TimeUpdate text. setDate takes no argument and reads TimeUpdate, so setTimeUpdate must run
 * first, and getDate returns null until a parse succeeds.
 */
package com.garraren.taxi.taxivungtau.models.vitaikhoan;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThongTinGiaoDichViTaiKhoanResponse implements Comparable<ThongTinGiaoDichViTaiKhoanResponse> {

    private int Money, Id, Types;
    private int BookId;
    private String Account, CompanyId, TimeUpdate, HandleUser, Actions;
    private int SoduHienTai;
    private Date date;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getTimeUpdate() {
        return TimeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        TimeUpdate = timeUpdate;
    }

    public int getTypes() {
        return Types;
    }

    public void setTypes(int types) {
        Types = types;
    }

    public String getActions() {
        return Actions;
    }

    public void setActions(String actions) {
        Actions = actions;
    }

    public int getBookId() {
        return BookId;
    }

    public void setBookId(int bookId) {
        BookId = bookId;
    }

    public String getHandleUser() {
        return HandleUser;
    }

    public void setHandleUser(String handleUser) {
        HandleUser = handleUser;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public int getSoduHienTai() {
        return SoduHienTai;
    }

    public void setSoduHienTai(int soduHienTai) {
        SoduHienTai = soduHienTai;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Parses in the device's default time zone. On a ParseException the trace is printed and date
     * keeps its earlier value. DateFormat.parse may stop before the end of the text, so a trailing
     * part such as fractional seconds is ignored rather than rejected.
     */
    public void setDate() {
        String sDate = this.TimeUpdate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            this.date = formatter.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the raw TimeUpdate strings character by character. For values in the same
     * zero-padded format this matches time order, because the fields run from year down to second.
     * Both objects need a non-null TimeUpdate.
     */
    @Override
    public int compareTo(@NonNull ThongTinGiaoDichViTaiKhoanResponse o) {
        return getTimeUpdate().compareTo(o.getTimeUpdate());
    }
}
