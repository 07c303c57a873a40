/*
 * Searches places by the typed keyword within the city shown on screen, using the Baidu place
 * search API, and lists them 10 per page in a pull-to-refresh list. Tapping a row returns the
 * place's latitude, longitude and name to the calling activity. Pulling to refresh, the search
 * button and scrolling to the end all set pager and then call bindData, whose callbacks update
 * pager, notNext, loading and shown.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.HttpLib;
import com.simple.commonadapter.ListViewAdapter;
import com.simple.commonadapter.viewholders.GodViewHolder;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.BaiduPlaces;
import com.zxy.luoluo.database.BaiduResults;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongDidActivity extends BaseActivity {
	@ViewInject(R.id.txt_city)
	TextView txt_city;
	@ViewInject(R.id.did_serachtext)
	EditText did_serachtext;
	private UserApplication userApplication;
	private ListViewAdapter<BaiduResults> adapter;
	private List<BaiduResults> items = new ArrayList<BaiduResults>();
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Zero-based index of the page the next or pending request asks for.
	 */
	protected int pager = 0;
	/**
	 * Set once the shown pages cover the reported total, so scrolling to the end stops asking for
	 * pages.
	 */
	protected boolean notNext;
	// Only the latest request's answer is used (a refresh or a new search supersedes a pending
	// page), and no further page is asked for while it is pending; shown is the last
	// page the list shows (-1: none).
	private boolean loading;
	private int asked, shown = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huo_dong_did);
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and the @Event click method, so this must run before init
		// reads txt_city.
		x.view().inject(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("搜索选择地点");
		userApplication = (UserApplication) getApplication();
		init();
	}

	private void init() {

		txt_city.setText(userApplication.getLocCity().getCity());
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listSerachDid);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// notNext is not cleared here; the page-0 success handler clears it.
						pager = 0;
						bindData();
					}
				});
		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (!notNext && !loading) {
					pager++;
					bindData();
				}
			}
		});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of adapter indexes, so position 1 selects item 0.
				BaiduResults baiduResults = adapter.getItem(position - 1);
				Intent intent = new Intent();
				intent.putExtra("lat", baiduResults.getLocation().getLat());
				intent.putExtra("lng", baiduResults.getLocation().getLng());
				intent.putExtra("name", baiduResults.getName());
				// The caller receives RESULT_OK with lat, lng and name extras; backing out returns
				// no such extras.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new ListViewAdapter<BaiduResults>(R.layout.item_did, items) {

			@Override
			protected void onBindData(GodViewHolder viewHolder, int position,
					BaiduResults item) {
				viewHolder.setText(R.id.did_name, item.getName());
				viewHolder.setText(R.id.did_address, item.getAddress());
			}
		};
		adapter.addItems(items);
		pullToRefreshListView.setAdapter(adapter);
	}

	@Event(type = View.OnClickListener.class, value = R.id.btn_search)
	private void btn_searchOnClick(View v) {

		pager = 0 ;
		// A new keyword may have more pages, so the end-of-list flag from the previous search must
		// not block paging.
		notNext = false;
		bindData();
	}

	private void bindData() {
		RequestParams entity = new RequestParams(
				"https://api.map.baidu.com/place/v2/search");
		entity.addQueryStringParameter("ak", "YOUR_BAIDU_AK");
		entity.addQueryStringParameter("output", "json");
		entity.addQueryStringParameter("query", did_serachtext.getText()
				.toString().trim());
		// The page size must stay equal to the 10 used in the success handler's last-page check.
		entity.addQueryStringParameter("page_size", "10");
		entity.addQueryStringParameter("page_num", pager + "");
		entity.addQueryStringParameter("scope", "1");
		entity.addQueryStringParameter("region", txt_city.getText().toString());
		// Each request takes a new number, so any reply still pending from an earlier request is
		// dropped by the n != asked checks.
		final int n = ++asked;
		loading = true;
		HttpLib.get(this, entity, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				if (n != asked) {
					return;
				}
				loading = false;
				shown = pager;
				BaiduPlaces baiduPlaces = JSON.parseObject(result,
						BaiduPlaces.class);
				if (pager == 0) {
					notNext = false;
					// Page 0 replaces the list instead of appending to it.
					adapter.clear();
				}
				// pager is a page index with 10 results per page
				if ((pager + 1) * 10 >= baiduPlaces.getTotal()) {
					// With a total of 25, pages 0 and 1 cover 10 and 20 rows and allow more, while
					// page 2 covers 30 and ends paging.
					notNext = true;
				}
				adapter.addItems(baiduPlaces.getResults());
				adapter.notifyDataSetChanged();
				// Stops the pull-to-refresh indicator once the rows are added.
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
