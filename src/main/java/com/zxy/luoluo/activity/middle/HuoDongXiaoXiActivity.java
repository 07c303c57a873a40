/*
 * Lists activity messages from the server in a pull-to-refresh list and opens a message's detail
 * screen when it is tapped. The list reloads from page 1 each time the screen resumes and on a
 * pull-down, and reaching the end asks for the next page until the server's page count is reached.
 * A response for page 1 replaces mlist, and later pages are appended.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.AdapterMessage;
import com.zxy.luoluo.database.Message_List;
import com.zxy.luoluo.database.Messages;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class HuoDongXiaoXiActivity extends BaseActivity {

	/**
	 * Endpoint for the message list; state and pager are added to it as query parameters.
	 */
	private String Url_sMessage = "https://app.server.example:8080/api/widen/widen_list";
	protected ArrayList<Messages> mlist = new ArrayList<Messages>();
	private AdapterMessage adapter;
	protected int pager = 1;
	private PullToRefreshListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xitongxiaoxi);
		super.onCreate(savedInstanceState);
		setTitle("活动消息");
		init();
	}

	private void init() {
		lv = (PullToRefreshListView) findViewById(R.id.homepage_xitongxiaoxi_listView);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The pull-down header shows the current date and time as the last update.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pager = 1;
				bindData();
			}
		});
		lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Asks for the next page unless the last one has already arrived.
				if (!notNext) {
					pager++;
					bindData();
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The refreshable list counts its header row in position, so the first message
				// arrives as position 1 and maps to mlist index 0.
				Messages message = mlist.get(position - 1);
				Intent intent = new Intent(getApplicationContext(),
						XiaoXiDetaildeActivity.class);
				intent.putExtra("message", message);
				startActivity(intent);
			}
		});
		adapter = new AdapterMessage(mContext, mlist);
		lv.setAdapter(adapter);
	}

	/**
	 * Runs on first display and again after returning from the detail screen, so the list always
	 * restarts at page 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pager = 1;
		bindData();
	}

	protected boolean notNext;

	private void bindData() {
		RequestParams params = new RequestParams(Url_sMessage);
		params.addQueryStringParameter("state", "2");
		params.addQueryStringParameter("pager", pager + "");
		HttpLib.get(this, params, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				Message_List message_List = JSON.parseObject(result,
						Message_List.class);
				// Example: with 4 total pages, loading page 4 sets notNext and further scrolling
				// stops.
				notNext = pager >= message_List.getTotalPages();
				if (pager == 1) {
					mlist.clear();
				}
				mlist.addAll(message_List.getArrays());
				adapter.notifyDataSetChanged();
				lv.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				// A failed further page steps pager back, so the next scroll asks for that page
				// again; e.g. a failed page 3 leaves pager at 2, while page 1 stays 1.
				if (pager > 1) {
					pager = pager - 1;
				}
				lv.onRefreshComplete();
			}
		});
	}
}
