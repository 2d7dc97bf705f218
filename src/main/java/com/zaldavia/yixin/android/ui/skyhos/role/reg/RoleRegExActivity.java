/*
 * Screen for the extended role registration flow. It shows paged layouts with slide animations,
 * sends a status query from the first page, and reacts to the answers. The page buttons and the
 * submit button go to ImageButtonClickListener and SubmitClickListener, which read and change
 * mCurrSelIndex. In processResult, message 90254 carries a status that healthFlow turns into a
 * dialog or a jump to HrepVerifyRegInfoActivity. Message 90257 opens that screen and deletes saved
 * photos on a background thread.
 */
package com.zaldavia.yixin.android.ui.skyhos.role.reg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.HrepVerifyRegInfoActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * Comment 角色注册>>扩展
 */
public class RoleRegExActivity extends BaseActivity {
    // 角色注册>>扩展, 第一个页面
    private static final int ROLE_REG_0 = 0;
    // 角色注册>>扩展, 第二个页面
    private static final int ROLE_REG_1 = 1;
    // 角色注册>>扩展, 第三个页面
    private static final int ROLE_REG_2 = 2;

    /**
     * Layout ids of the pages, indexed by mCurrSelIndex. With one entry, index 0 is both the first
     * and the last page, so refreashSelImageBtn disables both page buttons.
     */
    private int[] mDetailLays = {R.layout.skyhos_role_reg_ex_0_layout};
    private ImageButton mIvBtnPre, mIvBtnNext;
    private RelativeLayout mLayout1, mLayout2;
    /**
     * Index of the page on screen. It is package-private so that the click listeners can read and
     * change it.
     */
    int mCurrSelIndex = 0;

    private LayoutInflater inflater = null;

    /**
     * The four slide animations are loaded once in initUI and reused for every page change in
     * showNextQues.
     */
    private Animation inToLeft = null;
    private Animation outFromRight = null;
    private Animation inToRight = null;
    private Animation outFromLeft = null;

    /**
     * Both listeners are created at field initialization, before onCreate runs, and are attached
     * to views only in initUI.
     */
    private View.OnClickListener mSelImageBtnListener = new ImageButtonClickListener(this);

    private View.OnClickListener mSubmitListener = new SubmitClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skyhos_role_reg_ex_layout);

        // initUI must run before initData, because it sets up the inflater and mLayout1 that
        // initData uses.
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        // This screen's handler is passed to DoctorDataManager each time the screen returns to the
        // foreground, not only once in onCreate.
        super.onResume();
        // 将本handler传入UI线程管理类
        DoctorDataManager.getInstance().setMainHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        // 标题
        CommentTitleLayout mTitle = (CommentTitleLayout) findViewById(R.id.title);
        mTitle.getCenterText().setText(R.string.homedoc_my_role_auth);

        // 提交按钮
        Button submit = (Button) findViewById(R.id.submit_btn);
        submit.setOnClickListener(mSubmitListener);

        // 前/后翻页图标
        mIvBtnPre = (ImageButton) findViewById(R.id.iv_btn_pre);
        mIvBtnNext = (ImageButton) findViewById(R.id.iv_btn_next);
        mIvBtnPre.setOnClickListener(mSelImageBtnListener);
        mIvBtnNext.setOnClickListener(mSelImageBtnListener);
        // 重置索引为第一个页面
        mCurrSelIndex = 0;
        // 刷新翻页按钮
        refreashSelImageBtn();

        // These two containers are the ones showNextQues alternates between: one is visible while
        // the other is filled with the next page.
        mLayout1 = (RelativeLayout) findViewById(R.id.layout1);
        mLayout2 = (RelativeLayout) findViewById(R.id.layout2);

        inflater = LayoutInflater.from(this);

        // 加载动画
        inToLeft = AnimationUtils.loadAnimation(this, R.anim.skyhos_role_auth_in_to_left);
        outFromRight = AnimationUtils.loadAnimation(this, R.anim.skyhos_role_auth_out_from_right);
        inToRight = AnimationUtils.loadAnimation(this, R.anim.skyhos_role_auth_in_to_right);
        outFromLeft = AnimationUtils.loadAnimation(this, R.anim.skyhos_role_auth_out_from_left);
    }

    private void initData() {
        // Existing views are removed first so that a repeated call does not stack pages; the first
        // page then fills mLayout1.
        mLayout1.removeAllViews();
        ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout1.addView(createMyView(ROLE_REG_0), rllp);
    }

    /**
     * 刷新翻页按钮的状态
     */
    final void refreashSelImageBtn() {
        // Both buttons are enabled first, so a button disabled at an edge comes back once the
        // index moves away. Each edge then disables its own button, e.g. index 0 with one page
        // disables both.
        mIvBtnPre.setEnabled(true);
        mIvBtnNext.setEnabled(true);

        if (mCurrSelIndex == ROLE_REG_0) {
            mIvBtnPre.setEnabled(false);
        }

        if (mDetailLays.length - 1 == mCurrSelIndex) {
            mIvBtnNext.setEnabled(false);
        }
    }

    /*------------------------- Animation Issue ---------------------------*/
    // 动画选择；0>>正常, 1>>左移, -1>>右移
    final void showNextQues(int ques, int slideFlag) {
        RelativeLayout mShowLayout, mHideLayout;
        // The visible container counts as the current page and the other receives the new one.
        // After the visibility swap at the end, their roles reverse on the next call.
        if (mLayout1.getVisibility() == View.VISIBLE) {
            mShowLayout = mLayout1;
            mHideLayout = mLayout2;
        } else {
            mShowLayout = mLayout2;
            mHideLayout = mLayout1;
        }
        mHideLayout.removeAllViews();

        ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHideLayout.addView(createMyView(ques), rllp);

        // slideFlag 1 and -1 play opposite animation pairs. A value of 0 or any other value swaps
        // the containers with no animation.
        if (slideFlag == 1) {
            mShowLayout.startAnimation(inToLeft);
            mHideLayout.startAnimation(outFromRight);
        } else if (slideFlag == -1) {
            mShowLayout.startAnimation(inToRight);
            mHideLayout.startAnimation(outFromLeft);
        }

        // The visibility change follows the animation start, hiding the old page and showing the
        // new one.
        mShowLayout.setVisibility(View.GONE);
        mHideLayout.setVisibility(View.VISIBLE);
    }

    private View createMyView(int ques) {
        // An index outside mDetailLays returns null instead of a view.
        if (ques >= 0 && ques < mDetailLays.length) {
            int layoutRID = mDetailLays[ques];
            View myView = inflater.inflate(layoutRID, null);

            return myView;
        } else {
            return null;
        }
    }

    // 处理结果
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 90254:
            // 查询提交信息
            if (msg.arg1 == 0) {
                // msg.obj is turned into text before parsing, so an Integer or a numeric string
                // both work. A non-numeric value throws NumberFormatException.
                int status = Integer.parseInt("" + msg.obj);
                healthFlow(status);
            } else {
                // 请求服务器失败
                CommonUtils.showToast(RoleRegExActivity.this, getString(R.string.reg_query_regstate_failure));
            }
            break;
        case 90257:
            // 删除临时健康信息
            if (msg.arg1 == 0) {
                // 删除成功，进入下一阶段
                enterHrepRegInfoActvt();

                // 最后删除已保存的照片文件
                Thread thread = new Thread(new DeletePhotosTask(this));
                // The thread starts after the next screen has been launched, so deleting the files
                // does not hold up the UI thread.
                thread.start();
            } else {
                CommonUtils.showToast(RoleRegExActivity.this, getString(R.string.reg_erase_healthsubmitinfo_failure));
            }
            break;
        default:
            break;
        }
    }

    /**
     * 跳转至资料完善页面
     */
    private void enterHrepRegInfoActvt() {
        // The info screen is opened without calling finish on this screen.
        Intent intent = new Intent(RoleRegExActivity.this, HrepVerifyRegInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Comment 根据查询结果，进行健康流程；弹出对应的提示
     * 
     * @param status
     */
    private void healthFlow(int status) {
        // Statuses 0, 1, 2 and 4 show a dialog whose buttons DialogButtonClickListener handles.
        // Status 3 opens the info screen with no dialog, and any other value does nothing.
        switch (status) {
        case 0:
            // 正在审核中
            creatDialog(0, "\u60a8\u5df2\u63d0\u4ea4\uff0c\u6b63\u5728\u5ba1\u6838\u4e2d");
            break;
        case 1:
            // 通过
            creatDialog(1, "\u60a8\u7533\u8bf7\u5df2\u7ecf\u901a\u8fc7\uff0c\u4e0d\u9700\u8981\u91cd\u590d\u7533\u8bf7");
            break;
        case 2:
            // 未通过
            creatDialog(2, "\u60a8\u672a\u901a\u8fc7\u7533\u8bf7\uff0c\u662f\u5426\u91cd\u65b0\u7533\u8bf7");
            break;
        case 3:
            enterHrepRegInfoActvt();
            break;
        case 4:
            // 资料不完整
            creatDialog(4, "\u8d44\u6599\u4e0d\u5b8c\u6574\uff0c\u8bf7\u7ee7\u7eed\u5b8c\u5584\u8d44\u6599");
            break;
        default:
            break;
        }
    }

    /**
     * Comment
     * 
     * @param status <br>
     *            0>>正在审核中<br>
     *            1>>通过<br>
     *            2>>未通过<br>
     *            4>>资料不完整
     */
    private void creatDialog(int status, String msg) {
        // For statuses 0 and 1 the return button is handled by DialogButtonClickListener with the
        // status; for 2 and 4 the confirm button is, and the return button only closes the dialog.
        DialogBuilder dialog = new DialogBuilder(this);
        // The title is a fixed prompt string, while the message text comes from healthFlow.
        dialog.setTitle(R.string.prompt);

        dialog.setMessage(msg);

        // 返回
        dialog.setNegativeButton(R.string.return_btn,
                (status == 2 || status == 4) ? null : new DialogButtonClickListener(this, status));

        // 确定
        if (status == 2 || status == 4) {
            dialog.setPositiveButton(R.string.sure, new DialogButtonClickListener(this, status));
        }

        dialog.create().show();
    }
}
