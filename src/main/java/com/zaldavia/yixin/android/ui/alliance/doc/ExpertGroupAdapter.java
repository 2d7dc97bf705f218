/*
 * Renders the members of an expert group, each held as an ImageTransfer, as rows with an avatar,
 * several texts, a hospital line and a chief marker. The texts come from the item's getters,
 * passed through DepartmentNames and CommonUtils. The avatar comes from the item's bitmap or, when
 * there is none, from a role badge plus a load request to PersonalInfoManager keyed by
 * getSendTime. The ExpertGroupItemSetting supplies mCurrChief, whose chiefUid decides which row
 * shows the marker. Rows reuse an ExpertGroupViewHolder from the view's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;

final class ExpertGroupAdapter extends BaseAdapter
{
    final ExpertGroupItemSetting setting;

    public ExpertGroupAdapter(ExpertGroupItemSetting expertgroupitemsetting, Context context1, List list)
    {
        super();
        infoManager = PersonalInfoManager.getInstance();
        setting = expertgroupitemsetting;
        context = context1;
        items = list;
    }

    private Context context;
    private List items = null;
    /**
     * holder is reassigned on every getView call, so it refers only to the row bound last and is
     * not per-row state.
     */
    private ExpertGroupViewHolder holder = null;
    private PersonalInfoManager infoManager;

    @Override
    public final int getCount()
    {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        Object obj;
        if (items == null)
            obj = null;
        else
            obj = (ImageTransfer)items.get(i);
        return obj;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // The item is read before the reuse check; getCount returns 0 for a null list, so this
        // never runs when items is null.
        ImageTransfer imagetransfer = (ImageTransfer)items.get(i);
        if (view == null)
        {
            holder = new ExpertGroupViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.expert_member_setting_item_adapter, null);
            holder.avatarView = (HeaderPhotoImageView)view.findViewById(0x7f060030);
            holder.companyView = (TextView)view.findViewById(0x7f06019b);
            holder.introView = (TextView)view.findViewById(0x7f060031);
            holder.countView = (TextView)view.findViewById(0x7f060358);
            holder.nameView = (TextView)view.findViewById(0x7f06019a);
            holder.chiefMark = (ImageView)view.findViewById(0x7f060357);
            view.setTag(holder);
        } else
        {
            holder = (ExpertGroupViewHolder)view.getTag();
        }
        if (imagetransfer != null)
        {
            holder.introView.setText(imagetransfer.getTitle());
            // getStatus and getTotal are not shown as they are; each is passed as a lookup value
            // to DepartmentNames, one for a title name and one for a department name.
            holder.countView.setText(DepartmentNames.getTitleName(imagetransfer.getStatus()));
            holder.nameView.setText(DepartmentNames.getDepartmentName(imagetransfer.getTotal()));
            // getSendTime serves as the member's uid: it keys this base-info lookup, the avatar
            // load and the chief comparison below.
            PersonalBaseInfo personalbaseinfo = PersonalInfoManager.getInstance().getBaseInfo(imagetransfer.getSendTime());
            // With no bitmap on the item yet, the row shows the role-based default photo and asks
            // the manager to load the avatar file for this uid. A member whose base info is not
            // cached yet is drawn as a doctor (role 2).
            if (imagetransfer.bitmap == null)
            {
                if (personalbaseinfo != null)
                    holder.avatarView.setBadge(personalbaseinfo.role, imagetransfer.getWidth(), personalbaseinfo.subRole);
                else
                    holder.avatarView.setBadge(2, imagetransfer.getWidth(), 0);
                infoManager.loadAvatarFile(imagetransfer.getSendTime());
            } else
            {
                // A loaded bitmap is drawn rounded. The role falls back to 2 as in the badge
                // branch when base info is missing, and getWidth is passed through to the view.
                Bitmap bitmap = imagetransfer.bitmap;
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                if (personalbaseinfo != null)
                    holder.avatarView.setRoundedDrawable(bitmapdrawable, personalbaseinfo.role, imagetransfer.getWidth(), true);
                else
                    holder.avatarView.setRoundedDrawable(bitmapdrawable, 2, imagetransfer.getWidth(), true);
            }
            // Visibility 0 shows the marker only when a chief is set and its chiefUid equals this
            // member's getSendTime. Every other row gets 8, so a reused view drops an earlier
            // marker.
            if (setting.mCurrChief != null && setting.mCurrChief.chiefUid == imagetransfer.getSendTime())
                holder.chiefMark.setVisibility(0);
            else
                holder.chiefMark.setVisibility(8);
            // Company text is written when getUrl() is non-empty and cleared otherwise.
            if (!TextUtils.isEmpty(imagetransfer.getUrl()))
                holder.companyView.setText(CommonUtils.getHospitalName(imagetransfer.getUrl()));
            else
                holder.companyView.setText("");
        }
        return view;
    }
}
