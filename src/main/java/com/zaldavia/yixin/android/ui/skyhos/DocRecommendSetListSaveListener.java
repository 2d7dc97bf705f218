/*
 * Saves the doctor's chosen recommendations from the setting list. The click copies each checkbox
 * state from the adapter onto its PhotoItem, builds a comma-separated uid string and a uid map of
 * the selection, and compares that map with the activity's initRecMap. Only a changed selection
 * goes on to DoctorDataManager and into retString; an unchanged one just closes the screen.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PhotoItem;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class DocRecommendSetListSaveListener implements android.view.View.OnClickListener {
    final DocRecommendSetListActivity activity;

    DocRecommendSetListSaveListener(DocRecommendSetListActivity docrecommendsetlistactivity) {
        super();
        activity = docrecommendsetlistactivity;
    }

    public final void onClick(View view) {
        // Without an adapter there is nothing to read, so the click is ignored.
        if (activity.adapter == null) {
            return;
        }
        StringBuilder stringbuilder = new StringBuilder();
        HashMap map = new HashMap();
        boolean[] checked = activity.adapter.getChecked();
        ArrayList list = activity.adapter.getItems();
        // checked is read in step with the item list by index; an index past the end of checked
        // throws inside the try, and that item is logged and skipped.
        for (int i = 0; i < list.size(); i++) {
            try {
                PhotoItem photoitem = (PhotoItem) list.get(i);
                photoitem.selected = checked[i];
                if (photoitem.selected) {
                    // Each selected uid gets a trailing comma, so uids 7 and 9 give "7,9," at this
                    // point.
                    stringbuilder.append(photoitem.uid).append(",");
                    map.put(photoitem.uid, photoitem.uid);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The selection counts as changed when it differs from the initial recommendations
        boolean changed;
        // Equal sizes plus every initial key present means the same set, because map keys are
        // unique; two empty selections count as unchanged.
        if (map.size() == activity.initRecMap.size()) {
            changed = false;
            if (map.size() > 0) {
                for (Iterator iterator = activity.initRecMap.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (!map.containsKey(entry.getKey())) {
                        changed = true;
                        break;
                    }
                }
            }
        } else {
            changed = true;
        }
        if (changed) {
            activity.showProgressDialog(activity.getString(R.string.resetpwd_wait_title), activity.getString(R.string.resetpwd_wait_content));
            if (stringbuilder.length() > 0) {
                // Drops the trailing comma, turning "7,9," into "7,9"; an empty selection stays an
                // empty string.
                stringbuilder.deleteCharAt(stringbuilder.length() - 1);
            }
            if (!CommonUtils.checkNetworkAvailable()) {
                // With no network the dialog is closed and the screen stays open with nothing
                // saved.
                activity.closeProgressDialog();
                return;
            }
            DoctorDataManager doctordatamanager = activity.mSkyHosManager;
            DoctorDataManager.saveSessionToken(stringbuilder.toString());
            activity.retString = stringbuilder.toString();
            return;
        }
        // Unchanged selection: close without saving and without a transition animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
