package com.zaldavia.yixin.android.ui.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.ExpertGroupTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AllianceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishArticleTest {
	/**
	 * A doctor opens the exchange from the office tab; the exchange web page's "publish" (ExchangeJsBridge.publish,
	 * called by the page's script) opens the article form, where the doctor picks a column, a class to submit it to and a department, writes
	 * the article and publishes it.
	 */
	@Test
	public void doctorPublishesArticle() throws Exception {
		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000051");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout6).performClick();
		Activity web = device.next(5000);
		assertEquals(ExchangeWebViewActivity.class, web.getClass());
		new ExchangeJsBridge((ExchangeWebViewActivity) web, web).publish(null);
		Activity form = device.next(5000);
		assertEquals(ExchangeDeliverActivity.class, form.getClass());
		ExchangeDeliverActivity deliver = (ExchangeDeliverActivity) form;
		assertTrue("the columns are not loaded", device.waitFor(() -> deliver.docClasIdAry != null, 5000));

		((EditText) form.findViewById(R.id.doc_title)).setText("Managing high blood pressure");
		form.findViewById(R.id.doc_class).performClick();
		device.pickDialogItem(1);
		form.findViewById(R.id.top_class).performClick();
		device.pickDialogItem(0);
		form.findViewById(R.id.keshi_name).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		assertNotNull(chooser);
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("department_id", 3));
		((EditText) form.findViewById(R.id.content_edit)).setText("Salt less, walk more.");
		form.findViewById(R.id.btn_ok).performClick();

		assertTrue("the article is not published", device.waitFor(form::isFinishing, 5000));
		AllianceRoutes.Article article = null;
		for (AllianceRoutes.Article a : AllianceRoutes.current.articles.values()) {
			if ("Managing high blood pressure".equals(a.title)) {
				article = a;
			}
		}
		assertNotNull("the stand-in holds no such article", article);
		assertEquals("Salt less, walk more.", article.content);
		assertEquals("2", article.column);
		assertEquals("3", article.recollectionId);
		assertEquals("1", article.report);
	}

	/** The doctor leaves the article form by its back button and confirms with Ok. */
	@Test
	public void doctorLeavesArticleFormWithOk() throws Exception {
		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000052");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout6).performClick();
		Activity web = device.next(5000);
		new ExchangeJsBridge((ExchangeWebViewActivity) web, web).publish(null);
		Activity form = device.next(5000);
		assertEquals(ExchangeDeliverActivity.class, form.getClass());
		((CommentTitleLayout) form.findViewById(R.id.layout_title)).getBackText().performClick();
		device.pressDialogButton(R.id.dialogPositiveButton);
		assertTrue("Ok does not leave the form", form.isFinishing());
	}
}
