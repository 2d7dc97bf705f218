/*
 * Shows the three text sections of one physical-examination target, received as Intent extras,
 * under a title bar that carries the target name. onCreate reads the extras, inflates the layout,
 * finds the views in initView and then fills them in loadData, hiding any section whose text is
 * blank.
 */
package com.zaldavia.yixin.android.ui.health.healthtarget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 体检指标 项目说明各个细节 页面
 */
public class HealthPhysicalTargetDetailActivity extends Activity {
    
    private TextView tvProjectContent;
    private TextView tvNoticeContent;
    private TextView tvReferenceContent;
    LinearLayout projectLayout, noticeLayout, referenceLayout;
    private String title, ProjectContent, NoticeContent, ReferenceContent;
    
    @Override
    protected void onCreate(Bundle bundle) {
    
        super.onCreate(bundle);
        // These extra keys must match the ones TargetItemClickListener puts into the Intent.
        title = getIntent().getStringExtra("title");
        ProjectContent = getIntent().getStringExtra("ProjectContent");
        NoticeContent = getIntent().getStringExtra("NoticeContent");
        ReferenceContent = getIntent().getStringExtra("ReferenceContent");
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.health_physicall_target_detail);
        initView(title);
        loadData();
    }
    
    /**
     * 初始化界面控件和对象
     */
    private void initView(String title) {
    
        projectLayout = (LinearLayout) findViewById(R.id.llt_project_content);
        noticeLayout = (LinearLayout) findViewById(R.id.llt_notice_content);
        referenceLayout = (LinearLayout) findViewById(R.id.llt_reference_content);
        tvProjectContent = (TextView) findViewById(R.id.tv_project_content);
        tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);
        tvReferenceContent = (TextView) findViewById(R.id.tv_reference_content);
        
        ((CommentTitleLayout) findViewById(R.id.rlt_target_detail_title)).getCenterText().setText(title);
    }
    
    /**
     * 加载显示数据 
     */
    private void loadData() {
        // 项目说明
        if (TextUtils.isEmpty(ProjectContent.trim())) {
            // Whitespace-only text counts as empty, so a value of " " hides the project section;
            // trim() is called on the value, so each of the three extras must be present.
            projectLayout.setVisibility(View.GONE);
        }
        // The text is set even when its section is hidden.
        tvProjectContent.setText(ProjectContent);
        // 注意事项
        if (TextUtils.isEmpty(NoticeContent.trim())) {
            noticeLayout.setVisibility(View.GONE);
        }
        tvNoticeContent.setText(NoticeContent);
        // 参考范围
        if (TextUtils.isEmpty(ReferenceContent.trim())) {
            referenceLayout.setVisibility(View.GONE);
        }
        tvReferenceContent.setText(ReferenceContent);
    }
}
