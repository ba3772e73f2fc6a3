/*
 * Replacement of the app's backend (api.healthportal.example and the picture and page hosts named in the
 * app): its in-memory state, loaded from seed.json, and the helpers that every endpoint group shares.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

class Data {
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final String[] STATUS = { "全部", "待就诊", "待支付", "已就诊", "已取消", "退费中", "已退费", "已过期", "挂号失败", "已支付" };
	static JsonObject seed;
	static final Map<String, List<JsonObject>> tables = new HashMap<>();
	static final List<JsonObject> orders = new ArrayList<>(), transactions = new ArrayList<>();
	static int seq;

	static void load() {
		seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet())
			if (e.getValue().isJsonArray()) {
				List<JsonObject> l = new ArrayList<>();
				for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
				tables.put(e.getKey(), l);
			}
		orders.addAll(t("Orders"));
		transactions.addAll(t("Transactions"));
		for (JsonObject r : t("Settlements")) // seeded records carry only what differs from the template
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("SettlementTemplate").entrySet())
				if (!r.has(e.getKey())) r.add(e.getKey(), e.getValue());
	}

	/** A seeded (and then live) table, such as "Hospitals" or "Passports". */
	static List<JsonObject> t(String name) {
		return tables.get(name);
	}

	// ---- the request's parameters
	static class P {
		final Map<String, String> m;
		P(Map<String, String> m) { this.m = m; }
		String s(String k) { String v = m.get(k); return v == null ? "" : v.trim(); }
		int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
	}

	interface Handler {
		JsonObject handle(P p);
	}

	// ---- replies: {Code, Message, Data}; a failure is thrown
	static class Fail extends RuntimeException {
		final int code; final Object data;
		Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
	}

	static Fail fail(int code, String msg) {
		return new Fail(code, msg, null);
	}

	static JsonObject reply(int code, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", code);
		o.addProperty("Message", msg);
		o.add("Data", json(data));
		return o;
	}

	static JsonObject ok(Object data, String msg) {
		return reply(0, msg, data);
	}

	static JsonObject ok(Object data) {
		return ok(data, "操作成功");
	}

	/** A list page: an empty one says so in Message. */
	static JsonObject okList(List<?> l) {
		return ok(l, l.isEmpty() ? "没有更多数据" : "操作成功");
	}

	// ---- JSON helpers
	static JsonElement json(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof String) return new JsonPrimitive((String) v);
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		JsonArray a = new JsonArray();
		for (Object x : (Collection<?>) v) a.add(json(x));
		return a;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
		return o;
	}

	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
		return o;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int i(JsonObject o, String k) {
		String v = s(o, k);
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	static boolean b(JsonObject o, String k) {
		return "true".equals(s(o, k));
	}

	static void put(JsonObject o, Object... kv) {
		for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
	}

	static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> f) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : l) if (f.test(o)) r.add(o);
		return r;
	}

	static JsonObject find(List<JsonObject> l, String k, String v) {
		for (JsonObject o : l) if (s(o, k).equals(v)) return o;
		return null;
	}

	static <T> List<T> map(List<JsonObject> l, Function<JsonObject, T> f) {
		List<T> r = new ArrayList<>();
		for (JsonObject o : l) r.add(f.apply(o));
		return r;
	}

	/** Page pageIndex (1-based) of size rows. */
	static <T> List<T> page(List<T> l, int pageIndex, int size) {
		int from = Math.max(0, (pageIndex - 1) * size);
		return size <= 0 || from >= l.size() ? new ArrayList<T>() : new ArrayList<T>(l.subList(from, Math.min(l.size(), from + size)));
	}

	/** Month groups, in order: [{DateSpan, listKey: [rows]}]. */
	static List<JsonObject> byMonth(List<JsonObject> rows, String dateKey, String listKey, Function<JsonObject, JsonObject> f) {
		Map<String, JsonArray> g = new LinkedHashMap<>();
		for (JsonObject r : rows) g.computeIfAbsent(s(r, dateKey).substring(0, 7), k -> new JsonArray()).add(f.apply(r));
		List<JsonObject> out = new ArrayList<>();
		for (Map.Entry<String, JsonArray> e : g.entrySet()) out.add(obj("DateSpan", e.getKey(), listKey, e.getValue()));
		return out;
	}

	// ---- values
	static BigDecimal money(String v) {
		try { return new BigDecimal(v.trim()); } catch (NumberFormatException e) { throw fail(10, "金额不正确"); }
	}

	static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String md5(String v) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String newId() {
		return UUID.randomUUID().toString();
	}

	static String hex32() {
		return newId().replace("-", "");
	}

	/** A readable serial number: prefix + time + sequence. */
	static String serial(String prefix) {
		return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%05d", ++seq);
	}

	static void setStatus(JsonObject order, int status) {
		put(order, "Status", status, "StatusDescription", STATUS[status]);
	}

	// ---- shared look-ups
	static JsonObject passport(String id) {
		JsonObject u = id.isEmpty() ? null : find(t("Passports"), "PassportId", id);
		if (u == null) throw fail(9, "用户不存在");
		return u;
	}

	/** The social-security card bound to the passport, or null. */
	static JsonObject card(JsonObject passport) {
		return find(t("SinCards"), "BoundPassportId", s(passport, "PassportId"));
	}

	static JsonObject hospital(int id) {
		return find(t("Hospitals"), "ID", id + "");
	}

	static JsonObject merchant(String id) {
		JsonObject m = find(t("Merchants"), "MerchantId", id);
		if (m == null) throw fail(8, "商户不存在");
		return m;
	}

	static JsonObject order(String id) {
		JsonObject o = find(orders, "OrderId", id);
		if (o == null) throw fail(8, "订单不存在");
		return o;
	}

	/** A new unpaid order, newest first. */
	static JsonObject newOrder(int type, String passportId, String merchantId, String subject, BigDecimal fee, String feeDetail) {
		JsonObject o = obj("OrderId", newId(), "OrderNo", serial(""), "OrderType", type, "PassportId", passportId,
				"MerchantId", merchantId, "Subject", subject, "TotalFee", fmt(fee), "PayFeeDetail", feeDetail,
				"CreateTime", now(), "PayKey", hex32(), "PaySN", "", "PayChannelId", "", "PayChannelName", "",
				"PayCardNo", "", "RefundFee", "0.00");
		setStatus(o, 2);
		orders.add(0, o);
		return o;
	}

	/** The payment object of an unpaid order (the app's PayAtOnceEntity). */
	static JsonObject payObject(JsonObject o) {
		return obj("MerchantId", s(o, "MerchantId"), "OrderId", s(o, "OrderId"), "TotalFee", s(o, "TotalFee"),
				"TradeNo", s(o, "OrderNo"), "Subject", s(o, "Subject"), "PayeeName", s(merchant(s(o, "MerchantId")), "Name"),
				"PayKey", s(o, "PayKey"), "PassportInfoId", s(o, "PassportId"), "OrderTime", s(o, "CreateTime"));
	}
}
