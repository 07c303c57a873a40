/*
 * Shows a paged, pull-to-refresh list of people signed up for the activity whose id comes from the
 * intent. bindData requests page `pager` for that id and appends the results to mlist, which the
 * adapter also holds. When the page is 1 the list is cleared first. onResume and pull-to-refresh
 * reset to page 1. Reaching the last item loads the next page until notNext says the last page has
 * been fetched.
 */
package com.zxy.luoluo.activity.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.AdapterYiBaoMingDeRen;
import com.zxy.luoluo.database.BaoMingArray;
import com.zxy.luoluo.database.BaoMingPerson_list;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 已报名的人员
 *
 */
public class YiBaoMingDeRenActivity extends BaseActivity {

	private String url_yibaomin = "https://app.service.example:8080/api/picture/list";
	private AdapterYiBaoMingDeRen adapter;
	private PullToRefreshListView lv;
	protected List<BaoMingArray> mlist = new ArrayList<BaoMingArray>();
	/**
	 * One-based page number sent with each request. It is reset to 1 for a reload and incremented
	 * for the next page.
	 */
	protected int pager = 1;
	private int id;
	/**
	 * Set after each response to true once the current page is the last one. It stops
	 * onLastItemVisible from requesting more.
	 */
	protected boolean notNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yibaomingderen);
		super.onCreate(savedInstanceState);
		setTitle("已报名人员");
		id = getIntent().getIntExtra("id", 0);
		init();
	}

	/**
	 * Wires the refresh, last-item and item-click listeners, and attaches the adapter to the inner
	 * ListView backed by mlist.
	 */
	private void init() {
		lv = (PullToRefreshListView) findViewById(R.id.yibaomin_listView);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils
						.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager = 1;
				bindData();
			}
		});
		lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!notNext) {
					pager++;
					bindData();
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one so that list position 1 maps to mlist index 0. The user id of the
				// tapped entry opens that user's page.
				ActivityUtil.startActivity_user(mlist.get(position - 1).getUser().getId());
			}
		});
		ListView actualListView = lv.getRefreshableView();
		adapter = new AdapterYiBaoMingDeRen(mContext, mlist);
		actualListView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		pager = 1;
		bindData();
	}

	public void bindData() {
		RequestParams params = new RequestParams(url_yibaomin);
		params.addQueryStringParameter("pager", pager + "");
		params.addQueryStringParameter("id", String.valueOf(id));

		HttpLib.get(this, params, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				BaoMingPerson_list list = JSON.parseObject(result, BaoMingPerson_list.class);

				// Example: with 3 total pages, a pager of 3 sets notNext to true and later
				// last-item events do nothing. A pager of 2 leaves it false.
				notNext = pager >= list.getTotalPages();
				if (pager == 1) {
					mlist.clear();
				}
				mlist.addAll(list.getArrays());
				adapter.setBaoMingArray(mlist);
				adapter.notifyDataSetChanged();

				// Ends the pull-to-refresh animation on success; onError does not call it.
				lv.onRefreshComplete();
			}

			@Override
			public void onError(String error) {

			}

		});

	}
}
