/*
 * Shows the text from the "content" extra under a fixed title, and closes at once when the extra
 * is missing.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class HealthCircleContentInfoActivity extends Activity {
    private TextView circleContentInfo;
    private String contentStr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.old_background_circle_conent_info);

		contentStr = getIntent().getStringExtra("content");
        // finish() does not return from onCreate, so the else branch is what keeps findViews from
        // running without content.
        if (contentStr == null) {
            finish();
        } else {
            findViews();
        }
	}

	private void findViews() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
		titleLayout.getCenterText().setText(R.string.old_background_title_circle_conent_show);
		circleContentInfo = (TextView) findViewById(R.id.circle_content_title);
        // onCreate calls this only with non-null content, so the text set is the passed content.
        if (contentStr == null) {
            circleContentInfo.setText("");
        } else {
            circleContentInfo.setText(contentStr);
        }
	}
}
