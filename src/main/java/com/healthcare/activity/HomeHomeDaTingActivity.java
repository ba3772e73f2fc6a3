/*
 * Hosts four tab fragments in the ll_dating_fragment container and shows one at a time, with the
 * matching tab text tinted title_bg. The "TYPE" extra picks the starting tab, and only that
 * fragment is created at launch. ChangeFragment then recolors the tabs through changeTitle and
 * swaps the content through changeBottom. changeBottom creates each other fragment on its first
 * visit, then hides and shows the kept instances after that.
 */
package com.healthcare.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.healthcare.fragment.BaseFragment;
import com.healthcare.fragment.HomeHomeDaiYuFragment;
import com.healthcare.fragment.HomeHomeGongGaoFragment;
import com.healthcare.fragment.HomeHomeZhiNanFragment;
import com.healthcare.fragment.HomeHomeZhengCeFragment;
import com.healthcare.jiankangguanli.R;

/**
 * @describe : 大厅
 */
public class HomeHomeDaTingActivity extends BaseActivity {

    public FragmentManager fragmentManager;

    /**
     * tvCurrent is the highlighted tab. initFragment sets it and changeTitle moves it, and both
     * only ever assign one of the four tab views.
     */
    private TextView tvZhinan, tvZhengce, tvGinggao, tvDaiyu, tvCurrent;
    private int from;

    /**
     * Each fragment field stays null until its tab is first shown. changeBottom uses that null to
     * choose between add and show, and hideFragments uses it to skip.
     */
    private BaseFragment ZhinanFragment, ZhengceFragment, GonggaoFragment, daiyuFragment;
    private BaseFragment currFragment;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_dating);
        // A missing extra gives 1. Only 1, 2 and 3 pick a named tab, so any other value, for
        // example 0 or 4, opens the daiyu fragment.
        from = getIntent().getIntExtra("TYPE", 1);
        System.out.println("类型--" + from);
        // initView must run first, because initFragment copies one of the tab views into tvCurrent
        // and colors it. In the other order, tvCurrent would be null.
        initView();
        initFragment();
        setListener();
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        if (from == 1) {
            ZhinanFragment = new HomeHomeZhiNanFragment();
            currFragment = ZhinanFragment;
            tvCurrent = tvZhinan;
        } else if (from == 2) {
            ZhengceFragment = new HomeHomeZhengCeFragment();
            currFragment = ZhengceFragment;
            tvCurrent = tvZhengce;
        } else if (from == 3) {
            GonggaoFragment = new HomeHomeGongGaoFragment();
            currFragment = GonggaoFragment;
            tvCurrent = tvGinggao;
        } else {
            daiyuFragment = new HomeHomeDaiYuFragment();
            currFragment = daiyuFragment;
            tvCurrent = tvDaiyu;
        }
        // Only the starting fragment is added here. The other three are added by changeBottom when
        // their tabs are first clicked.
        fragmentManager.beginTransaction().add(R.id.ll_dating_fragment, currFragment).commit();
        tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));
    }

    private void setListener() {
    }

    private void initView() {
        tvZhinan = (TextView) findViewById(R.id.tv_zhinan);
        tvZhengce = (TextView) findViewById(R.id.tv_zhengce);
        tvGinggao = (TextView) findViewById(R.id.tv_gonggao);
        tvDaiyu = (TextView) findViewById(R.id.tv_daiyu);

        initTitleOne("医保大厅", true, 0);
    }

    /**
     * 切换fragment
     * @param v
     */
    public void ChangeFragment(View v) {
        System.out.println("切换fragment");
        changeTitle(v);
        changeBottom(v);
    }

    private void changeTitle(View v) {
        // Clicking the tab that is already current, or a view whose id matches none of the four,
        // leaves tvCurrent unchanged.
        if (tvCurrent.getId() != v.getId()) {
            switch (v.getId()) {
                case R.id.tv_zhinan:
                    tvCurrent = tvZhinan;
                    break;
                case R.id.tv_zhengce:
                    tvCurrent = tvZhengce;
                    break;
                case R.id.tv_gonggao:
                    tvCurrent = tvGinggao;
                    break;
                case R.id.tv_daiyu:
                    tvCurrent = tvDaiyu;
                    break;
                default:
                    break;
            }
        }
        // All four tabs are reset before tvCurrent is tinted, so exactly one tab shows title_bg
        // after each click.
        tvZhinan.setTextColor(getResources().getColor(R.color.text_title_normal));
        tvZhengce.setTextColor(getResources().getColor(R.color.text_title_normal));
        tvGinggao.setTextColor(getResources().getColor(R.color.text_title_normal));
        tvDaiyu.setTextColor(getResources().getColor(R.color.text_title_normal));
        tvCurrent.setTextColor(getResources().getColor(R.color.title_bg));


    }

    private void changeBottom(View view) {
        // Hiding every created fragment and then adding or showing the chosen one in the same
        // transaction leaves only that one visible. Clicking the current tab hides and reshows it
        // in one commit, so it stays on screen.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.tv_zhinan:
                // Example: opened with TYPE 2, a click on tv_zhinan hides the zhengce fragment and
                // adds a new zhinan fragment. A later click on tv_zhengce shows the kept zhengce
                // instance instead of rebuilding it.
                if (ZhinanFragment == null) {
                    ZhinanFragment = new HomeHomeZhiNanFragment();
                    transaction.add(R.id.ll_dating_fragment, ZhinanFragment);
                } else {
                    transaction.show(ZhinanFragment);
                }
                break;
            case R.id.tv_zhengce:
                if (ZhengceFragment == null) {
                    ZhengceFragment = new HomeHomeZhengCeFragment();
                    transaction.add(R.id.ll_dating_fragment, ZhengceFragment);
                } else {
                    transaction.show(ZhengceFragment);
                }
                break;
            case R.id.tv_gonggao:
                if (GonggaoFragment == null) {
                    GonggaoFragment = new HomeHomeGongGaoFragment();
                    transaction.add(R.id.ll_dating_fragment, GonggaoFragment);
                } else {
                    transaction.show(GonggaoFragment);
                }
                break;
            case R.id.tv_daiyu:
                if (daiyuFragment == null) {
                    daiyuFragment = new HomeHomeDaiYuFragment();
                    transaction.add(R.id.ll_dating_fragment, daiyuFragment);
                } else {
                    transaction.show(daiyuFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 统一隐藏fragment
     *
     * @param transaction FragmentTranstion事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null fields belong to tabs never opened and were never added, so there is nothing to
        // hide.
        if (ZhinanFragment != null) {
            transaction.hide(ZhinanFragment);
        }
        if (ZhengceFragment != null) {
            transaction.hide(ZhengceFragment);
        }
        if (GonggaoFragment != null) {
            transaction.hide(GonggaoFragment);
        }
        if (daiyuFragment != null) {
            transaction.hide(daiyuFragment);
        }
    }
}
