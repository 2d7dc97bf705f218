/*
 * Shows a contact list where header rows (uid 0) and contact rows (non-zero uid) are mixed in one
 * List. Header rows show a section key from extra1, and contact rows show the name. A contact at
 * position 0 also gets the default section label. rebuildSections maps each key to the position of
 * the first header with that key, and getPositionForSection reads that map to jump by character.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MobileMatchHistory;

import java.util.HashMap;
import java.util.List;

final class IndexedContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Replaced in the constructor by the text_default_section string resource.
     */
    private String defaultSection = "";
    private List contacts;
    private Context context;
    private HashMap sectionPositions = null;

    private IndexedContactViewHolder holder;

    public IndexedContactAdapter(List list, Context c) {
        contacts = list;
        context = c;
        defaultSection = c.getResources().getString(R.string.text_default_section);
        sectionPositions = new HashMap();

        rebuildSections();
    }

    /**
     * 重新建立索引
     */
    public final void rebuildSections() {
        // The map is rebuilt from scratch each call, so it must be called again after the list is
        // changed in place.
        sectionPositions = new HashMap();

        if (contacts == null || contacts.size() <= 0) {
            return;
        }

        String section = "";
        for (int k = 0; k < contacts.size(); ++k) {
            MobileMatchHistory item = (MobileMatchHistory) contacts.get(k);

            // Only header rows are indexed; contact rows are skipped.
            if (item.uid != 0) {
                continue;
            }
            section = sectionKey(item.extra1);
            // The first header wins for a repeated key; for example, headers "Alice" at 3 and
            // "Adam" at 7 both give "A", which maps to 3.
            if (!sectionPositions.containsKey(section)) {
                sectionPositions.put(section, k);
            }
        }
    }

    public final int getCount() {
        return contacts.size();
    }

    public final Object getItem(int pos) {
        return contacts.get(pos);
    }

    public final long getItemId(int pos) {
        // The uid is used as the row id, so every header row reports id 0.
        return ((MobileMatchHistory) contacts.get(pos)).uid;
    }

    public final View getView(int pos, View convertView, ViewGroup viewGroup) {
        View v = null;

        if (convertView == null) {
            v = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.indexed_contact_list_item, null);
            holder = new IndexedContactViewHolder(this, v);
            v.setTag(holder);
        }
        else {
            v = convertView;
        }
        // The holder is read from the tag on both paths, since a recycled row carries its own
        // holder.
        holder = (IndexedContactViewHolder) v.getTag();

        MobileMatchHistory item = (MobileMatchHistory) contacts.get(pos);

        LinearLayout section = (LinearLayout) v
                .findViewById(R.id.llMobileSection);
        LinearLayout child = (LinearLayout) v
                .findViewById(R.id.llMobileContact);

        // A header row shows the section layout and hides the contact layout; a contact row does
        // the reverse.
        if (item.uid == 0) {
            section.setVisibility(View.VISIBLE);
            child.setVisibility(View.GONE);
        }
        else {
            section.setVisibility(View.GONE);
            child.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(item.name);

        String curSection = sectionKey(item.extra1);

        // A contact row's label shows the default section text only at position 0 and is hidden
        // everywhere else.
        if (item.uid != 0) {
            if (pos == 0) {
                holder.sectionView.setVisibility(View.VISIBLE);
                holder.sectionView.setText(defaultSection);
            }
            else {
                holder.sectionView.setVisibility(View.GONE);
            }

        }
        else {
            if (pos != 0) {
                MobileMatchHistory prev = (MobileMatchHistory) contacts
                        .get(pos - 1);

                String prevSection = sectionKey(prev.extra1);

                // Here item.uid is 0, so the test reduces to "previous row is a header with the
                // same key". For example, headers "Bob" then "Ben" hide the second "B" label.
                if ((item.uid != 0 || prev.uid == 0) && prevSection.equals(curSection)) {
                    holder.sectionView.setVisibility(View.GONE);
                    return v;
                }
            }
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.sectionView.setText(curSection);
        }

        return v;
    }

    /**
     * Returns the first character when it is A to Z, "#" for any other first character, and "" for
     * null or empty. For example, "Zed" gives "Z", "zed" gives "#" and "123" gives "#".
     */
    private static String sectionKey(String name) {
        String section = "";

        if (!TextUtils.isEmpty(name)) {
            char c = name.charAt(0);

            if (c >= 'A' && c <= 'Z') {
                section = name.substring(0, 1);
            }
            else {
                section = "#";
            }
        }

        return section;
    }

    public final Object[] getSections() {
        return null;
    }

    /**
     * The section int is read as a character code, so 65 looks up "A". The result is -1 when the
     * key is unknown or its stored position is outside the current count.
     */
    public final int getPositionForSection(int section) {
        int sectionPos;
        String key;

        try {
            key = String.valueOf((char) section);
        }
        catch (Exception e) {
            key = null;
        }

        if (TextUtils.isEmpty(key) || !sectionPositions.containsKey(key)) {
            sectionPos = -1;
        }
        else {
            sectionPos = ((Integer) sectionPositions.get(key)).intValue();
        }
        // Covers a map built before the list shrank.
        if (sectionPos < 0 || sectionPos >= getCount()) {
            sectionPos = -1;
        }
        return sectionPos;
    }

    public final int getSectionForPosition(int position) {
        return 0;
    }

}
