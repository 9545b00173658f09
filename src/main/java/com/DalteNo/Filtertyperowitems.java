package com.DalteNo;

/**
 * Plain holder for one row of a filter list (type, group or metal) and whether it is ticked.
 */
public class Filtertyperowitems {

    String name;
    String id;
    /**
     * True when the row is ticked; a new row starts unticked.
     */
    boolean state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

}
