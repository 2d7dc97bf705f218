/*
 * Lists ForumPost entries as evaluation rows with an evaluate line, two times, title and author
 * texts, a status marker and an avatar. Times are read from string getters as seconds and scaled
 * to milliseconds for DateFormatUtils.formatTime. The avatar is keyed by getPostId, and
 * PersonalInfoManager supplies the role. The row either draws the post's image bytes or shows a
 * badge while a file load is requested. Rows reuse a ServeRecordViewHolder kept in the view's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ForumPost;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

public final class ServeRecordAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private Context context;
    private List items;

    private ForumPost getItemAt(int i)
    {
        return (ForumPost)items.get(i);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ServeRecordViewHolder serverecordviewholder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.doc_server_evaluate_item, null);
            serverecordviewholder = new ServeRecordViewHolder(this, view);
            view.setTag(serverecordviewholder);
        } else
        {
            serverecordviewholder = (ServeRecordViewHolder)view.getTag();
        }
        ForumPost forumpost = getItemAt(i);
        TextView textview = serverecordviewholder.nameView;
        new SpannableBuilder();
        String s = String.format(context.getResources().getString(R.string.doc_evaluate), new Object[] {
            forumpost.getAvatar()
        });
        // The evaluate template is filled with getAvatar, and the same value is handed to setColor
        // with a color resource.
        textview.setText((new SpannableBuilder()).setText(s).setColor(forumpost.getAvatar(), context.getResources().getColor(0x7f070070)).build());
        try
        {
            TextView dateText = serverecordviewholder.dateView;
            String epochSeconds = forumpost.getContent();
            // getContent holds seconds, e.g. "120" becomes 120000 ms. A value that fails to parse
            // is caught and the date text is left as it was, which on a reused row is the previous
            // item's.
            dateText.setText(DateFormatUtils.formatTime(Long.parseLong(epochSeconds) * 1000L));
        }
        catch(Exception e) { }
        serverecordviewholder.contentView.setText(forumpost.getTitle());
        serverecordviewholder.titleView.setText(forumpost.getAuthor());
        // getTopicKey is converted the same way but outside the try, so a non-numeric value throws
        // NumberFormatException out of getView.
        serverecordviewholder.timeView.setText(DateFormatUtils.formatTime(Long.parseLong(forumpost.getTopicKey()) * 1000L));
        ImageView imageview = serverecordviewholder.chiefMark;
        int visibility;
        // Status 1 shows the marker with visibility 0; any other value hides it with 8.
        if (forumpost.getStatus() == 1)
            visibility = 0;
        else
            visibility = 8;
        imageview.setVisibility(visibility);
        PersonalBaseInfo personalbaseinfo = PersonalInfoManager.getInstance().getBaseInfo(forumpost.getPostId());
        // Without image bytes, a badge is set only when base info exists, and the avatar file load
        // is requested for the post id in either case.
        if (forumpost.getImage() == null)
        {
            if (personalbaseinfo != null)
                serverecordviewholder.avatarView.setBadge(personalbaseinfo.role, forumpost.getReplyCount(), personalbaseinfo.subRole);
            PersonalInfoManager.getInstance().loadAvatarFile(forumpost.getPostId());
        } else
        {
            byte imageBytes[] = forumpost.getImage();
            // decodeByteArray returns null for bytes it cannot decode. The rounded drawable is set
            // only when base info exists; otherwise the avatar view is left untouched.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            if (personalbaseinfo != null)
                serverecordviewholder.avatarView.setRoundedDrawable(bitmapdrawable, personalbaseinfo.role, forumpost.getReplyCount(), true);
        }
        return view;
    }

    public ServeRecordAdapter(Context context1, List list)
    {
        inflater = LayoutInflater.from(context1);
        context = context1;
        items = list;
    }
}
