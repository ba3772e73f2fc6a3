/*
 * Replacement of the app's backend: insurance information of the bound card (profile, account,
 * consumption records), bills, and the resident-insurance premiums (look-up, order, records).
 */
package stubserver;

import static stubserver.Data.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Insurance {
	static void routes(Map<String, Handler> r) {
		r.put("/insurance/personalinfo", p -> ok(obj("Content", List.of(boundCard(p).getAsJsonObject("Profile")))));
		r.put("/insurance/insuranceaccounts", p -> {
			JsonObject c = boundCard(p), a = c.getAsJsonObject("Account").deepCopy();
			put(a, "Bkc020", s(c, "Balance"));
			return ok(obj("Content", List.of(a)));
		});
		r.put("/insurance/settlements", Insurance::settlements);
		r.put("/bill/bills", Insurance::bills);
		r.put("/bill/billdetail", Insurance::billDetail);
		r.put("/medicalpay/medicaljumpconfirm", Insurance::lookup);
		r.put("/medicalpay/medicaljumptopay", Insurance::premiumOrder);
		r.put("/medicalpay/getmedicalrecords", Insurance::records);
	}

	private static JsonObject boundCard(P p) {
		JsonObject c = card(passport(p.s("PassportId")));
		if (c == null) throw fail(8, "未绑定社保卡");
		return c;
	}

	/**
	 * The card's settlement records, newest first, a page of records grouped by month; KeyWords (when sent) is part
	 * of the number (baz001) or of the date shown as 单号 (aae072), StartTime/EndTime bound the settlement date.
	 */
	static JsonObject settlements(P p) {
		String id = s(boundCard(p), "CardId"), k = p.s("KeyWords"), from = p.s("StartTime"), to = p.s("EndTime");
		List<JsonObject> l = where(t("Settlements"), x -> s(x, "CardId").equals(id) && (s(x, "baz001").contains(k) || s(x, "aae072").contains(k))
				&& s(x, "Aae036").compareTo(from) >= 0 && (to.isEmpty() || s(x, "Aae036").substring(0, 10).compareTo(to) <= 0));
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "Aae036")).reversed());
		return okList(byMonth(page(l, p.i("PageIndex"), p.i("PageSize")), "Aae036", "Content", x -> x));
	}

	/** The passport's paid and refunded transactions, newest first, grouped by month. */
	static JsonObject bills(P p) {
		String id = s(passport(p.s("PassportId")), "PassportId");
		List<JsonObject> l = where(transactions, x -> s(x, "PassportId").equals(id) && !s(x, "PaidAt").isEmpty());
		l.sort(Comparator.comparing((JsonObject x) -> s(x, "PaidAt")).reversed());
		return okList(byMonth(page(l, p.i("PageIndex"), p.i("PageSize")), "PaidAt", "OrderPayRecord", x -> {
			JsonObject o = order(s(x, "OutTradeNumber"));
			return obj("Id", s(x, "PayTransactionId"), "Subject", s(o, "Subject"), "TotalFee", s(o, "TotalFee"),
					"HisDate", s(x, "PaidAt") + ".0", "OrderPayStatus", s(x, "Status").equals("paid") ? 1 : 2);
		}));
	}

	static JsonObject billDetail(P p) {
		JsonObject x = find(transactions, "PayTransactionId", p.s("TransactionId"));
		if (x == null || s(x, "PaidAt").isEmpty()) throw fail(8, "账单不存在");
		JsonObject o = order(s(x, "OutTradeNumber"));
		boolean paid = s(x, "Status").equals("paid");
		return ok(obj("OrderId", s(o, "OrderId"), "OrderNo", s(o, "OrderNo"), "Name", s(merchant(s(o, "MerchantId")), "Name"),
				"Subject", s(o, "Subject"), "TotalFee", s(o, "TotalFee"), "RefundFee", paid ? "0.00" : s(o, "RefundFee"),
				"PayChannelId", s(o, "PayChannelId"), "PayChannelName", s(o, "PayChannelName"), "OrderPayStatus", paid ? 1 : 2,
				"StatusDescription", paid ? "已支付" : "已退款", "CreateTime", s(x, "PaidAt")));
	}

	private static JsonObject resident(P p) {
		JsonObject r = null;
		for (JsonObject x : t("Residents")) if (s(x, "IdentityCard").equalsIgnoreCase(p.s("IdentityCard"))) r = x;
		if (r == null) throw fail(8, "未查询到参保信息");
		if (!s(r, "Name").equals(p.s("Name"))) throw fail(1, "姓名与身份证号不匹配");
		return r;
	}

	private static String year() {
		return String.valueOf(LocalDate.now().getYear());
	}

	/** The areas where the person can pay this year's premium, each with its terms. */
	static JsonObject lookup(P p) {
		JsonObject r = resident(p);
		List<JsonObject> areas = new ArrayList<>(), confirms = new ArrayList<>();
		for (JsonElement e : r.getAsJsonArray("Areas")) {
			JsonObject a = e.getAsJsonObject(), c = a.deepCopy();
			put(c, "MedicalYears", year(), "Sex", s(r, "Sex"));
			areas.add(pick(a, "AreaValue", "AreaText"));
			confirms.add(obj("AreaValue", s(a, "AreaValue"), "JumpConfirm", c));
		}
		return ok(obj("InsuredAreas", areas, "JumpConfirms", confirms));
	}

	private static List<JsonObject> premiums(String status) {
		return where(orders, o -> i(o, "OrderType") == 2 && s(o, "Status").equals(status));
	}

	private static boolean paid(JsonObject resident, String year) {
		for (JsonObject o : premiums("9")) if (s(o, "InsuredIdentityCard").equals(s(resident, "IdentityCard")) && s(o, "Year").equals(year)) return true;
		for (JsonElement h : resident.getAsJsonArray("History")) if (s(h.getAsJsonObject(), "Year").equals(year)) return true;
		return false;
	}

	/** A premium order for this year's premium in one area; a pending one of the same payer is reused. */
	static JsonObject premiumOrder(P p) {
		JsonObject u = passport(p.s("PassportId")), r = resident(p), area = null;
		for (JsonElement e : r.getAsJsonArray("Areas"))
			if (s(e.getAsJsonObject(), "AreaValue").equals(p.s("AdministrativeRegionCode"))) area = e.getAsJsonObject();
		if (area == null) throw fail(10, "参保区域有误");
		if (!p.s("Year").equals(year())) throw fail(10, "缴费年度有误");
		if (money(p.s("Money")).compareTo(money(s(area, "Money"))) != 0) throw fail(10, "缴费金额有误");
		if (paid(r, year())) throw fail(1, "该年度已缴费");
		for (JsonObject o : premiums("2"))
			if (s(o, "PassportId").equals(s(u, "PassportId")) && s(o, "InsuredIdentityCard").equals(s(r, "IdentityCard")) && s(o, "Year").equals(year()))
				return ok(payObject(o));
		JsonObject o = newOrder(2, s(u, "PassportId"), s(seed, "PremiumMerchantId"),
				year() + "年度" + s(area, "ResidentType") + "医疗保险-" + s(r, "Name"), money(s(area, "Money")), "");
		put(o, "InsuredIdentityCard", s(r, "IdentityCard"), "InsuredName", s(r, "Name"), "Year", year(),
				"InsuranceCoverage", s(area, "InsuranceCoverage"), "MedicalCommpany", s(area, "MedicalCommpany"),
				"PersonalNum", s(area, "PersonalNum"), "ResidentType", s(area, "ResidentType"), "AdministrativeRegionCode", s(area, "AreaValue"));
		return ok(payObject(o));
	}

	/** Premiums paid for this ID number (paged), those this passport paid for others, and this year's status. */
	static JsonObject records(P p) {
		String id = s(passport(p.s("PassportId")), "PassportId"), card = p.s("IdentityCard");
		List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>();
		for (JsonObject o : premiums("9")) {
			if (!card.isEmpty() && s(o, "InsuredIdentityCard").equalsIgnoreCase(card))
				mine.add(obj("MyName", s(o, "InsuredName"), "MyYear", s(o, "Year"), "MyTotal", s(o, "TotalFee"),
						"MyInsuranceType", s(o, "InsuranceCoverage"), "MyCompany", s(o, "MedicalCommpany")));
			else if (s(o, "PassportId").equals(id))
				others.add(obj("WithheldName", s(o, "InsuredName"), "WithheldYear", s(o, "Year"), "WithheldTotal", s(o, "TotalFee"),
						"WithheldInsuranceType", s(o, "InsuranceCoverage"), "WithheldCompany", s(o, "MedicalCommpany")));
		}
		JsonObject r = null;
		for (JsonObject x : t("Residents")) if (!card.isEmpty() && s(x, "IdentityCard").equalsIgnoreCase(card)) r = x;
		if (r != null) for (JsonElement e : r.getAsJsonArray("History")) {
			JsonObject h = e.getAsJsonObject();
			mine.add(obj("MyName", s(r, "Name"), "MyYear", s(h, "Year"), "MyTotal", s(h, "Money"),
					"MyInsuranceType", s(h, "InsuranceCoverage"), "MyCompany", s(h, "MedicalCommpany")));
		}
		return ok(obj("Status", r != null && paid(r, year()) ? "已缴费" : "未缴费", "MyRecords", page(mine, p.i("PageIndex"), p.i("PageSize")),
				"WithheldRecords", others));
	}
}
