/*
 * Creates two SemDvfsManager instances from the given Context, named SMART_VIEW_NORMAL and
 * SMART_VIEW_SECURE, and sets a hint on each one that is not null. The static helpers below are
 * what this package's Consumer classes call, so a manager that may be null can be passed through
 * Optional.ifPresent and is simply skipped when absent.
 */
package app.dvfs;

import android.content.Context;

import com.samsung.android.os.SemDvfsManager;

import java.util.Optional;

public final class DvfsHelper {
    public static final String TAG = com.bumptech.glide.c_2.v("DvfsManager");
    public String label;
    public final SemDvfsManager normalManager;
    public final SemDvfsManager secureManager;


    public DvfsHelper(final Context activityBinding) {
        super();
        this.normalManager = SemDvfsManager.createInstance(activityBinding, "SMART_VIEW_NORMAL");
        this.secureManager = SemDvfsManager.createInstance(activityBinding, "SMART_VIEW_SECURE");
        // The normal manager gets hint 1200 and the secure one 1201; Optional.ofNullable means a
        // null manager gets no hint instead of being dereferenced.
        Optional.ofNullable(this.normalManager).ifPresent(new NormalHintConsumer());
        Optional.ofNullable(this.secureManager).ifPresent(new SecureHintConsumer());
        this.label = "";
    }

    public static void acquire(SemDvfsManager manager) {
        manager.acquire();
    }

    public static void release(SemDvfsManager manager) {
        manager.release();
    }

    public static void applySecureHint(SemDvfsManager manager) {
        manager.setHint(1201);
    }

    public static void releaseSecure(SemDvfsManager manager) {
        manager.release();
    }

    public static void applyNormalHint(SemDvfsManager manager) {
        manager.setHint(1200);
    }

    public static void releaseNormal(SemDvfsManager manager) {
        manager.release();
    }
}
