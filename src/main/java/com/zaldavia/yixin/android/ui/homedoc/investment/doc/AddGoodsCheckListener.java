/*
 * Reacts to the yes/no choice on the make-plan screen. A "是" answer shows the add-goods area and
 * appends a plus-tile placeholder (id -1) to the activity's goods list. Any other answer hides the
 * area and empties the list. The grid adapter is refreshed in both cases.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.entity.DocItem;

/**
 * @Description: 商品是否选择标签监听器
 */
final class AddGoodsCheckListener implements RadioGroup.OnCheckedChangeListener{

	private final DocMakePlanActivity makePlanActivity;

	/**
	 * 商品是否选择标签监听器
	 */
	AddGoodsCheckListener(DocMakePlanActivity docMakePlanActivity) {
		this.makePlanActivity = docMakePlanActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getCheckedRadioButtonId();

		RadioButton radio = (RadioButton) makePlanActivity.findViewById(id);
		if (radio.getText().equals("是")) {
			makePlanActivity.gAddGoods.setVisibility(View.VISIBLE);
			
			DocItem item2 = new DocItem();
			item2.id = -1;//加号
			makePlanActivity.goodsList.add(item2);
		} else {
			makePlanActivity.gAddGoods.setVisibility(View.INVISIBLE);
			if (makePlanActivity.goodsList != null) {
				// Clearing also removes the id -1 placeholder, so a later "是" adds one fresh plus
				// tile rather than a second one.
				makePlanActivity.goodsList.clear();
			}
		}
		makePlanActivity.mGridAdapter.notifyDataSetChanged();
	}

	
}
