/*
 * Builds the meditation menu: a list whose rows pair an icon with a name from the muse_list string
 * array. Tapping a row opens the matching meditation screen. Each row's position in the list is
 * the index into the icon array, and onItemClick maps that index to a screen. The list, the icon
 * order and the switch cases must therefore stay in the same order.
 */
package com.zaldavia.yixin.android.ui.lifeclock.muse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以心冥思主界面
 */
public class MuseMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView lifeClockMuseList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_clock_muse);
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.life_clock_muse);
		titleLayout.getCenterText().setText(R.string.life_clock_muse_mind);

		lifeClockMuseList = (ListView) findViewById(R.id.life_clock_muse_list);
		// The loop below is bounded by the six icons, not by this array. The array needs at least
		// six names, or indexing it throws. Any names after the sixth are not shown.
		String[] museNames = getResources().getStringArray(R.array.muse_list);
		int[] museImages = {R.drawable.mind_icon_yoga, R.drawable.mind_icon_candle, R.drawable.mind_icon_sleep,
		       R.drawable.mind_icon_breath, R.drawable.mind_icon_dance, R.drawable.mind_icon_cycle};

		// Each map is one row. For example, row 0 holds the yoga icon id under "museImage" and the
		// first array name under "museName".
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < museImages.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("museImage", museImages[i]);
			item.put("museName", museNames[i]);
			data.add(item);
		}

		// SimpleAdapter binds each key in the from array to the view id at the same index. So
		// "museImage" fills the image view and "museName" fills the name text, and the keys must
		// match those put into the maps above.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.life_clock_muse_listitem,
				new String[] { "museImage", "museName" }, new int[] { R.id.life_clock_muse_image,
						R.id.life_clock_muse_name });
		lifeClockMuseList.setAdapter(simpleAdapter);
		lifeClockMuseList.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position equals the row's index in museImages. For example, tapping the fourth row gives
		// position 3, which opens breath meditation. A position with no case does nothing.
		switch(position){
		case 0://瑜伽冥想
			this.startActivity(new Intent(this, YoGaMeditationActivity.class));
			break;
			
		case 1://烛光冥想
			this.startActivity(new Intent(this, CandleMeditationActivity.class));
			break;
		case 2://睡眠冥想
			this.startActivity(new Intent(this, SleepMeditationActivity.class));
			break;
		case 3://呼吸冥想
			this.startActivity(new Intent(this, BreathMeditationActivity.class));
			break;
		case 4://舞动冥想
			this.startActivity(new Intent(this, DanceMeditationActivity.class));
			break;
		case 5://生命轮回
			this.startActivity(new Intent(this, CycleOfActivity.class));
			break;
		default:
			break;
		}
	}
	
}
