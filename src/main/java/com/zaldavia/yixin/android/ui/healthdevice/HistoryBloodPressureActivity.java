/*
 * Lists past blood-pressure records and returns to the chart screen from its back control. The
 * record list arrives as the serializable intent extra healthDataList. The list view gets a
 * HistoryBloodPressureAdapter that receives this activity for both constructor arguments. Messages
 * that reach processResult are ignored.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseFragmentActivity;

import java.util.List;

public class HistoryBloodPressureActivity extends BaseFragmentActivity implements OnClickListener
{
    private HistoryBloodPressureAdapter historyBloodPressureAdapter;

    List                          healthDataInfos;

    private ListView                    historyBloodPressureListView;

    private RelativeLayout              historyRecordReturnBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; calling it afterwards makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_blood_pressure_frag);

        // This is null when the starting intent carries no such extra.
        healthDataInfos = (List) getIntent().getSerializableExtra("healthDataList");

        init();
    }

    private void init() {
        historyBloodPressureListView = (ListView) findViewById(R.id.history_blood_pressure_list);
        historyBloodPressureAdapter = new HistoryBloodPressureAdapter(this,this);
        historyBloodPressureListView.setAdapter(historyBloodPressureAdapter);
        
        historyRecordReturnBtn = (RelativeLayout) this.findViewById(R.id.history_record_return_btn);
        historyRecordReturnBtn.setOnClickListener(this);
    }

    @Override
    public void processResult(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.history_record_return_btn:
                // Starts the chart screen and finishes this one, so pressing back from the chart
                // does not return here.
                Intent i = new Intent(HistoryBloodPressureActivity.this,ChartInfoViewActivity.class);
                startActivity(i);
                finish();
                break;
                
            default:
                break;
                
        }
    }

}
