/*
 * Shows a family emergency box screen that only sets its layout and title text; it sends no
 * requests and handles no replies.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.os.Bundle;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class FamilialEmergencyBoxActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_myclinicrecords_familiardocter_main);
        findViews();
    }


    /**
     * Left empty because nothing on this screen sends a request whose reply would come back here.
     */
    @Override
    public void processResult(Message message) {


    }
    private void findViews() {
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.lay_health_familial_emergency_box_title);
        title.getCenterText()
                .setText(R.string.family_emergency_box);
    }
    private void listeners()
    {

    }

}
