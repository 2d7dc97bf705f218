/*
 * Edits one text field and hands it back. The caller passes a field type under INTENT_TYPE and
 * starting text under INTENT_RESUTL_STR. The type sets the title, hint and length limit, and the
 * confirm button returns the trimmed text with the same type and RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class HrepVerifyEditItemDetailActivity extends BaseActivity implements View.OnClickListener {

	public static String INTENT_TYPE = "key_show_type";

	public static String INTENT_RESUTL_STR = "key_result_str";

	public static final int TYPE_NAME = 1;

	public static final int TYPE_ADDR = 2;

	public static final int TYPE_EDU = 3;
	
	public static final int TYPE_WORK = 4;
	
	private int mShowType = TYPE_NAME;

	private EditText mEtInput;

	private Button mBtnConform;
	
	private String mResultStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mShowType = this.getIntent().getIntExtra(INTENT_TYPE, TYPE_NAME);
		
		mResultStr = this.getIntent().getStringExtra(INTENT_RESUTL_STR);
		// A missing start text becomes empty, so the box starts blank instead of receiving null.
		if(mResultStr == null){
			mResultStr = "";
		}
		
		setContentView(R.layout.activity_rep_verify_edit_item_detail);

		initUI();
	}
	
	private void initUI() {
		CommentTitleLayout titleLay = (CommentTitleLayout)findViewById(R.id.hrep_verify_edit_item_detail_title);
		TextView title = titleLay.getCenterText();
		
		mEtInput = (EditText) findViewById(R.id.hrep_verify_et_input);
		mEtInput.setText(mResultStr);
		String showTitle = "";
		// Name is capped at 12 characters and address at 50; education and work get no length
		// filter. An unknown type leaves the title empty, so the hint is only the prefix.
		switch (mShowType) {
		case TYPE_NAME:
			showTitle = getString(R.string.name);
			mEtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			break;
		case TYPE_ADDR:
			showTitle = getString(R.string.address);
			mEtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
			
			break;
		case TYPE_EDU:
			showTitle = getString(R.string.certi_edu);
			break;
		case TYPE_WORK:
			showTitle = getString(R.string.organization);
			break;
		}
		title.setText(showTitle);
		mEtInput.setHint(getString(R.string.input_me) + showTitle);

		mBtnConform = (Button) findViewById(R.id.hrep_verify_btn_conform);
		mBtnConform.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrep_verify_btn_conform:
			// Surrounding spaces are dropped, so an all-space entry returns an empty string.
			String result = mEtInput.getText().toString().trim();
			
			Intent ret = new Intent();
			// The type is echoed back so a single result handler can tell which field was edited.
			ret.putExtra(INTENT_TYPE, mShowType);
			ret.putExtra(INTENT_RESUTL_STR, result);
			this.setResult(RESULT_OK, ret);
			finish();
		}
	}
	
	@Override
	public void processResult(Message msg) {
	}
}
