/*
 * A callback contract: an implementer receives the search text through searchitem.
 */
package com.DalteNo;

public interface SearchInterface {
    public void searchitem(String searchText);
}
