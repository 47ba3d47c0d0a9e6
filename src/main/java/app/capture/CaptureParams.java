/*
 * Holds the settings of one capture request, copied field by field from a CaptureParamsBuilder and
 * exposed through CaptureAction getters. Every field is final except ready, which starts false and
 * is the only value callers can change after construction, through setReady.
 */
package app.capture;

import android.location.Location;

import app.camera.control.CaptureAction;
import app.camera.control.CaptureMode;
import app.camera.control.NightModeType;
import app.camera.control.PostProcessMode;
import app.camera.settings.InputEventType;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

public final class CaptureParams implements CaptureAction {
    public final int count;
    public final CaptureMode captureType;
    public final DynamicShotInfo dynamicShotInfo;
    public final int priority;
    public final InputEventType mode;
    public final boolean mirrored;
    /**
     * This mutable flag is not taken from the builder, so every new instance begins not ready.
     */
    public boolean ready;
    public final int index;
    public final PostProcessMode processingType;
    public final boolean audioEnabled;
    public final boolean burst;
    public final int quality;
    public final boolean silent;
    public final Location location;
    public final int orientation;

    public final boolean highQuality;
    public final boolean hdr;
    public final boolean raw;
    public final NightModeType effectSettings;
    public final long timestamp;

    /**
     * Each builder field is read once here, so later changes to the builder do not reach this
     * object. Object fields such as location and dynamicShotInfo share the builder's references
     * rather than holding copies of those objects.
     */
    public CaptureParams(CaptureParamsBuilder captureParamsBuilder) {
        ready = false;
        this.mode = captureParamsBuilder.mode;
        this.captureType = captureParamsBuilder.captureType;
        this.processingType = captureParamsBuilder.processingType;
        this.count = captureParamsBuilder.count;
        this.index = captureParamsBuilder.index;
        this.dynamicShotInfo = captureParamsBuilder.dynamicShotInfo;
        this.priority = captureParamsBuilder.priority;
        this.highQuality = captureParamsBuilder.highQuality;
        this.mirrored = captureParamsBuilder.mirrored;
        this.audioEnabled = captureParamsBuilder.audioEnabled;
        this.hdr = captureParamsBuilder.hdr;
        this.burst = captureParamsBuilder.burst;
        this.orientation = captureParamsBuilder.orientation;
        this.location = captureParamsBuilder.location;
        this.quality = captureParamsBuilder.quality;
        this.raw = captureParamsBuilder.raw;
        this.silent = captureParamsBuilder.silent;
        this.effectSettings = captureParamsBuilder.effectSettings;
        this.timestamp = captureParamsBuilder.timestamp;
    }

    /**
     * Returns the builder's count as given; no range is checked here, and the same holds for
     * index, priority and quality.
     */
    public final int getCount() {
        return this.count;
    }

    public final CaptureMode getCaptureType() {
        return this.captureType;
    }

    public final DynamicShotInfo getDynamicShotInfo() {
        return this.dynamicShotInfo;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final InputEventType getMode() {
        return this.mode;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final NightModeType getEffectSettings() {
        return this.effectSettings;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final PostProcessMode getProcessingType() {
        return this.processingType;
    }

    public final boolean isHighQuality() {
        return this.highQuality;
    }

    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public final boolean isHdr() {
        return this.hdr;
    }

    public final boolean isBurst() {
        return this.burst;
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public final boolean isRaw() {
        return this.raw;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    /**
     * This is the one setter, and it can set ready back to false as well as to true.
     */
    public final void setReady(boolean ready) {
        this.ready = ready;
    }
}
