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
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.activity.CaptureActivity;
import com.google.zxing.client.android.camera.CameraFrameSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.healthcare.AppTestBase;
import com.healthcare.activity.CaptureJumpActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.ZFGotoPayActivity2;
import com.healthcare.activity.ZFPayDialogActivity;
import com.healthcare.activity.ZFPayMoneyLackActivity;
import com.healthcare.activity.ZFPayResultActivity;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.jiankangguanli.R;
import com.healthcare.jiankangguanli.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** J30–J33: scan a merchant's code, pay it by the social-security card or a payment SDK, the outcome screens. */
public class PaymentTest extends AppTestBase {

    private static final String QR = "{\"MerchantId\":\"MS01\",\"MerchantName\":\"康泰大药房\"}";
    private static final String USER = "0b1e5f2a-7c3d-4e5f-8a9b-138000000000";

    /** The camera shows a QR code of the text, drawn with zxing's own encoder. */
    private static void showQr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] px = new int[240 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++) px[y * 240 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        CameraFrameSource.setFrame(Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888));
    }

    /** Waits for the activity to start another one, and runs it. */
    private Activity started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Home → 扫码支付 tile → scanner; logged in with the seeded account. */
    private Activity scan() throws Exception {
        loginAsTestUser();
        Activity main = launch();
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
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return pay;
    }

    /** Picks the channel by the name that the channel dialog shows. */
    private static void choose(Activity pay, String name) {
        click(pay, R.id.rl_goto_pay_type);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lv_pay_type);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(row, R.id.tv_item_lv_pay_type))) {
                lv.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /** The card payment dialog after the SMS code: it now asks for the card password. */
    private Activity cardDialog(Activity pay) {
        choose(pay, "社保卡快捷支付");
        click(pay, R.id.tv_pay_goto_pay);
        Activity dlg = started(pay);
        assertTrue(dlg instanceof ZFPayDialogActivity);
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        waitFor(() -> text(dlg.getWindow().getDecorView(), R.id.tv_send_pay_yanzheng_dialog).endsWith("秒"));
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, StubServer.lastSmsCode("13800000000"));
        waitFor(() -> "付款".equals(text(dlg.getWindow().getDecorView(), R.id.tv_send_pay_yanzheng_dialog)));
        return dlg;
    }

    /** The live balance of the seeded account's card on the server. */
    private static BigDecimal balance() throws Exception {
        final String[] reply = new String[1];
        ApiUtil.getInstance(RuntimeEnvironment.getApplication()).sendRequest(ApiRequest.QueryZhanghuInfo(USER, 1,
                new ApiListener<String>() {
                    @Override
                    public void onResponse(String response, String tag) {
                        reply[0] = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error, String tag) {
                        reply[0] = "error";
                    }
                }));
        waitFor(() -> reply[0] != null);
        return new BigDecimal(new JSONObject(reply[0]).getJSONObject("Data").getJSONArray("Content")
                .getJSONObject(0).getString("Bkc020"));
    }

    private static void assertScanResult(Activity result, String money) {
        assertTrue(result instanceof ZFPayResultActivity);
        assertEquals(View.VISIBLE, result.findViewById(R.id.saoma_pay_result).getVisibility());
        assertEquals("￥ " + money, text(result.getWindow().getDecorView(), R.id.saoma_payresult_money));
        assertEquals("康泰大药房", text(result.getWindow().getDecorView(), R.id.saoma_input_shoukuanfang));
    }

    @Test
    public void j32ScanningAMerchantCodeOpensItsPaymentForTheAmountTyped() throws Exception {
        Activity jump = started(scan());
        assertTrue(jump instanceof CaptureJumpActivity);
        assertEquals("康泰大药房", text(jump.getWindow().getDecorView(), R.id.saoma_input_shoukuanfang));
        click(jump, R.id.saoma_tijiao);
        assertEquals("请输入金额!", ShadowToast.getTextOfLatestToast());

        type(jump, R.id.saoma_input_money, "12.30");
        click(jump, R.id.saoma_tijiao);
        Activity pay = started(jump);
        assertTrue(pay instanceof ZFGotoPayActivity2);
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
        String orderNo = text(pay.getWindow().getDecorView(), R.id.tv_money_goto_order_num);
        Activity dlg = cardDialog(pay);
        type(dlg, R.id.et_yanzhengma_pay_yanzheng_dialog, "123456");
        click(dlg, R.id.tv_send_pay_yanzheng_dialog);
        Activity result = started(dlg);
        assertScanResult(result, "8.80");
        assertEquals(orderNo, text(result.getWindow().getDecorView(), R.id.saoma_input_orderid));
        assertEquals(before.subtract(new BigDecimal("8.80")), balance());
    }

    @Test
    public void noChannelChosenAsksForOne() throws Exception {
        Activity pay = payScreen("1.00");
        click(pay, R.id.tv_pay_goto_pay);
        assertEquals("选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
