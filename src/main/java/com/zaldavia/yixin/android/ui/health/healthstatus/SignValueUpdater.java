/*
 * Shows and stores one vital-sign result on HealthPhySignActivity. The sign type picks the target
 * text view and preference keys. Each map key is a colour int and its value the text to show in
 * that colour, and both are saved through AppContext.helper.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.HashMap;
import java.util.Iterator;

final class SignValueUpdater implements Runnable 
{
    final SignResultListener owner;
    private final int signType;
    /**
     * Because keys are colours, two results with the same colour collapse into one entry.
     */
    private final HashMap scores;
    
    SignValueUpdater(SignResultListener signresultlistener, int sign, HashMap scoreHashMap)
    {
        owner = signresultlistener;
        signType = sign;
        scores = scoreHashMap;
    }
    /**
     * @see java.lang.Runnable#run()
     */
    public void run() 
    {
        TextView resultView = null;
        TextView resultViewTg = null;
        String strType = null;
        String strColorKey = null;
        // Types 1 to 5 each pick a view and key pair, and only type 5 also sets the second view.
        // Any other type leaves both views null, so nothing is shown or saved.
        switch (signType) {
            case 1: // "key.sign.sphygmus";
                resultView = owner.activity.mTvSphygmus;
                strType = "key.sign.sphygmus";
                strColorKey = "key.sign.sphygmus.color";
                break;
                
            case 2: // "key.sign.blood.pressure";
                resultView = owner.activity.mTvBloodPressure;
                strType = "key.sign.blood.pressure";
                strColorKey = "key.sign.blood.pressure.color";
                break;
                
            case 3: // "key.sign.blood.sugar";
                resultView = owner.activity.mTvBloodSugar;
                strType = "key.sign.blood.sugar";
                strColorKey = "key.sign.blood.sugar.color";
                break;
                
            case 4: // "key.sign.weight.ratio";
                resultView = owner.activity.mTvWeightRatio;
                strType = "key.sign.weight.ratio";
                strColorKey = "key.sign.weight.ratio.color";
                break;
                
            case 5: // "key.sign.blood.fat";
                resultView = owner.activity.mTvBloodFatTc;
                resultViewTg = owner.activity.mTvBloodFatTg;
                strType = "key.sign.blood.fat.tc";
                strColorKey = "key.sign.blood.fat.tc.color";
                break;

            default:
                break;
        }
        
        // One iterator is shared: for type 5 the first key goes to the tg view and the next to the
        // tc view, while other types use only the first key. Which key comes first follows the
        // HashMap's iteration order.
        Iterator iterator = scores.keySet().iterator();
        int color;
        String result;
        // 血脂中的 "甘油三脂" 显示
        if (null != resultViewTg && iterator.hasNext())
        {
            color = ((Integer) iterator.next()).intValue();
            result = (String) scores.get(Integer.valueOf(color));
            resultViewTg.setVisibility(View.VISIBLE);
            resultViewTg.setText(result);
            resultViewTg.setTextColor(color);
            // 保存结果值
            AppContext.helper.putString("key.sign.blood.fat.tg", result);
            AppContext.helper.putInt("key.sign.blood.fat.tg.color", color);
        }
        
        // If type 5 supplies one entry, the tg view takes it and the tc view is left unchanged.
        if (null != resultView && iterator.hasNext())
        {
            color = ((Integer) iterator.next()).intValue();
            result = (String) scores.get(Integer.valueOf(color));
            resultView.setVisibility(View.VISIBLE);
            resultView.setText(result);
            resultView.setTextColor(color);
            // 保存结果值
            AppContext.helper.putString(strType, result);
            AppContext.helper.putInt(strColorKey, color);
        }
    }
}
