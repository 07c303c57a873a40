/*
 * Shows a paged, pull-to-refresh list of users loaded from the impression endpoint, where each tap
 * opens that user. Rows pile up in mlist, which the adapter shares, so the list is changed in
 * place and then notifyDataSetChanged is called. bindData asks for the page held in pager. A
 * pull-down resets pager to 1, and reaching the last row moves to the next page unless notNext or
 * loading is set. On success, page 1 clears the old rows and reaching totalPages sets notNext. On
 * error, pager steps back so the same page is asked for again later.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.AdapterHaoGanDu;
import com.zxy.luoluo.database.User;
import com.zxy.luoluo.database.User_List;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ShouHuoHaoGanActivity extends BaseActivity{

	private PullToRefreshListView lv;
	private AdapterHaoGanDu adapter;
	private String url_select = "https://app.backend.example:8080/api/myimp/user_myimpression";
	/**
	 * The adapter holds this same list, so it must be cleared and refilled in place and never
	 * replaced.
	 */
	protected ArrayList<User> mlist = new ArrayList<User>();
	/**
	 * Page numbers start at 1. The number is raised before its request goes out and lowered again
	 * if that request fails.
	 */
	protected int pager =1;
	/**
	 * Set once the loaded page reaches the server's total page count. Only a page-1 reload clears
	 * it.
	 */
	protected boolean notNext;
	// No further page is asked for while a request is pending.
	protected boolean loading;
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_shouhuohaogan);
		super.onCreate(arg0);
		setTitle("收获的好感");
		init();
		bindData();
	}
	private void init() {
		lv = (PullToRefreshListView) findViewById(R.id.homepage_shouhuohaogan_listView);
		lv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Page 1 makes onSuccess clear the old rows before adding the new ones.
				pager = 1;
				bindData();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Click positions run one ahead of mlist indices, so position 1 maps to the first
				// user.
				ActivityUtil.startActivity_user(mlist.get(position-1).getId());
			}
		});
		// 分页
		lv.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!notNext && !loading) {
					// For example, on page 2 of 3 this asks for page 3. When that arrives, 3 >= 3
					// sets notNext and further scrolling stops fetching.
					pager = pager + 1;
					bindData();
				}

			}

		});
		ListView actualListView = lv.getRefreshableView();

		adapter = new AdapterHaoGanDu(this, mlist);

		actualListView.setAdapter(adapter);
	}
	
	protected void bindData() {
		RequestParams params = new RequestParams(url_select);
		params.addQueryStringParameter("pager", pager + "");
		// Set before the request goes out, so last-row events that arrive while it is pending are
		// ignored.
		loading = true;
		HttpLib.get(this, params, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				loading = false;
				User_List list = JSON.parseObject(result, User_List.class);
				if (pager == 1) {
					notNext = false;
					mlist.clear();
				}
				// With a single-page result this is already true for page 1, so scrolling never
				// asks for page 2.
				if (pager >= list.getTotalPages()) {
					notNext = true;
				}
				mlist.addAll(list.getArrays());
				adapter.notifyDataSetChanged();
				// Ends the pull-to-refresh indicator whether this was a refresh or a next-page
				// load.
				lv.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				loading = false;
				// A failed page 3 request returns pager to 2, so the next last-row event asks for
				// page 3 again. A failed refresh stays on page 1.
				if (pager > 1) {
					pager = pager - 1;
				}
				lv.onRefreshComplete();
			}
		});
	}
}
