/*
 * Shows the registration agreement, filling four text views from one of two sets of string
 * resources chosen by the role in the "mRoleType" extra.
 */
package com.zaldavia.yixin.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 注册使用协议.
 *
 */
public class RegisterProtocolTEXTActivity extends Activity{


    private int mRoleType;

    private TextView mTextView1 = null;
    private TextView mTextView2 = null;
    private TextView mTextView3 = null;
    private TextView mTextView4 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registter_protocol_text);

        // Defaults to -1 when the extra is absent; RegisterActivity sends its own role, and
        // RegisterDocSecActivity always sends 2.
        mRoleType = getIntent().getIntExtra("mRoleType", -1);
        // 初始化侦听器
        initViewAndListener();
    }

    private void initViewAndListener()
    {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title);
        titleLayout.getBackText().setOnClickListener(new RegisterProtocolBackListener(this));
        TextView titleTV = titleLayout.getCenterText();
        titleTV.setText(R.string.register_protocol_title);

        // Role 1 and role 2 each fill all four views from their own strings; any other role,
        // including the -1 default, leaves the layout's own text in place.
        mTextView1 = (TextView) findViewById(R.id.registerTextView1);
        mTextView2 = (TextView) findViewById(R.id.registerTextView2);
        mTextView3 = (TextView) findViewById(R.id.registerTextView3);
        mTextView4 = (TextView) findViewById(R.id.registerTextView4);

        // 根据不同的身份类型，使用协议显示不同的样式
        if (mRoleType == 1) {
            mTextView1.setText(R.string.register_protocol_content1_uesr);
            mTextView2.setText(R.string.register_protocol_content2_uesr);
            mTextView3.setText(R.string.register_protocol_content3_uesr);
            mTextView4.setText(R.string.register_protocol_content4_uesr);
        } else if (mRoleType == 2) {
            mTextView1.setText(R.string.register_protocol_content1);
            mTextView2.setText(R.string.register_protocol_content2);
            mTextView3.setText(R.string.register_protocol_content3);
            mTextView4.setText(R.string.register_protocol_content4);
        }
    }


}
