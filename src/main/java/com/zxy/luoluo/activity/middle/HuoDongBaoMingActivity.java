/*
 * A signup form for an event, with optional payment at the end. onCreate reads the event record
 * from the intent and hides fee rows for categories that cost nothing. It also seeds one blank
 * insured-person row in the grid adapter. A shared TextWatcher recomputes totalNum and total_money
 * whenever an attendee count changes, and Submit_onClick checks those values against the event's
 * capacity before posting the form. When the event's status is 0, the server response is turned
 * into either an AliPay request or a WeChat PayReq, chosen by payMod. Alipay results come back
 * through mHandler.
 */
package com.zxy.luoluo.activity.middle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.ActivityUtil;
import com.zxy.luoluo.utils.HttpApi;
import com.lib.utils.HttpLib;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.HuoDongRenShu_List;
import com.zxy.luoluo.database.Order;
import com.zxy.luoluo.ui.InnerGridView;
import com.zxy.luoluo.ui.insures;
import com.zxy.zhifubao.AliPay;
import com.zxy.zhifubao.PayInfo;
import com.zxy.zhifubao.PayResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongBaoMingActivity extends BaseActivity {

	/** 报名时添加保险时的列表adapter */
	private Adapter adapter;
	private UserApplication userApplication;

	private HuoDongRenShu_List huoDongRenShu_List;

	/** 报名时添加保险时的保险列表 */
	private List<insures> list = new ArrayList<insures>();

	@ViewInject(R.id.hd_ll_pay)
	LinearLayout hd_ll_pay;

	@ViewInject(R.id.hdbm_ll_small)
	LinearLayout hdbm_ll_small;
	@ViewInject(R.id.hdbm_ll_girl)
	LinearLayout hdbm_ll_girl;

	@ViewInject(R.id.tv_totolmoney)
	TextView tv_totolmoney;

	@ViewInject(R.id.hdbm_tv_total_money)
	TextView hdbm_tv_total_money;

	@ViewInject(R.id.hdbm_edt_name)
	EditText hdbm_edt_name;
	@ViewInject(R.id.hdbm_edt_phone)
	EditText hdbm_edt_phone;
	@ViewInject(R.id.hdbm_edt_emergencyname)
	EditText hdbm_edt_emergencyname;
	@ViewInject(R.id.hdbm_edt_emergencyphone)
	EditText hdbm_edt_emergencyphone;
	@ViewInject(R.id.hdbm_edt_oldboy)
	EditText hdbm_edt_oldboy;
	@ViewInject(R.id.hdbm_edt_grilexpense)
	EditText hdbm_edt_grilexpense;
	@ViewInject(R.id.hdbm_edt_chindenboy)
	EditText hdbm_edt_chindenboy;
	@ViewInject(R.id.hdbm_edt_mood)
	EditText hdbm_edt_mood;
	@ViewInject(R.id.btn_submit)
	Button btn_submit;
	@ViewInject(R.id.hdbm_txt_zhifu)
	TextView hdbm_txt_zhifu;

	@ViewInject(R.id.hdbm_txt_man)
	TextView hdbm_txt_man;

	/**
	 * Payment method sent as typeMonely and used to choose the payment path after submit: 1
	 * selects AliPay and 3 selects WeChat. Defaults to 1, matching the AliPay checkmark set in
	 * onCreate.
	 */
	private int payMod = 1;

	private IWXAPI api;

	@ViewInject(R.id.bm_img_wx)
	ImageView bm_img_wx;
	@ViewInject(R.id.bm_img_zfb)
	ImageView bm_img_zfb;

	private InnerGridView grid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huodongbaoming);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
		userApplication = (UserApplication) getApplication();
		title.setText("报名填写");
		Intent intent = getIntent();
		try {
			// The event record carries the fees, capacity, current signup count, sponsor id and
			// status that the rest of this activity reads.
			huoDongRenShu_List=(HuoDongRenShu_List)intent.getSerializableExtra("a_detail");
		} catch (Exception e) {
		}

		// A zero women's fee hides the women's row. Otherwise the adult price label gets a
		// men-only suffix, because women are priced separately.
		if (huoDongRenShu_List.getGril_expense() == 0) {
			hdbm_ll_girl.setVisibility(View.GONE);
		}else{
			hdbm_txt_man.setText("/男士");
		}

		if (huoDongRenShu_List.getChildren_expense() == 0) {
			hdbm_ll_small.setVisibility(View.GONE);
		}

		// Starts the grid with a single empty row so the user has one insured-person entry to fill
		// in.
		for (int i = 0; i < 1; i++) {
			insures model = new insures();
			model.setName("");
			model.setIcard("");
			list.add(model);
		}

		grid = (InnerGridView) findViewById(R.id.gridView1);
		adapter = new Adapter();
		grid.setAdapter(adapter);

		// All three count fields share one watcher, so editing any of them recomputes the head
		// count and total from all three.
		hdbm_edt_oldboy.addTextChangedListener(watcher);
		hdbm_edt_grilexpense.addTextChangedListener(watcher);
		hdbm_edt_chindenboy.addTextChangedListener(watcher);

		ActivityUtil.isLogin(userApplication, HuoDongBaoMingActivity.this);
		bm_img_zfb.setImageResource(R.drawable.xuanzhong2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userApplication = (UserApplication) getApplication();

		if (userApplication.isLogin()) {
			hdbm_edt_name.setText(userApplication.getLoginUser().getNameNick().toString());
			hdbm_edt_phone.setText(userApplication.getLoginUser().getPhone().toString());
			
		}

		// Status 0 means the event needs payment, so the payment chooser is shown. Any other
		// status shows a plain signup button, and the server response only triggers the success
		// toast.
		if (huoDongRenShu_List.getZhuangttai() == 0) {
			hd_ll_pay.setVisibility(View.VISIBLE);
			hdbm_txt_zhifu.setVisibility(View.VISIBLE);
			btn_submit.setText("提交报名并支付");
		} else {
			hd_ll_pay.setVisibility(View.GONE);
			hdbm_txt_zhifu.setVisibility(View.GONE);
			btn_submit.setText("提交报名");
		}

	}

	@Event(R.id.Add_new)
	private void Add_new_onClick(View v) {
		insures model = new insures();
		model.setName("");
		model.setIcard("");
		list.add(model);
		adapter.notifyDataSetChanged();
	}

	@Event(R.id.btn_submit)
	private void Submit_onClick(View v) {
		// Capacity check, for example a limit of 20 with 18 already signed up and 3 entered now:
		// 3+18=21>20, so the form is rejected. totalNum comes from the watcher and is 0 until a
		// count is typed.
		int bm_num =huoDongRenShu_List.getBm_num();
		int num =huoDongRenShu_List.getNumber();
		if(totalNum+bm_num>num){
			ToastUtils.show(this, "超出限制人数!  活动总限制" + num + "人;目前已报"+ bm_num + "人;");
			return;
		}
		if (StringUtils.isBlank(hdbm_edt_phone.getText().toString())) {
			ToastUtils.show(this, "电话:必填");
			return;
		}
		// At least one of the three counts must be non-blank and not "0". checknum applies this
		// per field.
		if (checknum(hdbm_edt_oldboy.getText().toString())
				|| checknum(hdbm_edt_chindenboy.getText().toString())
				|| checknum(hdbm_edt_grilexpense.getText().toString())) {

		} else {
			ToastUtils.show(this, "成人 小孩  女人 必填一项");
			return;
		}
		RequestParams params = new RequestParams("https://api.example:8080/api/picture/add");
		String insure_name = "";
		String insure_icard = "";
		// Builds comma-separated name and ID lists, skipping any row where either field is empty.
		// For example, rows (A,1), (empty,2), (B,3) give names "A,B" and IDs "1,3".
		for (int i = 0; i < list.size(); i++) {
			insures bean = list.get(i);
			if (bean != null) {
				String str_name = bean.getName();
				String str_icard = bean.getIcard();
				if (str_name.equalsIgnoreCase("") || str_icard.equalsIgnoreCase(""))
					continue;
				insure_name = insure_name + str_name + ",";
				insure_icard = insure_icard + str_icard + ",";
			}
		}
		// Strips the trailing comma. When every row was skipped, both strings stay empty.
		if (insure_name.length() > 0) {
			insure_name = insure_name.substring(0, insure_name.length() - 1);
		}
		if (insure_icard.length() > 0) {
			insure_icard = insure_icard.substring(0, insure_icard.length() - 1);
		}
		if (!hdbm_edt_oldboy.getText().toString().equals(""))
			Integer.parseInt(hdbm_edt_oldboy.getText().toString());
		if (!hdbm_edt_chindenboy.getText().toString().equals(""))
			Integer.parseInt(hdbm_edt_chindenboy.getText().toString());
		if (!hdbm_edt_grilexpense.getText().toString().equals(""))
			Integer.parseInt(hdbm_edt_grilexpense.getText().toString());
		params.addBodyParameter("sponsorld", huoDongRenShu_List.getId()+"");
		params.addBodyParameter("name", hdbm_edt_name.getText().toString());
		params.addBodyParameter("phone", hdbm_edt_phone.getText().toString());
		params.addBodyParameter("emergencyphone", hdbm_edt_emergencyphone.getText().toString());
		params.addBodyParameter("emergencyname", hdbm_edt_emergencyname.getText().toString());
		// A blank count is sent as "0", so the server always receives a number for each category.
		params.addBodyParameter("oldboy", StringUtils.isBlank(hdbm_edt_oldboy.getText().toString()) ? "0"
				: hdbm_edt_oldboy.getText().toString());
		params.addBodyParameter("chindenboy", StringUtils.isBlank(hdbm_edt_chindenboy.getText().toString()) ? "0"
				: hdbm_edt_chindenboy.getText().toString());
		params.addBodyParameter("grilexpense", StringUtils.isBlank(hdbm_edt_grilexpense.getText().toString()) ? "0"
				: hdbm_edt_grilexpense.getText().toString());

		// Sends the watcher's total as a double string, for example "257.5" or "250.0".
		params.addBodyParameter("money", total_money + "");
		params.addBodyParameter("mood", hdbm_edt_mood.getText().toString());

		params.addBodyParameter("insure", insure_icard);
		params.addBodyParameter("insurename", insure_name);
		params.addBodyParameter("typeMonely", payMod + "");// 1:支付宝;3.微信支付
		HttpLib.post(HuoDongBaoMingActivity.this, params, new HttpLib.RequestListener() {
			@Override
			public void onSuccess(String result) {
				if (huoDongRenShu_List.getZhuangttai() == 0) {
					switch (payMod) {
					case 1:// 阿里支付
						PayInfo payinfo = new PayInfo();
						// The response is parsed as an Order whose keys, partner, seller, signing
						// type and trade details fill the PayInfo. The amount is the locally
						// computed total.
						Order order = JSON.parseObject(result, Order.class);
						payinfo.setAli_public_key(order.getPublic_key());
						payinfo.setInput_charset("utf-8");
						payinfo.setPartner(order.getPartner());
						payinfo.setPrivate_key(order.getPrivate_key());
						payinfo.setSeller_email(order.getSeller_id());
						payinfo.setSign_type(order.getSign_type());
						payinfo.setOrderId(order.getOut_trade_no());
						payinfo.setGoodsName(order.getSubject());
						payinfo.setGoodsInstruction(order.getBody());
						payinfo.setMoney(total_money + "");
						payinfo.setNotifyURL(order.getNotify_url());
						// AliPay reports its outcome to mHandler, which shows the result and
						// closes the activity on success.
						AliPay pay = new AliPay(HuoDongBaoMingActivity.this, HuoDongBaoMingActivity.this, mHandler);
						pay.pay(payinfo);
						break;
					case 3:// 微信支付
						// The response fields map one-to-one onto PayReq fields, and api sends the
						// request to the WeChat app.
						wxPayInfo wxinfo = JSON.parseObject(result, wxPayInfo.class);
						try {
							JSONObject json = new JSONObject(HttpApi.getJson("wxpay.json"));
							PayReq req = new PayReq();
							req.appId = wxinfo.getAppid();
							req.partnerId = wxinfo.getPartnerid();
							req.prepayId = wxinfo.getPrepayid();
							req.nonceStr = wxinfo.getNoncestr();
							req.timeStamp = wxinfo.getTimestamp();
							req.packageValue = wxinfo.getPackage();
							req.sign = wxinfo.getSign();
							req.extData = "app data";
							api.sendReq(req);
						} catch (Exception e) {
							// Any exception while building or sending the WeChat request is logged
							// and shown to the user, and the activity stays open.
							Log.e("PAY_GET", "异常：" + e.getMessage());
							Toast.makeText(getApplicationContext(), "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						break;
					}
				} else {
					ToastUtils.show(getApplicationContext(), "报名成功");
					finish();
				}
			}

			@Override
			public void onError(String msg) {
			}
		});
	}

	@Event(R.id.bm_tr_zfb)
	private void bm_tr_zfbOnClick(View v) {
		// Clears the other method's checkmark by setting resource 0, so only one method appears
		// selected.
		bm_img_wx.setImageResource(0);
		payMod = 1;
		bm_img_zfb.setImageResource(R.drawable.xuanzhong2);
	}

	@Event(R.id.bm_tr_wx)
	private void bm_tr_wxOnClick(View v) {
		bm_img_zfb.setImageResource(0);
		payMod = 3;
		bm_img_wx.setImageResource(R.drawable.xuanzhong2);
	}

	@Event(R.id.name)
	private void nameOnClick(View v) {

	}

	/**
	 * Renders one insured-person row per list entry. Each row's remove button and text watchers
	 * act on the entry at that row's position.
	 */
	public class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "WrongViewCast", "ViewHolder" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call, so each set of watchers attaches only to the
			// EditTexts of this row.
			convertView = LayoutInflater.from(HuoDongBaoMingActivity.this).inflate(R.layout.item_insure, null);

			EditText edt_insure_name = (EditText) convertView.findViewById(R.id.insure_name);
			EditText edt_insure_icard = (EditText) convertView.findViewById(R.id.insure_icard);
			ImageButton ibtn_remove = (ImageButton) convertView.findViewById(R.id.ibtn_remove);
			ibtn_remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the entry at the position captured when this row was built, then
					// redraws so the positions of the remaining rows are renumbered.
					list.remove(position);
					adapter.notifyDataSetChanged();
				}
			});

			insures bean = list.get(position);
			String str_name = bean.getName();
			String str_icard = bean.getIcard();
			// Prefills only non-empty values, so blank entries show the layout's default text.
			if (!str_name.equalsIgnoreCase("")) {
				edt_insure_name.setText(str_name);
			}
			if (!str_icard.equalsIgnoreCase("")) {
				edt_insure_icard.setText(str_icard);
			}

			edt_insure_name.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Writes edits straight back into the list entry, which is what Submit_onClick
					// later reads.
					list.get(position).setName(s.toString());
				}
			});

			edt_insure_icard.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					list.get(position).setIcard(s.toString());
				}
			});

			return convertView;
		}
	}

	private boolean checknum(String s) {
		// True only for non-blank input whose trimmed text is not "0". For example, "  0 " gives
		// false and "2" or "00" give true.
		return StringUtils.isBlank(s) || s.trim().equals("0") ? false : true;
	}

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			// Handles the messages sent by AliPay. SDK_PAY_FLAG carries a result string parsed by
			// PayResult, and SDK_CHECK_FLAG carries a check result that is only shown.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// "9000" is treated as paid and closes the form, and "8000" as still being
				// confirmed. Every other status is reported as a failure and leaves the form open.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(HuoDongBaoMingActivity.this,
							"支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(HuoDongBaoMingActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(HuoDongBaoMingActivity.this,
								"支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {

				Toast.makeText(HuoDongBaoMingActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Written only by the watcher, and read by the capacity check and the money parameter in
	 * Submit_onClick.
	 */
	private int totalNum = 0;
	protected double total_money = 0.0;

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int oldboy_money = 0;
			int grilexpense_money = 0;
			int chindenboy_money = 0;

			// Per-person fees from the event record. Each category's cost is its fee times the
			// count typed for it.
			int old_expense = huoDongRenShu_List.getOld_expense();
			int gril_expense = huoDongRenShu_List.getGril_expense();
			int children_expense = huoDongRenShu_List.getChildren_expense();

			int count = 0;

			String oldboy_num = hdbm_edt_oldboy.getText().toString();
			// Empty and "0" fields add nothing to the money or the head count.
			if (!oldboy_num.equals("") && !oldboy_num.equals("0")) {
				oldboy_money = old_expense * Integer.parseInt(oldboy_num);
				count += Integer.parseInt(oldboy_num);
			}

			String girl_num = hdbm_edt_grilexpense.getText().toString();
			if (!girl_num.equals("") && !girl_num.equals("0")) {
				grilexpense_money = gril_expense * Integer.parseInt(girl_num);
				count += Integer.parseInt(girl_num);
			}

			String chindenboy_num = hdbm_edt_chindenboy.getText().toString();
			if (!chindenboy_num.equals("") && !chindenboy_num.equals("0")) {
				chindenboy_money = children_expense * Integer.parseInt(chindenboy_num);
				count += Integer.parseInt(chindenboy_num);
			}
			totalNum = count;
			// For example, an adult fee of 100 with 2 adults plus a child fee of 50 with 1 child
			// gives 250 for 3 people.
			total_money = oldboy_money + grilexpense_money + chindenboy_money;
			// When the sponsor id is not 1, a 3% charge is added and the result rounded to 2
			// decimals: 250 becomes 257.5. When it is 1, the total stays 250.0.
			if(huoDongRenShu_List.getSponsorid()!=1){
				// 加3%手续费
				total_money = HuoDongBaoMingActivity.round(HuoDongBaoMingActivity.mul(total_money, 1.03), 2);
			}
			hdbm_tv_total_money.setText(total_money + "元");
			tv_totolmoney.setText(total_money + "元");
		}
	};

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static double mul(double v1, double v2) {
		// Going through Double.toString makes BigDecimal use the short decimal form, such as 1.03,
		// instead of the exact binary value of the double, so 250.0 × 1.03 gives exactly 257.5.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static double round(double v, int scale) {
		// A negative scale is rejected with an exception.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one at the given scale rounds half up. For example, round(2.345, 2) gives
		// 2.35, because the string "2.345" is exact.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
