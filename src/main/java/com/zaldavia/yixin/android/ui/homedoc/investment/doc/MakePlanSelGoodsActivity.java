/*
 * Lists ten sample goods and pre-checks those whose names came in the "select_goods_name" extra.
 * onCreate reads the extra, then initView creates the adapter over goodsList. initData then fills
 * the list and marks matches in the adapter's checked-state array, so initView must run before it.
 * The confirm button and row taps are handled by separate listener classes that receive this
 * activity.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocItem;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.DocListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;

public class MakePlanSelGoodsActivity extends BaseActivity {
	private ListView lvGoods;
	private TextView tvNoData;

	DocListAdapter adapter;

	private HomeDocManager mHomeDocManager;

	private ArrayList<DocItem> goodsList = new ArrayList<DocItem>(); // 商品列表
	/**
	 * Null when the launcher passes no extra. Entries can also be null where GridItemClickListener
	 * skipped its placeholder slot.
	 */
	private String[] goodsName = null;

	@Override
	public void processResult(Message msg) {
		// No message code is handled; every message falls through to default.
		switch (msg.what) {

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_plan_sel_goods_activity);
		mHomeDocManager = HomeDocManager.getInstance();
		goodsName = getIntent().getStringArrayExtra("select_goods_name");
		initView();
		initData();
	}

	private void initData() {

		for (int i = 0; i < 10; i++) {
			DocItem item = new DocItem();
			item.id = i;
			item.name = "商品商品商品品商品商品商" + i;
			item.price = "￥999";
			item.salePrice = "￥888";
			item.description = "商品商品商品商品商品商品商品品商品商品商品商品商品商品商品商品商品商品";
			item.remark = "商品商品商品商品商品商品商品商品商品商品商品商品商";
			
			goodsList.add(item);
			// goodsList is the same list the adapter was built with, and the adapter is refreshed
			// after each of the ten additions.
			adapter.setItems(goodsList);
			adapter.notifyDataSetChanged();
		}
		if (goodsName != null && goodsName.length > 0) {
			for (int i = 0; i < goodsName.length; i++) {
				String name = goodsName[i];
				// Matching is by exact name, and a hit sets the checked state at the same index j
				// as the row. Because item names end with the loop index, the name ending in 3
				// checks row 3. Duplicate names check every matching row, and a null entry matches
				// nothing.
				for (int j = 0; j < goodsList.size(); j++) {// 当前所有商品，选中的商品
					if (goodsList.get(j).name.equals(name)) {
						adapter.getCheckedStates()[j] = true;
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocManager.setHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_history_operation_list_title);
		layout.getCenterText().setText("选择商品");
		Button btnRight = layout.getActionButton();
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(R.string.confirm_capital);
		btnRight.setOnClickListener(new MakePlanSelGoodsConfirmListener(this));
		// Passing zero for both animations turns off the transition into this screen.
		overridePendingTransition(0, 0);

		tvNoData = (TextView) findViewById(R.id.data_empty_tvMsg);
		tvNoData.setText(R.string.no_relative_data);
		lvGoods = (ListView) findViewById(R.id.lv_goods_description);

		lvGoods.setOnItemClickListener(new MakePlanSelGoodsItemClickListener(
				this));

		adapter = new DocListAdapter(goodsList);
		lvGoods.setAdapter(adapter);
		// Passes GONE, while HostingSelectGoodsActivity passes INVISIBLE for its flat list.
		adapter.setCountVisibility(View.GONE);
	}

}
