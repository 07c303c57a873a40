/*
 * Shows a pull-to-refresh list of the finished activities of the sponsor whose id arrives in the
 * "id" intent extra, 15 per page. Pulling down resets to page 1, and reaching the last row asks
 * for the next page. Both paths go through DataBind, whose response handler replaces the rows on
 * page 1, appends them otherwise, and sets notNext once the last page has come. page and notNext
 * are the state that these listeners and that handler share.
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
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.JHuoDong;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 某人的成功举行活动
 */
public class CgHuoDongActivity extends BaseActivity {

    /**
     * Sponsor id taken from the intent, 0 when the extra is missing; it is sent as sponsorid.
     */
    private int id;
    private UserApplication userApplication;

    PullToRefreshListView listView;
    /**
     * Set once the loaded page reaches the server's page count; while it is true, scrolling to the
     * end shows a toast instead of making a request.
     */
    protected boolean notNext;
    private JHuoDongAdapter adapter;
    /**
     * 1-based page number sent with each request.
     */
    protected int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cg_huo_dong);
        super.onCreate(savedInstanceState);

        id = getIntent().getIntExtra("id", 0);
        setTitle("成功举办的活动");
        userApplication = (UserApplication) getApplication();
        listView = (PullToRefreshListView) findViewById(R.id.zlv_huodong);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both values lets a refresh reach the last page again after notNext was
                // set.
                page = 1;
                notNext = false;
                DataBind();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (notNext) {
                    ToastUtils.show(getApplicationContext(), "暂无数据");
                } else {
                    // page moves forward before the request, and the response handler reads it to
                    // decide whether to clear the rows and whether the list has ended.
                    page++;
                    DataBind();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id here is the listener's row id from the adapter, which shadows the sponsor
                // id field.
                ActivityUtil.startActivity_detail(id);
            }
        });
        adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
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

    private void DataBind() {
        RequestParams requestParams = new RequestParams("https://server.example:8080/api/huodong/list");
        requestParams.addQueryStringParameter("type", "finish");
        requestParams.addQueryStringParameter("sponsorid", id + "");
        // The user's location from the application object is sent with every page, so getLocCity
        // must return a non-null LocCity here.
        LocCity locCity = userApplication.getLocCity();
        requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
        requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
        requestParams.addQueryStringParameter("baiduCode", locCity.getCode() + "");
        requestParams.addQueryStringParameter("limit", "15");
        requestParams.addQueryStringParameter("page", page + "");
        HttpLib.get(this, requestParams, new HttpLib.RequestListener() {

            @Override
            public void onSuccess(String result) {
                JListHuoDong jListHuoDong = JSON.parseObject(result, JListHuoDong.class);
                List<JHuoDong> locjListHuoDong = jListHuoDong.getArray();
                // With 3 total pages, page 3 sets notNext; with 0 total pages, page 1 already
                // does.
                if (page >= jListHuoDong.getTotalPages()) {
                    notNext = true;
                }
                // Page 1 replaces the rows so a refresh does not duplicate them; later pages
                // append.
                if (page == 1) {
                    adapter.clear();
                }

                adapter.addItems(locjListHuoDong);
                // Called on success and on error alike, so the refresh indicator always stops.
                listView.onRefreshComplete();
            }

            @Override
            public void onError(String error) {
                listView.onRefreshComplete();
            }
        });
    }

}
