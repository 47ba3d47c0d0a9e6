/*
 * Broadcasts whether the pin-edge panel is running to lifecycle-bound observers through one shared
 * static LiveData. onPinEdgePanelModeChanged drops repeats of the last state and posts new ones,
 * and each post bumps a version counter. Each registration wraps the caller's observer in a
 * FreshObserver that records the version at registration time. As a result, the value LiveData
 * replays to a new observer is swallowed, and only later changes reach it.
 */
package com.sec.android.app.camera.util.layout;

import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Optional;

public class PinEdgeObserver {

    private static final String TAG = "PinEdgeObserver";

    private static final VersionLiveData<Boolean> mPinEdgeStateObservable = new VersionLiveData<>();
    /**
     * Holds the last state posted. It stays null until the first change, so the first call always
     * posts.
     */
    private static Boolean mIsPinEdgeRunning;

    /**
     * Delegates immediately to the LifecycleOwner overload with the arguments swapped, so
     * registration is not deferred here.
     */
    public static void observePinEdgeModeLater(Observer<Boolean> observer, LifecycleOwner lifecycleOwner) {
        observePinEdgeMode(lifecycleOwner, observer);
    }

    private static LifecycleOwner getLifeCycleOwner(View view){
        LifecycleOwner observerContext;
        // Uses the view's context as the owner. If that cast fails, it uses the base context of
        // the wrapper around it instead.
        try {
            observerContext = (LifecycleOwner) view.getContext();
        } catch (ClassCastException e){
            observerContext = (LifecycleOwner) ((ContextWrapper) view.getContext()).getBaseContext();
        }
        return observerContext;
    }

    public static void observePinEdgeMode(View observer, Observer<Boolean> data) {
        Optional.ofNullable(getLifeCycleOwner(observer))
                .ifPresent(source -> observePinEdgeMode(source, data));
    }

    public static void onPinEdgePanelModeChanged(boolean isRunning) {
        // Repeated values are dropped: posting true and then true again results in one post.
        if (mIsPinEdgeRunning != null && mIsPinEdgeRunning == isRunning) {
            return;
        }
        Log.i(TAG, "onPinEdgePanelModeChanged " + isRunning);
        mIsPinEdgeRunning = isRunning;
        mPinEdgeStateObservable.postValue(isRunning);
    }

    public static void observePinEdgeMode(LifecycleOwner lifecycleOwner, Observer<Boolean> data) {
        // The version snapshot is taken here, at registration. If the version is 3, the replayed
        // stored value sees 3 and is dropped, while the next post raises it to 4 and is forwarded.
        mPinEdgeStateObservable.observe(lifecycleOwner,
                new FreshObserver<>(data, mPinEdgeStateObservable, mPinEdgeStateObservable.getVersion()));
    }

    // Forwards only values posted after the observer was registered.
    public static class FreshObserver<T> implements Observer<T> {

        private final Observer<T> delegate;

        private final VersionLiveData<?> liveData;

        private final int sinceVersion;

        public FreshObserver(Observer<T> delegate, VersionLiveData<?> liveData, int sinceVersion) {
            this.delegate = delegate;
            this.liveData = liveData;
            this.sinceVersion = sinceVersion;
        }

        @Override
        public void onChanged(T t) {
            // The check is strictly greater, because an equal version means nothing has been
            // posted since registration.
            if (liveData.getVersion() > this.sinceVersion) {
                delegate.onChanged(t);
            }
        }
    }

    /**
     * LiveData that counts every setValue and postValue call. Its private constructor means only
     * PinEdgeObserver can create one.
     */
    public static class VersionLiveData<T> extends LiveData<T> {
        private VersionLiveData() {
        }

        private int version;

        public int getVersion() {
            return version;
        }

        @Override
        public void postValue(T value) {
            // The count rises when postValue is called, before the value reaches the main thread.
            // So a post still pending at registration counts as already seen and is not forwarded.
            version++;
            super.postValue(value);
        }

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }
    }
}
