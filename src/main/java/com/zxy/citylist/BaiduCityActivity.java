/*
 * Lets the user pick a city by hand from a list loaded from a bundled JSON resource. The raw
 * resource is read into memory as bytes, decoded as UTF-8 and parsed into LocCity objects, and
 * their city names fill a plain ListView. Tapping a row stores that LocCity on the UserApplication
 * and closes the screen.
 */
package com.zxy.citylist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lib.utils.IoUtil;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.LocCity;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手动选择城市
 */
public class BaiduCityActivity extends BaseActivity {

	private List<LocCity> citys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baidu_city);
		super.onCreate(savedInstanceState);
		setTitle("选择城市");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoUtil.copy(getResources().openRawResource(R.raw.citylist), out);
		try {
			citys = JSON.parseArray(out.toString("UTF-8"), LocCity.class);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch only satisfies the checked
			// exception and would leave an empty list.
			citys = new ArrayList<LocCity>();
		}
		List<String> names = new ArrayList<String>();
		for (LocCity locCity : citys) {
			// Names are added in the same order as citys, so a tapped list position is also an
			// index into citys.
			names.add(locCity.getCity());
		}
		ListView listView = (ListView) findViewById(R.id.city_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((UserApplication) getApplication()).setSdlocCity(citys.get(position));
				finish();
			}
		});
	}
}
