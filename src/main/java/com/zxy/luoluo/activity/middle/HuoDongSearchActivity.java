/*
 * Searches activities by keyword and shows the results a page at a time in a pull-to-refresh list.
 * The search button and a pull-down both restart at page 1, reaching the end of the list asks for
 * the next page, and every path ends in bindData. Each response is parsed into a page of items
 * plus a page count: page 1 replaces the rows, later pages are appended, and notNext records that
 * the last page has arrived.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.AdapterIndexHuoDong;
import com.zxy.luoluo.database.ReMenHuoDong;
import com.zxy.luoluo.database.ReMenHuoDong_List;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongSearchActivity extends BaseActivity {
	@ViewInject(R.id.serachtext)
	EditText serachtext;

	private List<ReMenHuoDong> listHuodong = new ArrayList<ReMenHuoDong>();
	private PullToRefreshListView pullToRefreshListView;
	private AdapterIndexHuoDong adapter;
	/**
	 * Page number sent with the next request, starting at 1.
	 */
	protected int pager =1;
	// Only the latest request's answer is used (a refresh or a new search supersedes a pending
	// page), and no further page is asked for while it is pending; shown is the last
	// page the list shows.
	private boolean loading;
	/**
	 * asked counts the requests made so far; each request keeps its own number to compare when its
	 * answer returns.
	 */
	private int asked, shown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huo_dong_search);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("搜索活动");
		init();
	}

	private void init() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listSerachHuoDong);
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pager = 1;
				bindData();
			}
		});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen with the row id the list reports for the tapped row.
				ActivityUtil.startActivity_detail(id);
			}
		});

		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Stops paging once the last page is shown and while a request is still out.
				if(!notNext && !loading){
					pager++;
					bindData();
				}
			}
		});

		adapter = new AdapterIndexHuoDong(HuoDongSearchActivity.this, listHuodong);
		pullToRefreshListView.setAdapter(adapter);
	}

	@Event(value = R.id.btn_search, type = View.OnClickListener.class)
	private void btn_searchOnClick(View v) {
		pager = 1;
		bindData();
	}
    /**
     * Set once a response shows that the current page is the last, e.g. page 3 of 3 total pages.
     */
    protected boolean notNext;
	private void bindData() {
		RequestParams requestParams = new RequestParams(
				"https://app.server.example:8080/api/activi/search_list");
		// The query is the trimmed search text, so leading or trailing spaces do not change the
		// results.
		requestParams.addQueryStringParameter("search", serachtext.getText().toString()
				.trim());
		requestParams.addQueryStringParameter("pager", pager+"");
		// Example: page 2 is pending as request 5 when the user searches again; the new request is
		// 6, so page 2's answer sees n 5 against asked 6 and is dropped.
		final int n = ++asked;
		loading = true;
		HttpLib.get(this, requestParams, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				if (n != asked) {
					return;
				}
				loading = false;
				shown = pager;
				ReMenHuoDong_List reMenHuoDong_List = JSON.parseObject(result,
						ReMenHuoDong_List.class);
				notNext = pager >= reMenHuoDong_List.getTotalPages();
				// A first page replaces the rows, and any later page is added after them.
				if (pager == 1) {
					listHuodong.clear();
				}
				listHuodong.addAll(reMenHuoDong_List.getArrays());
				adapter.notifyDataSetChanged();
				// Ends the pull-down spinner, whether the request came from a pull, the button or
				// paging.
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				if (n != asked) {
					return;
				}
				loading = false;
				// Back to the last page shown: the next scroll to the end asks for the page after
				// the rows still shown, after a failed further page as after a failed refresh.
				pager = shown;
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}

}
