/*
 * Lists a user's disease history records. For the logged-in account, the server is asked (event 1)
 * only while the flag "key.has.get.history.disease" is 0, and otherwise the list is read from
 * HealthCacheManager on each resume. For another uid, a fetch always runs and the add button is
 * hidden. Only the account owner gets the add listener, row taps that open
 * AlterDiseaseHistoryActivity with the record's fields, and a delete context menu. processResult
 * handles the fetch reply 60004, which reads the "list1" entry, and the delete reply 60007.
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
import com.zaldavia.yixin.android.entity.DiseaseHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.DiseaseHistoryAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseHistoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView list;
	private Button dAddBnt;
	private List healthList;
	private DiseaseHistoryAdapter adapter;
	private int selectPosition;
	private long uid;
	private int force = 0; // 与从服务器获取数据相关，决定是否强制更新
	private TextView noData;

	private HealthCacheManager healthManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_history);
		healthManager = HealthCacheManager.getInstance();

		// 初始化数据集合
		healthList = new ArrayList();
		Bundle bundle = this.getIntent().getExtras();
		uid = bundle.getLong("uid");
		// When the extra is missing, force is 0.
		force = bundle.getInt("force", 0);// 是否强制更新

		this.findViews();
		this.listeners();

		// Like the other history pages, the owner fetches only once, gated by the flag and the
		// network, while another user's records are requested on every visit.
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// 尚未从服务器获取过数据时才请求服务器
			int hasGetHistoryDiseaseFlag = AppContext.helper.getInt(
					"key.has.get.history.disease", 0);
			// 当数据未更新并且有网络时发送请求要求服务器返回数据
			if (hasGetHistoryDiseaseFlag == 0) {
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.please_wait),
							getString(R.string.submitting_data));
					healthManager.recordEvent(1, uid, force);
				}
			}
		} else {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.submitting_data));
			healthManager.recordEvent(1, uid,
					force);
			dAddBnt.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置用户当前页面的handler
		healthManager.setHandler(mUiHandler);

		// 得到当前的数据集合
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// getPersons supplies the cached disease list. The adapter below is rebuilt because
			// this may be a new list object.
			healthList = healthManager.getPersons();
			// 显示该分类下的内容信息
			if (healthList.size() != 0) {
				noData.setVisibility(View.GONE);
			} else {
				noData.setText(R.string.no_data);
				noData.setVisibility(View.VISIBLE);
			}
		}

		// 给listView赋值
		adapter = new DiseaseHistoryAdapter(this, healthList);
		list.setAdapter(adapter);
	}

	private void findViews() {
		CommentTitleLayout dTitle = (CommentTitleLayout) this
				.findViewById(R.id.disease_history_title);
		dTitle.getCenterText().setText(R.string.disease_history);
		dAddBnt = dTitle.getActionButton();
		dAddBnt.setVisibility(Button.VISIBLE);
		dAddBnt.setText(R.string.add_bnt);
		noData = (TextView) this
				.findViewById(R.id.event_no_data);
		list = (ListView) this.findViewById(R.id.disease_list);
	}

	/**
	 * For another uid no listeners are registered at all, so rows cannot be tapped or
	 * long-pressed.
	 */
	private void listeners() {
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			dAddBnt.setOnClickListener(new DiseaseHistoryAddListener(this));
			// 点击后跳转到修改页面，修改的前提是为登录者
			list.setOnItemClickListener(this);
			this.registerForContextMenu(list);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This listener is only set for the owner; the check repeats that condition against the
		// current account uid.
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			DiseaseHistory disease = (DiseaseHistory) healthList.get(position);
			Bundle bundle = new Bundle();
			bundle.putInt("id", disease.recordId);
			bundle.putString("diseaseName", disease.diseaseName);
			bundle.putString("confirmDate", disease.confirmDate);
			bundle.putString("description", disease.description);
			bundle.putInt("isCure", DepartmentNames.toInt(disease.cureStatus));
			Intent intent = new Intent();
			intent.setClass(this, AlterDiseaseHistoryActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "删除");
		menu.setHeaderTitle("是否删除该条记录？");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			// Kept for the 60007 reply, which removes this row once the server confirms the
			// delete.
			selectPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			DiseaseHistory disease = (DiseaseHistory) healthList
					.get(selectPosition);
			switch (item.getItemId()) {
			case 0:
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.please_wait),
							getString(R.string.submitting_data));
					healthManager.recordItemEvent(disease.recordId, disease,
							1);
				}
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
		case 60004: {
			if (msg.arg1 == 0) {
				HashMap map = (HashMap) msg.obj;
				// Unlike the physical examination page, the fetched flag is set only when the map
				// is non-null, after the list has been updated.
				if (map != null) {
					ArrayList pList = (ArrayList) map.get("list1");

					healthList.clear();
					// Filling the existing list in place lets the adapter created in onResume show
					// the rows after notifyDataSetChanged.
					healthList.addAll(pList);
					adapter.notifyDataSetChanged();

					// 满足一定条件时显示隐藏标签
					if (pList.size() != 0) {
						noData.setVisibility(View.GONE);
					} else {
						noData.setText(R.string.no_data);
						noData.setVisibility(View.VISIBLE);
					}

					if (uid == AppContext.helper.getLong("key.account.uid")) {
						// 从服务器获取数据成功则在配置文件中设置相应的字段，下次访问时按无更新处理
						AppContext.helper.putInt("key.has.get.history.disease", 1);
					}

				}
			} else if (1019 == msg.arg1) {
				this.closeProgressDialog();
				noData.setText(R.string.event_get_no_data);
				noData.setVisibility(View.VISIBLE);
			} else {
				this.closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.event_get_failed));
			}
			break;
		}
		case 60007: {
			if (msg.arg1 == 0) {
				// Removes the row at the index stored by onContextItemSelected, assuming
				// healthList has not changed since the request.
				healthList.remove(selectPosition);
				// 显示无数据提示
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
		}
		default:
			break;
		}
	}
}
