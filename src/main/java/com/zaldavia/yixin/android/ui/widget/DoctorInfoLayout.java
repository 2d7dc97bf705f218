/*
 * Shows a doctor's card. The constructor inflates view_doctor_info into this LinearLayout and
 * keeps references to its child views. bindDoctor then fills the photo, department, hospital and
 * title rows from a PersonalInfo. Name, intro, action button and doctor mark are not set here, so
 * callers reach them through the getters and fill them themselves. Each filled row is a label
 * string followed by a value, or by a shared fallback string when the value is missing.
 * setClickListeners wires the description container and the photo to listeners that carry the
 * doctor's uid.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.Map;

/**
 * 医生信息综合布局
 */
public class DoctorInfoLayout extends LinearLayout {

    Context context;
    private View view;
    private HeaderPhotoImageView photoView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView titleView;
    private LinearLayout container;
    private TextView departmentView;
    private TextView introView;
    private Button actionButton;
    private ImageView docFlagView;

    public DoctorInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as root attaches the inflated children to this layout, and inflate then
        // returns this layout itself, so every findViewById below searches this card's own
        // children.
        view = LayoutInflater.from(context).inflate(R.layout.view_doctor_info, this);
        photoView = (HeaderPhotoImageView) view.findViewById(R.id.doc_photo_view);
        nameView = (TextView) view.findViewById(R.id.doc_name_view);
        hospitalView = (TextView) view.findViewById(R.id.doc_hospital_view);
        titleView = (TextView) view.findViewById(R.id.doc_title_view);
        container = (LinearLayout) view.findViewById(R.id.doc_desc_container);
        departmentView = (TextView) view.findViewById(R.id.doc_department_view);
        introView = (TextView) view.findViewById(R.id.doc_intro_view);
        actionButton = (Button) view.findViewById(R.id.doc_action_button);
        docFlagView = (ImageView) view.findViewById(R.id.doc_flag_view);
    }

    /**
     * entity must not be null, since its fields are read directly. Binding again overwrites the
     * previous doctor's texts and photo in place.
     */
    public final void bindDoctor(PersonalInfo entity) {
        // Cached avatar bytes decide the path: when present they are decoded and shown rounded
        // with a badge, otherwise the photo view falls back to a default image chosen by role.
        byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(entity.uid);
        if (avatar != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
            // Passes role and authDoctor with badge 0, so this card never requests the VIP mark.
            photoView.setBitmapBadge(bitmap, entity.role, entity.authDoctor, 0);
        } else {
            photoView.setBadge(entity.role, entity.authDoctor, 0);
        }
        // Fallback text used for any row whose value is missing or unknown.
        String str = AppContext.context.getString(R.string.rongdao_information);
        // An office of 0 is still looked up, and only negative values go straight to the fallback.
        // A lookup that returns null also falls back.
        if (entity.office >= 0) {
            String department = DepartmentNames.getDepartmentName(entity.office);
            if (department != null) {
                departmentView.setText(AppContext.context.getString(R.string.department) + department);
            } else {
                departmentView.setText(AppContext.context.getString(R.string.department) + str);
            }
        } else {
            departmentView.setText(AppContext.context.getString(R.string.department) + str);
        }
        String hos_name = "";
        if (!TextUtils.isEmpty(entity.hospital)) {
            // The hospital field is parsed into a map and only its "hospital" entry is shown. A
            // missing or empty entry leaves hos_name empty, which selects the fallback below.
            Map result = CommonUtils.parseDistrictHospital(entity.hospital);
            hos_name = (String) result.get("hospital");
        }
        hospitalView.setText(AppContext.context.getString(R.string.miaotong_hospital) + (TextUtils.isEmpty(hos_name) ? str : hos_name));
        // Unlike office, a title of 0 counts as missing: title 0 shows the label plus the
        // fallback, while office 0 is looked up.
        if (entity.title > 0) {
            String titleName = DepartmentNames.getTitleName(entity.title);
            if (titleName != null) {
                titleView.setText(AppContext.context.getString(R.string.zhicheng) + titleName);
            } else {
                titleView.setText(AppContext.context.getString(R.string.zhicheng) + str);
            }
        } else {
            titleView.setText(AppContext.context.getString(R.string.zhicheng) + str);
        }
    }

    public final TextView getNameView() {
        return nameView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getHospitalView() {
        return hospitalView;
    }

    public final HeaderPhotoImageView getPhotoView() {
        return photoView;
    }

    public final LinearLayout getContainer() {
        return container;
    }

    public final TextView getDepartmentView() {
        return departmentView;
    }

    public final TextView getIntroView() {
        return introView;
    }

    /**
     * A button at the side of the card, hidden until a caller shows it.
     */
    public final Button getActionButton() {
        return actionButton;
    }

    /**
     * The doctor mark beside the name.
     */
    public final ImageView getDocFlagView() {
        return docFlagView;
    }

    /**
     * The description container and the photo each get their own handler, and both handlers are
     * built with this layout and uid.
     */
    public final void setClickListeners(long uid) {
        container.setOnClickListener(new DoctorInfoClickListener(this, uid));
        photoView.setOnClickListener(new DoctorInfoStatusClickListener(this, uid));
    }
}
