/*
 * Lists the people signed up for one activity and puts a head count in the title. onCreate reads
 * the activity id and a limit from the intent, fetches the join list with the id as "activityId",
 * and on success sums every entry's party size into totalNum. It then writes the limit and total
 * into the title bar and gives the entries to JoinAdapter. JoinAdapter fills one row per
 * JoinPerson and shows or hides the contact and insurance rows depending on whether a phone number
 * is present.
 */
package com.zxy.luoluo.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.simple.commonadapter.ListViewAdapter;
import com.simple.commonadapter.viewholders.GodViewHolder;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.JoinList;
import com.zxy.luoluo.database.JoinPerson;
import com.zxy.luoluo.utils.ImageViewCache;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JoinListActivity extends BaseActivity {
	private JoinAdapter joinAdapter;
	@ViewInject(R.id.join_lv)
	ListView join_lv;
	/**
	 * Running total of man, girl and child counts across all fetched entries. It only grows, once
	 * per entry in each successful response.
	 */
	private int totalNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because BaseActivity.onCreate looks up the title-bar
		// views, including title, in the current layout.
		setContentView(R.layout.activity_join_list);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		title.setText("已报名的人");

		joinAdapter = new JoinAdapter(R.layout.item_join);
		join_lv.setAdapter(joinAdapter);

		Intent intent = getIntent();
		// Both extras default to 0 when absent, so a missing id is sent as activityId=0.
		final int id = intent.getIntExtra("id", 0);
		final int limitNum = intent.getIntExtra("limitNum", 0);
		RequestParams requestParams = new RequestParams("https://app.service.example:8080/api/huodong/joinList");
		requestParams.addQueryStringParameter("activityId", id + "");
		HttpLib.get(requestParams, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				// Example: two entries with (child, girl, man) of (1, 0, 2) and (0, 1, 1) give
				// totalNum 3 + 2 = 5, and the title reads "限制人数(limit)已报人数(5)".
				List<JoinPerson> jplist = JSON.parseObject(result, JoinList.class).getArray();
				for (JoinPerson joinPerson : jplist) {
					totalNum += (joinPerson.getChild() + joinPerson.getGirl() + joinPerson.getMan());
				}

				title.setText("限制人数(" + limitNum + ")已报人数(" + totalNum + ")");
				joinAdapter.addItems(jplist);
			}

			@Override
			public void onError(String error) {
			}

		});

	}

	/**
	 * Binds one JoinPerson to an item_join row. Numbers are shown with their unit suffix appended,
	 * and the person's image is loaded into i_j_img through ImageViewCache.
	 */
	public class JoinAdapter extends ListViewAdapter<JoinPerson> {
		public JoinAdapter(int layoutId) {
			super(layoutId);
		}

		@Override
		protected void onBindData(GodViewHolder viewHolder, int position, JoinPerson item) {
			viewHolder.setText(R.id.i_j_name, item.getName());
			viewHolder.setText(R.id.i_j_age, item.getAge() + "");
			viewHolder.setText(R.id.i_j_tel, item.getTel() + "");
			viewHolder.setText(R.id.i_j_man, item.getMan() + "人");
			viewHolder.setText(R.id.i_j_child, item.getChild() + "人");
			viewHolder.setText(R.id.i_j_girl, item.getGirl() + "人");
			viewHolder.setText(R.id.i_j_money, item.getMoney() + "元");
			viewHolder.setText(R.id.i_j_linkman, item.getLinkman());
			viewHolder.setText(R.id.i_j_linktel, item.getLinktel());
			viewHolder.setText(R.id.i_j_insurename, item.getInsureName());
			viewHolder.setText(R.id.i_j_insure, item.getInsure());
			viewHolder.setText(R.id.i_j_info, item.getInfo());

			int sexId = item.getSex();
			// A sex value of 0 shows the nan drawable; every other value, not only 1, shows nv.
			if (sexId == 0) {
				viewHolder.setImageResource(R.id.i_j_sex, R.drawable.nan);
			} else {
				viewHolder.setImageResource(R.id.i_j_sex, R.drawable.nv);
			}

			// A blank phone hides the phone row together with the linkman and insurance rows; a
			// non-blank one shows all three again. The else branch matters because row views can
			// be reused.
			if (StringUtils.isBlank(item.getTel())) {
				viewHolder.findViewById(R.id.ll_tel).setVisibility(View.GONE);
				viewHolder.findViewById(R.id.tableRow1_link).setVisibility(View.GONE);
				viewHolder.findViewById(R.id.tableRow2_insure).setVisibility(View.GONE);
			} else {
				viewHolder.findViewById(R.id.ll_tel).setVisibility(View.VISIBLE);
				viewHolder.findViewById(R.id.tableRow1_link).setVisibility(View.VISIBLE);
				viewHolder.findViewById(R.id.tableRow2_insure).setVisibility(View.VISIBLE);
			}
			ImageView imageView = (ImageView) viewHolder.findViewById(R.id.i_j_img);
			ImageViewCache.loadingImages(item.getImage(), imageView, ImageViewCache.initOptionsDetail());
		}
	}
}
