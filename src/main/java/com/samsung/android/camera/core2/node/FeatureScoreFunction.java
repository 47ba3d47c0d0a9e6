package com.samsung.android.camera.core2.node;

import java.util.function.Function;

/**
 * Feature Score Mapper
 * Maps a string row or a feature version to its value.
 */
public final class FeatureScoreFunction implements Function {
    public final int type;

    public FeatureScoreFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object param) {
        Object value;
        switch (type) {
            case 0:
                String[] contents = (String[]) param;
                // Field 7 is parsed and divided by 100, so "85" gives 0.85. A non-numeric field
                // throws NumberFormatException.
                value = Float.parseFloat(contents[7]) / 100F;
                break;
            default:
                value = ((NodeFeature.NodeFeatureVersion) param).getVersion();
                break;

        }
        return value;
    }
}
