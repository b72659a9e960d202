package com.garraren.taxi.taxivungtau.dialog;

import com.garraren.taxi.taxivungtau.models.DetailTuyenModel;

/**
 * Receives the three outcomes of GoiYBangGiaTuyenDialogFragment: book a given route, book
 * normally, or cancel.
 */
public interface  OnClickDialogBookChonLoc {
    void onClickBookThisCa(DetailTuyenModel detailTuyen);
    void onClickBookNormal();
    void onCancel();
}
