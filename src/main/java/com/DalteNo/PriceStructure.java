/*
 * Carries one slab's minimum and maximum quantity, discount and price exactly as given. Nothing
 * here parses them or checks that the minimum is not above the maximum, and each stays null until
 * set.
 */
package com.DalteNo;

/**
 * Plain holder for one quantity price slab, all kept as strings.
 */
public class PriceStructure {

    String minqty;
    String maxqty;
    String discount;
    String price;

    public String getMinqty() {
        return minqty;
    }

    public void setMinqty(String minqty) {
        this.minqty = minqty;
    }

    public String getMaxqty() {
        return maxqty;
    }

    public void setMaxqty(String maxqty) {
        this.maxqty = maxqty;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
