/*
 * Holds zoom transition curves as lists of ZoomCurveItem samples, keyed by start and end zoom
 * ratios scaled by 1000, so "500_5000" is 0.5x to 5x. The constructor parses four embedded
 * strings, each into a forward list and a reversed list, so the map holds eight curves.
 * getZoomCurveDataList returns a stored curve when the key matches exactly. Otherwise it picks the
 * first stored curve, in insertion order, whose span covers the request in the same direction, and
 * cuts from it the samples inside the requested range, adding start and end points. After clear()
 * the instance can no longer be queried.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.data;

import android.util.Range;

import com.sec.android.app.camera.util.Util;

import com.sec.android.app.camera.data.ZoomCurveItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.regex.Pattern;

public class ZoomCurveData {
    /**
     * Each ';'-terminated sample is "ratio,reverseValue,forwardValue": parseCurvePoint gives the
     * third field to the forward curve and the second to the reverse one. The 0 in the first
     * sample's second field and in the last sample's third field makes each direction end on a 0
     * value, the same value addSubDataList writes at the end of a cut curve.
     */
    static private final String CURVE_DATA_0_5X_5X =
                                            "0.50,0,16;" +
                                            "0.52,16,16;" +
                                            "0.54,16,16;" +
                                            "0.57,16,16;" +
                                            "0.61,16,16;" +
                                            "0.65,16,16;" +
                                            "0.69,16,16;" +
                                            "0.74,16,16;" +
                                            "0.80,16,16;" +
                                            "0.86,16,16;" +
                                            "0.92,16,16;" +
                                            "0.99,16,16;" +
                                            "1.21,16,16;" +
                                            "1.26,16,16;" +
                                            "1.32,16,16;" +
                                            "1.39,16,16;" +
                                            "1.45,16,16;" +
                                            "1.52,16,16;" +
                                            "1.59,16,16;" +
                                            "1.67,16,16;" +
                                            "1.75,16,16;" +
                                            "1.83,16,16;" +
                                            "1.92,16,16;" +
                                            "2.01,16,16;" +
                                            "2.10,16,16;" +
                                            "2.20,16,16;" +
                                            "2.30,16,16;" +
                                            "2.41,16,16;" +
                                            "2.53,16,16;" +
                                            "2.65,16,16;" +
                                            "2.77,16,16;" +
                                            "2.91,16,16;" +
                                            "3.05,16,16;" +
                                            "3.19,16,16;" +
                                            "3.34,16,16;" +
                                            "3.50,16,16;" +
                                            "3.66,16,16;" +
                                            "3.84,16,16;" +
                                            "4.00,16,16;" +
                                            "4.03,16,16;" +
                                            "4.13,16,16;" +
                                            "4.25,16,16;" +
                                            "4.36,16,16;" +
                                            "4.48,16,16;" +
                                            "4.60,16,16;" +
                                            "4.73,16,16;" +
                                            "4.87,16,16;" +
                                            "4.99,16,16;" +
                                            "5.00,16,0;";

    /**
     * From 1.21 up to 9.65 it uses the same samples as the 30x and 100x tables; only its 10.00
     * sample closes with 0, since 10x is its end.
     */
    static private final String CURVE_DATA_0_5X_10X =
                                            "0.50,0,32;" +
                                            "0.60,32,32;" +
                                            "0.76,32,32;" +
                                            "0.98,32,32;" +
                                            "1.21,16,16;" +
                                            "1.31,16,16;" +
                                            "1.42,16,16;" +
                                            "1.53,16,16;" +
                                            "1.65,16,16;" +
                                            "1.78,16,16;" +
                                            "1.91,16,16;" +
                                            "2.05,16,16;" +
                                            "2.19,16,16;" +
                                            "2.35,16,16;" +
                                            "2.51,16,16;" +
                                            "2.67,16,16;" +
                                            "2.85,16,16;" +
                                            "3.02,16,16;" +
                                            "3.21,16,16;" +
                                            "3.40,16,16;" +
                                            "3.60,16,16;" +
                                            "3.81,16,16;" +
                                            "4.02,16,16;" +
                                            "4.24,16,16;" +
                                            "4.46,16,16;" +
                                            "4.70,16,16;" +
                                            "4.93,16,16;" +
                                            "5.18,16,16;" +
                                            "5.43,16,16;" +
                                            "5.69,16,16;" +
                                            "5.95,16,16;" +
                                            "6.23,16,16;" +
                                            "6.50,16,16;" +
                                            "6.79,16,16;" +
                                            "7.08,16,16;" +
                                            "7.38,16,16;" +
                                            "7.68,16,16;" +
                                            "7.99,16,16;" +
                                            "8.31,16,16;" +
                                            "8.64,16,16;" +
                                            "8.97,16,16;" +
                                            "9.31,16,16;" +
                                            "9.65,16,16;" +
                                            "10.00,16,0;";

    /**
     * Repeats the 10x samples up to 10.00 but keeps 16 there so the curve continues, and it parts
     * from the 100x table after 10.43.
     */
    static private final String CURVE_DATA_0_5X_30X =
                                            "0.50,0,32;" +
                                            "0.60,32,32;" +
                                            "0.76,32,32;" +
                                            "0.98,32,32;" +
                                            "1.21,16,16;" +
                                            "1.31,16,16;" +
                                            "1.42,16,16;" +
                                            "1.53,16,16;" +
                                            "1.65,16,16;" +
                                            "1.78,16,16;" +
                                            "1.91,16,16;" +
                                            "2.05,16,16;" +
                                            "2.19,16,16;" +
                                            "2.35,16,16;" +
                                            "2.51,16,16;" +
                                            "2.67,16,16;" +
                                            "2.85,16,16;" +
                                            "3.02,16,16;" +
                                            "3.21,16,16;" +
                                            "3.40,16,16;" +
                                            "3.60,16,16;" +
                                            "3.81,16,16;" +
                                            "4.02,16,16;" +
                                            "4.24,16,16;" +
                                            "4.46,16,16;" +
                                            "4.70,16,16;" +
                                            "4.93,16,16;" +
                                            "5.18,16,16;" +
                                            "5.43,16,16;" +
                                            "5.69,16,16;" +
                                            "5.95,16,16;" +
                                            "6.23,16,16;" +
                                            "6.50,16,16;" +
                                            "6.79,16,16;" +
                                            "7.08,16,16;" +
                                            "7.38,16,16;" +
                                            "7.68,16,16;" +
                                            "7.99,16,16;" +
                                            "8.31,16,16;" +
                                            "8.64,16,16;" +
                                            "8.97,16,16;" +
                                            "9.31,16,16;" +
                                            "9.65,16,16;" +
                                            "10.00,16,16;" +
                                            "10.43,16,16;" +
                                            "10.83,16,16;" +
                                            "11.36,16,16;" +
                                            "12.02,16,16;" +
                                            "12.81,16,16;" +
                                            "13.72,16,16;" +
                                            "14.77,16,16;" +
                                            "15.94,16,16;" +
                                            "17.25,16,16;" +
                                            "18.68,16,16;" +
                                            "20.25,16,16;" +
                                            "21.94,16,16;" +
                                            "23.76,16,16;" +
                                            "25.71,16,16;" +
                                            "27.79,16,16;" +
                                            "30.00,16,0;";

    /**
     * Same samples as the 30x table up to 10.43; above that the steps widen faster, so 100x is
     * reached in as many samples as 30x is in that table.
     */
    static private final String CURVE_DATA_0_5X_100X =
                                            "0.50,0,32;" +
                                            "0.60,32,32;" +
                                            "0.76,32,32;" +
                                            "0.98,32,32;" +
                                            "1.21,16,16;" +
                                            "1.31,16,16;" +
                                            "1.42,16,16;" +
                                            "1.53,16,16;" +
                                            "1.65,16,16;" +
                                            "1.78,16,16;" +
                                            "1.91,16,16;" +
                                            "2.05,16,16;" +
                                            "2.19,16,16;" +
                                            "2.35,16,16;" +
                                            "2.51,16,16;" +
                                            "2.67,16,16;" +
                                            "2.85,16,16;" +
                                            "3.02,16,16;" +
                                            "3.21,16,16;" +
                                            "3.40,16,16;" +
                                            "3.60,16,16;" +
                                            "3.81,16,16;" +
                                            "4.02,16,16;" +
                                            "4.24,16,16;" +
                                            "4.46,16,16;" +
                                            "4.70,16,16;" +
                                            "4.93,16,16;" +
                                            "5.18,16,16;" +
                                            "5.43,16,16;" +
                                            "5.69,16,16;" +
                                            "5.95,16,16;" +
                                            "6.23,16,16;" +
                                            "6.50,16,16;" +
                                            "6.79,16,16;" +
                                            "7.08,16,16;" +
                                            "7.38,16,16;" +
                                            "7.68,16,16;" +
                                            "7.99,16,16;" +
                                            "8.31,16,16;" +
                                            "8.64,16,16;" +
                                            "8.97,16,16;" +
                                            "9.31,16,16;" +
                                            "9.65,16,16;" +
                                            "10.00,16,16;" +
                                            "10.43,16,16;" +
                                            "11.83,16,16;" +
                                            "13.88,16,16;" +
                                            "16.59,16,16;" +
                                            "19.95,16,16;" +
                                            "23.96,16,16;" +
                                            "28.63,16,16;" +
                                            "33.94,16,16;" +
                                            "39.92,16,16;" +
                                            "46.54,16,16;" +
                                            "53.82,16,16;" +
                                            "61.75,16,16;" +
                                            "70.33,16,16;" +
                                            "79.57,16,16;" +
                                            "89.46,16,16;" +
                                            "100.00,16,0;";

    /**
     * Insertion order matters: the sub-curve searches take the first match, and
     * prepareZoomCurveData inserts spans from narrowest to widest, each forward key before its
     * reverse key.
     */
    private LinkedHashMap<String, ArrayList<ZoomCurveItem>> mZoomCurveData = new LinkedHashMap<>();

    /**
     * The map is filled only here; no other code in this class adds entries.
     */
    public ZoomCurveData() {
        prepareZoomCurveData();
    }

    /**
     * Empties and drops the map; any later call that reads mZoomCurveData, including
     * getZoomCurveDataList, then throws NullPointerException, so this must be the instance's last
     * use.
     */
    public void clear() {
        mZoomCurveData.clear();
        mZoomCurveData = null;
    }

    /**
     * Arguments are ratios times 1000. An exact key returns the stored list itself, not a copy.
     * Otherwise a rising request (current < target) is cut from a forward curve, and any other
     * request, including current == target, from a reverse one; if no stored curve covers the
     * span, the result is an empty list.
     */
    public ArrayList<ZoomCurveItem> getZoomCurveDataList(int currentZoomRatio, int targetZoomRatio) {
        String key = currentZoomRatio + "_" + targetZoomRatio;
        // getOrDefault's fallback argument is evaluated before the lookup, so the sub-curve search
        // runs even when the key exists.
        return Objects.requireNonNull(mZoomCurveData.getOrDefault(key, currentZoomRatio < targetZoomRatio ?
                getSubZoomCurveDataList(currentZoomRatio, targetZoomRatio) : getReverseSubZoomCurveDataList(currentZoomRatio, targetZoomRatio)));
    }

    /**
     * Only forward keys can match: a reverse key such as "5000_500" would need 5000 <= start and
     * 500 >= end, which no rising request meets. For 1000 to 3000, "500_5000" is the first key
     * with 500 <= 1000 and 5000 >= 3000, so the 5x forward curve is cut.
     */
    private ArrayList<ZoomCurveItem> getSubZoomCurveDataList(int subStartZoom, int subEndZoom) {
        ArrayList<ZoomCurveItem> newCurveList = new ArrayList<>();
        mZoomCurveData.keySet().stream().map(ZoomCurveData::splitSubKey)
                .filter(TextUtils -> ZoomCurveData.isStartAtOrBelow(subStartZoom, TextUtils))
                .filter(TextUtils -> ZoomCurveData.isEndAtOrAbove(subEndZoom, TextUtils)).findFirst()
                .ifPresent(TextUtils -> appendSubCurve(newCurveList, subStartZoom, subEndZoom, TextUtils));
        // Empty when the request starts below 500 or ends above 100000, since then no key passes
        // both filters.
        return newCurveList;
    }

    private void appendSubCurve(ArrayList<ZoomCurveItem> newCurveList, int subStartZoom, int subEndZoom, String[] text) {
        // text is the key split by the search above; joining its two parts gives back the map key.
        String key = text[0] + "_" + text[1];
        addSubDataList(newCurveList, key, subStartZoom, subEndZoom);
    }

    /**
     * Mirrors the forward search for falling spans: the key must start at or above the requested
     * start and end at or below the requested end. For 3000 to 1000, "5000_500" is the first such
     * key. For 2000 to 2000, "5000_500" also matches, but the cut keeps only a sample lying
     * exactly at 2.00, and none does, so the result is empty.
     */
    private ArrayList<ZoomCurveItem> getReverseSubZoomCurveDataList(int subStartZoom, int subEndZoom) {
        ArrayList<ZoomCurveItem> newCurveList = new ArrayList<>();
        mZoomCurveData.keySet().stream().map(ZoomCurveData::splitReverseKey)
                .filter(TextUtils -> ZoomCurveData.isStartAtOrAbove(subStartZoom, TextUtils))
                .filter(TextUtils -> ZoomCurveData.isEndAtOrBelow(subEndZoom, TextUtils)).findFirst()
                .ifPresent(TextUtils -> appendReverseSubCurve(newCurveList, subStartZoom, subEndZoom, TextUtils));
        return newCurveList;
    }

    private void appendReverseSubCurve(ArrayList<ZoomCurveItem> newCurveList, int subStartZoom, int subEndZoom, String[] text) {
        String key = text[0] + "_" + text[1];
        addSubDataList(newCurveList, key, subStartZoom, subEndZoom);
    }

    /**
     * Walks the chosen curve in its stored order, so a reverse curve yields descending ratios, and
     * keeps the samples whose ratio times 1000 lies in the requested span; a start point may
     * precede the first kept sample, and an end point with value 0 follows or replaces the last.
     * For 1000 to 3000 on the 5x forward curve the result is (1.00, 16), the stored samples 1.21
     * to 2.91, then (3.00, 0), since 0.99 and 3.05 fall outside.
     */
    private void addSubDataList(ArrayList<ZoomCurveItem> ratioCurveDataList, String key, int curvePointStartZoom, int curvePointEndZoom) {
        // key is always built from an existing map key, so orgList is not null here.
        ArrayList<ZoomCurveItem> orgList = mZoomCurveData.get(key);
        orgList.forEach(point -> addPointInRange(curvePointStartZoom, curvePointEndZoom, ratioCurveDataList, point));

        // An empty cut gets no end point, so a request that misses every sample returns an empty
        // list.
        if (!ratioCurveDataList.isEmpty()) {
            // Back from the scaled integer to a ratio, e.g. 3000 becomes 3.0.
            float endZoomRatio = curvePointEndZoom / 1000.0f;
            float lastRatio = ratioCurveDataList.get(ratioCurveDataList.size() - 1).getZoomRatio();
            // When a sample already lies on the end ratio, it is replaced by the end point with 0
            // instead, so the end is not duplicated.
            if (!Util.floatEquals(endZoomRatio, lastRatio)) {
                ratioCurveDataList.add(new ZoomCurveItem(endZoomRatio, 0));
            } else {
                // A new item replaces the list entry instead of changing the sample, which is the
                // same object the stored curve holds, so the stored curve keeps its own value.
                ratioCurveDataList.set(ratioCurveDataList.size() - 1, new ZoomCurveItem(lastRatio, 0));
            }
        }
    }

    private static void addPointInRange(int curvePointStartZoom, int curvePointEndZoom, ArrayList<ZoomCurveItem> ratioCurveDataList, ZoomCurveItem point) {
        // The range is built from min and max so it works in both directions, and contains()
        // includes both ends; the ratio is multiplied by 1000 in float and truncated to int before
        // the test.
        if (new Range<>(Math.min(curvePointStartZoom, curvePointEndZoom), Math.max(curvePointStartZoom, curvePointEndZoom)).contains((int) (point.getZoomRatio() * 1000))) {
            // Only the first kept sample can trigger a start point, since after it the list is no
            // longer empty.
            if (ratioCurveDataList.isEmpty()) {
                float startZoomRatio = curvePointStartZoom / 1000.0f;
                float currentRatio = point.getZoomRatio();
                if (!Util.floatEquals(startZoomRatio, currentRatio)) {
                    // The start point carries 16, e.g. (1.00, 16) when cutting 1000 to 3000, whose
                    // first kept sample is 1.21; a sample lying on the start ratio is used as is,
                    // with its own value.
                    ratioCurveDataList.add(new ZoomCurveItem(startZoomRatio, 16));
                }
            }
            ratioCurveDataList.add(point);
        }
    }

    /**
     * Keys use the same ×1000 scale as requests, so a caller passing 500 and 5000 hits "500_5000"
     * directly.
     */
    private void prepareZoomCurveData() {
        readZoomCurveDataFromString("500_5000", "5000_500", CURVE_DATA_0_5X_5X);
        readZoomCurveDataFromString("500_10000", "10000_500", CURVE_DATA_0_5X_10X);
        readZoomCurveDataFromString("500_30000", "30000_500", CURVE_DATA_0_5X_30X);
        readZoomCurveDataFromString("500_100000", "100000_500", CURVE_DATA_0_5X_100X);
    }

    /**
     * Both lists come from one pass over the samples; a key already in the map would be
     * overwritten by put.
     */
    private void readZoomCurveDataFromString(String key, String reverseKey, String dataStr) {
        ArrayList<ZoomCurveItem> curvePointList = new ArrayList<>();
        ArrayList<ZoomCurveItem> reverseCurvePointList = new ArrayList<>();

        // splitAsStream discards the trailing empty string after the final ';', so no empty sample
        // reaches parsing; a malformed sample would throw NumberFormatException or
        // ArrayIndexOutOfBoundsException from parseCurvePoint.
        Pattern.compile(";").splitAsStream(dataStr).map(ZoomCurveData::splitCurvePoints)
                .forEach(values -> ZoomCurveData.parseCurvePoint(curvePointList, reverseCurvePointList, values));

        // The reverse list was filled in ascending order; reversing it makes it run from the high
        // ratio down, 5.00 first for "5000_500", matching its key.
        Collections.reverse(reverseCurvePointList);

        mZoomCurveData.put(key, curvePointList);
        mZoomCurveData.put(reverseKey, reverseCurvePointList);
    }

    // The third value of a sample belongs to the forward curve, the second one to the reverse curve.
    private static void parseCurvePoint(ArrayList<ZoomCurveItem> curvePointList, ArrayList<ZoomCurveItem> reverseCurvePointList, String[] curvePointList2) {
        // Both items get the same ratio; only the integer field differs between the two lists.
        curvePointList.add(new ZoomCurveItem(Float.parseFloat(curvePointList2[0]), Integer.parseInt(curvePointList2[2])));
        reverseCurvePointList.add(new ZoomCurveItem(Float.parseFloat(curvePointList2[0]), Integer.parseInt(curvePointList2[1])));
    }

    public static String[] splitSubKey(String key) {
        // Gives the start and end parts as strings, which the filters parse to int.
        return key.split("_");
    }

    public static boolean isStartAtOrBelow(int subStartZoom, String[] keySet) {
        // E.g. "500_5000" passes for a start of 1000 because 500 <= 1000.
        return Integer.parseInt(keySet[0]) <= subStartZoom;
    }

    public static boolean isEndAtOrAbove(int subEndZoom, String[] keySet) {
        // E.g. "500_5000" fails for an end of 8000, so the search moves on to a wider key.
        return Integer.parseInt(keySet[1]) >= subEndZoom;
    }

    public static String[] splitReverseKey(String key) {
        // Same split as splitSubKey, used by the reverse search.
        return key.split("_");
    }

    public static boolean isStartAtOrAbove(int subStartZoom, String[] keySet) {
        // E.g. "5000_500" passes for a start of 3000 because 5000 >= 3000.
        return Integer.parseInt(keySet[0]) >= subStartZoom;
    }

    public static boolean isEndAtOrBelow(int subEndZoom, String[] keySet) {
        // E.g. "5000_500" passes for an end of 1000 because 500 <= 1000.
        return Integer.parseInt(keySet[1]) <= subEndZoom;
    }

    public static String[] splitCurvePoints(String dataStr) {
        // Splits one sample into its three fields, ratio, reverse value and forward value, in the
        // order parseCurvePoint reads them.
        return dataStr.split(",");
    }
}
