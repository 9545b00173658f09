package com.DalteNo;

/**
 * Callback the product grid uses to tell its screen that one item went into the wish list or the
 * cart, so the screen can update its stored count and badge.
 */
public interface CounterInterface {
    public void wishlistcounter(String data);

    public void cartlistcounter(String data);
}
