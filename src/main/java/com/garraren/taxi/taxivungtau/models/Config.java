/*
 * Keeps app-wide settings as one shared instance. getInstance builds it on first use by parsing,
 * with Gson, the JSON string that SharedPrefs holds under this class's fully qualified name. Each
 * field maps to a JSON key through @SerializedName, and its initializer is the default used when
 * that key is absent. Setters change only the in-memory instance; nothing here writes it back to
 * SharedPrefs.
 */
package com.garraren.taxi.taxivungtau.models;

import com.garraren.taxi.taxivungtau.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * Gson builds Config through the no-arg constructor, so a missing key keeps this default, but
     * an explicit JSON null overwrites it with null.
     */
    @Expose
    @SerializedName("map_service")
    private MapService mapService = new MapService();

    /**
     * Has no default, so callers get null until a promo is set or parsed.
     */
    @Expose
    @SerializedName("promo_selected")
    private PromoSelected promoSelected = null;

    /**
     * This flag and the three below default to true; because they are boxed, a JSON null leaves
     * the getter returning null rather than false.
     */
    @Expose
    @SerializedName("ShowFormDatXeChiDinh")
    private Boolean showFormDatXeChiDinh = true;

    @Expose
    @SerializedName("ChoPhepDatXeChiDinh")
    private Boolean choPhepDatXeChiDinh = true;


    @Expose
    @SerializedName("ShowThongTinXeDangChoKhach")
    private Boolean showThongTinXeDangChoKhach = true;

    @Expose
    @SerializedName("ShowThongTinTenXeKhiChoKhach")
    private Boolean showThongTinTenXeKhiChoKhach = true;


    /**
     * Replaces a null parsed from JSON with a fresh MapService, so callers never get null here.
     */
    public MapService getMapService() {
        if (mapService == null) mapService = new MapService();
        return mapService;
    }

    public void setMapService(MapService mapService) {
        this.mapService = mapService;
    }

    public PromoSelected getPromoSelected() {
        return promoSelected;
    }

    public void setPromoSelected(PromoSelected promoSelected) {
        this.promoSelected = promoSelected;
    }

    public Boolean getShowFormDatXeChiDinh() {
        return showFormDatXeChiDinh;
    }

    public void setShowFormDatXeChiDinh(Boolean showFormDatXeChiDinh) {
        this.showFormDatXeChiDinh = showFormDatXeChiDinh;
    }

    public Boolean getChoPhepDatXeChiDinh() {
        return choPhepDatXeChiDinh;
    }

    public void setChoPhepDatXeChiDinh(Boolean choPhepDatXeChiDinh) {
        this.choPhepDatXeChiDinh = choPhepDatXeChiDinh;
    }

    public Boolean getShowThongTinXeDangChoKhach() {
        return showThongTinXeDangChoKhach;
    }

    public void setShowThongTinXeDangChoKhach(Boolean showThongTinXeDangChoKhach) {
        this.showThongTinXeDangChoKhach = showThongTinXeDangChoKhach;
    }

    public Boolean getShowThongTinTenXeKhiChoKhach() {
        return showThongTinTenXeKhiChoKhach;
    }

    public void setShowThongTinTenXeKhiChoKhach(Boolean showThongTinTenXeKhiChoKhach) {
        this.showThongTinTenXeKhiChoKhach = showThongTinTenXeKhiChoKhach;
    }



    /**
     * Process-wide cache that getInstance fills once; all callers share and mutate the same
     * object.
     */
    private static Config _instance;

    public Config() {
    }

    // Loads the saved config from SharedPrefs on first access
    public static Config getInstance() {
        // The default is stored before parsing, so if fromJson throws on malformed JSON the cached
        // defaults remain and later calls return them.
        if (_instance == null) {
            _instance = new Config();
            String json = SharedPrefs.getInstance().get(Config.class.getName(), String.class);

            if (json != null && !json.isEmpty()) {
                _instance = new Gson().fromJson(json, Config.class);
            }
        }
        return _instance;
    }
}
