package com.zaldavia.yixin.android.ui.healthdevice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.healthdevice.wheel.WheelDatePicker;

/**
 * 手动输入界面"日期"的点击监听: 弹出年月日滚轮, 确定后写回日期
 */
final class DatePickerClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    final ManualInputView fragment;

    private final String today;

    DatePickerClickListener(ManualInputView manualInputView, String today)
    {
        this.fragment = manualInputView;
        this.today = today;
    }

    @Override
    public final void onClick(View v)
    {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.set_date_wheel_ymdh, null);
        fragment.wheelPicker = new WheelDatePicker(view, false);
        // 已选过日期时从该日期开始, 否则从今天开始 (格式 yyyy-M-d)
        String date = fragment.dateText.getText().toString();
        if (TextUtils.isEmpty(date))
        {
            date = today;
        }
        String[] ymd = date.split("-");
        fragment.wheelPicker.setDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
                Integer.parseInt(ymd[2]));
        new AlertDialog.Builder(fragment.getActivity()).setTitle("请选择日期").setView(view)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    // 确定: 显示选中的日期
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.dateText.setText(fragment.wheelPicker.getSelectedText());
    }
}
