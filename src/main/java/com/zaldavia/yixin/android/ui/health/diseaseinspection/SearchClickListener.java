package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SearchClickListener
  implements View.OnClickListener
{
  final InspectionPartsOfBodyActivity activity;

  SearchClickListener(InspectionPartsOfBodyActivity paramInspectionPartsOfBodyActivity)
  {
    activity = paramInspectionPartsOfBodyActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    activity.hideInputWindow();
    String str = activity.searchEditText.getText().toString();
    // Empty input shows a toast and starts nothing. Input of only spaces is not empty here and is
    // sent as typed.
    if (str.equals(""))
    {
      CommonUtils.showToast(activity, activity.getString(R.string.exception_input_level1));
      return;
    }
    Intent localIntent = new Intent(activity, DiseaseListActivity.class);
    // Type 3 carries the typed text under "input"; the body-part listeners send type 1.
    localIntent.putExtra("inspection_type", 3);
    localIntent.putExtra("input", str);
    activity.startActivity(localIntent);
  }
}
