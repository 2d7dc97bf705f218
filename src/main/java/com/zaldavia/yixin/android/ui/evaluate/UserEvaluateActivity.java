/*
 * Lets the user give a star rating and text for one business item and submit them. The submit
 * button calls doSubmitEvaluate, which reads the business type, id and doctor UID from the
 * launching intent, checks the network, rating and text, then shows a progress dialog and calls
 * AppContext.engine.addEvaluation. The reply arrives at processResult as message 90301 through the
 * handler set in onResume. On success the new evaluation id is returned to the caller as
 * "evaluate_id" with RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 
 * 评价输入界面
 * 
 * */
public class UserEvaluateActivity extends BaseActivity implements View.OnClickListener
{
    
    /**
     * The caller passes one of the BTYPE_* values under this key; if it is missing,
     * doSubmitEvaluate reads -1.
     */
    public static final String BUSINESS_TYPE = "business_type";//业务类型
    
    public static final int BTYPE_CONSULT = 1;
    
    public static final int BTYPE_APPOIT = 2;
    
    public static final int BTYPE_HOMEDOC = 3;
    
    public static final int BTYPE_PRODUCT = 4;
    
    public static final String BUSINESS_ID = "business_id";//业务ID
    
    public static final String DOC_UID = "doc_uid";
    

    /** 评论标题布局元素 */
    private CommentTitleLayout mTitleLayout;
    
    /** 评分 */
    private RatingBar mRatingBar = null;
    
    /** 评价内容输入框 */
    private EditText mEditText = null;
    
    private Button btnSubmit = null;
    
	private EvaluationDataManager mEvaluateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_useradd);
        mEvaluateManager = EvaluationDataManager.getInstance();
        initView();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// The evaluation manager's callbacks are routed to this activity's handler, which calls
    	// processResult.
    	mEvaluateManager.setHandler(mUiHandler);
    }

    private void initView()
    {
        mTitleLayout = (CommentTitleLayout)findViewById(R.id.create_comment_layout);
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.comment_layout_title));
        mRatingBar = (RatingBar)findViewById(R.id.evaluate_rating);
        mEditText = (EditText)findViewById(R.id.evaluate_input_editText);
        btnSubmit = (Button) findViewById(R.id.btn_submit_useradd);
        btnSubmit.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_submit_useradd:
            {
                doSubmitEvaluate();
                break;
            }
            default:
                break;
        }
    }
    
    private void doSubmitEvaluate()
    {
    	// The extras are read on each submit rather than in onCreate; a missing business id is
    	// null and a missing doctor UID is 0.
    	Intent data = getIntent();
        int type = data.getIntExtra(BUSINESS_TYPE, -1);
        String bizId = data.getStringExtra(BUSINESS_ID);
        long mDocUid = data.getLongExtra(DOC_UID, 0);
        
        // Offline, the submit does nothing and shows no message.
        if (false == CommonUtils.checkNetworkAvailable())
        {
            return;
        }
        float dot = mRatingBar.getRating();
        // The rating is truncated to an int, so 0.5 stars becomes 0 and is rejected, while 3.5 is
        // sent as 3.
        if ((int)dot == 0)
        {
            // 评分转成整数为0
            CommonUtils.showGlobalToast(getString(R.string.evaluate_noRating));
            return;
        }
        
        String content = mEditText.getText().toString();
        // Only an empty string is rejected; text made of spaces is still submitted.
        if (TextUtils.isEmpty(content))
        {
            CommonUtils.showGlobalToast(getString(R.string.evaluate_noEvaluate));
            return;
        }
        
        showProgressDialog(getString(R.string.please_wait), getString(R.string.get_evaluate_info));
		// The truncated rating is what gets sent; the reply comes back as message 90301.
		AppContext.engine.addEvaluation(type, bizId, mDocUid, (int) dot, content);
    }
    
    
	@Override
	public void processResult(Message msg)
    {
    	switch (msg.what)
    	{
    	case 90301:
    	{
			// The progress dialog from doSubmitEvaluate is closed for every 90301 reply, whether
			// it succeeded or failed.
			closeProgressDialog();
            if (msg.arg1 == 0)
            {
                // On success, obj carries the new evaluation id as a String.
                String eid = (String) msg.obj;
                // 把新建的评价ID传回调用页面
                Intent data = new Intent();
                data.putExtra("evaluate_id", eid);
                setResult(RESULT_OK, data);
                finish();
                CommonUtils.showGlobalToast(getString(R.string.evaluate_suc_hint));
            }
            else if (msg.arg1 == 5020)
            {
                // Code 5020 shows the evaluate_already_exist message; any other non-zero code
                // shows evaluate_load_error, and the screen stays open so the user can try again.
                CommonUtils.showGlobalToast(getString(R.string.evaluate_already_exist));
            }
            else
            {
                CommonUtils.showGlobalToast(getString(R.string.evaluate_load_error));
            }
            break;
    	}
    	}
    }
    
}
