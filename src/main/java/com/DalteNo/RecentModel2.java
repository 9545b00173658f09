/*
 * Carries one recently viewed product's id, description, item code, barcode, image and price as
 * strings. Id and description have setters but no getters, so this class only hands back the other
 * four.
 */
package com.DalteNo;

/**
 * Plain holder for one recently viewed product as the server describes it, all kept as strings.
 */
public class RecentModel2 {

    String productId;
    String productDesc;
    String itemCode;
    String barcode;
    String productImg;
    String productPrice;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

}
