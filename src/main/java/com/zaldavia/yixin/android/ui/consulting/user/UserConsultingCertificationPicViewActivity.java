/*
 * Shows one case photo at full size, reading its local path from the key of the KeyValuePair
 * passed under "info". The title bar's action button gets a delete icon and
 * CertificationPicClickListener. When the 306074 reply reports success, the activity returns
 * RESULT_OK with the same pair to the caller, which matches it by key. onCreate runs initData,
 * which obtains expertManager, before onResume registers mUiHandler with it, so the reply reaches
 * processResult.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

/**
 * 查看大图界面
 *
 */
public class UserConsultingCertificationPicViewActivity extends BaseActivity {
    private CommentTitleLayout title = null;


    KeyValuePair info = null;

    private PhotoView imageView;

    private AllianceResponseHandler expertManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_consulting_certification_image_layout);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化控件布局
     */
    private void initView() {
        title = (CommentTitleLayout) findViewById(R.id.titlebar_layout);
        imageView = (PhotoView) findViewById(R.id.pic_show_imageview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //把Handler注册到Manager中
        expertManager.setUiHandler(mUiHandler);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        expertManager = AllianceResponseHandler.getInstance();
        title.getCenterText().setVisibility(View.VISIBLE);
        title.getCenterText().setText("预览大图");

        title.getActionButton().setVisibility(View.VISIBLE);
        title.getActionButton().setBackgroundResource(R.drawable.nic_delete);
        // The "info" extra must be present. An empty key or a missing file leaves the view blank.
        info = (KeyValuePair) getIntent().getSerializableExtra("info");
        if(!TextUtils.isEmpty(info.getKey()) ){
            if(new File(info.getKey()).exists()){
                try {
                    // Decoded at full resolution, unlike the scaled thumbnails on the form.
                    Bitmap bitmap = BitmapFactory.decodeFile(info.getKey());
                    if(bitmap != null){
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置事件监听器
     */
    private void setListener() {
        title.getActionButton().setOnClickListener(new CertificationPicClickListener(this));
    }

    @Override
    public void processResult(Message param) {
        closeProgressDialog();
        switch (param.what) {
            // 删除图片的结果
            case 306074:
                // Only a success reply sets a result and closes the screen; a failure keeps it
                // open.
                if (param.arg1 == 0) {
                    CommonUtils.showGlobalToast("删除病历照片成功！");
                    Intent intent = new Intent();
                    // The unchanged pair is returned so the form can match its key against
                    // imgePath and its preview slots.
                    intent.putExtra("info", info);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
