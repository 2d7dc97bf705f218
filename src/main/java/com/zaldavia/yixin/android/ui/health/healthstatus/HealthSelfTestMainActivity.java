/*
 * Self-test entry screen. It pairs each icon in img with the title at the same index of the
 * health_recommend_item string array and shows each pair as a ListView row through a
 * SimpleAdapter. Row taps go to a SelfTestItemClickListener; onClick and processResult have empty
 * bodies.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthSelfTestMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The row count comes from this array, so the string array must hold at least as many titles
     * or title[i] throws ArrayIndexOutOfBoundsException. Any extra titles are ignored.
     */
    private int[] img = {
            R.drawable.health_test_main_psychological, R.drawable.health_test_main_sub_health
    };
    private String[] title;
    private List healthList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_test_main);

        title = this.getResources().getStringArray(R.array.health_recommend_item);

        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.mTlytHealthtest);
        titleLayout.getCenterText().setText(R.string.health_status_self_test);

        healthList = new ArrayList();
        for (int i = 0; i < img.length; i++) {
            // These map keys must match the from-array given to SimpleAdapter, which binds "img"
            // to the icon view and "title" to the title view by position.
            HashMap map = new HashMap();
            map.put("img", img[i]);
            map.put("title", title[i]);
            healthList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, healthList, R.layout.self_test_enter_item,
                new String[] {
                        "img", "title"
                }, new int[] {
                        R.id.mIvSelfTestEntryIcon, R.id.mTvSelfTestEntryTitle
                });
        ListView HealthListview = (ListView) findViewById(R.id.mLvSelfTestList);
        HealthListview.setAdapter(adapter);
        HealthListview.setOnItemClickListener(new SelfTestItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void processResult(Message msg) {
    }
}
