/*
 * Shows the items of one physical examination record in a list, with the record's date and address
 * taken from the launching intent. When the viewed uid matches the logged-in account, each resume
 * reloads the items from HealthCacheManager, and the user can add items or delete them through a
 * context menu. For any other uid, the list is the serialized "project" extra and the add button
 * is hidden. A delete goes through the manager, and its reply reaches processResult as message
 * 60008, which removes the row at selectPosition. findViews must run before listeners, because
 * listeners compares the uid that findViews reads.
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
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.BodyCheckProjectAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检项目列表页面
 */
public class BodyCheckProjectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView list;
	private Intent intent;
	private int examinationId; // 获得体检记录的id

	// 用于存放体检项目的集合
	private List itemList;
	private BodyCheckProjectAdapter adapter;
	private Button aAddBnt;
	private int selectPosition;
	private TextView aCheckDate, aCheckAddress;
	private HealthCacheManager mHealthManager;
	/**
	 * Static, so all instances of this page share one value. Opening another project page
	 * overwrites it for every instance, and this page's ownership checks then compare against the
	 * newest uid.
	 */
	public static long uid;
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHealthManager=HealthCacheManager.getInstance();
		this.setContentView(R.layout.body_check_project);
		itemList = new ArrayList();
		this.findViews();
		this.listeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHealthManager.setHandler(mUiHandler);
		// For another user's uid the branch is skipped, so itemList keeps the serialized list set
		// in findViews and noData stays hidden even if that list is empty.
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			itemList = mHealthManager.getPersonsByType(examinationId);
			if (itemList.size() != 0) {
				noData.setVisibility(View.GONE);
			} else {
				noData.setVisibility(View.VISIBLE);
			}

		}
		// The adapter is rebuilt on every resume because itemList may now be a different object
		// returned by getPersonsByType.
		adapter = new BodyCheckProjectAdapter(this, itemList);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void findViews() {
		CommentTitleLayout aTitle = (CommentTitleLayout) this
				.findViewById(R.id.healt_check_recore_title);
		aTitle.getCenterText().setText(R.string.check_record_project);
		// 新增按钮
		aAddBnt = aTitle.getActionButton();

		// 无数据信息时显示的内容
		noData = (TextView) this.findViewById(R.id.event_no_data);
		noData.setVisibility(View.GONE);

		aAddBnt.setVisibility(Button.VISIBLE);
		aAddBnt.setText(R.string.add_bnt);
		list = (ListView) this.findViewById(R.id.provider_list);
		aCheckDate = (TextView) this.findViewById(R.id.date);
		aCheckAddress = (TextView) this.findViewById(R.id.address);

		// getExtras() returns null when the intent has no extras, so starting this page without
		// them fails here.
		Bundle bundle = this.getIntent().getExtras();

		uid = bundle.getLong("uid");
		// id为体检id
		examinationId = bundle.getInt("examinationId");
		aCheckDate.setText(bundle.getString("date"));
		aCheckAddress.setText(bundle.getString("address"));

		// 查看他人记录时，体检项目的集合由上一页面传入
		if (uid != AppContext.helper.getLong("key.account.uid")) {
			// 给体检项目集合赋值
			itemList = (ArrayList) bundle.getSerializable("project");
		}

	}

	private void listeners() {
		if (uid == AppContext.helper.getLong("key.account.uid")) {
			aAddBnt.setOnClickListener(this);
			list.setOnItemClickListener(this);
			this.registerForContextMenu(list);// 为列表注册上下文菜单
		} else {
			aAddBnt.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionButton:
			Bundle bundle = new Bundle();
			bundle.putInt("examinationId", examinationId);
			intent = new Intent();
			// 跳转到新增加体检项目的页面
			intent.setClass(this, AddBodyCheckProjectActivity.class);
			intent.putExtras(bundle);

			this.startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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
			// The tapped position is kept in a field so that processResult can remove the same row
			// when the asynchronous delete reply arrives.
			selectPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			PhysicalExaminationItems pItem = (PhysicalExaminationItems) itemList
					.get(selectPosition);
			switch (item.getItemId()) {
			case 0:
				// Without a network nothing is sent and no message is shown, so the menu simply
				// closes.
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.please_wait),
							getString(R.string.submitting_data));
					mHealthManager.recordDetailEvent(pItem.examinationId,
							null, pItem, 2);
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
		// On arg1 0, rows whose imagePath matches the uploaded file are updated and the list is
		// redrawn. Any other arg1 only closes the progress dialog.
		case 60009:
			if (msg.arg1 == 0) {

				File uploadFiles = (File) msg.obj;
				List<PhysicalExaminationItems> tmpItemList = (List<PhysicalExaminationItems>) itemList;
				for (int i = 0; i < tmpItemList.size(); i++) {
					if (tmpItemList.get(i).imagePath == uploadFiles
							.getAbsolutePath()) {
						tmpItemList.get(i).imagePath = uploadFiles
								.getAbsolutePath();
					}
				}

				adapter.notifyDataSetChanged();
			} else {
				closeProgressDialog();
			}

			break;
		case 60008:
			if (msg.arg1 == 0) {
				// The index comes from the last context-menu selection. It assumes itemList has
				// not changed between the request and this reply.
				this.itemList.remove(selectPosition);
				// 显示无数据提示
				if (itemList.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				}

				adapter.notifyDataSetChanged();
				CommonUtils.showToast(this, getString(R.string.delete_sucess));

			} else {
				closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.delete_failed));
			}
			break;
		default:
			break;
		}
	}

}
