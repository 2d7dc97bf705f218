/*
 * Explains the emergency card with a title, two text views and a picture of the card template from
 * the assets; a tap on the picture is handled by an EmergencyCardClickListener built with this
 * activity.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.IOException;

/**
 * 急救卡说明页面
 */
public class EmergencyCardDescribeActivity extends Activity {
    ImageView mImageView;
    TextView tvDescribe;
    TextView tvReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_emergency_card_describe);
        initViewAndListeners();
    }
    
    /**
     * 初始化界面View和Listener
     */
    private void initViewAndListeners() {
        // 标题栏
        CommentTitleLayout titleTitleLayout = (CommentTitleLayout) this.findViewById(R.id.ctl_regist);
        titleTitleLayout.getCenterText().setText(getString(R.string.emergency_info));
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvReminder = (TextView) findViewById(R.id.tv_reminder);
        mImageView = (ImageView) findViewById(R.id.iv_emergency_card);
        AssetManager am = getResources().getAssets();
        Bitmap bmp = null;
        try{
            // The same asset EmergencyCardActivity draws on; if opening it fails, bmp stays null
            // and the view shows no image.
            bmp = BitmapFactory.decodeStream(am.open("health_emergency_card.png"));
        }catch (IOException ex) {
            ex.printStackTrace();
        }
        mImageView.setImageBitmap(bmp);
        mImageView.setOnClickListener(new EmergencyCardClickListener(this));
    }
}
