/*
 * Entry screen of the life safeguard section. It sets the title and description, then lists one
 * menu row per icon in img, taking each row's title and description from two string arrays by the
 * same index. Row taps are handled by EmergencyMenuItemClickListener, which is given this
 * activity.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 生命安全卫士入口界面
 * </p>
 * 
 */
public class LifeSafeguardMainActivity extends Activity {
	private TextView tvTitle;
	private TextView tvDescribe;
	List emergencyList;

	/**
	 * The row count comes from this array, so its order must match the order of the title and
	 * description arrays.
	 */
	int[] img = { R.drawable.selector_icon_emergency_ctrl,
			R.drawable.selector_icon_emergency_card,
			R.drawable.selector_icon_emergency_device,
			R.drawable.selector_icon_emergency_knowledge };

	/**
	 * <p>
	 * 重写OnCreate方法
	 * </p>
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emergency_entrance);

		// 初始化标题
		CommentTitleLayout mTitle = (CommentTitleLayout) this
				.findViewById(R.id.emergency_entrance_title_id);
		mTitle.getCenterText().setText(R.string.txt_title_life_safeguard);

		// 取界面资源
		tvDescribe = (TextView) findViewById(R.id.emergency_entrance_describe_id);
		tvDescribe.setText(this.getString(R.string.txt_lifesafeguard_describe));

		// 绑定要显示的数据
		emergencyList = new ArrayList();
		Resources res = getResources();
		// Both arrays need at least as many entries as img, or the loop throws
		// ArrayIndexOutOfBoundsException; any extra entries are ignored.
		String[] title = res.getStringArray(R.array.emergency_menu_rowinfo);
		String[] describe = res
				.getStringArray(R.array.emergency_menu_description);

		for (int i = 0; i < img.length; i++) {
			// Builds one map per row. SimpleAdapter binds its keys in order: img to the icon view,
			// and title and description to the two text views.
			Map<String, Object> rowMap = new HashMap<String, Object>();
			rowMap.put("img", img[i]);
			rowMap.put("title", title[i]);
			rowMap.put("description", describe[i]);
			emergencyList.add(rowMap);
		}
		// 创建adapter
		SimpleAdapter adapter = new SimpleAdapter(this, emergencyList,
				R.layout.emergency_entrance_rowinfo, new String[] { "img",
						"title", "description" }, new int[] { R.id.emergency_titleimg_id,
						R.id.emergency_title_id, R.id.emergency_description_id });

		ListView listView = (ListView) findViewById(R.id.emergency_entrance_list_id);
		listView.setAdapter(adapter);

		// 设置监听
		AdapterView.OnItemClickListener clickListener = new EmergencyMenuItemClickListener(
				this);
		listView.setOnItemClickListener(clickListener);
	}
}
