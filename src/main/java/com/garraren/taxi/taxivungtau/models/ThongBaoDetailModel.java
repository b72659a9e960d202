package com.garraren.taxi.taxivungtau.models;

/**
 * One notification. Type 0 is a text (Content); 1 is a picture and 2-4 a notice, each with its
 * link in Content and its text in Note. Time is "yyyy-MM-dd'T'HH:mm:ss".
 */
public class ThongBaoDetailModel {
    private int Type;
    private String Content;
    private String Note;
    private String Time;

    public int getType() {
        return Type;
    }

    public String getContent() {
        return Content;
    }

    public String getNote() {
        return Note;
    }

    public String getTime() {
        return Time;
    }
}
