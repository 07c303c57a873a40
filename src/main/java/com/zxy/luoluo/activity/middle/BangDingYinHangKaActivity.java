/*
 * Screen for binding a bank card. The user types a phone number and a card number, both passed
 * through HPEditText.bankCardNumAddSpace, and picks a bank from a numbered list in a
 * ChinesePickerDialog. The chosen bank is shown with its number prefix removed. The title bar's
 * right-hand text serves as a submit button that only shows a short "暂未开通" toast, while the
 * right-hand image is hidden.
 */
package com.zxy.luoluo.activity.middle;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.utils.ChinesePickerDialog;
import com.zxy.luoluo.utils.HPEditText;
import com.zxy.luoluo.utils.T;

import java.util.ArrayList;
import java.util.List;

public class BangDingYinHangKaActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_title_right;
	private TextView tv_title_right;
	private RelativeLayout yinhangming;// 点击选择银行
	private EditText yinhangka, phone;
	private TextView yinhangname;
	private List<String> listyinhang = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bangdingyinhangka);
		super.onCreate(savedInstanceState);
		setTitle("绑定银行卡");
		iniv();
	}

	/*
	 * 初始化控件
	 */
	private void iniv() {
		// listyinhang starts empty and iniv runs once per onCreate, so each activity instance
		// holds these five banks once.
		listyinhang.add("农业银行");
		listyinhang.add("工商银行");
		listyinhang.add("建设银行");
		listyinhang.add("交通银行");
		listyinhang.add("邮政银行");
		phone = (EditText) findViewById(R.id.bangding_phone);
		yinhangka = (EditText) findViewById(R.id.bangding_yinhangka);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		yinhangming = (RelativeLayout) findViewById(R.id.bangding_yinhang);
		yinhangname = (TextView) findViewById(R.id.bangding_tv_yinhangname);
		tv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setText("提交");
		new HPEditText().bankCardNumAddSpace(phone, 3);
		new HPEditText().bankCardNumAddSpace(yinhangka, 4);
		yinhangming.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the bank row and the submit text register this listener, so these two cases cover
		// every click it receives.
		switch (v.getId()) {
		case R.id.bangding_yinhang:// 点击选择银行
			showDialog();
			break;

		case R.id.tv_title_right:// 点击提交按钮
			T.showShort(mContext, "暂未开通");
			break;
		}
	}

	/*
	 * 提示选择
	 */
	public void showDialog() {
		// Each item gets a 1-based "n." prefix; for example, index 0 becomes "1.农业银行".
		String[] items = new String[listyinhang.size()];
		for (int i = 0; i < listyinhang.size(); i++) {
			items[i] = (i + 1 + ".") + listyinhang.get(i);
		}
		ChinesePickerDialog dialog = new ChinesePickerDialog(this, items);
		dialog.setOnChooseSetListener(new ChinesePickerDialog.OnChooseSetListener() {
			@Override
			public void OnChooseSet(AlertDialog dialog, String item) {
				// 去掉序号前缀 "n."
				String str = "";
				// Skipping exactly two characters assumes a one-digit number plus the dot, which
				// holds for the five banks listed; for example, "2.工商银行" gives "工商银行".
				for (int i = 2; i < item.length(); i++) {
					str += item.charAt(i);
				}
				yinhangname.setText(str);
			}
		});
		dialog.show();
	}
}
