/*
 * Holds a list of WoDeBank entries, stored as given and null until set.
 */
package com.zxy.luoluo.database;

import java.util.List;

public class WoDeBankList {
    private List<WoDeBank> arrays;
    public void setArrays(List<WoDeBank> arrays) {
        this.arrays = arrays;
    }
    public List<WoDeBank> getArrays() {
        return arrays;
    }
    
}
