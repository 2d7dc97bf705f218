/*
 * Validates the consulting form and submits it. Title, sex, age, onset time and description are
 * checked in that order, and the first empty field shows a toast and stops the submit. Department
 * and medication are also required when seeDocStute is "1". The disease name is always required.
 * Finally the image id list is trimmed and every value is passed to userUserConsultDoctor.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 咨询问题提交
 * 
 */
final class SubmitConsultClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    SubmitConsultClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String title = activity.questionTitel.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            CommonUtils.showGlobalToast("咨询问题标题不能为空！");
            return;
        }

        String sexStr = activity.sexTextView.getText().toString().trim();
        String sex = null;
        if (TextUtils.isEmpty(sexStr)) {
            CommonUtils.showGlobalToast("性别不能为空！");
            return;
        } else {
            // "男" maps to "1" and "女" maps to "2". Any other non-empty text leaves sex null but
            // still passes this check.
            if ("男".equals(sexStr)) {
                sex = "1";
            } else if ("女".equals(sexStr)) {
                sex = "2";
            }
        }
        String age = activity.ageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            CommonUtils.showGlobalToast("年龄不能为空！");
            return;
        }

        String time = activity.diseaseTimeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            CommonUtils.showGlobalToast("发病时间不能为空！");
            return;
        }

        String condition = activity.diseaseDescription.getText().toString().trim();
        if (TextUtils.isEmpty(condition)) {
            CommonUtils.showGlobalToast("病情描述不能为空！");
            return;
        }

        String keshiming = activity.keShiMingCheng.getText().toString().trim();
        String disease = activity.diseaseName.getText().toString().trim();
        String yaoshi = activity.useMedicineDesc.getText().toString().trim();
        // seeDocStute is set by the seen-a-doctor radio group, and only the value "1" adds these
        // two checks.
        if (!TextUtils.isEmpty(activity.seeDocStute) && "1".equals(activity.seeDocStute) ) {
            if (TextUtils.isEmpty(keshiming)) {
                CommonUtils.showGlobalToast("科室不能为空！");
                return;
            }

            if (TextUtils.isEmpty(yaoshi)) {
                CommonUtils.showGlobalToast("用药记录不能为空！");
                return;
            }
        }

        if (TextUtils.isEmpty(disease)) {
            CommonUtils.showGlobalToast("疾病名称或疾病状态不能为空！");
            return;
        }


        // Unlike the dialog confirm handler, this trims a copy and leaves the buffer untouched.
        // For example, "7,8," becomes "7,8" in imageId. Without a trailing comma, imageId keeps
        // its previous value.
        String ret = activity.buffer.toString();
        if (ret.endsWith(",")) {
            // 去掉末尾的逗号分隔符
            activity.imageId = ret.substring(0, ret.lastIndexOf(","));
        }

        activity.userUserConsultDoctor(activity.answer_id, title, sex, age, time,condition, activity.seeDocStute, keshiming, disease, yaoshi, activity.imageId);
    }
}
