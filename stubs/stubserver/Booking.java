/*
 * Replacement of the app's backend: schedules (a rolling 7-day window generated from the seed), booking,
 * the appointment lists and detail, cancellation and refund.
 */
package stubserver;

import static stubserver.Data.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Booking {
	static final Map<String, JsonObject> schedules = new LinkedHashMap<>();
	private static final Set<String> generatedDays = new HashSet<>();
	private static final String[] SCHEDULE_FIELDS = { "ScheduleCode", "HospitalId", "DepartmentCode", "DepartmentName", "DoctorCode",
			"DoctorName", "DoctorTitle", "DoctorPic", "DoctorSessType", "SessionName", "StartTime", "EndTime", "ScheduleDate", "WeekDay",
			"AvailableNum", "FeeSum", "AdmitAddress" };

	static void routes(Map<String, Handler> r) {
		r.put("/schedule/departmentdays", p -> days(p, null));
		r.put("/schedule/departmentschedules", p -> list(p, null));
		r.put("/schedule/doctordays", p -> days(p, p.s("DoctorCode")));
		r.put("/schedule/doctorschedules", p -> list(p, p.s("DoctorCode")));
		r.put("/passport/createvisitcard", Booking::feeDetail);
		r.put("/appointment/addorderandappointment", p -> {
			JsonObject o = book(p);
			return ok(null, s(o, "OrderId") + "," + s(o, "AppointNo"));
		});
		r.put("/appointment/payatonce", p -> ok(payObject(book(p))));
		r.put("/order/addordertopay", Booking::toPay);
		r.put("/appointment/myappointments", Booking::mine);
		r.put("/appointment/appointmentdetail", Booking::detail);
		r.put("/appointment/cancelappointment", Booking::cancel);
	}

	/** Generates the schedules of each day from today to today+6 once: ordinary sessions, and the experts' on their days. */
	static void ensureSchedules() {
		JsonObject conf = seed.getAsJsonObject("Schedule");
		JsonArray sessions = conf.getAsJsonArray("Sessions");
		for (int k = 0; k < conf.get("Days").getAsInt(); k++) {
			LocalDate day = LocalDate.now().plusDays(k);
			if (!generatedDays.add(day.toString())) continue;
			for (JsonObject d : t("HospitalDepartments")) {
				if (i(d, "ParentId") == 0 || i(hospital(i(d, "HospitalId")), "IsConnectedHospital") != 1) continue;
				for (JsonElement ses : sessions) add(day, d, null, ses.getAsJsonObject());
				for (JsonObject doc : t("Doctors"))
					if (b(doc, "IsAvailable") && i(doc, "HospitalId") == i(d, "HospitalId")
							&& s(doc, "HospitalDepartmentCode").equals(s(d, "HospitalDepartmentCode"))
							&& (day.toEpochDay() + i(doc, "ID")) % 3 != 0)
						add(day, d, doc, sessions.get((int) (day.toEpochDay() % sessions.size())).getAsJsonObject());
			}
		}
	}

	private static void add(LocalDate day, JsonObject dep, JsonObject doc, JsonObject ses) {
		String code = "S" + day.toString().replace("-", "") + "-" + s(dep, "HospitalId") + "-" + s(dep, "HospitalDepartmentCode") + "-"
				+ (doc == null ? "0" : s(doc, "HospitalDoctorCode")) + "-" + s(ses, "Code");
		JsonObject conf = seed.getAsJsonObject("Schedule");
		JsonArray fees = conf.getAsJsonObject("Fees").getAsJsonArray(doc == null ? "0" : s(doc, "JobLevelId"));
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement f : fees) sum = sum.add(money(s(f.getAsJsonObject(), "Fee")));
		JsonObject view = doc == null ? null : Catalog.doctorView(doc);
		schedules.put(code, obj("ScheduleCode", code, "HospitalId", i(dep, "HospitalId"), "DepartmentCode", s(dep, "HospitalDepartmentCode"),
				"DepartmentName", s(dep, "Name"), "DoctorCode", doc == null ? "" : s(doc, "HospitalDoctorCode"),
				"DoctorName", doc == null ? "普通号" : s(doc, "Name"), "DoctorTitle", doc == null ? "普通门诊" : s(view, "JobLevelName"),
				"DoctorPic", doc == null ? null : s(doc, "PicUrl"), "DoctorSessType", doc == null ? "普通门诊" : "专家门诊",
				"SessionName", s(ses, "SessionName"), "StartTime", s(ses, "StartTime"), "EndTime", s(ses, "EndTime"),
				"ScheduleDate", day.toString(), "WeekDay", "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
				"AvailableNum", conf.get("TotalNum").getAsInt(), "FeeSum", fmt(sum), "AdmitAddress", s(dep, "Address"),
				"SessionCode", s(ses, "Code"), "Fees", fees, "NextAppointNo", 1, "NextTreatmentNo", 1, "DoctorID", doc == null ? 0 : i(doc, "ID"),
				"PicUrl", doc == null ? "" : s(doc, "PicUrl"), "JobLevelName", doc == null ? "" : s(view, "JobLevelName"),
				"GoodAt", doc == null ? "" : s(doc, "GoodAt"), "ViewCount", doc == null ? "" : s(doc, "ViewCount")));
	}

	/** The schedules of a hospital department (and doctor, when given), on a date or on every date. */
	private static List<JsonObject> schedules(P p, String doctor, String date) {
		if (Catalog.department(p.i("HospitalId"), p.s("DepDepartmentCode")) == null) throw fail(8, "科室不存在");
		ensureSchedules();
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject s : schedules.values())
			if (i(s, "HospitalId") == p.i("HospitalId") && s(s, "DepartmentCode").equals(p.s("DepDepartmentCode"))
					&& (doctor == null || s(s, "DoctorCode").equals(doctor)) && (date == null || s(s, "ScheduleDate").equals(date)))
				l.add(s);
		return l;
	}

	static JsonObject days(P p, String doctor) {
		List<JsonObject> l = schedules(p, doctor, null), out = new ArrayList<>();
		for (int k = 0; k < seed.getAsJsonObject("Schedule").get("Days").getAsInt(); k++) {
			LocalDate day = LocalDate.now().plusDays(k);
			boolean can = false;
			for (JsonObject s : l) can |= s(s, "ScheduleDate").equals(day.toString()) && i(s, "AvailableNum") > 0;
			out.add(obj("Month", String.valueOf(day.getMonthValue()), "Day", day.getDayOfMonth(), "CanSelectTime", day.toString(),
					"IsCanAppoint", String.valueOf(can)));
		}
		return ok(out);
	}

	static JsonObject list(P p, String doctor) {
		List<JsonObject> l = schedules(p, doctor, p.s("SelectedTime"));
		l.sort(Comparator.comparing((JsonObject s) -> s(s, "SessionCode")).thenComparing(s -> s(s, "DoctorCode")));
		return okList(map(l, s -> pick(s, SCHEDULE_FIELDS)));
	}

	/** A bookable schedule: known, not past, not full; the passport has a bound social-security card. */
	private static JsonObject bookable(JsonObject u, String code) {
		if (!b(u, "IsBindSinCard")) throw fail(1, "请先绑定社保卡");
		ensureSchedules();
		JsonObject s = schedules.get(code);
		if (s == null) throw fail(8, "号源不存在");
		if (s(s, "ScheduleDate").compareTo(today()) < 0) throw fail(7, "号源已过期");
		if (i(s, "AvailableNum") <= 0) throw fail(7, "该号源已约满");
		return s;
	}

	/** Half-hour slots of the session: Key "0800-0830", Value "08:00-08:30". */
	private static List<JsonObject> slots(JsonObject s) {
		List<JsonObject> l = new ArrayList<>();
		int step = seed.getAsJsonObject("Schedule").get("SlotMinutes").getAsInt();
		for (LocalTime t = LocalTime.parse(s(s, "StartTime")); t.isBefore(LocalTime.parse(s(s, "EndTime"))); t = t.plusMinutes(step)) {
			String a = t.toString(), z = t.plusMinutes(step).toString();
			l.add(obj("Key", a.replace(":", "") + "-" + z.replace(":", ""), "Value", a + "-" + z));
		}
		return l;
	}

	static JsonObject feeDetail(P p) {
		JsonObject s = bookable(passport(p.s("PassportId")), p.s("ScheduleCode"));
		if (i(s, "HospitalId") != p.i("HospitalId") || !s(s, "DepartmentCode").equals(p.s("DepartmentCode"))) throw fail(8, "号源不存在");
		return ok(obj("feedetail", GSON.toJson(s.get("Fees")), "timeRangeStr", slots(s)));
	}

	/** Takes a slot: the order (unpaid) and its appointment. */
	static JsonObject book(P p) {
		JsonObject u = passport(p.s("PassportId")), s = bookable(u, p.s("ScheduleCode"));
		if (i(s, "HospitalId") != p.i("HospitalId") || !s(s, "DepartmentCode").equals(p.s("DeprtmentCode"))
				|| !s(s, "DoctorCode").equals(p.s("DoctortCode")) || !s(s, "ScheduleDate").equals(p.s("Times"))
				|| !s(s, "SessionCode").equals(p.s("TimeRange")))
			throw fail(8, "号源信息不符");
		String key = p.s("CnpcTimeRange"), time = s(s, "SessionName") + " " + s(s, "StartTime") + "-" + s(s, "EndTime");
		if (!key.isEmpty()) {
			JsonObject slot = find(slots(s), "Key", key);
			if (slot == null) throw fail(10, "就诊时间段有误");
			time = s(slot, "Value");
		}
		put(s, "AvailableNum", i(s, "AvailableNum") - 1, "NextAppointNo", i(s, "NextAppointNo") + 1);
		JsonObject h = hospital(i(s, "HospitalId"));
		JsonObject o = newOrder(1, s(u, "PassportId"), s(h, "MerchantId"), "预约挂号-" + s(h, "Name") + "-" + s(s, "DepartmentName"),
				money(s(s, "FeeSum")), GSON.toJson(s.get("Fees")));
		put(o, "ScheduleCode", s(s, "ScheduleCode"), "HospitalId", i(h, "ID"), "HospitalName", s(h, "Name"), "HospitalAddress", s(h, "Address"),
				"Address", s(s, "AdmitAddress"), "DepartmentName", s(s, "DepartmentName"), "Name", s(s, "DoctorName"),
				"GoHospitalDate", s(s, "ScheduleDate"), "GoHospitalWeek", s(s, "WeekDay"), "GoHospitalTime", time, "TimeRangeKey", key,
				"AppointNo", String.valueOf(i(s, "NextAppointNo") - 1), "TreatmentNo", "", "RegisterTime", now(), "OrderTime", s(o, "CreateTime"),
				"IdentityCard", s(u, "IdentityCard"), "MerchantType", "门诊", "DoctorID", i(s, "DoctorID"), "PicUrl", s(s, "PicUrl"),
				"JobLevelName", s(s, "JobLevelName"), "GoodAt", s(s, "GoodAt"), "ViewCount", s(s, "ViewCount"));
		return o;
	}

	static JsonObject toPay(P p) {
		JsonObject o = order(p.s("OrderId"));
		if (i(o, "Status") != 2) throw fail(7, "订单状态已变更");
		return ok(payObject(o));
	}

	static JsonObject mine(P p) {
		String id = s(passport(p.s("PassportId")), "PassportId");
		List<JsonObject> l = where(orders, o -> i(o, "OrderType") == 1 && s(o, "PassportId").equals(id)
				&& (p.i("OrderStatus") == 0 || i(o, "Status") == p.i("OrderStatus")));
		return ok(map(page(l, p.i("PageIndex"), p.i("PageSize")), o -> pick(o, "OrderId", "Name", "DepartmentName", "HospitalName",
				"GoHospitalDate", "GoHospitalWeek", "GoHospitalTime", "Address", "StatusDescription", "Status", "PicUrl")),
				l.isEmpty() ? "您还没有预约信息" : "操作成功");
	}

	static JsonObject detail(P p) {
		JsonObject o = order(p.s("OrderId"));
		if (i(o, "OrderType") != 1) throw fail(8, "预约不存在");
		return ok(pick(o, "OrderId", "Status", "StatusDescription", "HospitalName", "HospitalAddress", "Address", "MerchantType", "TotalFee",
				"MerchantId", "PaySN", "PayFeeDetail", "GoHospitalDate", "GoHospitalWeek", "GoHospitalTime", "RegisterTime", "TreatmentNo",
				"AppointNo", "Name", "DepartmentName", "IdentityCard", "PayChannelName", "PayCardNo", "OrderTime", "DoctorID",
				"JobLevelName", "ViewCount", "GoodAt", "PicUrl"));
	}

	/** Unpaid: cancelled. Paid: refunded to the card, after the refund sign is checked. The slot is released. */
	static JsonObject cancel(P p) {
		JsonObject o = order(p.s("OrderId"));
		int st = i(o, "Status");
		if (i(o, "OrderType") != 1) throw fail(8, "预约不存在");
		if (!String.valueOf(st).equals(p.s("OrderStatus"))) throw fail(7, "订单状态已变更");
		if (s(o, "GoHospitalDate").compareTo(today()) < 0) throw fail(7, "已过就诊日期，不可取消");
		if (st == 2) setStatus(o, 4);
		else if (st == 1) {
			String key = s(merchant(s(o, "MerchantId")), "RefundKey");
			if (!md5("merchant_id=" + s(o, "MerchantId") + "&pay_sn=" + s(o, "PaySN") + key).equalsIgnoreCase(p.s("Sign")))
				throw fail(6, "签名错误");
			Payment.refund(o);
			setStatus(o, 6);
		} else throw fail(7, "当前状态不可取消");
		JsonObject s = schedules.get(s(o, "ScheduleCode"));
		if (s != null) put(s, "AvailableNum", i(s, "AvailableNum") + 1);
		return ok(null, s(o, "StatusDescription"));
	}
}
