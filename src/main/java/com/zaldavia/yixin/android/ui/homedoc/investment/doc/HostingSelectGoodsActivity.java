/*
 * Shows a goods-selection screen with two tabs over one pull-to-refresh list. One tab uses an
 * ExpandableMemberAdapter over data1, the other a DocListAdapter over data2. onCreate builds the
 * views, wires listeners, fills both lists with ten sample entries and then calls requestData. The
 * tab buttons swap the list's adapter and reset paging. Results arriving through processResult are
 * appended by showData, which also sets isFinish once a page comes back short. The title buttons,
 * list refresh and row taps are handled by separate listener classes that receive this activity.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocItem;
import com.zaldavia.yixin.android.entity.MultiImageEntity;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.DocListAdapter;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.ExpandableMemberAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HostingSelectGoodsActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "HostingSelectGoodsActivity";
	private Button btnInExecution;
	private Button btnHistory;
	private PullToRefreshLvEx lvPlane;
	/**
	 * Adapter over data1; the in-execution tab button attaches it to the list.
	 */
	ExpandableMemberAdapter mAdapter1;
	DocListAdapter mAdapter2;
	private HomeDocManager mHomeDocManager;
	
	/**
	 * Set by showData when the list size is not a multiple of ten. It is reset to false whenever a
	 * tab is chosen.
	 */
	boolean isFinish=false;

	ArrayList data1 = new ArrayList();
	ArrayList data2 = new ArrayList();
	/**
	 * Page to request next; every tab switch sets it back to 1.
	 */
	int page=1;
	int type=1;
	
	/**
	 * Every message first closes the progress dialog and ends the refresh animation, so a pull
	 * stops spinning even for unhandled codes. Only code 90310 with arg1 0 is used: its
	 * MultiImageEntity is added to data1.
	 */
	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		lvPlane.onRefreshComplete();
		switch (msg.what) {
		case 90310:
			if(msg.arg1==0){
				MultiImageEntity entity=(MultiImageEntity) msg.obj;
				showData(data1, entity);
				mAdapter1.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosting_select_goods_activity);
		mHomeDocManager = HomeDocManager.getInstance();
		initView();
		addListener();
		setData();
		requestData(page);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The manager's handler is set again on every resume, so its callbacks reach this
		// activity's mUiHandler.
		mHomeDocManager.setHandler(mUiHandler);
	}
	
	private void initView(){
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.ctl_title);
		layout.getCenterText().setText(R.string.hosting_select_goods);
		Button btnLeft = layout.getCloseButton();
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new HostingSelectGoodsClickListener(
				this));
		Button btnRight = layout.getActionButton();
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.comm_btn_submit_selector);
		btnRight.setOnClickListener(new HostingSelectGoodsSubmitListener(
				this));
		btnInExecution = (Button) findViewById(R.id.btn_in_execution);
		btnHistory = (Button) findViewById(R.id.btn_history);
		lvPlane = (PullToRefreshLvEx) findViewById(R.id.lv_plane);
		
	}
	private void addListener(){
		btnInExecution.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		lvPlane.setOnItemClickListener(itemClick);
		// The in-execution button starts selected and unclickable, marking it as the current tab.
		// onClick moves these two flags between the buttons.
		btnInExecution.setSelected(true);
		btnInExecution.setClickable(false);
		btnHistory.setSelected(false);
		lvPlane.setOnRefreshListener(new HostingSelectGoodsRefreshListener(this));
	}
	
	private void setData(){
		mAdapter1 = new ExpandableMemberAdapter(data1);
		mAdapter2 = new DocListAdapter(data2);
		mAdapter2.setCountVisibility(View.INVISIBLE);
		if (type == 1) {
			lvPlane.setAdapter(mAdapter1);
		} else {
			lvPlane.setAdapter(mAdapter2);
		}
		// Creates ten sample entries. Each MultiImageEntity in data1 wraps one DocItem, and that
		// same DocItem object is also added to data2, so both tabs show the same goods.
		for(int i=0;i<10;i++){
			MultiImageEntity entity=new MultiImageEntity();
			entity.timestamp=25035849L;
			entity.title="阿斯顿擦是";
			entity.url="44岁";
			entity.content="男";
			DocItem item=new DocItem();
			ArrayList mitems=new ArrayList();
			item.name="商品"+i;
			item.price="￥999";
			item.salePrice="￥888";
			item.description="认证理由认证理由认证理由认证理由认证理由认证理由认证理由认证理由认证理由";
			item.remark="阿斯顿擦是阿斯顿擦是理由认证阿斯顿擦是";
			mitems.add(item);
			entity.images.addAll(mitems);
			data1.add(entity);
			data2.add(item);
		}
		mAdapter1.notifyDataSetChanged();
		mAdapter2.notifyDataSetChanged();
	}
	
	/**
	 * An entity already in the container is not added twice. With ten as the page size, a total of
	 * 23 gives 23 % 10 = 3 and marks the end. A total of 20 leaves isFinish false so another page
	 * can load.
	 */
	private void showData(List container, MultiImageEntity items) {
		if (!container.contains(items)) {
			container.add(items);
		}
		if(container.size()==0){
			CommonUtils.showGlobalToast(getResources().getString(R.string.no_relative_data));
		}else if(container.size()%10!=0){//已获取全部数据
			isFinish=true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_in_execution:
			// Each tab resets page to 1 and isFinish, swaps the adapter on the same list view and
			// requests the first page again.
			type = 0;
			page = 1;
			isFinish=false;
			btnInExecution.setSelected(true);
			btnInExecution.setClickable(false);
			btnHistory.setClickable(true);
			btnHistory.setSelected(false);
			lvPlane.setAdapter(mAdapter1);
			requestData(page);
			break;
		case R.id.btn_history:
			type = 1;
			page = 1;
			isFinish=false;
			btnHistory.setSelected(true);
			btnHistory.setClickable(false);
			btnInExecution.setClickable(true);
			btnInExecution.setSelected(false);
			lvPlane.setAdapter(mAdapter2);
			requestData(page);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A field initializer runs before onCreate, so this listener exists by the time addListener
	 * attaches it.
	 */
	AdapterView.OnItemClickListener itemClick= new HostingSelectGoodsItemClickListener(this);
	void requestData(int page){
		// 不发请求，列表使用 setData() 中的示例数据
	}
}
