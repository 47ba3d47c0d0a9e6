/*
 * Builds one processor per requested filter mode, all sharing the given SemFilterManager, with
 * BASIC and USER_GENERATED mapped to a single shared instance.
 */
package com.samsung.android.camera.core2.node.filter.processor;

import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.filter.SemFilterManager;

import java.util.EnumMap;
import java.util.List;

public class FilterProcessorFactory {
    /**
     * Modes absent from the input list or hitting the default branch get no entry, so lookups for
     * them return null.
     */
    public final EnumMap<FilterMode, FilterProcessor> processorMap = new EnumMap<>(FilterMode.class);

    public FilterProcessorFactory(SemFilterManager semFilterManager, List<FilterMode> modeList) {
        for(FilterMode element : modeList) {
            // Skips duplicates in modeList so existing processors are never replaced;
            // USER_GENERATED after BASIC is skipped here.
            if(processorMap.containsKey(element)) {
                continue;
            }
            switch(element) {
                case FOOD:
                    processorMap.put(FilterMode.FOOD, new FoodBlurProcessor(semFilterManager));
                    break;
                case COLOR_TUNE:
                    processorMap.put(FilterMode.COLOR_TUNE, new ColorTuneProcessor(semFilterManager));
                    break;
                case BASIC:
                case USER_GENERATED:
                    // For [BASIC, USER_GENERATED], one object ends up under both keys.
                    FilterProcessor filterProcessor = new FilterProcessor(semFilterManager);
                    processorMap.put(FilterMode.BASIC, filterProcessor);
                    processorMap.put(FilterMode.USER_GENERATED, filterProcessor);
                    break;
                default:
                    break;
            }
        }
    }
}
