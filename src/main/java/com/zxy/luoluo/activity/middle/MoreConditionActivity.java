/*
 * Lets the user pick at most one tag in each of five groups (category, area, time, days, span) and
 * returns their codes as a Condition. Each FlowTagLayout is put in single-check mode and given its
 * own TagAdapter. Its select listener writes the chosen tag's code into the matching Condition
 * field, or "" when the selection is cleared. The tag lists are fixed in code and loaded after the
 * listeners are set. Tapping the right title button returns the Condition under the "condition"
 * extra with RESULT_OK and closes the screen.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.adapter.TagAdapter;
import com.zxy.luoluo.database.Condition;
import com.zxy.luoluo.database.MTag;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 更多筛选
 */
public class MoreConditionActivity extends BaseActivity {
	@ViewInject(R.id.category_layout)
	FlowTagLayout category_layout;
	@ViewInject(R.id.area_layout)
	FlowTagLayout area_layout;
	@ViewInject(R.id.time_layout)
	FlowTagLayout time_layout;
	@ViewInject(R.id.days_layout)
	FlowTagLayout days_layout;
	@ViewInject(R.id.span_layout)
	FlowTagLayout span_layout;

	/**
	 * One adapter per group, each filled with its fixed MTag list by the matching init*Data
	 * method.
	 */
	private TagAdapter<MTag> categoryAdapter = new TagAdapter<MTag>(this);
	private TagAdapter<MTag> areaAdapter = new TagAdapter<MTag>(this);
	private TagAdapter<MTag> timeAdapter = new TagAdapter<MTag>(this);
	private TagAdapter<MTag> daysAdapter = new TagAdapter<MTag>(this);
	private TagAdapter<MTag> spanAdapter = new TagAdapter<MTag>(this);
	/**
	 * A new, empty Condition each time the screen opens; a group the user never touches keeps
	 * Condition's own default value.
	 */
	Condition condition = new Condition();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more_condition);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		title.setText("筛选");
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("确定");

		init();
	}

	private void init() {
		// Single-check mode means selectedList holds at most one index, so the loop sets the
		// category once.
		category_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
		category_layout.setAdapter(categoryAdapter);
		category_layout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent,
					List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int i : selectedList) {
						// Example: choosing the second category tag gives index 1, the
						// MTag("2","旅行"), so categoryId becomes "2".
						MTag mTag = (MTag) parent.getAdapter().getItem(i);
						condition.setCategoryId(mTag.getCode());
					}
				} else {
					// Deselecting the tag writes "", which MoreActActivity treats as blank and
					// leaves out of its query.
					condition.setCategoryId("");
				}
			}
		});

		area_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
		area_layout.setAdapter(areaAdapter);
		area_layout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent,
					List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int i : selectedList) {
						MTag mTag = (MTag) parent.getAdapter().getItem(i);
						condition.setArea(mTag.getCode());
					}
				} else {
					condition.setArea("");
				}
			}
		});

		time_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
		time_layout.setAdapter(timeAdapter);
		time_layout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent,
					List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int i : selectedList) {
						MTag mTag = (MTag) parent.getAdapter().getItem(i);
						condition.setTime(mTag.getCode());
					}
				} else {
					condition.setTime("");
				}
			}
		});

		days_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
		days_layout.setAdapter(daysAdapter);
		days_layout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent,
					List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int i : selectedList) {
						MTag mTag = (MTag) parent.getAdapter().getItem(i);
						condition.setDays(mTag.getCode());
					}
				} else {
					condition.setDays("");
				}
			}
		});

		span_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
		span_layout.setAdapter(spanAdapter);
		span_layout.setOnTagSelectListener(new OnTagSelectListener() {

			@Override
			public void onItemSelect(FlowTagLayout parent,
					List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int i : selectedList) {
						MTag mTag = (MTag) parent.getAdapter().getItem(i);
						condition.setSpan(mTag.getCode());
					}
				} else {
					condition.setSpan("");
				}
			}
		});
		
		// Filled after each layout has its adapter and listener, so a tag selected later reaches
		// condition through the listener.
		initCategoryData();
		initAreaData();
		initTimeData();
		initDaysData();
		initSpanData();
	}
	
	/**
	 * The first argument of each MTag is the code sent to the server and the second is the label
	 * shown.
	 */
	private void initSpanData() {
		List<MTag> datas = new ArrayList<MTag>();
		datas.add(new MTag("1","官方"));
		datas.add(new MTag("2","多图"));
		datas.add(new MTag("3","多妹子"));
		datas.add(new MTag("4","周末"));
		spanAdapter.onlyAddAll(datas);
	}

	private void initCategoryData() {
		List<MTag> datas = new ArrayList<MTag>();
		datas.add(new MTag("1","户外"));
		datas.add(new MTag("2","旅行"));
		datas.add(new MTag("3","游戏"));
		datas.add(new MTag("4","婚姻"));
		datas.add(new MTag("5","体育"));
		datas.add(new MTag("6","美食"));
		datas.add(new MTag("7","音乐"));
		datas.add(new MTag("8","电影"));
		datas.add(new MTag("9","学习"));
		// Codes are strings, so "10" is sent as is; no ordering or arithmetic is done on them
		// here.
		datas.add(new MTag("10","其它"));
		categoryAdapter.onlyAddAll(datas);
	}

	private void initAreaData() {
		List<MTag> datas = new ArrayList<MTag>();
		datas.add(new MTag("1","同城活动"));
		datas.add(new MTag("2","周边短途"));
		datas.add(new MTag("3","长途远行"));
		areaAdapter.onlyAddAll(datas);
	}
  
	
	private void initTimeData() {
		List<MTag> datas = new ArrayList<MTag>();
		datas.add(new MTag("1","今天"));
		datas.add(new MTag("2","明天"));
		datas.add(new MTag("3","后天"));
		datas.add(new MTag("4","更多"));
		timeAdapter.onlyAddAll(datas);
	}

	private void initDaysData() {
		List<MTag> datas = new ArrayList<MTag>();
		datas.add(new MTag("1","1天"));
		datas.add(new MTag("2","2天"));
		datas.add(new MTag("3","3天"));
		datas.add(new MTag("4","4天"));
		datas.add(new MTag("5","5天"));
		datas.add(new MTag("6","6天"));
		datas.add(new MTag("7","7天"));
		// This tag's code is "8" like any other, and it is passed through unchanged.
		datas.add(new MTag("8","更多"));
		daysAdapter.onlyAddAll(datas);
	}

	@Event(value = R.id.tv_title_right, type = View.OnClickListener.class)
	private void tv_title_rightOnClick(View v) {
		Intent data = new Intent();
		// MoreActActivity reads this with getSerializableExtra under the same "condition" key, so
		// the key and the type must match on both sides.
		data.putExtra("condition", condition);
		setResult(RESULT_OK, data);
		// Leaving with Back instead sets no result, so the caller gets RESULT_CANCELED and keeps
		// its old filter.
		finish();
	}
}
