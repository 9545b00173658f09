package com.DalteNo;

/**
 * Plain holder for one row of the recently viewed table.
 */
public class RecentModel {

    /**
     * id, date and time have setters only; the barcode alone has a getter.
     */
    int id;
    String barcode;
    String date;
    String time;

    public void setId(int id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
