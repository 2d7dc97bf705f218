/*
 * Fragment that turns a list of ImageRecord readings into a blood pressure chart and a pulse
 * chart, each with its own Y axis. onCreateView parses the readings into four parallel lists,
 * inflates the layout, and adds axis and chart views to their containers. The getters then expose
 * the charts and their scroll views to callers. The readings and the chart type come only through
 * the two-argument constructor.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;

import java.util.ArrayList;
import java.util.List;

public class ChartContentView extends Fragment {
	/**
	 * 血压动态图的容器
	 */
	private RelativeLayout bloodPressureChartContainer;
	/**
	 * 脉搏动态图的容器
	 */
	private RelativeLayout pulseChartContainer;
	/**
	 * 血压左边Y轴坐标系容器
	 */
	private LinearLayout bloodPressureAxisContainer;
	/**
	 * 脉搏左边Y轴坐标系容器
	 */
	private LinearLayout pulseAxisContainer;
	/**
	 * 血压数据滚动条容器
	 */
	private HorizontalScrollView bloodPressureScrollView;
	/**
	 * 脉搏数据滚动条容器
	 */
	private HorizontalScrollView pulseScrollView;

	private HealthDataChartView bloodPressureChart;
	private HealthDataChartView pulseChart;

	private List systolicValues;
	private List diastolicValues;
	private List pulseValues;
	private List dates;

	private ViewGroup rootView;

	/**
	 * 图表类别 0天 1周 2月
	 */
	private int chartType;
	/**
	 * 传出的用于展示的数据
	 */
	private List healthDataList;

	/**
	 * tag is handed unchanged to both charts as chartType; the list is held by reference, not
	 * copied.
	 */
	public ChartContentView(int tag, List healthDataList) {
		super();
		this.chartType = tag;
		this.healthDataList = healthDataList;
	}

	/**
	 * Used by the framework when it restores the fragment.
	 */
	public ChartContentView() {
		// A fragment rebuilt through this constructor keeps healthDataList null and chartType 0,
		// so its charts get empty series.
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The four lists are rebuilt on every onCreateView, so recreating the view does not append
		// the readings twice.
		systolicValues = new ArrayList();
		diastolicValues = new ArrayList();
		pulseValues = new ArrayList();
		dates = new ArrayList();
		if (healthDataList != null && healthDataList.size() > 0) {
			for (ImageRecord temp : (List<ImageRecord>) healthDataList) {
				// Each ImageRecord carries its readings as strings: title is systolic, url
				// diastolic, thumbnail pulse and description the date label; a non-numeric value
				// makes parseInt throw NumberFormatException and no view is created.
				systolicValues.add(Integer.parseInt(temp.title));
				diastolicValues.add(Integer.parseInt(temp.url));
				pulseValues.add(Integer.parseInt(temp.thumbnail));
				dates.add(temp.description);
			}
		}
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		this.rootView = (ViewGroup) inflater.inflate(R.layout.chart_blood_pulse_view, container, false);

		bloodPressureAxisContainer = (LinearLayout) this.rootView.findViewById(R.id.bloodPressureAxisContainer);
		int[] YBloodPressureValues = { 30, 60, 90, 120, 150, 180, 210, 240, 280 };
		YLineAxis YBloodPressure = new YLineAxis(getActivity(),
				YBloodPressureValues, "#0b624f");
		bloodPressureAxisContainer.addView(YBloodPressure,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		bloodPressureChartContainer = (RelativeLayout) this.rootView
				.findViewById(R.id.bloodPressureChartContainerLayout);
		bloodPressureScrollView = (HorizontalScrollView) this.rootView
				.findViewById(R.id.bloodPressureScrollView);
		// Both charts share one date list, so index i of the value lists and the date list
		// describes the same record; each chart uses its axis colour so the two match.
		bloodPressureChart = new HealthDataChartView(getActivity(),
				systolicValues, diastolicValues, dates, "#0b624f", 30, 270,
				chartType, getActivity());
		bloodPressureChartContainer.addView(bloodPressureChart);

		// 脉搏部分
		pulseAxisContainer = (LinearLayout) this.rootView
				.findViewById(R.id.pulseAxisContainer);
		int[] YPulseValues = { 40, 70, 100, 130, 160, 195 };
		YLineAxis pulseAxis = new YLineAxis(getActivity(), YPulseValues,
				"#e3b03b");
		pulseAxisContainer.addView(pulseAxis,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		pulseChartContainer = (RelativeLayout) this.rootView
				.findViewById(R.id.pulseChartContainerLayout);
		pulseScrollView = (HorizontalScrollView) this.rootView
				.findViewById(R.id.pulseScrollView);
		// Pulse has a single series, so the second value list is null.
		pulseChart = new HealthDataChartView(getActivity(), pulseValues, null,
				dates, "#e3b03b", 40, 190, chartType, getActivity());
		pulseChartContainer.addView(pulseChart);
		return this.rootView;
	}

	/**
	 * These getters return null until onCreateView has run.
	 */
	public final HealthDataChartView getBloodPressureChart() {
		return bloodPressureChart;
	}

	public final HorizontalScrollView getBloodPressureScrollView() {
		return bloodPressureScrollView;
	}

	public final HealthDataChartView getPulseChart() {
		return pulseChart;
	}

	public final HorizontalScrollView getPulseScrollView() {
		return pulseScrollView;
	}
}
