/*
 * Part of the backend stand-in (see StandInServer): what the requests store, kept in memory.
 */
package com.zaldavia.yixin.standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
	public static class Account {
		public final long uid;
		public final String mobile;
		public String name;
		public String password;
		/** The role the account signs in as; for an account holding both roles, the one last chosen. */
		public int role;
		/** The other role the account also holds (0: none): a sign-in that names no role then answers 1103. */
		public int otherRole;
		/** Banned by the back office (AccountRoutes.ban): its sign-in and session requests answer 1999. */
		public boolean banned;
		/** The spread code given at sign-up (ServiceRoutes: a doctor's code brings him the accounts made with it). */
		public String spreader;
		public int infoVersion = 1;
		public int avatarVersion;

		Account(long uid, String mobile, String name, String password, int role) {
			this.uid = uid;
			this.mobile = mobile;
			this.name = name;
			this.password = password;
			this.role = role;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final AtomicLong nextUid = new AtomicLong(10001);
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	public final Map<Long, Account> accountsByUid = new ConcurrentHashMap<Long, Account>();
	private final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	/** Pin codes sent by SMS, by mobile number. */
	public final Map<String, String> pins = new ConcurrentHashMap<String, String>();

	public Account addAccount(String mobile, String name, String password, int role) {
		Account a = new Account(nextUid.getAndIncrement(), mobile, name, password, role);
		accounts.put(mobile, a);
		accountsByUid.put(a.uid, a);
		return a;
	}

	public String newSession(Account account) {
		String ss = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(ss, account);
		return ss;
	}

	/** Ends the account's sessions (a sign-in on another device does this). */
	public void endSessions(Account account) {
		sessions.values().removeIf(a -> a == account);
	}

	public Account bySession(String ss) {
		return ss == null ? null : sessions.get(ss);
	}

	/** "Sends" a pin code to a mobile number: the stand-in keeps it and prints it, as the SMS would show it. */
	public String sendPin(String mobile) {
		String pin = String.format("%06d", random.nextInt(1000000));
		pins.put(mobile, pin);
		System.out.println("stand-in SMS to " + mobile + ": " + pin);
		return pin;
	}
}
