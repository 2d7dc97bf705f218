/*
 * Shows one season's summary, picture and list of tips, taken from a bundled XML asset read with
 * dom4j. onCreate reads the title, imgId and one-based seasonIndex extras, parses the whole asset
 * into seasonList, then initViewAndListener picks entry seasonIndex - 1 for the summary and for
 * the items given to SeasonItemAdapter. Row taps go to SeasonAndHealthItemClickListener.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.adapter.SeasonItemAdapter;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveList;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveTip;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SeasonAndHealthActivity extends Activity {
	private String title;

	private int imgId;// 季节图片

	private TextView tvSeason, tvSummary;

	private ImageView mImageView;
	
	int seasonIndex ;// 季节序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		imgId = getIntent().getIntExtra("imgId", 0);
		// One-based: the default 1 selects the first SEASON element, and the asset must hold at
		// least seasonIndex SEASON entries.
		seasonIndex = getIntent().getIntExtra("seasonIndex", 1);
		setContentView(R.layout.health_preserve_season);
		seasonList = parse(SEASON_PATH);
		initViewAndListener();
	}

	private void initViewAndListener() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_season_list_title);
		layout.getCenterText().setText(title);
		tvSummary = (TextView)findViewById(R.id.tv_description);
		tvSummary.setText(((PreserveList) seasonList.get(seasonIndex - 1)).summary);
		mImageView = (ImageView)findViewById(2131100767);
		// imgId comes from the caller; an absent extra gives 0, which clears the background.
		mImageView.setBackgroundResource(imgId);
		ListView lv = (ListView) findViewById(R.id.lv_health_preserve);
		adapter = new SeasonItemAdapter(this, ((PreserveList) seasonList.get(seasonIndex - 1)).items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new SeasonAndHealthItemClickListener(this));
	}

	private SeasonItemAdapter adapter;

	ArrayList seasonList;
	final String SEASON_PATH = "static_data/seasonandhealth.xml";

	/**
	 * 根据本地xml文件数据
	 */
	public ArrayList parse(String path) {
		ArrayList list = null;
		InputStream is = null;
		// If the asset can't be opened the error is only printed and is stays null for the read
		// below.
		try {
			is = AppContext.context.getResources().getAssets().open(path);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		try {
			SAXReader reader = new SAXReader();
			Document doc = reader.read(is);
			Element root = doc.getRootElement();
			// The result list is created only after the document has been read, so a failed read
			// makes this return null instead of an empty list.
			list = new ArrayList();
			PreserveList season;
			ArrayList dataList;
			// Only direct SEASON children of the root become entries, in document order; a SEASON
			// maps NAME to id, IMAGE SRC to title and SUMMARY text to summary.
			for (Iterator it = root.elementIterator(); it.hasNext();) {
				Element elt = (Element) it.next();
				season = null;
				if ("SEASON".equals(elt.getName())) {
					season = new PreserveList();
					season.id = elt.attributeValue("NAME");

					for (Iterator it2 = elt.elementIterator(); it2.hasNext();) {
						Element element2 = (Element) it2.next();
						if ("IMAGE".equals(element2.getName())) {
							season.title = element2.attributeValue("SRC");
							continue;
						}
						if ("SUMMARY".equals(element2.getName())) {
							season.summary = element2.getText();
							continue;
						}
						// Each LIST builds a fresh tip list from its ITEM children, with TITLE as
						// key, IMAGE SRC as note and CONTENT text as label; a later LIST in the
						// same season replaces the earlier one.
						if ("LIST".equals(element2.getName())) {
							dataList = new ArrayList();
							PreserveTip rk = null;
							for (Iterator it3 = element2.elementIterator(); it3
									.hasNext();) {
								Element payload = (Element) it3.next();
								if ("ITEM".equals(payload.getName())) {
									rk = new PreserveTip();

									rk.key = payload.attributeValue("TITLE");
									for (Iterator it4 = payload
											.elementIterator(); it4.hasNext();) {
										Element data = (Element) it4.next();
										if ("IMAGE".equals(data.getName())) {
											rk.note = data.attributeValue("SRC");
											continue;
										}
										if ("CONTENT".equals(data.getName())) {
											rk.label = data.getText();
										}
									}
									dataList.add(rk);
								}
							}
							season.items = dataList;
							continue;
						}

					}
					list.add(season);
				} else {
					continue;
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return list;
	}

}
