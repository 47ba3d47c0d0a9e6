/*
 * Connection-backed executor for the LexRank service: getServiceIntent supplies the intent to bind
 * with, while onConnected and onDisconnected set and clear the service proxy that the lexrank
 * runnables fetch through getService. The constructor passes 1, 1, 60 seconds and an unbounded
 * LinkedBlockingDeque to the base executor.
 */
package com.samsung.android.sdk.scs.ai.lexrank;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import o3.a_2;

public class LexRankServiceExecutor extends ServiceExecutor {
    private static final String TAG = "LexRankServiceExecutor";
    private a_2 mLexRankService;

    /**
     * When the remote process dies, unlinks itself from the binder of the proxy held at that
     * moment; the proxy reference is left for onDisconnected to clear.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            a_2 service = mLexRankService;
            if (service != null) {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
            }
        }
    };

    public LexRankServiceExecutor(Context context) {
        super(context,
                1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>());
    }

    /**
     * Returns null before the first onConnected and after onDisconnected.
     */
    public a_2 getService() {
        return mLexRankService;
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        Log.i(TAG, "onServiceConnected");
        mLexRankService = a_2.a_3.a(iBinder);
        try {
            // If linking fails the error is only logged, and the proxy stays in use with no death
            // recipient.
            mLexRankService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        Log.i(TAG, "onDisconnected");
        mLexRankService = null;
    }

    @Override
    public Intent getServiceIntent() {
        // Setting the package makes the intent explicit, limiting it to that one app.
        Intent intent = new Intent("android.sbrowserintelligenceservice.lexrank.LexRankService");
        intent.setPackage("com.samsung.android.sbrowserintelligenceservice");
        return intent;
    }
}
