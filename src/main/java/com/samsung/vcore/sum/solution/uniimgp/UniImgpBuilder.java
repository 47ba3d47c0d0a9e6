package com.samsung.vcore.sum.solution.uniimgp;

import androidx.core.util.Pair;

import java.util.ArrayList;

/**
 * Collects the parameters of the operations a UniImgp is built from.
 */
public class UniImgpBuilder {

    private final ArrayList<Pair<String, Object>> params = new ArrayList<>();

    public ArrayList<Pair<String, Object>> getParams() {
        return params;
    }

    /** Adds one (name, value) parameter to the list being built. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addParam(UniImgpBuilder builder, ArrayList params, Pair param) {
        params.add(param);
    }
}
