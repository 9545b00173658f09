package com.DalteNo;

/**
 * Plain holder for one sub-menu entry, all kept as strings.
 */
public class MenuChildModel {

    /**
     * Both are kept as read; nothing checks or converts them.
     */
    String id;
    String name;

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

}
