/*
 * Adapts the activity's list of ExpertServerItem objects to service rows on the union screen.
 * getView inflates a row only once and keeps its five text views in a UserTextHolder stored as the
 * tag. On every call it rebinds the service name, served count, praise count, discount and price.
 * Each label places a value formatted by CommonUtils between fixed text and colors that value with
 * a fixed color through SpannableBuilder.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertServerItem;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

final class UnionServerAdapter extends BaseAdapter {

    public UnionServerAdapter(UserExpertUnionActivity userexpertunionactivity, List list) {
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
        UserTextHolder usertextholder = null;
        UserTextHolder usertextholder1;
        // Only new rows are inflated; the holder fields do not follow their names' order, so
        // thirdText gets the discount line and secondText gets the price.
        if(v == null) {
            usertextholder = new UserTextHolder(this);
            v = activity.getLayoutInflater().inflate(R.layout.user_expert_union_server_item, null);
            usertextholder.firstText = (STextView)v.findViewById(0x7f060b92);
            usertextholder.fourthText = (STextView)v.findViewById(0x7f060b94);
            usertextholder.fifthText = (STextView)v.findViewById(0x7f060b95);
            usertextholder.thirdText = (STextView)v.findViewById(0x7f060b97);
            usertextholder.secondText = (STextView)v.findViewById(0x7f060b96);
            v.setTag(usertextholder);
            usertextholder1 = usertextholder;
        } else {
            usertextholder = (UserTextHolder)v.getTag();
            usertextholder1 = usertextholder;
        }
        ExpertServerItem expertserveritem = (ExpertServerItem)items.get(position);
        usertextholder1.firstText.setText(expertserveritem.getServiceName());
        // The label is the fixed prefix, the formatted count and the suffix; String.valueOf of the
        // same formatted count goes to setColor, so only the number is colored.
        String s = (new StringBuilder("已服务")).append(CommonUtils.formatTenThousandCount(expertserveritem.getServeCount())).append("人次").toString();
        SpannableBuilder spannablebuilder = (new SpannableBuilder()).setText(s).setColor((new StringBuilder(String.valueOf(CommonUtils.formatTenThousandCount(expertserveritem.getServeCount())))).toString(), Color.parseColor("#ef5112"));
        usertextholder1.fourthText.setText(spannablebuilder.build());
        String praiseLabel = (new StringBuilder("获得好评")).append(CommonUtils.formatTenThousandCount(expertserveritem.getPraiseCount())).append("个").toString();
        usertextholder1.fifthText.setText((new SpannableBuilder()).setText(praiseLabel).setColor((new StringBuilder(String.valueOf(CommonUtils.formatTenThousandCount(expertserveritem.getPraiseCount())))).toString(), Color.parseColor("#ef5112")).build());
        String discountLabel = (new StringBuilder("可抵扣K币")).append(CommonUtils.formatTenThousandCount(expertserveritem.getKbDiscount())).append("个").toString();
        usertextholder1.thirdText.setText((new SpannableBuilder()).setText(discountLabel).setColor((new StringBuilder(String.valueOf(CommonUtils.formatTenThousandCount(expertserveritem.getKbDiscount())))).toString(), Color.parseColor("#ef5112")).build());
        String priceLabel = (new StringBuilder("价格¥")).append(CommonUtils.formatTenThousand(expertserveritem.getPrice())).append("元").toString();
        // For the price, the colored part includes the currency sign before the formatted price.
        usertextholder1.secondText.setText((new SpannableBuilder()).setText(priceLabel).setColor((new StringBuilder("¥")).append(CommonUtils.formatTenThousand(expertserveritem.getPrice())).toString(), Color.parseColor("#ef5112")).build());

        // Listeners are set on each call so a recycled row refers to its current item. The touch
        // listener sets the server list's checkFlog and returns false, so the click still reaches
        // ServiceDetailClickListener with this item.
        v.findViewById(0x7f060b8b).setOnTouchListener(new ServerItemTouchListener(this));
        v.findViewById(0x7f060b8b).setOnClickListener(new ServiceDetailClickListener(this, expertserveritem));

        return v;
    }

    
    List items;
    final UserExpertUnionActivity activity;
}
