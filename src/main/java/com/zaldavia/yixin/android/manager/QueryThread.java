/*
 * Parses the text of finished network requests into result objects and posts each one as an
 * Android Message to a registered Handler. A caller gets the shared instance with getInstance and
 * registers a Handler with setHandler. The instance acts as both RequestCallback and
 * ProgressCallback: onRequestDone and onProgress take the response text from the request
 * parameters, parse it as XML with a pull parser or as JSON, and pass the result to sendMessage6.
 * A failure posts the same what code with a null obj, so receivers must check arg1, which carries
 * the status, or check for a null obj. If no Handler is registered, or the registered one has been
 * collected, the result is dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dispatch.listener.ProgressCallback;
import com.zaldavia.yixin.android.dispatch.listener.RequestCallback;
import com.zaldavia.yixin.android.entity.AreaInfo;
import com.zaldavia.yixin.android.entity.CheckItem;
import com.zaldavia.yixin.android.entity.CirclePost;
import com.zaldavia.yixin.android.entity.ContactDetail;
import com.zaldavia.yixin.android.entity.ContactLists;
import com.zaldavia.yixin.android.entity.DoctorDetail;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.ListSection;
import com.zaldavia.yixin.android.entity.MemberGroup;
import com.zaldavia.yixin.android.entity.PatientProfile;
import com.zaldavia.yixin.android.entity.TitledList;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryThread implements RequestCallback, ProgressCallback {
	/** 日志输出标志 **/
	private static final String TAG = QueryThread.class.getSimpleName();
	/** 全局内实例对象 **/
	private static QueryThread instance = null;
	/** 弱引用句柄 **/
	private WeakReference handlerRef;
	
	final String partXmlPath = "static_data/part.xml";
	final String departmentXmlPath = "static_data/department.xml";

	/**
	 * 构造函数
	 */
	private QueryThread() {
	}

	/**
	 * <p>
	 * 析构QueryThread对象.
	 * </p>
	 * 
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	/**
	 * 单例创建模式，获取实例
	 * 
	 * @return QueryThread 实例对象
	 */
	public synchronized static QueryThread getInstance() {
		// The method is static synchronized, so it locks on the class; concurrent first calls
		// therefore see and return the same instance.
		if (instance == null) {
			instance = new QueryThread();
		}
		/** 当前实例返回 */
		return instance;
	}

	/**
	 * 注册发送处理消息的handler
	 * 
	 */
	public final synchronized void setHandler(Handler handler) {
		/** 使用弱引用保存句柄 */
		handlerRef = new WeakReference(handler);
	}

	/**
	 * 使用弱应用将查询消息信息发送到处理线程
	 * 
	 * @param what
	 *            消息标志
	 * @param arg1
	 *            错误码发送
	 * @param obj
	 *            查询结果
	 */
	private void sendMessage6(int what, int arg1, Object obj) {
		/** 检查句柄的有效性 */
		if (handlerRef != null && handlerRef.get() != null) {
			// This is reached only while the weakly held Handler is still alive. arg1 carries the
			// status code the caller passes (request.timeout or bytesWrite), and obj stays unset
			// when the payload is null.
			Message message = new Message();
			message.what = what;
			message.arg1 = arg1;
			if (obj != null) {
				message.obj = obj;
			}
			/** 发送消息到处理句柄 */
			((Handler) handlerRef.get()).sendMessage(message);
		}
	}

	/**
	 * 服务器端返回的Tag列表数据解析
	 * 
	 * @param jsonStr
	 *            返回JSON数据对象
	 * @return 解析结果列表，数据为空时返回null
	 */
	private static ArrayList parseServerTags(String jsonStr) {
		// Returns null for a null or empty string and for a JSON array with no elements. If the
		// text is not a valid JSON array, the outer catch swallows the error and the empty list is
		// returned instead.
		ArrayList tags = new ArrayList();
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONArray array = new JSONArray(jsonStr);
			
				int count = array.length();// 获取JSONArray数据个数
				if (count == 0)
					return null;
				for (int i = 0; i < count; i++) {
					// The try is per element, so an element that throws JSONException or
					// NumberFormatException is skipped and the rest are still added. Any other
					// exception reaches the outer catch, which ends the loop and returns the items
					// already added.
					try {
						AreaInfo areaInfo = new AreaInfo();
							JSONObject obj = new JSONObject(array.get(i).toString());
							// Keys map across fields: "type" goes to areaId, "id" to areaName,
							// URL-decoded "name" to areaCode and URL-decoded "describe" to
							// areaPinyin. For example,
							// {"type":2,"id":"a","name":"x%20y","describe":"p"} gives areaId 2,
							// areaName "a", areaCode "x y" and areaPinyin "p".
							areaInfo.areaId = obj.getInt("type");
							areaInfo.areaName = obj.getString("id");
							areaInfo.areaCode = URLDecoder.decode(obj.getString("name"), "UTF-8");
							areaInfo.areaPinyin = URLDecoder.decode(obj.getString("describe"),"UTF-8");
					
						tags.add(areaInfo);
					} catch (JSONException e) {
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
		}
		else
			return null;
		return tags;
	}

	/**
	 * XML数据解析
	 * 
	 * @param xml
	 *            返回XML数据
	 * @return 解析结果
	 */
	private static CirclePost parseDiseaseIntro(String xml) {
		// The result is created on START_DOCUMENT, which the parser reports first. If the parser
		// factory throws before that event, null is returned. An error later in the parse returns
		// the object with only the fields read so far.
		CirclePost	circlePost =null;
		try {
			/**  得到pull解析器 */
			  XmlPullParser parser =XmlPullParserFactory.newInstance().newPullParser();
			   parser.setInput(new StringReader(xml));
			  int type =parser.getEventType();
			  // Each start tag is compared with the known names, at any depth; a repeated tag
			  // overwrites the earlier value. nextText() leaves the parser on the element's end
			  // tag, and next() at the bottom of the loop then moves on.
			  while(type != XmlPullParser.END_DOCUMENT){
			   switch (type) {
			   case XmlPullParser.START_DOCUMENT:
			    circlePost = new CirclePost();
			    break;
			   case XmlPullParser.START_TAG:
			    if("TITLT".equals(parser.getName())){
			    	circlePost.title=parser.nextText();
			     }
			     if("ID".equals(parser.getName())){
			    	 circlePost.id=parser.nextText();
			     }
			     if("SORT".equals(parser.getName())){
			    	 circlePost.sort=parser.nextText();
			     }
			     if("CONTENT".equals(parser.getName())){
			    	 circlePost.content=parser.nextText();
			     }
			     if("DISEASE".equals(parser.getName())){
			    	 
	
			    	 List diseases = new ArrayList();
			    	 // Each pass moves to the next tag and the loop stops at the DISEASE end tag.
			    	 // On each entry's start tag the attributes are read, then nextText() moves the
			    	 // parser to that entry's end tag.
			    	 while(parser.nextTag()==XmlPullParser.START_TAG){
			    		 
			    		 // A child whose tag is not DISE still has its text consumed but adds
			    		 // nothing. nextText() throws XmlPullParserException if a child holds
			    		 // nested elements, and that ends the parse through the catch below.
			    		 HashMap disease = new HashMap();
			    		 if("DISE".equals(parser.getName())){
			    			 disease.put("name", parser.getAttributeValue(null,"NAME"));
			    			 disease.put("id", parser.getAttributeValue(null,"ID"));
			    			 diseases.add(disease); 
			    		 }	 
			    		 // The list is assigned inside the loop, so a DISEASE element with no
			    		 // children leaves diseases as CirclePost initialised it.
			    		 circlePost.diseases=diseases;
			    		 parser.nextText();
			    	  }
			    	 
			      }
			    break;
			   case XmlPullParser.END_TAG:
			    break;
			   }
			   type = parser.next();
			  }
			 } catch (XmlPullParserException e) {
			  e.printStackTrace();
			 } catch (IOException e) {
			  e.printStackTrace();
			 }
		return circlePost;		
	}

	/**
	 * XML数据解析
	 * 
	 * @param xml
	 *            返回XML数据
	 * @return 解析结果
	 */
	private static ContactDetail parseDiseaseBrief(String xml) {
		// Reads the same tags as parseDiseaseIntro (TITLT, ID, SORT, CONTENT and the DISE entries
		// under DISEASE) but fills a ContactDetail. The null and partial-result rules are also the
		// same.
		ContactDetail	contactDetail =null;
		try {
			/**  得到pull解析器 */
			  XmlPullParser parser =XmlPullParserFactory.newInstance().newPullParser();
			  	parser.setInput(new StringReader(xml));
			 
			  
			  int type =parser.getEventType();
			  while(type != XmlPullParser.END_DOCUMENT){
			   switch (type) {
			   case XmlPullParser.START_DOCUMENT:
			    contactDetail = new ContactDetail();
			    break;
			   case XmlPullParser.START_TAG:
			    if("TITLT".equals(parser.getName())){
			    	contactDetail.title=parser.nextText();
			     }
			     if("ID".equals(parser.getName())){
			    	 contactDetail.id=parser.nextText();
			     }
			     if("SORT".equals(parser.getName())){
			    	 contactDetail.sort=parser.nextText();
			     }
			     if("CONTENT".equals(parser.getName())){
			    	 contactDetail.content=parser.nextText();
			     }
			     if("DISEASE".equals(parser.getName())){
			    		 
		
			    		 List diseases = new ArrayList();
			    		 // Same loop as in parseDiseaseIntro: it ends at the DISEASE end tag.
			    		 while(parser.nextTag()==XmlPullParser.START_TAG){
			    			 
			    			 HashMap disease = new HashMap();
				    		 if("DISE".equals(parser.getName())){
				    			 disease.put("name", parser.getAttributeValue(null,"NAME"));
				    			 disease.put("id", parser.getAttributeValue(null,"ID"));
				    			 diseases.add(disease); 
				    		 }	 
				    		 // As in parseDiseaseIntro, the assignment sits inside the loop, so an
				    		 // empty DISEASE element does not set the field.
				    		 contactDetail.diseases=diseases;
			    		 	 parser.nextText();
			    		  }
			    		 
			     }
			    break;
			   case XmlPullParser.END_TAG:
			    break;
			   }
			   type = parser.next();
			  }
			 } catch (XmlPullParserException e) {
			  e.printStackTrace();
			 } catch (IOException e) {
			  e.printStackTrace();
			 }
		return contactDetail;		
	}
	
	/**
	 * XML数据解析
	 * 
	 * @param xml
	 *            返回XML数据
	 * @return 解析结果
	 */
	private static CheckItem parseCheckItem(String xml) {
		// Reads only flat text elements (TITLT, ID, SORT, CONTENT, NORMAL, ABNORMAL, NOTE) into a
		// CheckItem, with no nested lists. The null and partial-result rules are the same as in
		// the other XML parsers.
		CheckItem	checkItem =null;
		try {
			/**  得到pull解析器 */
			  XmlPullParser parser =XmlPullParserFactory.newInstance().newPullParser();
			  	parser.setInput(new StringReader(xml));
			 	  
			  int type =parser.getEventType();
			  while(type != XmlPullParser.END_DOCUMENT){
			   switch (type) {
			   case XmlPullParser.START_DOCUMENT:
			    checkItem = new CheckItem();
			    break;
			   case XmlPullParser.START_TAG:
			    if("TITLT".equals(parser.getName())){
			    	checkItem.title=parser.nextText();
			     }
			     if("ID".equals(parser.getName())){
			    	 checkItem.id=parser.nextText();
			     }
			     if("SORT".equals(parser.getName())){
			    	 checkItem.sort=parser.nextText();
			     }
			     if("CONTENT".equals(parser.getName())){
			    	 checkItem.content=parser.nextText();
			     }
			     if("NORMAL".equals(parser.getName())){
			    	 checkItem.normal=parser.nextText();
			     }
			     if("ABNORMAL".equals(parser.getName())){
			    	 checkItem.abnormal=parser.nextText();
			     }
			     if("NOTE".equals(parser.getName())){
			    	 checkItem.note=parser.nextText();
			     }
			     
			     
			    break;
			   case XmlPullParser.END_TAG:
			    break;
			   }
			   type = parser.next();
			  }
			 } catch (XmlPullParserException e) {
			  e.printStackTrace();
			 } catch (IOException e) {
			  e.printStackTrace();
			 }
		return checkItem;		
	}

	/**
	 * XML数据解析
	 * 
	 * @param xml
	 *            返回XML数据
	 * @return 解析结果
	 */
	private static DoctorDetail parseDiseaseDetail(String xml) {
		// Fills a DoctorDetail from NAME, ID, DEPT, PART, CONTENT, PATHOLOGY and DIAGNOSE text,
		// from DISE entries under DISEASE, and from DISTINGUISH, whose two child lists go into a
		// ContactLists.
		DoctorDetail	doctorDetail =null;
		try {
			/**  得到pull解析器 */
			  XmlPullParser	parser =XmlPullParserFactory.newInstance().newPullParser();
			  	parser.setInput(new StringReader(xml));
			  int type =parser.getEventType();
			  while(type != XmlPullParser.END_DOCUMENT){
			   switch (type) {
			   case XmlPullParser.START_DOCUMENT:
			    doctorDetail = new DoctorDetail();
			    break;
			   case XmlPullParser.START_TAG:
			    // The tag name is cached once per start tag, and the remaining checks in this pass
			    // compare against it.
			    String name = parser.getName();
			    if("NAME".equals(name)){
			    	doctorDetail.name=parser.nextText();
			     }
			     if("ID".equals(name)){
			    	 doctorDetail.id=parser.nextText();
			     }
			     if("DEPT".equals(name)){
			    	 doctorDetail.dept=parser.nextText();
			     }
			     if("PART".equals(name)){
			    	 doctorDetail.part=parser.nextText();
			     }
			     if("CONTENT".equals(name)){
			    	 doctorDetail.content=parser.nextText();
			     }
			     if("DISEASE".equals(name)){
			    	 List diseases = new ArrayList();
			    	 while(parser.nextTag()==XmlPullParser.START_TAG){
			    		 HashMap disease = new HashMap();
			    		 // Reassigning name here means that, after the loop, the remaining checks
			    		 // in this pass compare the last child's tag name rather than "DISEASE".
			    		 name=parser.getName();
			    		 if("DISE".equals(name)){
			    			 disease.put("name", parser.getAttributeValue(null,"NAME"));
			    			 disease.put("id", parser.getAttributeValue(null,"ID"));
			    			 diseases.add(disease);
			    		 }
			    			 doctorDetail.diseases=diseases;
			    	 	 parser.nextText();
			    	 }
			      } 
			     if("PATHOLOGY".equals(name)){
			    	 doctorDetail.pathology=parser.nextText();
			     }
			     if("DIAGNOSE".equals(name)){
			    	 doctorDetail.diagnose=parser.nextText();
			     }
			     // The children are read in a fixed order. The first child tag must be CHECKUP for
			     // the method list to be read, and the tag after it must be DISTIN for the
			     // distinction list. Each nextTag() advances whether or not the previous name
			     // matched.
			     if("DISTINGUISH".equals(name)){
			    	 ContactLists	contactLists =new ContactLists();
			    	  // nextTag() skips whitespace only; if other text comes before the next tag,
			    	  // it throws XmlPullParserException and the parse ends.
			    	  parser.nextTag();
				    	  if("CHECKUP".equals(parser.getName())){
				    	 List checkUps = new ArrayList();
				    	 while(parser.nextTag()==XmlPullParser.START_TAG){
				    		 HashMap checkUp = new HashMap();
				    		if("CHECKMETHOD".equals(parser.getName())){
				    			 checkUp.put("name", parser.getAttributeValue(null,"NAME"));
				    			 checkUp.put("id", parser.getAttributeValue(null,"ID"));
				    			 checkUps.add(checkUp);
				    		 }
				    			contactLists.checkups=checkUps; 
				    	 	 parser.nextText();
				    	 }
				     }
			    	  // After the CHECKUP loop the parser sits on the CHECKUP end tag, so this
			    	  // call moves to the following sibling's start tag.
			    	  parser.nextTag();  
			    	  if("DISTIN".equals(parser.getName())){
				    	 List distins = new ArrayList();
				    	 while(parser.nextTag()==XmlPullParser.START_TAG){
				    		 HashMap distin = new HashMap();
				    		 if("DIST".equals(parser.getName())){
				    			 distin.put("name", parser.getAttributeValue(null,"NAME"));
				    			 distin.put("id", parser.getAttributeValue(null,"ID"));
				    			 distins.add(distin);
				    		 }
				    			contactLists.distinctions=distins; 
				    	 	 parser.nextText();
				    	 }
				      }
			    	 // distinguish is set even when neither child matched, and then holds a
			    	 // ContactLists whose lists were never assigned.
			    	 doctorDetail.distinguish=contactLists;
			      }
			     
			    break;
			   case XmlPullParser.END_TAG:
			    break;
			   }
			   type = parser.next();
			  }
			 } catch (XmlPullParserException e) {
			  e.printStackTrace();
			 } catch (IOException e) {
			  e.printStackTrace();
			 }
		return doctorDetail;		
	}

	

	/**
	 * XML数据解析
	 * 
	 * @param xml
	 *            返回XML数据
	 * @return 解析结果
	 */
	private static PatientProfile parseSymptomDetail(String xml) {
		// Tags go into PatientProfile fields whose names differ from them. DEPT goes to birthday,
		// PART to address, CONTENT to idCard, SYMP entries to photos and PATHOLOGY to avatarUrl.
		// DISTINGUISH goes to doctorInfo, NEOPATHY to hospitalInfo, WESTMEDICINE to
		// departmentInfo, CHINESE to province, FOODTHERAPY to city, PREVENT to remark and CASE
		// entries to records.
		PatientProfile	patientProfile =null;
		try {
			/**  得到pull解析器 */
			  XmlPullParser	parser =XmlPullParserFactory.newInstance().newPullParser();
			  	parser.setInput(new StringReader(xml));
			  int type =parser.getEventType();
			  while(type != XmlPullParser.END_DOCUMENT){
			   switch (type) {
			   case XmlPullParser.START_DOCUMENT:
			    patientProfile = new PatientProfile();
			    break;
			   case XmlPullParser.START_TAG:
			    String name = parser.getName();
			   
			    if("NAME".equals(name)){
			    	patientProfile.name=parser.nextText();
			     }
			     if("ID".equals(name)){
			    	 patientProfile.id=parser.nextText();
			     }
			     if("DEPT".equals(name)){
			    	 patientProfile.birthday=parser.nextText();
			     }
			     if("PART".equals(name)){
			    	 patientProfile.address=parser.nextText();
			     }
			     if("CONTENT".equals(name)){
			    	 patientProfile.idCard=parser.nextText();
			     }
			     if("SYMPTOM".equals(name)){
			
			    	 List symptoms = new ArrayList();
			    	 while(parser.nextTag()==XmlPullParser.START_TAG){
			    		 HashMap symptom = new HashMap();
			    		 name=parser.getName();
					    	 if("SYMP".equals(name)){
				    			 symptom.put("name", parser.getAttributeValue(null,"NAME"));
				    			 symptom.put("id", parser.getAttributeValue(null,"ID"));
				    			 symptoms.add(symptom);
				    		 }
			    	 	 parser.nextText();
			    	 }
					      // Unlike the other lists, photos is assigned after the loop, so a
					      // SYMPTOM element with no children still sets an empty list.
					      patientProfile.photos=symptoms; 
			      }
		     
			     if("PATHOLOGY".equals(name)){
			    	 patientProfile.avatarUrl=parser.nextText();
			     }
			     
			     // The children are read in a fixed order: REPRESENT text, then the CHECKMETHOD
			     // list under CHECKUP, then DISTIN text. Each nextTag() advances one tag whether
			     // or not the previous name matched.
			     if("DISTINGUISH".equals(name)){
			    	 TitledList	titledList =new TitledList();
			    	  parser.nextTag();
			    	  if("REPRESENT".equals(parser.getName())){
	
			    			titledList.represent=parser.nextText();
				      }
			    	  	
			    	  parser.nextTag();
			    	  if("CHECKUP".equals(parser.getName())){
				    	 List checkups = new ArrayList();
				    	 while(parser.nextTag()==XmlPullParser.START_TAG){
				    		 HashMap checkup = new HashMap();
				    			 if("CHECKMETHOD".equals(parser.getName())){
					    			 checkup.put("name", parser.getAttributeValue(null,"NAME"));
					    			 checkup.put("id", parser.getAttributeValue(null,"ID"));
					    			 checkups.add(checkup);
					    		 }
						    			titledList.checkups=checkups; 
				    	 	 parser.nextText();
				    	 }
				      }
			    	 parser.nextTag();
				      name=parser.getName();
				      if("DISTIN".equals(name)){
				    			// Here DISTIN is read as plain text into distinction, whereas
				    			// parseDiseaseDetail reads it as a list of DIST entries.
				    			titledList.distinction = parser.nextText();
				    			
					     }
			    	 patientProfile.doctorInfo=titledList;
			      }
				
				if("NEOPATHY".equals(name)){
				    	
						 MemberGroup memberGroup = new MemberGroup(); 
						 // DESCRIBE text is expected first, then a NEOLIST of NEO entries, each
						 // stored as a name/id map.
						 parser.nextTag();
					     if("DESCRIBE".equals(parser.getName())){
					    	 memberGroup.description=parser.nextText();
					     }
					      parser.nextTag();
					      name=parser.getName();
					     if("NEOLIST".equals(name)){
				    		List neolist = new ArrayList();
				    		 while(parser.nextTag()==XmlPullParser.START_TAG){
				    			 HashMap neo = new HashMap();
				    			 name=parser.getName();
				    			 if("NEO".equals(name)){
					    			 neo.put("name", parser.getAttributeValue(null,"NAME"));
					    			 neo.put("id", parser.getAttributeValue(null,"ID"));
					    			 neolist.add(neo);
					    		 }
						    			memberGroup.neopathies=neolist; 
				    		 	 parser.nextText();
				    		 }
				      }
				    	  patientProfile.hospitalInfo=memberGroup;
				}
						
				if("WESTMEDICINE".equals(name)){
					  // This has the same shape as NEOPATHY: DESCRIBE text, then a WESTDURG list
					  // of DURG entries that goes to drugs.
					  ListSection listSection = new ListSection();
						 parser.nextTag();
					     if("DESCRIBE".equals(parser.getName())){
					    	 listSection.description=parser.nextText();
					     }
					      parser.nextTag();
					      name=parser.getName();
					     if("WESTDURG".equals(name)){
				    		 List durgs = new ArrayList();
				    		 while(parser.nextTag()==XmlPullParser.START_TAG){
				    			 HashMap durg = new HashMap();
				    			 name=parser.getName();
				    			 if("DURG".equals(name)){
					    			 durg.put("name", parser.getAttributeValue(null,"NAME"));
					    			 durg.put("id", parser.getAttributeValue(null,"ID"));
					    			 durgs.add(durg);
					    		 }
						    			listSection.drugs=durgs; 
				    		 	 parser.nextText();
				    		 }
				      }
				    	  patientProfile.departmentInfo=listSection;
				}
					
					
				if("CHINESE".equals(name)){
				    	 patientProfile.province=parser.nextText();
				}
				
				if("FOODTHERAPY".equals(name)){
				    	 patientProfile.city=parser.nextText();
				}
				
				if("PREVENT".equals(name)){
					 
				    	 patientProfile.remark=parser.nextText();
				}
				
				if("CASEANALYSE".equals(name)){
					 // records is assigned inside the loop, so an empty CASEANALYSE element leaves
					 // it unset.
					 List caseAns = new ArrayList();
			    		 while(parser.nextTag()==XmlPullParser.START_TAG){
			    			 HashMap caseAn = new HashMap();
				    		 if("CASE".equals(parser.getName())){
				    			 caseAn.put("name", parser.getAttributeValue(null,"NAME"));
				    			 caseAn.put("id", parser.getAttributeValue(null,"ID"));
				    			 caseAns.add(caseAn);
				    		 }
					    			patientProfile.records=caseAns;
			    		 
			    		 	 parser.nextText();
			    }

		     }
			    break;
			   case XmlPullParser.END_TAG:
			    break;
			   }
			   type = parser.next();
			  }
			 } catch (XmlPullParserException e) {
			  e.printStackTrace();
			 } catch (IOException e) {
			  e.printStackTrace();
			 }
		return patientProfile;		
	}

	/**
	 * @see RequestCallback#onRequestDone(HttpRequest)
	 */
	@Override
	public final void onRequestDone(HttpRequest request) {
		// Each branch parses the response text and posts it. request.timeout is treated as the
		// status: 0 means success, and the value is passed on unchanged as arg1.
		switch (request.type) {

		case GET_DISEASE_DETAIL:
			// request.url is parsed as an integer that selects the parser. 1 gives a
			// PatientProfile, 2 a DoctorDetail, 3 a CirclePost, 4 a ContactDetail and 5 a
			// CheckItem. All of them post what 60010, so the receiver tells them apart by the obj
			// type. Any other number posts nothing, and a non-numeric url throws
			// NumberFormatException out of this callback.
			switch(Integer.parseInt(request.url)){
			case 1:
				
				boolean result3 = (request.timeout == 0) ? true
						: false;
				if (result3) {
					
					// The XML body is read from the "text" entry of the request parameters.
					String text1 = (String) request.params.get("text");
					DebugLog.info("text1", text1.toString());
					PatientProfile patientProfile=parseSymptomDetail(text1);
					sendMessage6(60010, request.timeout,
							patientProfile);
				} else {
					
	
					// On a nonzero status the same 60010 message is posted with a null obj, and
					// arg1 carries the status.
					sendMessage6(60010, request.timeout,
							null);
				}
				break;
			case 2:
				
				boolean result2 = (request.timeout == 0) ? true
						: false;
				if (result2) {
					
					String text2 = (String) request.params.get("text");
					DebugLog.info("text2", text2.toString());
					DoctorDetail doctorDetail=parseDiseaseDetail(text2);
					sendMessage6(60010, request.timeout,
							doctorDetail);
				} else {
					
	
					sendMessage6(60010, request.timeout,
							null);
				}
				break;
				
			case 3:
				
				boolean result = (request.timeout == 0) ? true
						: false;
				if (result) {
					
					String text = (String) request.params.get("text");
					DebugLog.info("text3", text.toString());
					CirclePost circlePost=parseDiseaseIntro(text);
					sendMessage6(60010, request.timeout,
							circlePost);
				} else {
					
	
					sendMessage6(60010, request.timeout,
							null);
				}
				break;
			case 4:
				
				boolean result4 = (request.timeout == 0) ? true
						: false;
				if (result4) {
					
					String text4 = (String) request.params.get("text");
					DebugLog.info("text4", text4.toString());
					ContactDetail contactDetail=parseDiseaseBrief(text4);
					sendMessage6(60010, request.timeout,
							contactDetail);
				} else {
					
	
					sendMessage6(60010, request.timeout,
							null);
				}
				break;
				
			case 5:
				
				boolean result5 = (request.timeout == 0) ? true
						: false;
				if (result5) {
					
					String text5 = (String) request.params.get("text");
					DebugLog.info("text5", text5.toString());
					CheckItem checkItem=parseCheckItem(text5);
					sendMessage6(60010, request.timeout,
							checkItem);
				} else {
					
	
					sendMessage6(60010, request.timeout,
							null);
				}
				break;	
			}
			
			break;
			
		// The JSON body is read from the "result" parameter. Even on success obj can be null, when
		// that text is empty or the array has no elements.
		case GET_DISEASE_SELF_EXAMINATION:
			
			boolean result1 = (request.timeout == 0) ? true
					: false;
			if (result1) {
				ArrayList array = parseServerTags((String) request.params
						.get("result"));
				
				sendMessage6(60011, request.timeout,
						array);
			} else {
				

				sendMessage6(60011, request.timeout,
						null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @see ProgressCallback#onProgress(int, HashMap, int)
	 */
	@Override
	public final void onProgress(int bytesWrite, HashMap param, int totalSize) {
		// bytesWrite is used as a status code, 0 meaning success. totalSize picks the message: 0
		// sends 60022 and any other value 60023, both carrying the same HospitalInfo list.
		String text = null;
		// list stays null on the failure path; on success it is a new list, even if parsing fails.
		List list =null;

			if (bytesWrite == 0) {
				text = (String) param.get("result");
				list = new ArrayList();
				try {
					// Every element must have string values for id, web_url, img_url and title.
					// They are stored as id, address, phone and description of a HospitalInfo.
					JSONArray array = new JSONArray(text);
					for (int i = 0; i < array.length(); i++) {
						  JSONObject obj= array.getJSONObject(i);
					      String id=obj.getString("id");
					      String webUrl=obj.getString("web_url");
					      String imgUrl=obj.getString("img_url");
					      String title=obj.getString("title");
					      HospitalInfo 	hospitalInfo2=new HospitalInfo();
						   hospitalInfo2.id=id;
						   hospitalInfo2.address=webUrl;
						   hospitalInfo2.phone=imgUrl;
						   hospitalInfo2.description=title;
						   list.add(hospitalInfo2);
						} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (totalSize == 0) {
					sendMessage6(60022, bytesWrite, list);
				} else {
					sendMessage6(60023, bytesWrite, list);
				}
			} else {
				if (totalSize == 0) {
					sendMessage6(60022, bytesWrite, null);
				} else {
					sendMessage6(60023, bytesWrite, null);
				}
			}
	}
}
