/*
 * Bean holding the parameters of one Alipay order: merchant identity, key pair and signature type,
 * then the trade number, item text and callback address.
 */
package com.zxy.luoluo.database;

/**
 * 支付宝支付订单
 */
public class Order {
	/**
	 * partner, seller_id and sign_type match keys that AliPay writes into its order string;
	 * PayInfo holds the same kind of values, with seller_email sent under seller_id.
	 */
	private String partner;
	private String seller_id;
	private String public_key;
	private String private_key;
	private String sign_type;
	private String out_trade_no; // 订单号
	private String subject; // 商品名称
	private String body; // 商品描述
	/**
	 * Matches the notify_url key in AliPay's order string.
	 */
	private String notify_url; // 通知地址

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getPublic_key() {
		return public_key;
	}

	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}

	public String getPrivate_key() {
		return private_key;
	}

	public void setPrivate_key(String private_key) {
		this.private_key = private_key;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
}
