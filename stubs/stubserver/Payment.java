/*
 * Replacement of the app's backend: the payment pipeline shared by appointments, premiums and scan-to-pay
 * (channels, sign parameters, the MD5 signs, submit, the card payment) and the merchant key. Only the
 * social-security card channel pays here: Alipay, WeChat and UnionPay are billing services, not rebuilt; their
 * confirm only hands back what the app gives their SDK (whose stand-ins in stubs/ answer unpaid).
 */
package stubserver;

import static stubserver.Data.*;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

class Payment {
	/** The issued sign parameters (the app's PaySinEntity), by order id. */
	private static final Map<String, JsonObject> signParams = new HashMap<>();
	private static final String[] PARAMS = { "aac001", "aac002", "aac003", "akb020", "akc020", "akc190", "body", "check_status_url",
			"custom_parameters", "failtime", "is_realtime_pay", "kc21xml", "kc22xml", "merchant_id", "notify_url", "OrderTime",
			"out_trade_number", "passport_id", "passport_info", "return_url", "show_url", "sid", "skin", "subject", "time_out", "tips",
			"total_fee" };

	static void routes(Map<String, Handler> r) {
		r.put("/pay/paychannels", p -> {
			merchant(p.s("MerchantId"));
			return ok(t("PayChannels"));
		});
		r.put("/pay/getkey", p -> {
			if (p.i("Type") != 2) throw fail(10, "密钥类型有误");
			return ok(s(merchant(p.s("MerchantId")), "RefundKey"));
		});
		r.put("/pay/getpaysignparameter", Payment::signParameters);
		r.put("/medicalpay/medicalgetpaysignparameter", Payment::signParameters);
		r.put("/scancodepayment/scancodegetpaysignparameter", Payment::signParameters);
		r.put("/pay/submitpayment", Payment::submit);
		r.put("/medicalpay/medicalsubmitpayment", Payment::submit);
		r.put("/scancodepayment/scancodesubmitpayment", Payment::submit);
		r.put("/pay/confirmpayment", Payment::confirm);
		r.put("/scancodepayment/scancodejumptopay", Payment::scanOrder);
	}

	/** The order that PassportId may still pay, with the amount and merchant sent. */
	private static JsonObject payable(P p) {
		JsonObject o = order(p.s("OrderId"));
		if (!s(o, "PassportId").equals(p.s("PassportId"))) throw fail(8, "订单不存在");
		if (i(o, "Status") != 2) throw fail(7, "订单状态已变更");
		if (!s(o, "MerchantId").equals(p.s("MerchantId")) || money(p.s("TotalFee")).compareTo(money(s(o, "TotalFee"))) != 0)
			throw fail(10, "订单信息不符");
		if (find(t("PayChannels"), "ChannelId", p.s("PayChannelId")) == null) throw fail(5, "该支付方式暂不可用");
		return o;
	}

	static JsonObject signParameters(P p) {
		JsonObject o = payable(p), u = passport(s(o, "PassportId")), c = card(u);
		JsonObject e = new JsonObject();
		for (String k : PARAMS) e.addProperty(k, "");
		int type = i(o, "OrderType");
		JsonObject h = type == 1 ? hospital(i(o, "HospitalId")) : null;
		put(e, "merchant_id", s(o, "MerchantId"), "out_trade_number", s(o, "OrderId"), "total_fee", s(o, "TotalFee"), "subject", s(o, "Subject"),
				"body", s(o, "PayFeeDetail"), "passport_id", s(o, "PassportId"), "passport_info", p.s("PassportInfo"), "notify_url", p.s("NotifyUrl"),
				"OrderTime", s(o, "CreateTime"), "is_realtime_pay", "1", "aac001", c == null ? "" : s(c.getAsJsonObject("Profile"), "AAC001"),
				"aac002", type == 2 ? s(o, "InsuredIdentityCard") : s(u, "IdentityCard"), "aac003", type == 2 ? s(o, "InsuredName") : s(u, "RealName"),
				"akb020", h == null ? "" : s(h, "HospitalCode"), "akc190", type == 1 ? serial("V") : "", "create_ip", p.s("CreateIp"));
		if (type == 3) put(e, "akC221", serial("J"), "akC192", "药店购药", "aaE036", now());
		signParams.put(s(o, "OrderId"), e);
		return ok(e);
	}

	/** The app's sign string (ZFGotoPayActivity2.MakeSin): every non-empty parameter in order, then the order's PayKey. */
	private static String signString(JsonObject e, String payKey) {
		StringBuilder sb = new StringBuilder();
		for (String k : PARAMS) {
			String v = s(e, k);
			if (v.isEmpty()) continue;
			sb.append(k.equals("check_status_url") ? "check_status_Url" : k.equals("OrderTime") ? "ordertime" : k).append('=').append(v);
			if (!k.equals("total_fee")) sb.append('&');
		}
		return sb.append(payKey).toString();
	}

	/** Checks the Sign and opens a pay transaction (the app's ZhiFuReturnEntity). */
	static JsonObject submit(P p) {
		JsonObject o = payable(p), e = signParams.get(s(o, "OrderId"));
		if (e == null) throw fail(7, "请先获取支付签名参数");
		if (!md5(signString(e, s(o, "PayKey"))).equalsIgnoreCase(p.s("Sign"))) throw fail(6, "签名错误");
		if (e.has("akC221") && !(s(e, "akC221").equals(p.s("akC221")) && s(e, "akC192").equals(p.s("akC192")) && s(e, "aaE036").equals(p.s("aaE036"))))
			throw fail(10, "结算信息不符");
		JsonObject tx = obj("PayTransactionId", serial("T"), "OutTradeNumber", s(o, "OrderId"), "PayChannelId", p.s("PayChannelId"),
				"OrderTime", now(), "SignType", p.s("SignType").isEmpty() ? "MD5" : p.s("SignType"), "MerchantId", s(o, "MerchantId"),
				"PayKey", hex32(), "Status", "created", "PassportId", s(o, "PassportId"), "CreateIp", p.s("CreateIp"));
		transactions.add(0, tx);
		return ok(pick(tx, "PayTransactionId", "OutTradeNumber", "PayChannelId", "OrderTime", "SignType", "MerchantId", "PayKey"));
	}

	/** Pays a transaction with the social-security card: password, balance, then the order, bill and settlement. */
	static JsonObject confirm(P p) {
		JsonObject tx = find(transactions, "PayTransactionId", p.s("pay_transaction_id"));
		if (tx == null) throw fail(8, "交易不存在");
		if (!s(tx, "MerchantId").equals(p.s("merchant_id")) || !s(tx, "OutTradeNumber").equals(p.s("out_trade_number"))
				|| !s(tx, "PayChannelId").equals(p.s("pay_channel_id")))
			throw fail(10, "交易信息不符");
		if (!md5("merchant_id=" + p.s("merchant_id") + "&pay_transaction_id=" + s(tx, "PayTransactionId") + s(tx, "PayKey")).equalsIgnoreCase(p.s("sign")))
			throw fail(6, "签名错误");
		if (!s(tx, "Status").equals("created")) throw fail(7, "订单已支付");
		JsonObject o = order(s(tx, "OutTradeNumber")), ch = find(t("PayChannels"), "ChannelId", s(tx, "PayChannelId"));
		if (i(o, "Status") != 2) throw fail(7, "订单状态已变更");
		if (!s(ch, "ActualPayWay").equals("1")) return gateway(s(ch, "ActualPayWay"), tx, o);
		JsonObject c = card(passport(s(o, "PassportId")));
		if (c == null) throw fail(1, "请先绑定社保卡");
		if (b(c, "Locked")) throw fail(3, "社保卡已锁定");
		if (!s(c, "Password").equals(p.s("pay_sincard_password"))) {
			int left = Math.max(0, i(c, "PayPwdRemaining") - 1);
			put(c, "PayPwdRemaining", left, "Locked", left == 0);
			throw new Fail(2, "密码错误", left);
		}
		put(c, "PayPwdRemaining", 3);
		BigDecimal fee = money(s(o, "TotalFee")), balance = money(s(c, "Balance"));
		if (balance.compareTo(fee) < 0) throw fail(4, "账户余额不足");
		put(c, "Balance", fmt(balance.subtract(fee)));
		String cardNo = s(c, "CardNo");
		put(tx, "Status", "paid", "PaidAt", now(), "CardId", s(c, "CardId"));
		put(o, "PaySN", serial("P"), "PayChannelId", s(ch, "ChannelId"), "PayChannelName", s(ch, "Name"),
				"PayCardNo", cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length() - 4), "PaidAt", s(tx, "PaidAt"));
		if (i(o, "OrderType") == 1) {
			JsonObject s = Booking.schedules.get(s(o, "ScheduleCode"));
			put(o, "TreatmentNo", String.valueOf(i(s, "NextTreatmentNo")));
			put(s, "NextTreatmentNo", i(s, "NextTreatmentNo") + 1);
		}
		setStatus(o, i(o, "OrderType") == 1 ? 1 : 9);
		if (i(o, "OrderType") != 2) settle(c, o, fee);
		return ok(s(o, "OrderId"), "支付成功");
	}

	/** What the app hands to the channel's SDK: Alipay's order string (3), WeChat's pay request with the order id in
	 * Message (4), UnionPay's tn (6). Nothing is paid: no gateway exists here. */
	private static JsonObject gateway(String way, JsonObject tx, JsonObject o) {
		String id = s(tx, "PayTransactionId");
		switch (way) {
		case "3":
			// The order string carries no app id or sign, unlike Alipay, whose SDK accepts only an
			// order string signed for the merchant's app.
			return ok("out_trade_no=" + s(o, "OrderId") + "&subject=" + s(o, "Subject") + "&total_fee=" + s(o, "TotalFee") + "&trade_no=" + id);
		case "4":
			// The appid is a fixed value and the sign is only an MD5 of the transaction id and its
			// PayKey, unlike WeChat Pay, where the request carries the app's registered id and its
			// sign covers the request's fields.
			return ok(obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", s(o, "MerchantId"), "prepayid", id, "package", "Sign=WXPay",
					"noncestr", hex32(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", md5(id + s(tx, "PayKey"))),
					s(o, "OrderId"));
		case "6":
			// The tn is a local serial, unlike UnionPay, whose tn is issued by its own server for
			// a real transaction.
			return ok(serial("TN"));
		default:
			throw fail(5, "该支付方式暂不可用");
		}
	}

	/** A settlement (consumption) record of a card payment at a hospital or a scan merchant. */
	private static void settle(JsonObject c, JsonObject o, BigDecimal fee) {
		JsonObject r = seed.getAsJsonObject("SettlementTemplate").deepCopy(), m = merchant(s(o, "MerchantId")), prof = c.getAsJsonObject("Profile");
		JsonObject h = hospital(i(m, "HospitalId"));
		String f = fmt(fee);
		put(r, "CardId", s(c, "CardId"), "OrderId", s(o, "OrderId"), "aac001", s(prof, "AAC001"), "aac003", s(c, "Name"), "bke001", s(c, "CardNo"),
				"Aae036", s(o, "PaidAt"), "aae072", today(), "bae072", today(), "baz001", serial("B"), "akb021", s(m, "Name"),
				"akb020", h == null ? s(m, "MerchantId") : s(h, "HospitalCode"), "aka130", h == null ? "药店购药" : "门诊",
				"aae117", s(prof, "AAC008"), "aae140", s(prof, "AAE140"), "akc264", f, "akc190", f, "ake034", f, "bkc231", f, "BKC190", f);
		t("Settlements").add(0, r);
	}

	/** Refund of a paid appointment to the card: balance back, settlement removed, transaction refunded. */
	static void refund(JsonObject o) {
		JsonObject tx = null;
		for (JsonObject x : transactions)
			if (s(x, "OutTradeNumber").equals(s(o, "OrderId")) && s(x, "Status").equals("paid")) tx = x;
		JsonObject c = find(t("SinCards"), "CardId", s(tx, "CardId"));
		put(c, "Balance", fmt(money(s(c, "Balance")).add(money(s(o, "TotalFee")))));
		t("Settlements").removeIf(r -> s(r, "OrderId").equals(s(o, "OrderId")));
		put(tx, "Status", "refunded", "RefundedAt", now());
		put(o, "RefundFee", s(o, "TotalFee"));
	}

	/** A scan-to-pay order at a scan merchant, for the amount typed. */
	static JsonObject scanOrder(P p) {
		JsonObject u = passport(p.s("PassportId")), m = merchant(p.s("MerchantId"));
		if (!s(m, "Type").equals("SCAN")) throw fail(8, "商户不存在");
		BigDecimal v = money(p.s("Money"));
		if (v.signum() <= 0 || v.scale() > 2 || v.compareTo(new BigDecimal(5000)) > 0) throw fail(10, "金额不正确");
		return ok(payObject(newOrder(3, s(u, "PassportId"), s(m, "MerchantId"), "扫码支付-" + s(m, "Name"), v, "")));
	}
}
