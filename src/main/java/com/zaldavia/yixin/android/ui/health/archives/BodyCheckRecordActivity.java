/*
 * Lists a user's physical examination history records. For the logged-in account, the server is
 * asked (event 5) only while the preference flag "key.has.get.history.physical.examination" is 0;
 * after that the records come from HealthCacheManager on each resume. For another user's uid, a
 * request is always sent and the add button is hidden. Replies arrive in processResult: 60004
 * fills the list from the "list5" entry of the reply map, and 60007 confirms a delete. Tapping a
 * row opens BodyCheckProjectActivity with that record's details.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.BodyCheckRecordAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BodyCheckRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView list;
	private Intent intent;

	private Button cAddBnt;
	private HealthCacheManager healthManager;

	// 声明存放体检记录的集合
	private List healthList;
	private BodyCheckRecordAdapter adapter;
	private int selectPosition;
	private long uid;
	/**
	 * Passed unchanged to recordEvent. Bundle.getInt yields 0 when the "force" extra is absent.
	 */
	private int force = 0; // 与从服务器获取数据相关，决定是否强制更新
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.body_check_record);
		healthManager = HealthCacheManager.getInstance();
		healthList = new ArrayList();
		Bundle bundle = this.getIntent().getExtras();
		uid = bundle.getLong("uid");
		force = bundle.getInt("force");// 接收变量，确定是否实行强制更新
		this.findViews();
		this.listeners();
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// 尚未从服务器获取过数据时才请求服务器
			int hasGetHistoryPhysicalFlag = AppContext.helper.getInt(
					"key.has.get.history.physical.examination", 0);

			// 当数据未更新并且有网络时发送请求要求服务器返回数据
			if (hasGetHistoryPhysicalFlag == 0) {
				if (CommonUtils.checkNetworkAvailable()) {
					this.showProgressDialog(this.getString(R.string.please_wait),
							this.getString(R.string.submitting_data));
					healthManager.recordEvent(5, uid, force);
				}
			}
		} else {
			// Unlike the own-account path, this skips both the flag check and the network check,
			// so a request is made on every visit.
			this.showProgressDialog(this.getString(R.string.please_wait),
					this.getString(R.string.submitting_data));
			healthManager.recordEvent(5, uid, force);
			cAddBnt.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		healthManager.setHandler(mUiHandler);
		// For another user, healthList stays the empty list from onCreate until the 60004 reply
		// fills it in place.
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// 得到体检记录的数据集合
			healthList = healthManager.getMedicalCases();

			// 没有数据时,UI的显示
			if (healthList.size() != 0) {
				noData.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.VISIBLE);
				noData.setText(R.string.no_data);
			}
		}

		// 给listView赋值
		adapter = new BodyCheckRecordAdapter(this, healthList);
		list.setAdapter(adapter);
	}

	private void findViews() {
		CommentTitleLayout cTitle = (CommentTitleLayout) this
				.findViewById(R.id.cRecord_title);
		cTitle.getCenterText().setText(R.string.check_record);
		// 新增按钮
		cAddBnt = cTitle.getActionButton();
		// 无数据信息时显示的内容
		noData = (TextView) this.findViewById(R.id.event_no_data);
		noData.setVisibility(View.GONE);
		cAddBnt.setOnClickListener(this);
		cAddBnt.setVisibility(View.VISIBLE);
		cAddBnt.setText(R.string.add_bnt);
		list = (ListView) this.findViewById(R.id.check_record_list);
	}

	private void listeners() {
		cAddBnt.setOnClickListener(this);
		list.setOnItemClickListener(this);// 跳转到列表详细页面中，查看体检批次记录的详情
		// Only the account owner gets the delete/modify menu. Other users can still tap rows to
		// view the items.
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			this.registerForContextMenu(list);// 为列表注册上下文菜单
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionButton:
			intent = new Intent(this, AddBodyCheckRecordActivity.class);
			this.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position表示那个列表项在集合中的所在位置
		PhysicalExaminationHistory pHistory = (PhysicalExaminationHistory) healthList
				.get(position);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putInt("examinationId", pHistory.examinationId);
		bundle.putString("date", pHistory.addDate);
		bundle.putString("address", pHistory.address);

		// 查看他人记录时，序列化定制的体检项目实体集合
		if (uid != AppContext.helper.getLong("key.account.uid")) {
			// 给体检项目的集合赋值
			bundle.putSerializable("project",
					(Serializable) (pHistory.physicalExaminationItemsList));
		}

		intent = new Intent();
		intent.setClass(this, BodyCheckProjectActivity.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "删除");
		menu.add(0, 1, 0, "修改");
		menu.setHeaderTitle("操作该条记录?");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// Saved for the 60007 reply, which removes this index.
			selectPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			PhysicalExaminationHistory pHistory = (PhysicalExaminationHistory) healthList
					.get(selectPosition);
			switch (item.getItemId()) {
			case 0:
				if (CommonUtils.checkNetworkAvailable()) {
					this.showProgressDialog(this.getString(R.string.please_wait),
							this.getString(R.string.submitting_data));
					// 请求删除该条记录
					healthManager.recordItemEvent(pHistory.examinationId,
							pHistory, 5);
				}
				break;
			case 1:
				Bundle bundle = new Bundle();
				// The edit page receives the id under "id", while BodyCheckProjectActivity expects
				// "examinationId".
				bundle.putInt("id", pHistory.examinationId);
				bundle.putString("date", pHistory.addDate);
				bundle.putString("address", pHistory.address);
				Intent intent = new Intent();
				intent.setClass(this, AlterBodyCheckRecordActivity.class);
				intent.putExtras(bundle);
				this.startActivity(intent);
				break;
			default:
				break;
			}
		}
		return super.onContextItemSelected(item);

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 60004:
			if (msg.arg1 == 0) {
				// 查看自己的记录时才记录已获取的标记
				if (uid == AppContext.helper.getLong("key.account.uid")) {
					// 从服务器获取数据成功则在配置文件中设置相应的字段，下次访问时按无更新处理
					AppContext.helper.putInt("key.has.get.history.physical.examination", 1);
				}

				HashMap map = (HashMap) msg.obj;
				if (map != null) {
					ArrayList pList = (ArrayList) map.get("list5");
					// clear and addAll change the list object in place, so the adapter built in
					// onResume sees the new rows after notifyDataSetChanged. For the owner, that
					// object is the list returned by getMedicalCases.
					healthList.clear();
					healthList.addAll(pList);
					adapter.notifyDataSetChanged();

					if (pList.size() != 0) {
						noData.setVisibility(View.GONE);
					} else {
						noData.setVisibility(View.VISIBLE);
						noData.setText(R.string.no_data);
					}
				}

			} else if (1019 == msg.arg1) {
				this.closeProgressDialog();
				noData.setVisibility(View.VISIBLE);
				noData.setText(R.string.event_get_no_data);
			} else {
				this.closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.event_get_failed));
			}
			break;
		case 60007:
			if (msg.arg1 == 0) {
				// Uses the index stored by onContextItemSelected. The delete succeeded on the
				// server, so the row is now dropped locally.
				healthList.remove(selectPosition);
				if (healthList.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				}
				CommonUtils.showToast(this, getString(R.string.delete_sucess));
				adapter.notifyDataSetChanged();
			} else {
				this.closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.delete_failed));
			}
			break;
		default:
			break;
		}

	}
}
