/*
 * Gson-mapped map service settings: a service type and two API key strings. The implicit
 * no-argument constructor runs the field initializers, so creating an instance reads string
 * resources through MyApplication.getInstance(), which must already be available; JSON keys that
 * are absent keep those defaults.
 */
package com.garraren.taxi.taxivungtau.models;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapService {
    @SerializedName("service_type")
    @Expose
    private Integer serviceType = 0;
    @SerializedName("key_google")
    @Expose
    private String keyGoogle = MyApplication.getInstance().getString(R.string.google_api_key_places);
    @SerializedName("key_vietbando")
    @Expose
    private String keyVietbando = MyApplication.getInstance().getString(R.string.google_api_key_places);

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getKeyGoogle() {
        return keyGoogle;
    }

    public void setKeyGoogle(String keyGoogle) {
        this.keyGoogle = keyGoogle;
    }

    public String getKeyVietbando() {
        return keyVietbando;
    }

    public void setKeyVietbando(String keyVietbando) {
        this.keyVietbando = keyVietbando;
    }
}
