/*
 * Shows system messages in a pull-to-refresh list backed by mlist, fetched page by page with state
 * 1 and a pager parameter. Resuming or pulling down reloads from page 1 and replaces the rows.
 * Reaching the last item loads the next page while notNext is false. Tapping a row passes that
 * Messages object as the "message" extra to XiaoXiDetaildeActivity.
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

public class XiTongXiaoXiActivity extends BaseActivity {
	private String Url_sMessage="https://app.sample.example:8080/api/widen/widen_list";
	private PullToRefreshListView lv;
	private AdapterMessage adapter;
	/**
	 * The adapter shares this list; bindData changes it in place and then notifies the adapter.
	 */
	protected ArrayList<Messages> mlist=new ArrayList<Messages>();
	protected int pager=1;
	/**
	 * Recomputed on every successful response rather than being reset by a refresh.
	 */
	protected boolean notNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xitongxiaoxi);
		super.onCreate(savedInstanceState);
		setTitle("系统消息");
		init();
		
	}
	/**
	 * 初始化listview
	 */
	private void init() {
		lv = (PullToRefreshListView) findViewById(R.id.homepage_xitongxiaoxi_listView);
		
		//刷新
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
		    public void onRefresh(
		            PullToRefreshBase<ListView> refreshView) {

		        // Update the LastUpdatedLabel
		        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
		                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
		                        | DateUtils.FORMAT_ABBREV_ALL);
		        // Stamps the pull header with the current date and time before the reload starts.
		        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		        pager=1;
		        bindData();
		    }
		});
		//加载更多
		 lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
	            @Override
	            public void onLastItemVisible() {
	                // Once no more pages exist, scrolling to the end does nothing, and no toast is
	                // shown.
	                if (!notNext) {
	                    pager++;
	                    bindData();
	                }
	            }
	        });
		 //每一个item 点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions from the list are one ahead of mlist, so position 1 maps to mlist
				// index 0.
				Messages messages = mlist.get(position - 1);
				Intent intent = new Intent(getApplicationContext(), XiaoXiDetaildeActivity.class);
				intent.putExtra("message", messages);
				startActivity(intent);
			}
		});
		adapter = new AdapterMessage(mContext,mlist);
		lv.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading page 1 on every resume replaces stale rows, including after returning from the
		// detail screen.
		pager=1;
		bindData();
	}

	/**
	 * Requests the current pager, replaces mlist on page 1 or appends otherwise, then refreshes
	 * the adapter and stops the indicator.
	 */
	private void bindData() {
		RequestParams requestParams=new RequestParams(Url_sMessage);
		requestParams.addQueryStringParameter("state","1");
		requestParams.addQueryStringParameter("pager",pager+"");
		
		HttpLib.get(this , requestParams, new HttpLib.RequestListener() {
			
			@Override
			public void onSuccess(String result) {
				Message_List message_List=JSON.parseObject(result, Message_List.class);
				 // With 4 total pages, pager 4 sets notNext to true, and a later page-1 response
				 // sets it back to false.
				 notNext = pager >= message_List.getTotalPages();
				if (pager == 1) 
				{
					 mlist.clear();
				 }
				mlist.addAll(message_List.getArrays());
				adapter.notifyDataSetChanged();
				lv.onRefreshComplete();		
			}
			
			@Override
			public void onError(String error) {
				// A failed later page is rolled back so that the next scroll to the end requests
				// it again.
				if (pager > 1) {
					pager = pager - 1;
				}
				lv.onRefreshComplete();
			}
		});
		
		
	}
}
