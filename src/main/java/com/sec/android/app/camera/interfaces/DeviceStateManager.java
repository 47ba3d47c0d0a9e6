/*
 * Declares a device-state service. Callers register listeners for the physical fold posture,
 * reported as a FoldState, and for the logical state id. They can also request a logical state by
 * id, cancel that request, or clear. FoldState turns an integer id back into its posture through a
 * lookup map built once from the enum values.
 */
package com.sec.android.app.camera.interfaces;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface DeviceStateManager {
    int REQUEST_CLOSE = 0;
    int REQUEST_DUAL_PREVIEW = 4;
    int REQUEST_REAR_SELFIE_CLOSE = 5;
    int REQUEST_REAR_SELFIE = 6;
    int REQUEST_QUICK_SHOT_TENT = 7;

    void registerDeviceStateListener(DeviceStateListener listener);
    void unregisterDeviceStateListener(DeviceStateListener listener);
    void registerLogicalStateListener(LogicalStateListener listener);
    void unregisterLogicalStateListener(LogicalStateListener listener);
    int getLogicalStateId();

    void requestState(int id);
    void cancelRequest();
    void clear();

    interface DeviceStateListener {
        void onBaseStateChanged(FoldState state);
    }

    interface LogicalStateListener {
        void onStateChanged(int requestedStateId);
    }

    enum FoldState {
        CLOSE(0),
        TENT(1),
        HALF_FOLD(2),
        OPEN(3),
        DUAL_PREVIEW(4),
        REAR_SELFIE(5);

        private final int mId;
        /**
         * Built from values() with toMap, which throws on a duplicate key, so every constant must
         * keep a distinct id; the resulting map is read-only.
         */
        private static final Map<Integer, FoldState> mIdMap = Collections.unmodifiableMap(Stream.of(FoldState.values())
                .collect(Collectors.toMap(FoldState::getId, Function.identity())));

        /**
         * Reverse of getId: getFoldState(2) returns HALF_FOLD, while an id with no constant, such
         * as 6, throws IllegalArgumentException rather than returning null.
         */
        public static FoldState getFoldState(int id) {
            FoldState value = mIdMap.get(id);
            if (value == null) {
                throw new IllegalArgumentException("getFoldState : argument is invalid - " + id);
            }
            return value;
        }

        FoldState(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }
}
