/*
 * Shows one service's details on two tabs, a description and an evaluation list, with buttons to
 * open or close, delete and edit the service. onCreate reads the serverId, isOpen and isUnshow
 * extras, then sets up the views and the initial tab state, and requests the detail. processResult
 * handles four replies: the detail fills the text views through showData, an evaluation page is
 * appended to evaluateBeans (the list the adapter reads), a toggle flips isOpen, and a delete
 * closes the screen. Evaluations are only fetched the first time their tab is opened. The fields
 * isFinish, page and adapter have package access, and the listener objects built here receive this
 * activity.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ForumPost;
import com.zaldavia.yixin.android.entity.RecordInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.doc.adapter.ServeRecordAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextViewTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocServerDescActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set true when the loaded evaluation count is not a multiple of 10, and reset to false each
	 * time the evaluation tab is opened.
	 */
	boolean isFinish = false;
	private CommentTitleLayout titleLayout;
	private TextView serverName_tv,price_tv,kbDiscount_tv,serveNum_tv,praise_tv;
	private TextView content_btn,evaluate_btn;
	private CollapsibleTextViewTest content_tv;
	private ListView evaluate_lv;
	private Button openOrClose_btn,del_btn,upload_btn;
	private View upload_rl;
	private boolean isOpen;
	private boolean isShow;
	private RecordInfo bean;
	/**
	 * Defaults to 0 when the extra is absent. It is sent to the engine both as an int and as a
	 * string.
	 */
	int serverID;
	int visibleLastIndex = 0;   //最后的可视项索引   
	int visibleItemCount;
	private ScrollView scrollView;
	/**
	 * Raw list shared with the adapter; replies are added in processResult and the adapter is then
	 * notified.
	 */
	private List evaluateBeans = new ArrayList<ForumPost>();
	ServeRecordAdapter adapter ;
	/**
	 * Page number passed to getServerEvaluate, starting at 1.
	 */
	int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_desc);
		// Must run before setData, which reads isOpen and isShow.
		getData4Intent();
		initView();
		addListener();
		setData();
		requestData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the upload screen, so replies from the
		// shared AllianceResponseHandler reach this activity's mUiHandler.
		bindHandler();
	}

	private void bindHandler(){
		AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
	}
	
	private void getData4Intent() {
		// If reading the extras throws, the defaults remain: serverID 0, and both isOpen and
		// isShow false.
		try {
			serverID = this.getIntent().getIntExtra("serverId", 0);
			isOpen = this.getIntent().getBooleanExtra("isOpen", false);
			isShow = this.getIntent().getBooleanExtra("isUnshow", false);
		} catch (Exception e) {
		}
	}
	
	private void initView(){
		titleLayout = (CommentTitleLayout) findViewById(R.id.titlelayout);
		serverName_tv = (TextView) findViewById(R.id.swy_my_server_server_name);
		price_tv = (TextView) findViewById(R.id.xmy_server_desc_price);
		kbDiscount_tv = (TextView) findViewById(R.id.swy_serve_desc_kaodou_discount);
		serveNum_tv = (TextView) findViewById(R.id.swy_stealth_vip_server_visit_num);
		praise_tv = (TextView) findViewById(R.id.swy_my_server_praise);
		content_btn = (TextView) findViewById(R.id.text_content);
		evaluate_btn = (TextView) findViewById(R.id.text_evaluate);
		content_tv = (CollapsibleTextViewTest) findViewById(R.id.swy_server_desc_content);
		evaluate_lv = (ListView) findViewById(R.id.xlv_server_desc_evaluate);
		openOrClose_btn = (Button) findViewById(R.id.swy_server_desc_opress);
		del_btn = (Button) findViewById(R.id.swy_server_desc_delete);
		upload_btn = (Button) findViewById(R.id.swy_server_desc_upload);
		upload_rl = (View) findViewById(R.id.rel_server_desc_upload);
		scrollView = (ScrollView) findViewById(R.id.sry_server_desc_content_evaluate);
	}

	private void addListener() {
		content_btn.setOnClickListener(this);
		evaluate_btn.setOnClickListener(this);
		openOrClose_btn.setOnClickListener(this);
		del_btn.setOnClickListener(this);
		upload_btn.setOnClickListener(this);
		evaluate_lv.setOnScrollListener(scroll);
	}

	private void setData(){
		titleLayout.getCenterText().setText("服务详情");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		content_tv.setVisibility(View.VISIBLE);
		evaluate_lv.setVisibility(View.GONE);
		adapter = new ServeRecordAdapter(this, evaluateBeans);
		evaluate_lv.setAdapter(adapter);
		
		// The button's selected state is the inverse of isOpen: an open service shows it
		// unselected.
		if (isOpen) {
			openOrClose_btn.setSelected(false);
		} else {
			openOrClose_btn.setSelected(true);
		}
		// An isUnshow extra of true hides the upload area.
		if (isShow) {
			upload_rl.setVisibility(View.GONE); 
		} else {
			upload_rl.setVisibility(View.VISIBLE);
		}
		// The content tab starts selected and unclickable, so tapping it again does nothing until
		// the evaluate tab has been chosen.
		content_btn.setSelected(true);
		content_btn.setClickable(false);
		evaluate_btn.setClickable(true);
	}

	private void getData4Net() {
		requestData();
	}

	private void requestData() {
		// Without a network, no dialog is shown and the detail fields keep their layout defaults.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog("", "");
			AppContext.engine.getServiceDetailInfo(2, serverID+"");
		}
	}
	
	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306049:
			if (msg.arg1 == 0) {
				bean = (RecordInfo) msg.obj;
				showData(bean);
			} else if (msg.arg1 == 7021) {
				CommonUtils.showGlobalToast("此服务已被创建者移除");
				finish();
			} 
			break;
		case 306051:
			if (msg.arg1 == 0) {
				ForumPost evaList = (ForumPost) msg.obj;
				if(evaList != null){
					// Replies are added only when they are not all already present, so a repeated
					// page does not duplicate rows.
					if(!evaluateBeans.containsAll(evaList.getReplies())){
						evaluateBeans.addAll(evaList.getReplies());
					}
					// For example, 23 loaded items give 23 % 10 = 3, so isFinish becomes true.
					// With 20 items it stays false.
					if(evaluateBeans.size() %10 !=0 ){
						isFinish = true;
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
			case 306009:
				if (msg.arg1 == 0) {
					// isOpen flips only on success. The toast appears only when the service has
					// just been opened.
					isOpen = !isOpen;
					if (isOpen) {
						CommonUtils.showGlobalToast("服务已开启，空中医院已向全系统推荐了你的服务");
						openOrClose_btn.setSelected(false);
					} else {
						openOrClose_btn.setSelected(true);
					}
				} 
				break;
			case 306011:
				if (msg.arg1 == 0) {
					// A successful delete closes the screen. An arg1 of 7003 means the service is
					// in use, shown by a toast.
					finish();
				} else if (msg.arg1 == 7003) {
					CommonUtils.showGlobalToast("服务正在使用，不能删除！");
				} 
				break;
		}
	}
	
	private void showData(RecordInfo bean) {
		if (bean != null) {
			// finish() does not return from this method, so the fields below are still filled
			// before the activity closes.
			if(bean.getType() == -1){
				CommonUtils.showGlobalToast("此服务已被创建者移除");
				finish();
			}
			serverName_tv.setText(bean.getTitle());
			//price
			SpannableBuilder priceBuilder = new SpannableBuilder();
			// The highlighted substring is built with the same formatter call, so it matches the
			// value substituted into the template.
			String preText = String.format(getResources().getString(R.string.price), CommonUtils.formatTenThousand(bean.getScore()+""));
			Spannable sp = priceBuilder.setText(preText)
				.setColor("¥"+CommonUtils.formatTenThousand(bean.getScore()+""), getResources().getColor(2131165241)).build();
			price_tv.setText(sp);
			//kb折扣
			SpannableBuilder kbBuilder = new SpannableBuilder();
			String kbText = String.format(getResources().getString(R.string.discount), bean.getCount()+"");
			Spannable sp1 = kbBuilder.setText(kbText)
				.setColor(bean.getCount()+"", getResources().getColor(2131165241)).build();
			kbDiscount_tv.setText(sp1);
			//服务次数
			SpannableBuilder countBuilder = new SpannableBuilder();
			String countText = String.format(getResources().getString(R.string.serve_num), CommonUtils.formatTenThousandCount(bean.getTotal()+""));
			Spannable sp2 = countBuilder.setText(countText)
				.setColor(CommonUtils.formatTenThousandCount(bean.getTotal()+""), getResources().getColor(2131165241)).build();
			serveNum_tv.setText(sp2);
			//点赞数
			SpannableBuilder praiseBuilder = new SpannableBuilder();
			String praiseText = String.format(getResources().getString(R.string.praise), CommonUtils.formatTenThousandCount(bean.getRank()+""));
			Spannable sp3 = praiseBuilder.setText(praiseText)
				.setColor(CommonUtils.formatTenThousandCount(bean.getRank()+""), getResources().getColor(2131165241)).build();
			praise_tv.setText(sp3);
			// The description text comes from getImageUrl and is given to the collapsible view.
			content_tv.setContent(bean.getImageUrl(),TextView.BufferType.NORMAL);
		}
	}

	/** 评价列表滚动到底部时加载更多 */
	AbsListView.OnScrollListener scroll = new ServerDescScrollListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_content:
			scrollView.setVisibility(View.VISIBLE);
			content_tv.setVisibility(View.VISIBLE);
			evaluate_lv.setVisibility(View.GONE);
			content_btn.setSelected(true);
			content_btn.setClickable(false);
			evaluate_btn.setClickable(true);
			evaluate_btn.setSelected(false);
			break;
		case R.id.text_evaluate:
			content_btn.setSelected(false);
			content_btn.setClickable(true);
			evaluate_btn.setSelected(true);
			evaluate_btn.setClickable(false);
			// Cleared on each switch to this tab so that the flag is recomputed from the next page
			// that arrives.
			isFinish = false;
			
			scrollView.setVisibility(View.GONE);
			content_tv.setVisibility(View.GONE);
			evaluate_lv.setVisibility(View.VISIBLE);
			// Requests a page only while the list is empty, so reopening the tab reuses the rows
			// already loaded.
			if (CommonUtils.checkNetworkAvailable() && evaluateBeans != null && evaluateBeans.size()<=0) {
			showProgressDialog("", "");
			AppContext.engine.getServerEvaluate( serverID, page);
		}
			break;
		case R.id.swy_server_desc_upload:
			// Ignored until the detail reply has set bean.
			if (bean == null) {
				break;
			}
			// The id is copied into the bean before it is passed as the "server" extra. A
			// RESULT_OK return triggers a reload in onActivityResult.
			bean.setServerId(serverID); 
			startActivityForResult(
					new Intent(this, DocExpertGroupUploadServerActivity.class)
							.putExtra("server", bean), 0);
			break;
		case R.id.swy_server_desc_delete:
			DialogBuilder dialog = new DialogBuilder(this);
			dialog.setTitle("提示");
			TextView bottom = new TextView(this);
			bottom.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			bottom.setText("确定要删除该服务吗？");
			bottom.setTextColor(getResources().getColor(2131165241));
			dialog.setBottomView(bottom);
			// Delete is attached to the negative button and cancel to the positive one, so each
			// listener goes with the label shown beside it.
			dialog.setNegativeButton("删除",new ServerDescJoinConfirmListener(this));
			dialog.setPositiveButton("取消",new ServerDescCancelListener(this));
			dialog.create().show();
			break;
		case R.id.swy_server_desc_opress:
			// 开启/或关闭服务
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog("", "");
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("type", "5");
				param.put("es_id", serverID + "");
				// st asks for the opposite of the current state: "0" while open and "1" while
				// closed. The success reply then flips isOpen.
				if (isOpen) {
					param.put("st", "0");
				} else {
					param.put("st", "1");
				}
				showProgressDialog("", "");
				AppContext.engine.getExpertGroupServerContent(0, param);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code returning RESULT_OK reloads the detail, so edits made on the upload
		// screen show up here.
		if(resultCode == RESULT_OK){
			requestData();
		}
	}
}
