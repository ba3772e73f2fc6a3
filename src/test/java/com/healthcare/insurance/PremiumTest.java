/*
 * Drives the premium records screen opened from the home tile, the form for paying someone else's
 * premium and its confirmation screen, up to the intent that would start payment. reply() builds
 * record replies that tests queue on RECORDS with StubServer.answerNext, which fixes the years
 * shown in the own list and the paid-for-others list. rows() reads row texts straight from the
 * adapter, so rows of a list that has not been laid out or was scrolled away still count, and the
 * pull-to-refresh header and the load-more footer do not. records() is the common entry: log in,
 * launch, click the tile, check the screen type. The paging and refresh tests check that a reply
 * replaces the lists, and that loading more after a failed refresh adds no page twice.
 */
package com.healthcare.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.healthcare.AppTestBase;
import com.healthcare.activity.JFHomeCenterJiaoFeiConfiredActivity;
import com.healthcare.activity.JFHomeCenterJiaoFeiInptuActivity;
import com.healthcare.activity.JFHomeHomeJiaoFeiNewActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.activity.ZFGotoPayActivity2;
import com.healthcare.activity.ZFPayResultActivity;
import com.healthcare.entity.PayAtOnceEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DialogLoading;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stubserver.StubServer;

/** J15 premium records and paying one's own premium, J16 paying someone else's premium, up to the payment screen. */
public class PremiumTest extends AppTestBase {

    /**
     * The server path of the premium records, used both for queuing replies and for matching
     * failures.
     */
    private static final String RECORDS = "/MedicalPay/GetMedicalRecords";

    /** A records reply: own premiums of the years from..to-1, and one paid for 李五 in the year withheld (if any). */
    private static String reply(int from, int to, String withheld) {
        // IntStream.range leaves out `to`: reply(2000, 2010, null) gives ten own records, one for
        // each year 2000 to 2009, and reply(0, 0, null) gives an empty MyRecords array.
        String mine = IntStream.range(from, to).mapToObj(y -> "{\"MyName\":\"张三\",\"MyYear\":\"" + y + "\",\"MyTotal\":\"350.00\"}")
                .collect(Collectors.joining(","));
        // When withheld is null the WithheldRecords array is empty; otherwise it holds exactly one
        // record for that year.
        String others = withheld == null ? "" : "{\"WithheldName\":\"李五\",\"WithheldYear\":\"" + withheld + "\",\"WithheldTotal\":\"380.00\"}";
        return "{\"Code\":0,\"Message\":\"操作成功\",\"Data\":{\"Status\":\"未缴费\",\"MyRecords\":[" + mine + "],\"WithheldRecords\":[" + others + "]}}";
    }

    /** The texts of a view in the list's own rows (header and footer left out). */
    private static List<String> rows(ListView list, int id) {
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // unwrapping it makes index i a data row, so the pull header and the footer are left out.
        ListAdapter ad = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // A null convertView makes the adapter build a new row, and rows without the view id
            // are skipped instead of failing.
            View row = ad.getView(i, null, list);
            if (row.findViewById(id) != null) out.add(text(row, id));
        }
        return out;
    }

    private Activity records() {
        loginAsTestUser();
        MainActivity main = launch();
        click(main, R.id.fragment1_rl_jiaofei);
        Activity a = next(main);
        assertTrue(a instanceof JFHomeHomeJiaoFeiNewActivity);
        return a;
    }

    @Test
    public void recordsListOwnPremiumsAndSubmitOpensOwnConfirmation() {
        Activity a = records();
        // The status and the rows load asynchronously, so the test waits for both before it reads
        // the list.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.jiaofei_status).matches("未缴费|已缴费"));
        waitFor(() -> a.getWindow().getDecorView().findViewById(R.id.home_xiaofei_lv_time) != null);
        ListView list = (ListView) a.findViewById(R.id.lv_activity_an_zhuanjia);
        boolean shown2024 = false;
        // Only laid-out children are scanned; the null check skips the header, which has no year
        // field.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.home_xiaofei_lv_time) != null
                    && text(list.getChildAt(i), R.id.home_xiaofei_lv_time).equals("所属年份: 2024")) {
                shown2024 = true;
                assertEquals("350.00元", text(list.getChildAt(i), R.id.home_xiaofei_lv_money));
            }
        }
        assertTrue(shown2024);
        // at rest the pull header takes no room; a pull refreshes the records and closes it again
        assertEquals(0, list.getChildAt(0).getHeight());
        // Dragging the list down triggers a refresh; afterwards the header's time label shows the
        // just-refreshed text and its height goes back to zero.
        pull(list, 100, 700);
        assertEquals("刚刚", text(list, R.id.pagination_header_time));
        assertEquals(0, list.getChildAt(0).getHeight());

        // Submitting from the records screen opens the confirmation for the user's own premium.
        click(a, R.id.jiaofei_tijiao);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity c = next(a);
        assertTrue(c instanceof JFHomeCenterJiaoFeiConfiredActivity);
        assertEquals("张三", text(c.getWindow().getDecorView(), R.id.jiaofei_name1));
        assertEquals("廊坊市安次区", text(c.getWindow().getDecorView(), R.id.jiaofei_canbaodi1));
        assertEquals("380.00元", text(c.getWindow().getDecorView(), R.id.jiaofei_shebaoka));
        // The year is taken from LocalDate.now, so the test does not depend on a fixed year.
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(c.getWindow().getDecorView(), R.id.tv0_time_jiaofei1));
    }

    @Test
    public void withoutACardTheRecordsAskForOneAndSendNothing() {
        // A freshly registered account has no card bound, so the screen shows its no-card panel
        // and hides the submit button.
        register("13977000015", "abc123");
        loginAs("13977000015", "abc123");
        MainActivity main = launch();
        click(main, R.id.fragment1_rl_jiaofei);
        Activity a = next(main);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_jiaofei_not_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.jiaofei_tijiao).getVisibility());
        // No loading dialog means the screen sent no records request.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogLoading);
    }

    @Test
    public void inputFormAsksForNameThenIdNumber() {
        Activity a = records();
        click(a, R.id.iv_title_right);
        Activity form = next(a);
        assertTrue(form instanceof JFHomeCenterJiaoFeiInptuActivity);
        // The name is checked before the ID number, and neither check starts an activity.
        click(form, R.id.jiaofei_input_post);
        waitForToast("请输入缴费人姓名!");
        type(form, R.id.jiaofei_input_name, "赵小燕");
        click(form, R.id.jiaofei_input_post);
        waitForToast("请输入身份证号!");
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }

    @Test
    public void payForSomeoneElseInTheChosenAreaHandsTheOrderToPayment() {
        Activity a = records();
        click(a, R.id.iv_title_right);
        Activity form = next(a);
        type(form, R.id.jiaofei_input_name, "赵小燕");
        type(form, R.id.jiaofei_input_senfenzheng, "131003201507077890");
        click(form, R.id.jiaofei_input_post);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity c = next(form);
        assertTrue(c instanceof JFHomeCenterJiaoFeiConfiredActivity);

        // Confirming before an area is chosen only shows the prompt toast.
        click(c, R.id.jiaofei_post);
        waitForToast("请选择参保区域!");
        // The area row opens a popup list; the test waits for its two entries and picks position
        // 1, and idle() runs the selection so that the area and its unit show on the confirmation.
        click(c, R.id.rl_jiaofei_canbaodi);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView areas = (ListView) popup.getContentView().findViewById(R.id.lv_selected_spinner);
        waitFor(() -> areas.getChildCount() == 2);
        assertEquals("廊坊市广阳区", text(areas.getChildAt(1), R.id.tv_item_seleted_spinner1));
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        idle();
        assertEquals("廊坊市广阳区", text(c.getWindow().getDecorView(), R.id.jiaofei_canbaodi1));
        assertEquals("广阳区爱民东道社区", text(c.getWindow().getDecorView(), R.id.tv0_danwei_jiaofei1));

        click(c, R.id.jiaofei_post);
        // Confirming starts the payment screen with From set to 3 and the order as the
        // serializable "Pay" extra; the subject ends with a dash and the payer's name.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(ZFGotoPayActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals(3, pay.getIntExtra("From", 0));
        PayAtOnceEntity order = (PayAtOnceEntity) pay.getSerializableExtra("Pay");
        assertEquals("380.00", order.getTotalFee());
        assertEquals("MYB", order.getMerchantId());
        assertTrue(order.getSubject().endsWith("-赵小燕"));

        // the server keeps the pending order: confirming again is answered with the same one
        click(c, R.id.jiaofei_post);
        // getNextStartedActivity consumed the first intent, so this waits for the intent of the
        // second confirmation.
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        PayAtOnceEntity again = (PayAtOnceEntity) shadowOf(c).getNextStartedActivity().getSerializableExtra("Pay");
        assertEquals(order.getOrderId(), again.getOrderId());
    }

    @Test
    public void loadMoreAsksForTheNextPageAlsoAfterAFailedRefresh() {
        // The first reply holds ten own records; later requests get the stub's normal answers.
        StubServer.answerNext(RECORDS, 200, reply(2000, 2010, null));
        Activity a = records();
        ListView list = (ListView) a.findViewById(R.id.lv_activity_an_zhuanjia);
        waitFor(() -> rows(list, R.id.home_xiaofei_lv_time).size() == 10);
        for (int i = 0; i < 2; i++) {
            // The second round first makes a pull refresh fail with a 500, so the load-more after
            // it follows a failed refresh.
            if (i == 1) {
                StubServer.answerNext(RECORDS, 500, "");
                pull(list, 100, 700);
                waitForToast("网络异常,请检查网络状态");
            }
            // Scrolling to the last position lays out the footer, so the click on it can reach it.
            list.setSelection(list.getCount() - 1);
            idle();
            click(a, R.id.pagination_footer_content);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The row count must stay at ten after each load-more, so no page that is already
            // shown is appended again.
            assertEquals(10, rows(list, R.id.home_xiaofei_lv_time).size());
        }
    }

    @Test
    public void refreshesAfterNoRecordsAndAPaymentReloadShowTheNewRecordsWithheldOnesIncluded() {
        // An empty first reply still sets an adapter, which a pull can then refresh.
        StubServer.answerNext(RECORDS, 200, reply(0, 0, null));
        Activity a = records();
        ListView list = (ListView) a.findViewById(R.id.lv_activity_an_zhuanjia);
        waitFor(() -> list.getAdapter() != null);
        StubServer.answerNext(RECORDS, 200, reply(2023, 2024, null));
        pull(list, 100, 700);
        // A refresh after the empty reply must show the newly queued year.
        waitFor(() -> rows(list, R.id.home_xiaofei_lv_time).contains("所属年份: 2023"));

        StubServer.answerNext(RECORDS, 200, reply(2024, 2025, "2024"));
        pull(list, 100, 700);
        ListView paidFor = (ListView) a.findViewById(R.id.lv_other);
        // With a withheld record, the others list gets a row and its section becomes visible.
        waitFor(() -> rows(paidFor, R.id.home_xiaofei_lv_name).contains("李五 缴纳 "));
        assertEquals(View.VISIBLE, a.findViewById(R.id.jiaofei_other).getVisibility());
        // The own list is replaced by the reply, not appended: only the new year is left.
        assertEquals(List.of("所属年份: 2024"), rows(list, R.id.home_xiaofei_lv_time));

        // closing a payment's result screen reloads the records
        StubServer.answerNext(RECORDS, 200, reply(2025, 2026, "2025"));
        // A result screen for buyWay 3, built and then destroyed, makes the records screen reload;
        // both lists then show only the year from the latest reply.
        ActivityController<ZFPayResultActivity> paid = Robolectric.buildActivity(ZFPayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZFPayResultActivity.class).putExtra("buyWay", 3)).setup();
        paid.destroy();
        waitFor(() -> rows(list, R.id.home_xiaofei_lv_time).equals(List.of("所属年份: 2025")));
        assertEquals(List.of("所属年份: 2025"), rows(paidFor, R.id.home_xiaofei_lv_time));
    }
}
