/*
 * Reads an XML asset through the app's global context and turns it into a list of PreserveItem
 * objects, one per AGE element. openAsset opens the asset and returns null when that fails, and
 * parseAges walks the pull-parser events. An AGE start tag creates an item, its child tags fill in
 * that item's fields, and the AGE end tag adds it to the list.
 */
package com.zaldavia.yixin.android.utility.xml;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 按照年龄分类Xml解析
 * 
 */
public final class AgeXmlParser {

	/**
	 * 通过InputStream打开一个资源文件，使用完需要关闭该文件
	 * 
	 * @param fileName
	 * @return 返回文件输入流
	 */
	public static InputStream openAsset(String fileName) {
		// Stays null when the asset can't be opened; the IOException is only printed, so callers
		// must check for null before parsing.
		InputStream stream = null;
		try {
			stream = AppContext.context.getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * 根据XML，解析所有分类信息
	 * 
	 * @param ins
	 * @return 返回分类数组
	 */
	public static ArrayList parseAges(InputStream ins) {
		// Holds the AGE element being filled; child tags are ignored while it is null.
		PreserveItem age = null;
		ArrayList ages = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(ins, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is only created at the first event, so if the factory or setInput
					// throws before this point the method returns null.
					ages = new ArrayList<PreserveItem>();
					break;
				case XmlPullParser.START_TAG: {
					String name = parser.getName();
					if ("AGE".equals(name)) {
						age = new PreserveItem();
						// Attributes map to differently named fields: TITLE goes to content and AT
						// goes to title.
						age.setContent(parser.getAttributeValue(null, "TITLE"));
						age.setTitle(parser.getAttributeValue(null, "AT"));
					} else if (age != null) {
						if ("SUMMARY".equals(name)) {
							// Likewise SUMMARY text goes to image, IMAGE's SRC attribute goes to
							// url and CONTENT text goes to date; nextText leaves the parser on the
							// element's end tag.
							age.setImage(parser.nextText());
						}
						if ("IMAGE".equals(name)) {
							age.setUrl(parser.getAttributeValue(null, "SRC"));
						}
						if ("CONTENT".equals(name)) {
							age.setDate(parser.nextText());
						}
					}
					break;
				}
				case XmlPullParser.END_TAG:
					// 如果遇到结束标签并且标签等价于Age结束
					if ("AGE".equals(parser.getName()) && age != null) {
						// 将Age加入到集合当中
						if (ages != null) {
							ages.add(age);
							// 将Age对象设为null，进行下一个提取提取。
							age = null;
						}
					}
					break;
				}
				eventType = parser.next(); // 解析下一节点
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ages;
	}
}
