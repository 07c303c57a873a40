/*
 * Shows a paged list of activities near the location held by the application object, fetched 15 at
 * a time from a server. initListView wires the pull-to-refresh list: pulling down restarts at page
 * 1, reaching the last row asks for the next page, and tapping a row opens its detail screen. Each
 * load goes through getData, whose success callback empties the adapter for page 1 and then hands
 * it the parsed items. The listeners and the callbacks share pager, notNext, loading, asked and
 * shown.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import org.xutils.http.RequestParams;

public class FragmentFuJinHuoDong extends Fragment
{
    private JHuoDongAdapter adapter;
    private View view;
    private PullToRefreshListView lv;
    private PullToRefreshListFragment fralist;
    /**
     * Set once a loaded page reaches the server's page total; only a refresh clears it.
     */
    protected boolean notNext;
    /**
     * Page of the latest request, counted from 1; the callback reads it back, which is sound
     * because only the latest request's answer is used.
     */
    protected int pager = 1;
    // Only the latest request's answer is used (a refresh supersedes a pending page), none once
    // the fragment is gone (e.g. the screen was turned), and no further page is asked for
    // while it is pending; shown is the last page the list shows.
    private boolean loading;
    private int asked, shown;
    private UserApplication userApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.list_fujinhuodong, null);
        userApplication = (UserApplication) getActivity().getApplication();
        initListView();
        // First load, page 1, after the listeners and adapter are in place.
        getData();
        return view;
    }

    // 初始化listView
    private void initListView()
    {
        fralist = (PullToRefreshListFragment) getFragmentManager().findFragmentById(R.id.fujindehuodong_list);
        lv = fralist.getPullToRefreshListView();
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            // 下拉刷新
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                pager = 1;
                // Unlike the other flags, this is cleared before page 1 answers, so paging is
                // allowed again straight away.
                notNext = false;
                getData();
            }
        });
        lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            // 上拉加载更多
            @Override
            public void onLastItemVisible()
            {
                if (!notNext && !loading)
                {
                    pager++;
                    getData();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Passes the row id that the list reports for the tapped row, not its position.
                ActivityUtil.startActivity_detail(id);
            }
        });
        adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
        lv.setAdapter(adapter);
    }

    // 获取附近的活动数据
    private void getData()
    {
        RequestParams requestParams = new RequestParams("https://app.backend.example:8080/api/huodong/list");
        // Latitude, longitude and code all come from this one located city.
        LocCity locCity = userApplication.getLocCity();
        requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
        requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
        requestParams.addQueryStringParameter("baiduCode", locCity.getCode() + "");
        requestParams.addQueryStringParameter("limit", "15");
        requestParams.addQueryStringParameter("page", pager + "");
        // Tags this request: a refresh sent as request 5 while page 4 is pending as request 4
        // moves asked to 5, so page 4's answer returns early.
        final int n = ++asked;
        loading = true;
        HttpLib.get(getActivity(), requestParams, new HttpLib.RequestListener()
        {

            @Override
            public void onSuccess(String result)
            {
                if (n != asked || !isAdded())
                {
                    return;
                }
                loading = false;
                shown = pager;
                JListHuoDong remenhuodong_list = JSON.parseObject(result, JListHuoDong.class);
                // With 2 pages in all, page 2's answer sets notNext and later scrolls send
                // nothing; a total of 0 stops after page 1.
                if (pager >= remenhuodong_list.getTotalPages())
                {
                    notNext = true;
                }
                if (pager == 1)
                {
                    // Only page 1 empties the adapter; later pages are appended after the rows
                    // already there.
                    adapter.clear();
                }
                adapter.addItems(remenhuodong_list.getArray());
                // Ends the spinner for a pull-down refresh as well as for a further page.
                lv.onRefreshComplete();
                fralist.setListShown(true);
            }

            @Override
            public void onError(String error)
            {
                if (n != asked || !isAdded())
                {
                    return;
                }
                // With pages 1-3 shown, a failed page 4 sets pager back to 3, so the next scroll
                // asks for page 4 again; a failed first load leaves shown at 0, so the next scroll
                // asks for page 1.
                loading = false;
                // Back to the last page shown: the next scroll to the end asks for the page after
                // the rows still shown, after a failed further page as after a failed refresh.
                pager = shown;
                fralist.setListShown(true);
                lv.onRefreshComplete();
            }
        });
    }

}
