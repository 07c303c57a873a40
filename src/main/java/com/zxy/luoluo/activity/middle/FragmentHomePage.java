package com.zxy.luoluo.activity.middle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.SoundPullEventListener;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.citylist.BaiduCityActivity;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.activity.Activity_detail;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.adapter.JHuoDongAdapter;
import com.zxy.luoluo.database.Condition;
import com.zxy.luoluo.database.JHuoDong;
import com.zxy.luoluo.database.JListHuoDong;
import com.zxy.luoluo.database.LocCity;
import com.zxy.luoluo.utils.AdvInfo;
import com.zxy.luoluo.utils.ViewPager_Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 * This is the home tab: a header with category shortcuts, a city picker and a slideshow above a
 * paged activity list. The paging state in page, a_id, condition and notContinue is shared by
 * getData and getConditionData.
 */
public class FragmentHomePage extends Fragment {
	private View view;// xml
	private PullToRefreshListFragment pullfragment;
	private View header;
	private JHuoDongAdapter adapter;
	private LinearLayout ll_city;
	private ArrayList<AdvInfo> list = new ArrayList<AdvInfo>();
	private UserApplication userApplication;
	private Timer tTimer;
	private TimerTask tTimerTask;
	private ArrayList<LinearLayout> ll = new ArrayList<LinearLayout>();
	private TextView zidong, shoudong, flash, cancal, address,
			home_goto_all_act;
	private LinearLayout ll_fragment;
	private PullToRefreshListView pullToRefreshListView;
	private int time = 1;
	private static final int CONDITION = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview_homepage, null);// 这里获得声明的xml文件->pullfragment的id
		// This must be set before headerinit and dataBind, because both read it.
		userApplication = (UserApplication) getActivity().getApplication();
		getAdvData();
		header = inflater.inflate(R.layout.homepage_header, null);// 获得listview头部
		headerinit();// 初始化众多控件
		initRefreshView();// 刷新控件初始化
		// This runs after initRefreshView because getData uses the adapter and list view created
		// there.
		dataBind();
		ListView listview = pullToRefreshListView
				.getRefreshableView();// 初始化好的listview放在刷新中
		listview.addHeaderView(header);
		listview.setVerticalScrollBarEnabled(false);
		listview.setHorizontalScrollBarEnabled(false);
		return view;
	}

	/**
	 * This reloads page 1 of the unfiltered list (a_id 0) and re-enables paging for it.
	 */
	private void dataBind() {
		a_id = 0;
		page = 1;
		getData(0);
		notContinue = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is read on every resume so that a city changed while away shows on return.
		address.setText(userApplication.getLocCity().getCity());
	}

	private void headerinit() {
		ll_city = (LinearLayout) header.findViewById(R.id.homepage_ll);
		ll_fragment = (LinearLayout) view
				.findViewById(R.id.homepage_framelayout);
		address = (TextView) header.findViewById(R.id.homepage_address);
		home_goto_all_act = (TextView) header
				.findViewById(R.id.home_goto_all_act_choose);
		home_goto_all_act.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MoreConditionActivity.class);
				startActivityForResult(intent, CONDITION);
			}
		});
		// The application object keeps this view, so code outside this fragment can write into it.
		userApplication.mLocationResult = address;
		// This relies on the ten ids starting at homepage_ll_101 being consecutive in R. A gap
		// would pick up a wrong view or null. Tags 1 to 10 are sent as categoryId, and 0 is kept
		// for the unfiltered list.
		for (int i = 0; i < 10; i++) {
			LinearLayout linearLayout = (LinearLayout) header
					.findViewById(R.id.homepage_ll_101 + i);
			linearLayout.setTag(i + 1);
			ll.add(i, linearLayout);
			ll.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A category tap drops any filter so that later paging follows this category,
					// starting again from page 1.
					page = 1;
					condition = null;
					notContinue = false;
					a_id = (Integer) v.getTag();
					getData((Integer) v.getTag());
				}
			});
		}
		ll_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_fragment.setVisibility(View.VISIBLE);
				shoudong = (TextView) view.findViewById(R.id.dialog_city_shoudong);
				zidong = (TextView) view.findViewById(R.id.dialog_city_zidong);
				flash = (TextView) view.findViewById(R.id.dialog_city_flash);
				cancal = (TextView) view.findViewById(R.id.cancal);
				zidong.setText("自动定位:加载中...");//定位显示请求中
				// The timer thread only posts message 1, and tHandler does the UI work. Because
				// time starts at 1, the first tick (at 0 ms) only decrements. The second tick,
				// 1500 ms later, shows the city and stops the timer. A timer still running from an
				// earlier opening is stopped first, and the count starts again.
				if (tTimer != null)
					tTimer.cancel();
				time = 1;
				tTimer = new Timer();// 和handler一起做的定时器
				tTimerTask = new TimerTask() {
					@Override
					public void run() {
						tHandler.sendEmptyMessage(1); // 通知handler
					}
				};
				tTimer.schedule(tTimerTask, 0, 1500);
				cancal.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ll_fragment.setVisibility(View.GONE);// 取消隐藏
					}
				});
				flash.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This clears the stored located city, then waits the same two ticks
						// before showing getLocCity again.
						userApplication.setSdlocCity(null);// 清除已定位城市
						zidong.setText("自动定位:加载中...");// 重新定位显示加载
						tTimer = new Timer();
						flash.setClickable(false);
						tTimerTask = new TimerTask() {
							@Override
							public void run() {
								tHandler.sendEmptyMessage(1);
							}
						};
						tTimer.schedule(tTimerTask, 0, 1500);
					}
				});
				// This stays unclickable until the handler's stop branch re-enables it, so refresh
				// taps cannot start extra timers while one is running. It comes after
				// setOnClickListener, which makes the view clickable again.
				flash.setClickable(false);
				shoudong.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent();
						i.setClass(getActivity(), BaiduCityActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						getActivity().startActivity(i);
						ll_fragment.setVisibility(View.GONE);
					}
				});
			}
		});
		TextView i_fabu = (TextView) header.findViewById(R.id.i_fabu);
		i_fabu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), HuoDongFaBu.class);
				getActivity().startActivity(i);
			}
		});

		/*
		 * click to go to HuoDongSearchActivity
		 */
		View editText = header.findViewById(R.id.edt_serach);
		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						HuoDongSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initRefreshView() {
		pullfragment = (PullToRefreshListFragment) getFragmentManager()
				.findFragmentById(R.id.homepage_listView);
		pullToRefreshListView = pullfragment.getPullToRefreshListView();
		pullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A null condition makes later paging use getData with the current a_id.
						condition = null;
						dataBind();
					}
				});
		// 设置能看到最底部
		pullToRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// page is incremented before the request. condition starts as a non-null empty
				// Condition, so until a category tap or pull refresh sets it to null, paging goes
				// through getConditionData.
				if (notContinue == false) {
					page++;
					if (condition != null) {
						getConditionData();
					} else {
						getData(a_id);
					}
				}
			}
		});
		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ActivityUtil
								.startActivity_detail(id);
					}
				});
		SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(
				getActivity());
		soundListener.addSoundEvent(State.RELEASE_TO_REFRESH, R.raw.reset_sound);
		pullToRefreshListView.setOnPullEventListener(soundListener);

		// Add an adapter to the pull to refresh list fragment
		adapter = new JHuoDongAdapter(R.layout.item_jhuodong);
		pullToRefreshListView.setAdapter(adapter);
	}

	private void getAdvData() {
		String urlString = "https://app.service.example:8080/api/common/slideshow/list?type=1";
		HttpLib.get(urlString, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				// A reply that comes after the fragment is gone (e.g. the screen was turned) is dropped.
				if (!isAdded()) {
					return;
				}
				List<com.zxy.luoluo.database.AdvInfo> a_list = JSON
						.parseArray(
								result,
								com.zxy.luoluo.database.AdvInfo.class);
				com.zxy.luoluo.database.AdvInfo advInfo;
				list.clear();
				for (int i = 0; i < a_list.size(); i++) {
					advInfo = a_list.get(i);
					list.add(new AdvInfo(advInfo.getIcon(), "", advInfo.getUrl()));
				}
				new ViewPager_Main(getActivity(), list, header.findViewById(R.id.main_viewpager), null, Activity_detail.class);
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	protected int a_id;
	protected boolean isPullUp;
	protected int page = 1;

	/**
	 * 首页初始化获取的数据
	 * 
	 * @param a_id
	 *            热门推荐为0
	 */
	private void getData(final int a_id) {
		// When a_id is 0, no categoryId is sent, which gives the hot list described in the
		// Javadoc.
		String urlString = "https://app.service.example:8080/api/huodong/list";
		RequestParams requestParams = new RequestParams(urlString);
		if (a_id != 0) {
			requestParams.addQueryStringParameter("categoryId", a_id + "");
		}
		LocCity locCity = userApplication.getLocCity();
		requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
		requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
		requestParams.addQueryStringParameter("baiduCode", locCity.getCode()
				+ "");
		// Each page holds 15 items. page is 1-based and is set by the callers.
		requestParams.addQueryStringParameter("limit", 15 + "");
		requestParams.addQueryStringParameter("page", page + "");

		HttpLib.get(getActivity(), requestParams, new RequestListener() {

			@Override
			public void onSuccess(String result) {
				// A reply that comes after the fragment is gone (e.g. the screen was turned) is dropped.
				if (!isAdded()) {
					return;
				}
				JListHuoDong remenhuodong_list = JSON.parseObject(
						result, JListHuoDong.class);
				// Page 1 replaces the list, and later pages append to it.
				if (page == 1) {
					adapter.clear();
				}
				List<JHuoDong> loc_remen_list = remenhuodong_list
						.getArray();

				if (loc_remen_list.size() > 0) {
					adapter.addItems(loc_remen_list);
				} else {
					ToastUtils.show(getActivity(), "暂无数据");
				}
				// This stops last-item paging once the server's page count is reached. It also
				// stops when totalPages is 0 or less.
				if (page >= remenhuodong_list.getTotalPages()) {
					notContinue = true;
				}
				// Both paths end the refresh spinner, so a failed request does not leave it
				// showing.
				pullfragment.setListShown(true);
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				// A reply that comes after the fragment is gone (e.g. the screen was turned) is dropped.
				if (!isAdded()) {
					return;
				}
				// The page did not arrive, so the next scroll to the end asks for it again.
				page--;
				pullfragment.setListShown(true);
				pullToRefreshListView.onRefreshComplete();
			}
		});

	}

	Condition condition = new Condition();

	/**
	 * 获取条件下的活动列表
	 */
	private void getConditionData() {
		String urlString = "https://app.service.example:8080/api/huodong/list";
		RequestParams requestParams = new RequestParams(urlString);

		// Only non-blank filter fields are sent. Blank ones are left out rather than sent empty.
		if (!StringUtils.isBlank(condition.getCategoryId())) {
			requestParams.addQueryStringParameter("categoryId",
					condition.getCategoryId());
		}
		if (!StringUtils.isBlank(condition.getArea())) {
			requestParams.addQueryStringParameter("area", condition.getArea());
		}
		if (!StringUtils.isBlank(condition.getDays())) {
			requestParams.addQueryStringParameter("days", condition.getDays());
		}
		if (!StringUtils.isBlank(condition.getTime())) {
			requestParams.addQueryStringParameter("time", condition.getTime());
		}
		if (!StringUtils.isBlank(condition.getSpan())) {
			requestParams.addQueryStringParameter("span", condition.getSpan());
		}

		LocCity locCity = userApplication.getLocCity();
		requestParams.addQueryStringParameter("lat", locCity.getLat() + "");
		requestParams.addQueryStringParameter("lng", locCity.getLon() + "");
		requestParams.addQueryStringParameter("baiduCode", locCity.getCode()
				+ "");
		requestParams.addQueryStringParameter("limit", 15 + "");
		requestParams.addQueryStringParameter("page", page + "");

		HttpLib.get(getActivity(), requestParams,
				new HttpLib.RequestListener() {

					@Override
					public void onSuccess(String result) {
						JListHuoDong jListHuoDong = JSON.parseObject(
								result, JListHuoDong.class);
						if (page == 1) {
							notContinue = false;
							adapter.clear();
						}
						if (page >= jListHuoDong.getTotalPages()) {
							notContinue = true;
						}
						adapter.addItems(jListHuoDong.getArray());
						pullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onError(String error) {
						// The page did not arrive, so the next scroll to the end asks for it again.
						page--;
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}

	protected boolean notContinue = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CONDITION) {
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK reply carries a condition. It restarts the filtered list at
				// page 1.
				condition = (Condition) data.getSerializableExtra("condition");
				page = 1;
				getConditionData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	private Handler tHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					// time 0 means one full 1500 ms interval has passed. It is reset to 1 so the
					// next opening of the picker waits the same.
					if (time == 0) {
						tTimer.cancel(); // 关闭定时器
						tTimer = null;
						time = 1;
						zidong.setText("自动定位:" + userApplication.getLocCity().getCity());
						address.setText(userApplication.getLocCity().getCity());
						flash.setClickable(true);
					} else {
						time--;
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	};
}
