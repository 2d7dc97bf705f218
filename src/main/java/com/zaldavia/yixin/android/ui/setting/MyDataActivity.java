/*
 * Shows a page with two rows. The favorites row opens MyFavoriteListActivity, and the album row
 * opens HealthCircleActivity with the "type" extra set to 3.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.setting.myfavorites.MyFavoriteListActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class MyDataActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layMyFavorite = null;
	private LinearLayout layMyAlbum = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_data_act);
		initView();
		setListener();
	}
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.mydata_title_layout);
		titleLayout.getBackText().setText(R.string.my_data);
		layMyFavorite = (LinearLayout) findViewById(R.id.fav_lay);
		layMyAlbum = (LinearLayout) findViewById(R.id.alb_lay);

	}
	
	private void setListener() {
		layMyFavorite.setOnClickListener(this);
		layMyAlbum.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Ids other than the two rows match no case, so the click starts nothing.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.fav_lay:
				 intent = new Intent(this,MyFavoriteListActivity.class);
				 startActivity(intent);
				break;
			case R.id.alb_lay:
				 intent = new Intent(this, HealthCircleActivity.class);
				 intent.putExtra("type", 3);
				 startActivity(intent);
				break;
		}
		
	}
	@Override
	public void processResult(Message msg) {
		
	}

}
