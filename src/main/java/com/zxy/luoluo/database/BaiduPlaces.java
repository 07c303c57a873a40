/*
 * Place search reply parsed from JSON, holding the server's total count and the list of returned
 * places, each a BaiduResults.
 */
package com.zxy.luoluo.database;

import java.util.List;

/**
 * 百度地点检索结果
 */
public class BaiduPlaces {
	private int total; // 结果总数
	private List<BaiduResults> results;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<BaiduResults> getResults() {
		return results;
	}

	public void setResults(List<BaiduResults> results) {
		this.results = results;
	}
}
