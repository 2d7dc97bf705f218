/*
 * Builds a fixed menu of health record sections for the user given by the "uid" extra, pairing
 * each icon in img with the same-index string from the friend_health_record_item array and showing
 * the rows through a SimpleAdapter. Taps go to FriendHealthArchivesItemClickListener, which is
 * given this activity. processResult is empty because this screen sends no requests.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康档案二级页面
 */
public class FriendHealthArchives extends BaseActivity {
    private List healthList;
    private String[] title;
    /**
     * Its length drives the row loop, so the string array needs at least as many entries as img or
     * title[i] throws.
     */
    private int[] img = {R.drawable.health_healthrecords_basic,
            R.drawable.health_healthrecords_doc, R.drawable.health_healthrecords_history,
            R.drawable.health_healthrecords_allergic, R.drawable.health_healthrecords_medicine,
            R.drawable.health_healthrecords_genetic};
    /**
     * Package-visible like uid, intent and force, so classes in this package, such as the click
     * listener, can read them.
     */
    Bundle bd;
    long uid;
    Intent intent;
    int force = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_myclinicrecords_racecord_main);

        title = getResources().getStringArray(R.array.friend_health_record_item);
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.health_mycliniccord_myclinicrecords_title);
        titleLayout.getCenterText().setText(R.string.health_records);
        bd = new Bundle();
        // The launching intent must carry extras; "force" defaults to 0 when absent.
        Bundle bundle = this.getIntent().getExtras();
        uid = bundle.getLong("uid");
        force = bundle.getInt("force", 0);
        healthList = new ArrayList();


        HashMap item;
        for (int i = 0; i < img.length; i++) {
            item = new HashMap();

            // Keys "img" and "title" map in order to my_health_record_img and
            // my_health_record_title in the SimpleAdapter below.
            item.put("img", img[i]);
            item.put("title", title[i]);
            healthList.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, healthList,
                R.layout.health_myclinicrecord_main_item, new String[]{
                "img", "title"}, new int[]{R.id.my_health_record_img,
                R.id.my_health_record_title});
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(simpleAdapter);

        list.setOnItemClickListener(new FriendHealthArchivesItemClickListener(this));

    }

    @Override
    public void processResult(Message message) {

    }

}
