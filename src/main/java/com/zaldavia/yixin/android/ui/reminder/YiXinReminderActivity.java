/*
 * Shows one reminder dialog, chosen by the launching intent's action: a public notice, a
 * banned-user or kicked-user notice, an optional or forced upgrade prompt, or a call prompt.
 * onCreate records the activity in self and dispatches to a show method, which reads its extras,
 * builds the dialog with DialogBuilder and wires button and cancel handlers from this package.
 * Those handlers reach back through self, fileSize and finish() to close the screen, log out
 * through SessionManager, open UpdateAPKActivity or exit the app.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.ui.base.CustomDialog;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.utility.DebugLog;

public class YiXinReminderActivity extends Activity {
    
    private static final String TAG = YiXinReminderActivity.class.getSimpleName();
    
    private CustomDialog updialog;
    
    /**
     * Set to this in onCreate. The listener classes finish the activity through it, and the two
     * close handlers skip their work while it is still null.
     */
    Activity self = null;
    
    /**
     * 取消点击事件
     */
    private DialogInterface.OnClickListener mCloseListener = new CloseClickListener(this);

    /**
     * 取消对话框
     */
    private DialogInterface.OnCancelListener mCancelListener = new CloseCancelListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is added, which is why it comes
        // straight after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.self = this;
        
        String action = getIntent().getAction();
        
        DebugLog.debug(TAG, "onCreate -- action="+action);
        
        // Exceptions thrown by any show method, such as a notice text without a colon, end up here
        // and are dropped, so no dialog is shown.
        try {
            if(action.equals("action.yixin.remind.public.notice")) {
                showPublicNoticeDialog();
            }
            else if(action.equals("action.yixin.remind.banned.user")) {
                showBannedUserDialog();
            }
            else if(action.equals("action.yixin.remind.kicked.user")) {
                showKickedUserDialog(this);
            }
            else if(action.equals("action.yixin.remind.upgrade")) {
                showUpgradeDialog();
            }
            else if(action.equals("action.yixin.remind.force.upgrade")) {
                showForceUpgradeDialog();
            }
            else if(action.equals("action.yixin.remind.system.call")) {
                showSystemCallDialog();
            }
            else if(action.equals("key.yixin.remind.mms.forward")) {
            }
        }
        catch(Exception e) {
        }
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
        if(updialog != null && updialog.isShowing()) {
            updialog.dismiss();
        }
    }

    /**
     * Splits the key.notice.text extra at its first colon into a title and a message, so
     * "Notice:Line one<br>Line two" gives the title "Notice" and the message "Line one\r\nLine
     * two". An empty title falls back to the default title string, and an empty extra or empty
     * message shows nothing.
     */
    private void showPublicNoticeDialog() {
        String data = getIntent().getStringExtra("key.notice.text");
        if(TextUtils.isEmpty(data)) {
            return;
        }
        // Without a colon, indexOf returns -1 and substring(0, -1) throws; onCreate's catch
        // absorbs the exception.
        String title = data.substring(0, data.indexOf(":"));
        if(TextUtils.isEmpty(title)) {
            title = getString(R.string.dialog_pubnotice_default_title);
        }
        String message = data.substring(data.indexOf(":")+1);
        message = message.replace("<br>", "\r\n");
        if(TextUtils.isEmpty(message)) {
            return;
        }
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // OK only finishes the activity through the shared close listener, and this dialog has no
        // cancel listener set.
        dialog.setNegativeButton(R.string.ok, mCloseListener);
        dialog.create().show();
    }

    /**
     * Clears the session before showing anything, then shows the banned notice. The contact
     * address is formatted into the message resource and rendered with Html.fromHtml, and both OK
     * and cancel lead to listeners that finish the activity and call logoutToLogin.
     */
    private void showBannedUserDialog() {
        SessionManager.getInstance();
        SessionManager.clearSessionOnLogout();
        String link = "service@helpdesk.example";
        CharSequence csq = getString(R.string.dialog_banned_user_message, link);
        Spanned connt = Html.fromHtml(csq.toString());
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.dialog_banned_user_title);
        dialog.setMessage(connt);
        dialog.setNegativeButton(R.string.ok, new BannedUserClickListener(this));
        dialog.setOnCancelListener(new BannedUserCancelListener(this));
        dialog.create().show();
    }

    /**
     * Always toasts the kicked message first. With no saved account it logs out to login and
     * finishes without a dialog; otherwise it offers a login button that uses logoutToWelcome and
     * an OK button, and cancelling behaves like OK.
     */
    private void showKickedUserDialog(Context context) {
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.dialog_kicked_user_message), Toast.LENGTH_LONG);
        toast.show();
        // 是否有保存的账号，要在清除会话之前判断（清除后总是没有）
        boolean noSavedAccount = LoginManager.getSavedAccount() == null;
        SessionManager.getInstance();
        SessionManager.clearSessionOnLogout();
        if(noSavedAccount) {
            // Calling finish() and returning here keeps the dialog below from being built.
            SessionManager.getInstance().logoutToLogin();
            finish();
            return;
        }
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.dialog_kicked_user_title);
        dialog.setMessage(R.string.dialog_kicked_user_message);
        dialog.setNegativeButton(R.string.dialog_kicked_user_login, new KickedLoginClickListener(this));
        dialog.setPositiveButton(R.string.ok, new KickedUserClickListener(this));
        dialog.setOnCancelListener(new KickedUserCancelListener(this));
        dialog.create().show();
    }
    
    /**
     * Asks whether to dial the number in the key.mobile.number extra. The dial button hands that
     * number to DialNumberClickListener, while the cancel button and back-cancel use the shared
     * close listeners, which only finish the activity.
     */
    private void showSystemCallDialog() {
        Intent intent = getIntent();
        String number = intent.getStringExtra("key.mobile.number");
        
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.dialog_system_call_title);
        dialog.setMessage(R.string.dialog_system_call_message);
        dialog.setNegativeButton(R.string.dialog_system_call_dial, new DialNumberClickListener(this, number));
        dialog.setPositiveButton(R.string.cancel, mCloseListener);
        dialog.setOnCancelListener(mCancelListener);
        dialog.create().show();
    }
    
    /**
     * Upgrade package size from key.upgrade.filesize, defaulting to 1 when the extra is missing.
     * Both upgrade click listeners forward it to UpdateAPKActivity as the fileSize extra.
     */
    long fileSize;
    /**
     * Download url of the forced upgrade, which is also copied to UpgradeManager.version.
     */
    private String url;

    /**
     * Builds the optional upgrade prompt from the version, description, size and url extras,
     * turning <br> in the description into line breaks and falling back to a default message when
     * it is empty. The bottom view holds an optional version header and divider above the
     * description. Update opens UpdateAPKActivity, cancel clears the upgrade cooldown, and
     * back-cancel just closes the activity.
     */
    private void showUpgradeDialog() {
        Intent intent = getIntent();
        String new_ver = intent.getStringExtra("key.upgrade.new.ver");
        String desc = intent.getStringExtra("key.upgrade.desc");
        if (desc != null) desc = desc.replace("<br>", "\r\n");
        this.fileSize = intent.getLongExtra("key.upgrade.filesize", 1L);
        String url = intent.getStringExtra("key.upgrade.url");
        UpgradeManager.getInstance().version = url;
        
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.dialog_pubnotice_default_message);
        }
        float scale = 1.0f;
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            scale = dm.density;
        } catch (Exception e) {
        }
        // The padding is ten density-independent pixels, so a density of 2.0 gives 20 px; if the
        // metrics lookup throws, scale stays 1.0 and the padding is 10 px.
        int padding = (int)(scale*10.0f);
        
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.gray_white_rect);
        // 版本
        if(!TextUtils.isEmpty(new_ver)) {
            // 顶部版本
            RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(-2, -2);
            lpp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayout rl = new RelativeLayout(this);
            rl.setBackgroundColor(Color.rgb(246, 246, 246));
            String versionPre = getString(R.string.dialog_upgrade_version);
            String versionText = versionPre+new_ver;
            SpannableString ss = new SpannableString(versionText);
            // The first four characters always get the first colour, so versionText must be at
            // least four characters long or setSpan throws. Characters from index 4 on get the
            // second colour only when there are any.
            ss.setSpan(new ForegroundColorSpan(Color.rgb(66, 66, 66)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(versionText.length() > 4)
                ss.setSpan(new ForegroundColorSpan(Color.rgb(224, 150, 41)), 4, versionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView versionView = new TextView(this);
            versionView.setText(ss);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
            versionView.setLayoutParams(lp);
            versionView.setPadding(padding, 0, padding, padding);
            rl.addView(versionView, lpp);
            ll.addView(rl);
            // 分割线
            View split = new View(this);
            // A full-width line one pixel high separates the version header from the description.
            split.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
            split.setBackgroundColor(Color.rgb(210, 210, 210));
            ll.addView(split);
        }
        
        TextView message_tv = new TextView(this);
        message_tv.setText(desc);
        message_tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        message_tv.setTextColor(Color.rgb(66, 66, 66));
        message_tv.setPadding(padding, padding, padding, 0);
        message_tv.setBackgroundColor(Color.rgb(246, 246, 246));
        ll.addView(message_tv);
                
        DialogBuilder db = new DialogBuilder(this);
        db.setTitle(R.string.dialog_upgrade_title);
        db.setBottomView(ll);
        db.setNegativeButton(R.string.dialog_upgrade_update, new UpgradeClickListener(this));
        db.setPositiveButton(R.string.cancel, new CancelUpgradeListener(this));
        // Back-cancel uses the shared close listener, so it finishes the activity without
        // resetting checkTime, unlike the cancel button.
        db.setOnCancelListener(mCancelListener);
        db.create().show();
    }
    
    /**
     * Uses the same layout as showUpgradeDialog but makes the upgrade mandatory. The url is also
     * kept in the url field, and the update button goes through ForceUpgradeClickListener's
     * five-minute cooldown. The other button exits the whole application, setCancelable(false) is
     * called and no cancel listener is attached.
     */
    private void showForceUpgradeDialog() {
        Intent intent = getIntent();
        String new_ver = intent.getStringExtra("key.upgrade.new.ver");
        String desc = intent.getStringExtra("key.upgrade.desc");
        if (desc != null) desc = desc.replace("<br>", "\r\n");
        this.fileSize = intent.getLongExtra("key.upgrade.filesize", 1L);
        url = intent.getStringExtra("key.upgrade.url");
        UpgradeManager.getInstance().version = this.url;
        
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.dialog_pubnotice_default_message);
        }
        float scale = 1.0f;
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            scale = dm.density;
        } catch (Exception e) {
        }
        int padding = (int)(scale*10.0f);
        
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.gray_white_rect);
        // 版本
        if(!TextUtils.isEmpty(new_ver)) {
            // 顶部版本
            RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(-2, -2);
            lpp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayout rl = new RelativeLayout(this);
            rl.setBackgroundColor(Color.rgb(246, 246, 246));
            String versionPre = getString(R.string.dialog_upgrade_version);
            String versionText = versionPre+new_ver;
            SpannableString ss = new SpannableString(versionText);
            ss.setSpan(new ForegroundColorSpan(Color.rgb(66, 66, 66)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(versionText.length() > 4)
                ss.setSpan(new ForegroundColorSpan(Color.rgb(224, 150, 41)), 4, versionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView versionView = new TextView(this);
            versionView.setText(ss);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
            versionView.setLayoutParams(lp);
            versionView.setPadding(padding, 0, padding, padding);
            rl.addView(versionView, lpp);
            ll.addView(rl);
            // 分割线
            View split = new View(this);
            split.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
            split.setBackgroundColor(Color.rgb(210, 210, 210));
            ll.addView(split);
        }
        // 详细信息描述
        TextView message_tv = new TextView(this);
        message_tv.setText(desc);
        message_tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        message_tv.setTextColor(Color.rgb(66, 66, 66));
        message_tv.setPadding(padding, padding, padding, 0);
        message_tv.setBackgroundColor(Color.rgb(246, 246, 246));
        ll.addView(message_tv);
          
        DialogBuilder db = new DialogBuilder(this);
        db.setTitle(R.string.dialog_upgrade_title);
        db.setBottomView(ll);
        db.setNegativeButton(R.string.dialog_upgrade_update,
                new ForceUpgradeClickListener(this));
        db.setPositiveButton(R.string.cancel, new ForceExitClickListener(this));
        db.setCancelable(false);                
        db.create(false).show();
    }
}
