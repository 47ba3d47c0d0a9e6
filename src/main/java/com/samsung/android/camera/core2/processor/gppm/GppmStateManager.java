/*
 * Uses a GppmProvider instance to request a permission and to report the app's lifecycle
 * (foreground, background, forced start and stop, started, stopping, stopped) under the calling
 * context's package name. Each public method except requestPermissionEnabled first asks
 * isGppmDisabled, and then returns false or does nothing without calling the provider further.
 * updateStateTo logs the provider's current state and hands off to a GppmState constant. READY
 * retries the permission request in a loop, and between attempts it blocks on a shared latch until
 * requestPermissionEnabled counts it down or 10 seconds pass. That latch is the only mutable
 * state, and waiters arm it under the class lock.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;

import gppm.GppmProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GppmStateManager {
    private static final CLog.Tag TAG = new CLog.Tag("GppmStateManager");
    /**
     * Fetched once when the class loads, and every call in this class goes through this instance.
     */
    private static final GppmProvider mGppmProvider = GppmProvider.getInstance();
    /**
     * A count of zero means no thread is waiting for permission. waitUntilRequestPermissionEnabled
     * arms a fresh latch of one unless one is armed, and requestPermissionEnabled releases it.
     */
    private static volatile CountDownLatch mWaitForGppmLatch = new CountDownLatch(0);

    /**
     * When GPPM is disabled this returns false without asking the provider; otherwise it returns
     * the provider's answer for this package.
     */
    private static boolean requestPermission(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        if (mGppmProvider.requestPermission(context, context.getPackageName())) {
            PLog.i(TAG, "requestPermission : success to get permission");
            return true;
        } else {
            PLog.i(TAG, "requestPermission : fail to get permission");
            return false;
        }
    }

    /**
     * Like the one-argument form, but it passes resultBundle to requestPermissionWithResult; the
     * two-argument READY loop hands in the same bundle on every attempt.
     */
    private static boolean requestPermission(Context context, Bundle resultBundle) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        if (mGppmProvider.requestPermissionWithResult(context, context.getPackageName(), resultBundle)) {
            PLog.i(TAG, "requestPermission : success to get permission");
            return true;
        } else {
            PLog.i(TAG, "requestPermission : fail to get permission");
            return false;
        }
    }

    /**
     * Blocks the caller for at most 10 seconds and then returns, whether the latch was released,
     * the wait timed out or the thread was interrupted. It reports no outcome because the READY
     * loop asks for permission again in every case.
     */
    private static void waitUntilRequestPermissionEnabled() {
        PLog.i(TAG, "updateState - Waiting for permission from GPPM.");
        // A wait arms a new latch only when none is armed, so concurrent waits share it and a
        // countDown releases the waits that are armed now.
        CountDownLatch latch;
        synchronized (GppmStateManager.class) {
            if (mWaitForGppmLatch.getCount() == 0) {
                mWaitForGppmLatch = new CountDownLatch(1);
            }
            latch = mWaitForGppmLatch;
        }
        try {
            // await returns false only when the 10000 ms pass with the count still at one.
            if (!latch.await(10000L, TimeUnit.MILLISECONDS)) {
                PLog.i(TAG, "updateState - Timed out 10 sec to wait for permission from GPPM.");
            }
        } catch (InterruptedException e) {
            PLog.w(TAG, "updateState - failed");
        }
    }

    /**
     * @return true if GPPM is enable, otherwise false.
     */
    public static boolean isGPPMEnabled(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            PLog.i(TAG, "GPPM is disabled.");
            return false;
        }
        PLog.i(TAG, "GPPM is enabled.");
        return true;
    }

    /**
     * Returns false when GPPM is disabled; otherwise it returns the provider's result.
     */
    public static boolean notifyBackgroundApp(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        PLog.i(TAG, "PPP is background now.");
        return mGppmProvider.notifyBackgroundApp(context, context.getPackageName());
    }

    /**
     * Does nothing when GPPM is disabled, and any result from the provider is not passed back to
     * the caller.
     */
    public static void notifyForceStart(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return;
        }
        PLog.i(TAG, "notifyForceStart");
        mGppmProvider.notifyForceStart(context, context.getPackageName());
    }

    public static void notifyForceStop(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return;
        }
        PLog.i(TAG, "notifyForceStop");
        mGppmProvider.notifyForceStop(context, context.getPackageName());
    }

    public static boolean notifyForegroundApp(Context context) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        PLog.i(TAG, "PPP is foreground now.");
        return mGppmProvider.notifyForegroundApp(context, context.getPackageName());
    }

    /**
     * A count of one means some thread armed the latch in waitUntilRequestPermissionEnabled.
     * countDown drops it to zero and wakes every thread awaiting it, and the next wait arms a new
     * latch. At zero no one waits, and the call is not remembered for a later wait.
     */
    public static void requestPermissionEnabled() {
        if (mWaitForGppmLatch.getCount() == 1) {
            PLog.i(TAG, "requestPermissionEnabled: countDown of WaitForGppmLatch.");
            mWaitForGppmLatch.countDown();
        } else {
            PLog.i(TAG, "requestPermissionEnabled: WaitForGppmLatch is not active.");
        }
    }

    /**
     * getState is queried only for the log line. The returned value is the constant's updateState,
     * for example false from STOPPED when notifyStopped fails.
     */
    public static boolean updateStateTo(Context context, GppmState gppmState) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        PLog.i(TAG, "updateStateTo from " + mGppmProvider.getState(context, context.getPackageName()) + " to " + gppmState + " E");
        boolean result = gppmState.updateState(context);
        PLog.i(TAG, "updateStateTo to " + gppmState + " X : result = " + result);
        return result;
    }

    /**
     * Only READY overrides the Bundle form, so passing STARTED, STOPPING or STOPPED here throws
     * UnsupportedOperationException.
     */
    public static boolean updateStateTo(Context context, GppmState gppmState, Bundle resultBundle) {
        if (mGppmProvider.isGppmDisabled(context)) {
            return false;
        }
        PLog.i(TAG, "updateStateTo from " + mGppmProvider.getState(context, context.getPackageName()) + " to " + gppmState + " E");
        boolean result = gppmState.updateState(context, resultBundle);
        PLog.i(TAG, "updateStateTo to " + gppmState + " X : result = " + result);
        return result;
    }

    /**
     * Each constant maps a target state to provider calls. READY keeps retrying, and every other
     * constant makes exactly one attempt.
     */
    public enum GppmState {
        READY {
            @Override
            boolean updateState(Context context) {
                // Retries until permission is granted and waits up to 10 seconds between attempts.
                // It returns true only after a success, or false once GPPM is disabled.
                while (!requestPermission(context)) {
                    // Checked again after each failed attempt so the loop ends when GPPM gets
                    // disabled while it waits; this is the only way it returns false.
                    if (mGppmProvider.isGppmDisabled(context)) {
                        return false;
                    }
                    waitUntilRequestPermissionEnabled();
                }
                return true;
            }

            @Override
            boolean updateState(Context context, Bundle resultBundle) {
                // Same retry loop as the one-argument form, with the bundle passed to every
                // attempt.
                while (!requestPermission(context, resultBundle)) {
                    if (mGppmProvider.isGppmDisabled(context)) {
                        return false;
                    }
                    waitUntilRequestPermissionEnabled();
                }
                return true;
            }
        },
        STARTED {
            @Override
            boolean updateState(Context context) {
                // A single notification with no retry, and its result becomes updateStateTo's
                // result.
                return mGppmProvider.notifyStarted(context, context.getPackageName());
            }
        },
        STOPPING {
            @Override
            boolean updateState(Context context) {
                return mGppmProvider.notifyStopping(context, context.getPackageName());
            }
        },
        STOPPED {
            @Override
            boolean updateState(Context context) {
                return mGppmProvider.notifyStopped(context, context.getPackageName());
            }
        };

        abstract boolean updateState(Context context);

        /**
         * Default for the constants that take no bundle.
         */
        boolean updateState(Context context, Bundle resultBundle) {
            throw new UnsupportedOperationException("updateState(Context context, Bundle resultBundle) not supported in " + name());
        }
    }
}
