/*
 * Lists the survival-skill categories, pairing each icon in img with the title at the same index
 * of survival_page_array_title, and hands row taps to SurvivalSkillsItemClickListener, which is
 * given this activity.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>生存技能大分类界面</p>
 *
 */
public class SurvivalSkillsMainActivity extends Activity {
	private List dataList;	
	/**
	 * This order fixes row positions 0 to 3 and must line up with the titles array, which
	 * SurvivalSkillsItemWebActivity also indexes by position for its title.
	 */
	private int [] img=
	{
		R.drawable.selector_icon_earthquake,
		R.drawable.selector_icon_fire,
		R.drawable.selector_icon_flood,
		R.drawable.selector_icon_traffic_accident
	};
	
	
	/**
	 * <p>重写OnCreate方法</p>
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.survival_skills_entrance);
		// The array needs at least as many entries as img, or the loop throws
		// ArrayIndexOutOfBoundsException.
		String [] title=(this.getResources().getStringArray(R.array.survival_page_array_title));	
		// 初始化标题
		CommentTitleLayout mTitle = (CommentTitleLayout) this
			.findViewById(R.id.survival_skills_entrance_title_id);
		mTitle.getCenterText().setText(R.string.txt_title_survival_skills);
			
		dataList=new ArrayList();
		for(int index=0;index<img.length;index++){
		    // SimpleAdapter binds the keys img and title to each row's icon view and title view.
		    Map<String,Object> map=new HashMap<String,Object>();
		    map.put("img", img[index]);		   
		    map.put("title", title[index]);		   
		    dataList.add(map);
		}
		//创建adapter
		SimpleAdapter adapter=new SimpleAdapter(this,dataList,R.layout.survival_skills_entrance_inner,new String[]{"img","title"},new int[]{R.id.survival_titleimg_id,R.id.survival_title_id});
	
		ListView lisview=(ListView) findViewById(R.id.survival_skills_entrance_list_id);
		lisview.setAdapter(adapter);
		
		//添加监听
		AdapterView.OnItemClickListener clickListener = new SurvivalSkillsItemClickListener(this);
		lisview.setOnItemClickListener(clickListener);
		
	}
}
