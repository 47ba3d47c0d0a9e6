/*
 * Receives effect commands: filter, bokeh, beauty and selfie tone selections, creating a custom
 * filter, and downloads, each returning a boolean.
 */
package com.sec.android.app.camera.interfaces;

public interface EffectCommandInterface {
    /**
     * Besides the command id, this receives the position of the selected filter.
     */
    boolean onFilterSelect(final CommandId commandId, final int position);

    boolean onBokehEffectItemSelect(final CommandId commandId);

    boolean onBeautyTypeSelect(final CommandId commandId);

    boolean onManualBeautyItemSelect(final CommandId commandId);

    boolean onSelfieToneItemSelect(final CommandId commandId);

    boolean onLaunchCreateMyFilter();

    boolean onCreateMyFilterExtracted();

    boolean onLaunchDownload(final CommandId commandId);
}
