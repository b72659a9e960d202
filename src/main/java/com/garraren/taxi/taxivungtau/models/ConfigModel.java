/*
 * Plain holder for a login's auto-login flag, email, password, phone and name. It has no
 * validation or logic: strings stay null and autoLogin stays false until their setters are called.
 */
package com.garraren.taxi.taxivungtau.models;

public class ConfigModel {
    /*

    [Propperty]autoLogin
    --------------
    @Info autologin
    --------------
    @Param 1/0
     */
    private boolean autoLogin;
    /*

    [Propperty]UserEmail
    --------------
    @Info UserEmail
     */
    private String userEmail;
    /*

    [Propperty]UserPass
    --------------
    @Info UserPass
     */
    private String userPass;
    /*

    [Propperty]UserPhone
    --------------
    @Info UserPhone
     */
    private String userPhone;
    /*

    [Propperty]UserName
    --------------
    @Info UserName
     */
    private String userName;


    /**
     * Uses a get prefix instead of is for the boolean, so reflection-based tools that follow the
     * bean convention, which expect isAutoLogin, may not find this property.
     */
    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean AutoLogin) {
        this.autoLogin = AutoLogin;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String UserEmail) {
        this.userEmail = UserEmail;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String UserPass) {
        this.userPass = UserPass;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.userPhone = UserPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String UserName) {
        this.userName = UserName;
    }
}
