/*
 * Lists emergency equipment read from an XML asset. onCreate parses the file into SimpleRecord
 * objects, then initView gives the list to an EquipmentAdapter and attaches an
 * EmergencyDeviceItemClickListener built with this activity. Parsing comes first because the
 * adapter is built from deviceList.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SimpleRecord;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.adapter.EquipmentAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmergencyDeviceActivity extends Activity {
	ArrayList deviceList;
	private EquipmentAdapter adapter;
	final String EQUIPMENT_PATH = "static_data/equipment.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipment_layout);
		deviceList = parse(EQUIPMENT_PATH);
		initView();
	}

	private void initView() {
		((CommentTitleLayout) findViewById(R.id.rlt_equipment_title)).getCenterText()
				.setText(R.string.emergency_device);
		ListView lv_story = (ListView) findViewById(R.id.lv_emergency_list);
		adapter = new EquipmentAdapter(this, deviceList);
		lv_story.setAdapter(adapter);
		lv_story.setOnItemClickListener(new EmergencyDeviceItemClickListener(
				this));
	}

	/**
	 * 解析急救设备的xml文档
	 */
	private ArrayList parse(String path) {

		// Each EQUIPMENT element yields one record: TITLE goes to title, the AT attribute parsed
		// as an int to kind, the SRC of an IMAGE child to value, and CONTENT text to label.
		// Records are added only at the closing EQUIPMENT tag.
		ArrayList list = null;
		SimpleRecord curRecord = null;
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(AppContext.context.getResources().getAssets()
					.open(path), "utf-8");

			int eventCode = parser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("EQUIPMENT".equals(tagName)) {
						curRecord = new SimpleRecord();
						curRecord.title = parser
								.getAttributeValue(null, "TITLE");
						// A missing or non-numeric AT throws NumberFormatException, which ends the
						// whole parse; the records finished before it are still returned.
						curRecord.kind = Integer.parseInt(parser
								.getAttributeValue(null, "AT"));
					} else if (curRecord != null) {
						// Child tags count only while a record is open.
						if ("IMAGE".equals(tagName)) {
							curRecord.value = parser.getAttributeValue(null,
									"SRC");
						}
						if ("CONTENT".equals(tagName)) {
							curRecord.label = parser.nextText();
						}
					}

					break;
				case XmlPullParser.END_TAG:
					String itemKey = parser.getName();
					if ("EQUIPMENT".equals(itemKey) && curRecord != null
							&& list != null) {
						list.add(curRecord);
						curRecord = null;
					}
					break;
				default:
					break;
				}
				eventCode = parser.next();
			}
		} catch (NumberFormatException e) {
			// All three failures are only printed; the result is null only if the error comes
			// before the first event.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

}
