/*
 * Lets the user browse body parts the same way the department screen browses departments. It
 * parses the part data file at PART_PATH in onCreate and shows it in an expandable list through
 * DiseaseCategoryAdapter. Group, child, expand and search events go to listener objects that are
 * given this activity. It reuses the department screen's layout, so the same view ids are looked
 * up.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter.DiseaseCategoryAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.List;

/**
 * 按部位自查
 * 
 */
public class InspectionPartsOfBodyActivity extends Activity {

	private DiseaseCategoryAdapter adapter;
	private Button rtnButton;
	private TextView tvTitle;
	private Button searchButton;
	EditText searchEditText;

	public List partInfoList;
	
	int sign = -1;
    
	final String PART_PATH = "static_data/part.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_inspection_main);
		ExpandableListView lv = (ExpandableListView) findViewById(R.id.lvFaces);
		// Removing the group indicator drops the default expand arrow.
		lv.setGroupIndicator(null);
		//设置监听
		initView();
        PartParser parser = new PartParser();
		// Parsing runs in onCreate before the adapter is built, so the adapter receives the
		// complete list.
		partInfoList = parser.parseParts(PART_PATH);
		adapter = new DiseaseCategoryAdapter(this, partInfoList);
        lv.setAdapter(adapter);
		lv.setOnGroupClickListener(new PartsGroupClickListener(this));

		// This listener also receives the list view itself, which the other listeners here do not.
		lv.setOnGroupClickListener(new PartsGroupExpandToggleListener(this, lv));

		lv.setOnChildClickListener(new PartChildClickListener(this));

		lv.setOnGroupExpandListener(new PartGroupExpandListener(this));
	}
	


	/**
	 * 初始化view
	 */
	private void initView() {
		CommentTitleLayout ctLayout = (CommentTitleLayout) findViewById(R.id.ctMain);
		TextView tvTitle2 = ctLayout.getCenterText();
		tvTitle2.setText(R.string.inspection_of_parts_of_body);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}


	/**
	 * Hides the soft keyboard using the search field's window token, just as the department screen
	 * does.
	 */
	final void hideInputWindow() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); // 强制隐藏键盘
	}

}
