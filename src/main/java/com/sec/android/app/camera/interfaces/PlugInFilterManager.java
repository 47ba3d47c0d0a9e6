/*
 * Contract for loading and clearing plug-in filters. Filters are kept apart as the FILTER and
 * MY_FILTER types, each with its own settings key, load state and saved item order.
 */
package com.sec.android.app.camera.interfaces;

import java.util.ArrayList;

public interface PlugInFilterManager {
    enum Type { FILTER, MY_FILTER }
    enum FilterPreviewType { NONE, FILTER, MY_FILTER }

    void clear();

    int getCurrentFilterTab();

    int getEffectProcessorMode();

    FilterPreviewType getFilterPreviewType();

    CameraSettingsBase.Key getFilterSettingKey(Type type);

    boolean isFilterLoaded(Type type);

    void loadPlugInFilters();

    void saveOrder(Type type, ArrayList<Integer> dstList, ArrayList<Integer> dstIndexList);
}
