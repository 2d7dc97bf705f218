/*
 * Runs the navigation for a main-menu item once its click animation ends, mapping the item
 * position to a target list screen and a state value.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Description: 功能菜单项点击监听器
 */
final class FuncItemMenuListener implements AnimatorListener {

	final FuncMainItemClickListener parent;
	/**
	 * 功能项位置
	 */
	private final int position;

	FuncItemMenuListener(FuncMainItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// do nothing
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Positions 0 to 4 open the job list with state position+1 (position 2 gives 3), 5 to 7
		// open the meet list with state position-5 (position 6 gives 1), 8 opens the docs list,
		// and any other position does nothing.
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			Intent jobIntent = new Intent(parent.activity, HrepJobListActivity.class);
			// The title comes from nameArray at the same position, so that array must have an
			// entry for each handled position.
			jobIntent.putExtra("key_title", parent.activity.getString(parent.activity.nameArray[position]));
			jobIntent.putExtra("key_job_state", position + 1);
			parent.activity.startActivity(jobIntent);
			break;
		case 5:
		case 6:
		case 7:
			Intent meetIntent = new Intent(parent.activity, HrepMeetListActivity.class);
			meetIntent.putExtra("key_title", parent.activity.getString(parent.activity.nameArray[position]));
			meetIntent.putExtra("key_meet_state", position - 5);
			parent.activity.startActivity(meetIntent);
			break;
		case 8:
			Intent docIntent = new Intent(parent.activity, HrepsDocsListActivity.class);
			parent.activity.startActivity(docIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// do nothing
	}

}
