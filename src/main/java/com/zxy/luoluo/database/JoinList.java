/*
 * Holds a list of JoinPerson entries, kept as the reference passed in and null until set.
 */
package com.zxy.luoluo.database;

import java.util.List;

public class JoinList {
    private List<JoinPerson> array;
    public void setArray(List<JoinPerson> array) {
        this.array = array;
    }
    public List<JoinPerson> getArray() {
        return array;
    }
}
