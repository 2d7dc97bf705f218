/*
 * Shows one question in detail, taken from the HistoryItem passed in the esq_item_obj extra. Title
 * and content come from name and kind. When count is 1 the answered hint, the remark text and a
 * label plus status line are shown; otherwise the no-answer hint and empty answer fields appear.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HistoryItem;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;

public class EsqItemActivity extends BaseActivity {
	private HistoryItem mEsqItem;
	private STextView mQueTitle;
	private STextView mQueContent;
	private STextView mAnsHint;
	private STextView mAnsContent;
	private STextView mAnsTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mEsqItem = (HistoryItem) intent.getSerializableExtra("esq_item_obj");
		setContentView(R.layout.esq_item);
		initUI();
		// initUI must come first because initData writes into the views it looks up.
		initData();
	}

	private void initUI() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.esq_item_title_layout);
		titleLayout.getCenterText().setText(R.string.esq_txt_detail);
		mQueTitle = (STextView) findViewById(R.id.tag_mQueTitle);
		mQueContent = (STextView) findViewById(R.id.tag_mQueContent);
		mAnsHint = (STextView) findViewById(R.id.tag_mAnsHint);
		mAnsContent = (STextView) findViewById(R.id.tag_mAnsContent);
		mAnsTime = (STextView) findViewById(R.id.tag_mAnsTime);

		// Cleared here so the answer fields stay empty when no item was passed and initData
		// changes nothing.
		mAnsContent.setText("");
		mAnsTime.setText("");
	}

	private void initData() {
		// 问题标题，问题内容
		if (null != mEsqItem) {
			mQueTitle.setText(mEsqItem.name);
			mQueContent.setText(mEsqItem.kind);
			if (1 == mEsqItem.count) {
				mAnsHint.setText(R.string.esq_txt_anshint_hasans);
				mAnsContent.setText(mEsqItem.remark);

				String title = getString(R.string.esq_txt_anstime);
				String status = mEsqItem.status;
				// A null status becomes an empty string, so the time line shows just the label.
				if (null == status) {
					status = "";
				}
				mAnsTime.setText(title + status);
			} else {
				mAnsHint.setText(R.string.esq_txt_anshint_noans);
				mAnsContent.setText("");
				mAnsTime.setText("");
			}
		}
	}

	@Override
	public void processResult(Message msg) {
	}
}
