/*
 * When the device has an NFC adapter, registers two Android Beam callbacks on the given activity,
 * which must be a Camera. The message callback returns nothing when the Camera disables direct
 * connect or getMacData fails; otherwise it returns a MIME record carrying getMacData's JSON plus
 * an application record naming the DirectConnect package. After a push completes, the second
 * callback rebuilds the same data and, only if it is non-empty, sets Camera's static check flag,
 * resets the NFC view and starts the DirectConnect service.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Pushes the device's MAC address to DirectConnect over NFC.
 */
public class CameraDirectConnectManager {

    protected static final String TAG = "CameraDirectConnectManager";
    /**
     * Used both as the NDEF record type and as the mimeType value inside the JSON payload.
     */
    private static final String MIME_TYPE_DIRECT_CONNECT = "application/com.sec.android.directconnect";
    /**
     * Action of the service intent sent after a successful push; the package is set on that
     * intent, so only the DirectConnect package receives it.
     */
    private static final String DIRECT_CONNECT_START_O_ACTION = "com.sec.android.directconnect.DIRECTCONNECT_O_START_ACTION";
    private static final String DIRECT_CONNECT_MANAGER_PACKAGENAME = "com.sec.android.directconnect";

    /**
     * Set only when an adapter exists, which is also the only case in which the callbacks that
     * read it are registered.
     */
    private Activity mActivity = null;

    /**
     * Constructor of CameraDirectConnectManager.
     *
     * @param a Activity
     */

    public CameraDirectConnectManager(Activity a) {
        Log.i(TAG, "CameraDirectConnectManager is start");

        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(a);

        // Check is nfcadapter is the available
        if (mNfcAdapter == null) {
            Log.d(TAG, "This device does not support NFC");
        } else {

            // Assigned before the callbacks are registered, because they and getMacData
            // dereference it.
            mActivity = a;
            mNfcAdapter
                    .setNdefPushMessageCallback(
                            new NfcAdapter.CreateNdefMessageCallback() {

                                public NdefMessage createNdefMessage(
                                        NfcEvent event) {

                                    NdefMessage msg = null;

                                    // The activity is cast to Camera here and in the completion
                                    // callback, so another Activity type would throw
                                    // ClassCastException once a beam is attempted.
                                    if (((Camera) mActivity)
                                            .isEnableDirectConnect() == false) {
                                        Log.d(TAG,
                                                "Disable direct connect");
                                    } else {
                                        Log.d(TAG, "Enable direct connect");

                                        // getMacData returns "" when the data cannot be built, and
                                        // then nothing is pushed.
                                        String macData = getMacData(MIME_TYPE_DIRECT_CONNECT);
                                        if (("").equals(macData)) {
                                            Log.e(TAG,
                                                    "Direct connect data is not available");
                                            return null;
                                        }

                                        // MIME-media record with the MIME string as its type, an
                                        // empty id and the JSON text as payload, both encoded with
                                        // the platform default charset.
                                        NdefRecord cdrMimeRecord = new NdefRecord(
                                                NdefRecord.TNF_MIME_MEDIA,
                                                MIME_TYPE_DIRECT_CONNECT
                                                        .getBytes(),
                                                new byte[0],
                                                macData.getBytes());
                                        // The application record after the MIME record makes a
                                        // receiving Android device hand the message to the
                                        // DirectConnect package.
                                        msg = new NdefMessage(
                                                new NdefRecord[] {
                                                        cdrMimeRecord,
                                                        NdefRecord
                                                                .createApplicationRecord(DIRECT_CONNECT_MANAGER_PACKAGENAME) });
                                    }

                                    return msg;
                                }
                            }, mActivity);

            mNfcAdapter
                    .setOnNdefPushCompleteCallback(
                            new NfcAdapter.OnNdefPushCompleteCallback() {
                                public void onNdefPushComplete(NfcEvent event) {

                                    // The data is rebuilt rather than reused from the message
                                    // callback, so an empty result here skips the service start
                                    // even after a message was sent.
                                    String macData = getMacData(MIME_TYPE_DIRECT_CONNECT);
                                    if (("").equals(macData)) {
                                        Log.e(TAG,
                                                "NFC event is not working");
                                    } else {
                                        Log.i(TAG,
                                                "NFC event is working");
                                        Camera.mDirectConnectManagerCheck = true;
                                        ((Camera) mActivity)
                                                .resetNfcConnectView();
                                        Intent startIntent = new Intent(
                                                DIRECT_CONNECT_START_O_ACTION);
                                        startIntent
                                                .setPackage(DIRECT_CONNECT_MANAGER_PACKAGENAME);
                                        mActivity.startService(startIntent);
                                    }
                                }
                            }, mActivity);
        }
    }

    /**
     * Return the Wi-Fi MAC Address, mime-type and WFD status in JSON format.
     *
     * @param mimetype Mime-type String for sending to DirectConnect.
     * @return JSON format String.
     */
    private String getMacData(String mimetype) {
        // Builds a JSON object with mac, mimeType and wfdStatus; any exception on the way leaves
        // the result as the empty string that both callbacks treat as failure.
        JSONObject objMac = new JSONObject();
        String result = "";

        try {
            String aData = null;
            String mData = null;
            WifiManager wifiManager = (WifiManager) mActivity
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // Splits the MAC text into its first two hex digits and the rest, separators included,
            // so only the first octet is altered.
            aData = wifiInfo.getMacAddress().substring(0, 2);
            mData = wifiInfo.getMacAddress().substring(2,
                    wifiInfo.getMacAddress().length());

            // Integer.toHexString drops leading zeros, so a first digit of 0 is padded by hand:
            // "00" becomes 0x00|0x2 = 2, written "02", while "0f" stays "0f". Other first digits
            // need no padding, as with "a4" becoming 0xa4|0x2, written "a6".
            if (aData.substring(0, 1).equals("0")) {
                int bData = Integer.parseInt(aData, 16);
                objMac.put("mac",
                        ("0" + Integer.toHexString(bData | 0x2) + mData)
                                .toLowerCase());
            } else {
                int bData = Integer.parseInt(aData, 16);
                objMac.put("mac",
                        (Integer.toHexString(bData | 0x2) + mData).toLowerCase());
            }
            objMac.put("mimeType", mimetype);
            // Always false, since isWFDisplayEnabled returns a constant.
            objMac.put("wfdStatus", isWFDisplayEnabled());
            result = objMac.toString();

        } catch (Exception e) {
            Log.e(TAG, "Failed to build direct connect data", e);
        }
        return result;
    }

    private boolean isWFDisplayEnabled() {
        boolean flag = false;
        return flag;
    }
}
