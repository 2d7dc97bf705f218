/*
 * Confirms the goods picked in MakePlanSelGoodsActivity and returns them to the caller. It copies
 * each checked flag from the activity's adapter onto the matching DocItem, gathers the checked
 * items, and closes with RESULT_OK and those items. More than nine picks blocks the return.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.entity.DocItem;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class MakePlanSelGoodsConfirmListener implements View.OnClickListener {
    final MakePlanSelGoodsActivity activity;

    MakePlanSelGoodsConfirmListener(MakePlanSelGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter set, a click does nothing and the screen stays open.
        if (activity.adapter != null) {
            StringBuilder ids = new StringBuilder();
            HashMap idMap = new HashMap();
            boolean[] checkedstate = activity.adapter.getCheckedStates();
            ArrayList items = activity.adapter.getItems();
            ArrayList<DocItem> applyItems = new ArrayList<DocItem>();
            // Items and checked states are matched by index. An error on one item, such as an
            // index past the end of the checked-state array, is printed and that item is left out
            // of the result.
            for (int i = 0; i < items.size(); i++) {
                try {
                    DocItem item = (DocItem) items.get(i);
                    // This writes into the adapter's own item objects, so unchecked items also
                    // have isSelect cleared here.
                    item.isSelect = checkedstate[i];
                    if (item.isSelect) {
                        applyItems.add(item);
                        idMap.put(item.id, item.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ten or more selections show a toast and return before setResult, so the activity
            // stays open. Exactly nine items still pass.
            if (applyItems.size() > 9) {
                CommonUtils.showGlobalToast("您最多只能选择9件商品");
                return;
            }
            Intent it = new Intent();
            // The ArrayList of DocItem goes in under "goods_list" as a Serializable extra.
            it.putExtra("goods_list", applyItems);

            activity.setResult(Activity.RESULT_OK, it);
            activity.finish();
            // Passing 0 for both animations closes the screen without a transition.
            activity.overridePendingTransition(0, 0);
        }
    }
}
