/*
 * Adapts the activity's list of ExpertDocItem objects to member rows. getView inflates a row only
 * once and keeps its four views in a MemberViewHolder stored as the row's tag. On every call it
 * rebinds the avatar, name, department and duty, and hospital from the item at that position.
 * Touch and click listeners are attached again on each call, so a recycled row always acts on its
 * current item; touch sets the list view's checkFlog and click clears it.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;

final class MemberListAdapter extends BaseAdapter {

    public MemberListAdapter(UserExpertUnionActivity userexpertunionactivity, List list) {
        items = null;
        activity = userexpertunionactivity;
        items = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the item id.
        return (long)i;
    }

    @Override
    public final View getView(final int position, View v, ViewGroup parent) {
        MemberViewHolder memberviewholder = null;
        MemberViewHolder memberviewholder1;
        // Only a new row is inflated and searched for its views; a recycled row gets its holder
        // back from the tag, and both branches leave memberviewholder1 pointing at this row's
        // views.
        if(v == null) {
            memberviewholder = new MemberViewHolder(this);
            v = activity.getLayoutInflater().inflate(R.layout.user_expert_union_member_item, null);
            memberviewholder.avatarView = (HeaderPhotoImageView)v.findViewById(0x7f060b5f);
            memberviewholder.nameText = (STextView)v.findViewById(0x7f060b5d);
            memberviewholder.detailText = (STextView)v.findViewById(0x7f060b61);
            memberviewholder.infoText = (STextView)v.findViewById(0x7f060b62);
            v.setTag(memberviewholder);
            memberviewholder1 = memberviewholder;
        } else {
            memberviewholder = (MemberViewHolder)v.getTag();
            memberviewholder1 = memberviewholder;
        }
        ExpertDocItem expertdocitem = (ExpertDocItem)items.get(position);
        BitmapDrawable bitmapdrawable = null;
        // A null result means PersonalInfoManager holds no avatar bytes for this numeric uid.
        byte abyte0[] = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(expertdocitem.getUid()));
        if(abyte0 == null) {
            try {
                // Without an image only the badge is set; an auth value that does not parse as an
                // integer falls back to 1.
                memberviewholder1.avatarView.setBadge(2, Integer.parseInt(expertdocitem.getAuth()), 0);
            } catch(Exception exception3) {
                memberviewholder1.avatarView.setBadge(2, 1, 0);
            }
            // Asks PersonalInfoManager to load the avatar file for this uid.
            PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(expertdocitem.getUid()));
        } else {
            // Cached bytes are decoded to a bitmap and drawn rounded, with the same fallback of 1
            // for a bad auth value.
            bitmapdrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length));
            try {
                memberviewholder1.avatarView.setRoundedDrawable(bitmapdrawable, 2, Integer.parseInt(expertdocitem.getAuth()), true);
            } catch(Exception exception2) {
                memberviewholder1.avatarView.setRoundedDrawable(bitmapdrawable, 2, 1, true);
            }
        }
        // The name is followed by a tab.
        String s = (new StringBuffer()).append(expertdocitem.getName()).append("\t").toString();
        memberviewholder1.nameText.setText(s);

        String departmentName = null;
        String dutyName = null;
        // If the department id parses but the duty id does not, departmentName is set and dutyName stays null, so
        // only the department is shown.
        try {
            departmentName = DepartmentNames.getDepartmentName(Integer.parseInt(expertdocitem.getRecollectionId()));
            dutyName = DepartmentNames.getDutyName(Integer.parseInt(expertdocitem.getDutyId()));
        } catch(NumberFormatException e){
        	e.printStackTrace();
        }
        
        // If the department id fails to parse, the duty lookup is skipped and both stay null, so
        // the row shows the fixed placeholder text; a department with an empty duty shows the
        // department alone.
        if(TextUtils.isEmpty(departmentName) || TextUtils.isEmpty(dutyName)){
	        if(!TextUtils.isEmpty(departmentName) && TextUtils.isEmpty(dutyName))
	        	memberviewholder1.infoText.setText(departmentName);
	        else if(TextUtils.isEmpty(departmentName) && !TextUtils.isEmpty(dutyName))
	        	memberviewholder1.infoText.setText(dutyName);
	        else
	            memberviewholder1.infoText.setText("未填写");
        }else{
            // When both are present they are joined by a tab.
            memberviewholder1.infoText.setText(new StringBuilder(departmentName).append("\t").append(dutyName).toString());
        }
        
        // The hospital line is the hospital name followed by the district in parentheses, both
        // derived from the same hospital value by CommonUtils.
        if(!TextUtils.isEmpty(expertdocitem.getHospital())){
        	String hospitalText = new StringBuffer()
        					.append(CommonUtils.getHospitalName(expertdocitem.getHospital()))
        					.append("(")
        					.append(CommonUtils.formatDistrict(expertdocitem.getHospital()))
        					.append(")").toString();
            memberviewholder1.detailText.setText(hospitalText);
        }else{
        	// Clearing is needed because a recycled row would otherwise keep the previous item's
        	// hospital.
        	memberviewholder1.detailText.setText("");
        }

        // The same child view gets both listeners; because onTouch returns false, its click still
        // fires.
        v.findViewById(0x7f060b8b).setOnTouchListener(new MemberItemTouchListener(this));
        v.findViewById(0x7f060b8b).setOnClickListener(new MemberItemClickListener(this, expertdocitem));

        return v;
    }


    List items;
    final UserExpertUnionActivity activity;
}
