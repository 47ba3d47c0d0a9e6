/*
 * Checks that IQuickShareSdk calls survive marshalling. A Stub.Proxy wraps an in-process Agent
 * stub, so each call is written to a Parcel, sent through transact and onTransact, and read back.
 * exchangeData must carry the package name and AIDL revision in both directions.
 * registerTapToShare must reach the agent, run the caller's callback and bring its Bundle back.
 */
package com.samsung.android.sdk.simplesharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IQuickShareSdkTest {

    /** The sharing app's side: tells its AIDL revision and answers tap-to-share through the callback. */
    private static final class Agent extends IQuickShareSdk.Stub {
        /**
         * Holds the ExchangeData as the agent unmarshalled it, so the test can compare it with
         * what was sent.
         */
        ExchangeData received;

        /**
         * Always answers revision 3, so the caller can tell the agent's reply apart from its own
         * request.
         */
        @Override public ExchangeData exchangeData(ExchangeData data) { received = data; return new ExchangeData("agent", 3L); }
        /**
         * Answers inline: it copies the request's listenerKey into a new Bundle, sends that
         * through the callback, and only then returns null.
         */
        @Override public Bundle registerTapToShare(Bundle params, ISimpleSharingCallback callback) throws android.os.RemoteException {
            Bundle event = new Bundle();
            event.putLong("listenerKey", params.getLong("listenerKey"));
            callback.onResponse(event);
            return null;
        }
        /**
         * The other operations are not exercised here and all answer null.
         */
        @Override public Bundle sendTapToShareContent(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle unregisterTapToShare(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle cancelFileTransfer(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle cancelSession(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle checkPrecondition(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle closeSession(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle getIntentForAppUpdate(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle getIntentForFileTransfer(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle getIntentForPrecondition(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle openSession(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle registerMyDeviceListener(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle requestTransfer(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle startDiscovery(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle stopDiscovery(Bundle params, ISimpleSharingCallback callback) { return null; }
        @Override public Bundle unregisterMyDeviceListener(Bundle params, ISimpleSharingCallback callback) { return null; }
    }

    @Test
    public void exchangeAndTapToShareCrossTheBinder() throws Exception {
        Agent agent = new Agent();
        // The proxy marshals every call, as it does for the sharing app in another process.
        IQuickShareSdk service = new IQuickShareSdk.Stub.Proxy(agent);

        // The request carries the camera package and the client's own AIDL revision. The agent's
        // reply carries 3, so each side's value can be checked separately.
        ExchangeData answer = service.exchangeData(new ExchangeData("com.sec.android.app.camera", ExchangeData.AIDL_REVISION));
        assertEquals("com.sec.android.app.camera", agent.received.getPackageName());
        assertEquals(ExchangeData.AIDL_REVISION, agent.received.getAidlRevision());
        assertEquals(3L, answer.getAidlRevision());

        // Gathers what the callback receives. The callback Stub is passed as a binder, so
        // onResponse arrives through its own transaction.
        List<Bundle> responses = new ArrayList<>();
        Bundle request = new Bundle();
        request.putLong("listenerKey", 42L);
        // The agent calls the callback before returning, so by the time registerTapToShare returns
        // null there is exactly one response, holding key 42.
        assertNull(service.registerTapToShare(request, new ISimpleSharingCallback.Stub() {
            @Override
            public void onResponse(Bundle response) {
                responses.add(response);
            }
        }));
        assertEquals(1, responses.size());
        assertEquals(42L, responses.get(0).getLong("listenerKey"));
    }
}
