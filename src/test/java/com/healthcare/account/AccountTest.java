/*
 * Exercises the account flows end to end against the stub server: the three registration steps,
 * login and its checks, password reset by SMS code, the personal centre tab for guests and for
 * logged-in users, and the update check from the home tab and from settings. Screens are walked by
 * clicking views and taking the next started activity. Server-side effects are checked by calling
 * ApiRequest directly or by reading StubServer state such as the last SMS code. The GloableEntity
 * session fields are read after each flow to confirm the login state.
 */
package com.healthcare.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.DDHomeCenterMyReaerveActivity;
import com.healthcare.activity.DLLoginActivity;
import com.healthcare.activity.DLRegisterActivity;
import com.healthcare.activity.DLRegisterActivity2;
import com.healthcare.activity.GRHomeHomeZhanghuActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.util.FileUtils;
import com.healthcare.util.UserIofoUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/** J2–J7: register, log in, reset the password, the personal centre tab, settings and the update check. */
public class AccountTest extends AppTestBase {

    /**
     * Clears any newer version a test announced, so later tests do not get the update dialog on
     * launch.
     */
    @After
    public void noUpdate() {
        StubServer.setAppVersion(null, null);
    }

    /**
     * Logs in through the same request the app uses and returns the server's Code field. The reset
     * test expects 0 for the new password and 1 for the old one.
     */
    private static int loginCode(String phone, String password) throws Exception {
        return call(l -> ApiRequest.loginRequest(phone, password, l)).getInt("Code");
    }

    /**
     * Launches the main screen and switches to the personal centre tab. idle() lets the tab switch
     * run before the caller looks up the tab's views.
     */
    private MainActivity centre() {
        MainActivity main = launch();
        main.BottomClick(main.findViewById(R.id.bottom_center));
        idle();
        return main;
    }

    /**
     * Consumes the next started intent of an activity and returns its target class name, so two
     * calls read two different starts.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks a view in the most recently shown dialog, then idles so the click's effects land
     * before the test continues.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void registerBindTheCardAndLogInAutomatically() throws Exception {
        MainActivity main = centre();
        click(main, R.id.center_tv_name);
        Activity login = next(main);
        click(login, R.id.iv_title_right);
        Activity step1 = next(login);
        type(step1, R.id.et_register_phone, "13950000001");
        type(step1, R.id.et_register_pass, "abc123");
        click(step1, R.id.tv_get_code);
        // The countdown label appears only after the code request went out, so waiting for it
        // makes sure the stub server has the SMS code read on the next line.
        waitFor(() -> text(step1.getWindow().getDecorView(), R.id.tv_get_code).endsWith("秒后重新获取"));
        type(step1, R.id.et_register_code, StubServer.lastSmsCode("13950000001"));
        click(step1, R.id.tv_post);
        waitForToast("注册成功");

        Activity step2 = next(step1);
        type(step2, R.id.et_register2_name, "赵六");
        type(step2, R.id.et_register2_zheng, "131002199006064567");
        type(step2, R.id.et_register2_yibao, "131000000004");
        type(step2, R.id.et_register2_pass, "222222");
        type(step2, R.id.et_register2_code, "S0004");
        click(step2, R.id.tv_post);
        waitForToast("绑定成功");

        Activity step3 = next(step2);
        // The right title button of step three ends the flow. The test waits for the activity to
        // finish before reading the session fields it set.
        click(step3, R.id.iv_title_right);
        waitFor(step3::isFinishing);
        assertTrue(GloableEntity.IsLosin);
        assertTrue(GloableEntity.isBindCard);
        assertEquals("131000000004", GloableEntity.allInfoEntity.getSinCardNo());
        assertEquals("赵六", GloableEntity.allInfoEntity.getName());
        // centre() had switched to the centre tab, so seeing the home search field shown again
        // means the flow returned to the home tab.
        assertTrue(main.findViewById(R.id.search_et_home).isShown());
    }

    @Test
    public void skippingTheCardStillLogsInAndClosesStepTwo() throws Exception {
        // Registers the account and saves its credentials locally, then opens step two directly,
        // as if step one had just completed.
        register("13950000004", "skip44");
        UserIofoUtils.SaveRegisterInfo(RuntimeEnvironment.getApplication(), "skip44", "13950000004");
        Activity step2 = start(new Intent(RuntimeEnvironment.getApplication(), DLRegisterActivity2.class));
        click(step2, R.id.tv_tiaoguo);
        Activity step3 = next(step2);
        assertTrue(step3.findViewById(R.id.tv_register3_notice).isClickable());
        // Step two stays open while step three is shown and finishes only once step three closes.
        assertFalse(step2.isFinishing());
        click(step3, R.id.iv_title_right);
        waitFor(step3::isFinishing);
        assertTrue(step2.isFinishing());
        assertTrue(GloableEntity.IsLosin);
        assertFalse(GloableEntity.isBindCard);
    }

    @Test
    public void registrationChecksItsFieldsAndTheAgreement() {
        Activity step1 = start(new Intent(RuntimeEnvironment.getApplication(), DLRegisterActivity.class));
        type(step1, R.id.et_register_phone, "1395000");
        click(step1, R.id.tv_get_code);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_register_phone, "13950000009");
        click(step1, R.id.tv_get_code);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_register_pass, "abc123");
        click(step1, R.id.tv_post);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        // None of the failed checks reached the server, so no SMS code was recorded for this
        // phone.
        assertNull(StubServer.lastSmsCode("13950000009"));

        // Clears the toast record so that the count below sees only toasts from the agreement
        // case.
        ShadowToast.reset();
        type(step1, R.id.et_register_code, "123456");
        // With the agreement icon clicked once, the submit shows no toast and the screen stays
        // open.
        click(step1, R.id.iv_xieyi);
        click(step1, R.id.tv_post);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(step1.isFinishing());
    }

    @Test
    public void logInFromTheCentreShowsTheNickname() {
        MainActivity main = centre();
        click(main, R.id.center_tv_name);
        // peek leaves the intent queued so next() can still start the login screen, and the intent
        // is kept to hand the login result back to the main activity.
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity login = next(main);
        type(login, R.id.et_login_name, "13800000000");
        type(login, R.id.et_login_pass, "123456");
        click(login, R.id.tv_login);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        // Robolectric does not pass results between activities on its own, so the login result is
        // delivered by hand. The centre then shows the phone masked as 138****0000.
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertEquals("138****0000", text(main.getWindow().getDecorView(), R.id.center_tv_name));
        assertTrue(GloableEntity.IsLosin);
        assertEquals("0b1e5f2a-7c3d-4e5f-8a9b-138000000000", UserIofoUtils.getUserAllInfo(main).getPassportId());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // The login screen is opened with from set to 2, while the guest gate of the centre tab
        // sends 1.
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), DLLoginActivity.class).putExtra("from", 2));
        click(login, R.id.tv_login);
        assertEquals("请输入账号信息！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_name, "13800000000");
        click(login, R.id.tv_login);
        assertEquals("登录密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_pass, "654321");
        click(login, R.id.tv_login);
        waitForToast("账号或密码错误");
        assertFalse(GloableEntity.IsLosin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        register("13950000002", "old111");
        MainActivity main = centre();
        click(main, R.id.center_tv_name);
        Activity login = next(main);
        click(login, R.id.tv_forget_pass);
        Activity forget = next(login);
        type(forget, R.id.et_zhaohui_phone, "13950000002");
        type(forget, R.id.et_zhaohui_pass, "new222");
        click(forget, R.id.tv_get_code);
        // Waits for both the recorded code and the countdown, because the code is read from the
        // stub server right after.
        waitFor(() -> StubServer.lastSmsCode("13950000002") != null
                && text(forget.getWindow().getDecorView(), R.id.tv_get_code).endsWith("秒后重新获取"));
        type(forget, R.id.et_zhaohui_code, StubServer.lastSmsCode("13950000002"));
        click(forget, R.id.tv_zhaohui);
        waitForToast("修改成功，请登录");
        assertTrue(forget.isFinishing());
        // The new password now logs in with Code 0, and the old one is refused with 1.
        assertEquals(0, loginCode("13950000002", "new222"));
        assertEquals(1, loginCode("13950000002", "old111"));
    }

    @Test
    public void centreGatesSendAGuestToLogIn() {
        MainActivity main = centre();
        assertEquals("注册/登录", text(main.getWindow().getDecorView(), R.id.center_tv_name));
        // For a guest, this entry opens a dialog whose confirm button starts login with from set
        // to 1.
        click(main, R.id.center_rl_yibao);
        clickDialog(R.id.cancle_ok);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(DLLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("from", -1));
        // The wallet entry shows only the 此功能暂未开放 toast.
        click(main, R.id.center_rl_qianbao);
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void centreEntriesForALoggedInUser() throws Exception {
        loginAsTestUser();
        MainActivity main = centre();
        assertEquals("138****0000", text(main.getWindow().getDecorView(), R.id.center_tv_name));
        // Tapping the name when already logged in only toasts 已登录.
        click(main, R.id.center_tv_name);
        assertEquals("已登录", ShadowToast.getTextOfLatestToast());
        click(main, R.id.center_rl_yibao);
        assertEquals(GRHomeHomeZhanghuActivity.class.getName(), started(main));
        click(main, R.id.center_rl_yuyue);
        assertEquals(DDHomeCenterMyReaerveActivity.class.getName(), started(main));

        // The second half switches to a freshly registered account that has no bound card. For it,
        // the jiaofei entry's dialog starts card binding with Bind set to 1.
        register("13950000003", "pass33");
        loginAs("13950000003", "pass33");
        main = centre();
        click(main, R.id.center_rl_jiaofei);
        clickDialog(R.id.cancle_ok);
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BKHomeCenterBindShebaoActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("Bind", 0));
    }

    /** The one download the test queued (Robolectric's DownloadManager records it; ids count from 0). */
    private static DownloadManager.Request queuedDownload() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // A second queued request would fail here, so the update dialog must queue the download
        // exactly once.
        assertEquals(1, dm.getRequestCount());
        return dm.getRequest(0);
    }

    private static String updateLines() {
        LinearLayout lines = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_update_new);
        StringBuilder sb = new StringBuilder();
        // Joins the text of each line view with a newline, so two notes read back as "1.…\n2.…\n".
        for (int i = 0; i < lines.getChildCount(); i++) sb.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        return sb.toString();
    }

    @Test
    public void homeTabOffersANewerVersionAndDownloadsIt() throws Exception {
        // The notes are separated by ';', and the dialog shows each one as its own numbered line,
        // which updateLines() reads back.
        StubServer.setAppVersion("1.1", "修复已知问题;支持医保支付");
        MainActivity main = launch();
        // The version check runs when the home tab launches, so the test waits until its dialog is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.修复已知问题\n2.支持医保支付\n", updateLines());
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickDialog(R.id.view_update_id_ok);
        assertFalse(dialog.isShowing());
        DownloadManager.Request apk = queuedDownload();
        assertEquals("http://api.healthportal.example/apk/jiankangguanli-1.1.apk", shadowOf(apk).getUri().toString());
        File file = new File(shadowOf(apk).getDestination().getPath());
        // The destination is the apk folder of FileUtils, with a file named after the version,
        // here 1.1.apk.
        assertEquals(new File(FileUtils.SDPATH_apk, "1.1.apk"), file);

        // The system's download, played here: the placeholder APK from the stubs server is not this app, so nothing installs it.
        file.getParentFile().mkdirs();
        // Copies the file from the stub server to the destination, as the download service would.
        // It then broadcasts completion with id 0, the id of the first queued request.
        try (InputStream in = new URL(shadowOf(apk).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertTrue(file.length() > 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheVersionCheckForUpdatesAndLogOut() {
        loginAsTestUser();
        MainActivity main = centre();
        click(main, R.id.center_tv_setting);
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity settings = next(main);
        // The settings screen shows version 1.0. With no newer version announced, the check toasts
        // 已是最新版本!.
        assertEquals("1.0", text(settings.getWindow().getDecorView(), R.id.tv_setting_version));
        click(settings, R.id.rl_setting_update);
        waitForToast("已是最新版本!");

        // Once 2.0 is announced on the stub, the same button opens the update dialog instead.
        StubServer.setAppVersion("2.0", "全新界面");
        click(settings, R.id.rl_setting_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.全新界面\n", updateLines());
        clickDialog(R.id.view_update_id_ok);
        assertEquals("http://api.healthportal.example/apk/jiankangguanli-2.0.apk", shadowOf(queuedDownload()).getUri().toString());

        click(settings, R.id.rl_setting_login_out);
        assertTrue(settings.isFinishing());
        assertFalse(GloableEntity.IsLosin);
        // Logging out stores "-1" as the saved password and clears IsLosin. Handing the settings
        // result back makes the centre show the guest label again.
        assertEquals("-1", UserIofoUtils.getUserAllInfo(settings).getPassword());
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        idle();
        assertEquals("注册/登录", text(main.getWindow().getDecorView(), R.id.center_tv_name));
    }
}
