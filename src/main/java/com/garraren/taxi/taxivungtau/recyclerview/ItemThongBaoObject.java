/*
 * Holds one content string, set in the constructor and only read afterwards.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

public class ItemThongBaoObject {

    private String contents;

    public ItemThongBaoObject(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

}
