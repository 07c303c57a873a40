/*
 * Shows a paged, pull-to-refresh list of the activities the user has published and lets the user
 * cancel one. Paging works the same way as in the joined list, but requests use type "publish".
 * Tapping a row opens HuoDongFaBu with the row's id. The adapter's own click callback reports a
 * row position, which opens a confirm dialog; on confirm, that row's id is posted to the delete
 * endpoint, and the row is removed once the server answers. The fields page and notNext are shared
 * by the refresh, load-more and DataBind callbacks.
 */
package com.zxy.luoluo.activity.middle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.CustomDialog;
import com.lib.utils.CustomDialog.CallBack;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.adapter.JHuoDongAdapter.MOnClick;
import com.zxy.luoluo.database.JHuoDong;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我的活动 我发布的
 * 
 */
public class FragmentWoDeHuoDong extends Fragment {

	private UserApplication userApplication;

	private JHuoDongAdapter adapter;

	public FragmentWoDeHuoDong() {
	}

	/**
	 * 1-based page requested next; moved by the list listeners and by the failure path in
	 * DataBind.
	 */
	protected int page = 1;
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_huodong, null);
		userApplication = (UserApplication) getActivity().getApplication();
		listView = (PullToRefreshListView) v.findViewById(R.id.zlv_huodong);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {// 顶部刷新
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Starting again from page 1 also clears notNext, so paging works again
						// after the end was reached.
						page = 1;
						notNext = false;
						DataBind();
					}
				});
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			// 底部加载
			@Override
			public void onLastItemVisible() {
				// Once the last page has arrived, scrolling to the end shows a toast and sends no
				// request.
				if (notNext) {
					ToastUtils.show(getActivity(), "暂无数据");
				} else {
					page++;
					DataBind();
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						HuoDongFaBu.class);
				// The row id goes in as a long extra under "id".
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
		// mdo receives the position of the row whose cancel control was pressed; it is final so
		// the dialog and request callbacks can use it later.
		adapter.setmOnClick(new MOnClick() {
			
			@Override
			public void mdo(final int position) {
				CustomDialog customDialog = new CustomDialog(getActivity());
				customDialog.createDialog("确定", "", "是否确定取消此活动",
						new CallBack() {

							@Override
							public void isConfirm(boolean boo) {
								// Nothing is sent unless the user confirms; boo is false on
								// cancel.
								if (boo) {
									RequestParams requestParams = new RequestParams(
											"https://server.example:8080/api/huodong/del");
									// The id is read when the user confirms, from whatever row
									// sits at that position at that moment.
									requestParams.addBodyParameter("id",
											adapter.getItemId(position)+"");
									HttpLib.post(getActivity(), requestParams,
											new RequestListener() {

												@Override
												public void onSuccess(
														String result) {
													// The row is removed only after the server accepts
													// the delete, using the position captured at click
													// time.
													adapter.remove(position);
												}

												@Override
												public void onError(
														String error) {
												}
											});
								}
							}

						});
			}
		});
		listView.setAdapter(adapter);
		DataBind();
		return v;
	}

	PullToRefreshListView listView;
	/**
	 * Becomes true when a response's page is at or past its total page count, for example page 2
	 * of 2.
	 */
	protected boolean notNext;

	private void DataBind() {
		RequestParams requestParams = new RequestParams(
				"https://server.example:8080/api/huodong/list");
		requestParams.addQueryStringParameter("type", "publish");
		LocCity locCity = userApplication.getLocCity();
		requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
		requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
		requestParams.addQueryStringParameter("baiduCode", locCity.getCode() + "");
		requestParams.addQueryStringParameter("limit", "15");
		requestParams.addQueryStringParameter("page", page + "");
		HttpLib.get(getActivity(), requestParams, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				JListHuoDong jListHuoDong = JSON.parseObject(result,
						JListHuoDong.class);
				List<JHuoDong> locjListHuoDong = jListHuoDong.getArray();
				if (page >= jListHuoDong.getTotalPages()) {
					notNext = true;
				}

				// A page-1 response replaces the whole list; later pages are appended.
				if (page == 1)
					adapter.clear();
				adapter.addItems(locjListHuoDong);
				listView.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				// A failed load-more steps page back so the next scroll retries that page; page 1
				// stays at 1.
				if (page > 1)
					page--;
				listView.onRefreshComplete();
			}
		});
	}
}
