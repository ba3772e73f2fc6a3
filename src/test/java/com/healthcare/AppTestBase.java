/*
 * Base for tests that drive the app under Robolectric against a stub HTTP server in the same JVM.
 * Each test starts with the app's static state cleared, then uses call, register and loginAs to
 * prepare server-side and saved login state through the app's own requests. launch, start and next
 * create activities as the system would, and the click, pull and waitFor helpers move the UI
 * forward by running the main looper. Any reply or UI change must be awaited with waitFor, since
 * requests complete asynchronously.
 */
package com.healthcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.healthcare.activity.MainActivity;
import com.healthcare.db.LoginSuccInfoEntity;
import com.healthcare.entity.JiuzhenCardLists;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.util.FileUtils;
import com.healthcare.util.JsonUtil;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.UserIofoUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubserver.StubServer;

/** Runs the app as its launcher starts it, against the stubs server started in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        // The port comes from the http.proxyPort system property, or 18080 when that is unset.
        StubServer.start(Integer.parseInt(System.getProperty("http.proxyPort", "18080")));
    }

    /** Each test starts as a fresh process would: the app's static singletons and session globals are cleared. */
    @Before
    public void freshProcess() throws Exception {
        // Each entry names a class and a static singleton field; setting it to null by reflection
        // makes the next getInstance build a new object, so nothing leaks between tests.
        for (Object[] f : new Object[][] {{LocalBroadcastUtils.class, "instance"}, {LocalBroadcastManager.class, "mInstance"},
                {ApiUtil.class, "instance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Robolectric's external-storage downloads folder is used so that app file paths stay
        // inside the test's sandbox.
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        FileUtils.SDPATH = downloads + "/HealthCare/";
        FileUtils.SDPATH_apk = downloads + "/HealthCare_Apk/";
        // Session globals are reset to a logged-out state with no cards.
        GloableEntity.IsLosin = false;
        GloableEntity.userId = null;
        GloableEntity.GuideCode = null;
        GloableEntity.isBindCard = false;
        GloableEntity.IsBindJiuzhenCard = false;
        GloableEntity.allInfoEntity = null;
        GloableEntity.jiuzhenCardLists = new ArrayList<JiuzhenCardLists>();
        GloableEntity.currJiuzhenCardID = null;
        GloableEntity.ChangeFragment = 0;
        GloableEntity.HomeIsShow = false;
        GloableEntity.HealthIsShow = false;
    }

    /** Sends one of the app's own requests (ApiRequest) to the stubs server and waits for the reply's JSON. */
    protected static JSONObject call(Function<ApiListener<String>, StringRequest> request) {
        // A one-element array lets the anonymous listener store the reply from inside the
        // callback.
        final String[] reply = new String[1];
        ApiUtil.getInstance(RuntimeEnvironment.getApplication()).sendRequest(request.apply(new ApiListener<String>() {
            @Override
            public void onResponse(String response, String tag) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error, String tag) {
                // Errors are turned into a JSON reply with Code -1, so callers read success and
                // failure the same way.
                reply[0] = "{\"Code\":-1,\"Message\":\"" + error + "\"}";
            }
        }));
        // Replies are delivered on the main looper, so waiting must keep idling it or the listener
        // never runs.
        waitFor(() -> reply[0] != null);
        try {
            return new JSONObject(reply[0]);
        } catch (Exception e) {
            // A reply that is not JSON fails the test with the raw text as the message.
            throw new AssertionError(reply[0], e);
        }
    }

    /** Registers an account of the test's own on the stubs server through its SMS check; returns its PassportId. */
    protected static String register(String phone, String password) {
        // The order matters: request an SMS code, confirm it with the code the stub server
        // recorded for this phone, then register.
        call(l -> ApiRequest.getPhoneRequest(phone, l));
        call(l -> ApiRequest.JudgePhoneRequest(phone, StubServer.lastSmsCode(phone), l));
        JSONObject reply = call(l -> ApiRequest.RegisterPhoneRequest("", password, phone, l));
        // Code 0 is taken as success; a missing Code counts as -1 and fails, with the whole reply
        // as the message.
        assertEquals(reply.toString(), 0, reply.optInt("Code", -1));
        return reply.optString("Data");
    }

    /**
     * Logs in on the stubs server through the app's own request and saves the login as DLLoginActivity does,
     * so that the next launch() restores it (J1). Seeded account: 13800000000 / 123456, social-security card bound.
     */
    protected void loginAs(final String phone, final String password) {
        JSONObject reply = call(l -> ApiRequest.loginRequest(phone, password, l));
        try {
            // The Data object is parsed into the app's login entity and saved with the password,
            // as a real login would.
            LoginSuccInfoEntity entity = (LoginSuccInfoEntity) JsonUtil.getObject(reply.getString("Data"), LoginSuccInfoEntity.class);
            UserIofoUtils.SaveLoginInfo(RuntimeEnvironment.getApplication(), entity, password);
        } catch (Exception e) {
            throw new AssertionError("login failed: " + reply, e);
        }
    }

    protected void loginAsTestUser() {
        loginAs("13800000000", "123456");
    }

    /** MainActivity, created from the manifest's launcher intent. */
    protected MainActivity launch() {
        // The launcher intent comes from the package manager, so the test follows the manifest
        // rather than naming MainActivity directly.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainActivity) start(launcher);
    }

    /** Creates, starts and resumes the activity that an intent names, as the system would. */
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and makes the window visible; idling
            // afterwards runs work the activity posted during those steps.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that `from` started last, now running. */
    protected Activity next(Activity from) {
        // Fails when the activity started nothing, rather than returning null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        return start(intent);
    }

    protected static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies of the stubs server arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 s of wall time, idling the looper before each check and sleeping 20
        // ms between checks so the server threads can reply.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger pulling the view from one height to another. */
    protected static void pull(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // One DOWN at fromY, ten evenly spaced MOVEs and an UP at toY, all at x 10 and 10 ms
        // apart: pulling from 100 to 600 moves through 150, 200, up to 600.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
        // Advances the looper clock by a second so delayed posts and animations started by the
        // release finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void click(Activity a, int id) {
        // performClick runs the listener directly; idling then runs whatever it posted.
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * The text is set without idling: text watchers run at once, but posted work waits for the
     * next idle or waitFor.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of any TextView under root by id, as a plain String.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
