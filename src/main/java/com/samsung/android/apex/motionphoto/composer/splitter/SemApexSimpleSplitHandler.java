/*
 * Handles split requests on the Looper it is given, choosing the work by msg.what. Code 1 reads a
 * client id and output path and hands them to SemApexSplitManager's path queue. Code 2 parses a
 * string array from the data Bundle into SemApexStoreData items while holding a lock. Code 3 reads
 * the cancel fields. Any other code only produces log output.
 */
package com.samsung.android.apex.motionphoto.composer.splitter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.apex.motionphoto.model.SemApexStoreData;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SemApexSimpleSplitHandler extends Handler {
    private static final String TAG = SemApexSimpleSplitHandler.class.getSimpleName();
    private Context context;
    /**
     * Held only while case 2 builds its item list.
     */
    private Lock mLock = new ReentrantLock();

    public SemApexSimpleSplitHandler(Context context, Looper looper){
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, "handleMessage++");
        switch(msg.what) {
            case 1:
                Log.d(TAG, "queue id");
                Bundle bundle = msg.getData();
                // getLong returns 0 when "id" is absent, but the path check below decides whether
                // anything is queued.
                long id = bundle.getLong("id");
                String path = bundle.getString("path");
                Log.d(TAG, String.format("id=%d, path=%s", id, path));
                if(path!=null){
                    Log.d(TAG, "id from client : " + id);
                    // The path is queued with its id so that startSplit can later match it to the
                    // store-data item that has the same id.
                    SemApexSplitManager.queueFilePath(id, path);
                }
                break;
            case 2:
                Log.d(TAG, "do split");
                Bundle bundle2 = msg.getData();
                // The token is stored as an int, widened to long here, and is 0 when missing.
                long token = bundle2.getInt("token");
                String temp = bundle2.getString("temp");
                String[] stored = bundle2.getStringArray("data");
                if(stored != null){
                    mLock.lock();
                    try {
                        Log.d(TAG, "token: " + token);
                        Log.d(TAG, "temp: " + temp);
                        LinkedList<SemApexStoreData> handler = new LinkedList<SemApexStoreData>();
                        // Each string becomes one SemApexStoreData, appended in array order.
                        for (String s: stored) {
                            SemApexStoreData d = new SemApexStoreData(s);
                            Log.d(TAG, "item: " + d.toString());
                            handler.addLast(d);
                        }
                    } finally {
                        mLock.unlock();
                    }
                }
                break;
            case 3:
                Bundle bundle3 = msg.getData();
                String path3 = (String) bundle3.get("temp");
                long[] canceled3 = (long[]) bundle3.get("canceled");
                break;
            default:
                break;
        }

        Log.d(TAG, "handleMessage--");
    }
}
