/*
 * Carries name, purity and weight with no parsing, defaults or checks; each field stays null until
 * its setter runs.
 */
package com.DalteNo;

/**
 * Plain holder for one metal's details, all kept as strings.
 */
public class MetalModel {

    String name;
    String purity;
    String weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurity() {
        return purity;
    }

    public void setPurity(String purity) {
        this.purity = purity;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
