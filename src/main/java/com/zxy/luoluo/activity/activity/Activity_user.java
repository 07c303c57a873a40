/*
 * Shows a user's profile chosen by the "id" extra. One request fills the name, avatar, basic info
 * and signature, and the label line is reloaded on every onResume. Labels take two chained
 * requests, first all labels and then this user's chosen label ids, matched by id. When the
 * logged-in user views their own page, an edit button appears that opens the label editor.
 */
package com.zxy.luoluo.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.activity.middle.BiaoQianActivity;
import com.zxy.luoluo.database.User;
import com.zxy.luoluo.database.WeiXuanLable;
import com.zxy.luoluo.database.WeiXuanLable_List;
import com.zxy.luoluo.database.XuanZeLable;
import com.zxy.luoluo.utils.HttpApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人主页
 */
public class Activity_user extends BaseActivity {

	@ViewInject(R.id.user_img)
	ImageView user_img;
	@ViewInject(R.id.user_name)
	TextView user_name;
	@ViewInject(R.id.user_info)
	TextView user_info;
	@ViewInject(R.id.user_signature)
	TextView user_signature;
	@ViewInject(R.id.user_labels)
	TextView user_labels;
	@ViewInject(R.id.user_edit_lable)
	TextView user_edit_lable;

	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_page);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setTitle("个人主页");
		id = getIntent().getLongExtra("id", 0);
		UserApplication userApplication = (UserApplication) getApplication();
		if (userApplication.isLogin() && userApplication.getLoginUser().getId() == id) {
			user_edit_lable.setVisibility(View.VISIBLE);
		}
		RequestParams requestParams = new RequestParams(HttpApi.SERVER + HttpApi.USER_LISTID);
		requestParams.addQueryStringParameter("id", id + "");
		HttpLib.get(this, requestParams, new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				User user = JSON.parseObject(result, User.class);
				user_name.setText(user.getNameNick() != null ? user.getNameNick() : "未命名");
				ImageLoader.getInstance().displayImage(HttpApi.IMG + user.getNamePic(), user_img);
				// Sex 0 shows 男 and any other value 女. A missing marriage value shows 未填写, and a
				// missing constellation shows nothing.
				user_info.setText((user.getSex() == 0 ? "男" : "女") + "  " + user.getAge() + "岁  "
						+ (user.getConstellation() != null ? user.getConstellation() : "") + "  "
						+ (user.getMarriage() != null ? user.getMarriage() : "未填写"));
				user_signature.setText(user.getSignature() != null ? user.getSignature() : "这个人什么都没留下!");
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here instead of only in onCreate shows changes made in the label editor when
		// the user comes back.
		getLables();
	}

	/** 全部标签(LABLE_ALL)与此人已选标签(LABLE_SELECT)对照，显示已选标签名 */
	private void getLables() {
		// These requests pass no Context, so a 401 here shows a toast instead of the re-login
		// dialog.
		HttpLib.get(new RequestParams(HttpApi.SERVER + HttpApi.LABLE_ALL), new HttpLib.RequestListener() {

			@Override
			public void onSuccess(String result) {
				// The full label list is kept final so the inner callback can turn the selected
				// ids into names.
				final ArrayList<WeiXuanLable> all = JSON.parseObject(result, WeiXuanLable_List.class).getArrays();
				RequestParams requestParams = new RequestParams(HttpApi.SERVER + HttpApi.LABLE_SELECT);
				requestParams.addQueryStringParameter("id", id + "");
				HttpLib.get(requestParams, new HttpLib.RequestListener() {

					@Override
					public void onSuccess(String result) {
						XuanZeLable l = JSON.parseObject(result, XuanZeLable.class);
						// The selection arrives as eight id slots, a to h, holding ids as strings;
						// a null slot matches nothing.
						List<String> ids = Arrays.asList(l.getMylabela(), l.getMylabelb(), l.getMylabelc(), l.getMylabeld(),
								l.getMylabele(), l.getMylabelf(), l.getMylabelg(), l.getMylabelh());
						StringBuilder s = new StringBuilder();
						for (WeiXuanLable lable : all) {
							// Label ids are turned into strings to compare with the slots. For
							// example, slots "3" and "7" pick the labels whose ids are 3 and 7, in
							// the order of the full list rather than the slots.
							if (ids.contains(String.valueOf(lable.getId()))) {
								s.append(lable.getLabel()).append("  ");
							}
						}
						// Names are joined by two spaces and the trailing separator is trimmed;
						// with no match the line shows 暂无标签.
						user_labels.setText(s.length() > 0 ? s.toString().trim() : "暂无标签");
					}

					@Override
					public void onError(String error) {
					}
				});
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	/** 自己主页编辑标签 */
	@Event(R.id.user_edit_lable)
	private void editLableOnClick(View v) {
		startActivity(new Intent(this, BiaoQianActivity.class));
	}
}
