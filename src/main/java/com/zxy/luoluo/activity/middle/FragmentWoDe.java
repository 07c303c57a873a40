/*
 * Shows the user's own tab: onCreateView inflates the layout and wires its clickable rows, and
 * each onResume redraws the header from the login state held by the application object. When no
 * one is logged in, the header shows a login prompt and the app logo; otherwise it shows the
 * logged-in user's nickname and picture. Tapping the header opens the user's page or the login
 * screen, and the other rows each start a fixed activity.
 */
package com.zxy.luoluo.activity.middle;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.LoginActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.User;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.SetIntent;

public class FragmentWoDe extends Fragment implements OnClickListener {
	private ImageView img;
	private TextView name;
	private RelativeLayout wodehuodong, wodeyue, wodeshoucang, guanyu, shezhi,
			jubao;
	private View v;
	private String URL_user="https://app.service.example:8080/api/user/user_list";
	private UserApplication userApplication;
	private User user;
	private LinearLayout wode_ll_nn;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_wode, null);
		// Views must be found here, because onResume writes into name and img right after this.
		iniv();
		return v;
	}

	/**
	 * Registers this fragment as the single click listener for all seven views, so onClick tells
	 * them apart by view id.
	 */
	private void iniv() {
		img = (ImageView) v.findViewById(R.id.wode_img);// 图片
		wodehuodong = (RelativeLayout) v
				.findViewById(R.id.homepage_wode_wodehuodong);// 我的活动
		wodeyue = (RelativeLayout) v.findViewById(R.id.homepage_wode_wodeyue);// 我的约
		wodeshoucang = (RelativeLayout) v
				.findViewById(R.id.homepage_wode_wodeshoucang);// 我的收藏
		guanyu = (RelativeLayout) v
				.findViewById(R.id.homepage_wode_guanyuluoluo);// 关于落落
		shezhi = (RelativeLayout) v.findViewById(R.id.homepage_wode_shezhi);// 设置
		jubao = (RelativeLayout) v.findViewById(R.id.homepage_wode_jubao);// 举报
		wode_ll_nn
				= (LinearLayout) v.findViewById(R.id.wode_ll_nn);
		name = (TextView) v.findViewById(R.id.wode_name);
		wode_ll_nn
				.setOnClickListener(this);
		jubao.setOnClickListener(this);
		shezhi.setOnClickListener(this);
		guanyu.setOnClickListener(this);
		wodeshoucang.setOnClickListener(this);
		wodeyue.setOnClickListener(this);
		wodehuodong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case matches an id registered in iniv; any other id falls through and nothing
		// happens.
		switch (v.getId()) {
		case R.id.wode_ll_nn:
			doLogin();
			break;
		case R.id.homepage_wode_wodehuodong:
			SetIntent.getIntents(WoDeHuoDongActivity.class, getActivity());
			break;
		case R.id.homepage_wode_wodeyue:
			SetIntent.getIntents(WoDeYuEActivity.class, getActivity());
			break;
		case R.id.homepage_wode_wodeshoucang:
			SetIntent.getIntents(WoDeShouCangActivity.class, getActivity());
			break;
		case R.id.homepage_wode_guanyuluoluo:
			SetIntent.getIntents(GuanYuLuoLuoActivity.class, getActivity());
			break;
		case R.id.homepage_wode_shezhi:
			SetIntent.getIntents(SheZhiActivity.class, getActivity());
			break;
		case R.id.homepage_wode_jubao:
			SetIntent.getIntents(JuBaoActivity.class, getActivity());
			break;
		}
	}
	private boolean nlogin;
	/**
	 * The login state is read again at tap time, so a login or logout since the last resume still
	 * picks the right screen. userApplication is set in onResume, which runs before any tap can
	 * arrive.
	 */
	private void doLogin() {
		nlogin = userApplication.isLogin();
		if (nlogin) {
			ActivityUtil.startActivity_user(userApplication.getLoginUser().getId());
		}else{
			Intent i = new Intent(getActivity(), LoginActivity.class);// 获得登录信息.
			startActivity(i);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-reading the login state on every resume refreshes the header after returning from
		// LoginActivity.
		userApplication = (UserApplication) getActivity().getApplication();
		nlogin=userApplication.isLogin();
		if (!nlogin) {
			name.setText("请登录");
			img.setImageDrawable(getResources().getDrawable(R.drawable.logo2));
		} else {
			setUserInfo();
		}
	}
	private void setUserInfo() {
		user = userApplication.getLoginUser();
		// Only a null nickname falls back to the placeholder text.
		if(user.getNameNick()!=null){
		name.setText(user.getNameNick());}
		else name.setText("未命名");
		if(StringUtils.isBlank(user.getNamePic()))
			img.setImageResource(R.drawable.defaut_loading);
		else
			ImageViewCache.loadingImages("https://img.service.example:8080/"+user.getNamePic(), img, ImageViewCache.initOptionsDetail());
	}
}
