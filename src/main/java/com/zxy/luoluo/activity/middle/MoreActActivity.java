/*
 * Shows a pull-to-refresh, paged list of activities, filtered by a Condition that the user picks
 * in MoreConditionActivity. The filter screen opens right after creation and again from the left
 * title button. getData builds each request from the non-blank condition fields, the application's
 * located city, a limit of 15 and the current page. Its callback replaces the rows for page 1,
 * appends them for later pages and sets notNext once the server's last page has arrived. Refresh,
 * scroll-to-end, the filter result and the callbacks all share page, loading, asked, shown and
 * notNext. Both right-hand title buttons open HuoDongFaBu.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.Condition;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 更多
 */
public class MoreActActivity extends BaseActivity {

	@ViewInject(R.id.mroe_lv)
	PullToRefreshListView pullToRefreshListView;

	/**
	 * One-based page number of the request being made; a refresh or a new filter sets it back to
	 * 1.
	 */
	protected int page = 1;
	private JHuoDongAdapter adapter;
	/**
	 * Set once the last page has loaded and cleared by the next page-1 success, so scrolling to
	 * the end stops asking for more in between.
	 */
	protected boolean notNext;
	// Only the latest request's answer is used (a refresh or a new filter supersedes a pending
	// page), and no further page is asked for while it is pending; shown is the last
	// page the list shows.
	private boolean loading;
	private int asked, shown;
	/**
	 * Starts empty, so the first request from init carries no filter fields, only location, limit
	 * and page.
	 */
	Condition condition = new Condition();
	private UserApplication userApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more_act);
		super.onCreate(savedInstanceState);

		userApplication = (UserApplication) getApplication();
		x.view().inject(this);
		title.setText("更多");

		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		tv_title_right.setPadding(6, 6, 6, 6);

		tv_title_right.setBackgroundResource(R.drawable.release_act);
		tv_title_right.setText(R.string.release_act);
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						HuoDongFaBu.class);
				startActivity(intent);
			}
		});

		iv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setImageResource(R.drawable.fa_xie);
		iv_title_left.setVisibility(View.GONE);
		tv_title_left.setVisibility(View.VISIBLE);
		tv_title_left.setText("筛选");
		// init already sends an unfiltered request; if the filter screen then returns OK, that
		// request's reply is dropped. Example: init makes asked 1, the filter result makes it 2,
		// and a late reply numbered 1 no longer matches.
		init();
		Intent intent = new Intent(this, MoreConditionActivity.class);
		startActivityForResult(intent, CONDITION);
	}

	private void init() {
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail screen is chosen by the adapter's row id, not by the list position.
				ActivityUtil.startActivity_detail(id);
			}
		});

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// getData raises asked, so any pending further-page reply is ignored once
						// this refresh starts.
						page = 1;
						getData();

					}
				});
		pullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Example: with page 3 shown, notNext false and nothing pending, this asks
						// for page 4; while page 4 is pending, further end-of-list events do
						// nothing.
						if (!notNext && !loading) {
							page++;
							getData();
						}
					}
				});
		adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
		pullToRefreshListView.setAdapter(adapter);

		getData();
	}

	private void getData() {

		RequestParams requestParams = new RequestParams(
				"https://app.server.example:8080/api/huodong/list");
		// Each filter is added only when non-blank, so a cleared group ("" from the filter screen)
		// adds nothing to the query.
		if (!StringUtils.isBlank(condition.getCategoryId()))
			requestParams.addQueryStringParameter("categoryId",
					condition.getCategoryId());
		if (!StringUtils.isBlank(condition.getArea()))
			requestParams.addQueryStringParameter("area", condition.getArea());
		if (!StringUtils.isBlank(condition.getDays()))
			requestParams.addQueryStringParameter("days", condition.getDays());
		if (!StringUtils.isBlank(condition.getTime()))
			requestParams.addQueryStringParameter("time", condition.getTime());
		if (!StringUtils.isBlank(condition.getSpan()))
			requestParams.addQueryStringParameter("span", condition.getSpan());

		// The location and city code from the application go with every request, filtered or not.
		LocCity locCity = userApplication.getLocCity();
		requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
		requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
		requestParams.addQueryStringParameter("baiduCode", locCity.getCode()
				+ "");
		requestParams.addQueryStringParameter("limit", "15");
		requestParams.addQueryStringParameter("page", page + "");
		// n is this request's number; a reply only counts if no newer request has been made since.
		final int n = ++asked;
		loading = true;
		HttpLib.get(this, requestParams, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				if (n != asked) {
					return;
				}
				loading = false;
				// Records the page now displayed so that a failed later request can roll page back
				// to it.
				shown = page;

				JListHuoDong jListHuoDong = JSON.parseObject(result,
						JListHuoDong.class);

				// Page 1 replaces the rows and re-enables paging, which serves both
				// pull-to-refresh and a new filter.
				if (page == 1) {
					notNext = false;
					adapter.clear();
				}
				// Example: with totalPages 3, loading page 3 sets notNext; an empty result with
				// totalPages 0 sets it on page 1.
				if (page >= jListHuoDong.getTotalPages()) {// 最后一页
					notNext = true;
				}
				adapter.addItems(jListHuoDong.getArray());
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				// A stale failure is ignored too, so it cannot reset page or loading for a newer
				// request.
				if (n != asked) {
					return;
				}
				loading = false;
				// Back to the last page shown: the next scroll to the end asks for the page after
				// the rows still shown, after a failed further page as after a failed refresh.
				page = shown;
				pullToRefreshListView.onRefreshComplete();
			}
		});

	}

	/**
	 * Request code for the filter screen, used at creation and by the left title button.
	 */
	private static final int CONDITION = 0;

	@Event(value = R.id.tv_title_left, type = View.OnClickListener.class)
	private void tv_title_leftOnClick(View v) {
		Intent intent = new Intent(this, MoreConditionActivity.class);
		startActivityForResult(intent, CONDITION);
	}

	@Event(value = R.id.iv_title_right, type = View.OnClickListener.class)
	private void iv_title_rightOnClick(View v) {

		ActivityUtil.startActivity(HuoDongFaBu.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled filter screen keeps the current condition and rows.
		if (requestCode == CONDITION && resultCode == RESULT_OK) {
			// The returned Condition replaces the old one whole; the filter screen starts from an
			// empty Condition each time, so earlier choices are not carried over.
			condition = (Condition) data.getSerializableExtra("condition");
			page = 1;
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
