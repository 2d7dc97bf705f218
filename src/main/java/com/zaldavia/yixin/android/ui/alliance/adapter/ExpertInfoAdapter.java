/*
 * Supplies the rows of experts who can be invited by SMS and reads each entry as an ExpertInfo.
 * Each row shows an avatar, a name, a hospital name, a level and title line, and an invite button
 * whose listener passes that row's expert back to the owning DocSMSInviteExpertActivity. An avatar
 * comes from the bitmap cached on the entry, or is decoded from PersonalInfoManager's byte cache
 * and stored on the entry. When neither exists, only the badge is drawn and a file load is
 * requested.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.DocSMSInviteExpertActivity;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 专家资料
 */
public final class ExpertInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList experts;
    
    /**
     * The single manager instance, used for user details, cached avatar bytes and avatar loads.
     */
    private PersonalInfoManager cacheManager = PersonalInfoManager.getInstance();
    /**
     * Package-visible so that ExpertInviteClickListener can call inviteUser on it.
     */
    DocSMSInviteExpertActivity activity =null;

    public ExpertInfoAdapter(DocSMSInviteExpertActivity context, ArrayList objects) {
        this.inflater = LayoutInflater.from(context);
        this.experts = objects;
        this.activity =context;
    }

    @Override
    public int getCount() {
        return this.experts.size();
    }
    
    private ExpertInfo getExpert(int position) {
        return (ExpertInfo) experts.get(position);
    }
    
    @Override
    public Object getItem(int position) {
        return getExpert(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows ExpertInfo's hashCode rather than the row position.
        return getExpert(position).hashCode();
    }

    @SuppressLint("UseValueOf")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.doc_smsinviteemember_expert_view, null);
            holder = new ExpertViewHolder(this);
            holder.avatar = (HeaderPhotoImageView) convertView.findViewById(2131099840);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.regionView = (TextView) convertView.findViewById(R.id.txtDepartment);
            holder.inviteButton = (Button) convertView.findViewById(R.id.btnInvite);
            holder.summaryView = (TextView) convertView.findViewById(R.id.txtHospital);
            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }
        
        ExpertInfo member = getExpert(position);
        PersonalInfo personalInfo = cacheManager.getUserDetail(member.uid2);
       
        // The decoded bitmap is stored on the entry, so later binds of the same expert skip both
        // the byte lookup and the decode.
        if (member.avatar == null) {
            byte[] data = cacheManager.getAvatarBytes(member.uid2);
            if (data != null) {
                member.avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
    	// With still no bitmap, the badge is drawn from the user's details and the manager is
    	// asked to load the avatar file for this uid.
    	if (member.avatar == null) {
    		holder.avatar.setBadge(personalInfo.role, personalInfo.authDoctor, personalInfo.docScore);
    		cacheManager.loadAvatarFile(member.uid2);
    	} else {
    		Bitmap bm = member.avatar;
			BitmapDrawable bd = new BitmapDrawable(bm);
    		holder.avatar.setRoundedDrawable(bd,personalInfo.role, personalInfo.authDoctor, true);
    	}
        
        if (!TextUtils.isEmpty(member.name)) {
        	holder.nameView.setText(member.name);
        } else {
        	// The name is cleared to "" so that a recycled row does not keep the previous expert's
        	// name.
        	holder.nameView.setText("");
        }
        
        String hospital = "";
        if(!TextUtils.isEmpty(member.department)){
       	  	hospital = CommonUtils.getHospitalName(member.department);
        }
        
        // The hospital name is shown only when the department is non-empty; otherwise the view is
        // cleared for the same reason.
        if(!TextUtils.isEmpty(member.department)){
        	holder.summaryView.setText(hospital);
        }else{
        	holder.summaryView.setText("");
        }
        
        try {
       	  	String doctorName = DepartmentNames.getTitleName(member.authDoctor2);
       	  	String allianceLevel= DepartmentNames.getLevelName(member.groupType2);
       	  	// When both parts exist, the text is the level, a space, a tab and then the title. One
       	  	// part alone is shown by itself, and when both are empty the view is left untouched.
       	  	if (!TextUtils.isEmpty(doctorName)&&!TextUtils.isEmpty(allianceLevel)) {
       	  		holder.regionView.setText(allianceLevel + " \t" + doctorName);
       	  	}else if (!TextUtils.isEmpty(doctorName)&&TextUtils.isEmpty(allianceLevel)) {
       	  		holder.regionView.setText(doctorName);
       	  	}else if (!TextUtils.isEmpty(allianceLevel)&&TextUtils.isEmpty(doctorName)) {
       	  		holder.regionView.setText(allianceLevel);
       	  	 }
        } catch (Exception e) {
       		 // Any exception from the name lookups clears the line.
       		 holder.regionView.setText("");
        }
    	// A fresh listener is attached on every bind, so a recycled button invites the expert now
    	// shown in its row.
    	holder.inviteButton.setOnClickListener(new ExpertInviteClickListener(this, member));
        return convertView;
    }

}
