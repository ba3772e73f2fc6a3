/*
 * Replacement of the app's backend: accounts and cards (SMS codes, register, login, password reset,
 * social-security card and hospital visit card binding).
 */
package stubserver;

import static stubserver.Data.*;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Account {
	private static final SecureRandom RND = new SecureRandom();
	/** phone -> last code issued {code, time, used}; phone -> time of its last verification */
	private static final Map<String, Object[]> codes = new HashMap<>();
	private static final Map<String, LocalDateTime> verified = new HashMap<>();

	static void routes(Map<String, Handler> r) {
		r.put("/passport/sendvalidatecode", Account::sendCode);
		r.put("/passport/checkvalidatecode", Account::checkCode);
		r.put("/passport/register", Account::register);
		r.put("/passport/login", Account::login);
		r.put("/passport/resetpassword", Account::reset);
		r.put("/passport/bindsincard", Account::bindSinCard);
		r.put("/passport/unbindsincard", Account::unbindSinCard);
		r.put("/hospital/visitcardhospitals", Account::visitCardHospitals);
		r.put("/passport/bindvisitcard", Account::bindVisitCard);
		r.put("/passport/unbindvisitcard", Account::unbindVisitCard);
		r.put("/passport/getcardlists", Account::cardLists);
		r.put("/passport/getcarddetails", Account::cardDetails);
	}

	static JsonObject sendCode(P p) {
		String phone = p.s("Phone");
		if (!phone.matches("\\d{11}")) throw fail(10, "手机号码格式不正确");
		String code = String.format("%06d", RND.nextInt(1000000));
		codes.put(phone, new Object[] { code, LocalDateTime.now(), false });
		// No SMS is sent: the code is only kept in memory, printed and stored as a system
		// property, which is where tests can read it.
		System.setProperty("stubserver.sms." + phone, code);
		System.out.println("[stub] SMS code for " + phone + ": " + code);
		String card = p.s("SinCardPhone"); // the card's own phone gets the same code (card payment names both)
		if (card.matches("\\d{11}") && !card.equals(phone)) {
			System.setProperty("stubserver.sms." + card, code);
			System.out.println("[stub] SMS code for " + card + ": " + code);
		}
		return ok(null, "验证码已发送");
	}

	static JsonObject checkCode(P p) {
		String phone = p.s("Phone");
		Object[] c = codes.get(phone);
		if (c == null || (Boolean) c[2] || !c[0].equals(p.s("ValidateContent"))) throw fail(1, "验证码错误");
		if (((LocalDateTime) c[1]).plusMinutes(5).isBefore(LocalDateTime.now())) throw fail(1, "验证码已过期");
		c[2] = true;
		verified.put(phone, LocalDateTime.now());
		return ok(null, "验证成功");
	}

	/** Register and reset need the phone verified by an SMS code in the last 10 minutes. */
	private static void requireVerified(String phone) {
		LocalDateTime t = verified.get(phone);
		if (t == null || t.plusMinutes(10).isBefore(LocalDateTime.now())) throw fail(1, "请先获取并验证短信验证码");
	}

	static JsonObject register(P p) {
		String phone = p.s("Phone");
		requireVerified(phone);
		if (p.s("Password").isEmpty()) throw fail(10, "密码不能为空");
		if (find(t("Passports"), "Phone", phone) != null) throw fail(1, "该手机号已注册");
		JsonObject u = obj("PassportId", newId(), "GuidCode", newId(), "Phone", phone, "Password", p.s("Password"),
				"Nickname", phone.substring(0, 3) + "****" + phone.substring(7), "PicUrl", "", "RealName", null,
				"IdentityCard", null, "Sex", null, "SinCardNo", null, "SinCardId", null, "SinCardPhone", null, "IsBindSinCard", false);
		t("Passports").add(u);
		return ok(s(u, "PassportId"), "注册成功");
	}

	static JsonObject login(P p) {
		JsonObject u = find(t("Passports"), "Phone", p.s("UserName"));
		if (u == null || !s(u, "Password").equals(p.s("Password"))) throw fail(1, "账号或密码错误");
		JsonObject o = u.deepCopy();
		o.remove("Password");
		List<JsonObject> cards = visitCards(s(u, "PassportId"));
		put(o, "IsBindVisitCard", !cards.isEmpty(), "VisitCards", cards);
		return ok(o, "登录成功");
	}

	static JsonObject reset(P p) {
		String phone = p.s("phone");
		requireVerified(phone);
		JsonObject u = find(t("Passports"), "Phone", phone);
		if (u == null) throw fail(8, "该手机号未注册");
		if (p.s("Password").isEmpty()) throw fail(10, "密码不能为空");
		put(u, "Password", p.s("Password"));
		return ok(null, "修改成功，请登录");
	}

	static JsonObject bindSinCard(P p) {
		JsonObject u = find(t("Passports"), "PassportId", p.s("account"));
		if (u == null) throw fail(9, "请先登录");
		JsonObject c = find(t("SinCards"), "CardNo", p.s("sbkh"));
		if (c == null || !s(c, "Sid").equals(p.s("sid")) || !s(c, "Name").equals(p.s("name"))
				|| !s(c, "IdentityCard").equalsIgnoreCase(p.s("idcard")) || !s(c, "Password").equals(p.s("sbkpwd")))
			throw fail(1, "社保卡信息有误");
		String owner = s(c, "BoundPassportId");
		if (!owner.isEmpty() && !owner.equals(s(u, "PassportId"))) throw fail(1, "该社保卡已被其他账号绑定");
		if (b(u, "IsBindSinCard") && !s(u, "SinCardNo").equals(s(c, "CardNo"))) throw fail(1, "请先解绑当前社保卡");
		put(c, "BoundPassportId", s(u, "PassportId"));
		put(u, "RealName", s(c, "Name"), "IdentityCard", s(c, "IdentityCard"), "Sex", s(c, "Sex"), "SinCardPhone", s(c, "Phone"),
				"SinCardNo", s(c, "CardNo"), "SinCardId", s(c, "Sid"), "IsBindSinCard", true);
		return ok(pick(u, "RealName", "IdentityCard", "SinCardNo", "SinCardId", "SinCardPhone", "Sex", "IsBindSinCard"), "绑定成功");
	}

	static JsonObject unbindSinCard(P p) {
		JsonObject u = passport(p.s("PassportId"));
		JsonObject c = card(u);
		if (c == null) throw fail(8, "未绑定社保卡");
		put(c, "BoundPassportId", "");
		put(u, "RealName", null, "IdentityCard", null, "Sex", null, "SinCardNo", null, "SinCardId", null, "SinCardPhone", null, "IsBindSinCard", false);
		return ok(null, "解绑成功");
	}

	static JsonObject visitCardHospitals(P p) {
		List<JsonObject> l = where(t("Hospitals"), h -> b(h, "SupportsVisitCard"));
		l.sort(Comparator.comparingInt(h -> i(h, "VisitCardSort")));
		return ok(map(l, h -> obj("HospitalId", i(h, "ID"), "Name", s(h, "Name"), "Sort", i(h, "VisitCardSort"))));
	}

	private static List<JsonObject> visitCards(String passportId) {
		return where(t("VisitCards"), v -> s(v, "PassportId").equals(passportId));
	}

	static JsonObject bindVisitCard(P p) {
		JsonObject u = passport(p.s("passportid"));
		JsonObject h = hospital(p.i("hospitid"));
		if (h == null || !b(h, "SupportsVisitCard")) throw fail(8, "该医院不支持绑定就诊卡");
		String no = p.s("patientCard");
		if (no.isEmpty()) throw fail(10, "请输入就诊卡号");
		for (JsonObject v : visitCards(s(u, "PassportId")))
			if (s(v, "HospitalId").equals(s(h, "ID")) && s(v, "CardNo").equals(no)) throw fail(1, "该就诊卡已绑定");
		JsonObject v = obj("Id", newId(), "HospitalId", s(h, "ID"), "HospitalName", s(h, "Name"), "CardNo", no,
				"RealName", p.s("RealName"), "IdentityCard", p.s("IDCard"),
				"PlatformPassportId", "H" + s(h, "ID") + "-" + String.format("%08d", RND.nextInt(100000000)), "PassportId", s(u, "PassportId"));
		t("VisitCards").add(v);
		return ok(obj("VisitCard", v), "绑定成功");
	}

	static JsonObject unbindVisitCard(P p) {
		JsonObject v = find(t("VisitCards"), "Id", p.s("Id"));
		if (v == null) throw fail(8, "就诊卡不存在");
		t("VisitCards").remove(v);
		return ok(null, "解绑成功");
	}

	static JsonObject cardLists(P p) {
		JsonObject u = passport(p.s("PassportId"));
		List<JsonObject> l = new ArrayList<>();
		JsonObject c = card(u);
		if (c != null) l.add(obj("Id", s(c, "CardId"), "CardTypes", 1, "CardNo", s(c, "CardNo"), "CardName", "社保卡"));
		for (JsonObject v : visitCards(s(u, "PassportId")))
			l.add(obj("Id", s(v, "Id"), "CardTypes", 2, "CardNo", s(v, "CardNo"), "CardName", s(v, "HospitalName") + "就诊卡"));
		return ok(l, l.isEmpty() ? "您还没有绑定卡" : "操作成功");
	}

	static JsonObject cardDetails(P p) {
		JsonObject u = passport(p.s("PassportId"));
		if (p.i("CardTypes") == 1) {
			JsonObject c = card(u);
			if (c == null || !s(c, "CardId").equals(p.s("Id"))) throw fail(8, "卡信息不存在");
			return ok(obj("Id", s(c, "CardId"), "Name", s(c, "Name"), "IdentityCard", s(c, "IdentityCard"),
					"CardNo", s(c, "CardNo"), "CardId", s(c, "Sid"), "MerchantName", "社会保障卡"));
		}
		JsonObject v = find(visitCards(s(u, "PassportId")), "Id", p.s("Id"));
		if (v == null) throw fail(8, "卡信息不存在");
		return ok(obj("Id", s(v, "Id"), "Name", s(v, "RealName"), "IdentityCard", s(v, "IdentityCard"),
				"CardNo", s(v, "CardNo"), "CardId", s(v, "PlatformPassportId"), "MerchantName", s(v, "HospitalName")));
	}
}
