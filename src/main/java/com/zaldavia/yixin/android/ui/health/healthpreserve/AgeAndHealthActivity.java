/*
 * Shows a list of age periods read from a bundled XML asset, pairing each parsed entry with a
 * fixed image value and handing taps to AgeAndHealthItemClickListener. onCreate parses the asset
 * into ageList first, then builds one map per element of img and gives the maps to a
 * SimpleAdapter. parse walks pull-parser events and collects one PreserveItem per AGE element.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveItem;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AgeAndHealthActivity extends Activity {
	/**
	 * Twelve values, one per list row; the row count comes from this array, not from the parsed
	 * list.
	 */
	private int[] img = { 2130838572, 2130838577, 2130838578, 2130838579,
			2130838580, 2130838581, 2130838582, 2130838583, 2130838584,
			2130838573, 2130838574, 2130838575 };

	/**
	 * 列表项
	 */
	private List itemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_list_main);
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_list_main_title);
		layout.getCenterText().setText(R.string.health_and_ageDuration);
		// xml解析
		ageList = parse(AGE_DURATION_PATH);
		itemList = new ArrayList();
		// Entry i of ageList is paired with img[i], so the asset must yield at least twelve AGE
		// entries in display order; the TITLE attribute is shown as the title and the SUMMARY text
		// as the description.
		for (int i = 0; i < img.length; i++) {
			HashMap map = new HashMap();
			map.put("img", img[i]);
			map.put("title", ((PreserveItem) ageList.get(i)).getContent());
			map.put("description", ((PreserveItem) ageList.get(i)).getImage());
			itemList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, itemList,
				R.layout.health_preserve_age_item,
				new String[] { "img", "title", "description" }, new int[] {
						2131100767, R.id.tv_age_duration, R.id.tv_description });
		ListView lv = (ListView) findViewById(R.id.lv_health_preserve);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AgeAndHealthItemClickListener(this));
	}

	final String AGE_DURATION_PATH = "static_data/ageandhealth.xml";
	ArrayList ageList;

	/**
	 * Errors are only printed, so this returns null if input fails before START_DOCUMENT and the
	 * entries gathered so far if parsing fails midway.
	 */
	private ArrayList parse(String path) {
		ArrayList list = null;
		PreserveItem item = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(AppContext.context.getResources().getAssets()
					.open(path), "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = "";
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG: {
					tagname = parser.getName();
					if ("AGE".equals(tagname)) {
						item = new PreserveItem();
						item.setContent(parser.getAttributeValue(null, "TITLE"));
						item.setTitle(parser.getAttributeValue(null, "AT"));

					} else if (item != null) {
						// Child tags count only while an AGE element is open; nextText consumes
						// the body and its end tag, so SUMMARY and CONTENT text is taken whole.
						if ("SUMMARY".equals(tagname)) {
							item.setImage(parser.nextText());
						}
						if ("IMAGE".equals(tagname)) {
							item.setUrl(parser.getAttributeValue(null, "SRC"));
						}
						if ("CONTENT".equals(tagname)) {
							item.setDate(parser.nextText());
						}

					}
				}
					break;
				case XmlPullParser.END_TAG:
					tagname = parser.getName();
					// An item is added only when its AGE element closes, then cleared so child
					// tags outside any AGE element are ignored.
					if ("AGE".equals(tagname) && item != null && list != null) {
						list.add(item);
						item = null;
					}

					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException xppe) {
			xppe.printStackTrace();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return list;

	}
}
