/*
 * Copies the description field into the creation activity's strEexpertGroupDes on every text
 * change, so the field holds the current untrimmed text. The step click listener overwrites it
 * with a trimmed copy when the user leaves step 1.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.text.Editable;
import android.text.TextWatcher;

final class CreationExpertGroupDesWatcher implements TextWatcher
{

    final DocCreationExpertGroupActivity activity;
    
    CreationExpertGroupDesWatcher(DocCreationExpertGroupActivity doccreationexpertgroupactivity)
    {
        activity = doccreationexpertgroupactivity;
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int i, int j, int k){
        // A null sequence is stored as an empty string, so the later isEmpty check treats the
        // description as missing.
        if(paramCharSequence != null){
            activity.strEexpertGroupDes = paramCharSequence.toString();
        }else{
            activity.strEexpertGroupDes = "";
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int i, int j, int k){
        
    }

    @Override
    public final void afterTextChanged(Editable paramEditable){
        
    }
}
