package com.zaldavia.yixin.android.ui.circle.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the adapters of people rows here share: the items (a null list becomes an empty one), the
 * context (an Activity: the rows are inflated with its layout inflater) and the personal info manager.
 */
abstract class PersonRowAdapter extends BaseAdapter
{

    PersonRowAdapter(Context context1, List list)
    {
        if(list != null)
            items = list;
        else
            items = new ArrayList();
        context = context1;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)getItem(i).hashCode();
    }

    final Context context;
    final List items;
    final PersonalInfoManager personalInfoManager = PersonalInfoManager.getInstance();
}
