/*
 * Lets the user pick a login role before signing in. Each of two rows and two image views leads to
 * a confirmation dialog for login type 1 or 2. Confirming passes the chosen type to
 * RoleSelectResultListener, and cancelling goes to RoleSelectDismissListener. The screen finishes
 * at once when AppContext.context is null.
 */
package com.zaldavia.yixin.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class SelectRoleLoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_role_login);
        // Checked after the layout is set but before any view is bound, so initView never runs
        // without an app context.
        if (AppContext.context == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        CommentTitleLayout ctl = (CommentTitleLayout) findViewById(2131101991);
        ctl.getCenterText().setText(R.string.login_select_role_title);

        LinearLayout content = (LinearLayout) findViewById(R.id.linearLayout1);
        content.setOnClickListener(this);
        content = (LinearLayout) findViewById(R.id.linearLayout2);
        content.setOnClickListener(this);

        ImageView ivType = (ImageView) findViewById(2131101947);
        ivType.setOnClickListener(new RoleLoginTypeOneListener(this));

        ivType = (ImageView) findViewById(2131101943);
        ivType.setOnClickListener(new RoleLoginTypeTwoListener(this));
    }

    /**
     * A loginType other than 1 or 2 leaves the dialog without a message. The negative button
     * carries the confirm text and the positive button carries cancel.
     */
    final void showReminderDialog(int loginType) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.str_tip);
        if (loginType == 1) {
            builder.setMessage(R.string.login_select_role_nor_tip);
        } else if (loginType == 2) {
            builder.setMessage(R.string.login_select_role_doc_tip);
        }
        builder.setNegativeButton(R.string.str_bnt_confirm, new RoleSelectResultListener(this, loginType));
        builder.setPositiveButton(R.string.str_bnt_cancel, new RoleSelectDismissListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // linearLayout1 maps to type 1 and linearLayout2 to type 2; clicks from any other view are
        // ignored.
        switch (v.getId()) {
        // 特聘医学专家
            case R.id.linearLayout2:
                showReminderDialog(2);
                break;

            // 普通公众
            case R.id.linearLayout1:
                showReminderDialog(1);
                break;
        }
    }

    @Override
    public void processResult(Message msg) {
        int msgType = msg.what;
    }

}
