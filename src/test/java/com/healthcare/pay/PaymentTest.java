/*
 * Tests scan-to-pay and premium payments from start to end: a QR code is fed to the scanner, the
 * merchant screen takes an amount, the payment screen offers channels, and each channel's outcome
 * screen is checked. Before the pay click, the camera frame and the payment SDK classes (PayTask,
 * WXAPIFactory, UPPayAssistEx) are given canned results through static setters. The card channel
 * runs through ZFPayDialogActivity, with an SMS code read from StubServer and then a password
 * typed into the same field. The helpers build on each other: scan() leads to payScreen(),
 * choose() picks a channel, cardDialog() opens the card dialog and enterSmsCode() fills in the
 * code. balance() reads the card balance from the server, so a debit is checked against the
 * server's own figure.
 */
package com.healthcare.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.activity.CaptureActivity;
import com.google.zxing.client.android.camera.CameraFrameSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.healthcare.AppTestBase;
import com.healthcare.activity.CaptureJumpActivity;
import com.healthcare.activity.DDHomeCenterReserveDetatilsActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.ZFGotoPayActivity2;
import com.healthcare.activity.ZFPayDialogActivity;
import com.healthcare.activity.ZFPayMoneyLackActivity;
import com.healthcare.activity.ZFPayResultActivity;
import com.healthcare.http.ApiRequest;
import com.healthcare.jiankangguanli.R;
import com.healthcare.jiankangguanli.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;

import stubserver.StubServer;

/** J30–J33: scan a merchant's code (or a premium), pay it by the social-security card or a payment SDK, the outcome screens. */
public class PaymentTest extends AppTestBase {

    /**
     * The QR payload: the merchant id and name that the scan screen shows and that the login
     * intent carries.
     */
    private static final String QR = "{\"MerchantId\":\"MS01\",\"MerchantName\":\"康泰大药房\"}";
    /**
     * The seeded account's user id, used by balance().
     */
    private static final String USER = "0b1e5f2a-7c3d-4e5f-8a9b-138000000000";

    /** The camera shows a QR code of the text, drawn with zxing's own encoder. */
    private static void showQr(String text) throws Exception {
        // The CHARACTER_SET hint makes the encoder write the non-ASCII merchant name as UTF-8.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] px = new int[240 * 240];
        // The pixels are stored row by row at index y*240+x; dark modules become opaque black and
        // the rest opaque white.
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++) px[y * 240 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        // From then on the scanner's camera source returns this bitmap as its frame.
        CameraFrameSource.setFrame(Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888));
    }

    /** Waits for the activity to start another one, and runs it. */
    private Activity started(Activity from) {
        // The next activity may start only after an asynchronous reply, so the test waits for its
        // intent before running it with next().
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Home → 扫码支付 tile → scanner; logged in with the seeded account. */
    private Activity scan() throws Exception {
        loginAsTestUser();
        Activity main = launch();
        // The code is put in place before the tile is clicked, so the scanner sees it as soon as
        // it opens.
        showQr(QR);
        click(main, R.id.fragment1_rl_zhanghu);
        Activity capture = next(main);
        assertTrue(capture instanceof CaptureActivity);
        return capture;
    }

    /** Scans the merchant's code and asks to pay the amount: the payment screen with its channels loaded. */
    private Activity payScreen(String amount) throws Exception {
        Activity jump = started(scan());
        type(jump, R.id.saoma_input_money, amount);
        click(jump, R.id.saoma_tijiao);
        Activity pay = started(jump);
        // The payment screen loads its channels behind a loading dialog; once the dialog is
        // closed, the channels can be picked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return pay;
    }

    /** Picks the channel by the name that the channel dialog shows. */
    private static void choose(Activity pay, String name) {
        click(pay, R.id.rl_goto_pay_type);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lv_pay_type);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, so channels that are not laid out can still be
            // matched; a name with no match fails with an AssertionError.
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(row, R.id.tv_item_lv_pay_type))) {
                // idle() runs the selection's posted work before the caller goes on.
                lv.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /** The card payment dialog, asking for the SMS code. */
    private Activity cardDialog(Activity pay) {
        // Choosing the card channel and clicking pay starts the card dialog instead of a payment
        // SDK.
        choose(pay, "社保卡快捷支付");
        click(pay, R.id.tv_pay_goto_pay);
        Activity dlg = started(pay);
        assertTrue(dlg instanceof ZFPayDialogActivity);
        return dlg;
    }

    /** Asks for the SMS code and types it: the dialog then asks for the card password. */
    private static void enterSmsCode(Activity dlg) {
        // The same button first sends the SMS code; its label ends in the seconds countdown while
        // it waits.
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        waitFor(() -> text(dlg.getWindow().getDecorView(), R.id.tv_send_pay_yanzheng_dialog).endsWith("秒"));
        // The code is read from the stub's record for the card's phone number; once it is typed,
        // the button changes to the pay label, and the same field is then used for the card
        // password.
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, StubServer.lastSmsCode("13800000000"));
        waitFor(() -> "付款".equals(text(dlg.getWindow().getDecorView(), R.id.tv_send_pay_yanzheng_dialog)));
    }

    private static void installWeChat() {
        // Registers a package under WeChat's package name with the shadow package manager, so the
        // app's check for an installed WeChat succeeds.
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The live balance of the seeded account's card on the server. */
    private static BigDecimal balance() throws Exception {
        // Reads Bkc020 of the first Content entry as a BigDecimal, so debits are compared exactly;
        // BigDecimal.equals also compares scale, so the server must keep two decimals.
        return new BigDecimal(call(l -> ApiRequest.QueryZhanghuInfo(USER, 1, l)).getJSONObject("Data")
                .getJSONArray("Content").getJSONObject(0).getString("Bkc020"));
    }

    private static void assertScanResult(Activity result, String money) {
        assertTrue(result instanceof ZFPayResultActivity);
        assertEquals(View.VISIBLE, result.findViewById(R.id.saoma_pay_result).getVisibility());
        // The amount is shown with a "￥ " prefix and no unit.
        assertEquals("￥ " + money, text(result.getWindow().getDecorView(), R.id.saoma_payresult_money));
        assertEquals("康泰大药房", text(result.getWindow().getDecorView(), R.id.saoma_input_shoukuanfang));
    }

    @Test
    public void j32ScanningAMerchantCodeOpensItsPaymentForTheAmountTyped() throws Exception {
        Activity jump = started(scan());
        assertTrue(jump instanceof CaptureJumpActivity);
        assertEquals("康泰大药房", text(jump.getWindow().getDecorView(), R.id.saoma_input_shoukuanfang));
        // Submitting with no amount only shows a toast.
        click(jump, R.id.saoma_tijiao);
        assertEquals("请输入金额!", ShadowToast.getTextOfLatestToast());

        type(jump, R.id.saoma_input_money, "12.30");
        click(jump, R.id.saoma_tijiao);
        Activity pay = started(jump);
        assertTrue(pay instanceof ZFGotoPayActivity2);
        // The payment screen shows the typed amount, the payee, and an order title made of the
        // scan prefix and the merchant name.
        assertEquals("￥ 12.30 元", text(pay.getWindow().getDecorView(), R.id.tv_money_goto_pay));
        assertEquals("康泰大药房", text(pay.getWindow().getDecorView(), R.id.tv_money_goto_shoukuan));
        assertEquals("扫码支付-康泰大药房", text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_info));
    }

    @Test
    public void j32WithoutLoginTheScanAsksToLogInFirst() throws Exception {
        Activity main = launch();
        showQr(QR);
        click(main, R.id.fragment1_rl_zhanghu);
        Activity capture = next(main);
        // Without a login, the scanner starts login with from set to 5 and passes the merchant's
        // id and name along.
        Intent login = shadowOf(capture).getNextStartedActivity();
        assertEquals(DLLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(5, login.getIntExtra("from", -1));
        assertEquals("MS01", login.getStringExtra("MerchantId"));
        assertEquals("康泰大药房", login.getStringExtra("MerchantName"));
    }

    @Test
    public void j30PayingByTheCardDebitsItAndShowsTheScanResult() throws Exception {
        BigDecimal before = balance();
        Activity pay = payScreen("8.80");
        // The order number is read before paying so it can be matched on the result screen.
        String orderNo = text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_num);
        Activity dlg = cardDialog(pay);
        enterSmsCode(dlg);
        // After the SMS step the same field takes the card password.
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        Activity result = started(dlg);
        assertScanResult(result, "8.80");
        assertEquals(orderNo, text(result.getWindow().getDecorView(), R.id.saoma_input_orderid));
        // The card must be debited by exactly the amount paid.
        assertEquals(before.subtract(new BigDecimal("8.80")), balance());
    }

    @Test
    public void j30APremiumPaidForAnotherByTheCardShowsInTheRecords() throws Exception {
        BigDecimal before = balance();
        loginAsTestUser();
        Activity main = launch();
        click(main, R.id.fragment1_rl_jiaofei);
        Activity records = next(main);
        click(records, R.id.iv_title_right);
        Activity form = next(records);
        type(form, R.id.jiaofei_input_name, "钱小军");
        type(form, R.id.jiaofei_input_senfenzheng, "131002201203036789");
        click(form, R.id.jiaofei_input_post);
        Activity confirm = started(form);
        // Confirming another person's premium opens the same payment screen, marked with From 3
        // and carrying the premium amount.
        click(confirm, R.id.jiaofei_post);
        Activity pay = started(confirm);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, pay.getIntent().getIntExtra("From", 0));
        assertEquals("￥ 380.00 元", text(pay.getWindow().getDecorView(), R.id.tv_money_goto_pay));

        Activity dlg = cardDialog(pay);
        enterSmsCode(dlg);
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        Activity result = started(dlg);
        // A premium payment ends on the premium success text, not on the scan result.
        assertEquals("恭喜您,已缴费成功!", text(result.getWindow().getDecorView(), R.id.tv_pay_result_status));
        assertEquals(before.subtract(new BigDecimal("380.00")), balance());

        // The records screen is opened again from the still-running home activity; the
        // paid-for-others list must now start with the new payer and the current year.
        click(main, R.id.fragment1_rl_jiaofei);
        ListView paid = (ListView) next(main).findViewById(R.id.lv_other);
        waitFor(() -> paid.getAdapter() != null);
        View row = paid.getAdapter().getView(0, null, paid);
        assertEquals("钱小军 缴纳 ", text(row, R.id.home_xiaofei_lv_name));
        assertEquals("所属年份: " + LocalDate.now().getYear(), text(row, R.id.home_xiaofei_lv_time));
    }

    @Test
    public void noChannelChosenAsksForOne() throws Exception {
        Activity pay = payScreen("1.00");
        // Paying with no channel chosen only shows a toast.
        click(pay, R.id.tv_pay_goto_pay);
        assertEquals("选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j31AWrongCardPasswordTellsTheTriesLeftAndTheRightOnePays() throws Exception {
        BigDecimal before = balance();
        Activity pay = payScreen("6.60");
        Activity dlg = cardDialog(pay);
        // Typing into the field before the SMS code has been requested only brings a prompt toast.
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        assertEquals("请先获取验证码!", ShadowToast.getTextOfLatestToast());
        enterSmsCode(dlg);
        assertEquals(StubServer.lastSmsCode("13800000000"), StubServer.lastSmsCode("13900000001"));

        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "000000");
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        // A wrong password opens a common dialog; the test waits until that dialog is showing with
        // its message view.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_common_dialog) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The message gives the tries left, one or two, and the balance stays as it was.
        assertTrue(text(notice.getWindow().getDecorView(), R.id.tv_message_common_dialog)
                .matches("输入密码错误，您还可以输入[12]次，请重新输入"));
        assertEquals(before, balance());
        notice.findViewById(R.id.cancle_ok2).performClick();
        // Closing the notice clears the password field.
        assertEquals("", text(dlg.getWindow().getDecorView(), R.id.et_yanzhengma_pay_yanzheng_dialog));

        Thread.sleep(1000); // the pay button takes one click a second
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        assertScanResult(started(dlg), "6.60");
        assertEquals(before.subtract(new BigDecimal("6.60")), balance());
    }

    @Test
    public void j33WeChatsPaidAnswerShowsTheResultWhoseClosingEndsThePayment() throws Exception {
        installWeChat();
        Activity pay = payScreen("3.30");
        String orderNo = text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_num);
        // A WeChat result of 0 with an empty string is queued, which leads to the paid outcome
        // checked below.
        WXAPIFactory.setNextResult(0, "");
        choose(pay, "微信");
        click(pay, R.id.tv_pay_goto_pay);
        Activity wx = started(pay);
        assertTrue(wx instanceof WXPayEntryActivity);
        waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        // The intent started by WXPayEntryActivity is built into an ActivityController, so the
        // test can destroy the result screen itself.
        ActivityController<ZFPayResultActivity> result = Robolectric.buildActivity(ZFPayResultActivity.class,
                shadowOf(wx).getNextStartedActivity()).setup();
        assertScanResult(result.get(), "3.30");
        assertEquals(orderNo, text(result.get().getWindow().getDecorView(), R.id.saoma_input_orderid));
        assertEquals("支付成功", text(result.get().getWindow().getDecorView(), R.id.tv_title_center));

        // The view button finishes the result screen; destroying it and then idling also finishes
        // the payment screen.
        click(result.get(), R.id.saoma_payresult_chakan);
        assertTrue(result.get().isFinishing());
        result.destroy();
        idle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayAndUnionPayPaidAnswersShowTheScanResultWithTheOrder() throws Exception {
        Activity pay = payScreen("4.40");
        String orderNo = text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_num);
        // Alipay's status "9000" leads to the scan result, and so does UnionPay's "success" for
        // the second order below.
        PayTask.setNextResult("9000");
        choose(pay, "支付宝");
        click(pay, R.id.tv_pay_goto_pay);
        Activity result = started(pay);
        assertScanResult(result, "4.40");
        assertEquals(orderNo, text(result.getWindow().getDecorView(), R.id.saoma_input_orderid));

        pay = payScreen("5.50");
        orderNo = text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_num);
        UPPayAssistEx.setNextResult("success");
        choose(pay, "银联支付");
        click(pay, R.id.tv_pay_goto_pay);
        result = started(pay);
        assertScanResult(result, "5.50");
        assertEquals(orderNo, text(result.getWindow().getDecorView(), R.id.saoma_input_orderid));
    }

    @Test
    public void alipayWeChatAndUnionPayEndUnpaid() throws Exception {
        Activity pay = payScreen("2.20");
        BigDecimal before = balance();
        choose(pay, "微信");
        // Choosing WeChat while it is not installed shows a toast and leaves the channel label
        // unchanged.
        assertEquals("您的手机未安装微信，请选择其它方式支付", ShadowToast.getTextOfLatestToast());
        assertEquals("选择支付方式", text(pay.getWindow().getDecorView(), R.id.tv_money_goto_pay_type));

        choose(pay, "支付宝");
        // No Alipay result is queued in this test, and the payment ends on the unpaid screen with
        // the cancel text; its change button finishes that screen.
        click(pay, R.id.tv_pay_goto_pay);
        Activity lack = started(pay);
        assertTrue(lack instanceof ZFPayMoneyLackActivity);
        assertEquals("用户取消支付!", text(lack.getWindow().getDecorView(), R.id.tv_pay_lack));
        click(lack, R.id.tv_pay_money_lack_change);
        assertTrue(lack.isFinishing());

        choose(pay, "银联支付");
        click(pay, R.id.tv_pay_goto_pay);
        // UnionPay likewise ends on the unpaid screen with its own cancel text.
        assertEquals("支付取消！", text(started(pay).getWindow().getDecorView(), R.id.tv_pay_lack));

        installWeChat();
        choose(pay, "微信");
        click(pay, R.id.tv_pay_goto_pay);
        Activity wx = started(pay);
        assertTrue(wx instanceof WXPayEntryActivity);
        // With WeChat installed and no result queued, the WeChat entry screen goes on to the
        // unpaid screen.
        assertEquals("用户取消支付!", text(started(wx).getWindow().getDecorView(), R.id.tv_pay_lack));
        // A result of -1 goes through the WeChat entry screen to the failure text.
        WXAPIFactory.setNextResult(-1, null);
        click(pay, R.id.tv_pay_goto_pay);
        assertEquals("微信支付失败!", text(started(started(pay)).getWindow().getDecorView(), R.id.tv_pay_lack));
        // None of these attempts may debit the card.
        assertEquals(before, balance());
    }

    @Test
    public void resultScreenOfAnAppointmentLinksItsDetailsAndOfAPremiumCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZFPayResultActivity.class);
        // Started for an appointment (buyWay 1), the details link opens the reservation details
        // with From 1 and the same OrderId.
        Activity result = start(new Intent(i).putExtra("OrderId", "O-1").putExtra("buyWay", 1));
        click(result, R.id.tv_order_details_pay_result);
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(DDHomeCenterReserveDetatilsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("From", -1));
        assertEquals("O-1", details.getStringExtra("OrderId"));

        // Started for a premium (buyWay 3), the screen shows the premium success text and the same
        // link only closes it.
        result = start(new Intent(i).putExtra("OrderId", "O-2").putExtra("buyWay", 3));
        assertEquals("恭喜您,已缴费成功!", text(result.getWindow().getDecorView(), R.id.tv_pay_result_status));
        click(result, R.id.tv_order_details_pay_result);
        assertTrue(result.isFinishing());
    }
}
