/*
 * Drives the card screens end to end under Robolectric against the stub server: each test makes or
 * logs in an account, opens the bound-card list from the main screen, and types into fields and
 * clicks views on the bind, detail and unbind screens. After each action the tests check three
 * places that must agree: the app's global state in GloableEntity, the "UserLoginInfo" shared
 * preferences, and the server's own card list read directly through post. A screen started for a
 * result does not report back by itself here, so returnResult passes the finished child's result
 * to its parent before the parent's list is checked again.
 */
package com.healthcare.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.healthcare.AppTestBase;
import com.healthcare.activity.BKHomeCenterBindActivity;
import com.healthcare.activity.BKHomeCenterBindJIuzhenActivityNew;
import com.healthcare.activity.BKHomeCenterBindShebaoActivity;
import com.healthcare.activity.BKHomeCenterCardCancleActivity;
import com.healthcare.activity.MainActivity;
import com.healthcare.db.LitepalUtils;
import com.healthcare.entity.HomeBindCard;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.DialogLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** J8–J10, J12: the bound cards, binding a social-security card and a visit card, unbinding. */
public class CardsTest extends AppTestBase {

    /** POSTs a form to the stubs server as the app's host, and returns the reply. */
    private static JSONObject post(String path, String... kv) throws Exception {
        // Builds a URL-encoded form body from alternating key and value arguments; only values are
        // encoded and keys go in as given, so ("PassportId", "a b") gives PassportId=a+b, and an
        // odd argument count fails at kv[k + 1].
        StringBuilder form = new StringBuilder();
        for (int k = 0; k < kv.length; k += 2)
            form.append(k == 0 ? "" : "&").append(kv[k]).append('=').append(URLEncoder.encode(kv[k + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.healthportal.example" + path).openConnection();
        // setDoOutput makes HttpURLConnection send the written body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read only after the body stream is closed; a 4xx or 5xx status makes
        // getInputStream throw, so a failing call fails the test instead of being parsed.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a new account on the server, logs it in as the app saves a login, and returns its PassportId. */
    private String newAccount(String phone) throws Exception {
        // Both calls use the same password; loginAs saves the login the way the app does, so
        // screens opened afterwards act for this account.
        String id = register(phone, "abc123");
        loginAs(phone, "abc123");
        return id;
    }

    private static JSONArray serverCards(String passportId) throws Exception {
        // Asks the server rather than the app, so assertions can prove a bind or unbind reached
        // the backend; the cards are the reply's Data array.
        return post("/Passport/GetCardLists", "PassportId", passportId).getJSONArray("Data");
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // Only a finished child has its final result; receiveResult uses the child's intent to
        // match the request the parent made and replays the code and data into the parent, and
        // idle lets the parent react, for example by reloading its list.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** From the start: 我的 tab, then 绑卡. */
    private BKHomeCenterBindActivity openCards() {
        // launch opens the main screen, bottom_center switches tabs, rl_bind starts the card list,
        // and next returns the activity that last click started.
        MainActivity main = launch();
        click(main, R.id.bottom_center);
        click(main, R.id.rl_bind);
        return (BKHomeCenterBindActivity) next(main);
    }

    private static void clickLatestDialog(int id) {
        // Dialog views are not in the activity's window, so the click goes through the most
        // recently shown dialog; idle runs whatever the click posted.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The app keeps its login and card flags in this private preferences file, so reading it shows
     * what is saved past the current screen.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserLoginInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void boundCardsAreListedAndTheAddDialogOffersTheThreeKinds() throws Exception {
        loginAsTestUser();
        BKHomeCenterBindActivity cards = openCards();
        ListView lv = (ListView) cards.findViewById(R.id.lv_home_bind_activity);
        // The adapter is set only once the card list request returns, so the test waits for it
        // before counting rows.
        waitFor(() -> lv.getAdapter() != null);
        // The fixed test user's PassportId is used to ask the server how many cards it holds, so
        // the row count is compared with the backend and not with a constant.
        int n = serverCards("0b1e5f2a-7c3d-4e5f-8a9b-138000000000").length();
        assertEquals(n, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("社保卡", text(row, R.id.tv_name_homecenter_bind_activity_lv_adapter));
        // Both card kinds are shown masked down to their last four digits, each with its own
        // spacing.
        assertEquals("*****  ****  **** 0001", text(row, R.id.tv_name_hao_bind_activity_lv_adapter));
        row = lv.getAdapter().getView(1, null, lv);
        assertEquals("廊坊市人民医院就诊卡", text(row, R.id.tv_name_homecenter_bind_activity_lv_adapter));
        assertEquals("****  ****  ****  0001", text(row, R.id.tv_name_hao_bind_activity_lv_adapter));

        // Clicking the second row, the visit card, must open the detail screen with From 2 and the
        // card object as the Serializable extra "Card".
        lv.performItemClick(row, 1, 1);
        Intent open = shadowOf(cards).getNextStartedActivity();
        assertEquals(BKHomeCenterCardCancleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("From", 0));
        assertEquals("VC1", ((HomeBindCard) open.getSerializableExtra("Card")).getId());

        // The add dialog is opened again for each choice: rl_bind3 only shows a toast and starts
        // nothing, while rl_bind1 starts the social-security bind form.
        click(cards, R.id.iv_normal_title_right);
        clickLatestDialog(R.id.rl_bind3);
        assertEquals("暂不支持银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cards).getNextStartedActivity());
        click(cards, R.id.iv_normal_title_right);
        clickLatestDialog(R.id.rl_bind1);
        assertEquals(BKHomeCenterBindShebaoActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTileWithoutCardLeadsToBindingTheSocialSecurityCard() throws Exception {
        String id = newAccount("13966000009");
        MainActivity main = launch();
        // A new account has no card, so the home tile shows a prompt whose cancle_ok opens the
        // bind form with Bind 1 as its extra.
        assertFalse(GloableEntity.isBindCard);
        click(main, R.id.fragment1_rl_baoxiao);
        clickLatestDialog(R.id.cancle_ok);
        Activity bind = next(main);
        assertEquals(1, bind.getIntent().getIntExtra("Bind", 0));
        type(bind, R.id.et_register2_name, "赵六");
        type(bind, R.id.et_register2_zheng, "131002199006061111");
        type(bind, R.id.et_register2_yibao, "131000000061");
        type(bind, R.id.et_register2_pass, "616161");
        type(bind, R.id.et_register2_code, "S0061");
        // Standard output is captured while the form is posted so the test can check the app never
        // prints the ID number, card number or SID it was given; the old stream is restored in
        // finally even if the toast never comes.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(bind, R.id.tv_post);
            waitForToast("绑定成功");
        } finally {
            System.setOut(out);
        }
        // The (?m) flag makes ^ match at each line start, so every line the stub server prints
        // itself, marked [stub], is blanked before the search.
        String appLog = log.toString().replaceAll("(?m)^\\[stub\\].*", ""); // the stubs server's own lines are not the app's
        for (String typed : new String[] {"131002199006061111", "131000000061", "S0061"}) assertFalse(appLog, appLog.contains(typed));
        assertTrue(bind.isFinishing());
        // After a successful bind the global flag, the saved flag and card number, the name in
        // allInfoEntity and the server's first card must all agree.
        assertTrue(GloableEntity.isBindCard);
        assertTrue(login().getBoolean("IsBindSinCard", false));
        assertEquals("131000000061", login().getString("SinCardNo", "-1"));
        assertEquals("赵六", GloableEntity.allInfoEntity.getName());
        assertEquals("131000000061", serverCards(id).getJSONObject(0).getString("CardNo"));
    }

    @Test
    public void bindFormSendsNothingWithAnEmptyFieldAndTheServerRefusesAnUnknownCard() throws Exception {
        String id = newAccount("13966000099");
        BKHomeCenterBindActivity cards = openCards();
        waitForToast("您还没有绑定卡");
        click(cards, R.id.iv_normal_title_right);
        clickLatestDialog(R.id.rl_bind1);
        Activity bind = next(cards);
        type(bind, R.id.et_register2_name, "赵六");
        type(bind, R.id.et_register2_zheng, "131002199006061111");
        type(bind, R.id.et_register2_yibao, "131000009999");
        type(bind, R.id.et_register2_pass, "616161");
        // The SID field is still empty, so the form must stop with a toast before any request; the
        // latest dialog not being a loading dialog shows nothing was sent.
        click(bind, R.id.tv_post);
        assertEquals("请输入社保卡SID！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogLoading);

        type(bind, R.id.et_register2_code, "S0061");
        // With every field filled the server refuses the card number; the form stays open and
        // nothing is saved in the app or on the server.
        click(bind, R.id.tv_post);
        waitForToast("社保卡信息有误");
        assertFalse(bind.isFinishing());
        assertFalse(GloableEntity.isBindCard);
        assertEquals(0, serverCards(id).length());
    }

    @Test
    public void visitCardIsBoundForAHospitalFromTheCachedList() throws Exception {
        String id = newAccount("13966000010");
        BKHomeCenterBindActivity cards = openCards();
        waitForToast("您还没有绑定卡");
        click(cards, R.id.iv_normal_title_right);
        clickLatestDialog(R.id.rl_bind2);
        Activity bind = next(cards);
        assertTrue(bind instanceof BKHomeCenterBindJIuzhenActivityNew);
        ListView hospitals = (ListView) bind.findViewById(R.id.lv_home_bind_jiuzhenka);
        waitFor(() -> hospitals.getAdapter() != null);
        // The hospital list comes from the local LitepalUtils cache and counts as complete only
        // when its rows match that cache's size.
        waitFor(() -> LitepalUtils.getHospitals().size() == hospitals.getAdapter().getCount());

        type(bind, R.id.et_centerbind_name, "张三");
        type(bind, R.id.et_centerbind_jiuzhenka, "700000010");
        type(bind, R.id.et_centerbind_zheng, "131002198001011234");
        // Posting with no hospital chosen is refused; tapping the hospital field shows the list
        // layout, and picking row 1 writes that hospital's name into the field.
        click(bind, R.id.tv_post);
        assertEquals("请选择医院！", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.et_hosital_name);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_home_bind_jiuzhen_card).getVisibility());
        hospitals.performItemClick(hospitals.getAdapter().getView(1, null, hospitals), 1, 1);
        assertEquals("廊坊市中医医院", text(bind, R.id.et_hosital_name));
        // answerNext makes the stub server answer the next bind once with a body that is not JSON;
        // the app must treat it as a network error, hide its loading dialog and make the post
        // button clickable again so the retry succeeds.
        StubServer.answerNext("/Passport/BindVisitCard", 200, "<html>");
        click(bind, R.id.tv_post);
        waitForToast("网络异常,请检查网络状态");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bind.findViewById(R.id.tv_post).isClickable());
        click(bind, R.id.tv_post);
        waitForToast("就诊卡绑定成功");

        assertEquals(1, GloableEntity.jiuzhenCardLists.size());
        // The card's hospital id string must equal the int id of cached entry 1, the row picked
        // above, so the id sent came from the cache.
        assertEquals("71", GloableEntity.jiuzhenCardLists.get(0).getHospitalId());
        assertTrue(login().getString("VisitCards", "").contains(GloableEntity.jiuzhenCardLists.get(0).getId()));
        assertEquals("廊坊市中医医院", LitepalUtils.getHospitals().get(1).getName());
        assertEquals(71, LitepalUtils.getHospitals().get(1).getHospitalId());
        // The card list reloads only after the form's result is passed back, and then shows the
        // new visit card first.
        returnResult(cards, bind);
        ListView lv = (ListView) cards.findViewById(R.id.lv_home_bind_activity);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals("廊坊市中医医院就诊卡", text(lv.getAdapter().getView(0, null, lv), R.id.tv_name_homecenter_bind_activity_lv_adapter));
        assertEquals("700000010", serverCards(id).getJSONObject(0).getString("CardNo"));
    }

    @Test
    public void socialSecurityCardIsUnboundAfterItsDetailsAndConfirmation() throws Exception {
        String id = newAccount("13966000012");
        // The card is bound straight on the server, and the account logs in again so the app's
        // saved login includes the bound card before any screen opens.
        post("/Passport/BindSinCard", "account", id, "name", "孙七", "idcard", "131002199207072222",
                "sbkh", "131000000062", "sbkpwd", "626262", "sid", "S0062");
        loginAs("13966000012", "abc123");
        BKHomeCenterBindActivity cards = openCards();
        assertTrue(GloableEntity.isBindCard);
        ListView lv = (ListView) cards.findViewById(R.id.lv_home_bind_activity);
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = next(cards);
        // The detail fields fill in after the screen opens, so the test waits for the card number
        // before reading the name and SID.
        waitFor(() -> "131000000062".equals(text(detail, R.id.tv_cancle_card_33)));
        assertEquals("孙七", text(detail, R.id.tv_cancle_card_11));
        assertEquals("S0062", text(detail, R.id.tv_cancle_card_44));

        click(detail, R.id.iv_title_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否解除社保卡绑定?", text(confirm.getWindow().getDecorView(), R.id.tv_message_common_dialog));
        // cancle_ok2 confirms the unbind, which must clear the global and saved flags, leave
        // SinCardNo reading as the -1 default and empty the server's list.
        clickLatestDialog(R.id.cancle_ok2);
        waitForToast("解绑社保卡成功");
        assertFalse(GloableEntity.isBindCard);
        assertFalse(login().getBoolean("IsBindSinCard", true));
        assertEquals("-1", login().getString("SinCardNo", "-1"));
        assertEquals(0, serverCards(id).length());

        // Once the result reaches the list it reloads and, finding no cards, shows the empty toast
        // and an empty adapter.
        returnResult(cards, detail);
        waitForToast("您还没有绑定卡");
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void visitCardUnbindDropsItFromTheSavedList() throws Exception {
        String id = newAccount("13966000013");
        // The visit card is bound straight on the server; logging in again loads it into
        // jiuzhenCardLists before the list opens.
        post("/Passport/BindVisitCard", "IDCard", "131002198001011234", "Platform", "廊坊市人民医院", "RealName", "张三",
                "hospitid", "70", "passportid", id, "patientCard", "700000013", "PassportType", "1");
        loginAs("13966000013", "abc123");
        BKHomeCenterBindActivity cards = openCards();
        assertEquals(1, GloableEntity.jiuzhenCardLists.size());
        ListView lv = (ListView) cards.findViewById(R.id.lv_home_bind_activity);
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = next(cards);
        waitFor(() -> "廊坊市人民医院".equals(text(detail, R.id.tv_cancle_card_11)));
        assertEquals("700000013", text(detail, R.id.tv_cancle_card_33));

        click(detail, R.id.iv_title_right);
        assertEquals("是否解除廊坊市人民医院就诊卡绑定?",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message_common_dialog));
        // Confirming must remove the card from jiuzhenCardLists, clear IsBindVisitCard, save
        // VisitCards as an empty JSON array, empty the server's list and set result code 2 on the
        // detail screen.
        clickLatestDialog(R.id.cancle_ok2);
        waitForToast("解绑就诊卡成功");
        assertEquals(0, GloableEntity.jiuzhenCardLists.size());
        assertFalse(GloableEntity.IsBindJiuzhenCard);
        assertFalse(login().getBoolean("IsBindVisitCard", true));
        assertEquals("[]", login().getString("VisitCards", ""));
        assertEquals(0, serverCards(id).length());
        assertEquals(2, shadowOf(detail).getResultCode());
    }
}
