/*
 * Collects the details for a new bank card and posts them to the server. iniv looks up the views,
 * adds space grouping to the phone and card inputs, and fetches the list of selectable banks into
 * listBank. Tapping the bank row opens a picker built from that list; a choice sets bankid and the
 * visible bank name. Submitting checks that a bank was chosen and that every text field is filled,
 * then posts the form with spaces stripped and closes the screen on success.
 */
package com.zxy.luoluo.activity.middle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.Bank;
import com.zxy.luoluo.database.BankArray;
import com.zxy.luoluo.utils.HPEditText;

import java.util.List;

import org.xutils.http.RequestParams;

public class YinHangKaInfoActivity extends BaseActivity implements View.OnClickListener{
	private EditText username;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private EditText yinhangka;
	private TextView yinhangname;
	private EditText phone;
	private EditText address;
	private RelativeLayout yinhangming;
	protected List<Bank> listBank;
	/**
	 * 0 stands for "no bank picked yet": the field starts at the int default 0 and is only set by
	 * the picker dialog.
	 */
	protected int bankid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bangdingyinhangka);
		super.onCreate(savedInstanceState);
		setTitle("绑定银行卡");
		iniv();
	}
	private void iniv() {
		phone = (EditText) findViewById(R.id.bangding_phone);
		yinhangka = (EditText) findViewById(R.id.bangding_yinhangka);
		tv_title_right= (TextView) findViewById (R.id.tv_title_right);
		iv_title_right= (ImageView) findViewById (R.id.iv_title_right);
		yinhangming = (RelativeLayout) findViewById(R.id.bangding_yinhang);
		yinhangname= (TextView) findViewById(R.id.bangding_tv_yinhangname);
		username = (EditText) findViewById(R.id.edt_username);
		address = (EditText) findViewById(R.id.edt_address);
		tv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setText("提交");
		// The phone field is grouped by 3 and the card field by 4; any spaces these inputs hold
		// are removed again before the values are posted.
		new HPEditText().bankCardNumAddSpace(phone, 3);
		new HPEditText().bankCardNumAddSpace(yinhangka,4);
		yinhangming.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		RequestParams requestParams =new RequestParams("https://app.sample-host.example:8080/api/bank/list");
		// The bank list is requested once per screen; if it fails, listBank stays null and the
		// picker simply does not open.
		HttpLib.get(requestParams, new HttpLib.RequestListener() {
			@Override
			public void onSuccess(String result) {
				BankArray bankArray = JSON.parseObject(result, BankArray.class);
				listBank=bankArray.getArrays();
			}

			@Override
			public void onError(String error) {

			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bangding_yinhang:
				showDialog();
				break;
			case R.id.tv_title_right:
				// Bank selection is checked before the text fields, so the "choose a card type"
				// toast takes priority over the "all fields required" one.
				if (bankid==0){
					ToastUtils.show(getApplicationContext(), "请选择银行卡类型");
				}else{
					if (StringUtils.isBlank(username.getText().toString())||
							StringUtils.isBlank(yinhangka.getText().toString())||
							StringUtils.isBlank(yinhangka.getText().toString())||
							StringUtils.isBlank(phone.getText().toString())||
							StringUtils.isBlank(address.getText().toString())){
						ToastUtils.show(getApplicationContext(), "所有选项必填，请检查");
					}else {
						RequestParams requestParams =new RequestParams("https://app.sample-host.example:8080/api/bankcar/add");
						requestParams.addBodyParameter("cardid",bankid+"");
						requestParams.addBodyParameter("name",username.getText().toString().trim());
						// Values are trimmed and then all inner spaces removed, e.g. "6222 0212
						// 3456" is posted as "622202123456"; the phone is cleaned the same way.
						requestParams.addBodyParameter("cardnumber", yinhangka.getText().toString().trim().replace(" ",""));	requestParams.addBodyParameter("phone",phone.getText().toString().trim().replace(" ",""));
						requestParams.addBodyParameter("address",address.getText().toString().trim());
						// Inside this onClick, this is the activity itself, because onClick is
						// implemented by the activity rather than by an anonymous class.
						HttpLib.post(this,requestParams, new HttpLib.RequestListener() {
							@Override
							public void onSuccess(String result) {
								ToastUtils.show(getApplicationContext(), "添加银行卡成功");
								// Closing returns to the card list screen, whose onResume reloads
								// its cards, so the new card shows up there.
								finish();
							}
							@Override
							public void onError(String error) {}
						});
					}
				}

				break;
		}
		
	}
	public void showDialog(){
		// 银行列表尚未加载完成
		if (listBank == null) {
			return;
		}
		// Names are copied in list order, so the dialog's which index maps straight back to
		// listBank.get(which).
		String[] cs = new String[listBank.size()];
		int i=0;
		for (Bank item: listBank) {
			cs[i]=item.getBankname();
			i++;
		}
		AlertDialog alertDialog=new AlertDialog.Builder(this)
				.setTitle("")
				.setItems(cs, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen bank's server id becomes bankid, which makes the submit check
						// pass.
						bankid = listBank.get(which).getId();
						yinhangname.setText(listBank.get(which).getBankname());
					}
				}).create();
		alertDialog.show();
	}
}
