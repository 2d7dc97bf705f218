package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.ui.alliance.doc.ExpertGroupItemSetting;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpertGroupTest {
	/**
	 * A doctor signs in from the start. A stand-in doctor's profile is new, so the app opens the profile guide;
	 * the main screen is then opened with the intent LoginManager.navigateAfterLogin builds for a complete one.
	 */
	public static Activity doctorMain(Device device, String mobile) throws Exception {
		Activity next = device.signIn(mobile, "secret123", 2);
		if (next instanceof com.zaldavia.yixin.android.ui.GuideDocPageOneActivity) {
			next = device.open(com.zaldavia.yixin.android.ui.MainNuiActivity.class,
					new android.content.Intent(next, com.zaldavia.yixin.android.ui.MainNuiActivity.class));
		}
		return next;
	}

	/**
	 * From the start, a doctor goes from the office tab to the specialist desk and "my expert groups", opens the
	 * creation form and fills its three steps (name, description, agreement) and submits.
	 */
	static Activity createGroup(Device device, String mobile, String name, String desc) throws Exception {
		Activity main = doctorMain(device, mobile);
		assertNotNull("the doctor reaches no main screen", main);
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		assertEquals(DocSpecialistMainActivity.class, desk.getClass());
		desk.findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		Activity groups = device.next(5000);
		device.waitFor(() -> groups.findViewById(R.id.creat_expert_group_layout).isShown(), 5000);
		groups.findViewById(R.id.creation_expert_group_btn).performClick();
		Activity create = device.next(5000);
		assertEquals(DocCreationExpertGroupActivity.class, create.getClass());

		((EditText) create.findViewById(R.id.expertgroup_name)).setText(name);
		create.findViewById(R.id.ive_btn_next).performClick();
		((EditText) create.findViewById(R.id.expertgroup_des)).setText(desc);
		create.findViewById(R.id.ive_btn_next).performClick();
		((CheckBox) create.findViewById(R.id.creation_expertgroup_pro_checked)).setChecked(true);
		create.findViewById(R.id.ive_btn_next).performClick();
		return create;
	}

	/** The row of the groups list (after its header) showing the group of this name, or -1. */
	static int rowOf(ListView list, String name) {
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && name.equals(((com.zaldavia.yixin.android.entity.ExpertGroupProfile) item).getNickname())) {
				return i;
			}
		}
		return -1;
	}

	/** The groups of this name the stand-in holds. */
	static int groupsNamed(String name) {
		int n = 0;
		for (AllianceRoutes.Group g : AllianceRoutes.current.groups.values()) {
			if (g.name.equals(name)) {
				n++;
			}
		}
		return n;
	}

	/** A doctor creates an expert group in three steps; the group is stored and listed as the doctor's. */
	@Test
	public void doctorCreatesExpertGroup() throws Exception {
		Device device = new Device();
		createGroup(device, "13700000001", "Heart Alliance 137", "Cardiologists who answer together");
		assertTrue("the group is not created", device.waitFor(() -> groupsNamed("Heart Alliance 137") == 1
				&& ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton) != null, 5000));
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.dialogPositiveButton).performClick();
		Activity mine = device.next(5000);
		assertEquals(DocExpertGroupActivity.class, mine.getClass());
		assertTrue("the new group is not listed", device.waitFor(() -> Device.describe(mine).contains("Heart Alliance 137"), 5000));
	}

	/** A group name another doctor already holds is refused; the doctor is told and no group is added. */
	@Test
	public void groupNameTakenIsRefused() throws Exception {
		Store.Account other = Device.server().store.addAccount("13700000003", "Dr Other", "secret123", 2);
		AllianceRoutes.current.addGroup(other, "Lung Alliance 137", "Lungs");
		Device device = new Device();
		Activity create = createGroup(device, "13700000002", "Lung Alliance 137", "Another lung group");
		assertTrue("the refusal is not shown", device.waitFor(
				() -> "添加医生联盟失败，医生联盟名不能重复！".equals(Device.lastToast()), 5000));
		assertEquals(1, groupsNamed("Lung Alliance 137"));
		assertTrue(!create.isFinishing());
	}

	/**
	 * The creator of a group opens it from "my expert groups", goes to its services and sets up the group's
	 * first service (name, tags, price, then the description) and opens it at once; the stand-in holds it open.
	 */
	@Test
	public void creatorAddsGroupService() throws Exception {
		Store.Account doctor = Device.server().store.addAccount("13700000004", "Dr Qian", "secret123", 2);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(doctor, "Bone Alliance 137", "Bones");
		if (group.gid == 3) {
			// the form edits instead of adding when the group id is "3" (DocExpertGroupServerActivity.getIntentData)
			AllianceRoutes.current.groups.remove(group.gid);
			group = AllianceRoutes.current.addGroup(doctor, "Bone Alliance 137", "Bones");
		}
		Device device = new Device();
		Activity main = doctorMain(device, "13700000004");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		Activity groups = device.next(5000);
		ListView mine = ((PullToRefreshLvEx) groups.findViewById(R.id.my_expert_group_list)).getRefreshableView();
		assertTrue("the group is not listed", device.waitFor(() -> mine.getAdapter().getCount() > 1, 5000));
		mine.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(DocExpertGroupDetailsActivity.class, detail.getClass());
		assertTrue("the group is not shown", device.waitFor(() -> Device.describe(detail).contains("Bone Alliance 137"), 5000));
		detail.findViewById(R.id.expert_group_server_manager_button).performClick();
		Activity none = device.next(5000);
		assertEquals(DocEgUnserverActivity.class, none.getClass());
		none.findViewById(R.id.btn_createOrder).performClick();
		Activity form = device.next(5000);
		assertEquals(DocExpertGroupServerActivity.class, form.getClass());

		ViewGroup pager = (ViewGroup) form.findViewById(R.id.servePager);
		View basics = pager.getChildAt(0);
		((EditText) basics.findViewById(R.id.serviceName_ed)).setText("Fracture follow-up");
		((EditText) basics.findViewById(R.id.price_ed)).setText("120");
		basics.findViewById(R.id.addsick_tv).performClick();
		Intent tags = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(DocEgServeTagsActivity.class.getName(), tags.getComponent().getClassName());
		shadowOf(form).receiveResult(tags, Activity.RESULT_OK, new Intent().putExtra("tags", "orthopedics,"));
		form.findViewById(R.id.save_btn).performClick();
		device.waitFor(() -> pager.getChildCount() > 1, 2000);
		View description = pager.getChildAt(1);
		((EditText) description.findViewById(R.id.desc_ed)).setText("Checks at 2, 6 and 12 weeks");
		form.findViewById(R.id.save_btn).performClick();
		device.pressDialogButton(R.id.dialogPositiveButton);
		assertTrue("the service is not saved", device.waitFor(form::isFinishing, 5000));
		AllianceRoutes.Service saved = null;
		for (AllianceRoutes.Service s : AllianceRoutes.current.services.values()) {
			if (s.gid == group.gid) {
				saved = s;
			}
		}
		assertNotNull("the stand-in holds no service of the group", saved);
		assertEquals("Fracture follow-up", saved.name);
		assertEquals("120", saved.price);
		assertEquals("orthopedics", saved.tags);
		assertEquals("Checks at 2, 6 and 12 weeks", saved.content);
		assertEquals(1, saved.state);
	}

	/**
	 * A second doctor goes from "my expert groups" to the groups open to join, opens another doctor's group
	 * and asks to join it; the request waits for the creator in the stand-in.
	 */
	@Test
	public void doctorAsksToJoinGroup() throws Exception {
		Store.Account creator = Device.server().store.addAccount("13700000005", "Dr Yang", "secret123", 2);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(creator, "Skin Alliance 137", "Dermatologists");
		Device device = new Device();
		Activity main = doctorMain(device, "13700000006");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		device.next(5000).findViewById(R.id.use_group_btn).performClick();
		Activity open = device.next(5000);
		assertEquals(DocUseExpertGroupActivity.class, open.getClass());
		ListView list = ((PullToRefreshLvEx) open.findViewById(R.id.abs_list_processing_list_activity)).getRefreshableView();
		assertTrue("the group is not listed", device.waitFor(() -> rowOf(list, "Skin Alliance 137") > 0, 5000));
		list.performItemClick(null, rowOf(list, "Skin Alliance 137"), 0);
		Activity join = device.next(5000);
		assertEquals(DocJoinExpertGroupDialogActivity.class, join.getClass());
		assertTrue("the group is not shown", device.waitFor(() -> Device.describe(join).contains("Skin Alliance 137"), 5000));
		join.findViewById(R.id.agree_button).performClick();
		assertTrue("the request is not sent", device.waitFor(join::isFinishing, 5000));
		assertEquals("申请发送成功，请耐心等待...", Device.lastToast());
		assertTrue(group.applicants.contains(Device.server().store.accounts.get("13700000006").uid));
	}

	/** The creator of a group with another member opens the group's members from the group: both doctors are listed. */
	@Test
	public void creatorSeesGroupMembers() throws Exception {
		Store store = Device.server().store;
		Store.Account creator = store.addAccount("13700000007", "Dr Hu", "secret123", 2);
		Store.Account member = store.addAccount("13700000008", "Dr Jin", "secret123", 2);
		AllianceRoutes.current.addGroup(creator, "Eye Alliance 137", "Eyes").members.add(member.uid);
		Device device = new Device();
		Activity main = doctorMain(device, "13700000007");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		Activity groups = device.next(5000);
		ListView mine = ((PullToRefreshLvEx) groups.findViewById(R.id.my_expert_group_list)).getRefreshableView();
		assertTrue("the group is not listed", device.waitFor(() -> mine.getAdapter().getCount() > 1, 5000));
		mine.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertTrue("the group is not shown", device.waitFor(() -> Device.describe(detail).contains("Eye Alliance 137"), 5000));
		detail.findViewById(R.id.expert_group_member_button).performClick();
		Activity members = device.next(5000);
		assertEquals(DocCreationExpertMemberActivity.class, members.getClass());
		assertTrue(Device.describe(members), device.waitFor(() -> Device.describe(members).contains("Dr Jin")
				&& Device.describe(members).contains("Dr Hu"), 5000));
	}

	/** A member's cached photo shows in the chief grid even when his profile is not cached yet. */
	@Test
	public void memberPhotoShowsWithoutCachedProfile() throws Exception {
		new Device();
		ExpertGroupItemSetting setting = Robolectric.buildActivity(ExpertGroupItemSetting.class,
				new Intent(RuntimeEnvironment.getApplication(), ExpertGroupItemSetting.class).putExtra("gid", "1")).setup().get();
		ImageTransfer member = new ImageTransfer();
		member.setUid(13799999999L);
		member.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		((java.util.List) field(setting, "mMembers")).add(member);
		View row = ((BaseAdapter) field(setting, "memberAdapter")).getView(0, null, new FrameLayout(setting));
		Drawable shown = ((ImageView) row.findViewById(0x7f060030)).getDrawable();
		assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == member.bitmap);
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
