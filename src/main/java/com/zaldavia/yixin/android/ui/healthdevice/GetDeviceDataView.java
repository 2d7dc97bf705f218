/*
 * Shows one blood-pressure reading that came from the device and lets the user either measure
 * again or upload it. The reading travels in the fragment arguments. onCreateView splits its time
 * string into a date text and a time text and prints the three numbers. The upload handler then
 * reads those same TextViews back and passes them to the engine's saveBloodPressure call, so the
 * values sent are exactly the values shown. The fragment must be hosted by
 * MeasureBloodPressureActivity, whose progress dialog it opens.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.text.SimpleDateFormat;

/**
 * 
 * 描述：用来显示从血压计获得的血压值
 * 
 */
public class GetDeviceDataView extends Fragment implements OnClickListener
{

    private TextView         dateText;

    private TextView         timeText;

    private TextView         systolicText;

    private TextView         diastolicText;

    private TextView         pulseText;

    private Button           remeasureButton;

    private Button           uploadButton;

    /**
     * The reading passed in. Its description holds the measure time, and title, url and thumbnail
     * hold systolic, diastolic and pulse as text.
     */
    private ImageRecord   healthDataInfo;

    /**
     * The host activity, cast in onCreateView and used to open the progress dialog before
     * uploading.
     */
    private MeasureBloodPressureActivity measureActivity;

    /**
     * Used by the framework when it restores the fragment; the reading comes back in its arguments.
     */
    public GetDeviceDataView() {
    }

    /**
     * Stores the reading in the argument bundle rather than in a field. A fragment that the
     * framework recreates through the no-argument constructor then still finds the reading under
     * the same key in onCreateView.
     */
    public GetDeviceDataView(ImageRecord healthDataInfo) {
        Bundle args = new Bundle();
        args.putSerializable("healthDataInfo", healthDataInfo);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_device_data_view, container, false);
        // Needs arguments that hold this key. A fragment built with the no-argument constructor
        // and never given arguments gets null from getArguments here and fails.
        healthDataInfo = (ImageRecord) getArguments().getSerializable("healthDataInfo");
        dateText = (TextView) view.findViewById(R.id.best_date_text);
        timeText = (TextView) view.findViewById(R.id.best_time_text);
        systolicText = (TextView) view.findViewById(R.id.biggest_blood_text);
        diastolicText = (TextView) view.findViewById(R.id.smallest_blood_text);
        pulseText = (TextView) view.findViewById(R.id.pulse_number_text);

        remeasureButton = (Button) view.findViewById(R.id.measure_again_btn);
        uploadButton = (Button) view.findViewById(R.id.upload_btn);
        remeasureButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // Throws ClassCastException if the fragment is attached to any other activity type.
        measureActivity = (MeasureBloodPressureActivity) getActivity();

        /**
         * 获取从设备采集的日期
         */
        String sourceDate = healthDataInfo.description;

        // The measure time (description) is expected as "yyyy-MM-dd HH:mm". The date part and the HH:mm part are
        // shown separately and later uploaded as two strings.
        SimpleDateFormat srcdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat destdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat srcTime = new SimpleDateFormat("HH:mm");

        // Example: a description ending in "08:30" gives the time text "08:30", and the date text
        // gets its yyyy-MM-dd part. If parsing fails, including for a null description, the
        // exception is only printed. Both texts then keep their layout value, and upload later
        // sends that value.
        try {
            // 将String转为Date
            String destDateStr = destdf.format(srcdf.parse(sourceDate));
            String srcTimeStr = srcTime.format(srcdf.parse(sourceDate));
            dateText.setText(destDateStr);
            timeText.setText(srcTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing number is shown as 0. Integer.parseInt drops leading zeros, so "080" shows as
        // 80. A non-numeric string throws NumberFormatException out of onCreateView, because
        // nothing here catches it.
        String heightPressure = healthDataInfo.title == null ? "0" : healthDataInfo.title;
        String lowerPressure = healthDataInfo.url == null ? "0" : healthDataInfo.url;
        String pulser = healthDataInfo.thumbnail == null ? "0" : healthDataInfo.thumbnail;
        systolicText.setText("" + Integer.parseInt(heightPressure));
        diastolicText.setText("" + Integer.parseInt(lowerPressure));
        pulseText.setText("" + Integer.parseInt(pulser));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.measure_again_btn :
                /**
                 * 点击重新测量按钮后回到测量开始界面，重新测量
                 */
                Intent measureAgainIntent = new Intent(getActivity(), MeasureBloodPressureActivity.class);
                // Starts a new measure screen without the reading extra, so its device tab shows
                // the collection view again. Finishing this activity leaves only one measure
                // screen on the back stack.
                startActivity(measureAgainIntent);
                getActivity().finish();
                break;

            case R.id.upload_btn :
                /**
                 * 上传从血压计得到的数据
                 */
                if (CommonUtils.checkNetworkAvailable()) {
                    // This runs only when the network check passes; without a network the click
                    // does nothing, with no dialog and no upload. The dialog stays open until the
                    // host activity closes it in processResult.
                    measureActivity.showProgressDialog(getString(R.string.dialog_wait),
                            getString(R.string.str_save_the_data));
                    String healthDate = dateText.getText().toString();
                    String healthDateTime = timeText.getText().toString();
                    String healthSystolic = systolicText.getText().toString();
                    String healthDiastolic = diastolicText.getText().toString();
                    String pulse = pulseText.getText().toString();
                    String remark = "";
                    // Device readings are always saved with an empty remark.
                    AppContext.engine.saveBloodPressure(
                            healthDate, healthDateTime, healthSystolic, healthDiastolic,
                            pulse, remark);
                }
                break;

            default :
                break;
        }

    }

}
