/*
 * Shows the first-aid guide as a ViewPager. Page 0 is a fixed content layout, page 1 is the
 * catalogue list and each later page is a bundled HTML file. onCreate reads the asset
 * catalogue.xml twice: once into CatalogueItem rows for the list, and once into a flat list of
 * every LINK attribute. Those links are deduplicated and turned into asset URLs starting at page
 * 2. GuidePagerAdapter builds the pages on demand: it reads catalogueList and checkedPosition from
 * this activity and writes the list view and its adapter back into it. Pressing back on any HTML
 * page returns to the catalogue.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FirstAidGuideActivity extends Activity {
    ListView mCatalogueListView; // 目录ListView
    ViewPager mViewPager; // 添加不同的布局
    /**
     * Holds the catalogue rows in XML order; it must be filled before the pager adapter is set,
     * because page 1 wraps it.
     */
    ArrayList catalogueList = null; // 初始化获得xml中信息的ArrayList
    CatalogueAdapter mCatalogueListAdapter = null; // 目录adapter
    ArrayList listViews = new ArrayList();
    private ArrayList linkList; // 获得xml的link列表
    /**
     * Holds linkList with repeats removed, keeping first occurrences; the link at index i is shown
     * at pager position i + 2.
     */
    private ArrayList newlinkList;

    // 表示目录的checked位置
    int checkedPosition = 0;
    // 存放path路径的列表
    private ArrayList pagePathList = new ArrayList();
    /**
     * Maps each distinct link to its index in newlinkList; add 2 to get its pager position,
     * because positions 0 and 1 are not HTML pages.
     */
    Map map = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the title bar and the pager.
        setContentView(R.layout.emergency_ctrl_activity_layout);
        initView();
    }

    /**
     * <p>
     * 初始化界面
     * </p>
     */
    private void initView() {
        // 初始化标题
        CommentTitleLayout mTitle = (CommentTitleLayout) this
                .findViewById(R.id.first_aid_guide_ctrl_title_id);
        mTitle.getCenterText().setText(getString(R.string.txt_title_first_aid_guide));
        // 数据读取
        mViewPager = (ViewPager) findViewById(R.id.emergency_ctrl_vpager_id);

        // Must run before the pager adapter is set: GuidePagerAdapter reads catalogueList when it
        // builds page 1, and a null list would fail in CatalogueAdapter.getCount.
        catalogueList = this.loadCatalogueData("static_data/first_aid_guide/catalogue.xml");
        // 获取link列表
        linkList = this.getLink("static_data/first_aid_guide/catalogue.xml");

        // Several entries can link to the same file, so repeats are dropped and each file gets
        // exactly one page.
        newlinkList = singleElement(linkList); // 去重后的link
        // 添加缓存界面
        pagePathList.add("");
        pagePathList.add("");

        // For example, links [a.html, b.html] give map a.html→0 and b.html→1, with
        // .../first_aid_guide/a.html at position 2 and b.html at position 3.
        for (int i = 0; i < newlinkList.size(); i++) {
            String link = (String) newlinkList.get(i);
            map.put(link, i);
            String path = "file:///android_asset/static_data/first_aid_guide/"
                    + link;
            pagePathList.add(path);
        }
        // The adapter keeps this same list object, so the page count is 2 plus the number of
        // distinct links.
        GuidePagerAdapter mGuidePagerAdapter = new GuidePagerAdapter(this,
                FirstAidGuideActivity.this, pagePathList);
        mViewPager.setAdapter(mGuidePagerAdapter);

    }

    // 筛选去重后link集合
    private ArrayList singleElement(ArrayList linkList2) {
        // Keeps the first occurrence of each link and the original order; contains compares with
        // equals, so the scan is quadratic in the number of links. For example, [a, b, a, c] gives
        // [a, b, c].
        ArrayList newLinkList = new ArrayList();
        for (Iterator iterator = linkList2.iterator(); iterator.hasNext();) {
            Object object = iterator.next();
            if (!newLinkList.contains(object)) {
                newLinkList.add(object);
            }
        }
        return newLinkList;
    }

    /**
     * 按返回键返回指定的界面
     */
    @Override
    public void onBackPressed() {
        // From any HTML page (position 2 or more), back jumps to the catalogue at position 1
        // instead of closing; from position 0 or 1 it finishes the activity.
        if (mViewPager.getCurrentItem() > 1) {
            mViewPager.setCurrentItem(1);
        } else {
            FirstAidGuideActivity.this.finish();
        }
    }

    /**
     * 获取链接列表
     * 
     * @return 链接列表
     */
    private ArrayList getLink(String url) {
        // Resets the linkList field itself, so the field and the return value are the same list.
        linkList = new ArrayList();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        Document doc;
        try {
            db = dbf.newDocumentBuilder();
            // Opens the file from the APK assets; a missing file raises IOException, which is
            // caught below.
            doc = db.parse(getResources().getAssets().open(url));
            Element rootElm = doc.getDocumentElement();

            // getElementsByTagName matches TITLE case-sensitively and at any depth, in document
            // order, while the child checks below upper-case the node name and so also accept,
            // say, subtitle.
            NodeList TITLE = rootElm.getElementsByTagName("TITLE");
            for (int i = 0; i < TITLE.getLength(); i++) {
                CatalogueItem item = new CatalogueItem(this);
                // Every element read here needs a LINK attribute: getNamedItem returns null when
                // it is absent, getNodeValue then throws NullPointerException, and that is not
                // caught here.
                item.link = TITLE.item(i).getAttributes().getNamedItem("LINK")
                        .getNodeValue();
                linkList.add(item.link);

                // Links are added in this order: the TITLE's own link, then for each SUBTITLE its
                // link, its SUBLINKs, then its MINTITLEs each followed by their MINLINKs, and
                // finally the TITLE's TOPLINKs. For example, TITLE a holding SUBTITLE b (with
                // SUBLINK c, and MINTITLE d holding MINLINK e) and TOPLINK f gives a, b, c, d, e,
                // f.
                if (TITLE.item(i).hasChildNodes()) {
                    NodeList subTitleList = TITLE.item(i).getChildNodes();
                    for (int j = 0; j < subTitleList.getLength(); j++) {
                        if (subTitleList.item(j).getNodeName().toUpperCase()
                                .equals("SUBTITLE")) {
                            CatalogueItem subItem = new CatalogueItem(this);
                            subItem.link = subTitleList.item(j).getAttributes()
                                    .getNamedItem("LINK").getNodeValue();
                            linkList.add(subItem.link);

                            if (subTitleList.item(j).hasChildNodes()) {
                                NodeList subLinkList = subTitleList.item(j)
                                        .getChildNodes();
                                // This first pass takes only SUBLINK children, so every SUBLINK
                                // comes before any MINTITLE link, even when the two are
                                // interleaved in the XML.
                                for (int k = 0; k < subLinkList.getLength(); k++) {
                                    if (subLinkList.item(k).getNodeName()
                                            .toUpperCase().equals("SUBLINK")) {
                                        subItem.link = subLinkList.item(k)
                                                .getAttributes()
                                                .getNamedItem("LINK")
                                                .getNodeValue();
                                        linkList.add(subItem.link);
                                    }

                                }
                                // This second pass takes MINTITLE links, each followed at once by
                                // its own MINLINK children.
                                for (int k = 0; k < subLinkList.getLength(); k++) {
                                    if (subLinkList.item(k).getNodeName()
                                            .toUpperCase().equals("MINTITLE")) {
                                        CatalogueItem minItem = new CatalogueItem(this);
                                        minItem.link = subLinkList.item(k)
                                                .getAttributes()
                                                .getNamedItem("LINK")
                                                .getNodeValue();
                                        linkList.add(minItem.link);
                                        if (subLinkList.item(k).hasChildNodes()) {
                                            NodeList minLinkList = subLinkList
                                                    .item(k).getChildNodes();
                                            for (int m = 0; m < minLinkList
                                                    .getLength(); m++) {
                                                if (minLinkList.item(m)
                                                        .getNodeName()
                                                        .toUpperCase()
                                                        .equals("MINLINK")) {
                                                    minItem.link = minLinkList
                                                            .item(m)
                                                            .getAttributes()
                                                            .getNamedItem(
                                                                    "LINK")
                                                            .getNodeValue();
                                                    linkList.add(minItem.link);
                                                }

                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }

                    // TOPLINK children are gathered only after all SUBTITLEs, so they land at the
                    // end of this TITLE's links wherever they sit in the XML.
                    for (int j = 0; j < subTitleList.getLength(); j++) {
                        if (subTitleList.item(j).getNodeName().toUpperCase()
                                .equals("TOPLINK")) {
                            item.link = subTitleList.item(j).getAttributes()
                                    .getNamedItem("LINK").getNodeValue();
                            linkList.add(item.link);

                        }

                    }

                }
            }

        } catch (ParserConfigurationException e) {
            // Each of these failures happens before the loop adds anything, so the caller gets an
            // empty list and the pager shows only its two fixed pages.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return linkList;

    }

    /**
     * 载入目录数据
     * 
     */
    private ArrayList loadCatalogueData(String url) {
        // Resets the catalogueList field, which is also the list this method returns.
        catalogueList = new ArrayList();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        Document doc;
        try {
            db = dbf.newDocumentBuilder();
            doc = db.parse(this.getAssets().open(url));

            Element rootElm = doc.getDocumentElement();
            // Only TITLE, SUBTITLE and MINTITLE become rows, in the order: title, then each
            // subtitle followed by its mintitles. SUBLINK, MINLINK and TOPLINK add pages but no
            // rows.
            NodeList TITLE = rootElm.getElementsByTagName("TITLE");
            for (int i = 0; i < TITLE.getLength(); i++) {
                CatalogueItem item = new CatalogueItem(this);
                // Each row element needs TEXT, LINK and LEVEL attributes; a missing one makes
                // getNamedItem return null and getNodeValue throw.
                item.title = TITLE.item(i).getAttributes()
                        .getNamedItem("TEXT").getNodeValue();
                item.link = TITLE.item(i).getAttributes().getNamedItem("LINK")
                        .getNodeValue();
                // Kept as a string; CatalogueAdapter compares it with "1" and "2" to choose the
                // indent.
                item.level = TITLE.item(i).getAttributes()
                        .getNamedItem("LEVEL").getNodeValue();
                catalogueList.add(item);

                if (TITLE.item(i).hasChildNodes()) {
                    NodeList subTitleList = TITLE.item(i).getChildNodes();
                    for (int j = 0; j < subTitleList.getLength(); j++) {
                        if (subTitleList.item(j).getNodeName().toUpperCase()
                                .equals("SUBTITLE")) {
                            CatalogueItem subItem = new CatalogueItem(this);
                            subItem.title = subTitleList.item(j)
                                    .getAttributes().getNamedItem("TEXT")
                                    .getNodeValue();
                            subItem.link = subTitleList.item(j).getAttributes()
                                    .getNamedItem("LINK").getNodeValue();
                            subItem.level = subTitleList.item(j)
                                    .getAttributes().getNamedItem("LEVEL")
                                    .getNodeValue();
                            catalogueList.add(subItem);
                            // 如果是子文件中还包含mintitle的话
                            if (subTitleList.item(j).hasChildNodes()) {
                                NodeList subLinkList = subTitleList.item(j)
                                        .getChildNodes();
                                // MINTITLE is looked for only among a SUBTITLE's direct children,
                                // so a MINTITLE placed directly under a TITLE gets no row.
                                for (int k = 0; k < subLinkList.getLength(); k++) {
                                    if (subLinkList.item(k).getNodeName()
                                            .toUpperCase().equals("MINTITLE")) {
                                        CatalogueItem minItem = new CatalogueItem(this);
                                        minItem.title = subLinkList.item(k)
                                                .getAttributes()
                                                .getNamedItem("TEXT")
                                                .getNodeValue();
                                        minItem.link = subLinkList.item(k)
                                                .getAttributes()
                                                .getNamedItem("LINK")
                                                .getNodeValue();
                                        minItem.level = subLinkList.item(k)
                                                .getAttributes()
                                                .getNamedItem("LEVEL")
                                                .getNodeValue();
                                        catalogueList.add(minItem);
                                    }

                                }

                            }

                        }
                    }
                }

            }

        } catch (ParserConfigurationException e) {
            // A failed open or parse leaves this list empty, so the catalogue page shows no rows.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return catalogueList;
    }

}
