/*
 * Builds the "me" page for the logged-in account. It reads the role and uid from
 * AppContext.helper, loads the matching PersonalInfo, labels the menu rows and shows the ones for
 * that role, and draws a round bordered avatar. onCreate runs getInfo, initView, addListener,
 * setData and setRes in that order, and onResume repeats getInfo and setRes. onClick routes each
 * row to its screen. The store and gem rows depend on loaded profile data, and the last row
 * launches an installed external app or falls back to an info screen.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.setting.myfavorites.MyFavoriteListActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;
import com.zaldavia.yixin.android.ui.skyhos.JKBInfomationActivity;
import com.zaldavia.yixin.android.ui.skyhos.YixinStoreActivity;
import com.zaldavia.yixin.android.ui.skyhos.finance.FinanceMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.role.reg.RoleRegExActivity;
import com.zaldavia.yixin.android.utility.AppInstallChecker;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * @className：MyselfSettingMainNuiActivity
 * @package：com.zaldavia.yixin.android.ui.setting
 * @description:  "我"
 */
public class MyselfSettingMainNuiActivity extends BaseActivity implements View.OnClickListener{
	private ImageView icon_iv;
	private TextView name_tv;
	private TextView role_tv;
	private Button roleReg_btn;
	private View personalData_v;
	private View album_v;
	private View collect_v;
	private View payRecord_v;
	private View getRecord_v;
	private View store_v;
	private View gem_v;
	private View jkb_v;
	/**
	 * Read in getInfo from stored account data and reused for the profile lookup, the avatar bytes
	 * and the store extras.
	 */
	private long uid;
	/**
	 * Login role, read with a default of 1. The value 2 selects the doctor labels, rows and avatar
	 * throughout this class, and any other value selects the user layout.
	 */
	private int type;
	/**
	 * May be null when no detail is stored for uid; setRes and the store and gem clicks check for
	 * that.
	 */
	private PersonalInfo mPersonalInfo;
	/**
	 * 健康宝包包名
	 */
	private static final String jkbPacketName = "com.ixredex.healthpay.android";
	private String TAG = MyselfSettingMainNuiActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myselfset_main_nui);
        //get data
        getInfo();
        //init view
        initView();
        //add Listener
        addListener();
        //set data
        setData();
        //设置资源
        setRes();
    }
    
    /**
     * 获取信息
     */
    private void getInfo(){
    	// getInfo must run before setData and setRes, because setData reads type and setRes reads
    	// uid and mPersonalInfo.
    	type = AppContext.helper.getInt("key.account.login.role", 1);
        uid = AppContext.helper.getLong("key.account.uid");
        mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
    }

    /**
     * 初始化View
     */
    private void initView(){
        icon_iv = (ImageView)findViewById(R.id.icon_iv);
        name_tv = (TextView)findViewById(R.id.name_tv);
        role_tv = (TextView)findViewById(R.id.role_tv);
        roleReg_btn = (Button)findViewById(R.id.roleReg_btn);
        personalData_v = findViewById(R.id.personalData_v);
        album_v = findViewById(R.id.album_v);
        collect_v = findViewById(R.id.collect_v);
        payRecord_v = findViewById(R.id.payRecord_v);
        store_v = findViewById(R.id.store_v);
        gem_v = findViewById(R.id.gem_v);
        getRecord_v = findViewById(R.id.getRecord_v);
        jkb_v = findViewById(R.id.jkb_v);
    }

    private void addListener(){
        roleReg_btn.setOnClickListener(this);
        personalData_v.setOnClickListener(this);
        album_v.setOnClickListener(this);
        collect_v.setOnClickListener(this);
        payRecord_v.setOnClickListener(this);
        store_v.setOnClickListener(this);
        getRecord_v.setOnClickListener(this);
        jkb_v.setOnClickListener(this);
        gem_v.setOnClickListener(this);
    }

    private void setData(){
        TextView tv;
        ImageView iv;
        // Every row view holds its own item_tv and item_iv children, so each row is filled by
        // looking them up inside that row.
        tv = (TextView)personalData_v.findViewById(R.id.item_tv);
        tv.setText("个人资料");
        iv = (ImageView)personalData_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_gexingz_icon);
        // This check must stay before tv is reassigned below, since at this point tv still refers
        // to the personal data row's label.
        if (type == 2){
        	tv.setText("医生资料");
        }

        tv = (TextView)album_v.findViewById(R.id.item_tv);
        tv.setText("我的相册");
        iv = (ImageView)album_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_xc_icon);

        tv = (TextView)collect_v.findViewById(R.id.item_tv);
        tv.setText("我的收藏");
        iv = (ImageView)collect_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_sc_icon);

        tv = (TextView)payRecord_v.findViewById(R.id.item_tv);
        tv.setText("支付记录");
        iv = (ImageView)payRecord_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_zjjl_icon);

        tv = (TextView)store_v.findViewById(R.id.item_tv);
        tv.setText("医信商城");
        iv = (ImageView)store_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_sc2_icon);

        tv = (TextView)getRecord_v.findViewById(R.id.item_tv);
        tv.setText("我的收入");
        iv = (ImageView)getRecord_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_sr_icon);

        tv = (TextView)gem_v.findViewById(R.id.item_tv);
        tv.setText("医信珍品");
        iv = (ImageView)gem_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_zp_icon);

        tv = (TextView)jkb_v.findViewById(R.id.item_tv);
        tv.setText("健康宝");
        iv = (ImageView)jkb_v.findViewById(R.id.item_iv);
        iv.setImageResource(R.drawable.set_jkb_icon);

        // Each role sees one row of each pair: doctors get the income and gem rows, others get the
        // pay record and store rows. INVISIBLE keeps the register button's space in the layout,
        // while GONE removes the hidden rows from it.
        if (type == 2){
        	roleReg_btn.setVisibility(View.INVISIBLE);
        	getRecord_v.setVisibility(View.VISIBLE);
        	payRecord_v.setVisibility(View.GONE);
        	gem_v.setVisibility(View.VISIBLE);
        	store_v.setVisibility(View.GONE);
        	role_tv.setText("医生");
        	
        } else {
        	roleReg_btn.setVisibility(View.VISIBLE);
        	getRecord_v.setVisibility(View.GONE);
        	payRecord_v.setVisibility(View.VISIBLE);
        	gem_v.setVisibility(View.GONE);
        	store_v.setVisibility(View.VISIBLE);
        	role_tv.setText("用户");
        }
        
    }

    private void setRes() {
    	//1.设置名字
    	if (mPersonalInfo != null) {
    		String nickName = mPersonalInfo.nickName;
    		name_tv.setText(nickName);
    	}
    	//2.设置头像
    	
    	byte[] avaBytes = PersonalInfoManager.getInstance().getAvatarBytes(uid);
    	// With stored avatar bytes, the decoded image is center-cropped to the size of the
    	// my_nui_my drawable and made round. addBorder then gets the kl_white_edge color, 10.f and
    	// half the drawable width plus 5; for a 120-pixel-wide drawable that last value is 65.
    	if (avaBytes != null) {
			Bitmap icon = BitmapFactory.decodeByteArray(avaBytes, 0, avaBytes.length);
			Bitmap mBorderBmp = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.my_nui_my));
			//缩放图片
			Bitmap scaleBmp = BitmapUtil.centerCropBitmap(icon, mBorderBmp.getWidth(), mBorderBmp.getHeight());
			//转成圆形图片
			Bitmap circleBmp = BitmapUtil.toRoundBitmap(scaleBmp);
			//添加边框
			BitmapUtil.addBorder(circleBmp, getResources().getColor(R.color.kl_white_edge), 10.f, (mBorderBmp.getWidth() / 2 + 5));
			icon_iv.setImageBitmap(circleBmp);
		} else {
			// Without avatar bytes, doctors get the my_nui_my drawable and others my_nui_default.
			// Cropping to the image's own width and height leaves its size unchanged before
			// rounding.
			Bitmap icon = null;
			if (type == 2) {
				icon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.my_nui_my));
			} else {
				icon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.my_nui_default));
			}
			
			//缩放图片
			Bitmap scaleBmp = BitmapUtil.centerCropBitmap(icon, icon.getWidth(), icon.getHeight());
			//转成圆形图片
			Bitmap circleBmp = BitmapUtil.toRoundBitmap(scaleBmp);
			//添加边框
			BitmapUtil.addBorder(circleBmp, getResources().getColor(R.color.kl_white_edge), 10.f, (icon.getWidth() / 2 + 5));
			icon_iv.setImageBitmap(circleBmp);
		}
    }
    
    @Override
    protected void onResume() {
    	// Reloading on every resume shows profile and avatar changes stored while another screen
    	// was open. setData is not rerun, so the role-based rows keep the layout chosen in
    	// onCreate.
    	super.onResume();
       //get data
        getInfo();
    	//设置资源
        setRes();
    }
    
	@Override
	public void processResult(Message msg) {
	}

    @Override
    public void onClick(View v) {
    	Intent intent;
        switch (v.getId()){
            case R.id.roleReg_btn:
                //注册身份
            	intent = new Intent(this, RoleRegExActivity.class);
                startActivity(intent);
                break;
            case R.id.personalData_v:
                //个人/医生资料
            	intent = new Intent(this, PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.album_v:
                //相册
            	intent = new Intent(this, HealthCircleActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.collect_v:
                //收藏
                intent = new Intent(this,MyFavoriteListActivity.class);
        		startActivity(intent);
                break;
            // Pay record and income both open FinanceMainActivity without extras; setData shows
            // only one of the two rows for a given role.
            case R.id.payRecord_v:
                //支付记录
            	intent = new Intent(this, FinanceMainActivity.class);
                startActivity(intent);
                break;
            case R.id.store_v:
                //医信商城
            	if (mPersonalInfo == null || mPersonalInfo.role == -1) {
				} else {
					intent = new Intent(this, YixinStoreActivity.class);
					intent.putExtra("intent.store.uid", uid);
					intent.putExtra("intent.store.role", mPersonalInfo.role);
					startActivity(intent);
				}
                break;
            case R.id.gem_v:
                //医信珍品
            	if (mPersonalInfo == null || mPersonalInfo.authDoctor==1 || mPersonalInfo.authDoctor==11) {
            		if (mPersonalInfo == null || mPersonalInfo.role == -1) {
    				} else {
    					intent = new Intent(this, YixinStoreActivity.class);
    					intent.putExtra("intent.store.uid", uid);
    					intent.putExtra("intent.store.role", mPersonalInfo.role);
    					startActivity(intent);
    				}
				} else {
					CommonUtils.showGlobalToast(getResources().getString(R.string.only_med));
				}
                break;
            case R.id.getRecord_v:
            	//我的收入
            	intent = new Intent(this, FinanceMainActivity.class);
                startActivity(intent);
            	break;
            case R.id.jkb_v:
                //健康宝
            	if (AppInstallChecker.isPackageInstalled(this, jkbPacketName)){
					Intent jkbIntent = new Intent();
					ComponentName cn = new ComponentName(jkbPacketName, jkbPacketName +".ui.launch.SplashActivity");
					jkbIntent.setComponent(cn);
					startActivity(jkbIntent);
					return;
				}else{
					Intent jkbInfoIntent = new Intent(this, JKBInfomationActivity.class);
					startActivity(jkbInfoIntent);
				}
                break;
        }
    }
    
	
}
