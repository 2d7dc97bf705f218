package com.zaldavia.yixin.android.ui.setting.myfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsDetailActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsDetailOldActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/** In my favorites the menu's text entry saves a note; the stand-in keeps it, the list shows it and its row opens it. */
	@Test
	public void collectTextShowsInFavorites() throws Exception {
		String mobile = "13300000701";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		// the Me tab's favorites row opens the list this way (MyselfSettingMainNuiActivity)
		MyFavoriteListActivity list = device.open(MyFavoriteListActivity.class, new Intent(main, MyFavoriteListActivity.class));
		device.waitFor(() -> false, 1000);

		((CommentTitleLayout) list.findViewById(R.id.favorite_list_title)).getActionButton().performClick();
		GridView menu = (GridView) list.popWindow.getContentView().findViewById(R.id.pop_window_griv);
		menu.performItemClick(null, 0, 0);
		Activity collect = device.next(5000);
		assertEquals(CollectTextActivity.class, collect.getClass());
		((EditText) collect.findViewById(R.id.et_authcollect_content)).setText("take the pills at eight");
		((CommentTitleLayout) collect.findViewById(R.id.authcollect_title)).getActionButton().performClick();
		device.waitFor(() -> collect.isFinishing(), 10000);
		device.returnResult(list, collect);

		Store.Account account = Device.server.store.accounts.get(mobile);
		assertEquals(1, AccountRoutes.of(Device.server).favorites.get(account.uid).size());
		assertEquals("take the pills at eight",
				URLDecoder.decode(AccountRoutes.of(Device.server).favorites.get(account.uid).get(0).getString("msg"), "UTF-8"));
		assertTrue(Device.describe(list), Device.describe(list).contains("take the pills at eight"));

		((ListView) list.findViewById(R.id.myfavorite_list_listview)).performItemClick(null, 0, 0);
		Activity detail = device.next(5000);
		assertEquals(CollectTextDetailActivity.class, detail.getClass());
		assertTrue(Device.describe(detail), Device.describe(detail).contains("take the pills at eight"));
	}

	/** The picture viewer opens with no favorites held, as after its picture was removed, and shows no page. */
	@Test
	public void picViewerOpensWithNoFavorites() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13300000703", "secret123", 1);
		Singletons.freshStores();
		DatabaseManager.getInstance().getDatabase().execSQL("DELETE FROM my_favorites");
		CollectPicViewActivity viewer = device.open(CollectPicViewActivity.class, new Intent(main, CollectPicViewActivity.class)
				.putExtra(CollectPicViewActivity.KEY_FAVORITE_ITEM_ID, 5));
		assertEquals(0, viewer.gpa.getCount());
	}

	/** On a news item's page, old or web, the action list's first entry, collect, adds the item to the favorites. */
	@Test
	public void newsCollectEntryAddsFavorite() throws Exception {
		String mobile = "13300000702";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		Singletons.freshStores();
		DatabaseManager.getInstance().getDatabase().execSQL("INSERT INTO dim_treatment_msg(msg_id, title) VALUES (?, ?)",
				new Object[] { 7, "Autumn care" });
		Activity news = device.open(LifeNewsDetailOldActivity.class, new Intent(main, LifeNewsDetailOldActivity.class)
				.putExtra(LifeNewsDetailOldActivity.KEY_NEWS_ITEM_ID, 7));
		((CommentTitleLayout) news.findViewById(R.id.fragment_life_news_detail_comment_title)).getActionButton().performClick();
		device.pickDialogItem(0);

		long uid = Device.server.store.accounts.get(mobile).uid;
		assertTrue("nothing collected", device.waitFor(() -> AccountRoutes.of(Device.server).favorites.containsKey(uid)
				&& !AccountRoutes.of(Device.server).favorites.get(uid).isEmpty(), 5000));
		assertEquals("7", AccountRoutes.of(Device.server).favorites.get(uid).get(0).getString("msg"));

		Activity web = device.open(LifeNewsDetailActivity.class, new Intent(main, LifeNewsDetailActivity.class)
				.putExtra(LifeNewsDetailActivity.KEY_NEWS_ITEM_ID, 7).putExtra("myUri", ServerConfig.getNewsDetailUrl(7)));
		((CommentTitleLayout) web.findViewById(R.id.commentwebview_commonTitleLayout)).getActionButton().performClick();
		device.pickDialogItem(0);
		assertTrue("nothing collected on the web page",
				device.waitFor(() -> AccountRoutes.of(Device.server).favorites.get(uid).size() == 2, 5000));
	}
}
