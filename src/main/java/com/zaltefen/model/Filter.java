/*
 * A filter with a name, a param string and a list of FilterItem entries, each exposed through a
 * getter.
 */
package com.zaltefen.model;

import java.util.ArrayList;

public class Filter extends BaseModel {

    //region [VARIABLES]
    ArrayList<FilterItem> list;
    String name, param;
    //endregion

    //region [GETTER-SETTER]
    public ArrayList<FilterItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    //endregion
}
