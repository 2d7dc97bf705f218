/*
 * Shows one user's drug-use records in a list, loading them through HealthCacheManager and
 * updating the list when the manager replies. onCreate reads uid and force from the launching
 * intent. When uid equals the stored account uid the screen is editable, with the add button, taps
 * opening AlterDrugUsedActivity and long-press delete, and it fetches only while the
 * key.has.get.history.drug.used flag is 0. For any other uid it always fetches and hides the add
 * button. onResume registers mUiHandler with the manager and, for the own account, takes the
 * manager's cached list; processResult refills that list on message 60004 or drops the
 * long-pressed row on 60007.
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
import com.zaldavia.yixin.android.entity.DrugUsedEntity;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.DrugUsedAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrugUsedHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Rows behind the adapter; onResume may replace this reference with the manager's list, and
     * processResult clears and refills whichever list is current.
     */
    private List healthList;
    private HealthCacheManager healthManager;
    private ListView list;
    private Button dAddBnt;
    private TextView noData;
    private DrugUsedAdapter adapter;
    /**
     * Row index saved when a delete is requested and read back when the 60007 reply arrives, to
     * remove that same row.
     */
    private int selectPosition;
    private long uid;
    /**
     * Passed unchanged to recordEvent; 0 when the intent has no "force" extra.
     */
    private int force = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_myclinicrecord_druguse_main);
        healthManager = HealthCacheManager.getInstance();
        healthList = new ArrayList();
        // getExtras returns null when the intent carries no extras, which would throw on the next
        // line, so callers must always supply "uid".
        Bundle bundle = this.getIntent().getExtras();
        uid = bundle.getLong("uid");
        force = bundle.getInt("force", 0);
        // findViews must run before listeners and before the uid branch, because both use dAddBnt
        // and list.
        findViews();
        listeners();
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // The stored int becomes a flag: 0 means not fetched yet, and any other value means
            // fetched; processResult writes 1 after a successful load for the own account.
            boolean hasGetHistoryDrugUsed = 0 == AppContext.helper
                    .getInt("key.has.get.history.drug.used",
                            0) ? false : true;
            // For the own account no request is sent once the flag is set or while offline, and
            // onResume shows the manager's cached list instead.
            if (!hasGetHistoryDrugUsed && CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
                healthManager.recordEvent(
                        2, uid, force);
            }
        } else {
            // Another user's records are requested every time, with no flag or network check.
            showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
            healthManager.recordEvent(
                    2, uid, force);
            dAddBnt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so the manager's replies reach this instance's handler.
        healthManager.setHandler(mUiHandler);
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // Only the own account reads the cache; for another user healthList stays the empty
            // list from onCreate until processResult fills it.
            healthList = healthManager.getKnowledges();
            if (healthList.size() != 0) {

                noData.setVisibility(View.GONE);
            } else {
                noData.setText(R.string.the_archive_data_empty);
                noData.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on each resume so it wraps the list chosen just above.
        adapter = new DrugUsedAdapter(this, healthList);
        list.setAdapter(adapter);
    }

    private void findViews() {
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.lay_health_history_drug_used_list_title);
        title.getCenterText()
                .setText(R.string.drug_used);
        dAddBnt = title.getActionButton();
        noData = (TextView) findViewById(R.id.empty_data);
        noData.setVisibility(View.GONE);
        dAddBnt.setVisibility(View.VISIBLE);
        dAddBnt.setText(R.string.add);
        list = (ListView) findViewById(2131100881);
    }

    private void listeners() {
        // Add, tap and context-menu handling are wired only for the own account, so another user's
        // list is view-only.
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            dAddBnt.setOnClickListener(new DrugUsedHistoryAddListener(this));
            list.setOnItemClickListener(this);
            registerForContextMenu(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // position indexes healthList directly, so adapter rows must match that list one to
            // one; id, name and reaction go to AlterDrugUsedActivity as extras.
            DrugUsedEntity dug = (DrugUsedEntity) healthList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", dug.id);
            bundle.putString("name", dug.drugName);
            bundle.putString("reaction", dug.reaction);
            Intent intent = new Intent();
            intent.setClass(this, AlterDrugUsedActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The single entry has id 0, which is the case 0 matched in onContextItemSelected.
        menu.add(0, 0, 0, "删除");
        menu.setHeaderTitle("是否删除该条记录？");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            AdapterView.AdapterContextMenuInfo information = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            // Stored in the field because the delete reply arrives later in processResult, where
            // this menu info is gone.
            selectPosition = information.position;
            DrugUsedEntity drug = (DrugUsedEntity) healthList
                    .get(selectPosition);
            switch (item.getItemId()) {
                case 0:
                    // While offline nothing is sent and no dialog is shown, so the row stays.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
                        healthManager.recordItemEvent(
                                drug.id,
                                drug,
                                2);
                    }
                    break;
                default:
                    break;
            }

        }
        // Reached for every selection and every account, so the superclass still sees items this
        // method ignores.
        return super.onContextItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message message) {
        switch (message.what) {
            case 60004:
                // An arg1 of 0 takes the update path; the fetched flag is stored only for the own
                // account, so loading another user's records never suppresses the own fetch.
                if (message.arg1 == 0) {
                    if (uid == AppContext.helper
                            .getLong("key.account.uid")) {
                        AppContext.helper
                                .putInt(
                                        "key.has.get.history.drug.used",
                                        1);
                    }

                    // The rows sit under the "list2" key; a null map leaves the list as it was.
                    HashMap<String, Object> drugUsed = (HashMap<String, Object>) message.obj;
                    if (drugUsed != null) {
                        ArrayList drug = (ArrayList) drugUsed.get("list2");
                        // Refilling in place instead of reassigning keeps the list that the
                        // adapter wraps, so notifyDataSetChanged shows the new rows.
                        healthList.clear();
                        healthList.addAll(drug);
                        adapter.notifyDataSetChanged();
                        if (drug.size() != 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setText(R.string.the_archive_data_empty);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // arg1 1019 puts the url_is_empty text in the empty view; any other non-zero
                    // arg1 shows the health_get_fail toast instead.
                    if (1019 == message.arg1) {
                        closeProgressDialog();
                        noData.setVisibility(View.VISIBLE);
                        noData.setText(R.string.url_is_empty);
                    } else {
                        closeProgressDialog();
                        CommonUtils.showToast(this,
                                getString(R.string.health_get_fail));
                    }
                }
                break;
            case 60007:
                if (message.arg1 == 0) {
                    closeProgressDialog();
                    // Example: with three rows and selectPosition 1, the middle row goes and two
                    // remain; if it was the only row, size becomes 0 and the empty view is shown
                    // again.
                    healthList.remove(selectPosition);
                    if (healthList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    }
                    CommonUtils.showToast(this, getString(R.string.delete_record_success));
                    adapter.notifyDataSetChanged();
                } else {
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.delete_record_fail));
                }
                break;
            default:
                break;
        }
    }

}
