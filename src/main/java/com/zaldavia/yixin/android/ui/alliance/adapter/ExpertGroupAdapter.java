/*
 * Supplies the rows of the expert groups list and reads each entry as an ExpertGroupProfile. Each
 * row shows the nickname and four counts. Each count comes from a string resource used as a format
 * template, filled with a profile value or "0", and the inserted value is coloured by
 * highlightKeyword. Rows are inflated once and their views are cached in an ExpertGroupViewHolder
 * held as the view's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertGroupProfile;
import com.zaldavia.yixin.android.ui.alliance.DocUseExpertGroupActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我使用的专家团
 */
public final class ExpertGroupAdapter extends BaseAdapter {

    private Context context = null;
    private List groups = null;

    /**
     * These are scratch fields that getView overwrites for each count, so they carry nothing from
     * one row to the next.
     */
    private SpannableString spannableString;
    private String content ;
    
    public ExpertGroupAdapter(DocUseExpertGroupActivity context, List modifyObjects) {
        this.context = context;
        this.groups = modifyObjects;
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ExpertGroupProfile userProfile2 = (ExpertGroupProfile) this.groups.get(position);
        ExpertGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new ExpertGroupViewHolder(this);
        	
        	LayoutInflater inflater = LayoutInflater.from(this.context);
        	convertView = inflater.inflate(R.layout.doc_use_expert_group_item, null);
        	
        	holder.nameView = (TextView) convertView.findViewById(2131100318);
        	holder.secondCountView = (TextView) convertView.findViewById(R.id.textHandler1);
        	holder.firstCountView = (TextView) convertView.findViewById(R.id.textHandler2);
        	holder.thirdCountView = (TextView) convertView.findViewById(R.id.textHandler3);
        	holder.fourthCountView = (TextView) convertView.findViewById(R.id.textHandler4);
        	convertView.setTag(holder);
        } else {
        	holder = (ExpertGroupViewHolder) convertView.getTag();
        }

    	if (userProfile2 != null) {
    		if (!TextUtils.isEmpty(userProfile2.getNickname())) {
        		holder.nameView.setText(userProfile2.getNickname());
            }
    		// Each group of lines loads a template, fills it and sets it on one view. The getters
    		// are used as they stand; for example, getAvatar feeds secondCountView.
    		content = this.context.getResources().getString(R.string.doc_expertgroup_join_province);
    		// TextUtils.isEmpty covers both null and "", and either becomes "0", so the text never
    		// shows "null" or a blank.
    		spannableString = highlightKeyword(content, !TextUtils.isEmpty(userProfile2.getProvince()) ? userProfile2.getProvince() : "0");
    		holder.firstCountView.setText(spannableString);
    		content = this.context.getResources().getString(R.string.doc_expertgroup_take_success);
    		spannableString = highlightKeyword(content, !TextUtils.isEmpty(userProfile2.getSignature()) ? userProfile2.getSignature() : "0");
    		holder.fourthCountView.setText(spannableString);
    		content = this.context.getResources().getString(R.string.doc_expertgroup_join_num);
    		spannableString = highlightKeyword(content, !TextUtils.isEmpty(userProfile2.getAvatar()) ? userProfile2.getAvatar() : "0");
    		holder.secondCountView.setText(spannableString);
    		content = this.context.getResources().getString(R.string.doc_expertgroup_join_city);
    		spannableString = highlightKeyword(content, !TextUtils.isEmpty(userProfile2.getCity()) ? userProfile2.getCity() : "0");
    		holder.thirdCountView.setText(spannableString);
        }
        return convertView;
    }
    
    
    /**
     * 高亮显示 文中关键字
     */
    private SpannableString highlightKeyword(String content,String string){

		// String.format puts the value into the template's placeholder, so a template "Joined %s"
		// with "12" gives "Joined 12".
		SpannableString spannableString = new SpannableString(String.format(content,string));
		// The value is compiled as a regular expression and only its first match is coloured. If
		// the template text contains the value before the placeholder, that earlier occurrence is
		// tinted instead.
		Pattern p = Pattern.compile(string);
		Matcher m = p.matcher(spannableString);
		if (m.find()) {
			int matchStart = m.start();
			int matchEnd = m.end();
			ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.topic_reply_txt_color));
			// SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the match
			// uncoloured.
			spannableString.setSpan(fcs, matchStart, matchEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
