/*
 * Holds one MQTT client connection to the lps server, subscribed to a topic equal to the client
 * id, and hands arriving payloads to a MessageListener. resetUserInfoCache builds a fresh
 * MqttClient and connects it, getInstance reconnects that same client, refreshSession disconnects
 * it, and loginWithSavedCredentials only reports whether it is connected. Failures and lost
 * connections are retried through hasSavedAccount, which schedules a single wakeup alarm
 * broadcasting action.yixin.fps.reconnect ten seconds later, and logout cancels it.
 * resetUserInfoCache must run before getInstance, which does nothing while the client is null.
 */
package com.zaldavia.yixin.android.push.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zaldavia.yixin.android.system.NetworkDetector;
import com.zaldavia.yixin.android.utility.DebugLog;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * mqtt connection to the lps server, with an alarm based reconnect.
 */
public class MqttConnection implements MqttCallback {
	/** the log tag. */
	public static final String TAG = MqttConnection.class.getSimpleName();

	/** reconnect attempts. */
	private static int reconnectAttempts = 0;

	/** mqtt client. */
	private MqttClient mqttClient = null;

	/** mqtt connect options. */
	private MqttConnectOptions connectOptions = null;

	/** server uri. */
	private String serverUri = null;

	/** client identify code. */
	private String clientId = null;

	/** topic name. */
	private String topic = null;

	/** message receive listener. */
	private MessageListener listener = null;

	/** alarm manager. */
	private AlarmManager alarmManager;

	/** reconnect intent. */
	private PendingIntent reconnectIntent;

	/**
	 * constructor.
	 * 
	 * @param context
	 *            context.
	 * @param ip
	 *            server ip.
	 * @param port
	 *            server port.
	 * @param clientId
	 *            client id.
	 * @param listener
	 *            message listener.
	 */
	public MqttConnection(final Context context, final String ip, final String port, final String clientId, final MessageListener listener) {
		this.clientId = clientId;
		this.listener = listener;

		StringBuffer sb = new StringBuffer();
		sb.append("tcp://").append(ip).append(":").append(port);
		serverUri = sb.toString();

		// The topic is the client id as text, so each client subscribes to its own id; a null id
		// becomes the string "null".
		topic = new StringBuilder(String.valueOf(this.clientId)).toString();

		connectOptions = new MqttConnectOptions();
		connectOptions.getKeepAliveInterval();
		connectOptions.isCleanSession();
		connectOptions.getConnectionTimeout();

		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// One PendingIntent is used both to set and to cancel the alarm, so a cancel matches the
		// alarm set earlier.
		reconnectIntent = PendingIntent.getBroadcast(context, 0, new Intent("action.yixin.fps.reconnect"), 0);

		DebugLog.debug(TAG, String.format("construct--ip=%s, port=%s, clientId=%s", ip, port, clientId));
	}

	/**
	 * check config changed.
	 * 
	 * @param ip
	 *            new ip.
	 * @param port
	 *            new port.
	 * @param clientId
	 *            new client id.
	 * @return true if configuration is changed, otherwise false.
	 */
	public final boolean isConfigChanged(final String ip, final String port, final String clientId) {
		boolean result = false;

		StringBuffer sb = new StringBuffer();
		sb.append("tcp://").append(ip).append(":").append(port);
		String newServerUri = sb.toString();
		// True if either the rebuilt URI or the client id differs; the stored clientId must not be
		// null, because equals is called on it.
		result = !serverUri.equals(newServerUri) || !this.clientId.equals(clientId);

		return result;
	}

	/**
	 * connect to lps.
	 * 
	 * @return true if connection created, otherwise false.
	 */
	public final boolean resetUserInfoCache() {
		boolean result = true;

		DebugLog.debug(TAG, String.format("connect -- host=%s, mTopic=%s", serverUri, topic));
		try {
			// Each call replaces mqttClient with a new client using in-memory persistence;
			// getInstance later reuses whichever client was created last.
			mqttClient = new MqttClient(serverUri, clientId, new MemoryPersistence());
			mqttClient.setCallback(this);

			boolean networkAvailable = NetworkDetector.isNetworkAvailable();
			if (networkAvailable) {
				DebugLog.debug(TAG, "start connect 1");
				mqttClient.connect(connectOptions);
				DebugLog.debug(TAG, "start subscibe 2");
				mqttClient.subscribe(topic);
				DebugLog.debug(TAG, "connect success.");
			} else {
				// When offline the new client is left unconnected, a reconnect alarm is scheduled,
				// and the method returns false.
				hasSavedAccount();
				DebugLog.debug(TAG, "NetWork is unavailable,so connect do nothing just pendingReconnect.");
				result = false;
			}
		} catch (IllegalArgumentException iae) {
			if (iae.getCause() != null) {
				DebugLog.debug(TAG, "connect failed, mqtt IllegalArgumentException" + iae.getCause().toString());
			} else {
				DebugLog.debug(TAG, "connect failed, mqtt IllegalArgumentException");
			}
			// An illegal argument disconnects and cancels the alarm without scheduling a new one,
			// so no retry follows.
			refreshSession();
			result = false;
		} catch (MqttException e) {
			if (e.getCause() != null) {
				DebugLog.debug(TAG, "connect failed, mqtt exception" + e.getCause().toString());
			} else {
				DebugLog.debug(TAG, "connect failed, mqtt exception");
			}
			// Order matters: refreshSession cancels the alarm, so hasSavedAccount must come after
			// it for a retry to stay scheduled.
			refreshSession();
			hasSavedAccount();
			result = false;
		}

		return result;
	}

	/**
	 * reconnect the existing mqtt client to lps.
	 * 
	 * @return true if reconnected successfully, otherwise false.
	 */
	public final boolean getInstance() {
		boolean result = false;

		DebugLog.debug(TAG, String.format("reconnect -- host=%s, mTopic=%s", serverUri, topic));
		// Without an earlier resetUserInfoCache there is no client, so false is returned and no
		// retry is scheduled.
		if (mqttClient == null) {
			DebugLog.debug(TAG, String.format("reconnect error -- client is null"));
		} else {
			try {
				boolean networkAvailable = NetworkDetector.isNetworkAvailable();
				if (networkAvailable) {
					DebugLog.debug(TAG, "----1. reconnect, connect");
					mqttClient.connect(connectOptions);
					DebugLog.debug(TAG, "----2. reconnect, subscribe");
					mqttClient.subscribe(topic);
					DebugLog.debug(TAG, "----3. reconnect, success");
					// A successful reconnect resets the failure count shared by all instances.
					reconnectAttempts = 0;
					result = true;
				} else {
					DebugLog.debug(TAG, "NetWork is unavailable,so reconnect do nothing just pendingReconnect.");
					// reconnectAttempts is static. Trace: 0 becomes 1 and an alarm is set, 1
					// becomes 2 and another alarm is set, at 2 no alarm is set and the count
					// returns to 0. A run of failures therefore gets at most two scheduled retries
					// before stopping.
					if (reconnectAttempts < 2) {
						reconnectAttempts++;
						DebugLog.debug(TAG, "reconnect failed,try reconnect count = " + reconnectAttempts);
						hasSavedAccount();
					} else {
						DebugLog.debug(TAG, "reconnect failed,not try reconnect because trycount = " + reconnectAttempts);
						reconnectAttempts = 0;
					}

					result = false;
				}
			} catch (MqttException e) {
				if (e.getCause() != null) {
					DebugLog.debug(TAG, "reconnect failed, mqtt exception " + e.getCause().toString());
				} else {
					DebugLog.debug(TAG, "reconnect failed, mqtt exception");
				}
				// This disconnect also cancels any pending alarm, so the counter branch below
				// alone decides whether a new one is set.
				refreshSession();

				if (reconnectAttempts < 2) {
					reconnectAttempts++;
					DebugLog.debug(TAG, "reconnect failed,try reconnect count = " + reconnectAttempts);
					hasSavedAccount();
				} else {
					DebugLog.debug(TAG, "reconnect failed,not try reconnect because trycount = " + reconnectAttempts);
					reconnectAttempts = 0;
				}

				result = false;
			}
		}

		return result;
	}

	/**
	 * mqtt client is ready or not.
	 * 
	 * @return true if mqtt client is ready, otherwise false.
	 */
	public final boolean getSavedAccount() {
		// True only when a client exists and reports itself connected.
		return mqttClient == null ? false : mqttClient.isConnected();
	}

	/**
	 * cancel the reconnect alarm.
	 */
	private void logout() {
		alarmManager.cancel(reconnectIntent);
	}

	/**
	 * start a reconnect alarm.
	 */
	public final void hasSavedAccount() {
		// Cancelling first keeps at most one reconnect alarm pending.
		logout();

		// The delay is 10000 ms on the elapsed-realtime clock, which keeps counting through sleep,
		// and the WAKEUP type wakes the device to deliver the broadcast.
		long waitTime = 10000;
		DebugLog.debug(TAG, "Start reconnect alarm, timeout = " + waitTime);
		long reconnectTimeMillis = SystemClock.elapsedRealtime() + waitTime;
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, reconnectTimeMillis, reconnectIntent);
	}

	/**
	 * disconnect the mqtt client and cancel the reconnect alarm.
	 */
	public final void refreshSession() {
		DebugLog.debug(TAG, "disconnect");

		// Disconnect is attempted only on a connected client, but the alarm is cancelled in every
		// case, so callers who want a retry must schedule it afterwards.
		if (getSavedAccount()) {
			try {
				mqttClient.disconnect();
			} catch (MqttException e) {
				DebugLog.debug(TAG, "disconnect failed, mqtt exception");
			}
		}

		logout();
	}

	/**
	 * ping to lps server to keep alive.
	 * 
	 * @return true if ping successfully, otherwise false.
	 */
	public final boolean loginWithSavedCredentials() {
		boolean result = false;

		DebugLog.debug(TAG, "ping");
		// Nothing is sent to the server: the result is true only when the network is up and the
		// client is connected.
		boolean networkAvailable = NetworkDetector.isNetworkAvailable();
		if (!networkAvailable) { // 网络不可用时直接返回
			DebugLog.debug(TAG, "NetWork is unavailable, so ping do nothing return.");
			return false;
		} else if (getSavedAccount()) {
			try {
				if (!mqttClient.isConnected()) {
					throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
				}
				result = true;
			} catch (MqttException e) {
				if (e.getCause() != null) {
					DebugLog.debug(TAG, "ping failed, mqtt exception " + e.getCause().toString());
				} else {
					DebugLog.debug(TAG, "ping failed, mqtt exception");
				}
				hasSavedAccount();
				result = false;
			}
		} else {
			DebugLog.debug(TAG, "ping failed, mqtt client is not ready");
			// A missing or disconnected client triggers a reconnect attempt, yet this call still
			// returns false.
			getInstance();
		}

		return result;
	}

	@Override
	public final void connectionLost(final Throwable cause) {
		DebugLog.debug(TAG, "Connection lost:" + cause.getMessage());
		// Every lost connection schedules a reconnect alarm, without touching the failure count.
		hasSavedAccount();
	}

	@Override
	public final void messageArrived(final String topic, final MqttMessage message) throws MqttException {
		if (listener != null) {
			// Payload bytes are decoded with the platform default charset.
			String msg = new String(message.getPayload());
			DebugLog.debug(TAG, "msg arrived " + msg + "--isRetained = " + message.isRetained());
			listener.onReceivedMessage(msg, message.isRetained());
		}
		// Under the MQTT standard, publishing an empty retained message to the topic clears the
		// broker's retained copy, so it is not delivered again on the next subscribe.
		if (message.isRetained()) {
			// 清除该retained消息
			MqttMessage msg = new MqttMessage(new byte[0]);
			msg.setQos(0);
			msg.setRetained(true);
			mqttClient.publish(topic, msg);
		}
	}

	/**
	 * Nothing to do here: the only publish is the one that clears a retained message.
	 */
	@Override
	public final void deliveryComplete(final IMqttDeliveryToken token) {
	}
}
