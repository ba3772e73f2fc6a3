/*
 * Books appointments through the app's screens against the stub server; hospital 70 is the first
 * hospital of the list. The paths covered are a department calendar reached from the hospital list
 * or from its details, an expert's schedule, the confirmation screen with its finish and pay
 * actions, and the list of my appointments with paying and cancelling. Steps wait on visibility,
 * adapter counts or the loading dialog because requests finish asynchronously. Server state such
 * as AvailableNum, order status and card balance is read through ApiRequest to confirm what each
 * action changed.
 */
package com.healthcare.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.activity.YYCalendarNewActivity;
import com.healthcare.activity.YYZhuanjiaDetailsActivity;
import com.healthcare.activity.ZFGotoPayActivity2;
import com.healthcare.entity.HospitalDepart;
import com.healthcare.entity.HospitalDepart2;
import com.healthcare.entity.NewHospitalEntity;
import com.healthcare.entity.PaiBanInfoEntity;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;

import stubserver.StubServer;

/** J26–J29: a department's calendar, an expert's schedule, confirming a booking, my appointments. */
public class BookingTest extends AppTestBase {

    /**
     * The date is computed once at class load from the local clock, in the yyyy-MM-dd form of
     * LocalDate.toString. Schedule requests and the handed slot entities are compared against this
     * form.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /** The server's schedule rows of a department of hospital 70 on a day. */
    private static JSONArray schedules(String department, String day) throws Exception {
        // Each row of Data carries a ScheduleCode and an AvailableNum, and available() reads both.
        return call(l -> ApiRequest.GetDepartmentSchedules(department, 70, day, l)).getJSONArray("Data");
    }

    /**
     * Returns the remaining count of one schedule row. Tests compare it around an action: one
     * booking gives before - 1, and a cancel brings it back to before. An unknown code fails the
     * test instead of returning a default.
     */
    private static int available(String department, String day, String scheduleCode) throws Exception {
        JSONArray a = schedules(department, day);
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i).getString("ScheduleCode").equals(scheduleCode)) return a.getJSONObject(i).getInt("AvailableNum");
        throw new AssertionError("no schedule " + scheduleCode);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row an adapter view shows at a position: the laid-out child, else the one its adapter makes. */
    private static View row(AdapterView<?> list, int position) {
        // Converts the adapter position to a child index; for example, with first visible 0,
        // position 1 uses child 1. Positions outside the laid-out children are built by the
        // adapter with no recycled view and are not added to the list.
        int i = position - list.getFirstVisiblePosition();
        if (i >= 0 && i < list.getChildCount()) return list.getChildAt(i);
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The first calendar cell from a position on whose label is the given one. */
    private static View cell(Activity a, int from, String label) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_view_calendar_choosed);
        // Scans from the given position, so starting at today's mPosition skips earlier days that
        // may carry the same label.
        for (int p = from; p < grid.getAdapter().getCount(); p++) {
            View c = row(grid, p);
            if (label.equals(text(c, R.id.tv_man_item_gridview_department_choosed))) return c;
        }
        throw new AssertionError("no cell " + label);
    }

    private static void tap(View cell) {
        // idle() lets the click's work finish before the caller checks toasts or lists.
        cell.findViewById(R.id.rl_item_gridview_department_choosed).performClick();
        idle();
    }

    private static void waitForLoading() {
        // The latest dialog is taken as the loading dialog. The wait ends when none was ever shown
        // or when it is hidden.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** 找医院 on the home tab, the 科室 filter's child of 内科, then "预约" on the first hospital (廊坊市人民医院). */
    private Activity calendarOfHospitalList(MainActivity main, int child) {
        // Six items is the first full load of the list. Waiting for it keeps the filter from being
        // applied to a half-loaded list.
        main.findViewById(R.id.rl_home_home_yuyue).performClick();
        Activity hospitals = next(main);
        ListView rows = (ListView) hospitals.findViewById(R.id.lv_resvation_from_hospital);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        click(hospitals, R.id.rl3_include_shaixuan3);
        AdapterView<?> children = (AdapterView<?>) hospitals.findViewById(R.id.subListView);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() > child);
        row(children, child).findViewById(R.id.tv_mylistview_item).performClick();
        // The filtered answer is recognised by a count that differs from the unfiltered six and
        // still exceeds two, so position 1 holds a hospital row.
        waitFor(() -> rows.getAdapter().getCount() != 6 && rows.getAdapter().getCount() > 2);
        row(rows, 1).findViewById(R.id.rlyuyue).performClick();
        return next(hospitals);
    }

    /** 找医院 on the home tab, the first hospital's details, its 科室 tab, then a child of 内科. */
    private Activity calendarOfHospitalDetails(MainActivity main, int child) {
        main.findViewById(R.id.rl_home_home_yuyue).performClick();
        Activity hospitals = next(main);
        ListView rows = (ListView) hospitals.findViewById(R.id.lv_resvation_from_hospital);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        // Clicking the row body opens the hospital details, whereas rlyuyue in the list path goes
        // straight to the calendar.
        row(rows, 1).findViewById(R.id.rl_item_lv_hospital).performClick();
        Activity details = next(hospitals);
        click(details, R.id.tv_keshi);
        AdapterView<?> children = (AdapterView<?>) details.findViewById(R.id.subListView);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() > child);
        row(children, child).findViewById(R.id.tv_mylistview_item).performClick();
        return next(details);
    }

    /** 找专家 on the home tab, then the row of a doctor. */
    private Activity expert(MainActivity main, String name) {
        main.findViewById(R.id.rl_home_home_zhaozhuanjia).performClick();
        Activity experts = next(main);
        ListView rows = (ListView) experts.findViewById(R.id.lv_resvation_from_hospital);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Position 0 and the last position are skipped, so only rows between them are compared.
        // Every row with the name is clicked, and next() then takes the started details screen.
        for (int p = 1; p < rows.getAdapter().getCount() - 1; p++) {
            View r = row(rows, p);
            if (name.equals(text(r, R.id.tv_name_lv_an_zhuanjia))) r.findViewById(R.id.rl_detail).performClick();
        }
        return next(experts);
    }

    /** The calendar with its doctor list shown, then "预约" on the first doctor of the day at a cell position. */
    private Activity confirmFromCalendar(Activity calendar, int position) {
        ListView doctors = (ListView) calendar.findViewById(R.id.lv_activity_calendar);
        waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        // The calendar opens with the day at the static mPosition selected, and its doctors
        // already show. Only a different day is tapped, and the list is then awaited again.
        if (position != YYCalendarNewActivity.mPosition) {
            tap(row((AdapterView<?>) calendar.findViewById(R.id.gv_view_calendar_choosed), position));
            waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        }
        row(doctors, 0).findViewById(R.id.tv_reserve_lv_search_doctor).performClick();
        Activity confirm = next(calendar);
        // The confirmation screen loads behind the loading dialog, so callers get it only after
        // the dialog is gone.
        waitForLoading();
        return confirm;
    }

    @Test
    public void j26BooksThroughTheDepartmentCalendarOfAHospital() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity calendar = calendarOfHospitalList(main, 0);
        ListView doctors = (ListView) calendar.findViewById(R.id.lv_activity_calendar);
        waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        assertEquals("心血管内科", text(calendar, R.id.tv_title_center_calendar));
        // mPosition is today's grid position, so the next day is today + 1.
        int today = YYCalendarNewActivity.mPosition;
        assertEquals("可约", text(row((AdapterView<?>) calendar.findViewById(R.id.gv_view_calendar_choosed), today),
                R.id.tv_man_item_gridview_department_choosed));

        // Tapping the title opens the department picker. Clicking group 0 lists its children, and
        // choosing child 1 hides the picker and retitles the calendar.
        click(calendar, R.id.tv_title_center_calendar);
        AdapterView<?> groups = (AdapterView<?>) calendar.findViewById(R.id.listView);
        waitFor(() -> groups.getAdapter() != null);
        groups.performItemClick(row(groups, 0), 0, 0);
        AdapterView<?> children = (AdapterView<?>) calendar.findViewById(R.id.subListView);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() > 1);
        row(children, 1).findViewById(R.id.tv_mylistview_item).performClick();
        assertEquals(View.GONE, calendar.findViewById(R.id.rl_shaxuan_keshi).getVisibility());
        assertEquals("呼吸内科", text(calendar, R.id.tv_title_center_calendar));
        waitForLoading();
        // waitForLoading() lets the new department's load finish before tomorrow's cell is tapped.
        tap(row((AdapterView<?>) calendar.findViewById(R.id.gv_view_calendar_choosed), today + 1));
        waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        View first = row(doctors, 0);
        assertEquals("普通号", text(first, R.id.tv_table1_item_lvresvation_hospital));
        assertEquals("上午", text(first, R.id.tv_table0_item_lvresvation_hospital));
        assertEquals("挂号费5.00元", text(first, R.id.tv_table4_item_lvresvation_hospital));
        first.findViewById(R.id.tv_reserve_lv_search_doctor).performClick();

        // peek leaves the intent for next(). The extras are what the confirmation screen opens
        // with: from 1 on the calendar path, isToday -1 for a later day, the hospital id 70 and
        // the department code 1102.
        Intent handed = shadowOf(calendar).peekNextStartedActivity();
        assertEquals(1, handed.getIntExtra("from", 0));
        assertEquals(-1, handed.getIntExtra("isToday", 0));
        assertEquals(70, handed.getIntExtra("hospitalId", 0));
        assertEquals("1102", handed.getStringExtra("DepartmentCode"));
        // The slot handed on is tomorrow's, matching the cell tapped at today + 1.
        assertEquals(TOMORROW, ((PaiBanInfoEntity) handed.getSerializableExtra("PaiBanInfoEntity")).getScheduleDate());
        Activity confirm = next(calendar);
        assertEquals("廊坊市人民医院", text(confirm, R.id.tv_hospital_resvation_formation_confired));
        assertEquals("呼吸内科", text(confirm, R.id.tv_department_resvation_formation_confired));
        assertEquals("普通号", text(confirm, R.id.tv_haobie_resvation_formation_confired));
    }

    /** "预约" on the first doctor of the calendar reached from the hospital list. */
    private Activity reserveFirstDoctor(MainActivity main) {
        // Taps 预约 on the first doctor and confirms the dialog that appears when the user may not
        // book yet. The caller then reads the started intent from the returned calendar.
        Activity calendar = calendarOfHospitalList(main, 0);
        ListView doctors = (ListView) calendar.findViewById(R.id.lv_activity_calendar);
        waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        row(doctors, 0).findViewById(R.id.tv_reserve_lv_search_doctor).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_ok).performClick();
        return calendar;
    }

    @Test
    public void j26BookingAsksAGuestToLogInAndAUserWithoutCardToBindOne() throws Exception {
        // As a guest, the dialog leads to login with from set to 2, while the centre tab's guest
        // gate sends 1.
        Intent login = shadowOf(reserveFirstDoctor(launch())).getNextStartedActivity();
        assertEquals(DLLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("from", 0));

        // A newly registered phone has no bound card, so the same tap leads to card binding with
        // Bind set to 1.
        String phone = "13910100026";
        register(phone, "654321");
        loginAs(phone, "654321");
        Intent bind = shadowOf(reserveFirstDoctor(launch())).getNextStartedActivity();
        assertEquals(BKHomeCenterBindShebaoActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("Bind", 0));
    }

    @Test
    public void calendarShowsBookableFullAndClosedDays() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        // An expert works two days of three: the others are full.
        Activity expert = expert(main, "王秀英");
        waitFor(() -> expert.findViewById(R.id.ll_zhuanjia_xiangqing).getVisibility() == View.VISIBLE);
        // Finding a 可约 cell from today on is the assertion itself, since cell() fails the test
        // otherwise.
        cell(expert, YYZhuanjiaDetailsActivity.mPosition, "可约");
        tap(cell(expert, YYZhuanjiaDetailsActivity.mPosition, "约满"));
        assertEquals("已约满", ShadowToast.getTextOfLatestToast());

        // A department the schedule service does not know: the coming week is shown closed.
        HospitalDepart2 department = ((HospitalDepart) JsonUtil.getObject(call(l -> ApiRequest.getHospitalDepart(70, l)).toString(),
                HospitalDepart.class)).getData().get(0).getSecondName().get(0);
        department.setSecondHospitalDepartmentCode(9999);
        Intent intent = new Intent(main, YYCalendarNewActivity.class);
        intent.putExtra("HospitalDepartmentEntity", department);
        intent.putExtra("from", "2");
        intent.putExtra("HospitalID", 70);
        intent.putExtra("HospitalName", "廊坊市人民医院");
        Activity calendar = start(intent);
        waitForLoading();
        // No doctor list is shown, and the cell found from position 0 reads 不可约. Tapping it toasts
        // 不可预约.
        assertFalse(calendar.findViewById(R.id.lv_activity_calendar).getVisibility() == View.VISIBLE);
        tap(cell(calendar, 0, "不可约"));
        assertEquals("不可预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j26DepartmentPickerLoadsAgainAfterAFailedRequest() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity calendar = calendarOfHospitalList(main, 0);
        waitForLoading();
        // answerNext fails only the next departments request, with a 500. The first tap therefore
        // toasts the network error, and the second tap gets the normal three groups.
        StubServer.answerNext("/Hospital/HospitalDepartments", 500, "");
        click(calendar, R.id.tv_title_center_calendar);
        waitForToast("网络异常，请检查网络状态");
        click(calendar, R.id.tv_title_center_calendar);
        AdapterView<?> groups = (AdapterView<?>) calendar.findViewById(R.id.listView);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.rl_shaxuan_keshi).getVisibility());
    }

    @Test
    public void j26AFirstDepartmentGroupWithoutChildrenLeavesTheChoiceToThePicker() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity calendar = calendarOfHospitalList(main, 0);
        waitForLoading();
        // Fetches the real departments, replaces group 0 with one whose SecondName is JSON null,
        // and serves that answer once. After the first tap the picker shows, and two more taps
        // still leave it visible.
        JSONObject departments = call(l -> ApiRequest.getHospitalDepart(70, l));
        departments.getJSONArray("Data").put(0, new JSONObject().put("FirstName", "全科").put("FirstId", 700)
                .put("FirstHospitalDepartmentCode", 0).put("SecondName", JSONObject.NULL));
        StubServer.answerNext("/Hospital/HospitalDepartments", 200, departments.toString());
        click(calendar, R.id.tv_title_center_calendar);
        View picker = calendar.findViewById(R.id.rl_shaxuan_keshi);
        waitFor(() -> picker.getVisibility() == View.VISIBLE);
        click(calendar, R.id.tv_title_center_calendar);
        click(calendar, R.id.tv_title_center_calendar);
        assertEquals(View.VISIBLE, picker.getVisibility());

        // Opened for hospital 70 without a department, the calendar reads the departments cached above.
        JSONObject hospital = call(l -> ApiRequest.QueryHospitals(0, 0, 0, "", 1, 10, l)).getJSONArray("Data").getJSONObject(0);
        // Hospital 70 must be the first row of QueryHospitals, so that the departments cached
        // above are the ones the calendar reads.
        assertEquals(70, hospital.getInt("ID"));
        Intent intent = new Intent(main, YYCalendarNewActivity.class);
        intent.putExtra("Hospital", (NewHospitalEntity) JsonUtil.getObject(hospital.toString(), NewHospitalEntity.class));
        // from is passed as the string "1" and no department extra is given.
        intent.putExtra("from", "1");
        Activity alone = start(intent);
        assertEquals(View.VISIBLE, alone.findViewById(R.id.rl_shaxuan_keshi).getVisibility());
    }

    @Test
    public void j27BooksFromAnExpertsSchedule() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity expert = expert(main, "李建国");
        waitFor(() -> expert.findViewById(R.id.ll_zhuanjia_xiangqing).getVisibility() == View.VISIBLE);
        // The title joins department and title with a bar. The fee regex matches the exact
        // spacing, including the two spaces before 挂号费.
        assertEquals("心血管内科|主任医师", text(expert, R.id.tv_title_zhuanjia_details));
        assertEquals("坐诊：北京协和医院", text(expert, R.id.tv_zuozhen_act_zhuanjia_details));

        tap(cell(expert, YYZhuanjiaDetailsActivity.mPosition, "可约"));
        waitFor(() -> expert.findViewById(R.id.ll1_zhuanjia_details).getVisibility() == View.VISIBLE);
        assertTrue(text(expert, R.id.tv1_fee_menzhan).matches("剩余 \\d+  挂号费 20.00"));
        assertEquals("专家门诊", text(expert, R.id.tv1_zhuanjia_menzhan));
        click(expert, R.id.ll1_zhuanjia_details);

        Intent handed = shadowOf(expert).peekNextStartedActivity();
        // The expert path hands on from 2 and the department code 1101. The confirmation screen
        // shows the doctor's name in the 号别 field and the fee as 20.00.
        assertEquals(2, handed.getIntExtra("from", 0));
        assertEquals("1101", handed.getStringExtra("DepartmentCode"));
        Activity confirm = next(expert);
        assertEquals("李建国", text(confirm, R.id.tv_haobie_resvation_formation_confired));
        assertEquals("20.00", text(confirm, R.id.tv_money_resvation_formation_confired));
    }

    @Test
    public void j29FinishBooksTheSlotThenGoToPayHandsTheOrderOn() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        // Child 1 of 内科 gives the department whose order is later checked as 呼吸内科 and whose slot
        // count is read with code 1102.
        Activity calendar = calendarOfHospitalList(main, 1);
        Activity confirm = confirmFromCalendar(calendar, YYCalendarNewActivity.mPosition + 1);
        PaiBanInfoEntity slot = (PaiBanInfoEntity) confirm.getIntent().getSerializableExtra("PaiBanInfoEntity");
        int before = available("1102", slot.getScheduleDate(), slot.getScheduleCode());

        // The time field opens a popup list, and item 1 is 08:30-09:00. A later day needs a chosen
        // time, as j29AnotherDayNeedsAVisitTime shows.
        click(confirm, R.id.rl_time_resvation_formation_confired);
        ListView times = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_selected_spinner);
        times.performItemClick(row(times, 1), 1, 1);
        assertEquals("08:30-09:00", text(confirm, R.id.tv_time_resvation_formation_confired));
        click(confirm, R.id.iv_title_right);
        // Finishing retitles the screen 预约成功 and turns the button into 去支付. The slot count drops
        // by one, and the newest order shows the chosen department and time.
        waitFor(() -> "预约成功".equals(text(confirm, R.id.tv_title_center)));
        assertEquals("去支付", text(confirm, R.id.tv_yes_resvation_formation_confired));
        assertEquals(before - 1, available("1102", slot.getScheduleDate(), slot.getScheduleCode()));
        // Asks for status "0", page 1 of 10, and takes the first order as the one just made.
        JSONObject order = call(l -> ApiRequest.getHomeCenterReserve(GloableEntity.userId, "0", 1, 10, l))
                .getJSONArray("Data").getJSONObject(0);
        assertEquals("待支付", order.getString("StatusDescription"));
        assertEquals("呼吸内科", order.getString("DepartmentName"));
        assertEquals("08:30-09:00", order.getString("GoHospitalTime"));

        click(confirm, R.id.tv_yes_resvation_formation_confired);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZFGotoPayActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("From", 0));
        assertEquals(order.getString("OrderId"), ((PayAtOnceEntity) pay.getSerializableExtra("Pay")).getOrderId());
        assertTrue(pay.getStringExtra("feedetail").contains("挂号费"));
    }

    @Test
    public void j29ConfirmPayBooksTodayAndHandsOnAtOnce() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        // On today's own cell, the time already shows 上午. The pay button therefore books and
        // starts payment at once, and the confirmation screen finishes.
        Activity confirm = confirmFromCalendar(calendarOfHospitalList(main, 0), YYCalendarNewActivity.mPosition);
        assertEquals("上午", text(confirm, R.id.tv_time_resvation_formation_confired));
        click(confirm, R.id.tv_yes_resvation_formation_confired);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZFGotoPayActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("From", 0));
        JSONObject order = call(l -> ApiRequest.getHomeCenterReserve(GloableEntity.userId, "0", 1, 10, l))
                .getJSONArray("Data").getJSONObject(0);
        assertEquals(order.getString("OrderId"), ((PayAtOnceEntity) pay.getSerializableExtra("Pay")).getOrderId());
        assertEquals(LocalDate.now().toString(), order.getString("GoHospitalDate"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void j29AnotherDayNeedsAVisitTime() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity confirm = confirmFromCalendar(calendarOfHospitalDetails(main, 0), YYCalendarNewActivity.mPosition + 1);
        // On a later day with no chosen time, finishing only toasts, and the title stays 预约信息确认.
        click(confirm, R.id.iv_title_right);
        assertEquals("请选择就诊时间", ShadowToast.getTextOfLatestToast());
        assertEquals("预约信息确认", text(confirm, R.id.tv_title_center));
    }

    @Test
    public void j29ConfirmForASessionWithoutNameSendsNothing() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        Activity calendar = calendarOfHospitalList(main, 0);
        ListView doctors = (ListView) calendar.findViewById(R.id.lv_activity_calendar);
        waitFor(() -> doctors.getVisibility() == View.VISIBLE);
        row(doctors, 0).findViewById(R.id.tv_reserve_lv_search_doctor).performClick();
        // Today's handed intent carries isToday 1. It is started by hand without TodayName, and
        // then neither button starts anything or changes the title.
        Intent handed = shadowOf(calendar).getNextStartedActivity();
        assertEquals(1, handed.getIntExtra("isToday", 0));
        handed.removeExtra("TodayName");
        Activity confirm = start(handed);
        waitForLoading();
        click(confirm, R.id.tv_yes_resvation_formation_confired);
        click(confirm, R.id.iv_title_right);
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("预约信息确认", text(confirm, R.id.tv_title_center));
    }

    /** An unpaid booking of tomorrow's first session of a department of hospital 70, made by the app's request; its order id. */
    private static String book(JSONObject s) throws Exception {
        // Books through the same request the app sends, with tomorrow's date and the row's codes.
        // The order id is taken as the part of Message before the first comma.
        String department = s.getString("DepartmentCode"), code = s.getString("ScheduleCode");
        return call(l -> ApiRequest.AddOrderAndAppointment(70, department, s.optString("DoctorCode"), TOMORROW,
                "S", "", GloableEntity.userId, "2", code, "0", "", l)).getString("Message").split(",")[0];
    }

    /** 我的预约 in the personal centre tab, with its first page shown. */
    private Activity myAppointments(MainActivity main) {
        // Opens 我的预约 from the centre tab and waits for more than two items before callers read row
        // 1.
        main.BottomClick(main.findViewById(R.id.bottom_center));
        idle();
        main.findViewById(R.id.center_rl_yuyue).performClick();
        Activity list = next(main);
        ListView rows = (ListView) list.findViewById(R.id.lv_activity_an_zhuanjia);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void j28PullsStillReloadAfterEmptyPagesAndAnEmptyRefreshEmptiesTheList() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        // A booking exists on the server, but the list's first request is answered with an empty
        // page, so the list opens with only the 您还没有预约信息 toast.
        book(schedules("1301", TOMORROW).getJSONObject(0));
        String none = "{\"Code\":0,\"Message\":\"您还没有预约信息\",\"Data\":[]}";
        StubServer.answerNext("/Appointment/MyAppointments", 200, none);
        main.BottomClick(main.findViewById(R.id.bottom_center));
        idle();
        main.findViewById(R.id.center_rl_yuyue).performClick();
        Activity list = next(main);
        waitForToast("您还没有预约信息");
        ListView rows = (ListView) list.findViewById(R.id.lv_activity_an_zhuanjia);
        StubServer.answerNext("/Appointment/MyAppointments", 200, none);
        // Each pull drags the list from y 100 to 700. The first pull gets the second empty answer,
        // and the second pull gets the real page with the 小儿内科 booking. A third empty answer
        // shrinks the list back to two items.
        pull(rows, 100, 700);
        waitForLoading();
        pull(rows, 100, 700);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        assertEquals("小儿内科", text(row(rows, 1), R.id.tv_depart_homecenter_lv));

        StubServer.answerNext("/Appointment/MyAppointments", 200, none);
        pull(rows, 100, 700);
        waitForLoading();
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** The balance of the seeded card on the server. */
    private static BigDecimal balance() throws Exception {
        // The balance is the Bkc020 field of the first Content entry. BigDecimal keeps the
        // comparisons exact, with no floating-point rounding.
        return new BigDecimal(call(l -> ApiRequest.QueryZhanghuInfo(GloableEntity.userId, 1, l)).getJSONObject("Data")
                .getJSONArray("Content").getJSONObject(0).getString("Bkc020"));
    }

    @Test
    public void j28ListsMyAppointmentsPaysOrCancelsOne() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        JSONObject s = schedules("1103", TOMORROW).getJSONObject(0);
        // The slot count is kept from before booking so that the cancel can be checked to return
        // it.
        int before = s.getInt("AvailableNum");
        String orderId = book(s);

        Activity list = myAppointments(main);
        ListView rows = (ListView) list.findViewById(R.id.lv_activity_an_zhuanjia);
        assertEquals("待支付", text(row(rows, 1), R.id.tv_ordertype_homecenter_lv));
        assertEquals("消化内科", text(row(rows, 1), R.id.tv_depart_homecenter_lv));

        // Opening the row shows the details, and the pay button becoming visible marks that the
        // unpaid order has loaded.
        row(rows, 1).performClick();
        Activity details = next(list);
        waitFor(() -> details.findViewById(R.id.tv_zhifu_home_center_reserve_details).getVisibility() == View.VISIBLE);
        assertEquals(orderId, text(details, R.id.tv_danhaoright_center_reserve_details));
        assertEquals("待支付", text(details, R.id.tv_ordertype_center_reserve_details));
        click(details, R.id.tv_zhifu_home_center_reserve_details);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(1, pay.getIntExtra("From", 0));
        assertEquals(orderId, ((PayAtOnceEntity) pay.getSerializableExtra("Pay")).getOrderId());

        // The same row is opened again for the cancel, and the right title button becomes visible
        // once cancelling is offered.
        row(rows, 1).performClick();
        Activity again = next(list);
        waitFor(() -> again.findViewById(R.id.iv_title_right).getVisibility() == View.VISIBLE);
        click(again, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_ok).performClick();
        waitForToast("取消成功!");
        assertEquals("已取消", text(again, R.id.tv_ordertype_center_reserve_details));
        // Cancelling restores the slot count, and the list row changes to 已取消.
        assertEquals(before, available("1103", TOMORROW, s.getString("ScheduleCode")));
        waitFor(() -> "已取消".equals(text(row(rows, 1), R.id.tv_ordertype_homecenter_lv)));
    }

    @Test
    public void j28APaidAppointmentCancelledIsRefundedToTheCard() throws Exception {
        loginAsTestUser();
        MainActivity main = launch();
        JSONObject s = schedules("1201", TOMORROW).getJSONObject(0);
        book(s);
        // The balance is read after booking but before paying, so only the payment's effect is
        // measured.
        BigDecimal balance = balance();

        Activity list = myAppointments(main);
        row((ListView) list.findViewById(R.id.lv_activity_an_zhuanjia), 1).performClick();
        Activity details = next(list);
        waitFor(() -> details.findViewById(R.id.tv_zhifu_home_center_reserve_details).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_zhifu_home_center_reserve_details);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity pay = next(details);
        waitForLoading();
        click(pay, R.id.rl_goto_pay_type);
        ListView channels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pay_type);
        // The 社保卡快捷支付 channel is picked by its label rather than by position.
        for (int i = 0; i < channels.getAdapter().getCount(); i++)
            if ("社保卡快捷支付".equals(text(row(channels, i), R.id.tv_item_lv_pay_type))) channels.performItemClick(row(channels, i), i, i);
        click(pay, R.id.tv_pay_goto_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity card = next(pay);
        // The first press sends the SMS code, and its label then counts down, ending in 秒. The
        // test types the recorded code and waits until the button reads 付款. It then types 123456
        // in place of that code before pressing to pay.
        click(card, R.id.tv_send_pay_yanzheng_dialog);
        waitFor(() -> text(card, R.id.tv_send_pay_yanzheng_dialog).endsWith("秒"));
        type(card, R.id.et_yanzhengma_pay_yanzheng_dialog, StubServer.lastSmsCode("13800000000"));
        waitFor(() -> "付款".equals(text(card, R.id.tv_send_pay_yanzheng_dialog)));
        type(card, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        click(card, R.id.tv_send_pay_yanzheng_dialog);
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Activity result = next(card);
        // Payment takes FeeSum from the card balance; for instance, a balance of 100.00 and a fee
        // of 5.00 leave 95.00.
        assertEquals(balance.subtract(new BigDecimal(s.getString("FeeSum"))), balance());

        click(result, R.id.tv_order_details_pay_result);
        Activity paid = next(result);
        // A paid order reads 待就诊. Cancelling it shows 已退费, and both the balance and the slot count
        // return to their values from before the payment.
        waitFor(() -> "待就诊".equals(text(paid, R.id.tv_ordertype_center_reserve_details)));
        click(paid, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_ok).performClick();
        waitForToast("取消成功!");
        assertEquals("已退费", text(paid, R.id.tv_ordertype_center_reserve_details));
        assertEquals(balance, balance());
        assertEquals(s.getInt("AvailableNum"), available("1201", TOMORROW, s.getString("ScheduleCode")));
    }
}
