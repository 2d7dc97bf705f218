/*
 * Backs one row in a doctor search list. It builds the title, subtitle, label, detail, popularity
 * and badge strings from its public fields. For each of the four text getters, an ObjectFormatter,
 * when set, replaces the built-in formatting. The shared prefix, unit and separator strings are
 * static and are read from AppContext.context resources when the class loads, so that context must
 * be ready before the class is first used.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.consulting.formatter.ObjectFormatter;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.DocListItem;

/**
 * <p>
 * Title: 搜索结果
 * </p>
 */
public final class SearchResultItem implements DocListItem
{
    /**
     * All the static strings are fixed at class load. A later locale change does not update them
     * until the process restarts.
     */
    protected static String labelFrom = AppContext.context.getResources().getString(R.string.str_hospital);

    protected static String labelTo = AppContext.context.getResources().getString(R.string.goodat);

    /** 默认标签 */
    protected static String defaultLabel = AppContext.context.getResources().getString(R.string.set_personalinformation_is_empity);
    
    
    protected static String unitSuffix = AppContext.context.getResources().getString(R.string.str_yuanmeici);
    
    /** 默认分隔符 */
    protected static String separator = AppContext.context.getResources().getString(R.string.str_space);
    
    protected static String thousandUnit = AppContext.context.getResources().getString(R.string.kilometre);
    
    protected static String countUnit = AppContext.context.getResources().getString(R.string.meter);
    
    public String title;
    
    public Bitmap photo;

    public String subtitle;

    public String name;

    public String extraLabel;

    public String altLabel;

    /**
     * Read per instance at construction and used later as the font color in getPopularityText.
     */
    protected int textColor = AppContext.context.getResources().getColor(2131165212);
    
    public boolean selected = false;

    /** 受欢迎程度 */
    public int popularity = -1;

    public int rank = -1;
    
    public int badge = -1;
    
    public int level = -1;

    /** 提示文字 */
    public String hint = null;

    protected ObjectFormatter titleProvider = null;

    protected ObjectFormatter subtitleProvider = null;

    protected ObjectFormatter labelProvider = null;

    protected ObjectFormatter detailProvider = null;

    public long docId;

    public SearchResultItem()
    {
    }

    @Override
    public final long getDocId()
    {
        return docId;
    }

    @Override
    public final Bitmap getPhoto()
    {
        return photo;
    }

    @Override
    public final void setPhoto(Bitmap feedImage)
    {
        photo = feedImage;
    }

    @Override
    public final String getTitle()
    {
        // A formatter, when present, replaces title completely; otherwise the raw title is
        // returned, which can be null.
        return (titleProvider != null) ? titleProvider.format(this) : title;
    }

    @Override
    public final String getSubtitle()
    {
        String formattedSubTitle;
        if (subtitleProvider != null)
            formattedSubTitle = subtitleProvider.format(this);
        else 
        {
            StringBuilder sb = new StringBuilder();
            // name and the separator are added as a pair. With name "A" and subtitle "B" the
            // result is "A" + separator + "B". With only subtitle set it is "B", and with neither
            // set it is the empty string.
            if (!TextUtils.isEmpty(name))
                sb.append(name).append(separator);
            if (!TextUtils.isEmpty(subtitle))
                sb.append(subtitle);
            formattedSubTitle = sb.toString();
        }
        return formattedSubTitle;
    }

    @Override
    public final String getLabel()
    {
        String formattedLabel;
        if (labelProvider != null)
            formattedLabel = labelProvider.format(this);
        else
        {
            StringBuilder sb = new StringBuilder();
            // labelFrom always leads the text, and defaultLabel stands in when extraLabel is null
            // or empty, so the result is never empty.
            sb.append(labelFrom);
            if (!TextUtils.isEmpty(extraLabel))
                sb.append(extraLabel);
            else
                sb.append(defaultLabel);
            formattedLabel = sb.toString();
        }
        return formattedLabel;
    }

    @Override
    public final String getDetail()
    {
        String formattedDetail;
        if (detailProvider != null)
            formattedDetail = detailProvider.format(this);
        else
        {
            StringBuilder sb2 = new StringBuilder();
            // Built the same way as getLabel, but with labelTo and altLabel.
            sb2.append(labelTo);
            if (!TextUtils.isEmpty(altLabel))
                sb2.append(altLabel);
            else
                sb2.append(defaultLabel);
            formattedDetail = sb2.toString();
        }
        return formattedDetail;
    }
    @Override
    public final String getPopularityText()
    {
        String valueText = "";
        // The cases are 0 to 1000 as a whole count with countUnit, 1001 to 9999 as thousands with
        // one decimal, and 10000 and above as whole thousands. For example, 800 gives "800" +
        // countUnit, 1500 gives "1.5" + thousandUnit, and 12345 gives "12" + thousandUnit, because
        // integer division drops the remainder. The default of -1 matches no case and gives the
        // empty string.
        if(popularity >= 0 && popularity <= 1000)
        {
            valueText = "<font color='" + textColor + "'>" + popularity + countUnit + "</font>";
        }
        else if(popularity > 1000 && popularity < 10000)
        {
            String s = String.format("%.1f", (popularity/1000f));
            valueText = "<font color='" + textColor + "'>" + s + thousandUnit + "</font>";
        }
        else if(popularity >= 10000)
        {
            valueText = "<font color='" + textColor + "'>" + (popularity/1000) + thousandUnit + "</font>";
        }
        return valueText;
    }
    
    @Override
    public final String getBadgeText()
    {
        String badgeStr = "";
        if(badge >= 0)
        {
            // badge takes priority. 50 gives "50" + unitSuffix, and 0 still counts, because the
            // test is badge >= 0.
            badgeStr = badge + unitSuffix;
        }
        else if (level >= 10)
        {
            // Reached only when badge is negative. hint is shown when level is 10 or more. With
            // the defaults of -1 for both badge and level, the result is the empty string.
            badgeStr = !TextUtils.isEmpty(hint) ? hint : ""; 
        }
        return badgeStr;
    }

    public void setLabelProvider(ObjectFormatter labelProvider)
    {
        this.labelProvider = labelProvider;
    }

	// Members the callers read and write.
	public Bitmap headBitmap;
}
