/*
 * Lists physical-examination targets loaded from an XML file bundled in the app's assets. onCreate
 * parses the asset into PreserveRecord objects stored in targets, then initView hands that list to
 * a HealthTargetAdapter and attaches a TargetItemClickListener. The listener reads targets
 * directly by the clicked row's position, so it indexes the same list object the adapter was
 * given, and parsing has to finish before initView runs.
 */
package com.zaldavia.yixin.android.ui.health.healthtarget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.adapter.HealthTargetAdapter;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveRecord;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HealthPhysicalTargetActivity extends Activity {
    /**
     * Package-private so TargetItemClickListener can index it; it is null when parse fails before
     * the first parser event is handled.
     */
    ArrayList targets;
    final String TARGETS_PATH = "static_data/physical_target.xml";
    private ListView mListView;
    private HealthTargetAdapter adapter;
    
    public HealthPhysicalTargetActivity() {}
    
    
    @Override
    protected void onCreate(Bundle icicle) {
    
        super.onCreate(icicle);
        setContentView(R.layout.health_physical_target_layout);
        // Runs before initView because the adapter is built from this list.
        targets = parse(TARGETS_PATH);
        initView();
    }
    
    private void initView() {
        ((CommentTitleLayout) findViewById(R.id.rlt_comment_title)).getCenterText().setText(R.string.health_physical_target);
        mListView = (ListView) findViewById(R.id.lv_health_physical);
        adapter = new HealthTargetAdapter(this, targets);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new TargetItemClickListener(this));
    }
    
    /**
     * Builds one record per ITEM element: its TITLE attribute becomes the name, and the text of
     * PROJECT, NOTICE and REFERENCE children becomes type, status and time. A parse or read error
     * is only printed, so the result is whatever was complete at that point, or null if setInput
     * failed.
     */
    private ArrayList parse(String path) {
    
        ArrayList list = null;
        PreserveRecord curRecord = null;
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(
                            AppContext.context.getResources().getAssets().open(path),
                            "utf-8");
            
            // A fresh parser reports START_DOCUMENT first, so the list is created on the first
            // pass of the loop.
            int eventCode = parser.getEventType();
            
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if ("ITEM".equals(tagName)) {
                        curRecord = new PreserveRecord();
                        // Each new ITEM replaces any unfinished record, so one that was never
                        // closed is dropped.
                        curRecord.setName(parser.getAttributeValue(null, "TITLE"));
                    }
                    else if (curRecord != null) {
                        if ("PROJECT".equals(tagName)) {
                            // nextText leaves the parser on this element's END_TAG, so the
                            // following next() moves past it and that END_TAG never reaches the
                            // switch.
                            curRecord.setType(parser.nextText());
                        }
                        
                        if ("NOTICE".equals(tagName)) {
                            curRecord.setStatus(parser.nextText());
                        }
                        
                        if ("REFERENCE".equals(tagName)) {
                            curRecord.setTime(parser.nextText());
                        }
                        
                    }
                    
                    break;
                
                case XmlPullParser.END_TAG: {
                    
                    String itemKey = parser.getName();
                    
                    // Only a closing ITEM commits the record, and clearing curRecord makes child
                    // tags outside any ITEM be ignored.
                    if ("ITEM".equals(itemKey) && curRecord != null
                                    && list != null) {
                        list.add(curRecord);
                        curRecord = null;
                    }
                }
                    break;
                default:
                    break;
                }
                eventCode = parser.next();
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    
}
