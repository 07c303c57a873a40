/*
 * Input bean for AliPay.pay, which reads it through its getters.
 */
package com.zxy.zhifubao;

/**
 * 支付宝订单信息
 */
public class PayInfo {
	private String ali_public_key;
	/**
	 * Charset name used three ways: to turn the order string into bytes for signing, to URL-encode
	 * the signature, and as _input_charset.
	 */
	private String input_charset;
	private String partner;
	/**
	 * Base64 of a PKCS#8 RSA private key, decoded in AliPay.sign.
	 */
	private String private_key;
	/**
	 * Sent under the key seller_id, not seller_email.
	 */
	private String seller_email;
	/**
	 * Appended after the signature, outside the signed content.
	 */
	private String sign_type;
	/**
	 * orderId, goodsName and goodsInstruction become out_trade_no, subject and body.
	 */
	private String orderId;
	private String goodsName;
	private String goodsInstruction;
	/**
	 * Inserted as text into total_fee, so it should already be formatted, e.g. "0.01".
	 */
	private String money;
	private String notifyURL;

	public String getAli_public_key() {
		return ali_public_key;
	}

	public void setAli_public_key(String ali_public_key) {
		this.ali_public_key = ali_public_key;
	}

	public String getInput_charset() {
		return input_charset;
	}

	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getPrivate_key() {
		return private_key;
	}

	public void setPrivate_key(String private_key) {
		this.private_key = private_key;
	}

	public String getSeller_email() {
		return seller_email;
	}

	public void setSeller_email(String seller_email) {
		this.seller_email = seller_email;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsInstruction() {
		return goodsInstruction;
	}

	public void setGoodsInstruction(String goodsInstruction) {
		this.goodsInstruction = goodsInstruction;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNotifyURL() {
		return notifyURL;
	}

	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}
}
