/*
 * Builds engine lists from a mode number, together with index arrays mapping fixed slots to
 * positions in those lists. Mode 0 yields blur and DID engines, mode 1 colorfulness, face and AI
 * DID engines, and mode 2 all five in that order. Any other mode yields null from both lookups.
 * filterEngines then drops engines that report themselves disabled.
 */
package com.samsung.android.rapidmomentengine.engines;

import android.util.Log;

import java.util.ArrayList;

public class EngineManager {
    private static final String TAG = EngineManager.class.getSimpleName();

    /**
     * Returns new engine instances on every call, and null for modes other than 0 to 2.
     */
    public static ArrayList<EngineInterface> getEnginesByMode(int mode) {

        switch (mode) {
            case 0:
                return getEnginesForA();
            case 1:
                return getEnginesForB();
            case 2:
                return getAllEngines();
        }
        return null;
    }

    /**
     * Each array has seven slots set to -1 when unused, and a slot holds its engine's position in
     * the list that getEnginesByMode gives for the same mode. In mode 2, for example, slot 3 holds
     * 2, the colorfulness engine, because the two mode 0 engines take positions 0 and 1.
     */
    public static int[] getEnginesIndicesByMode(int mode) {

        switch (mode) {
            case 0:
                return getIndicesForA();
            case 1:
                return getIndicesForB();
            case 2:
                return getIndicesForFull();
        }
        return null;
    }

    private static ArrayList<EngineInterface> getEnginesForA() {
        ArrayList<EngineInterface> engines = new ArrayList<>();
        engines.add(new EngineBlur());
        engines.add(new EngineDID());
        return engines;
    }

    private static int[] getIndicesForA() {
        Log.d(TAG, "getEnginesForA:");
        int[] arr = new int[]{-1, -1, -1, -1, -1, -1, -1}; // Fill array with invalid values which are initially unused
        arr[1] = 0;
        arr[2] = 1;
        return arr;
    }

    private static ArrayList<EngineInterface> getEnginesForB() {
        Log.d(TAG, "getEnginesForB:");
        ArrayList<EngineInterface> engines = new ArrayList<>();

        engines.add(new EngineColorfulness());
        engines.add(new EngineFaceProcessor());
        engines.add(new EngineAiDID());

        return engines;
    }

    private static int[] getIndicesForB() {

        int[] arr = new int[]{-1, -1, -1, -1, -1, -1, -1}; // Fill array with invalid values which are initially unused
        arr[3] = 0;
        arr[4] = 1;
        arr[5] = 2;
        return arr;
    }

    /**
     * Appends mode 0 engines before mode 1 engines; getIndicesForFull depends on that order.
     */
    private static ArrayList<EngineInterface> getAllEngines() {
        Log.d(TAG, "getAllEngines:");
        ArrayList<EngineInterface> engines = new ArrayList<EngineInterface>();

        engines.addAll(getEnginesForA());
        engines.addAll(getEnginesForB());

        return engines;
    }

    private static int[] getIndicesForFull() {
        int[] arr = new int[]{-1, -1, -1, -1, -1, -1, -1}; // Fill array with invalid values which are initially unused
        arr[1] = 0;
        arr[2] = 1;
        arr[3] = 2;
        arr[4] = 3;
        arr[5] = 4;
        return arr;
    }

    /**
     * Returns null for null or empty input, and otherwise a new list that may be empty. Order is
     * kept, but dropped engines close gaps, so positions can differ from those in the index
     * arrays.
     */
    public static ArrayList<EngineInterface> filterEngines(ArrayList<EngineInterface> engines) {
        if (engines == null || engines.isEmpty()) {
            return null;
        }

        ArrayList<EngineInterface> noDisabledEngine = new ArrayList<>();
        for (EngineInterface engine : engines) {
            if (engine.isEnabled()) {
                noDisabledEngine.add(engine);
            }
        }
        return noDisabledEngine;
    }
}
