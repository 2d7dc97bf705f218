/*
 * Shows a paged list of earning records for one region of a doctor group leader, under a header
 * with the region's city, total earnings and member count. onCreate builds the views and reads the
 * AddressInfo passed in the Intent under "item". It then requests page 1 through
 * AppContext.engine. Each resume re-registers the shared AllianceResponseHandler singleton's UI
 * handler so replies reach processResult. A 306029 reply with arg1 0 fills the header, merges each
 * record's user into the local personal info store, and appends one ImageItem per record to
 * listData for the adapter; page and isData carry the paging state between requests.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.entity.AddressInfo;
import com.zaldavia.yixin.android.entity.ImageItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.DocExpertGroupEarningDetailAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医专组长的收益明细Activity
 * 
 */
public class DocExpertGroupEarningDetailActivity extends BaseActivity {

    /**
     * 标题
     */
    private CommentTitleLayout titleLL = null;

    /**
     * 省的信息
     */
    AddressInfo item = null;

    /**
     * 联盟医生的组起管理中心-提供数据给界面
     */
    private AllianceResponseHandler expertManager = null;

    /**
     * ListView
     */
    private ListView myListView = null;

    /**
     * 本界面几个TextView的根节点
     */
    private View myView = null;

    /**
     * 用户收益
     */
    private TextView totalEarning = null;

    /**
     * 列表数据
     */
    List listData = null;

    /**
     * 本地联系人联系方式显示头像
     */
    private PersonalInfoDao personalDao = null;

    /**
     * 医生组长
     */
    private DocExpertGroupEarningDetailAdapter earningDetailAdapter = null;

    /**
     * 省名称
     */
    private TextView expertName = null;
    // 该组人数
    /**
     * 医生组长的成员个数
     */
    private TextView expertGroupPerson = null;

    /**
     * 分页
     */
    int page = 1;
    /**
     * 判断是数据有没有加载完
     */
    boolean isData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_expert_group_earning_detail);

        // initView must run before initData and setListener, because both use the views and the
        // inflated header looked up here.
        initView();
        initData();

        setListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.commentTitleLayout_expertMessage);
        myListView = (ListView) findViewById(R.id.expertGroupEarningDetail);
        // The header is inflated without a parent and is not part of the content view, so its
        // TextViews are found on myView rather than on the Activity.
        myView = LayoutInflater.from(this).inflate(
                R.layout.doc_expert_group_earning_detail_header, null);
        totalEarning = (TextView) myView.findViewById(R.id.totalEarning);
        // 省
        expertName = (TextView) myView.findViewById(R.id.expert_group_province);
        expertGroupPerson = (TextView) myView.findViewById(R.id.expertGroupPerson);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so replies from the shared singleton go to this Activity's
        // handler; expertManager is already set because onCreate runs initData first.
        expertManager.setUiHandler(mUiHandler);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        expertManager = AllianceResponseHandler.getInstance();
        personalDao = new PersonalInfoDao();

        titleLL.getCenterText().setVisibility(View.VISIBLE);
        titleLL.getCenterText().setText("收益明细");

        // 省的信息
        item = (AddressInfo) this.getIntent().getSerializableExtra("item");
        // 添加HeaderView
        myListView.addHeaderView(myView);
        // listData is shared by reference with the adapter, so later appends in processResult
        // appear after notifyDataSetChanged without recreating the adapter.
        listData = new ArrayList();
        earningDetailAdapter = new DocExpertGroupEarningDetailAdapter(this, listData);
        // The header was added before setAdapter, which ListView required on older platform
        // levels; list positions count the header as position 0, so data row n sits at position
        // n+1.
        myListView.setAdapter(earningDetailAdapter);
        // 获取医生组队长的收益明细
        ExpertGroupEarningDetail(item.getProvince(), page + "");
    }

    /**
     * 添加监听器
     */
    private void setListener() {
        // 关闭此次activity
        titleLL.getBackText().setOnClickListener(new CloseEarningDetailClickListener(this));
        // item点击事件
        myListView.setOnItemClickListener(new EarningDetailItemClickListener(this));
        // 监听滑动
        myListView.setOnScrollListener(new EarningDetailScrollListener(this));
    }

    /**
     * 组起获取医生联盟队长的收益明细
     * 
     * @param province_id
     */
    final void ExpertGroupEarningDetail(String province_id, String page) {
        // With no network nothing is sent and no dialog is shown, so page and isData stay as they
        // were; the page number travels as a string, e.g. page 1 is sent as "1".
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.loading_req),
                    getString(R.string.loading_reqing));
            AppContext.engine.getExpertGroupEarningDetail(province_id, page);
        }
    }

    @Override
    public void processResult(Message msg) {
        // Closed for every message, whatever its code or result.
        closeProgressDialog();
        switch (msg.what) {
            case 306029:
                // Only arg1 0 is handled; any other result changes nothing but the dialog.
                if (msg.arg1 == 0) {
                    String reportDetailResult = msg.obj.toString();
                    ArrayList<PersonalInfo> personList = new ArrayList<PersonalInfo>();

                    // An empty body ends paging the same way as an empty order_list below.
                    if (!TextUtils.isEmpty(reportDetailResult)) {

                        try {
                            JSONObject comeJsonData = new JSONObject(reportDetailResult);

                            // The header shows the city from the Intent's AddressInfo, set before
                            // order_list is read so it still appears if that parsing fails.
                            expertName.setText(item.getCity());
                            // A missing or empty g_amount or g_num keeps the previous header text;
                            // e.g. g_amount "120.5" shows as ¥120.5.
                            if (!TextUtils.isEmpty(comeJsonData.optString("g_amount"))) {
                                totalEarning.setText("¥" + comeJsonData.optString("g_amount"));
                            }
                            if (!TextUtils.isEmpty(comeJsonData.optString("g_num"))) {
                                expertGroupPerson.setText(comeJsonData.optString("g_num"));
                            }

                            // A missing order_list gives an empty string, which JSONArray rejects
                            // with a JSONException, caught below.
                            JSONArray itemBodiesArray = new JSONArray(
                                    comeJsonData.optString("order_list"));
                            if (itemBodiesArray.length() > 0) {
                                for (int i = 0, j = itemBodiesArray.length(); i < j; i++) {
                                    JSONObject itemObject = itemBodiesArray.optJSONObject(i);

                                    if (itemObject != null) {
                                        PersonalInfo info = new PersonalInfo();
                                        // getLong, getString and getInt throw on a missing key,
                                        // which abandons the rest of this loop; users built before
                                        // that point are still merged.
                                        info.uid = itemObject.getLong("uid");
                                        // Names arrive URL-encoded and are decoded as UTF-8 here,
                                        // while the list rows built below keep the raw value.
                                        info.nickName = URLDecoder.decode(
                                                itemObject.getString("name"), "UTF-8");
                                        // Every record is stored with role 1, and its server
                                        // profile and avatar versions go into a PersonalVersion
                                        // that travels with it to mergeUserList.
                                        info.role = 1;
                                        info.authDoctor = itemObject.optInt("auth");
                                        info.mobile = itemObject.getString("mobile");
                                        info.liveProvince = itemObject.getInt("live_province_id");
                                        info.livePlace = CommonUtils.getRegionName("",
                                                itemObject.optString("live_place"));
                                        PersonalVersion versionObj = new PersonalVersion();
                                        versionObj.serverProfileVersion = itemObject.getInt("piv");
                                        versionObj.serverAvatarVersion = itemObject.getInt("pav");
                                        info.versionObj = versionObj;
                                        personList.add(info);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Runs after the first parse whether or not it failed, with whatever users
                        // were collected, possibly none.
                        PersonalInfoManager.mergeUserList(personList, personalDao);

                        try {
                            // The body is parsed a second time to build list rows; this pass uses
                            // opt getters, so a missing key in a record becomes 0 or an empty
                            // string instead of aborting.
                            JSONObject comeJsonData = new JSONObject(reportDetailResult);
                            JSONArray jsonlistMore = new JSONArray(
                                    comeJsonData.optString("order_list"));
                            if (jsonlistMore.length() > 0) {
                                // page advances only when a page brought records, e.g. after page
                                // 1 returns rows the next request asks for "2"; an empty page
                                // leaves it unchanged.
                                page = page + 1;
                                for (int i = 0; i < jsonlistMore.length(); i++) {
                                    JSONObject jsonlist = jsonlistMore.getJSONObject(i);
                                    // This local item shadows the AddressInfo field, which is why
                                    // the city is read through this.item below.
                                    ImageItem item = new ImageItem();
                                    // The adapter gets the record through ImageItem's generic
                                    // fields: position holds auth, extra the mobile, kind the raw
                                    // name, index pav, footer pay_time, count piv, subtitle price,
                                    // size uid, title id and label the region name.
                                    item.setPosition(jsonlist.optInt("auth"));
                                    item.setExtra(jsonlist.optString("mobile"));
                                    // 用户名字
                                    item.setKind(jsonlist.optString("name"));
                                    item.setIndex(jsonlist.optInt("pav"));
                                    // 支付时间
                                    item.setFooter(jsonlist.optString("pay_time"));
                                    // 所属省
                                    item.setHint(this.item.getCity());
                                    item.setCount(jsonlist.optInt("piv"));
                                    // 收益
                                    item.setSubtitle(jsonlist.optString("price"));
                                    item.setSize(jsonlist.optLong("uid"));
                                    item.setTitle(jsonlist.optString("id"));
                                    item.setLabel(CommonUtils.getRegionName("",
                                            jsonlist.optString("live_place")));
                                    // Avatar bytes are looked up by uid, kept in size; with no
                                    // bytes the row gets a null thumbnail, otherwise the decoded
                                    // bitmap.
                                    byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(
                                            item.getSize());
                                    if (bytes == null) {
                                        item.setThumbnail((Bitmap)null);
                                    } else {
                                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,
                                                0, bytes.length);
                                        item.setThumbnail(bitmap);
                                    }
                                    listData.add(item);
                                }
                            } else {
                                // isData turns false here and nothing in this class sets it back,
                                // so it marks the end of paging; the toast says all data is loaded
                                // when rows exist, otherwise that there is no data.
                                isData = false;
                                if (listData.size() > 0) {
                                    CommonUtils.showGlobalToast("数据已加载完");
                                } else {
                                    CommonUtils.showGlobalToast("暂无数据");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isData = false;
                        if (listData.size() > 0) {
                            CommonUtils.showGlobalToast("数据已加载完");
                        } else {
                            CommonUtils.showGlobalToast("暂无数据");
                        }
                    }
                    // Runs for every successful reply, including empty ones, so list and header
                    // refresh together.
                    earningDetailAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 设置textView中某段字符的颜色
     */
    private SpannableString setSpecialColor(String beforeText, String special) {
        SpannableString mSpannableString = new SpannableString(String.format(beforeText, special));
        Matcher matcher = Pattern.compile(special).matcher(mSpannableString);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            mSpannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.link_text_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannableString;
    }
}
