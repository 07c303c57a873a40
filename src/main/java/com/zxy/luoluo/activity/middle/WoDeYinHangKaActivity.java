/*
 * Shows the user's bank card screen with the right-hand title image hidden. The right-hand title
 * text becomes an "添加" button, and tapping it opens BangDingYinHangKaActivity through
 * SetIntent.getIntents, passing the class and mContext.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.utils.SetIntent;

public class WoDeYinHangKaActivity extends BaseActivity {

	private TextView title;
	private ImageView iv_title_right;
	private TextView tv_title_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wodeyinhangka);
		super.onCreate(savedInstanceState);
		setTitle("我的银行卡");
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setText("添加");
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetIntent.getIntents(BangDingYinHangKaActivity.class, mContext);
			}
		});
	}
}
