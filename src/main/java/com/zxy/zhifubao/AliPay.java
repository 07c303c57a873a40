/*
 * pay runs three steps in order: build the quoted key="value" order string, sign exactly that
 * string, then append the signature and sign_type. PayTask.pay blocks, so it runs on a new thread,
 * which hands the raw result to the handler for PayResult to parse.
 */
package com.zxy.zhifubao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：拼订单串，用订单的RSA私钥签名，交给支付宝客户端，结果以消息1发回handler
 */
public class AliPay {
	private static final int SDK_PAY_FLAG = 1;

	private Activity activity;
	private Handler handler;

	public AliPay(Context context, Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void pay(PayInfo info) {
		String orderInfo = getOrderInfo(info);
		// The signature covers orderInfo only; sign_type is appended afterwards and is not signed.
		String sign = sign(orderInfo, info.getPrivate_key(), info.getInput_charset());
		try {
			// Base64 output may contain +, / and =, so the signature is URL-encoded before it goes
			// into the string.
			sign = URLEncoder.encode(sign, info.getInput_charset());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + info.getSign_type() + "\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// handler delivers on its own Looper's thread, so create it on the UI thread to
				// update views.
				handler.sendMessage(msg);
			}
		}.start();
	}

	private String getOrderInfo(PayInfo info) {
		return "partner=\"" + info.getPartner() + "\""
				+ "&seller_id=\"" + info.getSeller_email() + "\""
				+ "&out_trade_no=\"" + info.getOrderId() + "\""
				+ "&subject=\"" + info.getGoodsName() + "\""
				+ "&body=\"" + info.getGoodsInstruction() + "\""
				+ "&total_fee=\"" + info.getMoney() + "\""
				+ "&notify_url=\"" + info.getNotifyURL() + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"" + info.getInput_charset() + "\"";
	}

	private String sign(String content, String privateKey, String charset) {
		try {
			// privateKey must be Base64 of a PKCS#8 key; any failure prints the stack trace and
			// returns an empty string.
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes(charset));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
