/*
 * Holds the five zoom property values read by the zoom manager and creates them through a builder
 * whose setters return the builder for chaining. The builder starts from defaults, so callers set
 * only what differs. The lens data holder has no default, and build throws without it. The fields
 * are final, but the support UI set and the lens holder are stored as the same references the
 * caller passed, so later changes to those objects show through.
 */
package com.sec.android.app.camera.shootingmode.common.zoom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.interfaces.ZoomManager;

import java.util.EnumSet;

public class ZoomPropertyData implements ZoomManager.ZoomProperty {
    private final ZoomManager.ZoomCategory mZoomCategory;
    private final EnumSet<ZoomManager.ZoomSupportUi> mSupportUiSet;
    private final ZoomManager.ZoomPositionType mZoomPositionType;
    private final ZoomManager.ZoomLensDataHolder mZoomLensDataHolder;
    private final ZoomManager.ZoomAvailabilityChecker mZoomAvailabilityChecker;

    private ZoomPropertyData(@NonNull ZoomManager.ZoomCategory zoomCategory,
                             @NonNull EnumSet<ZoomManager.ZoomSupportUi> supportUiSet,
                             @NonNull ZoomManager.ZoomPositionType zoomPositionType,
                             @NonNull ZoomManager.ZoomLensDataHolder zoomLensDataHolder,
                             @NonNull ZoomManager.ZoomAvailabilityChecker zoomAvailabilityChecker) {
        mZoomCategory = zoomCategory;
        mSupportUiSet = supportUiSet;
        mZoomPositionType = zoomPositionType;
        mZoomLensDataHolder = zoomLensDataHolder;
        mZoomAvailabilityChecker = zoomAvailabilityChecker;
    }

    @NonNull
    @Override
    public EnumSet<ZoomManager.ZoomSupportUi> getSupportUiSet() {
        return mSupportUiSet;
    }

    @NonNull
    @Override
    public ZoomManager.ZoomAvailabilityChecker getZoomAvailabilityChecker() {
        return mZoomAvailabilityChecker;
    }

    @NonNull
    @Override
    public ZoomManager.ZoomCategory getZoomCategory() {
        return mZoomCategory;
    }

    @NonNull
    @Override
    public ZoomManager.ZoomLensDataHolder getZoomLensDataHolder() {
        return mZoomLensDataHolder;
    }

    @NonNull
    @Override
    public ZoomManager.ZoomPositionType getZoomPositionType() {
        return mZoomPositionType;
    }

    public static class Builder {
        /**
         * Defaults used when a setter is not called: NOT_SUPPORT category, an empty UI set, NORMAL
         * position and an always-available checker.
         */
        private ZoomManager.ZoomCategory mZoomCategory = ZoomManager.ZoomCategory.NOT_SUPPORT;
        private EnumSet<ZoomManager.ZoomSupportUi> mSupportUiSet = EnumSet.noneOf(ZoomManager.ZoomSupportUi.class);
        private ZoomManager.ZoomPositionType mZoomPositionType = ZoomManager.ZoomPositionType.NORMAL;
        /**
         * The method reference implements the checker's single method, so the default always
         * reports zoom as available.
         */
        private ZoomManager.ZoomAvailabilityChecker mZoomAvailabilityChecker = Builder::alwaysAvailable;
        /**
         * Null marks lens data as not set, and build rejects it.
         */
        private ZoomManager.ZoomLensDataHolder mZoomLensDataHolder = null;

        private static boolean alwaysAvailable() {
            return true; }

        /**
         * Private, so instances come only from createBuilder.
         */
        private Builder() {
        }

        public static Builder createBuilder() {
            return new Builder();
        }

        /**
         * The builder can be built more than once, and each build shares the current set and
         * holder references. ShootingModeZoomController swaps the holder and category between
         * builds of one builder.
         */
        public ZoomManager.ZoomProperty build() {
            if (mZoomLensDataHolder == null) {
                throw new IllegalArgumentException("initial lens data is required");
            }
            return new ZoomPropertyData(mZoomCategory,
                    mSupportUiSet,
                    mZoomPositionType,
                    mZoomLensDataHolder,
                    mZoomAvailabilityChecker);
        }

        public Builder setZoomAvailabilityChecker(@NonNull ZoomManager.ZoomAvailabilityChecker zoomAvailabilityChecker) {
            mZoomAvailabilityChecker = zoomAvailabilityChecker;
            return this;
        }

        public Builder setZoomCategory(@NonNull ZoomManager.ZoomCategory zoomCategory) {
            mZoomCategory = zoomCategory;
            return this;
        }

        /**
         * Null is accepted here, but build then throws IllegalArgumentException.
         */
        public Builder setZoomLensDataHolder(@Nullable ZoomManager.ZoomLensDataHolder zoomLensDataHolder) {
            mZoomLensDataHolder = zoomLensDataHolder;
            return this;
        }

        public Builder setZoomPositionType(@NonNull ZoomManager.ZoomPositionType zoomPositionType) {
            mZoomPositionType = zoomPositionType;
            return this;
        }

        public Builder setZoomSupportUiSet(@NonNull EnumSet<ZoomManager.ZoomSupportUi> supportUiSet) {
            // The set is stored without copying, so every property built from this builder shares
            // it.
            mSupportUiSet = supportUiSet;
            return this;
        }
    }
}
