/*
 * Builds zoom-animation curves from text tables and returns the slice that covers a requested zoom
 * move, with ratios given as zoom times 1000. The constructor parses each table into an ascending
 * list and a descending list, both kept in one map. getZoomCurveDataList returns a stored list
 * when the key matches exactly. Otherwise it takes the first stored curve whose span covers the
 * move, and addSubDataList trims it and pins the exact start and end ratios. Nothing may be
 * requested after clear().
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.util.Range;

import com.sec.android.app.camera.data.ZoomCurveItem;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.regex.Pattern;

class ZoomCurveDataHelper {
    /**
     * Entries are "ratio,a,b;". The ascending parser keeps the ratio and the third field, and the
     * descending one keeps the ratio and the second field. So in each table the 0 at either end
     * lands on the last item of both lists.
     */
    private final String CURVE_DATA_0_5X_5X = "0.50,0,16;0.52,16,16;0.54,16,16;0.57,16,16;0.61,16,16;0.65,16,16;0.69,16,16;0.74,16,16;0.80,16,16;0.86,16,16;0.92,16,16;0.99,16,16;1.21,16,16;1.26,16,16;1.32,16,16;1.39,16,16;1.45,16,16;1.52,16,16;1.59,16,16;1.67,16,16;1.75,16,16;1.83,16,16;1.92,16,16;2.01,16,16;2.10,16,16;2.20,16,16;2.30,16,16;2.41,16,16;2.53,16,16" +
                    ";2.65,16,16;2.77,16,16;2.91,16,16;3.05,16,16;3.19,16,16;3.34,16,16;3.50,16,16;3.66,16,16;3.84,16,16;4.00,16,16;4.03,16,16;4.13,16,16;4.25,16,16;4.36,16,16;4.48,16,16;4.60,16,16;4.73,16,16;4.87,16,16;4.99,16,16;5.00,16,0;";
    private final String CURVE_DATA_0_5X_10X = "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16;5.43,16,16" +
                    ";5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,0;";
    private final String CURVE_DATA_0_5X_30X = "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16;5.43,16,16" +
                    ";5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,16;10.43,16,16;10.83,16,16;11.36,16,16;12.02,16,16;12.81,16,16;13.72,16,16;14.77,16,16;15.94,16,16" +
                    ";17.25,16,16;18.68,16,16;20.25,16,16;21.94,16,16;23.76,16,16;25.71,16,16;27.79,16,16;30.00,16,0;";
    private final String CURVE_DATA_0_5X_100X = "0.50,0,32;0.60,32,32;0.76,32,32;0.98,32,32;1.21,16,16;1.31,16,16;1.42,16,16;1.53,16,16;1.65,16,16;1.78,16,16;1.91,16,16;2.05,16,16;2.19,16,16;2.35,16,16;2.51,16,16;2.67,16,16;2.85,16,16;3.02,16,16;3.21,16,16;3.40,16,16;3.60,16,16;3.81,16,16;4.02,16,16;4.24,16,16;4.46,16,16;4.70,16,16;4.93,16,16;5.18,16,16" +
                    ";5.43,16,16;5.69,16,16;5.95,16,16;6.23,16,16;6.50,16,16;6.79,16,16;7.08,16,16;7.38,16,16;7.68,16,16;7.99,16,16;8.31,16,16;8.64,16,16;8.97,16,16;9.31,16,16;9.65,16,16;10.00,16,16;10.43,16,16;11.83,16,16;13.88,16,16;16.59,16,16;19.95,16,16;23.96,16,16;28.63,16,16" +
                    ";33.94,16,16;39.92,16,16;46.54,16,16;53.82,16,16;61.75,16,16;70.33,16,16;79.57,16,16;89.46,16,16;100.00,16,0;";

    /**
     * The key format of the map is "StartZoomRatio_EndZoomRatio".
     */
    private LinkedHashMap<String, ArrayList<ZoomCurveItem>> mZoomCurveData = new LinkedHashMap<>();

    ZoomCurveDataHelper() {
        prepareZoomCurveData();
    }

    /**
     * Later lookups throw NullPointerException, since the map is then null.
     */
    public void clear() {
        mZoomCurveData.clear();
        mZoomCurveData = null;
    }

    public ArrayList<ZoomCurveItem> getZoomCurveDataList(int startZoomRatio, int endZoomRatio) {
        final String key = startZoomRatio + "_" + endZoomRatio;
        // orElse takes an already-built value, so the trimmed list is computed even when an exact
        // key such as "500_5000" returns the stored list, and that stored list is the map's own
        // instance. Equal start and end take the descending branch.
        return Optional.ofNullable(mZoomCurveData.get(key))
                .orElse(startZoomRatio < endZoomRatio ? getSubZoomCurveDataList(startZoomRatio, endZoomRatio)
                        : getReverseSubZoomCurveDataList(startZoomRatio, endZoomRatio));
    }

    /**
     * Keeps, in curve order, the items whose ratio times 1000, truncated to int, lies in the
     * closed range between the two ratios. zoomRatio1 is where the list starts and zoomRatio2 is
     * where it ends.
     */
    private void addSubDataList(ArrayList<ZoomCurveItem> subList, String key, int zoomRatio1, int zoomRatio2) {
        mZoomCurveData.get(key).forEach((ZoomCurveItem item) -> {
            if (new Range<>(Math.min(zoomRatio1, zoomRatio2), Math.max(zoomRatio1, zoomRatio2))
                    .contains((int) (item.getZoomRatio() * 1000f))) {
                // For example, 1000 to 3000 on the 0.5x-5x curve leaves out 0.99, so an item at
                // 1.0 with 16 goes before 1.21.
                if (subList.isEmpty()) {
                    final float zoomRatio = zoomRatio1 / 1000f;
                    if (!Util.floatEquals(zoomRatio, item.getZoomRatio())) {
                        subList.add(new ZoomCurveItem(zoomRatio, 16));
                    }
                }
                subList.add(item);
            }
        });

        // If no item falls in range, the list stays empty. Otherwise the end ratio closes it with
        // 0: 3.0 is appended after 2.91, or the last item is replaced with 0 when it already sits
        // at the end ratio.
        if (!subList.isEmpty()) {
            final float zoomRatio = zoomRatio2 / 1000f;
            final float lastRatio = subList.get(subList.size() - 1).getZoomRatio();
            if (!Util.floatEquals(zoomRatio, lastRatio)) {
                subList.add(new ZoomCurveItem(zoomRatio, 0));
            } else {
                subList.set(subList.size() - 1, new ZoomCurveItem(lastRatio, 0));
            }
        }
    }

    /**
     * Ascending keys can never pass both filters here. For example, 3000 to 1000 takes "5000_500",
     * whose items run down from 5.00, and yields 3.0, 2.91 … 1.21, 1.0. If no key covers the move,
     * the list is empty.
     */
    private ArrayList<ZoomCurveItem> getReverseSubZoomCurveDataList(int startZoomRatio, int endZoomRatio) {
        final ArrayList<ZoomCurveItem> subList = new ArrayList<>();

        mZoomCurveData.keySet().stream()
                .map(key -> key.split("_"))
                .filter(value -> Integer.parseInt(value[0]) >= startZoomRatio)
                .filter(value -> Integer.parseInt(value[1]) <= endZoomRatio)
                .findFirst()
                .ifPresent(value -> addSubDataList(subList, value[0] + "_" + value[1], startZoomRatio, endZoomRatio));

        return subList;
    }

    /**
     * Ascending keys are stored by growing end ratio, so the narrowest covering curve wins: 1000
     * to 8000 skips "500_5000" and uses "500_10000". A start below 500 or an end above 100000
     * gives an empty list.
     */
    private ArrayList<ZoomCurveItem> getSubZoomCurveDataList(int startZoomRatio, int endZoomRatio) {
        final ArrayList<ZoomCurveItem> subList = new ArrayList<>();

        mZoomCurveData.keySet().stream()
                .map(key -> key.split("_"))
                .filter(value -> Integer.parseInt(value[0]) <= startZoomRatio)
                .filter(value -> Integer.parseInt(value[1]) >= endZoomRatio)
                .findFirst()
                .ifPresent(value -> addSubDataList(subList, value[0] + "_" + value[1], startZoomRatio, endZoomRatio));

        return subList;
    }

    /**
     * LinkedHashMap keeps this insertion order, and the findFirst searches depend on it.
     */
    private void prepareZoomCurveData() {
        // 0.5X to 5X
        mZoomCurveData.put("500_5000", readZoomCurveDataFromString(CURVE_DATA_0_5X_5X));
        // 0.5X to 10X
        mZoomCurveData.put("500_10000", readZoomCurveDataFromString(CURVE_DATA_0_5X_10X));
        // 0.5X to 30X
        mZoomCurveData.put("500_30000", readZoomCurveDataFromString(CURVE_DATA_0_5X_30X));
        // 0.5X to 100X
        mZoomCurveData.put("500_100000", readZoomCurveDataFromString(CURVE_DATA_0_5X_100X));

        // 5X to 0.5X
        mZoomCurveData.put("5000_500", readReverseZoomCurveDataFromString(CURVE_DATA_0_5X_5X));
        // 10X to 0.5X
        mZoomCurveData.put("10000_500", readReverseZoomCurveDataFromString(CURVE_DATA_0_5X_10X));
        // 30X to 0.5X
        mZoomCurveData.put("30000_500", readReverseZoomCurveDataFromString(CURVE_DATA_0_5X_30X));
        // 100X to 0.5X
        mZoomCurveData.put("100000_500", readReverseZoomCurveDataFromString(CURVE_DATA_0_5X_100X));
    }

    /**
     * For example, "5.00,16,0" becomes the first item with 16, and "0.50,0,16" becomes the last
     * with 0.
     */
    private ArrayList<ZoomCurveItem> readReverseZoomCurveDataFromString(String input) {
        final ArrayList<ZoomCurveItem> list = new ArrayList<>();

        final Pattern separatorPattern = Pattern.compile(";");
        // The always-negative comparator reverses the order of the entries
        separatorPattern.splitAsStream(input)
                .sorted((item1, item2) -> -1)
                .map(value -> value.split(","))
                .forEach(zoomRatio -> list.add(
                        new ZoomCurveItem(Float.parseFloat(zoomRatio[0]), Integer.parseInt(zoomRatio[1]))));

        return list;
    }

    /**
     * For example, "0.50,0,16" gives 0.50 with 16. splitAsStream drops the empty piece after the
     * final ';'.
     */
    private ArrayList<ZoomCurveItem> readZoomCurveDataFromString(String input) {
        final ArrayList<ZoomCurveItem> list = new ArrayList<>();

        final Pattern separatorPattern = Pattern.compile(";");
        separatorPattern.splitAsStream(input)
                .map(value -> value.split(","))
                .forEach(zoomRatio -> list.add(
                        new ZoomCurveItem(Float.parseFloat(zoomRatio[0]), Integer.parseInt(zoomRatio[2]))));

        return list;
    }
}
