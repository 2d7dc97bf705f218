package com.zaldavia.yixin.android.dao;

import static org.junit.Assert.assertEquals;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stores that the talk list, the chat and the main screen's badges and the friend list rest on. */
@RunWith(RobolectricTestRunner.class)
public class TalkAndFriendStoreTest {
	private static final long ME = 14000000101L;

	@Before
	public void signedIn() {
		new Device();
		AppContext.helper.putLong("key.account.uid", ME);
	}

	private static BaseTalkMsg msg(String sn, String talkId, int direction) {
		BaseTalkMsg m = new BaseTalkMsg();
		m.msgSerialNum = sn;
		m.talkId = talkId;
		m.senderUid = direction == 2 ? 7L : ME;
		m.type = 1;
		m.direction = direction;
		m.status = 0;
		m.msgTime = 1000L;
		m.createTime = 1000L;
		m.content = "text " + sn;
		return m;
	}

	private static TalkSession talk(String talkId, long regUid) {
		TalkSession t = new TalkSession();
		t.talkId = talkId;
		t.regUid = regUid;
		t.createUid = regUid;
		t.talkType = 1;
		return t;
	}

	/** Fetched messages are stored once by serial number; incoming unread ones of my talks count until read. */
	@Test
	public void messagesStoredOnceAndCountedUnreadUntilRead() {
		TalkDao dao = new TalkDao();
		dao.addTalk(talk("7", ME));
		dao.addTalk(talk("8", 999L));

		List<BaseTalkMsg> batch = new ArrayList<BaseTalkMsg>();
		for (int i = 0; i < 60; i++) {
			batch.add(msg("sn" + i, "7", 2));
		}
		assertEquals(60, dao.processBatchMsgs(batch));
		// a later fetch repeats two stored messages: only the new one is stored
		List<BaseTalkMsg> again = new ArrayList<BaseTalkMsg>();
		again.add(msg("sn58", "7", 2));
		again.add(msg("sn59", "7", 2));
		again.add(msg("sn60", "7", 2));
		assertEquals(1, dao.processBatchMsgs(again));

		// my own message and another account's talk are not unread for me
		dao.addMsg(msg("out1", "7", 1));
		BaseTalkMsg other = msg("x1", "8", 2);
		other.regUid = 999L;
		other.readStatus = 0;
		dao.addMsg(other);
		assertEquals(61, dao.queryUnreadCount());

		dao.updateMsgHasRead("7");
		assertEquals(0, dao.queryUnreadCount());
	}

	/** Friends sit in one group each; a re-sent friend moves to its new group; a deleted friend has none. */
	@Test
	public void friendsGroupedAndMoved() {
		PersonalInfoDao dao = new PersonalInfoDao();
		Map<Long, Integer> friends = new HashMap<Long, Integer>();
		friends.put(21L, 1);
		friends.put(22L, 1);
		friends.put(23L, 2);
		dao.batchAddFriendsUID(friends);
		assertEquals(Integer.valueOf(2), dao.queryMemberCntInGroup().get(1));
		assertEquals(Integer.valueOf(1), dao.queryMemberCntInGroup().get(2));

		dao.addFriend(23L, 1, null);
		assertEquals(1, dao.getGroupType(23L));
		assertEquals(Integer.valueOf(3), dao.queryMemberCntInGroup().get(1));
		assertEquals(null, dao.queryMemberCntInGroup().get(2));

		dao.batchModifyGroupType(2, "21, 22");
		assertEquals(2, dao.getGroupType(22L));

		dao.delFriend(22L);
		assertEquals(-1, dao.getGroupType(22L));
		assertEquals(Integer.valueOf(1), dao.queryMemberCntInGroup().get(2));
	}

	/** Friend requests count as new until seen, only from senders known here, one stored per sender. */
	@Test
	public void friendRequestsCountedUntilSeen() {
		PersonalInfoDao dao = new PersonalInfoDao();
		PersonalBaseInfo known = new PersonalBaseInfo();
		known.uid = 31L;
		known.mobile = "14000000031";
		known.nickName = "Known";
		dao.batchInsertPersonalBaseInfo(Collections.singletonList(known));

		List<ContactEntry> requests = new ArrayList<ContactEntry>();
		requests.add(request(31L, 1));
		requests.add(request(32L, 1));
		assertEquals(2, dao.addBatchFriendNotify(requests));
		assertEquals(1, dao.getNotifyCnt(true));
		// a second request from the same sender is not stored again
		assertEquals(0, dao.addBatchFriendNotify(Collections.singletonList(request(31L, 2))));

		dao.updateNotifyReadStatus();
		assertEquals(0, dao.getNotifyCnt(true));
		assertEquals(1, dao.getNotifyCnt(false));
	}

	/** Group chat: members taken out of a talk leave its stored members. */
	@Test
	public void removedMembersLeaveTheTalk() {
		TalkDao dao = new TalkDao();
		dao.addTalkMembers("9", new ArrayList<Long>(Arrays.asList(41L, 42L, 43L)));
		dao.delTalkMember("9", Arrays.asList(41L, 43L));
		assertEquals(Collections.singletonList(42L), dao.queryTalkMemberUids("9"));
	}

	/** Reminders: a reminder moved onto another one's time is stored once. */
	@Test
	public void reminderMovedOntoAnotherTimeStoredOnce() {
		AlertRecordDao dao = new AlertRecordDao();
		Reminder walk = new Reminder(0, "walk", 1000L, RepeatType.ONLY_ONCE, 1L);
		dao.saveAlert(walk);
		dao.saveAlert(new Reminder(0, "pills", 2000L, RepeatType.ONLY_ONCE, 2L));
		Reminder moved = new Reminder(walk);
		moved.time = 2000L;
		dao.updateAlert(walk, moved);
		assertEquals(1, dao.getAllAlerts().size());
	}

	private static ContactEntry request(long uid, int type) {
		ContactEntry e = new ContactEntry();
		e.uid = uid;
		e.type = type;
		e.status = 0;
		e.extra = "hello";
		return e;
	}
}
