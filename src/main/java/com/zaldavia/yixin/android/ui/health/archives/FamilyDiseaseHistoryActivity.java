/*
 * Shows one user's family disease records in a list, loaded through HealthCacheManager with type 4
 * and kept current from the manager's replies. The uid from the intent decides the mode. For the
 * stored account uid the screen is editable (add, tap to AlterDiseaseFamilyActivity, long-press
 * delete) and fetches only while key.has.get.history.familial.disease is 0. For another uid it
 * always fetches and hides the add button. onResume registers mUiHandler and, for the own account,
 * adopts the manager's getEmergencyBoxes list. processResult then refills the list from "list4" on
 * 60004 or removes the long-pressed row on 60007, with selectPosition carrying the row between
 * request and reply.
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
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.adapter.FamilyDiseaseAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家族疾病遗传界面
 */
public class FamilyDiseaseHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * List the adapter wraps; onResume may swap in the manager's list, and later replies mutate
     * whichever list is current.
     */
    private List healthList;
    private HealthCacheManager healthManager;
    private ListView list;
    private Button dAddBnt;
    private TextView noData;
    private FamilyDiseaseAdapter adapter;
    /**
     * Set when delete is chosen and used when the 60007 reply arrives to remove the matching row.
     */
    private int selectPosition;
    /**
     * Package-visible; holds the last intent built in onItemClick.
     */
    Intent intent;
    private long uid;
    /**
     * Forwarded to recordEvent; 0 when the intent has no "force" extra.
     */
    private int force = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_myclinicrecords_familydisease_main);
        healthManager = HealthCacheManager.getInstance();
        healthList = new ArrayList();

        // The intent must carry extras with "uid"; a null bundle throws on the next line.
        Bundle bundle = this.getIntent().getExtras();
        uid = bundle.getLong("uid");
        force = bundle.getInt("force", 0);
        // findViews comes first because listeners and the uid branch both use dAddBnt and list.
        findViews();
        listeners();
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // 0 means the records were never loaded; any other value, such as the 1 written in
            // processResult, means they were.
            boolean hasGetHistoryFamilialDisease = 0 == AppContext.helper
                    .getInt(
                            "key.has.get.history.familial.disease",
                            0) ? false : true;
            // The own account is fetched only when the flag is unset and the network is up;
            // otherwise onResume relies on the cache.
            if (!hasGetHistoryFamilialDisease
                    && CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
                healthManager.recordEvent(
                        4,
                        uid, force);
            }
        } else {
            // Another user's records are always requested, and the add button is hidden since
            // their list cannot be edited.
            showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
            healthManager.recordEvent(
                    4, uid,
                    force);
            dAddBnt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so this instance receives the manager's replies.
        healthManager.setHandler(mUiHandler);

        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // Only the own account takes the cached list; another user's list stays the empty one
            // from onCreate until a reply fills it.
            healthList = healthManager.getEmergencyBoxes();
            if (healthList.size() != 0) {
                noData.setVisibility(View.GONE);

            } else {
                noData.setText(R.string.the_archive_data_empty);
                noData.setVisibility(View.VISIBLE);
            }
        }
        // Rebuilt on every resume to wrap the list chosen above.
        adapter = new FamilyDiseaseAdapter(this, healthList);
        list.setAdapter(adapter);
    }

    private void findViews() {
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.lay_health_history_family_disease_list_title);
        title.getCenterText()
                .setText(R.string.family_diseases);
        dAddBnt = title.getActionButton();
        noData = (TextView) findViewById(R.id.empty_data);
        noData.setVisibility(View.GONE);
        dAddBnt.setVisibility(View.VISIBLE);
        dAddBnt.setText(R.string.add);
        list = (ListView) findViewById(2131100888);
    }

    private void listeners() {
        // Tap, add and context menu exist only for the own account.
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            dAddBnt.setOnClickListener(new FamilyDiseaseHistoryAddListener(this));
            list.setOnItemClickListener(this);
            registerForContextMenu(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            // The row's id, name, isSicken index and relation list go to
            // AlterDiseaseFamilyActivity; position must index healthList row for row.
            FamilialDiseaseHistory familialDiseaseHistory = (FamilialDiseaseHistory) healthList
                    .get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", familialDiseaseHistory.id);
            bundle.putString("diseaseName", familialDiseaseHistory.diseaseName);
            bundle.putInt(
                    "isSicken",
                    DepartmentNames.getIndexOf(familialDiseaseHistory.isSicken));
            // Example: when isSicken maps to index 1, "isCure" is added too; for any other index
            // the extras carry no "isCure" key.
            if (1 == DepartmentNames
                    .getIndexOf(familialDiseaseHistory.isSicken)) {
                bundle.putInt(
                        "isCure",
                        DepartmentNames
                                .getIndexOf(familialDiseaseHistory.isCure));
            }
            // The cast needs the list's runtime type to implement Serializable, or it throws
            // ClassCastException.
            bundle.putSerializable("relationCure",
                    (Serializable) familialDiseaseHistory.familialDiseaseRelationList);
            intent = new Intent();
            intent.setClass(this, AlterDiseaseFamilyActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Single entry whose id 0 is the case handled in onContextItemSelected.
        menu.add(0, 0, 0, "删除");
        menu.setHeaderTitle("是否删除该条记录？");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (uid == AppContext.helper
                .getLong("key.account.uid")) {
            AdapterView.AdapterContextMenuInfo information = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            // Kept in a field because the menu info is not available when the reply is processed.
            selectPosition = information.position;
            FamilialDiseaseHistory familialDiseaseHistory = (FamilialDiseaseHistory) healthList
                    .get(selectPosition);
            switch (item.getItemId()) {
                case 0:
                    // Offline, no request is sent and the row remains.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.iting), getString(R.string.loading_data));
                        healthManager.recordItemEvent(
                                familialDiseaseHistory.id,
                                familialDiseaseHistory,
                                4);
                    }
                    break;
            }
        }
        // Every selection still reaches the superclass, including ones ignored above.
        return super.onContextItemSelected(item);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message message) {
        switch (message.what) {

            case 60004:// 家族疾病遗传
                if (message.arg1 == 0) {
                    // The fetched flag is written only for the own account, so loading another
                    // user's records does not stop the own account's first fetch.
                    if (uid == AppContext.helper
                            .getLong("key.account.uid")) {
                        AppContext.helper
                                .putInt(
                                        "key.has.get.history.familial.disease",
                                        1);
                    }
                    // Rows arrive under "list4"; a null map changes nothing.
                    HashMap<String, Object> familialDiseases = (HashMap<String, Object>) message.obj;
                    if (familialDiseases != null) {
                        ArrayList familialDisease = (ArrayList) familialDiseases
                                .get("list4");

                        // Clearing and adding in place keeps the adapter's list reference, which
                        // notifyDataSetChanged relies on.
                        healthList.clear();
                        healthList.addAll(familialDisease);
                        adapter.notifyDataSetChanged();
                        if (familialDisease.size() != 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setText(R.string.the_archive_data_empty);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // arg1 1019 shows url_is_empty in the empty view; other failures show the
                    // health_get_fail toast.
                    if (1019 == message.arg1) {
                        closeProgressDialog();
                        noData.setText(R.string.url_is_empty);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        closeProgressDialog();
                        CommonUtils.showToast(this, getString(R.string.health_get_fail));
                    }

                }
                break;
            case 60007:

                if (message.arg1 == 0) {
                    // Example: with two rows and selectPosition 0, the first goes and one remains;
                    // removing the last row makes size 0 and shows the empty view.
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
