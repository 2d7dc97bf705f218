/*
 * Runs a text search from InspectionPartsOfBodyActivity: it hides the soft keyboard, reads the
 * search box, and opens DiseaseListActivity with inspection_type 3 and the typed text as input.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SearchClickListener
  implements View.OnClickListener
{
  final InspectionPartsOfBodyActivity activity;

  SearchClickListener(InspectionPartsOfBodyActivity inspectionActivity)
  {
    activity = inspectionActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    activity.hideInputWindow();
    String input = activity.searchEditText.getText().toString();
    // Only an exactly empty string is rejected with a toast; whitespace-only text is passed on as
    // typed.
    if (input.equals(""))
    {
      CommonUtils.showToast(activity, activity.getString(R.string.exception_input_level1));
      return;
    }
    Intent intent = new Intent(activity, DiseaseListActivity.class);
    intent.putExtra("inspection_type", 3);
    intent.putExtra("input", input);
    activity.startActivity(intent);
  }
}
