/*
 * Lists the logged-in user's collected activities in a pull-to-refresh list, fetching 15 per page
 * along with the coordinates and code of the user's located city. Without a login, the screen
 * opens LoginActivity and finishes without building the list. Pulling down reloads page 1 and
 * replaces the rows. Reaching the last item requests the next page unless notNext is set. The
 * adapter's item callback asks for confirmation, then posts type 0 with the item id and removes
 * the row once the server accepts. The page and notNext fields are shared between the listeners
 * and DataBind's response handler.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.CustomDialog;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.JHuoDong;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import java.util.List;

import org.xutils.http.RequestParams;

public class WoDeShouCangActivity extends BaseActivity  {

	 PullToRefreshListView listView;
	 private JHuoDongAdapter adapter;
	 private UserApplication userApplication;
	 /**
	  * Page sent to the server, starting at 1. A refresh resets it, a scroll to the end increments
	  * it, and it steps back when a later page fails to load.
	  */
	 protected int page = 1;
	 /**
	  * Set when a response shows that page has reached the total page count. It blocks further
	  * page loads until a refresh clears it.
	  */
	 protected boolean notNext;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        setContentView(R.layout.list_sc_huodong);
	        super.onCreate(savedInstanceState);
	        setTitle("我的收藏");
	        userApplication = (UserApplication) getApplication();
	        // In the logged-out branch no view, adapter or listener is set up; the activity only
	        // starts login and finishes.
	        if (!userApplication.isLogin()) {
	            ActivityUtil.startActivity(LoginActivity.class);
	            finish();
	        }
	        else{
	        	 listView = (PullToRefreshListView) findViewById(R.id.zlv_huodong); 
	        	 
	        	 listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
						    public void onRefresh(
						            PullToRefreshBase<ListView> refreshView) {
						        // Clearing notNext and returning to page 1 makes DataBind take its
						        // page-1 branch, so the adapter is emptied before the new rows are
						        // added.
						        page = 1;
						        notNext = false;
						        DataBind();

						    }
						});

		        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
		            @Override
		            public void onLastItemVisible() {
		                // At the end of the data only a toast appears. Otherwise the next page is
		                // requested, and DataBind rolls page back if that request fails.
		                if (notNext) {
		                    ToastUtils.show(getApplicationContext(), "暂无数据");
		                } else {
		                    page++;
		                    DataBind();
		                }
		            }
		        });
		        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                // The detail screen receives the row id that the adapter reports for the
		                // tapped position.
		                ActivityUtil.startActivity_detail(id);
		            }
		        });

		        adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
		        adapter.setmOnClick(new JHuoDongAdapter.MOnClick() {
					@Override
					public void mdo(final int position) {
						CustomDialog customDialog = new CustomDialog(WoDeShouCangActivity.this);
						customDialog.createDialog("确定", "", "是否确定删除此收藏", new CustomDialog.CallBack() {
							@Override
							public void isConfirm(boolean isConfirm) {
								if (isConfirm) {
									RequestParams requestParams = new RequestParams("https://app.sample.example:8080/api/myactivey/add");
									requestParams.addBodyParameter("type",  "0");
									// The id is read when the user confirms, using the position
									// captured when the adapter callback fired.
									requestParams.addBodyParameter("activitiesid", "" + adapter.getItem(position).getId());
									HttpLib.post(WoDeShouCangActivity.this, requestParams, new HttpLib.RequestListener() {
										@Override
										public void onSuccess(String result) {
											// The row is dropped locally only after a successful
											// response; on error the list stays as it was.
											adapter.remove(position);

										}

										@Override
										public void onError(String error) {

										}
									});
								}
							}
						});
					}
				});
		        listView.setAdapter(adapter);
		        DataBind();
		        
		        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                ActivityUtil.startActivity_detail(id);
		            }
		        });

		        listView.setAdapter(adapter);
		        DataBind();
	        	
	        }

	        
	 }
	 /**
	  * Fetches one page of type collection for the current page value, sending lat, lng, baiduCode
	  * and a limit of 15. On success it sets notNext when page >= totalPages; for example, with
	  * totalPages 3, loading page 3 sets it. It clears the adapter only for page 1, so later pages
	  * append. On error a page above 1 is decremented, so the next scroll retries that same page.
	  * Both paths end the refresh indicator.
	  */
	 private void DataBind() {
		    // 网络请求
		    RequestParams requestParams = new RequestParams("https://app.sample.example:8080/api/huodong/list");
		    requestParams.addQueryStringParameter("type","collection");
		    // userApplication must hold a located city here, because its fields are read with no
		    // null check.
		    LocCity locCity = userApplication.getLocCity();
		    requestParams.addQueryStringParameter("lat", "" + locCity.getLat());
		    requestParams.addQueryStringParameter("lng", "" + locCity.getLon());
		    requestParams.addQueryStringParameter("baiduCode", "" + locCity.getCode());
		    requestParams.addQueryStringParameter("limit", "15");// 返回数据量
		    requestParams.addQueryStringParameter("page", page + "");
		    HttpLib.get(this, requestParams, new HttpLib.RequestListener() {
		        @Override
		        public void onSuccess(String result) {
		            JListHuoDong jListHuoDong = JSON.parseObject(result, JListHuoDong.class);
		            List<JHuoDong> locjListHuoDong = jListHuoDong.getArray();
		            {
		                if (page >= jListHuoDong.getTotalPages()) {
		                    notNext = true;
		                }
		                if (page == 1) {
		                    adapter.clear();
		                }
		                adapter.addItems(locjListHuoDong);
		                listView.onRefreshComplete();
		            }
		        }

		        @Override
		        public void onError(String error) {
		            if (page > 1) {
		                page--;
		            }
		            listView.onRefreshComplete();

		        }
		    });
		}


}
