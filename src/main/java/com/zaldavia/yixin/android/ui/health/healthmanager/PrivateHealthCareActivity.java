/*
 * Loads health care entries from an XML asset into careList and gives them to a CareListAdapter in
 * a ListView, with CareItemClickListener handling taps. parse turns each CARE element into a
 * ProfileBrief: TITLE becomes the title, AT the kind, IMAGE's SRC the summary and CONTENT's text
 * the detail. The list is parsed in onCreate before initView uses it.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ProfileBrief;
import com.zaldavia.yixin.android.system.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 健康关注
 */
public class PrivateHealthCareActivity extends Activity
{
	LayoutInflater inflater;

	private CareListAdapter adapter;
	
	ArrayList careList;
	final static String HEALTH_CARE_PATH = "static_data/health_care.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		// Parsing comes first because initView passes careList to the adapter and the click
		// listener.
		careList = parse(HEALTH_CARE_PATH);
		initView();
	}

	private void initView()
	{
		findViewById(R.id.video_title);
		ListView lvCare = (ListView) findViewById(R.id.listview_lv);
		adapter = new CareListAdapter(this, this, careList);
		lvCare.setAdapter(adapter);
		lvCare.setOnItemClickListener(new CareItemClickListener(this));
	}

	/**
	 * Returns null if the asset cannot be opened before START_DOCUMENT is handled. After a bad AT
	 * value or malformed XML it returns the entries completed so far.
	 */
	private ArrayList parse(String path)
	{
		ArrayList arrayList = null;

		ProfileBrief careBrief = null;

		try
		{
			XmlPullParserFactory pull = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pull.newPullParser();
			InputStream is = AppContext.context.getResources().getAssets()
					.open(path);
			parser.setInput(is, "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event)
				{
				case XmlPullParser.START_DOCUMENT:
					arrayList = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// A CARE tag opens a record. Its AT attribute must be an integer, or
					// NumberFormatException ends the parse.
					if ("CARE".equals(name))
					{
						careBrief = new ProfileBrief();
						careBrief.setTitle(parser.getAttributeValue(null, "TITLE"));
						careBrief.setKind(Integer.parseInt(parser
								.getAttributeValue(null, "AT")));
					} else
					{
						// IMAGE and CONTENT are read only while a CARE record is open; nextText
						// moves the parser past CONTENT's end tag.
						if (null != careBrief)
						{
							if ("IMAGE".equals(name))
							{
								careBrief.setSummary(parser.getAttributeValue(
										null, "SRC"));
							}
							if ("CONTENT".equals(name))
							{
								careBrief.setDetail(parser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A record joins the list only on its closing CARE tag. For example, TITLE
					// "C", AT "3", SRC "z" and CONTENT "d" give title C, kind 3, summary z and
					// detail d.
					if ("CARE".equals(name) && null != careBrief
							&& null != arrayList)
					{
						arrayList.add(careBrief);
						// Once cleared, later IMAGE or CONTENT tags outside a CARE are ignored.
						careBrief = null;
					}
					break;
				}
				event = parser.next();
			}

		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return arrayList;
	}
}
