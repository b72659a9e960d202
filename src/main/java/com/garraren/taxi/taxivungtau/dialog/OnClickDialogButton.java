package com.garraren.taxi.taxivungtau.dialog;

/**
 * A listener with two actions, onClickXacNhan and onCancel, neither taking arguments.
 */
public interface OnClickDialogButton {
    void onClickXacNhan();
    void onCancel();
}
