/*
 * Hosts the main screen: a bottom bar of five tabs that swaps fragments in one container, plus
 * start-up work: push setup, screen metrics, copying the saved login into global state, and a
 * once-a-day refresh of cached department data. initActivity runs the setup in a fixed order, with
 * initView before initFragment because initFragment reads the views that initView looks up. A tab
 * tap goes through BottomClick, which calls changeBottom for the bar animation and then
 * changeFragment(View) for the fragment swap. The local broadcast receiver and changeFragment(int)
 * let other code pick a tab through that same pair of calls. The fields rl_bottom_now and
 * tv_bottom_now hold the selected tab and are shared between changeBottom and the fade-out
 * animation listener.
 */
package com.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.volley.VolleyError;
import com.healthcare.db.HospitalDepartClass;
import com.healthcare.db.LitepalUtils;
import com.healthcare.fragment.BaseFragment;
import com.healthcare.fragment.HomeCenterFragment;
import com.healthcare.fragment.HomeGouFragment;
import com.healthcare.fragment.HomeHealthFragment;
import com.healthcare.fragment.HomeHomeFragment;
import com.healthcare.fragment.HomeXunFragment;
import com.healthcare.http.ApiListener;
import com.healthcare.http.ApiRequest;
import com.healthcare.http.ApiUtil;
import com.healthcare.http.GloableEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.receiver.ExampleUtil;
import com.healthcare.util.CommonUtils;
import com.healthcare.util.LocalBroadcastUtils;
import com.healthcare.util.Md5Utils;
import com.healthcare.util.UserIofoUtils;
import com.healthcare.views.CB_Toast;

import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last Back press that showed the exit hint. Starting at 0 puts
     * the first press outside the 2000 ms window, so the first press only shows the hint.
     */
    private long exitTime = 0;
    private RelativeLayout rlHome, rlXun;
    private static RelativeLayout rlHealth;
    private ImageView ivAsk;
    private RelativeLayout rl_bottom_now;
    /**
     * One lazily created fragment per tab. Null means that fragment has not been added to the
     * container yet, which both hideFragments and changeFragment(View) rely on.
     */
    private BaseFragment HomeFragmnet, HealthFragment, XunyiFragment, AskFragment, centerFragment;
    private TextView tv_bottom_reserve, tv_bottom_zhuanti, tv_bottom_ask, tvAsk, tv_bottom_center;
    private ImageView iv_bottom_reserve, iv_bottom_zhuanti, iv_bottom_ask, iv_bottom_center;
    /**
     * Fade-in and fade-out sets built in initFragment. The fade-out's end listener is what
     * actually moves the selected icon and label color.
     */
    private AnimationSet animationSet_Up, animationSet_Down;
    private TextView tv_bottom_now;


    public FragmentManager fragmentManager;
    private List<HospitalDepartClass> mListDbDepart;
    /**
     * Key for storing and looking up the department data in the local database. Every query and
     * write in GetStarnandDepartJieKOu uses this same value.
     */
    private String hospitalID = "-1";
    private BaseFragment now_HomeFragment;


    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_main);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A local broadcast with this action lets other code switch tabs. The receiver reads the
        // target tab from GloableEntity.ChangeFragment, not from the intent.
        IntentFilter intentFilter = new IntentFilter(
                "com.healthcare.register.auto.login");
        LocalBroadcastUtils.getInstance(this).registerReceiver(receiver,
                intentFilter);
        registerMessageReceiver();  // used for receive msg
        initAliPush();

        // initView must run before initFragment, which reads rlHome and tv_bottom_reserve to mark
        // the home tab as selected.
        initView();

        initScreen();
        initUserInfo();
        initFragment();

        GetStarnandDepartJieKOu();//科室更新接口，检测科室数据库是否需要更新
    }

    /**
     * 初始化阿里云推送
     */
    private CloudPushService pushService;

    /**
     * Gets the push service, signals app start, then binds the device account. pushService must be
     * assigned here before initAliAccount uses it.
     */
    private void initAliPush() {
        pushService = PushServiceFactory.getCloudPushService();
        pushService.onAppStart();
        System.out.println("阿里云启动成功");
        initAliAccount();
    }

    /**
     * The push account name is the MD5 of the device IMEI, not the IMEI itself. When no IMEI is
     * returned, nothing is bound and no retry is scheduled.
     */
    private void initAliAccount() {
        String imei = CommonUtils.getIMEI(this);
        if (imei != null) {
            imei = Md5Utils.getMD5(imei);
            System.out.println("阿里云账户名称" + imei);
            pushService.bindAccount(imei, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    System.out.println("阿里云推送账户绑定成功");
                }

                @Override
                public void onFailed(String s, String s1) {
                    System.out.println("阿里云推送账户绑定失败");
                    // A retry message is posted to mHandler 60 seconds later (1000 * 60 ms), and
                    // only when the network is connected. A failure while offline schedules
                    // nothing.
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, ""), 1000 * 60);
                    }
                }
            });
        }
    }

    /**
     * Action and extra keys a sender must use for MessageReceiver to react. Of the two keys, only
     * KEY_MESSAGE is read in this class.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    /**
     * Static flag that is true between onResume and onPause. Other code can read it to tell
     * whether this screen is showing.
     */
    public static boolean isForeground = false;
    //接收推送消息
    private MessageReceiver mMessageReceiver;

    /**
     * Registers through the context's registerReceiver, not the local broadcast helper, at
     * system-high priority. onDestroy unregisters the instance stored in mMessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                // The message text is only logged. The user sees a fixed toast rather than the
                // message content.
                String messge = intent.getStringExtra(KEY_MESSAGE);
                System.out.println("接收到推送消息---" + messge);
                CB_Toast.showText(MainActivity.this, "收到消息!");
            }
        }
    }


    /**
     * What code mHandler receives when a failed push account binding is retried.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化屏幕分辨率
     */
    private void initScreen() {
        // The full display size in pixels is copied into global fields for use outside this
        // activity.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        GloableEntity.SCREEN_WIDTH = dm.widthPixels;
        GloableEntity.SCREEN_HEIGH = dm.heightPixels;
    }

    @Override
    protected void onResume() {
        // The foreground flag is set before super.onResume and cleared before super.onPause,
        // mirroring each other.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes both receivers registered in initActivity. Skipping either would leave a
        // registered receiver holding this destroyed activity.
        unregisterReceiver(mMessageReceiver);
        LocalBroadcastUtils.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }


    //刷新科室数据库，从标准版接口获取数据，如果有更新将刷新数据库
    private void GetStarnandDepartJieKOu() {
       /* 原理：请求接口获取科室数据，
       若本地数据库里面没有数据，则存储数据，否则更新数据 */
        if (UserIofoUtils.TodayIsFirst(this)) {
            // On the day's first launch, the department data is fetched whatever is cached.
            // Otherwise it is fetched only when no row for hospitalID exists.
            System.out.println("当天第一次登陆，刷新数据库");
            ApiUtil.getInstance(this).sendRequest(ApiRequest
                    .GetStardandDepartBy(new ApiListener<String>() {
                        @Override
                        public void onResponse(final String response, String tag) {
                            try {
                                // Only Code 0 with a non-empty Data leads to a write. getString
                                // returns "null" for a JSON null, so "null", "" and "[]" all count
                                // as empty, and an empty result never replaces cached data.
                                JSONObject object = new JSONObject(response);
                                int Code = object.getInt("Code");
                                if (Code == 0) {
                                    final String data = object.getString("Data");
                                    if (data != null && !"null".equals(data) && !"".equals(data) && !"[]".equals(data)) {
                                        // The database read and write run on a new thread so this
                                        // response callback is not held up. Nothing waits for the
                                        // thread, so the stored data changes some time after the
                                        // response.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // Inserts a row when none exists for hospitalID, and
                                                // otherwise overwrites the content column of the
                                                // matching rows. Either way the whole response
                                                // string is stored, including Code, not just Data.
                                                List<HospitalDepartClass> hospitalDepartClasses = LitepalUtils.getHospitalDepart(hospitalID);
                                                if (hospitalDepartClasses.size() == 0) {
                                                    System.out.println("存储操作");
                                                    HospitalDepartClass DbClass = new HospitalDepartClass();
                                                    DbClass.setHospitalID(hospitalID);
                                                    DbClass.setContent(response);
                                                    // The day flag is updated only on this worker thread
                                                    // after a write. A failed request, a non-zero Code,
                                                    // empty Data or a parse error leaves the flag
                                                    // untouched.
                                                    boolean save = DbClass.save();
                                                    System.out.println("存储成功" + save);
                                                    //更新当天刷新数据状态。
                                                    UserIofoUtils.UpdateTodayIsFirst(MainActivity.this);

                                                } else {
                                                    System.out.println("更新操作");
                                                    ContentValues values = new ContentValues();
                                                    values.put("content", response);
                                                    // updateAll returns how many rows matched HospitalID
                                                    // = hospitalID and were changed. The count is only
                                                    // logged.
                                                    int updateAll = DataSupport.updateAll(HospitalDepartClass.class, values, "HospitalID = ?", hospitalID);
                                                    System.out.println("涉及到的数据大小---" + updateAll);
                                                    //更新当天刷新数据状态。
                                                    UserIofoUtils.UpdateTodayIsFirst(MainActivity.this);
                                                }

                                            }
                                        }.start();
                                    }
                                }
                            } catch (Exception e) {
                                //数据异常不做操作
                            }

                        }

                        // Network errors are ignored here, just as exceptions from parsing in
                        // onResponse are swallowed by its catch.
                        @Override
                        public void onErrorResponse(VolleyError error, String tag) {
                            //不做操作
                        }
                    }));
        } else {
            //如果不是当天首次登陆，判断数据库是否为空
            mListDbDepart = LitepalUtils.getHospitalDepart(hospitalID);
            // This read runs on the main thread, unlike the writes. The request is sent only when
            // no row exists for hospitalID; otherwise the cache is kept as is.
            if (mListDbDepart.size() == 0) {
                System.out.println("不是第一次登录，数据库无数据");
                // Same request, the same empty-data checks and the same storage as the
                // first-launch branch, including marking the day flag after the write.
                ApiUtil.getInstance(MainActivity.this).sendRequest(ApiRequest
                        .GetStardandDepartBy(new ApiListener<String>() {
                            @Override
                            public void onResponse(final String response, String tag) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    int Code = object.getInt("Code");
                                    if (Code == 0) {
                                        final String data = object.getString("Data");

                                        if (data != null && !"null".equals(data) && !"".equals(data) && !"[]".equals(data)) {
                                            new Thread() {
                                                @Override
                                                public void run() {

                                                    // The table is checked again on the worker thread,
                                                    // so a row saved between the main-thread check and
                                                    // this response is updated rather than duplicated.
                                                    List<HospitalDepartClass> hospitalDepartClasses = LitepalUtils.getHospitalDepart(hospitalID);
                                                    if (hospitalDepartClasses.size() == 0) {
                                                        System.out.println("存储操作");
                                                        HospitalDepartClass DbClass = new HospitalDepartClass();
                                                        DbClass.setHospitalID(hospitalID);
                                                        DbClass.setContent(response);
                                                        boolean save = DbClass.save();
                                                        System.out.println("存储成功" + save);
                                                        //更新当天刷新数据状态。
                                                        UserIofoUtils.UpdateTodayIsFirst(MainActivity.this);

                                                    } else {
                                                        System.out.println("更新操作");
                                                        ContentValues values = new ContentValues();
                                                        values.put("content", response);
                                                        int updateAll = DataSupport.updateAll(HospitalDepartClass.class, values, "HospitalID = ?", hospitalID);
                                                        System.out.println("涉及到的数据大小---" + updateAll);
                                                        //更新当天刷新数据状态。
                                                        UserIofoUtils.UpdateTodayIsFirst(MainActivity.this);
                                                    }


                                                }
                                            }.start();
                                        }
                                    }
                                } catch (Exception e) {
                                    //数据异常不做操作
                                }


                            }

                            @Override
                            public void onErrorResponse(VolleyError error, String tag) {
                                //不做操作
                            }
                        }));


            } else {
                System.out.println("不是第一次登录，数据库有数据");
            }

        }


    }


    //切换Fragment，供Fragment来调用切换Fragment
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals tolerates a null action. Values of ChangeFragment outside 1 to 4
            // are ignored. For example, 2 selects the bottom_wen tab through changeFragment(2).
            if (intent != null
                    && TextUtils.equals(intent.getAction(),
                    "com.healthcare.register.auto.login")) {
                if (GloableEntity.ChangeFragment == 1) {
                    changeFragment(1);
                } else if (GloableEntity.ChangeFragment == 2) {
                    changeFragment(2);
                } else if (GloableEntity.ChangeFragment == 3) {
                    changeFragment(3);
                } else if (GloableEntity.ChangeFragment == 4) {
                    changeFragment(4);
                }
            }
        }
    };


    //切换相应的Fragment对外提供方法；
    public void changeFragment(int index) {
        // Maps 1 to the bottom_ask tab, 2 to bottom_wen, 3 to bottom_zhuanti and 4 to
        // bottom_reserve, and does nothing for any other index. The bar is changed before the
        // fragment, in the same order as BottomClick.
        if (index == 1) {
            changeBottom(rlHealth);
            changeFragment(rlHealth);
        } else if (index == 2) {
            changeBottom(rlAsk);
            changeFragment(rlAsk);
        } else if (index == 3) {
            changeBottom(rlXun);
            changeFragment(rlXun);
        } else if (index == 4) {
            changeBottom(rlHome);
            changeFragment(rlHome);
        }
    }


    /**
     * 判断用户登陆信息，如果有执行自动登陆
     */
    private void initUserInfo() {
        // Loads the saved user record into the global entity. The login state, ids and card flags
        // below are all derived from it.
        GloableEntity.allInfoEntity = UserIofoUtils.getUserAllInfo(this);
        // 如果没有读取到,是null,需要判断
        if ("-1".equals(GloableEntity.allInfoEntity.getPassword()) || GloableEntity.allInfoEntity.getPassword() == null) {
            GloableEntity.IsLosin = false;
        } else {
            System.out.println("成功");
            GloableEntity.IsLosin = true;
            // userId and GuideCode are set only in the logged-in branch. When not logged in, they
            // keep whatever values they held before.
            GloableEntity.userId = GloableEntity.allInfoEntity.getPassportId();
            GloableEntity.GuideCode = GloableEntity.allInfoEntity.getGuidCode();

            System.out.println("登陆成功");
            // The social-security card and visit card flags are copied from the saved record into
            // the global booleans.
            if (GloableEntity.allInfoEntity.isIsBindSinCard()) {
                GloableEntity.isBindCard = true;
                System.out.println("社保卡绑定");
            } else {
                GloableEntity.isBindCard = false;
            }

            if (GloableEntity.allInfoEntity.isIsBindVisitCard()) {
                GloableEntity.IsBindJiuzhenCard = true;
                System.out.println("就诊卡绑定");
                // Only logs the size of the global visit card list; nothing in this class fills
                // that list.
                System.out.println("打开应用就诊卡大小---" + GloableEntity.jiuzhenCardLists.size());
            } else {
                GloableEntity.IsBindJiuzhenCard = false;

            }
        }
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        HomeFragmnet = new HomeHomeFragment();
        // The home fragment is added directly, not through changeFragment(View). This makes it the
        // first fragment in the container, with nothing to hide.
        fragmentManager.beginTransaction().add(R.id.ll_home_main, HomeFragmnet)
                .commit();

        // Marks the home tab as selected to match the fragment just added. changeBottom compares
        // against rl_bottom_now, so tapping home right after start leaves the bar alone.
        rl_bottom_now = rlHome;
        tv_bottom_now = tv_bottom_reserve;
        tv_bottom_now.setTextColor(getResources().getColor(R.color.title_bg));

        animationSet_Up = new AnimationSet(true);
        // Fade-in: slides up from 5% of the view's own height below its place while alpha goes
        // from 0.15 to 1, over 150 ms. The true argument makes both parts share one interpolator.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.05f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.15f, 1.0f);
        animationSet_Up.addAnimation(translateAnimation);
        animationSet_Up.addAnimation(alphaAnimation);
        animationSet_Up.setDuration(150);


        animationSet_Down = new AnimationSet(true);
        // Fade-out: moves down by 5% of the view's height while alpha goes from 1 to 0, also over
        // 150 ms. Its end listener completes the selection.
        TranslateAnimation translateAnimation_down =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.05f);
        AlphaAnimation alphaAnimation_down = new AlphaAnimation(1.0f, 0f);
        animationSet_Down.addAnimation(translateAnimation_down);
        animationSet_Down.addAnimation(alphaAnimation_down);
        animationSet_Down.setDuration(150);
        animationSet_Down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When this runs, tv_bottom_now still points at the previously selected label, so
                // that label gets the unselected color before the switch reassigns it. All five
                // icons are then reset to their unselected images.
                tv_bottom_now.setTextColor(getResources().getColor(R.color.text_bottom));
                iv_bottom_reserve.setImageResource(R.drawable.bottom_reserve_no);
                iv_bottom_zhuanti.setImageResource(R.drawable.bottom_ask_no);
                iv_bottom_ask.setImageResource(R.drawable.bottom_zhuanti_no);
                ivAsk.setImageResource(R.drawable.youyao);
                iv_bottom_center.setImageResource(R.drawable.bottom_my_no);

                // changeBottom has already set rl_bottom_now to the tapped tab, so this picks that
                // tab's label and selected icon and fades it back in. For example, tapping
                // bottom_zhuanti fades that tab out, sets its selected icon, colors
                // tv_bottom_zhuanti and fades it in.
                switch (rl_bottom_now.getId()) {
                    case R.id.bottom_reserve:
                        rl_bottom_now = rlHome;
                        tv_bottom_now = tv_bottom_reserve;
                        iv_bottom_reserve.setImageResource(R.drawable.bottom_reserve_yes);
                        rlHome.startAnimation(animationSet_Up);
                        break;
                    case R.id.bottom_zhuanti:
                        rl_bottom_now = rlXun;
                        tv_bottom_now = tv_bottom_zhuanti;
                        iv_bottom_zhuanti.setImageResource(R.drawable.bottom_ask_yes);
                        rlXun.startAnimation(animationSet_Up);
                        break;
                    case R.id.bottom_ask:
                        rl_bottom_now = rlHealth;
                        tv_bottom_now = tv_bottom_ask;
                        iv_bottom_ask.setImageResource(R.drawable.bottom_zhuan_yes);
                        rlHealth.startAnimation(animationSet_Up);
                        break;
                    case R.id.bottom_wen:
                        rl_bottom_now = rlAsk;
                        tv_bottom_now = tvAsk;
                        ivAsk.setImageResource(R.drawable.gouyaoyes);
                        rlAsk.startAnimation(animationSet_Up);
                        break;
                    case R.id.bottom_center:
                        rl_bottom_now = rlCenter;
                        tv_bottom_now = tv_bottom_center;
                        iv_bottom_center.setImageResource(R.drawable.bottom_my_yes);
                        rlCenter.startAnimation(animationSet_Up);
                        break;
                }
                // Applies the selected color to the label the switch just chose. An id outside the
                // five cases keeps the old label, which is recolored here.
                tv_bottom_now.setTextColor(getResources().getColor(R.color.title_bg));

            }
        });


    }


    /**
     * Layouts for the bottom_wen and bottom_center tabs, assigned in initView like the other
     * three.
     */
    private RelativeLayout rlAsk, rlCenter;

    /**
     * Looks up the five tab layouts, labels and icons by id. changeBottom, changeFragment(View)
     * and the animation listener all switch on these same layout ids.
     */
    private void initView() {
        rlHome = (RelativeLayout) findViewById(R.id.bottom_reserve);
        rlXun = (RelativeLayout) findViewById(R.id.bottom_zhuanti);
        rlHealth = (RelativeLayout) findViewById(R.id.bottom_ask);
        rlAsk = (RelativeLayout) findViewById(R.id.bottom_wen);
        rlCenter = (RelativeLayout) findViewById(R.id.bottom_center);
        rl_bottom_now = rlHome;

        tv_bottom_reserve = (TextView) findViewById(R.id.tv_bottom_reserve);
        tv_bottom_zhuanti = (TextView) findViewById(R.id.tv_bottom_zhuanti);
        tv_bottom_ask = (TextView) findViewById(R.id.tv_bottom_ask);
        tvAsk = (TextView) findViewById(R.id.tv_bottom_wen);
        tv_bottom_center = (TextView) findViewById(R.id.tv_bottom_center);
        tv_bottom_now = tv_bottom_reserve;

        iv_bottom_reserve = (ImageView) findViewById(R.id.iv_bottom_reserve);
        iv_bottom_zhuanti = (ImageView) findViewById(R.id.iv_bottom_zhuanti);
        iv_bottom_ask = (ImageView) findViewById(R.id.iv_bottom_ask);
        ivAsk = (ImageView) findViewById(R.id.iv_bottom_wen);
        iv_bottom_center = (ImageView) findViewById(R.id.iv_bottom_center);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super is skipped and false is returned, so the default back navigation does
        // not run and exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Two presses within 2000 ms leave the app. For example, a press at t=10000 with exitTime
        // 0 gives 10000 > 2000, shows the hint and stores 10000. A press at 11500 gives 1500, so
        // finish(false) and System.exit(0) run.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            CB_Toast.showText(getApplicationContext(),
                    "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish(false);
            System.exit(0);
        }
    }

    /**
     * Public with a single View parameter, the signature Android requires for a layout onClick
     * handler. The bar is changed first, then the fragment.
     */
    public void BottomClick(View v) {

        changeBottom(v);
        changeFragment(v);


    }

    private void changeFragment(View v) {
        // Hides every existing tab fragment, then adds the chosen one on first use or shows the
        // existing instance. The whole change is committed as one transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (v.getId()) {
            case R.id.bottom_reserve:
                if (HomeFragmnet == null) {
                    HomeFragmnet = new HomeHomeFragment();
                    transaction.add(R.id.ll_home_main, HomeFragmnet);
                } else {
                    transaction.show(HomeFragmnet);
                }
                now_HomeFragment = HomeFragmnet;
                break;
            case R.id.bottom_ask:
                if (HealthFragment == null) {
                    HealthFragment = new HomeHealthFragment();
                    transaction.add(R.id.ll_home_main, HealthFragment);
                } else {
                    transaction.show(HealthFragment);
                }
                now_HomeFragment = HealthFragment;
                break;
            case R.id.bottom_zhuanti:
                if (XunyiFragment == null) {
                    XunyiFragment = new HomeXunFragment();
                    transaction.add(R.id.ll_home_main, XunyiFragment);
                } else {
                    transaction.show(XunyiFragment);
                }
                now_HomeFragment = XunyiFragment;
                break;
            case R.id.bottom_wen:

                if (AskFragment == null) {
                    AskFragment = new HomeGouFragment();
                    transaction.add(R.id.ll_home_main, AskFragment);
                } else {
                    transaction.show(AskFragment);
                }
                now_HomeFragment = AskFragment;
                break;
            case R.id.bottom_center:
                // The center tab differs from the others: an existing instance is removed and a
                // new one added. It is rebuilt on every selection instead of being shown again.
                if (centerFragment == null) {
                    centerFragment = new HomeCenterFragment();
                    transaction.add(R.id.ll_home_main, centerFragment);
                } else {
                    transaction.remove(centerFragment);
                    centerFragment = new HomeCenterFragment();
                    transaction.add(R.id.ll_home_main, centerFragment);
                }
                now_HomeFragment = centerFragment;
                break;

        }
        // When ChangeFragment is 4, commitAllowingStateLoss is used. It does not throw if the
        // activity state has already been saved, as commit() would, at the cost of the change
        // possibly being lost on restore.
        if (GloableEntity.ChangeFragment == 4) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

    }

    /**
     * Adds a hide for each tab fragment created so far. Null fragments have never been added and
     * are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (HomeFragmnet != null) {
            transaction.hide(HomeFragmnet);
        }
        if (XunyiFragment != null) {
            transaction.hide(XunyiFragment);
        }
        if (HealthFragment != null) {
            transaction.hide(HealthFragment);
        }
        if (AskFragment != null) {
            transaction.hide(AskFragment);
        }
        if (centerFragment != null) {
            transaction.hide(centerFragment);
        }
    }

    private void changeBottom(View v) {

        // Tapping the already selected tab skips the animation and the edit-text calls.
        // changeFragment(View) still runs afterwards, so the fragment is re-shown and the center
        // fragment is rebuilt.
        if (rl_bottom_now.getId() != v.getId()) {

            // An id outside the five tabs leaves rl_bottom_now unchanged, so the fade-out then
            // runs on the current tab.
            switch (v.getId()) {

                case R.id.bottom_reserve:
                    rl_bottom_now = rlHome;
                    break;
                case R.id.bottom_ask:
                    rl_bottom_now = rlHealth;
                    break;
                case R.id.bottom_zhuanti:
                    rl_bottom_now = rlXun;
                    break;
                case R.id.bottom_wen:
                    rl_bottom_now = rlAsk;
                    break;
                case R.id.bottom_center:
                    rl_bottom_now = rlCenter;
                    break;
            }
            // The fade-out plays on the newly chosen tab, and its end listener finishes the
            // selection. tv_bottom_now is left unchanged here so that the listener can reset the
            // old label.
            rl_bottom_now.startAnimation(animationSet_Down);
            // Static calls into the home and health fragments, made only when their global show
            // flags are set.
            if (GloableEntity.HomeIsShow) {
                HomeHomeFragment.changeEditText();
            }
            if (GloableEntity.HealthIsShow) {
                HomeHealthFragment.changeEditText();
            }

        }

    }

    public interface IndexListener {
        void onIndexListener(String string);
    }

}
