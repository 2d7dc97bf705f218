/*
 * Settings screen for one expert group: a toggle for the expert-first permission, plus a chief
 * expert chosen from a popup grid of members. The group id comes from the intent extra "gid", and
 * each engine request here and in the listeners passes it. Clicks reach SwitchBtnListener,
 * ChangeBtnListener and ChiefItemClickListener, which send requests. processResult applies the
 * replies by message code, updates mPermission, mCurrChief and mMembers, and redraws through
 * refreashData. onResume registers mUiHandler with the AllianceResponseHandler instance.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.AnimationHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertGroupItemSetting extends BaseActivity {
    private LinearLayout mPopContentLay;
    private ImageView mPopBg;
    private GridView mPopGridView;
    /**
     * The chief shown on screen; it is replaced from mTmpChief on a 306045 success.
     */
    ChiefInfo mCurrChief;
    ChiefInfo mTmpChief;
    /**
     * Only its first character matters: "1" checks the toggle, and anything else, or empty,
     * unchecks it.
     */
    private String mPermission;
    /**
     * Members listed in the popup; each 306003 success rebuilds it.
     */
    ArrayList mMembers;
    private ExpertGroupAdapter memberAdapter;
    private AllianceResponseHandler mCreationExpertManager;
    private View.OnClickListener swicthBtnListener;
    private View.OnClickListener changeBtnListener;
    private AdapterView.OnItemClickListener chiefItemListener;
    ToggleButton mTogBtn;
    private STextView mFirstExpertTv;
    private Button mChangeBtn;
    PopupWindow popWindow;
    /**
     * Group id from the intent; the listeners read it at click time.
     */
    String gid;

    /**
     * The listeners are created before onCreate. They only keep this reference and read fields
     * such as gid and popWindow when clicked.
     */
    public ExpertGroupItemSetting() {
        mCurrChief = null;
        mTmpChief = null;
        mPermission = "";
        mMembers = null;
        gid = null;
        swicthBtnListener = new SwitchBtnListener(this);
        changeBtnListener = new ChangeBtnListener(this);
        chiefItemListener = new ChiefItemClickListener(this);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.expert_group_item_setting);
        mCreationExpertManager = AllianceResponseHandler.getInstance();
        // A missing or empty gid finishes the activity, and the else branch is skipped, so no view
        // or ChiefInfo is set up.
        gid = getIntent().getStringExtra("gid");
        if (TextUtils.isEmpty(gid))
        {
            finish();
        } else
        {
            // Both ChiefInfo objects start with uid 0 and an empty name, so refreashData shows the
            // health_no text until data arrives.
            mCurrChief = new ChiefInfo(this, (byte)0);
            mTmpChief = new ChiefInfo(this, (byte)0);
            mMembers = new ArrayList();
            // initUI runs before the request, so the views and popup exist when the reply is
            // handled.
            initUI();
            // With no network, no request is sent and the screen keeps its defaults.
            if (CommonUtils.checkNetworkAvailable())
            {
                showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
                AppContext.engine.getExpertFirstSet(gid);
                return;
            }
        }
    }

    protected void onResume()
    {
        super.onResume();
        // The handler is set on every resume.
        mCreationExpertManager.setUiHandler(mUiHandler);
    }

    private void initUI()
    {
        ((CommentTitleLayout)findViewById(R.id.titlelayout)).getCenterText().setText(R.string.expert_group_item_setting_title);
        mTogBtn = (ToggleButton)findViewById(R.id.switchbutton);
        mTogBtn.setOnClickListener(swicthBtnListener);
        mFirstExpertTv = (STextView)findViewById(0x7f0602f0);
        mChangeBtn = (Button)findViewById(0x7f0602f1);
        mChangeBtn.setOnClickListener(changeBtnListener);
        // The popup is built once here and reused every time processResult shows it.
        popWindow = createWindow();
        refreashData();
    }

    private void refreashData()
    {
        // Example: "10" starts with "1" and checks the toggle; "0" or an empty string leaves it
        // unchecked.
        if (!TextUtils.isEmpty(mPermission))
        {
            if ("1".equals(mPermission.substring(0, 1)))
                mTogBtn.setChecked(true);
            else
                mTogBtn.setChecked(false);
        } else
        {
            mTogBtn.setChecked(false);
        }
        // The label is the curr_first_expert prefix followed by the chief's name, or by the
        // health_no text when no name is known.
        String chiefText = TextUtils.isEmpty(mCurrChief.chiefName) ? getString(R.string.health_no) : mCurrChief.chiefName;
        mFirstExpertTv.setText((new StringBuilder(String.valueOf(getString(R.string.expert_group_item_setting_curr_first_expert)))).append(chiefText).toString());
    }

	/**
	 * Dispatches on message.what. arg1 equal to 0 means success, and codes not listed below are
	 * ignored.
	 */
	public void processResult(Message message) {
		 switch (message.what) {
		    case 306003: {
	            if (message.arg1 == 0) {
	                final HashMap map = (HashMap) message.obj;
	                // The popup may not exist yet, so a reply that arrives before initUI is
	                // dropped.
	                if (popWindow != null) {
	                    // Order of the rebuilt list: own_doctor first, then chief_doctor unless it
	                    // has the same getSendTime as own_doctor, then docList. Example: own uid 5
	                    // and chief uid 5 give a single entry before docList.
	                    mMembers.clear();
	                    if (map.get("own_doctor") != null) 
	                        mMembers.add(map.get("own_doctor"));
	                    if (map.get("chief_doctor") != null) {
	                        if (map.get("own_doctor") != null) {
	                            final ImageTransfer ownDoctor = (ImageTransfer) map.get("own_doctor");
	                            final ImageTransfer chiefDoctor = (ImageTransfer) map.get("chief_doctor");
	                            if (ownDoctor.getSendTime() != chiefDoctor.getSendTime())
	                                mMembers.add(chiefDoctor); 
	                        } else {
	                        	mMembers.add((ImageTransfer) map.get("chief_doctor")); 
	                        }
	                    }
	                    if (map.get("docList") != null)
	                        mMembers.addAll((ArrayList) map.get("docList")); 
	                    // The adapter is refreshed before the popup opens at the bottom of
	                    // R.id.llayou and its content slides in.
	                    memberAdapter.notifyDataSetChanged();
	                    popWindow.showAtLocation((View) findViewById(R.id.llayou), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	                    AnimationHelper.slideInRight(this, mPopContentLay);
	                }  
	            } else {
	            	CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
	            } 
	        }
	        	break;
	        	
	        case 306043: {
	            if (message.arg1 == 0) {
	                try {
	                    final HashMap settingsMap = (HashMap) message.obj;
	                    // If parsing throws, the exception is swallowed, any fields set before the
	                    // failure stay set, and refreashData still redraws.
	                    final JSONObject jsonObject = new JSONObject((String) settingsMap.get("result"));
	                    mPermission = jsonObject.optString("privilege_id");
	                    final String chiefName = jsonObject.optString("chief_name");
	                    // The chief is replaced only when chief_name is non-empty; chief_uid falls
	                    // back to 0 from optLong when it is absent.
	                    if (!TextUtils.isEmpty(chiefName)) {
	                        mCurrChief.chiefName = chiefName;
	                        mCurrChief.chiefUid = jsonObject.optLong("chief_uid");
	                    }
	                }
	                catch (JSONException ex2) {}
	                catch (Exception ex) {}
	                refreashData();
	            } else  CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
	        }
	        	break;
	        	
	        case 306044: {
	            if (message.arg1 == 0) {
	                // SwitchBtnListener leaves the toggle showing the old state, so on success the
	                // stored permission becomes the opposite. Example: checked gives "0", and
	                // refreashData then unchecks it.
	                if (mTogBtn.isChecked()) mPermission = "0";
	                else  mPermission = "1";
	                
	                refreashData();
	            } else if (message.arg1 == 7001) {
	            	// 7001 and 7012 each have their own toast; any other error gets set_fail.
	            	CommonUtils.showGlobalToast(getString(R.string.expert_group_set_no_permisson));
	            } else {
	            	CommonUtils.showGlobalToast(getString(R.string.set_fail));
	            }
	        }
	        	break;
	        case 306045: {
	            if (message.arg1 == 0) {
	                // The pending pick is confirmed only here; on failure mCurrChief keeps the old
	                // chief.
	                mCurrChief.chiefUid = mTmpChief.chiefUid;
	                mCurrChief.chiefName = mTmpChief.chiefName;
	                refreashData();
	            } else if (message.arg1 == 7001) {
	            	CommonUtils.showGlobalToast(getString(R.string.expert_group_set_no_permisson));
	            } else if (message.arg1 == 7012) {
	            	CommonUtils.showGlobalToast(getString(R.string.expert_group_set_not_member));
	            } else {
	            	CommonUtils.showGlobalToast(getString(R.string.set_fail));
	            }
	        }
	        	break;
	        default:
	        	break;
		 }
	}

    /**
     * The popup fills the screen (-1 is MATCH_PARENT in both directions) and is focusable, so it
     * takes key and touch input while shown.
     */
    private PopupWindow createWindow()
    {
        final PopupWindow window = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.expert_group_item_setting_popwin, null), -1, -1, true);
        
        // Tapping this image closes the window through PopupBgClickListener.
        mPopBg = (ImageView)window.getContentView().findViewById(0x7f060111);
        mPopBg.setOnClickListener(new PopupBgClickListener(this, window));
        
        mPopContentLay = (LinearLayout)window.getContentView().findViewById(0x7f0602f2);
        mPopGridView = (GridView)window.getContentView().findViewById(0x7f0602f3);
        // This list, handed to the adapter, is the one that 306003 replies clear and refill before
        // notifyDataSetChanged.
        mMembers = new ArrayList();
        memberAdapter = new ExpertGroupAdapter(this, this, mMembers);
        mPopGridView.setAdapter(memberAdapter);
        // A tap on a grid item goes to ChiefItemClickListener.
        mPopGridView.setOnItemClickListener(chiefItemListener);
        
        window.setAnimationStyle(0x7f09003f);
        window.setFocusable(true);
        window.setTouchable(true);
        // Outside touches take effect on the platform only when the window has a background, hence
        // the empty BitmapDrawable below.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // The interceptor dismisses the window on touches outside it.
        window.setTouchInterceptor(new PopupTouchListener(this, window));
        return window;
    }


}
