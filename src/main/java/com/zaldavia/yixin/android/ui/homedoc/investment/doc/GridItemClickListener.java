/*
 * Handles taps on the goods grid of the make-plan screen. Only the plus tile (id -1) acts: it
 * sends the names of the goods already in the grid to MakePlanSelGoodsActivity, which pre-checks
 * them.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.DocItem;

import java.util.List;

/**
 * @Description: 商品列表项点击事件监听
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final DocMakePlanActivity makePlanActivity;

	GridItemClickListener(DocMakePlanActivity docMakePlanActivity) {
		this.makePlanActivity = docMakePlanActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, final long id) {
		
		DocItem item = (DocItem) makePlanActivity.mGridAdapter.getItem(position);
		if (item != null && item.id == -1) {
			List list = makePlanActivity.mGridAdapter.getItems();
			// The array is sized to the whole adapter list and filled by position, so the
			// placeholder's slot stays null. MakePlanSelGoodsActivity matches names with equals on
			// its own items, and a null entry never matches.
			String[] goodsArr = new String[list.size()];
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++) {
					DocItem itemT = (DocItem) list.get(i);
					if(-1L == itemT.id) {
						continue;
					}
					goodsArr[i] = itemT.name;
				}
			}
			
			Intent intent = new Intent(makePlanActivity, MakePlanSelGoodsActivity.class);
			intent.putExtra("select_goods_name", goodsArr);
			makePlanActivity.startActivityForResult(intent, 0);
		}
	}
}
