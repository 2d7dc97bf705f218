/*
 * Lists surgery-history records for the user whose uid comes in the launching intent's extras. For
 * the signed-in account, onResume shows the cached list, and onCreate fetches from the server only
 * while the per-account preference flag is 0 and the network is up. For anyone else the fetch
 * always runs, the add button is hidden, and no item click or context menu is attached.
 * processResult replaces the list from the fetch reply or drops the row picked for deletion from
 * the context menu.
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
import com.zaldavia.yixin.android.entity.SurgeryHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.HealthRecordAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SurgeryHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView noData;
    private Button oAddBnt;

    /**
     * The adapter is built on this same list object, so processResult clears and refills it in
     * place and then notifies the adapter.
     */
    private List healthList;

    private ListView list;
    private HealthRecordAdapter adapter;

    /**
     * The context-menu position saved until the delete reply arrives; it is used then to remove
     * the row.
     */
    private int selectPosition;

    private HealthCacheManager hm;
    private long uid;
    /**
     * Read from the "force" extra (default 0) and passed unchanged to recordEvent.
     */
    private int force = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_my_notgetpwd_activity);

        hm = HealthCacheManager.getInstance();
        healthList = new ArrayList();

        // The caller must supply extras carrying "uid", because getExtras is dereferenced
        // directly.
        Bundle data = this.getIntent().getExtras();
        uid = data.getLong("uid");
        force = data.getInt("force", 0);
        findViews();
        listeners();
        if (uid == AppContext.helper.getLong("key.account.uid")) {
            // The flag is set to 1 after the first successful fetch for this account, so later
            // openings rely on the cache alone.
            if (AppContext.helper.getInt("key.has.get.history.surgery", 0) == 0
                    && CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
                hm.recordEvent(3, uid, force);
            }
        }
        else {
            showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
            hm.recordEvent(3, uid, force);
            // Another user's history is read-only here.
            oAddBnt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.setHandler(mUiHandler);

        // For another user healthList is not reloaded, so it stays empty until the fetch reply
        // fills it. The adapter is recreated on every resume around the current list.
        if (uid == AppContext.helper.getLong("key.account.uid")) {
            healthList = hm.getSpecialDiseases();

            if (healthList.size() != 0) {
                noData.setVisibility(View.GONE);
            }
            else {
                noData.setVisibility(View.VISIBLE);
                noData.setText(R.string.no_record_willadd);
            }
        }
        adapter = new HealthRecordAdapter(this, healthList);
        list.setAdapter(adapter);
    }

    private void findViews() {
        CommentTitleLayout loginCommentTitle = (CommentTitleLayout) findViewById(R.id.ct_surgery_history_title);
        loginCommentTitle.getCenterText().setText(R.string.history_of_surgery);

        oAddBnt = loginCommentTitle.getActionButton();
        noData = (TextView) findViewById(R.id.tv_wait);

        noData.setVisibility(View.GONE);
        oAddBnt.setVisibility(View.VISIBLE);
        oAddBnt.setText(R.string.healthrecord_add);

        list = (ListView) findViewById(R.id.lv_healthrecord_diseaseList);
    }

    private void listeners() {
        // Only the signed-in account gets add, edit and delete handlers.
        if (uid == AppContext.helper.getLong("key.account.uid")) {
            oAddBnt.setOnClickListener(new SurgeryHistoryAddListener(this));
            list.setOnItemClickListener(this);
            registerForContextMenu(list);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (uid == AppContext.helper.getLong("key.account.uid")) {
            // The chosen record's id, name, date and description are handed to the edit screen as
            // bundle extras.
            SurgeryHistory surgeryHistory = (SurgeryHistory) healthList.get(position);

            Bundle bundle = new Bundle();
            bundle.putInt("id", surgeryHistory.surgeryId);
            bundle.putString("name", surgeryHistory.surgeryName);
            bundle.putString("time", surgeryHistory.date);
            bundle.putString("remark", surgeryHistory.description);
            Intent myIntent = new Intent();
            myIntent.setClass(this, AlterSurgeryHistoryActivity.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // One menu item with id 0, which onContextItemSelected treats as delete.
        menu.add(0, 0, 0, "删除");
        menu.setHeaderTitle("是否删除该条记录？");
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (uid == AppContext.helper.getLong("key.account.uid")) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
            // Saved now because the delete reply comes later and must remove this same row.
            selectPosition = menuInfo.position;

            SurgeryHistory surgeryHistory = (SurgeryHistory) healthList.get(selectPosition);

            switch (menuItem.getItemId()) {
                case 0:
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
                        // Sends the delete request; when offline nothing happens and the row
                        // stays.
                        hm.recordItemEvent(
                                surgeryHistory.surgeryId,
                                surgeryHistory, 3);
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onContextItemSelected(menuItem);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // Surgery返回的消息
            case 60004:
                // A successful fetch of the signed-in account's own history sets the flag checked
                // in onCreate.
                if (msg.arg1 == 0) {
                    if (uid == AppContext.helper.getLong("key.account.uid")) {
                        AppContext.helper.putInt("key.has.get.history.surgery", 1);
                    }
                    HashMap map = (HashMap) msg.obj;
                    if (map != null) {
                        // Replaces the whole list with the "list3" entry of the reply map; an
                        // empty list shows the no-record hint.
                        ArrayList<SurgeryHistory> surgerys = (ArrayList<SurgeryHistory>) map.get("list3");
                        healthList.clear();
                        healthList.addAll(surgerys);
                        adapter.notifyDataSetChanged();
                        if (surgerys.size() != 0) {
                            noData.setVisibility(View.GONE);
                        }
                        else {
                            noData.setVisibility(View.VISIBLE);
                            noData.setText(R.string.no_record_willadd);
                        }
                    }
                }
                else {
                    // Error code 1019 shows the surgery_experience text in the empty view; any
                    // other error shows a toast.
                    if (1019 == msg.arg1) {
                        closeProgressDialog();
                        noData.setVisibility(View.VISIBLE);
                        noData.setText(R.string.surgery_experience);
                    }
                    else {
                        closeProgressDialog();
                        CommonUtils.showToast(this,
                                getString(R.string.health_get_fail));
                    }
                }
                break;
            case 60007:
                if (msg.arg1 == 0) {
                    // Removes the row saved in selectPosition. When this empties the list the
                    // empty view shows with whatever text it last had.
                    healthList.remove(selectPosition);
                    if (healthList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    }
                    CommonUtils.showToast(this,
                            getString(R.string.delete_surgery_record_success));
                    adapter.notifyDataSetChanged();
                }
                else {
                    closeProgressDialog();
                    CommonUtils.showToast(this,
                            getString(R.string.delete_surgery_record_fail));
                }
                break;
        }
    }
}
