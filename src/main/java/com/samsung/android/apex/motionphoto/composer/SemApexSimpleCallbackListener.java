/*
 * Forwards each recorder and recording callback to a Handler as a Message, so that the handler's
 * thread does the work rather than the caller. The message's what code identifies the event, and
 * its fields are copied into the message's data Bundle under shared keys such as "id", "token" and
 * "temp". The class keeps only the target handler and an id counter. onRequestId is the only
 * method that returns a value: it returns the new id and also posts it to the handler.
 * onRecordingComplete unpacks each stored entry into its own numbered nested Bundle so the
 * receiver can rebuild the items in order.
 */
package com.samsung.android.apex.motionphoto.composer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.apex.motionphoto.SemApexCallbackListener;
import com.samsung.android.apex.motionphoto.model.SemApexStoreData;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SemApexSimpleCallbackListener extends SemApexCallbackListener {
    private static final String TAG = SemApexSimpleCallbackListener.class.getSimpleName();
    private Handler mHandler;
    /**
     * Seeded by the constructor and advanced with incrementAndGet, so the first id handed out is
     * initId + 1 (for example, initId 100 gives 101 first).
     */
    private AtomicLong mAtomicId;

    public SemApexSimpleCallbackListener(Handler handler, long initId){
        mAtomicId = new AtomicLong(initId);
        mHandler=handler;
    }

    @Override
    public void onApexServerDead(String cameraId, int sequence) {
        // arg1 carries a fixed code for this event, and the sequence travels under the same
        // "token" key used by the other events.
        Message m = mHandler.obtainMessage(6);
        m.arg1 = -9984;
        // Message.getData creates an empty Bundle on first use, so the puts below go into the
        // message that is sent.
        Bundle bundle = m.getData();
        bundle.putInt("token", sequence);
        bundle.putString("id",cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecoderStopped(String cameraId) {
        Message m = mHandler.obtainMessage(11);
        m.arg1 = 10009;
        Bundle bundle = m.getData();
        bundle.putString("id", cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecorderConnected(String cameraId, int sequence, Object CRM) {
        Message m = mHandler.obtainMessage(8);
        m.arg1 = 10006;
        // The CRM object travels in obj rather than in the Bundle, because an arbitrary object
        // cannot be put into a Bundle.
        m.obj = CRM;
        Bundle bundle = m.getData();
        bundle.putString("id",cameraId);
        bundle.putInt("token",sequence);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecorderDisconnected(String cameraId) {
        Message m = mHandler.obtainMessage(9);
        m.arg1 = 10007;
        Bundle bundle = m.getData();
        bundle.putString("id", cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecorderReleased(String cameraId, int sequence) {
        // No arg1 is set here, so it stays at the value obtainMessage gives it.
        Message m = mHandler.obtainMessage(7);
        Bundle bundle = m.getData();
        bundle.putInt("token", sequence);
        bundle.putString("id",cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecorderStrated(String cameraId) {
        Message m = mHandler.obtainMessage(10);
        m.arg1 = 10008;
        Bundle bundle = m.getData();
        bundle.putString("id", cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public void onRecordingCancel(HashMap map) {
        Log.d(TAG, "onRecordingCancel: " + map.toString());

        // The map values are cast directly, so a value of the wrong type throws ClassCastException
        // in the caller before any message is sent.
        String temp = (String)map.get("temp");
        long [] canceled = (long [])map.get("canceled");

        Message m = mHandler.obtainMessage(3);
        Bundle bundle = m.getData();
        bundle.putString("temp",temp);
        bundle.putLongArray("canceled", canceled);

        mHandler.sendMessage(m);
    }

    @Override
    public void onRecordingComplete(HashMap map) {
        Log.d(TAG, "onRecordingComplete: " + map.toString());

        // Unboxing throws NullPointerException if "token" is absent, and a missing "stored" array
        // fails at stored.length below.
        int token = (Integer)map.get("token");
        String temp = (String)map.get("temp");
        HashMap[] stored = (HashMap[])map.get("stored");
        String camId = (String)map.get("cam-id");

        Message m = mHandler.obtainMessage(2);
        Bundle bundle = m.getData();
        bundle.putInt("token", token);
        bundle.putString("temp",temp);
        // "size" tells the receiver how many "data-i" bundles to read: three stored maps are
        // written as data-0, data-1 and data-2.
        bundle.putInt("size",stored.length);

        Log.d(TAG, "size: " + stored.length );
        for(int i = 0; i < stored.length; i++) {
            Log.d(TAG, "data: " + stored[i].toString());
            SemApexStoreData data = SemApexStoreData.createFrom(stored[i]);
            bundle.putBundle("data-"+i, data.toBundle());
        }
        bundle.putString("cam-id",camId);

        mHandler.sendMessage(m);
    }

    @Override
    public void onRecordingProxyDead(String cameraId, int sequence) {
        Message m = mHandler.obtainMessage(5);
        m.arg1 = -9998;
        Bundle bundle = m.getData();
        bundle.putInt("token", sequence);
        bundle.putString("id", cameraId);
        mHandler.sendMessage(m);
    }

    @Override
    public long onRequestId() {
        // The atomic increment gives concurrent callers distinct ids, and the same id is returned
        // and posted.
        long id = mAtomicId.incrementAndGet();

        Message m = mHandler.obtainMessage(4);
        Bundle bundle = m.getData();
        bundle.putLong("id", id);
        mHandler.sendMessage(m);

        return id;
    }

    @Override
    public void onStoreData(Bundle bundle) {
        Log.d(TAG, "onStoreData: " + bundle.toString());

        Message m = mHandler.obtainMessage(1);
        // The caller's bundle becomes the message data as it is, so the handler sees the same keys
        // the caller set.
        m.setData(bundle);

        mHandler.sendMessage(m);
    }
}
