/*
 * Builds Volley StringRequest objects for a healthcare backend, one static factory per server
 * operation, and never sends them: the caller must add each returned request to a RequestQueue
 * before anything reaches the network. Read-only lookups are GET requests. Their OData query
 * strings ($select, $filter, $expand, $top, $skip) are concatenated onto GloableUrl base addresses
 * or literal addresses. Every other operation is a POST whose anonymous subclass overrides
 * getParams, which Volley calls to build the form body when the request is sent. The class keeps
 * no state, and nothing here enforces the order of related steps such as fetching a signature and
 * then paying.
 */
package com.healthcare.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Every factory passes its ApiListener twice to the StringRequest constructor, once as the
 * Response.Listener and once as the Response.ErrorListener. ApiListener must therefore implement
 * both interfaces, and the one object sees every outcome of the request.
 */
public class ApiRequest {
	public static StringRequest getMyCircleRequest(final String userId,
			ApiListener<String> listener) {
		// Posts to the literal root address with an empty parameter map, so the form body carries
		// no fields.
		StringRequest myCircleRequest = new StringRequest(Method.POST,
				"http://api.healthportal.example/", listener,
				listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			};
		};
		return myCircleRequest;
	}

	/**
	 * Picks one of several hospital-list queries by type: 1 filters by area, 2 filters by level, 3
	 * filters by both, and any other nonzero value pages through all hospitals ten at a time,
	 * using divider as the page number.
	 */
	public static StringRequest getHospitalLevelRequest(int AreaId, int HospitalLevel, int smart,int divider, int type,
			ApiListener<String> listener) {
		String conString = null;
		// Remaps the caller's level index before it reaches any filter: 0 becomes 3, 1 becomes 2,
		// 2 becomes 1, and any other value passes through unchanged. For example, HospitalLevel 0
		// with type 2 yields the filter HospitalLevel eq BasicData.HospitalLevels'3'. The remap
		// runs first so that every branch below sees the converted value.
		if (HospitalLevel == 0) {
			HospitalLevel = 3;
		} else if (HospitalLevel == 1) {
			HospitalLevel = 2;
		} else if (HospitalLevel == 2) {
			HospitalLevel = 1;
		}
		if (type == 1) {
			System.out.println("查询区域");
			// %20 encodes a space, so the filter reads AreaId eq followed by the number. Pictures
			// is expanded so that each hospital arrives with its picture list.
			conString = GloableUrl.HospitalUrl
					+ "?$select=ID,Name,Phone,AreaId,Address,HospitalLevel,ViewCount,Description,Xcoord,Ycoord,HospitalContent&$filter=AreaId%20eq%20"
					+ AreaId + "&$expand=Pictures";
		} else if (type == 2) {
			System.out.println("查询等级");
			// %27 encodes an apostrophe, so the level is compared as the enum literal
			// BasicData.HospitalLevels'n' and not as a bare number.
			conString = GloableUrl.HospitalUrl
					+ "?$select=ID,Name,Phone,AreaId,Address,HospitalLevel,ViewCount,Description,Xcoord,Ycoord,HospitalContent&$filter=HospitalLevel%20eq%20BasicData.HospitalLevels%27"
					+ HospitalLevel + "%27" + "&$expand=Pictures";
		} else if (type == 3) {
			System.out.println("同时查询");
			// Both conditions are wrapped in parentheses and joined with and. This URL carries no
			// $expand clause, unlike the single-condition branches above.
			conString = GloableUrl.HospitalUrl
					+ "?$select=ID,Name,Phone,AreaId,Address,HospitalLevel,ViewCount,Description,Xcoord,Ycoord,HospitalContent&$filter=(AreaId%20eq%20"
					+ AreaId
					+ ")"
					+ "and(HospitalLevel%20eq%20BasicData.HospitalLevels%27"
					+ HospitalLevel + "%27)";
		} else if (type != 0) {
			// Pages with $top=10 and $skip=divider*10. Divider 0 returns rows 1 to 10, and divider
			// 3 skips 30 rows and returns rows 31 to 40.
			conString = GloableUrl.HospitalUrl
					+ "?$select=ID,Name,Phone,Address,AreaId,HospitalLevel,ViewCount,Description,Xcoord,Ycoord,HospitalContent&$expand=Pictures"
					+ "&$top=10&$skip=" + divider * 10;
		}
		// The empty braces make an anonymous subclass that overrides nothing, so it behaves as a
		// plain StringRequest. A GET carries its whole query in the URL, and Volley sends no form
		// body for it.
		StringRequest hospitalRequest = new StringRequest(Method.GET, conString,
				listener, listener) {
		};
		return hospitalRequest;
	}

	public static StringRequest getAllHospital(ApiListener<String> listener) {

		// Uses the same field list and Pictures expansion as the paged branch of
		// getHospitalLevelRequest, but without $top or $skip, so the client asks for no paging.
		String con = GloableUrl.HospitalUrl
				+ "?$select=ID,Name,Phone,Address,AreaId,HospitalLevel,ViewCount,Description,Xcoord,Ycoord,HospitalContent&$expand=Pictures";
		StringRequest request = new StringRequest(Method.GET, con,
				listener, listener) {

		};
		return request;
	}

	/**
	 * Type 1 searches the DrugWesterns set on field A9 and type 2 searches the DrugChineses set on
	 * field A7, each ten rows per divider step. For example, divider 2 gives $skip=20. The name is
	 * appended as given between %27 quotes inside contains().
	 */
	public static StringRequest getMedicine(int type, String name,
			int divider, ApiListener<String> listener) {
		String conString = "";
		if (type == 1) {
			System.out.println("搜索西药----------");
			conString = "http://api.healthportal.example/odata/med/DrugWesterns?$select=ID,A7,A8,A9,A10,A11,A12&$filter=contains(A9,%20%27"
					+ name + "%27)&$top=10&$skip=" + divider * 10;
		} else if (type == 2) {
			System.out.println("搜索中药----------");
			conString = "http://api.healthportal.example/odata/med/DrugChineses?$select=ID,A5,A6,A7,A8&$filter=contains(A7,%20%27"
					+ name + "%27)&$top=10&$skip=" + divider * 10;
			System.out.println("访问地址---" + conString);
		} else {
			// Any other type ignores both name and divider and sends a fixed DrugChineses query
			// with a constant search term and $skip=2.
			conString = "http://api.healthportal.example/odata/med/DrugChineses?$select=ID,A5,A6,A7,A8&$filter=contains(A7,%20%27"
					+ "%E8%8D%AF" + "%27)&$top=10&$skip=2";
		}

		StringRequest request = new StringRequest(Method.GET, conString,
				listener, listener) {
		};
		return request;
	}

	public static StringRequest getDepartment(ApiListener<String> listener) {
		// Requests the departments at Depth 1 with each one's Children expanded inline, so a
		// single response carries those departments and their child lists.
		String conString = GloableUrl.DepartmentUrl
				+ "?$filter=Depth%20eq%201&$expand=Children";
		StringRequest request = new StringRequest(Method.GET, conString,
				listener, listener) {
		};
		return request;
	}

	public static StringRequest getDepartment2(ApiListener<String> listener) {
		// Requests Depth 2 departments ordered by Sort descending and capped at ten. There is no
		// $skip, so the same first ten are returned on every call.
		String conString = GloableUrl.DepartmentUrl
				+ "?$orderby=Sort%20desc&$top=10&$filter=Depth%20eq%202";
		StringRequest request = new StringRequest(Method.GET, conString,
				listener, listener) {
		};
		return request;
	}

	public static StringRequest getDepartment1ByHospital(String hospitalID,
			int parentID, ApiListener<String> listener) {
		// Filters on HospitalId and ParentId together. hospitalID is a String inserted without
		// quotes, so it has to be text the filter can compare as a number.
		String conString = GloableUrl.getDepartmentByHospital
				+ "?$select=ID,Name,ParentId,HospitalId,HospitalDepartmentCode&$filter=(HospitalId%20eq%20"
				+ hospitalID + ")%20and%20(ParentId%20eq%20" + parentID + ")";
		StringRequest request = new StringRequest(Method.GET, conString,
				listener, listener) {
		};
		return request;
	}

	/**
	 * 获取医院的科室
	 * 
	 * @param hospitalId
	 * @param listener
	 * @return
	 */

	public static StringRequest getHospitalDepart(final int hospitalId,
			ApiListener<String> listener) {
		// Posts the hospital id as the single form field HospitalId; the int becomes text by
		// concatenation with an empty string.
		StringRequest request = new StringRequest(Method.POST,
				GloableUrl.HospitalDepart, listener,
				listener) {
			// Volley calls getParams when it builds the POST body at send time, not when this
			// factory runs. The anonymous class reads the captured arguments at that moment, which
			// is why they are declared final.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", hospitalId + "");
				return params;
			}

		};

		return request;
	}

	/**
	 * Builds a doctor-list URL in three stages, each later stage overwriting the string from the
	 * earlier one. The default is a page of six doctors for one hospital. hospitalId -1 replaces
	 * it with an unfiltered page of ten. divider -1 replaces either with a top-three list.
	 */
	public static StringRequest getDoctors(int divider, int hospitalId,
			ApiListener<String> listener) {
		// By default the query drops doctors whose Name contains the character quoted in the
		// filter and keeps only available doctors of hospitalId, six per page. For example,
		// divider 2 gives $skip=12.
		String string = GloableUrl.DoctorUrl
				+ "?$select=ID,Name,HospitalName,ViewCount,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$expand=Department"
				+ "&$filter=%20not%20contains(Name,%27号%27)and%20HospitalId%20eq%20"
				+ hospitalId
				+ "%20and%20IsAvailable%20eq%20true"
				+ "&$top=6&$skip="
				+ divider * 6;
		// hospitalId -1 drops every filter and pages ten at a time, so divider 1 gives $skip=10.
		if (hospitalId == -1) {
			string = GloableUrl.DoctorUrl
					+ "?$select=ID,Name,HospitalName,ViewCount,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$expand=Department&"
					+ "$top=10&$skip=" + divider * 10;
		}
		// This check runs last, so divider -1 wins over both URLs above and returns the first
		// three matching doctors with no $skip. Because the -1 hospital branch is overwritten
		// here, hospitalId -1 together with divider -1 ends up filtering on HospitalId eq -1.
		if (divider == -1) {
			// Only hospitalId 70 adds HotStatus eq true to the filter. Every other id gets the
			// plain top-three query.
			if (hospitalId == 70) {
				string = GloableUrl.DoctorUrl
						+ "?$select=ID,Name,HospitalName,ViewCount,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$expand=Department"
						+ "&$filter=%20not%20contains(Name,%27号%27)and%20HospitalId%20eq%20"
						+ hospitalId
						+ "%20and%20IsAvailable%20eq%20true%20and%20HotStatus%20eq%20true"
						+ "&$top=3";
			} else {
				string = GloableUrl.DoctorUrl
						+ "?$select=ID,Name,HospitalName,ViewCount,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$expand=Department"
						+ "&$filter=%20not%20contains(Name,%27号%27)and%20HospitalId%20eq%20"
						+ hospitalId + "%20and%20IsAvailable%20eq%20true"
						+ "&$top=3";
			}

		}

		StringRequest doctorRequest = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return doctorRequest;
	}

	/**
	 * 筛选医生的接口
	 * 
	 * @param divider
	 * @param hospitalLevel
	 * @param departmentCode
	 * @param doctorLevel
	 * @param type
	 * @param listener
	 * @return
	 */
	public static StringRequest getDoctors(int divider,
			final String hospitalLevel, final String departmentCode,
			final String doctorLevel, int type, ApiListener<String> listener) {
		// Type 1 queries the hospital set, not the doctor set, and selects each matching
		// hospital's expanded Doctors with no paging, so divider has no effect there. Types 2 and
		// 3 filter doctors on a quoted string field. Any other type lists all doctors ten per
		// page.
		String string = "";
		if (type == 1) {
			string = GloableUrl.HospitalUrl
					+ "?$select=Doctors&$expand=Doctors&$filter=HospitalLevel%20eq%20BasicData.HospitalLevels%27"
					+ hospitalLevel + "%27";
		} else if (type == 2) {
			// departmentCode is compared with the HospitalDoctorCode field, and each doctor's
			// Hospital is expanded. For example, divider 1 skips the first ten rows.
			string = GloableUrl.DoctorUrl
					+ "?$expand=Hospital&$select=ID,Name,HospitalName,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$filter=HospitalDoctorCode%20eq%20%27"
					+ departmentCode + "%27" + "&$top=10&$skip=" + divider * 10;
		} else if (type == 3) {
			System.out.println("根据专家级别筛选医生");
			// doctorLevel must equal JobLevelName exactly, since it is compared inside %27 quotes
			// with eq and not with contains.
			string = GloableUrl.DoctorUrl
					+ "?$select=ID,Name,HospitalName,DepartmentName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt&$filter=JobLevelName%20eq%20%27"
					+ doctorLevel + "%27" + "&$top=10&$skip=" + divider * 10;
		} else {
			string = GloableUrl.DoctorUrl
					+ "?$select=ID,Name,DepartmentName,HospitalName,DoctorType,FromHospitalName,HospitalDoctorCode,HospitalId,DepartmentId,PicUrl,JobLevelId,JobLevelName,GoodAt"
					+ "&$top=10&$skip=" + divider * 10;
		}

		StringRequest searchDoctor = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return searchDoctor;
	}

	public static StringRequest searchDoctors(int divider,
			ApiListener<String> listener) {
		StringRequest doctorRequest = new StringRequest(Method.GET, null,
				listener, listener) {
		};

		return doctorRequest;

	}

	public static StringRequest GetDoctorByID(String doctorID,
			ApiListener<String> listener) {
		// Fetches only JobLevelName, ViewCount and GoodAt for the doctor whose ID equals doctorID,
		// which is inserted unquoted. The OData reply is still a collection even though a single
		// ID is matched.
		String string = GloableUrl.DoctorUrl
				+ "?$select=JobLevelName,ViewCount,GoodAt&$filter=ID%20eq%20"
				+ doctorID;
		StringRequest doctorRequest = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return doctorRequest;
	}

	// 得到市或者县的答案
	public static StringRequest getAreas(ApiListener<String> listener) {
		// Lists only available areas, returning just ID and Name, ordered by Sort descending so
		// that higher Sort values come first.
		String string = GloableUrl.Areas
				+ "?$select=ID,Name&$filter=IsAvailable%20eq%20true&$orderby=Sort%20desc";
		StringRequest areaRequest = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return areaRequest;
	}

	/**
	 * Pages twenty items per divider step, so divider 3 gives $skip=60. When jumin is true, the
	 * filter ORs the requested content type with the fixed WorkGuidForResident type and sends no
	 * $select, so every field comes back. Otherwise only the one type matches and the fields are
	 * narrowed to ID, the two headings, Abstract and ContentType.
	 */
	public static StringRequest getAllInfo(int divider, String type,
			boolean jumin, ApiListener<String> listener) {
		String string = "";
		if (jumin) {
			string = GloableUrl.getAllInfos
					+ "?$filter=(ContentType%20eq%20BasicData.EGovContentTypes%27"
					+ type
					+ "%27)or(ContentType%20eq%20BasicData.EGovContentTypes%27WorkGuidForResident%27)"
					+ "&$top=20&$skip=" + divider * 20;
		} else {
			string = GloableUrl.getAllInfos
					+ "?$select=ID,MainHeading,SubHeading,Abstract,ContentType&$filter=ContentType%20eq%20BasicData.EGovContentTypes%27"
					+ type + "%27" + "&$top=20&$skip=" + divider * 20;
		}
		StringRequest hospitalRequest = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return hospitalRequest;
	}

	public static StringRequest getAllInfo(int id, ApiListener<String> listener) {
		// Fetches only InfoContent for one id. The non-jumin list query above leaves that field
		// out of its $select.
		String string = GloableUrl.getAllInfos
				+ "?$select=InfoContent&$filter=ID%20eq%20" + id;
		StringRequest hospitalRequest = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return hospitalRequest;
	}

	public static StringRequest getPhoneRequest(final String phone,
			ApiListener<String> listener) {
		// Posts the single field Phone to GetCodeUrl.
		String con = GloableUrl.GetCodeUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Phone", phone);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getPhoneRequest(final String phone,
			final String sinPhone, ApiListener<String> listener) {
		// Posts to the same GetCodeUrl as the one-argument overload and adds SinCardPhone beside
		// Phone.
		String con = GloableUrl.GetCodeUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Phone", phone);
				params.put("SinCardPhone", sinPhone);
				return params;
			}
		};
		return request;
	}

	// 判断验证码信息的结果
	public static StringRequest JudgePhoneRequest(final String phone,
			final String phoneCode, ApiListener<String> listener) {
		// Posts Phone together with the entered code, which goes under the key ValidateContent, to
		// JudgeCodeUrl.
		String con = GloableUrl.JudgeCodeUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Phone", phone);
				params.put("ValidateContent", phoneCode);
				return params;
			}
		};
		return request;
	}

	// 重置密码
	public static StringRequest ResetPass(final String phone,
			final String Password, ApiListener<String> listener) {
		// The key here is lowercase phone, while the other phone requests use Phone. Form keys are
		// sent exactly as written, so their casing must match what this endpoint reads.
		String con = GloableUrl.ResetPass;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("phone", phone);
				params.put("Password", Password);
				return params;
			}
		};
		return request;
	}

	/**
	 * 登陆请求
	 * 
	 * @param phone
	 * @param pass
	 * @param listener
	 * @return
	 */
	public static StringRequest loginRequest(final String phone,
			final String pass, ApiListener<String> listener) {
		// The phone number is sent in the UserName field, so login takes the phone as the account
		// name.
		String con = GloableUrl.LoginUrl;
		StringRequest loginRequest = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserName", phone);
				params.put("Password", pass);
				return params;
			}
		};
		return loginRequest;
	}

	public static StringRequest RegisterPhoneRequest(final String name,
			final String pass, final String phoneNum,
			ApiListener<String> listener) {
		// UserName is always sent as an empty string, and the account is carried by Phone and
		// Password.
		String con = GloableUrl.RegisterUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Password", pass);
				params.put("Phone", phoneNum);
				params.put("UserName", "");
				return params;
			}
		};
		return request;
	}

	// 绑定医保卡的信息
	public static StringRequest BindYiBaoRequest(final String account,
			final String name, final String shenfenzheng, final String yibaoka,
			final String yibaoPass, final String sid,
			ApiListener<String> listener) {
		// Maps the Java argument names onto the server's form keys: shenfenzheng goes out as
		// idcard, yibaoka as sbkh and yibaoPass as sbkpwd. All six inputs are Strings, so swapped
		// arguments still compile.
		String con = GloableUrl.BindCardUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("account", account);
				params.put("name", name);
				params.put("idcard", shenfenzheng);
				params.put("sbkh", yibaoka);
				params.put("sbkpwd", yibaoPass);
				params.put("sid", sid);
				return params;
			}
		};
		return request;
	}

	public static StringRequest BindJiuzhenRequest(final String IDCard,
			final String Platform, final String RealName,
			final String hospitid, final String passportid,
			final String patientCard, final String PassportType,
			ApiListener<String> listener) {
		// All seven fields are Strings passed through unchanged, so a call with two arguments
		// swapped still compiles. The map is printed to standard output each time Volley builds
		// the body.
		String con = GloableUrl.BindJiuzhenCardUrl;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("IDCard", IDCard);
				params.put("Platform", Platform);
				params.put("RealName", RealName);
				params.put("hospitid", hospitid);
				params.put("passportid", passportid);
				params.put("patientCard", patientCard);
				params.put("PassportType", PassportType);
				System.out.println(params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getHospitalByDepart(final String first,
			final String second, final String divider, final String pageNum,
			ApiListener<String> listener) {
		// divider is sent as PageIndex and pageNum as PageSize. Both arrive as Strings, so no
		// arithmetic happens here, unlike the GET factories that multiply divider to get a $skip.
		String con = GloableUrl.getHospitalByDepart;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("FirstLevelDepartmentId", first);
				params.put("SecondLevelDepartmentId", second);
				params.put("PageIndex", divider);
				params.put("PageSize", pageNum);
				return params;
			}
		};
		return request;
	}

	/**
	 * 获取首页轮播图片
	 * 
	 * @param type
	 * @return
	 */
	public static StringRequest getBaners(final String type,
			ApiListener<String> listener) {
		// type goes out under the key IntBannerType. It is taken as a String and sent as given.
		String con = GloableUrl.Banners;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("IntBannerType", type);
				return params;
			}
		};
		return request;
	}

	/**
	 * 更新版本
	 * 
	 * @param listener
	 * @return
	 */
	public static StringRequest upDateVerxion(ApiListener<String> listener) {
		// Takes no input other than the listener; AppType is fixed at 1.
		String con = GloableUrl.upDateVersion;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("AppType", "1");
				return params;
			}
		};
		return request;
	}

	public static StringRequest getDepartinfo(final int HospitalId,
			final String DepDepartmentCode, ApiListener<String> listener) {
		// Identifies a department by hospital and department code together. The int HospitalId is
		// converted to text, and DepDepartmentCode is sent as given.
		String con = GloableUrl.getDepartInfo;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DepDepartmentCode", DepDepartmentCode);
				params.put("HospitalId", HospitalId + "");
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetDepartmentSchedules(
			final String DepDepartmentCode, final int HospitalId,
			final String SelectedTime, ApiListener<String> listener) {
		// Sends the same two keys as getDepartinfo plus SelectedTime, whose text format is
		// whatever the caller supplies.
		String con = GloableUrl.getDepartPaiban;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DepDepartmentCode", DepDepartmentCode);
				params.put("HospitalId", HospitalId + "");
				params.put("SelectedTime", SelectedTime);
				System.out.println(params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getDoctorInfo(final String DoctorCode,
			final String HospitalId, final String DepDepartmentCode,
			final String time, ApiListener<String> listener) {
		// Posts to GloableUrl.getDoctorPaiban with the key set of GetDepartmentSchedules plus
		// DoctorCode. Here HospitalId is already a String.
		String con = GloableUrl.getDoctorPaiban;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DoctorCode", DoctorCode);
				params.put("DepDepartmentCode", DepDepartmentCode);
				params.put("HospitalId", HospitalId);
				params.put("SelectedTime", time);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getDoctorIsAviable(final String DoctorCode,
			final String DepDepartmentCode, final String HospitalId,
			ApiListener<String> listener) {
		// Posts to GloableUrl.getDoctorInfo with doctor, department and hospital but no time. The
		// parameter order here is DoctorCode, DepDepartmentCode, HospitalId, which differs from
		// getDoctorInfo's DoctorCode, HospitalId, DepDepartmentCode. All are Strings, so a
		// mixed-up call still compiles.
		String con = GloableUrl.getDoctorInfo;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DoctorCode", DoctorCode);
				params.put("DepDepartmentCode", DepDepartmentCode);
				params.put("HospitalId", HospitalId);
				return params;
			}
		};
		return request;
	}

	public static StringRequest AddOrderAndAppointment(final String HospitalId,
			final String PassportId, final String PayChannel, final String OrderStatus,
			final String BusinessData, final String ScheduleCode, ApiListener<String> listener) {
		// The six-String overload sends HospitalId, PassportId, PayChannel, OrderStatus,
		// BusinessData and ScheduleCode. The int overload below targets the same address with a
		// different key set.
		String con = GloableUrl.AddOrderAndAppointment;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", HospitalId);
				params.put("PassportId", PassportId);
				params.put("PayChannel", PayChannel);
				params.put("OrderStatus", OrderStatus);
				params.put("BusinessData", BusinessData);
				params.put("ScheduleCode", ScheduleCode);
				return params;
			}
		};
		return request;
	}

	public static StringRequest AddOrderAndAppointment(final int HospitalId,
			final String DeprtmentId, final String DoctorId,
			final String Times, final String TimeRange,
			final String CnpcTimeRange, final String PassportId,
			final String OrderStatus, final String ScheduleCode,
			final String PayChannel, final String PayFeeDetail,
			ApiListener<String> listener) {
		// Flattens the appointment into eleven form fields. The keys DeprtmentCode and DoctortCode
		// are spelled exactly as written and receive the DeprtmentId and DoctorId arguments.
		// PayAtOnce posts this same key set to a different address.
		String con = GloableUrl.AddOrderAndAppointment;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", HospitalId + "");
				params.put("DeprtmentCode", DeprtmentId);
				params.put("DoctortCode", DoctorId);
				params.put("Times", Times);
				params.put("TimeRange", TimeRange);
				params.put("PassportId", PassportId);
				params.put("CnpcTimeRange", CnpcTimeRange);
				params.put("PayChannel", PayChannel);
				params.put("OrderStatus", OrderStatus);
				params.put("ScheduleCode", ScheduleCode);
				params.put("PayFeeDetail", PayFeeDetail);
				System.out.println("预约下单参数--" + params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getConfirmScheduling(final String ScheduleCode,
			final String PlatformPassportId, final String DepartmentCode,
			ApiListener<String> listener) {
		// Uses the key PlatformPassportId for the user id, where most requests in this class use
		// PassportId.
		String con = GloableUrl.ConfirmScheduling;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("ScheduleCode", ScheduleCode);
				params.put("PlatformPassportId", PlatformPassportId);
				params.put("DepartmentCode", DepartmentCode);
				return params;
			}
		};
		return request;
	}

	/**
	 * 我的订单列表
	 * 
	 * @param userId
	 * @param orderType
	 * @param OrderStatus
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest getHomeCenterOrders(final String userId,
			final int orderType, final int OrderStatus, final int PageIndex,
			final int PageSize, ApiListener<String> listener) {
		// userId is posted as PassportId. The four ints become text by string concatenation, so a
		// 0 is sent as the text 0 and is never left out.
		String con = GloableUrl.getOrders;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", userId);
				params.put("OrderStatus", OrderStatus + "");
				params.put("OrderType", orderType + "");
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				return params;
			}
		};
		return request;
	}

	public static StringRequest getHomeCenterReserve(final String userId,
			final String OrderStatus, final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		// OrderStatus is a String here but an int in getHomeCenterOrders; both end up sent as
		// text.
		String con = GloableUrl.HomeCenterReserve;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", userId);
				params.put("OrderStatus", OrderStatus);
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				System.out.println(params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest getHomeCenterReserveDetails(
			final String OrderId, ApiListener<String> listener) {
		// Looks up one reservation by OrderId alone.
		String con = GloableUrl.HomeCenterReserveDetails;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				return params;
			}
		};
		return request;
	}

	/**
	 * 查询医院
	 * 
	 * @param areaID
	 * @param HospitalLevel
	 * @param DepartmentId
	 * @param HospitalName
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryHospitals(final int areaID,
			final int HospitalLevel, final int DepartmentId,
			final String HospitalName, final int PageIndex,
			final int PageSize, ApiListener<String> listener) {
		// Every numeric filter is always sent, so a caller that wants no filter on one of them
		// must pass the value the server treats as unset. Unlike getHospitalLevelRequest,
		// HospitalLevel goes out without any remapping.
		String con = GloableUrl.QueryHospitals;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("AreaId", areaID + "");
				params.put("HospitalLevel", HospitalLevel + "");
				params.put("DepartmentId", DepartmentId + "");
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				params.put("HospitalName", HospitalName);
				return params;
			}
		};
		return request;
	}

	/**
	 * Has the same shape as QueryHospitals, with JobLevels in place of AreaId and DoctorName in
	 * place of HospitalName.
	 */
	public static StringRequest QueryDoctors(final int JobLevels,
			final int HospitalLevel, final int DepartmentId,
			final String DoctorName, final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		String con = GloableUrl.QueryDoctors;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("JobLevels", JobLevels + "");
				params.put("HospitalLevel", HospitalLevel + "");
				params.put("DepartmentId", DepartmentId + "");
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				params.put("DoctorName", DoctorName);
				return params;
			}
		};
		return request;
	}

	/**
	 * 推荐专家
	 * 
	 * @param DepartmentId
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest RecomondDoctors(final int DepartmentId,
			final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		// Sends only DepartmentId and the paging pair, all three converted from int to decimal
		// text.
		String con = GloableUrl.RecomondDoctors;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DepartmentId", DepartmentId + "");
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				return params;
			}
		};
		return request;
	}

	/**
	 * 个人信息
	 * 
	 * @param guidecode
	 * @param PageIndex
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryPersonalInfo(final String guidecode,
			final int PageIndex, ApiListener<String> listener) {
		// Posts the guidecode argument as PassportId with a page index but no page size.
		String con = GloableUrl.PersonalInfo;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", guidecode);
				params.put("PageIndex", PageIndex + "");
				return params;
			}
		};
		return request;
	}

	/**
	 * 医保消费明细
	 * 
	 * @param KeyWords
	 * @param StartTime
	 * @param EndTime
	 * @param guidecode
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryXiaofeiInfo(final String KeyWords,
			final String StartTime, final String EndTime,
			final String guidecode, final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		// A null StartTime or EndTime is replaced by an empty string, so both keys are always
		// present in the body.
		String con = GloableUrl.GetBaoxiao;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PageIndex", PageIndex + "");
				params.put("PassportId", guidecode);
				params.put("PageSize", PageSize + "");
				params.put("KeyWords", KeyWords);
				params.put("StartTime", StartTime == null ? "" : StartTime);
				params.put("EndTime", EndTime == null ? "" : EndTime);
				System.out.println("消费信息参数---" + params);
				return params;
			}
		};
		return request;
	}

	/**
	 * 医保卡账户信息
	 * 
	 * @param guidecode
	 * @param PageIndex
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryZhanghuInfo(final String guidecode,
			final int PageIndex, ApiListener<String> listener) {
		// Takes the same two inputs as QueryPersonalInfo but posts them to GetInsuranceAccounts.
		String con = GloableUrl.GetInsuranceAccounts;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", guidecode);
				params.put("PageIndex", PageIndex + "");
				return params;
			}
		};
		return request;
	}

	/**
	 * 账单
	 * 
	 * @param userId
	 * @param currPage
	 * @param pageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryZhangdanInfo(final String userId,
			final int currPage, final int pageSize, ApiListener<String> listener) {
		// Pages bills by PassportId with explicit PageIndex and PageSize and prints the map when
		// the body is built.
		String con = GloableUrl.GetZhangdanAccounts;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", userId);
				params.put("PageIndex", currPage + "");
				params.put("PageSize", pageSize + "");
				System.out.println(params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest QueryZhangdanDetailsInfo(final String orderID,
			ApiListener<String> listener) {
		// The orderID argument is sent under the key TransactionId, so the caller must pass the
		// value the server reads as a transaction id.
		String con = GloableUrl.GetZhangdanAccountsDetaild;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("TransactionId", orderID);
				return params;
			}
		};
		return request;
	}

	/**
	 * 缴费记录
	 * 
	 * @param StartTime
	 * @param EndTime
	 * @param guidecode
	 * @param PageIndex
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryJiaofeiInfo(final String StartTime,
			final String EndTime, final String guidecode, final int PageIndex,
			ApiListener<String> listener) {
		// The dates get the same null-to-empty substitution as in QueryXiaofeiInfo. This request
		// carries no PageSize field.
		String con = GloableUrl.GetJiaofei;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", guidecode);
				params.put("PageIndex", PageIndex + "");
				params.put("StartTime", StartTime == null ? "" : StartTime);
				params.put("EndTime", EndTime == null ? "" : EndTime);
				System.out.println("缴费记录接口---" + params);
				return params;
			}
		};
		return request;
	}

	/**
	 * 按病名查医生
	 * 
	 * @param DiseaseName
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryDoctorByDisease(final String DiseaseName,
			final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		// Params live in a HashMap, so the fields in the body come in hash order, not in the order
		// they were put.
		String con = GloableUrl.QueryDoctorByDisease;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DiseaseName", DiseaseName);
				params.put("PageSize", PageSize + "");
				params.put("PageIndex", PageIndex + "");

				return params;
			}
		};
		return request;
	}

	/**
	 * 疾病列表
	 * 
	 * @param listener
	 * @return
	 */
	public static StringRequest QueryDisease(ApiListener<String> listener) {
		// Fetches the first twelve diseases with no filter and no ordering.
		String string = GloableUrl.Disease + "?$top=12";
		StringRequest request = new StringRequest(Method.GET, string,
				listener, listener) {
		};
		return request;
	}

	public static StringRequest QueryHospitalBindJiuzhenCard(
			ApiListener<String> listener) {
		// Lists every hospital reduced to ID and Name, with no paging.
		String con = GloableUrl.HospitalUrl + "?$select=ID,Name";
		StringRequest hospitalRequest = new StringRequest(Method.GET, con,
				listener, listener) {
		};
		return hospitalRequest;
	}

	/**
	 * 取消预约订单
	 * @param OrderId
	 * @param Sign
	 * @param OrderStatus
	 * @param listener
	 * @return
	 */
	public static StringRequest CancleReserveOrder(final String OrderId,
			final String Sign, final String OrderStatus,
			ApiListener<String> listener) {
		// Sign is passed in ready-made, since no signing happens in this class. The map is printed
		// before it is returned.
		String con = GloableUrl.CancleReserveOrder;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				params.put("Sign", Sign);
				params.put("OrderStatus", OrderStatus);
				System.out.println("退款参数" + params.toString());
				return params;
			}
		};
		return request;
	}

	/**
	 * 取消医保卡信息
	 * @param PassportId
	 * @param listener
	 * @return
	 */
	public static StringRequest CancleShebaoCard(final String PassportId,
			ApiListener<String> listener) {
		// Sends only PassportId, with no card number, to CancleShebaoCard.
		String con = GloableUrl.CancleShebaoCard;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				return params;
			}
		};
		return request;
	}

	public static StringRequest CancleJiuzhenCard(final String Id,
			ApiListener<String> listener) {
		// Identifies the card by the Id key only. GetCardDetails, by contrast, sends Id together
		// with CardTypes and PassportId.
		String con = GloableUrl.CancleJiuZhenCard;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Id", Id);
				return params;
			}
		};
		return request;
	}

	/**
	 * 挂号支付
	 * 
	 * @param HospitalId
	 * @param DeprtmentId
	 * @param DoctorId
	 * @param Times
	 * @param TimeRange
	 * @param CnpcTimeRange
	 * @param PassportId
	 * @param OrderStatus
	 * @param ScheduleCode
	 * @param PayChannel
	 * @param PayFeeDetail
	 * @param listener
	 * @return
	 */
	public static StringRequest PayAtOnce(final int HospitalId,
			final String DeprtmentId, final String DoctorId,
			final String Times, final String TimeRange,
			final String CnpcTimeRange, final String PassportId,
			final String OrderStatus, final String ScheduleCode,
			final String PayChannel, final String PayFeeDetail,
			ApiListener<String> listener) {
		// Same parameter list and form keys as the eleven-field AddOrderAndAppointment, including
		// the DeprtmentCode and DoctortCode spellings; only the target address differs.
		String con = GloableUrl.PayAtOnce;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", HospitalId + "");
				params.put("DeprtmentCode", DeprtmentId);
				params.put("DoctortCode", DoctorId);
				params.put("Times", Times);
				params.put("TimeRange", TimeRange);
				params.put("PassportId", PassportId);
				params.put("CnpcTimeRange", CnpcTimeRange);
				params.put("PayChannel", PayChannel);
				params.put("OrderStatus", OrderStatus);
				params.put("ScheduleCode", ScheduleCode);
				params.put("PayFeeDetail", PayFeeDetail);
				System.out.println("挂号去支付参数--" + params);
				return params;
			}
		};
		return request;
	}

	/**
	 * 订单去支付
	 * 
	 * @param orderId
	 * @param listener
	 * @return
	 */
	public static StringRequest AddOrderToPay(final String orderId,
			ApiListener<String> listener) {
		// Sends only OrderId to AddOrderToPay.
		String con = GloableUrl.AddOrderToPay;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", orderId);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetPayType(final String MerchantId,
			ApiListener<String> listener) {
		// Posts MerchantId to PayChannels and prints the map each time the body is built.
		String con = GloableUrl.PayChannels;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("MerchantId", MerchantId);
				System.out.println("支付渠道参数---" + params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetCardLists(final String PassportId,
			ApiListener<String> listener) {
		// Fetches card lists by PassportId alone.
		String con = GloableUrl.GetCardLists;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetCardDetails(final String Id,
			final int CardTypes, final String PassportId,
			ApiListener<String> listener) {
		// CardTypes is an int converted to decimal text, while Id and PassportId pass through as
		// given.
		String con = GloableUrl.GetCardDetails;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Id", Id);
				params.put("CardTypes", CardTypes + "");
				params.put("PassportId", PassportId);
				return params;
			}
		};
		return request;
	}

	public static StringRequest LastPay(final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TradeNo,
			final String PassportInfo, final String TotalFee,
			final String SignType, final String ShowUrl,
			final String ReturnUrl, final String NotifyUrl,
			final String CheckStatusUrl, final String IsTestMode,
			final String Skin, final String TimeOut, final String Failtime,
			final String Tips, final String CustomParameters,
			final String CreateIp, final String PassportId,
			final String PayFeeDetail, final String Sign,
			ApiListener<String> listener) {
		// Sends twenty-two fields as given. This class computes no signature, so every value, Sign
		// included, comes from the caller, and the map is printed when the body is built.
		String con = GloableUrl.LastPay;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				params.put("MerchantId", MerchantId);
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TradeNo", TradeNo);
				params.put("PassportInfo", PassportInfo);
				params.put("TotalFee", TotalFee);
				params.put("SignType", SignType);
				params.put("ShowUrl", ShowUrl);
				params.put("ReturnUrl", ReturnUrl);
				params.put("NotifyUrl", NotifyUrl);
				params.put("CheckStatusUrl", CheckStatusUrl);
				params.put("IsTestMode", IsTestMode);
				params.put("Skin", Skin);
				params.put("TimeOut", TimeOut);
				params.put("Failtime", Failtime);
				params.put("Tips", Tips);
				params.put("CustomParameters", CustomParameters);
				params.put("CreateIp", CreateIp);
				params.put("PassportId", PassportId);
				params.put("PayFeeDetail", PayFeeDetail);
				params.put("Sign", Sign);
				System.out.println("签名以后参数信息----" + params.toString());
				return params;
			}
		};
		return request;
	}

	public static StringRequest FinalPay(final String create_ip,
			final String merchant_id, final String out_trade_number,
			final String pay_channel_id, final String pay_sincard_password,
			final String pay_transaction_id, final String sign,
			final String sign_type, ApiListener<String> listener) {
		// Uses snake_case keys, unlike the PascalCase keys of LastPay. FinalPaySaoMa sends the
		// same eight keys, in the same parameter order, to the scan-code confirm address.
		String con = GloableUrl.FinalPay;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("create_ip", create_ip);
				params.put("merchant_id", merchant_id);
				params.put("out_trade_number", out_trade_number);
				params.put("pay_channel_id", pay_channel_id);
				params.put("pay_sincard_password", pay_sincard_password);
				params.put("pay_transaction_id", pay_transaction_id);
				params.put("sign", sign);
				params.put("sign_type", sign_type);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetPaySignParameter(final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TradeNo,
			final String PassportInfo, final String TotalFee,
			final String SignType, final String ShowUrl,
			final String ReturnUrl, final String NotifyUrl,
			final String CheckStatusUrl, final String IsTestMode,
			final String Skin, final String TimeOut, final String Failtime,
			final String Tips, final String CustomParameters,
			final String CreateIp, final String PassportId,
			final String PayFeeDetail, final String Sign,
			ApiListener<String> listener) {
		// Uses the same key names as LastPay but posts to a literal address, not a GloableUrl
		// constant. OrderId and MerchantId go through + "", which turns a null into the text null.
		String con = "http://api.healthportal.example/Pay/GetPaySignParameter";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId + "");
				params.put("MerchantId", MerchantId + "");
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TradeNo", TradeNo);
				params.put("PassportInfo", PassportInfo);
				params.put("TotalFee", TotalFee);
				params.put("SignType", SignType);
				params.put("PassportId", PassportId);
				params.put("ShowUrl", ShowUrl);
				params.put("ReturnUrl", ReturnUrl);
				params.put("NotifyUrl", NotifyUrl);
				params.put("CheckStatusUrl", CheckStatusUrl);
				params.put("IsTestMode", IsTestMode);
				params.put("Skin", Skin);
				params.put("TimeOut", TimeOut);
				params.put("Failtime", Failtime);
				params.put("Tips", Tips);
				params.put("CustomParameters", CustomParameters);
				params.put("CreateIp", CreateIp);
				params.put("PassportId", PassportId);
				params.put("PayFeeDetail", PayFeeDetail);
				params.put("Sign", Sign);
				System.out.println("签名之前参数信息----" + params.toString());
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetKey(final String MerchantId, final int Type,
			ApiListener<String> listener) {
		// Sends MerchantId with Type, an int converted to text.
		String con = GloableUrl.GetKey;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("MerchantId", MerchantId);
				params.put("Type", Type + "");
				return params;
			}
		};
		return request;
	}

	public static StringRequest BindHospitalSort(ApiListener<String> listener) {
		// A POST whose parameter map is empty, so the body carries no fields.
		String con = GloableUrl.BindJIuzhenCardHospitalSort;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetAllCodition(final int Area,
			final int HospitalLevel, final int Department,
			final int DoctorLevel, ApiListener<String> listener) {
		// All four filters are ints and are always sent as decimal text.
		String con = GloableUrl.GetAllCodition;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Area", Area + "");
				params.put("HospitalLevel", HospitalLevel + "");
				params.put("Department", Department + "");
				params.put("DoctorLevel", DoctorLevel + "");
				return params;
			}
		};
		return request;
	}

	/**
	 * 首页搜索 菜单
	 * 
	 * @param KeyWords
	 * @param PageIndex
	 * @param PageSize
	 * @param listener
	 * @return
	 */
	public static StringRequest HomeSearch(final String KeyWords,
			final int PageIndex, final int PageSize,
			ApiListener<String> listener) {
		// KeyWords is sent as given together with the paging pair.
		String con = GloableUrl.HomeSearch;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("KeyWords", KeyWords);
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				return params;
			}
		};
		return request;
	}

	/**
	 * 生成就诊卡信息
	 * 
	 * @param HospitalId
	 * @param ScheduleCode
	 * @param DepartmentCode
	 * @param PassportId
	 * @param listener
	 * @return
	 */
	public static StringRequest PassportCreateVisitCard(
			final int HospitalId, final String ScheduleCode,
			final String DepartmentCode, final String PassportId,
			ApiListener<String> listener) {
		// HospitalId is an int converted to text, and the other three values pass through
		// unchanged. The map is printed when the body is built.
		String con = GloableUrl.PassportCreateVisitCard;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", HospitalId + "");
				params.put("ScheduleCode", ScheduleCode);
				params.put("DepartmentCode", DepartmentCode);
				params.put("PassportId", PassportId);
				System.out.println(params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetStardandDepartBy(ApiListener<String> listener) {
		// Like BindHospitalSort, this sends an empty parameter map.
		String con = GloableUrl.GetStardandDepartBy;
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};
		return request;
	}

	public static StringRequest JiaoFeiInput(final String name,
			final String card, ApiListener<String> listener) {
		// Posts Name and IdentityCard to MedicalJumpConfirm. The other MedicalPay factories are
		// ConfiredJiaoFei, GetPaySinJiaoFei and PayJiaoFei, and no state is carried between them
		// here.
		String con = "http://api.healthportal.example/MedicalPay/MedicalJumpConfirm";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Name", name);
				params.put("IdentityCard", card);
				return params;
			}
		};
		return request;
	}

	public static StringRequest ConfiredJiaoFei(final String Year,
			final String IdentityCard, final String PassportId,
			final String Name, final String Money,
			final String MedicalCommpany, final String PersonalNum,
			final String ResidentType,
			final String AdministrativeRegionCode,
			ApiListener<String> listener) {
		// Every value, Money included, is a String sent as given, so its format is set entirely by
		// the caller.
		String con = "http://api.healthportal.example/MedicalPay/MedicalJumpToPay";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Year", Year);
				params.put("IdentityCard", IdentityCard);
				params.put("PassportId", PassportId);
				params.put("Name", Name);
				params.put("Money", Money);
				params.put("MedicalCommpany", MedicalCommpany);
				params.put("PersonalNum", PersonalNum);
				params.put("ResidentType", ResidentType);
				params.put("AdministrativeRegionCode", AdministrativeRegionCode);
				System.out.println("确认参保参数---" + params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetPaySinJiaoFei(final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TotalFee,
			final String PassportId, final String OrderTime,
			ApiListener<String> listener) {
		// Sends seven order fields without Sign. PayJiaoFei sends the same seven plus Sign, but
		// its parameter order differs: here PassportId comes before OrderTime, while there
		// OrderTime comes before PassportId.
		String con = "http://api.healthportal.example/MedicalPay/MedicalGetPaySignParameter";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				params.put("MerchantId", MerchantId);
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TotalFee", TotalFee);
				params.put("OrderTime", OrderTime);
				params.put("PassportId", PassportId);

				return params;
			}
		};
		return request;
	}

	public static StringRequest PayJiaoFei(final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TotalFee,
			final String OrderTime, final String PassportId,
			final String Sign, ApiListener<String> listener) {
		// Takes OrderTime before PassportId, the reverse of GetPaySinJiaoFei, and adds Sign.
		String con = "http://api.healthportal.example/MedicalPay/MedicalSubmitPayment";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				params.put("MerchantId", MerchantId);
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TotalFee", TotalFee);
				params.put("OrderTime", OrderTime);
				params.put("PassportId", PassportId);
				params.put("Sign", Sign);

				return params;
			}
		};
		return request;
	}

	public static StringRequest GetJiaoFeiInfo(final String PassportId,
			final String IdentityCard, final int PageIndex,
			final int PageSize, ApiListener<String> listener) {
		String con = "http://api.healthportal.example/MedicalPay/GetMedicalRecords";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				// The string 0 acts as a no-card marker. IdentityCard "0" leaves the key out, so
				// the server receives only PassportId and the paging pair. Any other value, null
				// included, is put in the map.
				if (!"0".equals(IdentityCard)) {
					params.put("IdentityCard", IdentityCard);
				}
				params.put("PageIndex", PageIndex + "");
				params.put("PageSize", PageSize + "");
				return params;
			}
		};
		return request;
	}

	public static StringRequest SaoMaPay(final String PassportId,
			final String IdentityCard, ApiListener<String> listener) {
		// Posts to the same GetMedicalRecords address as GetJiaoFeiInfo, but always includes
		// IdentityCard and sends no paging fields.
		String con = "http://api.healthportal.example/MedicalPay/GetMedicalRecords";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				params.put("IdentityCard", IdentityCard);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetSaoMaInfo(final String MerchantCode,
			ApiListener<String> listener) {
		// Looks up by MerchantCode at ScanCodeJumpConfirm. The other ScanCodePayment factories are
		// the four-argument SaoMaPay, GetPaySinSaoMa, PayAtOnceSaoMa and FinalPaySaoMa.
		String con = "http://api.healthportal.example/ScanCodePayment/ScanCodeJumpConfirm";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("MerchantCode", MerchantCode);
				return params;
			}
		};
		return request;
	}

	/**
	 * Overloads SaoMaPay only by arity, and both take Strings. A two-argument call reaches the
	 * medical-records address, and a four-argument call reaches ScanCodeJumpToPay.
	 */
	public static StringRequest SaoMaPay(final String PassportId,
			final String Money, final String MerchantId,
			final String MerchantName, ApiListener<String> listener) {
		String con = "http://api.healthportal.example/ScanCodePayment/ScanCodeJumpToPay";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				params.put("Money", Money);
				params.put("MerchantId", MerchantId);
				params.put("MerchantName", MerchantName);
				System.out.println("扫码输入金额参数" + params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest GetPaySinSaoMa(final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TotalFee,
			final String OrderTime, final String PassportId,
			ApiListener<String> listener) {
		// Uses the same seven keys as GetPaySinJiaoFei. Its parameter list puts OrderTime before
		// PassportId, the way PayJiaoFei does and GetPaySinJiaoFei does not.
		String con = "http://api.healthportal.example/ScanCodePayment/ScanCodeGetPaySignParameter";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("OrderId", OrderId);
				params.put("MerchantId", MerchantId);
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TotalFee", TotalFee);
				params.put("OrderTime", OrderTime);
				params.put("PassportId", PassportId);

				return params;
			}
		};
		return request;
	}

	public static StringRequest PayAtOnceSaoMa(final String akC221,
			final String akC192, final String aaE036, final String OrderId,
			final String MerchantId, final String Subject,
			final String PayChannelId, final String TotalFee,
			final String PassportId, final String OrderTime,
			final String Sign, ApiListener<String> listener) {
		// Puts akC221, akC192 and aaE036 ahead of the seven order fields and Sign. Every value is
		// passed through unchanged and printed when the body is built.
		String con = "http://api.healthportal.example/ScanCodePayment/ScanCodeSubmitPayment";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("akC221", akC221);
				params.put("akC192", akC192);
				params.put("aaE036", aaE036);
				params.put("OrderId", OrderId);
				params.put("MerchantId", MerchantId);
				params.put("Subject", Subject);
				params.put("PayChannelId", PayChannelId);
				params.put("TotalFee", TotalFee);
				params.put("PassportId", PassportId);
				params.put("OrderTime", OrderTime);
				params.put("Sign", Sign);
				System.out.println("扫码支付春过去的参数" + params);
				return params;
			}
		};
		return request;
	}

	public static StringRequest FinalPaySaoMa(final String create_ip,
			final String merchant_id, final String out_trade_number,
			final String pay_channel_id, final String pay_sincard_password,
			final String pay_transaction_id, final String sign,
			final String sign_type, ApiListener<String> listener) {
		// Has the same keys and parameter order as FinalPay; only the address differs.
		String con = "http://api.healthportal.example/ScanCodePayment/ScanCodeConfirmPayment";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("create_ip", create_ip);
				params.put("merchant_id", merchant_id);
				params.put("out_trade_number", out_trade_number);
				params.put("pay_channel_id", pay_channel_id);
				params.put("pay_sincard_password", pay_sincard_password);
				params.put("pay_transaction_id", pay_transaction_id);
				params.put("sign", sign);
				params.put("sign_type", sign_type);
				return params;
			}
		};
		return request;
	}
	public static StringRequest GetHospitalZhuanJia(final int HospitalId,final int PageIndex,final int PageSize,
			ApiListener<String> listener) {
		// A POST keyed by HospitalId with explicit PageIndex and PageSize, in place of the
		// $top/$skip URL that getDoctors builds.
		String con = "http://api.healthportal.example/Hospital/HospitalSerachDoctors";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("HospitalId", HospitalId+"");
				params.put("PageIndex", PageIndex+"");
				params.put("PageSize", PageSize+"");
				return params;
			}
		};
		return request;
	}
	/**
	 * KeyWords + "" turns a null keyword into the text null, so the field is never left out.
	 * DrugType is sent as a number, where getMedicine instead uses its type to choose a URL.
	 */
	public static StringRequest SearchDrugs(final int DrugType,final String KeyWords,final int PageIndex,final int PageSize,
			ApiListener<String> listener) {
		String con = "http://api.healthportal.example/Drug/QueryDrugs";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("DrugType", DrugType+"");
				params.put("KeyWords", KeyWords+"");
				params.put("PageIndex", PageIndex+"");
				params.put("PageSize", PageSize+"");
				return params;
			}
		};
		return request;
	}
	public static StringRequest GetJiaoFeiListInfo(
			final String PassportId, final int PageIndex,final int PageSize,
			ApiListener<String> listener) {
		// Pages DuringVisitPay orders by PassportId and prints the map each time Volley builds the
		// body.
		String con = "http://api.healthportal.example/DuringVisitPay/VirtualOrders";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PassportId", PassportId);
				params.put("PageIndex", PageIndex+"");
				params.put("PageSize", PageSize+"");
				System.out.println("缴费列表"+params.toString());
				return params;
			}
		};
		return request;
	}
	public static StringRequest GetJiaoFeiListItemDetails(final String PassportId,
			final int CostType, final String TreatmentId,
			ApiListener<String> listener) {
		// Identifies one item by TreatmentId and CostType together with PassportId. CostType is an
		// int sent as decimal text.
		String con = "http://api.healthportal.example/DuringVisitPay/VirtualOrderDetail";
		StringRequest request = new StringRequest(Method.POST, con,
				listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("TreatmentId", TreatmentId);
				params.put("CostType",CostType+"");
				params.put("PassportId", PassportId);
				System.out.println("缴费列表item详情"+params.toString());
				return params;
			}
		};
		return request;
	}
}
