package com.zaldavia.yixin.android.ui.healthdevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.healthdevice.wheel.WheelDatePicker;

import java.util.Calendar;

/**
 * 手动输入界面"时间"的点击监听: 弹出时分滚轮, 确定后写回时间
 */
final class TimePickerClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    final ManualInputView fragment;

    private final String today;

    TimePickerClickListener(ManualInputView manualInputView, String today)
    {
        this.fragment = manualInputView;
        this.today = today;
    }

    @Override
    public final void onClick(View v)
    {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.set_date_wheel_ymdh, null);
        fragment.wheelPicker = new WheelDatePicker(view, true);
        // 已选过时间时从该时间开始 (格式 HH:mm), 否则从当前时间开始
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String time = fragment.timeText.getText().toString();
        if (!TextUtils.isEmpty(time))
        {
            String[] hm = time.split(":");
            hour = Integer.parseInt(hm[0]);
            minute = Integer.parseInt(hm[1]);
        }
        String[] ymd = today.split("-");
        fragment.wheelPicker.setDateTime(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
                Integer.parseInt(ymd[2]), hour, minute);
        new AlertDialog.Builder(fragment.getActivity()).setTitle("请选择时间").setView(view)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    // 确定: 显示选中的时间
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.timeText.setText(fragment.wheelPicker.getSelectedText());
    }
}
