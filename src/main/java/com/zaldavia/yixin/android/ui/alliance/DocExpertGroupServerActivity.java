/*
 * Lets a doctor create a service in an alliance group through a two-page pager. On page 0 the save
 * button checks the name, tags, price and optional K-coin amount, then moves to page 1. On page 1
 * the same button reads the description and asks whether to open the service now. The answer is
 * sent with the saved fields through the shared engine, and processResult closes the screen on
 * success or shows a message for known error codes. The page field holds the current step, so
 * getContent and save act on whichever page is showing. Tags come back from a separate activity
 * through onActivityResult.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.setting.aboutyixin.SkyHospitalHelpWebActivity;
import com.zaldavia.yixin.android.ui.alliance.doc.adapter.CreateServeAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.KeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocExpertGroupServerActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "DocExpertGroupServerActivity";
    private Button save_btn;
    private String groupID;
    /**
     * Sent both as a request parameter and as the engine's request type. It stays 4 unless the
     * intent's group id is the string "3".
     */
    private int type = 4;
    /**
     * Index of the pager step the save button acts on. It only moves forward to 1, after page 0
     * passes every check, and nothing sets it back to 0.
     */
    private int page = 0;
    private ComViewPager servePager;
    private CreateServeAdapter adapter;
    /**
     * Holds the two page views. getContent, setData and onActivityResult read fields by index, so
     * index 0 must be the basic form and index 1 the description form.
     */
    private List serveViews = new ArrayList();

    // data
    private String name;
    /**
     * Filled by getContent and read later by save and subServer, so page 0 values survive the move
     * to page 1.
     */
    private String content;
    private String price;
    private String kb;
    private String key;

    private CommentTitleLayout title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_activity_expert_group_server);
        getIntentData();
        initView();
        addListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindHandler();
    }

    private void bindHandler() {
        AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
    }

    private void getIntentData() {
        try {
            groupID = getIntent().getStringExtra("eg_id");
            // TextUtils.equals treats a null extra as unequal to "3", so a missing group id keeps
            // type 4.
            if (TextUtils.equals("3", groupID)) {
                type = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        servePager = (ComViewPager) findViewById(R.id.servePager);
        save_btn = (Button) findViewById(R.id.save_btn);
        title = (CommentTitleLayout) findViewById(R.id.cmt_title);
        title.getCenterText().setText("服务设置");
        title.getCenterText().setVisibility(View.VISIBLE);
        title.getRightText().setText("帮助");
        title.getRightText().setVisibility(View.VISIBLE);

    }

    private void addListener() {
        save_btn.setOnClickListener(this);
        title.getRightText().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(DocExpertGroupServerActivity.this, SkyHospitalHelpWebActivity.class).putExtra("number", 9));
            }
        });
    }

    private void setData() {
        serveViews.add(getLayoutInflater().inflate(R.layout.layout_incis, null));
        serveViews.add(getLayoutInflater().inflate(R.layout.layout_server_edit, null));
        adapter = new CreateServeAdapter(this, serveViews);
        servePager.setAdapter(adapter);

        ((View) serveViews.get(0)).findViewById(R.id.addsick_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult does not check request code 1; any result that carries data is
                // treated as tags.
                startActivityForResult(new Intent(DocExpertGroupServerActivity.this, DocEgServeTagsActivity.class), 1);
            }
        });
    }



    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        switch (msg.what) {
            case 306009:
                // Success closes the screen; result codes other than the three listed show
                // nothing.
                if (msg.arg1 == 0) {
                    finish();
                } else if (msg.arg1 == 7007) {
                    CommonUtils.showGlobalToast("此医生联盟还未开启，不能创建服务");
                } else if (msg.arg1 == 7004) {
                    CommonUtils.showGlobalToast("你没有权限操作此服务");
                }else if (msg.arg1 == 7013) {
                    CommonUtils.showGlobalToast("此医生联盟还未开启成员创建服务功能，请联系该联盟创建者打开权限");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                KeyboardUtil.hideKeyboard(this);
                getContent();
                break;

        }
    }

    private void getContent() {
        // Page 0 checks the fields and advances; page 1 reads the description and hands off to
        // save.
        if (page == 0) {
            View view = (View) serveViews.get(page);
            EditText serviceName = (EditText) view.findViewById(R.id.serviceName_ed);
            TextView addsick = (TextView) view.findViewById(R.id.addsick_tv);
            EditText price_ed = (EditText) view.findViewById(R.id.price_ed);
            EditText kb_ed = (EditText) view.findViewById(R.id.kb_ed);

            name = serviceName.getText().toString().trim();
            key = addsick.getText().toString().trim();
            price = price_ed.getText().toString().trim();
            kb = kb_ed.getText().toString().trim();

            // Empty name, tags or price, a non-numeric price, or a non-empty non-numeric K-coin
            // value all give the same prompt.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key) || TextUtils.isEmpty(price)) {
                CommonUtils.showGlobalToast("请完善服务基本信息");
            } else if (!isNumber(price) || (!TextUtils.isEmpty(kb) && !isNumber(kb))) {
                CommonUtils.showGlobalToast("请完善服务基本信息");
            } else if (Double.valueOf(price) >= 1000000) {
                CommonUtils.showGlobalToast("服务价格要小于100万");
            } else if (Double.valueOf(price) < 1) {
                CommonUtils.showGlobalToast("服务价格不能为0");
            } else {
                if (!TextUtils.isEmpty(kb)) {
                    // Example: a price of 50 with kb 3 gives a ratio of 0.06 and is rejected,
                    // while kb 2.5 gives exactly 0.05 and passes. Writing the test as !(rate <=
                    // 0.05) also rejects a NaN ratio.
                    double rate = Double.parseDouble(kb) / Double.parseDouble(price);
                    if (!(rate <= 0.05)){
                        CommonUtils.showGlobalToast("输入的K币值不能超过总金额的5%");
                        return;
                    }
                }
                // Advances only after every check passes; the read values stay in the fields for
                // the final request.
                page = 1;
                servePager.setCurrentItem(page);

            }

        } else if (page == 1) {
            View view = (View) serveViews.get(page);
            EditText editText = (EditText) view.findViewById(R.id.desc_ed);
            content = editText.getText()
                    .toString().trim();
            save();

        }
    }

    /**
     * Anything Double.parseDouble accepts counts as a number, including signs and exponent forms
     * such as "1e3".
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void save() {
        if (page == 1) {
            // Re-checks name and price together with the new description; only content can newly
            // be empty at this point.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content) || TextUtils.isEmpty(price)) {
                CommonUtils.showGlobalToast("请完善信息");
            } else {
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.setTitle("提示");
                dialog.setMessage(
                        "服务已设置完成，联盟内的成员都可以看到你设置的服务。\n"
                                + " 该服务目前尚未推广，你可以征求其他成员的意见并修改，也可以在\"我的服务\"中直接开启服务。");
                // Both buttons submit; they differ only in the st value passed to subServer, 1 to
                // open the service now and 0 to leave it closed.
                dialog.setPositiveButton(
                        "立即开启", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                subServer(1);
                            }
                        });
                dialog.setNegativeButton(
                        "暂不开启", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                subServer(0);
                            }
                        });
                dialog.create().show();
            }
        }
    }

    final void subServer(int subState) {
        // Every value is sent as a string; kb is an empty string when no K-coin amount was
        // entered.
        HashMap params = new HashMap();
        params.put("type", type + "");
        params.put("eg_id", groupID);
        params.put("es_name", name);
        params.put("es_content", content);
        params.put("pr", price);
        params.put("st", subState + "");
        params.put("kb", kb);
        params.put("tags", key);
        showProgressDialog("", "");
        // type goes both into params and into the engine argument.
        AppContext.engine.getExpertGroupServerContent(type, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String str = data.getStringExtra("tags");
            if (!TextUtils.isEmpty(str)) {
                View view = (View) serveViews.get(0);
                TextView addsick = (TextView) view.findViewById(R.id.addsick_tv);
                // Drops the last character of the returned tags, so "A,B," becomes "A,B". The
                // emptiness check above guarantees there is at least one character to drop.
                addsick.setText(str.substring(0, str.length() - 1));
            }
            // Refreshes the pager whenever data is returned, even when the tags are empty.
            adapter.notifyDataSetChanged();
        }

    }
}
