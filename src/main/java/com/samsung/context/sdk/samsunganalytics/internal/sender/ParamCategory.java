/*
 * Two parameter categories, each carrying a short abbreviation that getAbbrev returns.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public enum ParamCategory {
    DEVICE("dvc"),
    UIX("uix");

    String abbrev;

    ParamCategory(String abbrev) {
        this.abbrev = abbrev;
    }

    public final String getAbbrev() {
        return this.abbrev;
    }
}
