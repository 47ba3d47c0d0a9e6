/*
 * Stands in for the firmware's camera filter description (com.samsung.android.camera.filter.SemFilter):
 * a filter is known by its id, name and package and by the two filter values it was created with. A filter library
 * colours as its name says (rule): mono takes the colour out, warm and cool turn the white balance.
 */
package com.samsung.android.camera.filter;

public class SemFilter {
    private final int mFilterId;
    private final String mFilterName;
    private final String mPackageName;
    private final String mValue4001;
    private final String mValue4002;

    public SemFilter(int filterId, String filterName, String packageName, String value4001, String value4002) {
        mFilterId = filterId;
        mFilterName = filterName;
        mPackageName = packageName;
        mValue4001 = value4001;
        mValue4002 = value4002;
    }

    /**
     * The colour rule of a filter by its name (or its library's): {saturation, temperature} in the engine's parameter
     * scale (-100..100); none for another name.
     */
    public static int[] rule(String name) {
        String named = name == null ? "" : name.toLowerCase(java.util.Locale.ROOT);
        return named.contains("mono") ? new int[]{-100, 0} : named.contains("warm") ? new int[]{0, 100}
                : named.contains("cool") ? new int[]{0, -100} : new int[]{0, 0};
    }

    /** The chroma shift of a temperature in the engine's parameter scale: 16 of 255 at 100. */
    public static double chromaShift(int temperature) {
        return temperature * 16 / 100.0;
    }

    int[] rule() {
        return rule(mFilterName + " " + mValue4001);
    }

    @Override
    public String toString() {
        return "SemFilter{" + mFilterId + ", " + mFilterName + ", " + mPackageName + "}";
    }
}
