/*
 * Shows the discovery list of activities, 15 per page in a pull-to-refresh list fragment, filtered
 * by a Condition and sent with the user's location. The condition comes from the fragment
 * arguments and is replaced by the result of MoreConditionActivity, which the left title button
 * opens; the right title button opens HuoDongFaBu. Pull-down, the filter result and the first view
 * creation all restart at page 1, while reaching the last row asks for pager + 1. Every path goes
 * through getData, whose response handler uses asked, shown, loading, pager and notNext to drop
 * stale answers, replace or append rows, and undo a failed page step.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.Condition;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;

import org.xutils.http.RequestParams;

/**
 * 发现fragment
 */
public class FragmentFaXian extends Fragment {

    private View v;

    /**
     * Request code that ties the MoreConditionActivity result to onActivityResult.
     */
    protected static final int CONDITION = 0;

    private UserApplication userApplication;

    private TextView title;

    private TextView tv_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_right;

    /**
     * List fragment taken from the fragment manager by id; lv is its pull-to-refresh list, which
     * every listener below attaches to.
     */
    private PullToRefreshListFragment faxian_list;
    private PullToRefreshListView lv;
    private JHuoDongAdapter adapter;

    /**
     * Set once the shown page reaches the server's page count; after that, scrolling to the end
     * requests nothing.
     */
    protected boolean notNext;
    protected int pager = 1;
    // Only the latest request's answer is used (a refresh or a new filter supersedes a pending
    // page), none once the fragment is gone (e.g. the screen was turned), and no further page
    // is asked for while it is pending; shown is the last page the list shows.
    private boolean loading;
    private int asked, shown;

    // 筛选条件
    private Condition condition;

    /**
     * create fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle. A missing "condition" entry
        // leaves condition null, which getData treats as no filter.
        condition = (Condition) getArguments().getSerializable("condition");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_faxian, null);
        // getData reads the location from this application object, so it must be set before
        // initListView triggers the first request.
        userApplication = (UserApplication) getActivity().getApplication();

        title = (TextView) v.findViewById(R.id.title);

        tv_title_left = (TextView) v.findViewById(R.id.tv_title_left);
        iv_title_left = (ImageView) v.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.GONE);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setText("筛选");

        tv_title_right = (TextView) v.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setTextColor(getResources().getColor(R.color.white));
        tv_title_right.setPadding(6, 6, 6, 6);
        tv_title_right.setBackgroundResource(R.drawable.release_act);
        tv_title_right.setText(R.string.release_act);
        tv_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HuoDongFaBu.class);
                startActivity(intent);

            }
        });
        tv_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreConditionActivity.class);
                // Started from the fragment, so the answer comes back to this fragment's
                // onActivityResult with CONDITION.
                startActivityForResult(intent, CONDITION);

            }
        });

        title.setText("发现全部活动");
        initListView();
        return v;
    }

    /**
     * 初始化listview
     */
    private void initListView() {

        faxian_list = (PullToRefreshListFragment) getFragmentManager().findFragmentById(R.id.faxian_list);
        lv = faxian_list.getPullToRefreshListView();

        // 下拉刷新事件
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts over at page 1 with the current condition; the answer then clears the old
                // rows.
                pager = 1;
                notNext = false;

                getData();

            }
        });

        // 滑到底部加载事件
        lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Example: with shown at 2, this asks for page 3. If that fails, onError sets
                // pager back to 2 and the next scroll asks for 3 again.
                if (!notNext && !loading) {
                    pager++;
                    getData();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the row id the adapter reports, passed on as the activity id.
                ActivityUtil.startActivity_detail(id);
            }
        });

        adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
        lv.setAdapter(adapter);
        // First load, using the condition from the arguments.
        getData();

    }

    /**
     * 获取发现全部活动列表
     */
    protected void getData() {
        RequestParams requestParams = new RequestParams("https://server.example:8080/api/huodong/list");

        // A filter field is sent only when it is not blank, so null, empty or whitespace-only
        // fields leave that filter off the query.
        if (condition != null) {
            if (!StringUtils.isBlank(condition.getCategoryId()))
                requestParams.addQueryStringParameter("categoryId", condition.getCategoryId());
            if (!StringUtils.isBlank(condition.getArea()))
                requestParams.addQueryStringParameter("area", condition.getArea());
            if (!StringUtils.isBlank(condition.getDays()))
                requestParams.addQueryStringParameter("days", condition.getDays());
            if (!StringUtils.isBlank(condition.getTime()))
                requestParams.addQueryStringParameter("time", condition.getTime());
            if (!StringUtils.isBlank(condition.getSpan()))
                requestParams.addQueryStringParameter("span", condition.getSpan());
        }
        LocCity locCity = userApplication.getLocCity();
        requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
        requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
        requestParams.addQueryStringParameter("baiduCode", locCity.getCode() + "");
        requestParams.addQueryStringParameter("limit", "15");
        requestParams.addQueryStringParameter("page", pager + "");
        // Each request takes the next number. After a refresh numbered 4 and a filter change
        // numbered 5, the late answer to 4 sees n != asked and is dropped.
        final int n = ++asked;
        loading = true;

        HttpLib.get(getActivity(), requestParams, new HttpLib.RequestListener() {

            @Override
            public void onSuccess(String result) {
                // A dropped answer leaves loading as it is, because the newer request that set it
                // is still pending.
                if (n != asked || !isAdded()) {
                    return;
                }
                loading = false;
                // The rows now end at this page, which onError falls back to.
                shown = pager;
                JListHuoDong remenhuodong_list = JSON.parseObject(result, JListHuoDong.class);

                // With 3 total pages, page 3 sets notNext; with 0 total pages, page 1 already
                // does.
                if (pager >= remenhuodong_list.getTotalPages()) {
                    notNext = true;
                }
                // Page 1 replaces the rows; any later page appends.
                if (pager == 1) {
                    adapter.clear();
                }
                adapter.addItems(remenhuodong_list.getArray());
                lv.onRefreshComplete();
                // Switches the list fragment from its progress indicator to the list.
                faxian_list.setListShown(true);
            }

            @Override
            public void onError(String error) {
                if (n != asked || !isAdded()) {
                    return;
                }
                loading = false;
                // Back to the last page shown: the next scroll to the end asks for the page after
                // the rows still shown, after a failed further page as after a failed refresh.
                pager = shown;
                lv.onRefreshComplete();
                faxian_list.setListShown(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only CONDITION results are handled here, but every request code still reaches super.
        switch (requestCode) {
            case CONDITION:

                switch (resultCode) {
                    // Only on RESULT_OK is the new condition applied, starting again at page 1. A
                    // result without a "condition" extra sets condition to null, which clears
                    // every filter.
                    case Activity.RESULT_OK:
                        condition = (Condition) data.getSerializableExtra("condition");
                        pager = 1;
                        notNext = false;
                        getData();

                        break;

                    default:
                        break;
                }

                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
