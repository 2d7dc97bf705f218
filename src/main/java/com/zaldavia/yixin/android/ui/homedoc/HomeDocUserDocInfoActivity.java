/*
 * Shows one doctor's profile and their service list. onCreate reads the doctor uid and optional
 * search keywords from the intent, and finishes at once if no details are cached for that uid.
 * Otherwise it binds the profile, attaches an initially empty HealthItemAdapter, and requests the
 * service list with type 1 when the network is up. The reply is handled in processResult as
 * message 90202, where getNewData filters it by the keywords if any were given. onResume hands
 * mUiHandler to HomeDocManager so the reply reaches this screen.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.HealthItemAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDocUserDocInfoActivity extends BaseActivity {

	 //搜索关键字
	 public final static String SEARCH_KEYWORDS="serach.keywords";
	 //动态传递医生的UID  
     public final static String INTENT_DOCTOR_UID="intent.doctor.uid";
	 private String keywords; 
	 /**
	  * Reused by getNewData, so the matches from each call are added after those already in it.
	  */
	 private List newlist=new ArrayList();
	
	private CommentTitleLayout mTitleLayout;
	/** 医生的个人资料部分 */
	private DoctorInfoLayout mDoctorInfoLayout;
	private ListView mListView;
	/** 列表的数据适配器 */
	HealthItemAdapter mAdapter;
	private HomeDocManager mHomeDocManager;
	private PersonalInfo mDoctorInfo;
	long doctorUid;
	/** 列表项点击监听器 */
	private AdapterView.OnItemClickListener itemClickListener = new ServiceItemClickListener(
			this);
	
	private TextView tvNoData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_info);
		//获取搜索关键字
		keywords=getIntent().getStringExtra(SEARCH_KEYWORDS);
		//获取动态传值的医生的UID
		doctorUid=getIntent().getLongExtra(INTENT_DOCTOR_UID, 0l);
		//获取有医管理器的实例
		mHomeDocManager=HomeDocManager.getInstance();
		//根据医生UID获取医生详细信息并判定赋值为空的情况
		mDoctorInfo=PersonalInfoManager.getInstance().getUserDetail(doctorUid);
		// Returning right after finish keeps preInit, init and initData from running, since they
		// read mDoctorInfo.
		if(null==mDoctorInfo){
			finish();
			return;
		}
		//资源初始化
		preInit();
		//界面初始化
		init();
		//获取数据
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//注册消息回调
		mHomeDocManager.setHandler(mUiHandler);
	}
	
	/**
	 * 初始化列表数据
	 */
	private void preInit() {
		mAdapter = new HealthItemAdapter(this);
		List<ConsultHeaderItem> list = new ArrayList<ConsultHeaderItem>();
		mAdapter.setItems(list);
	}
	
	/**
	 * 初始化界面
	 */
	private void init() {
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.layout_title);
		mListView = (ListView) findViewById(R.id.list);
		tvNoData=(TextView)findViewById(R.id.home_doc_follow_doctor_nodata);
		// 添加专家资料的子布局
		mDoctorInfoLayout = (DoctorInfoLayout) findViewById(R.id.layout_doctor_info);
		
		//填充个人信息界面
		if (mDoctorInfo != null){
			mDoctorInfoLayout.bindDoctor(mDoctorInfo);
		}
		// mDoctorInfo is non-null here because onCreate has already finished the screen otherwise.
		mDoctorInfoLayout.setClickListeners(mDoctorInfo.uid);
		mListView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 设置数据
	 */
	private void initData() {
		mTitleLayout.getCenterText().setText(mDoctorInfo.nickName+"医生");
		mListView.setAdapter(mAdapter);
		//有网络时请求该医生的服务列表
		if(CommonUtils.checkNetworkAvailable()){
			showProgressDialog(this.getString(R.string.loading), this.getString(R.string.server_communicating_progress_msg));
			AppContext.engine.getHomedocServiceInfo(1,doctorUid);
		}
	
	}
	
	// 根据输入进行业务查询
	private List getNewData(List list,String keyword){
		// Matches with String.contains, so the test is a case-sensitive substring test: keyword
		// "diet" matches "diet plan" but not "Diet plan". Each match is copied into a new item
		// with only five fields set.
		for (int i = 0; i < list.size(); i++) {
			ConsultHeaderItem recordOfHomeDocServer = (ConsultHeaderItem) list.get(i);
			//进行模糊匹配  如果有服务标题满足搜索标题
			if(recordOfHomeDocServer.headerText.contains(keyword)){
				ConsultHeaderItem yx=new ConsultHeaderItem();
			//把符合要求的字段赋值给yx   添加到集合中	
			yx.headerText=recordOfHomeDocServer.headerText;
			yx.groupName=recordOfHomeDocServer.groupName;
			yx.summary=recordOfHomeDocServer.summary;
			yx.sortOrder=recordOfHomeDocServer.sortOrder;
			yx.remark=recordOfHomeDocServer.remark;
			newlist.add(yx);
			}
		}
		//返回组好的集合
		return newlist;
	}
	
	
	
	/**
	 * 消息通过队列到达主界面时回调显示界面
	 */
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
			//医生服务列表
			case 90202:
				//关闭进度条
				closeProgressDialog();
					if(msg.arg1==0){
						ArrayList<ConsultHeaderItem> list=(ArrayList<ConsultHeaderItem>)msg.obj;
					if(null != list && list.size() >0){
						tvNoData.setVisibility(View.GONE);
					// A null or empty keyword means no filtering, and the full list is shown.
					if(null!=keywords&&!keywords.equals("")){
						List lists=getNewData(list,keywords);
						mAdapter.setItems(lists);
						}else{
						// 设置给界面适配器
						mAdapter.setItems(list);
						}
						// 刷新界面
						mAdapter.notifyDataSetChanged();
					}else{
						//无数据时显示暂无数据
						tvNoData.setVisibility(View.VISIBLE);
					}
				}else{
					CommonUtils.showToast(this,
							getString(R.string.server_service_exp));
				}
				break;
		default:
			break;
	    }
     }
}
