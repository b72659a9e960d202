/*
 * Holds two image-selection request-code constants, both typed as short.
 */
package com.garraren.taxi.taxivungtau.pickerimage;

public class AppUtils {
    public static final short REQUEST_CODE_SELECT_IMAGE = 10004;
    public static final short REQUEST_CODE_SELECT_IMAGE_GALLERY = 10005;
}
