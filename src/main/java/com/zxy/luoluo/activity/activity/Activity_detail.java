/*
 * Shows one activity's details and is the hub for acting on it. onCreate reads the "id" extra,
 * loads the detail through HttpLib and stores it in huoDongRenShu_List. show() then fills the
 * views, builds a thumbnail strip and reveals the content layout. Each button handler reads that
 * stored detail to open sign-up, the participant lists, the QR code, reporting or the sponsor
 * pages, or to post a bookmark request.
 */
package com.zxy.luoluo.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.ActivityUtil;
import com.lib.utils.HttpLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.middle.CgHuoDongActivity;
import com.zxy.luoluo.activity.middle.HuoDongBaoMingActivity;
import com.zxy.luoluo.activity.middle.JuBaoNewActivity;
import com.zxy.luoluo.activity.middle.ZhuBangInfoActivity;
import com.zxy.luoluo.database.HuoDongRenShu_List;
import com.zxy.luoluo.utils.HttpApi;
import com.zxy.luoluo.utils.TimeUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动详情
 */
public class Activity_detail extends BaseActivity {

	@ViewInject(R.id.detail_ll_content)
	LinearLayout detail_ll_content;
	@ViewInject(R.id.detail_cover)
	ImageView detail_cover;
	@ViewInject(R.id.detail_name)
	TextView detail_name;
	@ViewInject(R.id.detail_time)
	TextView detail_time;
	@ViewInject(R.id.detail_place)
	TextView detail_place;
	@ViewInject(R.id.detail_number)
	TextView detail_number;
	@ViewInject(R.id.detail_fee)
	TextView detail_fee;
	@ViewInject(R.id.detail_content)
	TextView detail_content;
	@ViewInject(R.id.detail_ll_imgs)
	LinearLayout detail_ll_imgs;
	@ViewInject(R.id.detail_sponsor)
	TextView detail_sponsor;
	@ViewInject(R.id.detail_chenggong)
	TextView detail_chenggong;

	/**
	 * Null until the detail request succeeds; show() and every click handler read it.
	 */
	private HuoDongRenShu_List huoDongRenShu_List;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setTitle("活动详情");
		// A missing extra yields 0, which is still used to build the request URL.
		long id = getIntent().getLongExtra("id", 0);
		HttpLib.get(this, new RequestParams(HttpApi.HUODONGRENSHU(id)), new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				huoDongRenShu_List = JSON.parseObject(result, HuoDongRenShu_List.class);
				show();
			}

			// Nothing is needed here because HttpLib has already shown the error toast, or the
			// re-login dialog on 401.
			@Override
			public void onError(String error) {
			}
		});
	}

	private void show() {
		HuoDongRenShu_List d = huoDongRenShu_List;
		ImageLoader.getInstance().displayImage(HttpApi.IMG + d.getCover(), detail_cover);
		detail_name.setText(d.getActivityname());
		// The times arrive in seconds, and multiplying by 1000L gives the milliseconds the
		// formatter expects while keeping the product in long arithmetic.
		detail_time.setText("开始:" + TimeUtils.getFormatedDateTime("yyyy-MM-dd HH:mm", d.getStarttime() * 1000L)
				+ "\n截止:" + TimeUtils.getFormatedDateTime("yyyy-MM-dd HH:mm", d.getOuttime() * 1000L));
		detail_place.setText("地点:" + d.getActivitylocation());
		detail_number.setText("限制人数(" + d.getNumber() + ")已报人数(" + d.getBm_num() + ")");
		// A type of 1 appends an "AA" marker after the three prices; any other type shows the
		// prices only.
		detail_fee.setText("成人:" + d.getOld_expense() + "元  女士:" + d.getGril_expense() + "元  儿童:"
				+ d.getChildren_expense() + "元" + (d.getType() == 1 ? "  AA" : ""));
		detail_content.setText(Html.fromHtml(d.getActivitycontent() == null ? "" : d.getActivitycontent()));
		detail_sponsor.setText("主办方:" + d.getSponuserphone());
		detail_chenggong.setText("成功举办的活动(" + d.getChenggong() + ")");
		// Clearing first keeps the strip from duplicating thumbnails if show() runs again.
		detail_ll_imgs.removeAllViews();
		if (d.getImgs() != null) {
			// urls is filled as the loop runs and shared by every thumbnail's listener, so by the
			// time one is tapped it holds all full image URLs. For example, with three images,
			// tapping the second opens the browser at position 1 with all three URLs.
			final String[] urls = new String[d.getImgs().size()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = HttpApi.IMG + d.getImgs().get(i);
				// The anonymous listener needs a final copy of the loop index.
				final int position = i;
				ImageView img = new ImageView(this);
				// Sizes are raw pixels, not density-scaled, so thumbnails look smaller on denser
				// screens.
				img.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
				img.setPadding(6, 6, 6, 6);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityUtil.imageBrower(position, urls);
					}
				});
				detail_ll_imgs.addView(img);
				ImageLoader.getInstance().displayImage(urls[i], img);
			}
		}
		// The layout is made visible only after every field above has been set.
		detail_ll_content.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared launcher for screens that take a single int extra; the key differs per target ("id"
	 * or "aid").
	 */
	private void open(Class<?> cls, String name, int value) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(name, value);
		startActivity(intent);
	}

	/** 报名 */
	@Event(R.id.detail_baoming)
	private void baomingOnClick(View v) {
		Intent intent = new Intent(this, HuoDongBaoMingActivity.class);
		// The whole detail object travels as an extra, which putExtra accepts only because
		// HuoDongRenShu_List is Serializable or Parcelable.
		intent.putExtra("a_detail", huoDongRenShu_List);
		startActivity(intent);
	}

	/** 已报名人员 */
	@Event(R.id.detail_yibaoming)
	private void yibaomingOnClick(View v) {
		open(YiBaoMingDeRenActivity.class, "id", huoDongRenShu_List.getId());
	}

	/** 报名名单 */
	@Event(R.id.detail_joinlist)
	private void joinlistOnClick(View v) {
		Intent intent = new Intent(this, JoinListActivity.class);
		intent.putExtra("id", huoDongRenShu_List.getId());
		// The participant list also receives the capacity under "limitNum".
		intent.putExtra("limitNum", huoDongRenShu_List.getNumber());
		startActivity(intent);
	}

	/** 二维码 */
	@Event(R.id.detail_eweima)
	private void eweimaOnClick(View v) {
		Intent intent = new Intent(this, EWeimaActivity.class);
		intent.putExtra("a_detail", huoDongRenShu_List);
		startActivity(intent);
	}

	/** 举报 */
	@Event(R.id.detail_jubao)
	private void jubaoOnClick(View v) {
		open(JuBaoNewActivity.class, "aid", huoDongRenShu_List.getId());
	}

	/** 主办方 */
	@Event(R.id.detail_sponsor)
	private void sponsorOnClick(View v) {
		// Both sponsor handlers pass the sponsor id under "id", not the activity id.
		open(ZhuBangInfoActivity.class, "id", huoDongRenShu_List.getSponsorid());
	}

	/** 主办方成功举办的活动 */
	@Event(R.id.detail_chenggong)
	private void chenggongOnClick(View v) {
		open(CgHuoDongActivity.class, "id", huoDongRenShu_List.getSponsorid());
	}

	/** 收藏 */
	@Event(R.id.detail_shoucang)
	private void shoucangOnClick(View v) {
		RequestParams requestParams = new RequestParams(HttpApi.SERVER + "/api/myactivey/add");
		// The bookmark request posts type "1" and the activity id as form fields, and only a
		// success reply shows the toast.
		requestParams.addBodyParameter("type", "1");
		requestParams.addBodyParameter("activitiesid", huoDongRenShu_List.getId() + "");
		HttpLib.post(this, requestParams, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				ToastUtils.show(getApplicationContext(), "收藏成功");
			}

			@Override
			public void onError(String error) {
			}
		});
	}
}
