/*
 * Shows a list of thirty identical placeholder rows inside a SpringView. Pulling down inserts a
 * row at the top and pulling up appends one at the bottom. onCreate must run initView before
 * initData, because initData hands the adapter to the ListView that initView looks up. Each
 * listener callback changes the shared list, tells the adapter, and then calls
 * onFinishFreshAndLoad on the SpringView.
 */
package com.healthcare.SpringView;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.healthcare.jiankangguanli.R;

import java.util.ArrayList;
import java.util.List;

public class SpringViewActivity extends Activity implements SpringView.OnFreshListener {
    private SpringView mSpringView;
    private ListView mListView;
    private List<String > mStrings,loadStrings;
    private ArrayAdapter<String> mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_spring);
        initView();
        initData();
    }

    private void initData() {
        mStrings = new ArrayList<String>();
        for (int i=0;i<30;i++){
            mStrings.add("初始数据");
        }
        mAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mStrings);
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        mSpringView = (SpringView) findViewById(R.id.springview);
        mListView = (ListView) findViewById(R.id.lv_springview);
        mSpringView.setType(SpringView.Type.FOLLOW);

        // header
        mSpringView.setHeader(new AliHeader(this, true));

        // footer
        mSpringView.setFooter(new AliFooter(this, false));


        //listener
        mSpringView.setListener(this);
    }


    @Override
    public void onRefresh() {
        // Index 0 pushes the existing rows down; the adapter wraps this same list, so
        // notifyDataSetChanged is enough to redraw it.
        mStrings.add(0,"刷新数据");
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadmore() {
        // Appended at the end of the list, after all earlier rows.
        mStrings.add("加载更多！");
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }
}
