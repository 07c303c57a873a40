/*
 * Builds the message tab: a title bar with both side icons hidden and three rows that each open
 * their own message screen. The fragment itself is the click listener for all three rows, and
 * onClick picks the screen by the clicked view's id.
 */
package com.zxy.luoluo.activity.middle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.R;

/**
 * 消息
 *
 */
public class FragmentXiaoXi extends Fragment implements OnClickListener{

	private View v;
	private TextView title;
	private ImageView iv_title_left, iv_title_right;
	private RelativeLayout huodong,xitong,haogan; 

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_xiaoxi, null);
		title = (TextView) v.findViewById(R.id.title);
		iv_title_left = (ImageView) v.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) v.findViewById(R.id.iv_title_right);
		huodong = (RelativeLayout) v.findViewById(R.id.homepage_xiaoxi_huodongxiaoxi);
		xitong = (RelativeLayout) v.findViewById(R.id.homepage_xiaoxi_xitongxiaoxi);
		haogan = (RelativeLayout) v.findViewById(R.id.homepage_xiaoxi_shouhuohaogan);
		huodong.setOnClickListener(this);
		xitong.setOnClickListener(this);
		haogan.setOnClickListener(this);
		// INVISIBLE keeps the icons' space in the title bar, so the title stays where it is.
		iv_title_left.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
		title.setText("消息");
		return v;
	}

	@Override
	public void onClick(View v) {
		// A view id other than the three rows matches no case and does nothing.
		switch (v.getId()) {
		case R.id.homepage_xiaoxi_huodongxiaoxi:
			ActivityUtil.startActivity(HuoDongXiaoXiActivity.class);
			break;
		case R.id.homepage_xiaoxi_xitongxiaoxi:
			ActivityUtil.startActivity(XiTongXiaoXiActivity.class);
			break;
		case R.id.homepage_xiaoxi_shouhuohaogan:
			ActivityUtil.startActivity(ShouHuoHaoGanActivity.class);
			break;
		}
	}
}
