/*
 * Shows a paged list of users near the location held by the application object, fetched page by
 * page from a server. onCreateView wires the pull-to-refresh list: pulling down restarts at page
 * 1, reaching the last row asks for the next page, and tapping a row opens that user. Both paths
 * call getData, whose success callback adds the parsed users to mlist, the list the adapter was
 * built with, and then notifies the adapter. The listeners and the callbacks share pager, notNext,
 * loading, asked and shown.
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
import com.zxy.luoluo.adapter.AdapterFuJinDeRen;
import com.zxy.luoluo.database.User;
import com.zxy.luoluo.database.User_List;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/***
 * 附近的人
 */
public class FragmentFuJinDeRen extends Fragment
{
    /**
     * Rows behind the adapter; only page 1's answer clears them, so a refresh keeps the old rows
     * on screen until its answer arrives.
     */
    protected List<User> mlist = new ArrayList<User>();
    /**
     * Page of the latest request, counted from 1; the callback reads it back, which is sound
     * because only the latest request's answer is used.
     */
    protected int pager = 1;
    /**
     * Set once a loaded page reaches the server's page total; reset only when page 1 answers.
     */
    protected boolean notNext;
    // Only the latest request's answer is used (a refresh supersedes a pending page), none once
    // the fragment is gone (e.g. the screen was turned), and no further page is asked for
    // while it is pending; shown is the last page the list shows.
    private boolean loading;
    private int asked, shown;

    private AdapterFuJinDeRen adapter;
    private PullToRefreshListView pullToRefreshListView;
    private PullToRefreshListFragment fralist;
    private UserApplication userApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_refreshlist, null);
        userApplication = (UserApplication) getActivity().getApplication();
        fralist = (PullToRefreshListFragment) getFragmentManager().findFragmentById(R.id.listview);
        pullToRefreshListView = fralist.getPullToRefreshListView();
        // 下拉刷新
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // notNext stays as it was here; it is cleared when page 1's answer comes in.
                pager = 1;
                getData();
            }
        });
        // 滚动到底部
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // 如果没有下一页了，就不再加载
                if (!notNext && !loading)
                {
                    pager++;
                    getData();
                }
            }
        });

        // item的点击事件
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions count the pull-to-refresh header as row 0, so the first user is at
                // position 1 and mlist index 0.
                ActivityUtil.startActivity_user(mlist.get(position - 1).getId());
            }
        });
        adapter = new AdapterFuJinDeRen(getActivity(), mlist);// 适配器
        pullToRefreshListView.setAdapter(adapter);
        // First load, page 1, as soon as the view is built.
        getData();
        return rootView;
    }

    // 网络访问数据
    private void getData()
    {
        RequestParams requestParams = new RequestParams("https://app.backend.example:8080/api/user/usernearby");
        requestParams.addQueryStringParameter("lat", userApplication.getLocCity().getLat() + "");
        requestParams.addQueryStringParameter("lng", userApplication.getLocCity().getLon() + "");
        requestParams.addQueryStringParameter("page", pager + "");
        // Tags this request: page 3 sent as request 3, then a refresh sent as request 4, leaves
        // asked at 4, so page 3's late answer is dropped.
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
                User_List user_List = JSON.parseObject(result, User_List.class);
                // Clearing here rather than in onRefresh keeps rows visible if the refresh fails.
                if (pager == 1)
                {
                    notNext = false;
                    mlist.clear();
                }
                // With 3 pages in all, loading page 3 sets notNext and later scrolls ask for
                // nothing; a total of 0 stops after page 1.
                if (pager >= user_List.getTotalPages())
                {
                    notNext = true;
                }
                mlist.addAll(user_List.getArrays());
                adapter.notifyDataSetChanged();
                // Ends the spinner for a pull-down refresh as well as for a further page.
                pullToRefreshListView.onRefreshComplete();
                fralist.setListShown(true);
            }

            @Override
            public void onError(String error)
            {
                if (n != asked || !isAdded())
                {
                    return;
                }
                // With pages 1-2 shown, a failed page 3 sets pager back to 2, so the next scroll
                // asks for page 3 again; if the first load fails, shown is still 0 and the next
                // scroll asks for page 1.
                loading = false;
                // Back to the last page shown: the next scroll to the end asks for the page after
                // the rows still shown, after a failed further page as after a failed refresh.
                pager = shown;
                fralist.setListShown(true);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

}
