package com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageList;

import java.util.List;

/**
 * Expandable list adapter over ImageList groups. Each group's images list holds its children,
 * which are ImageList entries too. It shares its row layouts with DiseaseCategoryAdapter.
 */
public final class DiseaseGroupAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List groups;

    public DiseaseGroupAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Gets the data associated with the given child and group within the group.
     */
    public final Object getChild(int groupPosition, int childPosition) {
        // A null images list means the group has no children. getChildrenCount returns 0 for it,
        // so the list view does not ask for its children.
        if (((ImageList) groups.get(groupPosition)).images == null)
            return null;
        return ((ImageList) ((ImageList) groups.get(groupPosition)).images.get(childPosition));
    }

    /**
     * Gets the ID for the given child within the given group.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        // A child's ID is its count field. When the group has no images list, -1 is returned
        // instead.
        if (((ImageList) groups.get(groupPosition)).images == null)
            return -1L;
        return ((ImageList) ((ImageList) groups.get(groupPosition)).images.get(childPosition)).count;
    }

    /**
     * Gets a View that displays the data for the given child within the given group.
     */
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ImageList item = (ImageList) getChild(groupPosition, childPosition);
        // Rows are recycled. A new row is inflated only when no old row is offered, and the text
        // is overwritten on every call.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.comment_categorylist_item_child, null);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.Text1);
        // Only the child's name is shown.
        txt.setText(item.name);
        return convertView;
    }

    /**
     * Gets the number of children in a specified group.
     */
    public final int getChildrenCount(int groupPosition) {
        if (((ImageList) groups.get(groupPosition)).images == null)
            return 0;
        return ((ImageList) groups.get(groupPosition)).images.size();
    }

    /**
     * Gets the data associated with the given group.
     */
    public final Object getGroup(int groupPosition) {
        return ((ImageList) groups.get(groupPosition));
    }

    /**
     * Gets the number of groups.
     */
    public final int getGroupCount() {
        return groups.size();
    }

    /**
     * Gets the ID for the group at the given position.
     */
    public final long getGroupId(int groupPosition) {
        // Group IDs come from the count field, not from the position.
        return ((ImageList) groups.get(groupPosition)).count;
    }

    /**
     * Gets a View that displays the given group.
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ImageList item = (ImageList) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.comment_categorylist_item_parent, null);
        }

        ImageView iv = (ImageView) convertView.findViewById(R.id.Image1);
        // The arrow points up only for an expanded group that has children. An expanded group with
        // no children still shows the down arrow.
        if (isExpanded && getChildrenCount(groupPosition) > 0) {
            iv.setImageResource(R.drawable.shensuolist_toup);
        } else
            iv.setImageResource(R.drawable.shensuolist_todown);
        TextView t = (TextView) convertView.findViewById(R.id.Text01);

        t.setText(item.name);

        return convertView;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the underlying data.
     */
    public final boolean hasStableIds() {
        // IDs are reported as stable, so each count value must stay fixed and unique per entry.
        // The list view may use these IDs to match rows across data changes.
        return true;
    }

    /**
     * Whether the child at the specified position is selectable.
     */
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final boolean areAllItemsEnabled() {
        return true;
    }

}
