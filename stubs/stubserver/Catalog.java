/*
 * Replacement of the app's backend: browsing (standard and hospital departments, hospitals, doctors), the
 * drug search, banners and the app version row.
 */
package stubserver;

import static stubserver.Data.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Catalog {
	static void routes(Map<String, Handler> r) {
		r.put("/department/standarddepartments", p -> ok(tree(t("Departments"), "ID", "ParentId", "ID")));
		r.put("/hospital/hospitaldepartments", Catalog::hospitalDepartments);
		r.put("/hospital/queryhospitals", Catalog::queryHospitals);
		r.put("/hospital/hospitalserachdoctors", p -> doctors(d -> i(d, "HospitalId") == p.i("HospitalId"), false, p));
		r.put("/doctor/querydoctors", Catalog::queryDoctors);
		r.put("/doctor/recommenddoctors", p -> doctors(d -> stdDepartment(d) == p.i("DepartmentId"), true, p));
		r.put("/doctor/querydoctorsbydisease", Catalog::byDisease);
		r.put("/home/search", Catalog::search);
		r.put("/drug/querydrugs", Catalog::drugs);
		r.put("/home/banners", Catalog::banners);
		r.put("/home/appversion", Catalog::appVersion);
	}

	/** Two levels as the app's HospitalDepart1/HospitalDepart2: depth-1 rows have ParentId 0; no children is null. */
	static List<JsonObject> tree(List<JsonObject> rows, String idKey, String parentKey, String codeKey) {
		List<JsonObject> firsts = where(rows, d -> i(d, parentKey) == 0);
		return map(firsts, f -> {
			List<JsonObject> seconds = map(where(rows, d -> i(d, parentKey) == i(f, idKey)), c -> obj("SecondName", s(c, "Name"),
					"SecondId", i(c, idKey), "SecondHospitalDepartmentCode", i(c, codeKey)));
			return obj("FirstName", s(f, "Name"), "FirstId", i(f, idKey), "FirstHospitalDepartmentCode", i(f, codeKey),
					"SecondName", seconds.isEmpty() ? null : seconds);
		});
	}

	static JsonObject hospitalDepartments(P p) {
		List<JsonObject> l = tree(where(t("HospitalDepartments"), d -> i(d, "HospitalId") == p.i("HospitalId")), "ID", "ParentId", "HospitalDepartmentCode");
		if (l.isEmpty()) throw fail(8, "没有科室信息");
		return ok(l);
	}

	/** The hospital's department with that code. */
	static JsonObject department(int hospitalId, String code) {
		for (JsonObject d : t("HospitalDepartments"))
			if (i(d, "HospitalId") == hospitalId && s(d, "HospitalDepartmentCode").equals(code)) return d;
		return null;
	}

	static int stdDepartment(JsonObject doctor) {
		JsonObject d = department(i(doctor, "HospitalId"), s(doctor, "HospitalDepartmentCode"));
		return d == null ? 0 : i(d, "StandardDepartmentId");
	}

	static JsonObject queryHospitals(P p) {
		int dep = p.i("DepartmentId");
		List<JsonObject> l = where(t("Hospitals"), h -> (p.i("AreaId") == 0 || i(h, "AreaId") == p.i("AreaId"))
				&& (p.i("HospitalLevel") == 0 || i(h, "HospitalLevel") == p.i("HospitalLevel"))
				&& s(h, "Name").contains(p.s("HospitalName")) && (dep == 0 || hospitalDepartment(i(h, "ID"), dep) != null));
		l.sort(Comparator.comparingInt((JsonObject h) -> i(h, "Sort")).thenComparingInt(h -> i(h, "ID")));
		return okList(map(page(l, p.i("PageIndex"), p.i("PageSize")), h -> {
			JsonObject d = dep == 0 ? null : hospitalDepartment(i(h, "ID"), dep);
			JsonObject o = h.deepCopy();
			put(o, "DepartmentCode", d == null ? null : s(d, "HospitalDepartmentCode"), "DepartmentName", d == null ? null : s(d, "Name"));
			return o;
		}));
	}

	private static JsonObject hospitalDepartment(int hospitalId, int standardId) {
		for (JsonObject d : t("HospitalDepartments"))
			if (i(d, "HospitalId") == hospitalId && i(d, "ParentId") != 0 && i(d, "StandardDepartmentId") == standardId) return d;
		return null;
	}

	/** A doctor as the app's NewDoctorEntity. */
	static JsonObject doctorView(JsonObject d) {
		JsonObject h = hospital(i(d, "HospitalId")), dep = department(i(d, "HospitalId"), s(d, "HospitalDepartmentCode"));
		JsonObject o = d.deepCopy();
		put(o, "JobLevelName", s(seed.getAsJsonObject("JobLevels"), s(d, "JobLevelId")), "HospitalName", s(h, "Name"),
				"DepartmentId", s(dep, "StandardDepartmentId"), "DepartmentName", s(dep, "Name"), "IsConnectedHospital", i(h, "IsConnectedHospital"));
		return o;
	}

	/** Available doctors matching f, the most viewed first (hot ones before the rest when asked), paged. */
	static JsonObject doctors(Predicate<JsonObject> f, boolean hotFirst, P p) {
		List<JsonObject> l = where(t("Doctors"), d -> b(d, "IsAvailable") && f.test(d));
		Comparator<JsonObject> c = Comparator.comparingInt(d -> -i(d, "ViewCount"));
		if (hotFirst) c = Comparator.comparing((JsonObject d) -> !b(d, "HotStatus")).thenComparing(c);
		l.sort(c.thenComparingInt(d -> i(d, "ID")));
		return okList(map(page(l, p.i("PageIndex"), p.i("PageSize")), Catalog::doctorView));
	}

	static JsonObject queryDoctors(P p) {
		return doctors(d -> (p.i("JobLevels") == 0 || i(d, "JobLevelId") == p.i("JobLevels"))
				&& (p.i("HospitalLevel") == 0 || i(hospital(i(d, "HospitalId")), "HospitalLevel") == p.i("HospitalLevel"))
				&& (p.i("DepartmentId") == 0 || stdDepartment(d) == p.i("DepartmentId"))
				&& s(d, "Name").contains(p.s("DoctorName")), false, p);
	}

	static JsonObject byDisease(P p) {
		String name = p.s("DiseaseName");
		JsonObject disease = find(t("Diseases"), "Name", name);
		return doctors(d -> {
			if (!name.isEmpty() && s(d, "GoodAt").contains(name)) return true;
			if (disease != null) for (JsonElement id : disease.getAsJsonArray("DepartmentIds"))
				if (id.getAsInt() == stdDepartment(d)) return true;
			return false;
		}, false, p);
	}

	static JsonObject search(P p) {
		String k = p.s("KeyWords");
		return doctors(d -> {
			JsonObject v = doctorView(d);
			return s(v, "Name").contains(k) || s(v, "HospitalName").contains(k) || s(v, "DepartmentName").contains(k) || s(v, "GoodAt").contains(k);
		}, false, p);
	}

	/** Drug search: DrugType 1 western (name A9), 2 Chinese patent (name A7); PageIndex starts at 0. */
	static JsonObject drugs(P p) {
		boolean western = p.i("DrugType") != 2;
		List<JsonObject> l = where(t(western ? "DrugWesterns" : "DrugChineses"), d -> s(d, western ? "A9" : "A7").contains(p.s("KeyWords")));
		return okList(page(l, p.i("PageIndex") + 1, p.i("PageSize")));
	}

	static JsonObject banners(P p) {
		List<JsonObject> l = where(t("Banners"), x -> b(x, "IsAvailable") && s(x, "BannerType").equals(p.s("IntBannerType")));
		l.sort(Comparator.comparingInt(x -> i(x, "Sort")));
		return ok(map(l, x -> obj("ID", i(x, "ID"), "Title", s(x, "Title"), "ImageUrl", s(seed, "PictureUrl") + s(x, "ImagePath"),
				"LinkUrl", s(x, "LinkUrl"), "Sort", i(x, "Sort"))));
	}

	static JsonObject appVersion(P p) {
		JsonObject v = find(t("AppVersions"), "AppType", p.s("AppType"));
		if (v == null) throw fail(8, "没有版本信息");
		String newer = System.getProperty("stubserver.appversion");
		if (newer != null) {
			String no = newer.substring(0, newer.indexOf('|'));
			v = obj("VersionName", Integer.parseInt(no.replace(".", "")), "VersionNo", no,
					"Description", newer.substring(no.length() + 1), "ApkUrl", "/apk/jiankangguanli-" + no + ".apk");
		}
		return ok(pick(v, "VersionName", "VersionNo", "Description", "ApkUrl"));
	}
}
