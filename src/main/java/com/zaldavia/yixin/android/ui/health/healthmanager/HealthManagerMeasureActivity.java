/*
 * Loads the measure entries from an XML asset into methodList, then lists their names. parse turns
 * each METHOD element into a SearchResult. MeasureAdapter shows the names, and
 * MeasureItemClickListener reads the same methodList to open a detail screen for the tapped row.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResult;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HealthManagerMeasureActivity extends Activity
{
	LayoutInflater inflater;
	private MeasureAdapter adapter;
	
	ArrayList methodList;
	final String METHOD_PATH = "static_data/threemethod.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		// parse must run before initView because the adapter and the click listener both read
		// methodList.
		methodList = parse(METHOD_PATH);
		initView();
	}

	private void initView()
	{
		((CommentTitleLayout) findViewById(R.id.video_title)).getCenterText()
				.setText(R.string.health_measure);
		
		ListView lvMeasure = (ListView)findViewById(R.id.listview_lv);
		adapter = new MeasureAdapter(this, this, methodList);
		lvMeasure.setAdapter(adapter);
		lvMeasure.setOnItemClickListener(new MeasureItemClickListener(this));
	}
	
	/**
	 * Returns null when no START_DOCUMENT event is processed, for example when the asset cannot be
	 * opened. On a parse or number error it returns the records completed before the error.
	 */
	private ArrayList parse(String path)
	{
		ArrayList arrayList = null;

		SearchResult method = null;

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
					// The list is created here, so every later record has a list to go into.
					arrayList = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// A METHOD tag starts a new record: TITLE becomes the name and AT is parsed as
					// the count. A missing or non-numeric AT throws NumberFormatException and ends
					// the parse.
					if ("METHOD".equals(name))
					{
						method = new SearchResult();
						method.setName(parser.getAttributeValue(null, "TITLE"));
						method.setCount(Integer.parseInt(parser
								.getAttributeValue(null, "AT")));
					} else
					{
						// IMAGE and CONTENT count only inside an open METHOD; IMAGE's SRC becomes
						// the nickname and CONTENT's text becomes the remark.
						if (null != method)
						{
							if ("IMAGE".equals(name))
							{
								method.setNickname(parser.getAttributeValue(
										null, "SRC"));
							}
							if ("CONTENT".equals(name))
							{
								// nextText moves the parser to CONTENT's end tag, so the next loop
								// step reads the event after it.
								method.setRemark(parser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A record is added only when its METHOD closes. For example, a METHOD with
					// TITLE "A", AT "1", an IMAGE with SRC "x" and CONTENT "t" yields name A,
					// count 1, nickname x and remark t.
					if ("METHOD".equals(name) && null != method
							&& null != arrayList)
					{
						arrayList.add(method);
						// Clearing the record makes any IMAGE or CONTENT found outside a METHOD be
						// ignored.
						method = null;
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
