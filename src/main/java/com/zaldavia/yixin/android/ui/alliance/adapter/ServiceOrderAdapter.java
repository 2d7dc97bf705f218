/*
 * Supplies the rows of the purchased services list and reads each order as a MemberBase. Each row
 * shows the nickname, purchase date, price and service name, an avatar, a level and title line,
 * and a hospital name derived from the order's address. Views are found once per inflated row and
 * cached in a ServiceOrderViewHolder held as the view's tag. Avatar bytes come from the
 * PersonalInfoManager cache; when they are absent, only the badge is drawn and a file load is
 * requested.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MemberBase;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.ArrayList;

/**
 * 已购服务
 */
public final class ServiceOrderAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private ArrayList orders;
  private Context context;

  public ServiceOrderAdapter(Context context, ArrayList orders)
  {
    // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
    if (orders == null)
      this.orders = new ArrayList();
    else
      this.orders = orders;
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  public int getCount()
  {
    return this.orders.size();
  }

  private MemberBase getOrder(int position)
  {
    return (MemberBase)this.orders.get(position);
  }

  public Object getItem(int position)
  {
    return getOrder(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ServiceOrderViewHolder holder;
    if (convertView == null)
    {
      holder = new ServiceOrderViewHolder();
      convertView = this.inflater.inflate(R.layout.order_item_doc, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.bookdoctorname));
      holder.purchaseCountView = ((TextView)convertView.findViewById(R.id.applycount));
      holder.priceView = ((TextView)convertView.findViewById(R.id.price));
      holder.avatar = ((HeaderPhotoImageView)convertView.findViewById(R.id.img_order_doctor_headphoto));
      holder.summaryView = ((TextView)convertView.findViewById(R.id.labtitle));
      holder.regionView = ((TextView)convertView.findViewById(R.id.labsubtitle));
      holder.dateView = ((TextView)convertView.findViewById(R.id.txt_bookdocorderinfo_hospital));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ServiceOrderViewHolder)convertView.getTag();
    }

    MemberBase order = getOrder(position);
    holder.titleView.setText(order.getNickName());
    String purchaseTime = order.payTime;
    holder.purchaseCountView.setText(DateFormatUtils.formatDate(purchaseTime) + " 购买服务");
    // The price goes through CommonUtils.formatTenThousand before the currency sign is put in
    // front.
    holder.priceView.setText("￥" + CommonUtils.formatTenThousand(order.price));
    holder.summaryView.setText(order.serviceName);
    // The cached bytes are decoded into a new bitmap on every bind, since nothing is stored on the
    // order.
    byte[] avatarBytes = PersonalInfoManager.getInstance().getAvatarBytes(order.uid);
    if (avatarBytes == null)
    {
      holder.avatar.setBadge(2, order.getDocType(), order.gender);
      PersonalInfoManager.getInstance().loadAvatarFile(order.uid);
    }
    else
    {
      Bitmap bitmap = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      holder.avatar.setRoundedDrawable(drawable, 2, order.getDocType(), true);
    }
    String levelName = DepartmentNames.getLevelName(order.getVipLevel());
    String titleName = DepartmentNames.getTitleName(order.getEducation());
    // The line is made visible first because a recycled row may have been hidden by the last
    // branch of its previous bind.
    holder.regionView.setVisibility(View.VISIBLE);
    // When both level and title exist, they are joined by two tabs. Either one alone is shown by
    // itself, and with neither the line is hidden.
    if ((!TextUtils.isEmpty(levelName)) && (!TextUtils.isEmpty(titleName)))
      holder.regionView.setText(levelName + "\t\t" + titleName);
    else if ((!TextUtils.isEmpty(levelName)) && (TextUtils.isEmpty(titleName)))
      holder.regionView.setText(levelName);
    else if ((TextUtils.isEmpty(levelName)) && (!TextUtils.isEmpty(titleName)))
      holder.regionView.setText(titleName);
    else
      holder.regionView.setVisibility(View.GONE);
    holder.dateView.setText(CommonUtils.getHospitalName(order.getAddress()));
    return convertView;
  }
}
