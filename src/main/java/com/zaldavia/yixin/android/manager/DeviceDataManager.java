/*
 * Receives device and blood-pressure results through the StateCallback methods, parses each JSON
 * payload into entity objects and forwards the outcome to a registered Android Handler as a
 * Message. Each callback except onRequestDone posts at most one message. In it, what identifies
 * the callback, arg1 carries the status code, and obj holds the parsed data, or null when the
 * status is nonzero. The entity classes serve as plain holders, so their field names do not match
 * the values stored in them. If no handler is set when results arrive, the messages are dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.entity.ImageRecord;
import com.zaldavia.yixin.android.entity.OrganizationInfo;
import com.zaldavia.yixin.android.dispatch.listener.StateCallback;
import com.zaldavia.yixin.android.network.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDataManager implements StateCallback {
    private static DeviceDataManager instance;
    private static final String TAG = DeviceDataManager.class.getSimpleName();
    /**
     * Holds the handler weakly, so a handler owned by a destroyed screen can be collected; after
     * that, notifyHandler drops messages silently.
     */
    private WeakReference handlerRef;

    /**
     * Lazily creates the single instance under the class lock; every caller gets the same object.
     */
    public static synchronized DeviceDataManager getInstance() {
        DeviceDataManager deviceDataManager;
        synchronized (DeviceDataManager.class) {
            if (instance == null) {
                instance = new DeviceDataManager();
            }
            deviceDataManager = instance;
        }
        return deviceDataManager;
    }

    /**
     * Replaces any previous handler; only the latest one receives messages.
     */
    public final synchronized void setHandler(Handler handler) {
        this.handlerRef = new WeakReference(handler);
    }

    /**
     * Builds a fresh Message and sends it only while a handler is still referenced; with none set,
     * or one already collected, the result is lost, not queued.
     */
    private void notifyHandler(int what, int arg1, Object obj) {
        if (this.handlerRef != null && this.handlerRef.get() != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            if (obj != null) {
                message.obj = obj;
            }
            ((Handler) this.handlerRef.get()).sendMessage(message);
        }
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onRequestDone(HttpRequest httprequest) {
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onBloodPressureList(int i, HashMap hashmap) {
        if (i == 0) {
            // A parse failure stops the loop at the bad entry, yet the list built so far is still
            // posted with the zero status. For three readings where the second lacks "pulse", the
            // message carries one record.
            String str = (String) hashmap.get("result");
            List arrayList = new ArrayList();
            try {
                JSONArray jsonarray = new JSONArray(str);
                for (int readingIndex = 0; readingIndex < jsonarray.length(); readingIndex++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(readingIndex);
                    String sys = jsonobject.getString("SBP");
                    String dia = jsonobject.getString("DBP");
                    String pul = jsonobject.getString("pulse");
                    String time = jsonobject.getString("time");
                    ImageRecord imageRecord = new ImageRecord();
                    // Holder mapping that readers of message 80001 depend on: title gets SBP, url
                    // DBP, thumbnail pulse and description time.
                    imageRecord.title = sys;
                    imageRecord.url = dia;
                    imageRecord.thumbnail = pul;
                    imageRecord.description = time;
                    arrayList.add(imageRecord);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            notifyHandler(80001, i, arrayList);
            return;
        }
        notifyHandler(80001, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onBloodPressureError(int i) {
        // Error callbacks carry only the code in arg1, with no obj.
        notifyHandler(80003, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onDeviceList(int i, HashMap hashmap) {
        if (i == 0) {
            String str = (String) hashmap.get("result");
            List arrayList = new ArrayList();
            try {
                // As in onBloodPressureList, a bad entry ends parsing and the partial list is
                // still posted under 80008.
                JSONArray jsonarray = new JSONArray(str);
                for (int deviceIndex = 0; deviceIndex < jsonarray.length(); deviceIndex++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(deviceIndex);
                    String id = jsonobject.getString("id");
                    String name = jsonobject.getString("device_name");
                    String type = jsonobject.getString("device_type");
                    String protocoltype = jsonobject.getString("protocol_type");
                    String sn = jsonobject.getString("device_sn");
                    String vendorName = jsonobject.getString("vendor_name");
                    OrganizationInfo organizationInfo = new OrganizationInfo();
                    // Holder mapping: name holds id, code device_name, address device_type, remark
                    // protocol_type, email device_sn and phone vendor_name.
                    organizationInfo.name = id;
                    organizationInfo.code = name;
                    organizationInfo.address = type;
                    organizationInfo.remark = protocoltype;
                    organizationInfo.email = sn;
                    organizationInfo.phone = vendorName;
                    arrayList.add(organizationInfo);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            notifyHandler(80008, i, arrayList);
            return;
        }
        notifyHandler(80008, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onDeviceError(int i) {
        notifyHandler(80006, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onDeviceGroupList(int i, HashMap hashmap) {
        if (i == 0) {
            String str = (String) hashmap.get("result");
            ArrayList arrayList = new ArrayList();
            try {
                JSONArray jsonarray = new JSONArray(str);
                for (int groupIndex = 0; groupIndex < jsonarray.length(); groupIndex++) {
                    // Each group object must carry its devices in "ds" as an array, and the
                    // devices of all groups are flattened into one list with no group boundary.
                    // This catch takes any Exception, so a "ds" that is not an array (a
                    // ClassCastException) also ends parsing and keeps the partial list.
                    JSONArray jsonarray2 = (JSONArray) jsonarray.getJSONObject(groupIndex).get("ds");
                    for (int deviceIndex = 0; deviceIndex < jsonarray2.length(); deviceIndex++) {
                        JSONObject jsonobject = jsonarray2.getJSONObject(deviceIndex);
                        String id = jsonobject.getString("id");
                        String name = jsonobject.getString("device_name");
                        String type = jsonobject.getString("device_type");
                        String protocoltype = jsonobject.getString("protocol_type");
                        String vendorName = jsonobject.getString("vendor_name");
                        // device_sn is not read here, so email stays unset, unlike the items from
                        // onDeviceList.
                        OrganizationInfo organizationInfo = new OrganizationInfo();
                        organizationInfo.name = id;
                        organizationInfo.code = name;
                        organizationInfo.address = type;
                        organizationInfo.remark = protocoltype;
                        organizationInfo.phone = vendorName;
                        arrayList.add(organizationInfo);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            notifyHandler(80005, i, arrayList);
            return;
        }
        notifyHandler(80005, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onDeviceGroupError(int i) {
        notifyHandler(80007, i, (Object) null);
    }

    @Override // com.zaldavia.yixin.android.dispatch.listener.StateCallback
    public final void onBloodPressureRecord(int i, HashMap hashmap) {
        if (i == 0) {
            String str = (String) hashmap.get("result");
            ImageRecord imageRecord = new ImageRecord();
            try {
                JSONObject jsonobject = new JSONObject(str);
                // Mapping: path gets serialNumber, title sys, url dia, thumbnail pul and
                // description datetime. The record exists before parsing, so on a failure a partly
                // filled record is still posted.
                imageRecord.path = jsonobject.getString("serialNumber");
                imageRecord.title = jsonobject.getString("sys");
                imageRecord.url = jsonobject.getString("dia");
                imageRecord.thumbnail = jsonobject.getString("pul");
                imageRecord.description = jsonobject.getString("datetime");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            notifyHandler(80002, i, imageRecord);
            return;
        }
        notifyHandler(80002, i, (Object) null);
    }
}
