/*
 * Screen where the user types a question, in one of two modes chosen by the INTENT_KEY_QUECY
 * extra. In send mode the intent must also carry a positive doctor uid in INTENT_KEY_DOCUID. The
 * button then reads send, and a click validates the text, checks the uid with isVerifiedDoctor and
 * shows a confirmation dialog. In the other mode the title action button opens the user's records
 * and a click starts BSearchResultMainActivity. In both modes the trimmed text is stored as
 * ConsultingManager's keyword, which showMyDialog and processResult read later.
 */
package com.zaldavia.yixin.android.ui.consulting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 问诊新问题界面
 */
@Deprecated
public class ConsultingUserNewActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Keys for the intent extras read in onCreate: a boolean that turns on send mode and the
     * target doctor's uid as a long.
     */
    public static String INTENT_KEY_QUECY = "intent.key.just.send";// 立即提问
    public static String INTENT_KEY_DOCUID = "intent.key.just.send.docuid";// 立即提问
    private EditText mEditText;

    private Button btnConsultDoc;
    TalkExManager mTalkExManager;
    CommentTitleLayout mTitleLayout;
    private ViewGroup mainLayout;
    private boolean justSend = false;
    long justSendDocUid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justSend = this.getIntent().getBooleanExtra(INTENT_KEY_QUECY, false);
        if (justSend) {
            justSendDocUid = this.getIntent().getLongExtra(INTENT_KEY_DOCUID, 0);

            // A uid of 0 or below, including a missing extra, calls finish().
            if (justSendDocUid <= 0) {
                this.finish();
            }
        }
        mTalkExManager = TalkExManager.getInstance();
        setContentView(R.layout.activity_consulting_new);
        init();
        initData();
        bindingListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTalkExManager.setUiHandler(mUiHandler);
        // Only the non-send mode registers the owner handler and posts 35160 after 10 ms; onPause
        // removes that message if it is still queued.
        if (!justSend)
            mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);

        if (!justSend)
            mMyNewMsgUiHandler.sendEmptyMessageDelayed(35160, 10L);

    }

    @Override
    protected void onPause() {
        if (mMyNewMsgUiHandler.hasMessages(35160))
            mMyNewMsgUiHandler.removeMessages(35160);

        super.onPause();
    }

    public void init() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.consulting_new_activity_layout_title);
        mEditText = (EditText) findViewById(R.id.consulting_new_edit);
        btnConsultDoc = (Button) findViewById(R.id.consulting_new_button);
        mainLayout = (ViewGroup) findViewById(R.id.consulting_new_activity);
        btnConsultDoc.setVisibility(View.VISIBLE);
        if (justSend) {
            btnConsultDoc.setText(R.string.talk_btn_send);
        }
        else {
            btnConsultDoc.setText(R.string.talk_btn_yjtw);
            // The title action button is set up only outside send mode, and its clicks go to
            // UserRecordEntryListener rather than this activity's onClick.
            Button button = mTitleLayout.getActionButton();
            button.setBackgroundResource(R.drawable.sentence_chooser_bg);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new UserRecordEntryListener(this));
        }
    }

    public void initData() {
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.consulting_user_tittle_text));
    }

    public void bindingListener() {
        mEditText.setOnFocusChangeListener(this);
        btnConsultDoc.setOnClickListener(this);
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 35054:
                // Success needs arg1 of 0 and a non-null, non-empty id. The keyword stored by
                // checkSendingContent becomes the text of the message that is saved before the
                // conversation opens with tUserId and justSendDocUid. An arg1 of 2008 gets its own
                // toast, and every other failure gets the get-id-failed toast.
                if (msg.arg1 == 0 && msg.obj != null) {
                    String tUserId = (String) msg.obj;
                    if (!TextUtils.isEmpty(tUserId)) {
                        TalkMsgOfText tmp = TalkMsgOfText.createTextMsg(tUserId, ConsultingManager
                                .getInstance().getKeyword());
                        if (tmp != null) {
                            tmp.isGroup = false;
                            mTalkExManager.saveReceivedMsg(tmp);

                            /** 进入与该医生的对话界面 */
                            mTalkExManager.openMainNuiMsgList(this, tUserId, justSendDocUid);

                        }
                    }
                    else
                        CommonUtils.showGlobalToast(getString(R.string.consulting_get_id_failed));
                }
                else {
                    if (msg.arg1 == 2008)
                        CommonUtils.showGlobalToast(getString(R.string.consulting_talk_already_exists));
                    else
                        CommonUtils.showGlobalToast(getString(R.string.consulting_get_id_failed));
                }

                break;
        }
    }

    /**
     * 清除其他控件焦点
     */
    private void clearFocusFromEdit() {
        // 去除焦点
        mainLayout.setFocusable(true);
        // When the edit box has focus, moving focus to the root layout takes it away from the box.
        // onFocusChange then runs with hasFocus false and restores the centred hint if the box is
        // empty.
        mainLayout.setFocusableInTouchMode(true);
        mainLayout.requestFocus();
    }

    /**
     * 构建自定义Dialog
     */
    private void showMyDialog() {
        String contentStr = ConsultingManager.getInstance().getKeyword();
        final int showLength = 20;
        if (contentStr != null && contentStr.length() > showLength) {
            contentStr = contentStr.substring(0, showLength) + "...";
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(contentStr)) {
            builder.append("\r\n\r\n\"").append(contentStr).append("\"");
        }

        // When no detail is cached for the doctor uid, docName stays empty and the message is
        // formatted without a name.
        PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(justSendDocUid);
        String docName = "";
        if (info != null) {
            docName = info.getDisplayName();
        }

        String prefixStr = getResources().getString(R.string.consulting_will_send_text_to, docName);

        getResources().getString(R.string.tips_ask_answer_in_three_days);
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.str_tip);
        dialog.setMessage(prefixStr);
        // SendDocConfirmListener handles the confirm action and CancelDialogListener handles
        // cancel.
        dialog.setPositiveButton(R.string.dialog_comfirm_btn, new SendDocConfirmListener(this));
        dialog.setNegativeButton(R.string.dialog_cancel_btn, new CancelDialogListener(this));
        dialog.create().show();

    }

    @Override
    public void onClick(View v) {
        // Runs before any branch, so every click first takes focus off the edit box.
        this.clearFocusFromEdit();

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.consulting_new_button:
                if (checkSendingContent()) {
                    if (justSend) { // 只发送功能
                        // Send mode shows the confirmation only for a verified doctor; by this
                        // point checkSendingContent has stored the keyword that the dialog flow
                        // reads.
                        if (PersonalInfoManager.getInstance().isVerifiedDoctor(justSendDocUid)) {
                            showMyDialog();
                        }
                        else {
                            CommonUtils.showGlobalToast(getString(R.string.send_text_only_to_doctor));
                        }

                    }
                    else {
                        // This static field is set to 1 just before the activity starts, so
                        // BSearchResultMainActivity can read it once it is running.
                        BSearchResultMainActivity.mCurBn = 1;
                        this.startActivity(new Intent(this, BSearchResultMainActivity.class));
                    }
                }
                break;
            case R.id.title_right_button:
                intent.setClass(this, ConsultingUserRecordActvity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private boolean checkSendingContent() {
        boolean ret = true;
        // Whitespace-only input counts as empty: after trim nothing is left, a warning toast is
        // shown and the stored keyword is left unchanged.
        String sendingContent = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(sendingContent)) {
            ret = false;
            CommonUtils.showGlobalToast(getResources().getString(R.string.consulting_warning_info_one));
        }
        else
            ConsultingManager.getInstance().setKeyword(sendingContent);

        return ret;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        switch (id) {
            case R.id.consulting_new_edit:
                // Gaining focus aligns the text to the top-left and clears the hint. Losing focus
                // with an empty box centres the hint again, while non-empty text keeps its
                // top-left layout.
                if (hasFocus) {
                    mEditText.setGravity(Gravity.LEFT | Gravity.TOP);
                    mEditText.setHint("");

                }
                else if (mEditText.getText().toString().equalsIgnoreCase("") || mEditText.getText().toString() == null) {
                    mEditText.setGravity(Gravity.CENTER);
                    mEditText.setHint(getResources().getString(R.string.consulting_edit_hint));
                }
                break;
            default:
                break;
        }
    }

    Handler mMyNewMsgUiHandler = new UserNewRefreshHandler(this);
}
