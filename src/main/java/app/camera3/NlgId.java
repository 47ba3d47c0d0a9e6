/*
 * Keys into NlgError's attribute table, one per attribute and answer; support has only a no key.
 */
package app.camera3;

public enum NlgId {
    NLG_ID_EXIST_YES,
    NLG_ID_EXIST_NO,
    NLG_ID_VALID_YES,
    NLG_ID_VALID_NO,
    NLG_ID_AVAILABLE_YES,
    NLG_ID_AVAILABLE_NO,
    NLG_ID_ALREADY_SET_YES,
    NLG_ID_ALREADY_SET_NO,
    NLG_ID_OUT_OF_RANGE_YES,
    NLG_ID_OUT_OF_RANGE_NO,
    NLG_ID_SUPPORT_NO
}
