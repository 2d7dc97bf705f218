/*
 * Animation listener that opens an inspection screen once the scale animation on a tapped entry
 * has ended. The main click listener creates one per click and passes it the tapped view.
 * onAnimationEnd then picks the target activity from that view's id and starts it through the
 * click listener's host activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.DiseaseListActivity;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.InspectionOfDepartmentActivity;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.InspectionPartsOfBodyActivity;

final class InspectionMenuCallback implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final MedicalCareMainClickListener parent;
    private final View view;

    InspectionMenuCallback(MedicalCareMainClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    
    /**
     * Start, cancel and repeat do nothing; all of the work happens in onAnimationEnd.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intent intent = null;
        // Any id not listed here falls through the switch, so no activity starts.
        switch (view.getId()) {
        // 入口1 身体检查
        case R.id.tv_ins_part:
            intent = new Intent(parent.activity, InspectionPartsOfBodyActivity.class);
            parent.activity.startActivity(intent);
            break;

        // 入口2 科室检查
        case R.id.tv_ins_dep:
            intent = new Intent(parent.activity, InspectionOfDepartmentActivity.class);
            parent.activity.startActivity(intent);
            break;

        // The disease and symptom entries both open DiseaseListActivity and differ only in the
        // inspection_type extra: 5 here and 4 in the next case.
        case R.id.tv_ins_dis:
            intent = new Intent(parent.activity, DiseaseListActivity.class);
            intent.putExtra("inspection_type", 5);
            parent.activity.startActivity(intent);
            break;

        case R.id.tv_ins_sym:
            intent = new Intent(parent.activity, DiseaseListActivity.class);
            intent.putExtra("inspection_type", 4);
            parent.activity.startActivity(intent);

            break;

        }
    }

}
