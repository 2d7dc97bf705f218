package com.zaldavia.yixin.android.ui.appointment;

import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * Seven equal columns with the spacing between them rarely fill the grid's width exactly. The
 * remaining pixels are moved into the left and right padding, so the grey grid background shows
 * only as lines between the cells. The patient's calendar uses it too (NormalCalendarLayoutListener).
 */
class DocSetAppointmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final GridView grid;
	private final int space;

	DocSetAppointmentLayoutListener(DocSetAppointmentManageActivity activity, int space) {
		this(activity.gridView, space);
	}

	DocSetAppointmentLayoutListener(GridView grid, int space) {
		this.grid = grid;
		this.space = space;
	}

	@Override
	public final void onGlobalLayout() {
		int width = grid.getWidth();
		if (width <= 0) {
			return;
		}
		int columnWidth = (width - 6 * space) / 7;
		int rest = width - 7 * columnWidth - 6 * space;
		int left = rest / 2;
		// Padding changes cause another layout pass, which then finds the same values and stops.
		if (grid.getPaddingLeft() != left || grid.getPaddingRight() != rest - left) {
			grid.setPadding(left, 0, rest - left, 0);
		}
	}
}
