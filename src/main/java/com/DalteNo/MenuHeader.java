package com.DalteNo;

/**
 * Plain holder for one group of the side menu. It keeps Object's equals and hashCode, because
 * the children map is keyed by the header instance and several headers share the same id.
 * The image starts empty, as the menu adapter compares it with "".
 */
public class MenuHeader {

    /**
     * The id need not be unique, so code that needs one particular header has to hold the
     * instance.
     */
    String id;
    String name;
    String image = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
