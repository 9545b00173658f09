/*
 * Carries one product's image addresses, title, prices, metal, barcode and two flags exactly as
 * the server sends them. Nothing here converts, validates or defaults any of them except
 * variation.
 */
package com.DalteNo;

/**
 * Plain holder for one product of the gallery or one variation of a product, all kept as
 * strings. The status fields hold "yes" or "no"; variation starts empty because the variation
 * list never sets it and the grid reads its length.
 */
public class ProductModel {

    String small;
    String otherimage;
    /**
     * The tests read this through getTitle1 as the name a product list shows.
     */
    String title1;
    String offerprice;
    String productPrice;
    String metalName;
    String barcode;
    String large;
    /**
     * Both flags compare as strings; a null here is not the same as "no".
     */
    String statusaddcartimage;
    String statuswishimage;
    /**
     * Non-null only by default: setVariation can still store null, after which reading its length
     * fails.
     */
    String variation = "";

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getOtherimage() {
        return otherimage;
    }

    public void setOtherimage(String otherimage) {
        this.otherimage = otherimage;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getMetalName() {
        return metalName;
    }

    public void setMetalName(String metalName) {
        this.metalName = metalName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getStatusaddcartimage() {
        return statusaddcartimage;
    }

    public void setStatusaddcartimage(String statusaddcartimage) {
        this.statusaddcartimage = statusaddcartimage;
    }

    public String getStatuswishimage() {
        return statuswishimage;
    }

    public void setStatuswishimage(String statuswishimage) {
        this.statuswishimage = statuswishimage;
    }

    public String getVariation() {
        return variation;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

}
