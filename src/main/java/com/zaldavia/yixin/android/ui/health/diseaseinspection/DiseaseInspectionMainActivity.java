/*
 * Serves as the entry screen for disease self-checking: it wires four option rows and a keyword
 * search box, and routes each click to the next screen. Keyword search, disease and symptom all
 * open DiseaseListActivity, each with a different INSPECTION_TYPE extra. Part and department open
 * their own browsing screens and pass no extra. Views are looked up once in initView, which runs
 * after setContentView so the ids resolve against the inflated layout.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 疾病自查主页
 */
public class DiseaseInspectionMainActivity extends Activity implements OnClickListener {

	private RelativeLayout partLayout;
	private RelativeLayout departmentLayout;
	private RelativeLayout diseaseLayout;
	private RelativeLayout symptomLayout;
	private Button btnSearch;
	private EditText searchEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_inspection_main_layout);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.ctLayout);
		titleLayout.getCenterText().setText(R.string.disease_inspection_title);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		partLayout = (RelativeLayout) findViewById(R.id.part_layout);
		departmentLayout = (RelativeLayout) findViewById(R.id.department_layout);
		diseaseLayout = (RelativeLayout) findViewById(R.id.disease_layout);
		symptomLayout = (RelativeLayout) findViewById(R.id.symptom_layout);
		partLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		diseaseLayout.setOnClickListener(this);
		symptomLayout.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// intent stays null for any id not listed below, so the default branch starts nothing.
		Intent intent = null;
		switch (v.getId()) {
		
		case R.id.btnSearch:
			// Only non-empty text is sent. It travels under the "input" key, which
			// DiseaseListActivity uses both as its title and as the query for keyword type 3.
			// Empty text shows the hint toast instead.
			if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
				intent = new Intent(DiseaseInspectionMainActivity.this,DiseaseListActivity.class);
				intent.putExtra(DiseaseListActivity.INSPECTION_TYPE, DiseaseListActivity.TYPE_INSPECTION_BY_KEYWORLDS);
				intent.putExtra("input", searchEditText.getText().toString());
				startActivity(intent);
			}else {
				CommonUtils.showToast(DiseaseInspectionMainActivity.this, getString(R.string.inspection_keywords_hint));
			}
			break;
			
		// Disease and symptom lists open without a query. The list screen does not load until the
		// user types there and presses its own search button.
		case R.id.disease_layout:
			intent = new Intent(DiseaseInspectionMainActivity.this,DiseaseListActivity.class);
			intent.putExtra(DiseaseListActivity.INSPECTION_TYPE, DiseaseListActivity.TYPE_INSPECTION_BY_DISEASE);
			startActivity(intent);
			break;
			
		// Part and department need no type extra because each has its own activity.
		case R.id.part_layout:
			intent = new Intent(DiseaseInspectionMainActivity.this, InspectionPartsOfBodyActivity.class);
			startActivity(intent);
			break;
		case R.id.department_layout:
			intent = new Intent(DiseaseInspectionMainActivity.this, InspectionOfDepartmentActivity.class);
			startActivity(intent);
			break;
		case R.id.symptom_layout:
			intent = new Intent(DiseaseInspectionMainActivity.this,DiseaseListActivity.class);
			intent.putExtra(DiseaseListActivity.INSPECTION_TYPE, DiseaseListActivity.TYPE_INSPECTION_BY_SYMPTOM);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
