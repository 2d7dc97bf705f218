/*
 * Lets the user browse departments in a two-level expandable list built from a bundled data file.
 * Group, child, expand and search events go to separate listener objects, each given this
 * activity. The department list is parsed once in onCreate from DEPART_PATH and passed to
 * DiseaseGroupAdapter before setAdapter. initView sets the title and wires the search button.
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
import com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter.DiseaseGroupAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.List;

/**
 * 按科室自查
 * 
 */
public class InspectionOfDepartmentActivity extends Activity {

	private DiseaseGroupAdapter adapter;
	ExpandableListView lv;
	private Button rtnButton;
	private TextView tvTitle;
	private Button searchButton;
	EditText searchEditText;

	public List departmentInfoList;

	int sign = -1;

	final String DEPART_PATH = "static_data/department.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_inspection_main);
		initView();
		lv = (ExpandableListView) findViewById(R.id.lvFaces);
		DeptParser parser = new DeptParser();
		departmentInfoList = parser.parseDepartments(DEPART_PATH);
		
		adapter = new DiseaseGroupAdapter(this, departmentInfoList);
		// A null indicator removes the default expand arrow from group rows.
		lv.setGroupIndicator(null);
		lv.setAdapter(adapter);
		// Group clicks, child clicks and group expansion are each handled by their own listener
		// class, and each one receives this activity.
		lv.setOnGroupClickListener(new DepartmentGroupClickListener(this));

		lv.setOnGroupClickListener(new DepartmentGroupExpandToggleListener(this));
		
		lv.setOnChildClickListener(new DepartmentChildClickListener(this));

		lv.setOnGroupExpandListener(new DepartmentGroupExpandListener(this));

	}


	/**
	 * 初始化view
	 */
	private void initView() {
		CommentTitleLayout tlMain = (CommentTitleLayout) findViewById(R.id.ctMain);
		TextView tvTitle2 = tlMain.getCenterText();
		tvTitle2.setText(R.string.inspection_of_department);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new DepartmentSearchClickListener(this));
	}


	/**
	 * Hides the soft keyboard tied to the search field's window; the flag 0 asks for no special
	 * hide behaviour.
	 */
	final void hideInputWindow() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); // 强制隐藏键盘
	}


	

}
