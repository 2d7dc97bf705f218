/*
 * Shows the text and optional image of one time entry, chosen by the index extra, and lets the
 * user save the text as a favorite. onCreate parses the time XML asset into PreserveSetting
 * entries, then initView takes the entry at that index for content and image path. The title bar
 * button opens a list dialog whose item listener calls collectText, which sends an add-favorite
 * request and waits for processResult. The image loader and item listener read the package-visible
 * fields title, content, imgPath and mImageView.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveSetting;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName: TimeAndHealthDetailActivity
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 * @Description: 时辰养生详细页面
 */

public class TimeAndHealthDetailActivity extends BaseActivity {

    /**
     * Title from the intent extra; the item listener puts it before the content in the saved
     * favorite text.
     */
    String title;
    /**
     * Position into timeList; defaults to 0 when the intent has no index extra.
     */
    private int mIndex = 0;
    /**
     * PreserveSetting entries in XML order; null if parsing failed before the start of the
     * document was seen.
     */
    private ArrayList timeList;
    private TextView tvTitle;
    private TextView tvContent;
    ImageView mImageView;
    /**
     * Image path taken from the entry's label and decoded by TimeAndHealthDetailImageLoader.
     */
    String imgPath;
    /**
     * Body text of the selected entry, shown in tvContent and reused when saving to favorites.
     */
    String content;
    /**
     * Created with the activity, so posted runnables run on the looper of the thread that ran this
     * initializer.
     */
    Handler handler = new Handler();
    /**
     * Asset path parsed into timeList during onCreate.
     */
    final String TIME_PATH = "static_data/timeandhealth.xml";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndex = getIntent().getIntExtra("index", 0);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.time_health_detail);
        // Parsing must finish before initView, which indexes timeList at mIndex; an index past the
        // list end throws there.
        timeList = parse(TIME_PATH);
        initView();
    }

    @Override
    protected void onResume() {
        // Hands mUiHandler to FavoriteResponseHandler on every resume, before the base class
        // resume runs.
        FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
        super.onResume();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_time_health_detail);
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.ctl_top);
        titleLayout.getCenterText().setText(title);
        Button btnSave = titleLayout.getActionButton();
        btnSave.setBackgroundResource(R.drawable.title_btn_selector);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setOnClickListener(new TimeAndHealthDetailClickListener(this));
        // The entry's value holds the body text; the same string is kept in content for the
        // favorite.
        content = ((PreserveSetting)timeList.get(mIndex)).getValue();
        tvContent.setText(content);

        mImageView = (ImageView) findViewById(R.id.iv_time_health_detail);
        // The label holds the SRC attribute of the entry's IMAGE tag; an entry without one leaves
        // it empty and the image view is hidden.
        imgPath = ((PreserveSetting)timeList.get(mIndex)).getLabel();
        if (TextUtils.isEmpty(imgPath)) {
            mImageView.setVisibility(View.GONE);
        } else {
            // The decode is posted instead of run inline, so it runs only after initView and
            // onCreate have returned.
            handler.post(new TimeAndHealthDetailImageLoader(this));
        }

    }

    /**
     * Builds a one-item list dialog whose only entry, at position 0, is the add-to-collection item
     * handled by TimeAndHealthDetailItemClickListener.
     */
    final void showSelectDiaog() {
        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(this);
        listDialogBuilder.setTitle(getString(R.string.opera_menu));
        listDialogBuilder.setItems(new String[]{getString(R.string.add_collection)}, new TimeAndHealthDetailItemClickListener(this));
        listDialogBuilder.create().show();
    }

    // Reads the TIME entries (image path and content) from an asset XML file
    public ArrayList parse(String xmlPath) {
        XmlPullParserFactory pullParserFactory;
        ArrayList list = null;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream in = null;
            try {
                in = AppContext.context.getResources().getAssets().open(xmlPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();
            // Entry being filled; non-null only between a TIME start tag and its end tag, so IMAGE
            // or CONTENT tags outside a TIME element are skipped.
            PreserveSetting setting = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT is the parser's first event, so a file with no TIME
                        // elements yields an empty list, not null.
                        list = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("TIME".equals(name)) {
                            setting = new PreserveSetting();
                            // The AT attribute becomes the entry's code.
                            setting.setCode(parser.getAttributeValue(null, "AT"));
                        } else if (setting != null) {
                            if ("IMAGE".equals(name)) {
                                setting.setLabel(parser.getAttributeValue(null, "SRC"));
                            }
                            if ("CONTENT".equals(name)) {
                                // nextText reads the element text and leaves the parser on the
                                // CONTENT end tag, which the END_TAG case then ignores.
                                setting.setValue(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("TIME".equals(parser.getName())) {
                            // Each TIME end tag appends one entry, so a file with two TIME
                            // elements gives a two-element list in document order.
                            if (setting != null && list != null) {
                                list.add(setting);
                                setting = null;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return list;
    }

    public void collectText(String text) {
        // With no network the method returns silently and no progress dialog opens.
        if (CommonUtils.checkNetworkAvailable()) {
            MyFavorites info = new MyFavorites();
            // Type 2 is set on every text saved from this screen.
            info.type = 2;
            info.content = text;
            showProgressDialog(getString(R.string.text_collect_title), getString(R.string.text_collect_msg));
            // The progress dialog opened above stays until processResult closes it when a reply
            // message arrives.
            AppContext.engine.addFavorite(info, 0, 0, 0, "");
        }
    }

    @Override
    public void processResult(Message msg) {
        // The dialog is closed for every message, including those that match no case.
        closeProgressDialog();
        switch (msg.what) {
            // result of adding the text to the favorites
            case 70036:
                // arg1 of 0 counts as success; any other value shows the failure toast.
                if (msg.arg1 == 0) {
                    CommonUtils.showToast(this, getString(R.string.text_collect_success));
                } else {
                    CommonUtils.showToast(this, getString(R.string.text_collect_failure));
                }
                break;
        }
    }
}
