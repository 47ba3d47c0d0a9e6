/*
 * Connects the camera to a fixed external service component and passes it file locations.
 * bindService starts the binding, the connection callbacks set or clear the shared Messenger, and
 * each sendMessage overload wraps a path or Uri in a Bundle and sends it through that Messenger.
 * unbindService ends the binding. Sends only reach the service after the connection callback has
 * run.
 */
package com.sec.android.app.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.interfaces.CameraContext;

public class BokehBGService {
    /**
     * Message.what codes that tell the service whether the Bundle holds a file path or a Uri
     * string.
     */
    private static final int SEND_PATH_MESSAGE_CODE = 1000;
    private static final int SEND_URI_MESSAGE_CODE = 1100;
    private static final String TAG = "BokehBGService";

    private CameraContext mCameraContext = null;
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected; it stays null until the
     * first connection arrives.
     */
    private Messenger mServiceMessage = null;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SemLog.secD(TAG, "onServiceConnected");
            mServiceMessage = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name){
            SemLog.secD(TAG, "onServiceDisconnected");
            mServiceMessage = null;
        }
    };

    public BokehBGService(CameraContext activityContext) {
        SemLog.secD(TAG, "BokehBGService created");
        mCameraContext = activityContext;
    }

    public void bindService() {
        SemLog.secD(TAG, "bindService");
        Intent intent = new Intent();
        intent.setAction("com.sec.android.app.action.BOKEH_SERVICE");
        intent.setComponent(new ComponentName("com.sec.android.app.camerabokehservice", "com.sec.android.app.camerabokehservice.CameraBokehService"));

        // BIND_AUTO_CREATE starts the service if it is not running, and the Messenger is delivered
        // later through mConnection.
        mCameraContext.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void sendMessage(String filePath) {
        SemLog.secD(TAG, "sendMessage :" + filePath);
        Message msg = Message.obtain();
        msg.what = SEND_PATH_MESSAGE_CODE;

        Bundle bundle = new Bundle();
        bundle.putString("msgPath", filePath);
        msg.setData(bundle);

        // Before connection mServiceMessage is null, and the resulting exception, like a
        // RemoteException from a dead service, is only logged, so the message is dropped.
        try {
            mServiceMessage.send(msg);
        } catch (Exception e) {
            Log.e(TAG,"send message failed: " + e.getMessage());
        }
    }

    public void sendMessage(Uri fileUri) {
        SemLog.secD(TAG, "sendMessage :" + fileUri);
        Message msg = Message.obtain();
        msg.what = SEND_URI_MESSAGE_CODE;

        Bundle bundle = new Bundle();
        // The Uri goes as text, so a null Uri is sent as the string "null".
        bundle.putString("msgUri", String.valueOf(fileUri));
        msg.setData(bundle);

        try {
            mServiceMessage.send(msg);
        } catch (Exception e) {
            Log.e(TAG,"send message failed: " + e.getMessage());
        }
    }

    public void unbindService() {
        SemLog.secD(TAG, "unbindService");
        // Unbinding a connection that was never bound throws IllegalArgumentException, which is
        // caught and logged here.
        try {
            mCameraContext.getContext().unbindService(mConnection);
        } catch (Exception e) {
            Log.e(TAG,"unbindService failed: " + e.getMessage());
        }
    }
}
