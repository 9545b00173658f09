/*
 * Holds four string values (stone, size, shape and weight), set and read through plain getters and
 * setters with no parsing or validation.
 */
package com.DalteNo;

public class StoneModel {

    String Stone;

    public String getStone() {
        return Stone;
    }

    public void setStone(String stone) {
        Stone = stone;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    String Size;
    String Shape;
    String Weight;

}
