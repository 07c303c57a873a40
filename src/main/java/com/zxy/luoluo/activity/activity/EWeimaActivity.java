/*
 * Shows the activity number taken from the serialized "a_detail" extra and hands the image view to
 * HttpLib.setADImg. The layout is set before super.onCreate because the base class looks up its
 * title-bar views in onCreate.
 */
package com.zxy.luoluo.activity.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.HuoDongRenShu_List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二维码
 *
 */
public class EWeimaActivity extends BaseActivity {
	@ViewInject(R.id.e_hd_number)
	TextView e_hd_number;
	@ViewInject(R.id.img_zhangzhu)
	ImageView img_zhangzhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_eweima);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		HuoDongRenShu_List huoDongRenShu_List = (HuoDongRenShu_List) getIntent().getSerializableExtra("a_detail");
		title.setText("二维码");
		e_hd_number.setText(huoDongRenShu_List.getActivitynumber());

		HttpLib.setADImg(img_zhangzhu);
	}

}
