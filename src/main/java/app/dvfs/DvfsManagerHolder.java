/*
 * Creates two Samsung DVFS manager instances, one for each smart view mode string, and at
 * construction applies a hint to each one that was created. The normal manager gets setBoostHint
 * and the secure manager gets setSustainHint, both through small Consumer classes. Each static
 * helper forwards a single call to the manager it is given. The three release variants all call
 * release, whatever their names say.
 */
package app.dvfs;

import android.content.Context;

import com.samsung.android.os.SemDvfsManager;

import java.util.Optional;

import logging.Localizer;

/**
 * Holds the Samsung DVFS managers for the normal and the secure smart view modes.
 */
public final class DvfsManagerHolder {
    public final SemDvfsManager normalManager;
    public final SemDvfsManager secureManager;
    public String mode;
    public static final String TAG = Localizer.makeTag("DvfsManager");

    public DvfsManagerHolder(Context context) {
        this.normalManager = SemDvfsManager.createInstance(context, "SMART_VIEW_NORMAL");
        this.secureManager = SemDvfsManager.createInstance(context, "SMART_VIEW_SECURE");
        // Optional skips the hint when createInstance returned null, so a manager that could not
        // be created does not throw here.
        Optional.ofNullable(this.normalManager).ifPresent(new BoostHintConsumer());
        Optional.ofNullable(this.secureManager).ifPresent(new SustainHintConsumer());
        // The mode starts as an empty string; nothing in this class reads or changes it.
        this.mode = "";
    }

    public static void acquire(SemDvfsManager manager) {
        manager.acquire();
    }

    public static void release(SemDvfsManager manager) {
        manager.release();
    }

    public static void setSustainHint(SemDvfsManager manager) {
        manager.setHint(1201);
    }

    public static void releaseAfterSustain(SemDvfsManager manager) {
        manager.release();
    }

    public static void setBoostHint(SemDvfsManager manager) {
        manager.setHint(1200);
    }

    public static void releaseAfterBoost(SemDvfsManager manager) {
        manager.release();
    }
}
