/*
 * Withdrawal form for one bank card, whose id comes from the intent extra "id". It loads the card
 * number and bank name from the server. The title-bar button inherited from BaseActivity posts the
 * entered amount with the card id. A missing id, read as 0, shows a toast and finishes the screen.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.lib.utils.HttpLib.RequestListener;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.WoDeBank;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TiXianActivity extends BaseActivity {

	/**
	 * These fields are filled by x.view().inject. That call comes after setContentView so the ids
	 * can be found.
	 */
	@ViewInject(R.id.bank_card)
	TextView bank_card;
	@ViewInject(R.id.bank_card_type)
	TextView bank_card_type;
	@ViewInject(R.id.bank_maney)
	EditText bank_maney;
	private int id;

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_ti_xian);
		super.onCreate(arg0);
		x.view().inject(this);
		setTitle("提现");
		// 0 is the default when the extra is missing, so 0 is treated as no card.
		id = getIntent().getIntExtra("id", 0);
		if (id==0) {
			ToastUtils.show(getApplicationContext(), "储蓄卡不存在");
			finish();
		}
		
		
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("申请提现");
		tv_title_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String maney = bank_maney.getText().toString();
				// Only a blank entry or the exact text "0" is rejected. Entries like "0.0" pass
				// and are sent unchanged as a string.
				if (StringUtils.isBlank(maney)||maney.equals("0")) {
					ToastUtils.show(getApplication(), "金额不能为空和0");
					
				}else {
					RequestParams params = new RequestParams("https://app.backend.example:8080/api/bankection/reflect");
					params.addBodyParameter("bankcardid", id+"");
					params.addBodyParameter("extractionMonly", maney);
					HttpLib.post(TiXianActivity.this, params, new RequestListener() {
						
						@Override
						public void onSuccess(String result) {
							ToastUtils.show(getApplicationContext(), "提交成功，进入后台审核流程中");
							// Closes after the server accepts the request. Errors leave the form
							// open with no message.
							finish();
						}
						
						@Override
						public void onError(String error) {
						}
					});
				}
				
			}
		});
		
		getdata();
	}
	
	private void getdata() {
		// Asks for the card by id and parses the reply as WoDeBank to fill the number and bank
		// name labels.
		RequestParams params = new RequestParams("https://app.backend.example:8080/api/bankcar/seledo");
		params.addQueryStringParameter("cardid", id+"");
		HttpLib.get(params, new RequestListener() {
			
			@Override
			public void onSuccess(String result) {
				WoDeBank bank = JSON.parseObject(result, WoDeBank.class);
				bank_card.setText(bank.getCardnumber());
				bank_card_type.setText(bank.getBankname());
			}
			
			@Override
			public void onError(String error) {
			}
		});
	}

}
