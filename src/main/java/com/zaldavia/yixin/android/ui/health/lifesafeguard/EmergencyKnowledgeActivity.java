/*
 * Lists first-aid knowledge entries read from an XML asset. onCreate parses the file into
 * BackupRecord objects kept in knowledgeList, then initView builds a KnowledgeAdapter from that
 * list and attaches an EmergencyKnowledgeItemClickListener built with this activity, so parse has
 * to run first.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BackupRecord;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.adapter.KnowledgeAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 急救知识 的页面 
 */
public class EmergencyKnowledgeActivity extends Activity {
    /**
     * Package-private; null when the asset cannot be opened or read before parsing starts.
     */
    ArrayList knowledgeList;
    private KnowledgeAdapter adapter;
    final String KNOWLEDGE_PATH = "static_data/knowledge.xml";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_layout);
        knowledgeList = parse(KNOWLEDGE_PATH);
        initView();
    }
    
    /**
     * 初始化控件和数据对象
     */
    private void initView() {
    
        ((CommentTitleLayout) findViewById(R.id.ctl_knowledge_title)).getCenterText().setText(R.string.emergency_knowledge);
        ListView lv_story = (ListView) findViewById(R.id.lv_emergency_list);
        adapter = new KnowledgeAdapter(this, knowledgeList);
        lv_story.setAdapter(adapter);
        
        lv_story.setOnItemClickListener(new EmergencyKnowledgeItemClickListener(this));
    }
    
    /**
     * 解析xml文档
     *@param path
     */
    public ArrayList parse(String path) {
    
        // Walks parser events until END_DOCUMENT. A KNOWLEDGE start tag opens a record with TITLE
        // as title and the AT attribute parsed as an int for kind; inside it, IMAGE supplies value
        // from SRC and CONTENT supplies label from its text. The closing KNOWLEDGE tag adds the
        // record and clears it.
        ArrayList list = null;
        BackupRecord curRecord = null;
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(AppContext.context.getResources().getAssets().open(path),
                            "utf-8");
            
            // A fresh parser starts at START_DOCUMENT, which creates the list on the first pass.
            int eventCode = parser.getEventType();
            
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if ("KNOWLEDGE".equals(tagName)) {
                        curRecord = new BackupRecord();
                        curRecord.title = parser.getAttributeValue(null, "TITLE");
                        // AT="3" sets kind to 3; a missing or non-numeric AT ends parsing with
                        // NumberFormatException.
                        curRecord.kind = Integer.parseInt(parser.getAttributeValue(null, "AT"));
                    }
                    else if (curRecord != null) {
                        if ("IMAGE".equals(tagName)) {
                            curRecord.value = parser.getAttributeValue(null, "SRC");
                        }
                        
                        if ("CONTENT".equals(tagName)) {
                            // nextText stops on CONTENT's END_TAG, so the following next() moves
                            // past it.
                            curRecord.label = parser.nextText();
                        }
                        
                    }
                    
                    break;
                case XmlPullParser.END_TAG: {
                    String itemKey = parser.getName();
                    
                    // Requiring curRecord keeps a stray closing tag from adding null.
                    if ("KNOWLEDGE".equals(itemKey) && curRecord != null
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
        catch (NumberFormatException e) {
            // Errors are only printed; entries completed before the error stay in the returned
            // list.
            e.printStackTrace();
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
