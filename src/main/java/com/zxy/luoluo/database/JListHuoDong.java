/*
 * Carries one list of JHuoDong entries with a total page count; both are stored as given, and
 * array stays null until set.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * json list数据类
 */
public class JListHuoDong {
    
	private List<JHuoDong> array;
	private int totalPages;
	
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;          
	}
	public int getTotalPages() {
		return totalPages;
	}
    public void setArray(List<JHuoDong> array) {
        this.array = array;
    }

    public List<JHuoDong> getArray() {
        return array;
    }

}
