/*
 * Flips the owning ExpandableMemberAdapter between expanded and collapsed on each click, then
 * redraws the list. The state is one adapter-wide field, so a click on any row opens or closes
 * every row at once.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener{
    final ExpandableMemberAdapter owner;

    ExpandToggleListener(ExpandableMemberAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A value that is neither EXPANDED nor COLLAPSED is left unchanged, but the list is still
        // redrawn.
        if (owner.expandState == ExpandableMemberAdapter.EXPANDED) {
            owner.expandState = ExpandableMemberAdapter.COLLAPSED;
        } else if (owner.expandState == ExpandableMemberAdapter.COLLAPSED) {
            owner.expandState = ExpandableMemberAdapter.EXPANDED;
        }
        // getView reads expandState while rebinding, so this call is what makes the new state show
        // on screen.
        owner.notifyDataSetChanged();
    }
}
