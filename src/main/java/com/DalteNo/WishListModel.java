package com.DalteNo;

/**
 * Plain holder for one wish list entry, all kept as strings. The currency starts empty, since
 * it is set only for the currencies the app knows and is then compared without a null check.
 */
public class WishListModel {

    String image;
    String itemName;
    String itemCode;
    String metalName;
    String gwt;
    /**
     * The barcode names the entry in wish list calls, as in
     * addtowishlist.aspx?loginid=101&barcode=8902002.
     */
    String barcode;
    String size;
    /**
     * The price stays text and carries no currency; the currency is kept apart below.
     */
    String productprice;
    String currency = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getMetalName() {
        return metalName;
    }

    public void setMetalName(String metalName) {
        this.metalName = metalName;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Passing null undoes the empty default that lets the currency be compared without a null
     * check.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
