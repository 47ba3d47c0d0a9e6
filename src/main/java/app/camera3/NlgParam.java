/*
 * Holds literal strings for NLG parameters, returned unchanged by getId: the attribute names
 * paired in NlgError's table, plus other named values.
 */
package app.camera3;

public enum NlgParam {
    NLG_PARAM_MODE("Mode"),
    NLG_PARAM_CURRENT_MODE("CurrentMode"),
    NLG_PARAM_SHOOTING_VIDEO("ShootingVideo"),
    NLG_PARAM_SHOOTING_PICTURE("ShootingPicture"),
    NLG_PARAM_SETTING_VALUE("SettingValue"),
    NLG_PARAM_FLASH("Flash"),
    NLG_PARAM_ALREADY_SET("AlreadySet"),
    NLG_PARAM_EXIST("Exist"),
    NLG_PARAM_VALID("Valid"),
    NLG_PARAM_AVAILABLE("Available"),
    NLG_PARAM_OUT_OF_RANGE("OutOfRange"),
    NLG_PARAM_SUPPORT("Support"),
    /**
     * Answer values; NlgError pairs exactly one of these with each attribute name.
     */
    NLG_PARAM_YES("yes"),
    NLG_PARAM_NO("no");

    private final String idName;

    NlgParam(final String idName) {
        this.idName = idName;
    }

    public final String getId() {
        return this.idName;
    }
}
