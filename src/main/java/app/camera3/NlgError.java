/*
 * Lists the error outcomes of a camera action and, separately, a fixed table from each NlgId to an
 * ActionListener built from an attribute parameter and a yes or no parameter. The table is filled
 * once when the class initialises and is read through getParamAttr; the error constants themselves
 * play no part in the lookup.
 */
package app.camera3;


import java.util.HashMap;

public enum NlgError {

    NLG_ERROR_UNEXPECTED_STOP,

    NLG_ERROR_NONE,

    NLG_ERROR_NO_PARAMETER,

    NLG_ERROR_ALREADY_SET,

    NLG_ERROR_INVALID_PARAMETER,

    NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE,

    NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE,

    NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING,

    NLG_ERROR_OUT_OF_RANGE_PARAMETER,

    NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE,

    NLG_ERROR_CANNOT_USE_FLASH,

    NLG_ERROR_CANNOT_CAPTURE;

    /**
     * Filled in the static block below and not changed afterwards in this code; every NlgId
     * constant has an entry.
     */
    private static final HashMap<NlgId, ActionListener> nlgParamAttrMap;

    static {
        final HashMap<NlgId, ActionListener> map = new HashMap<>();
        map.put(NlgId.NLG_ID_EXIST_YES, new ActionListener(NlgParam.NLG_PARAM_EXIST, NlgParam.NLG_PARAM_YES));
        map.put(NlgId.NLG_ID_EXIST_NO, new ActionListener(NlgParam.NLG_PARAM_EXIST, NlgParam.NLG_PARAM_NO));
        map.put(NlgId.NLG_ID_VALID_YES, new ActionListener(NlgParam.NLG_PARAM_VALID, NlgParam.NLG_PARAM_YES));
        map.put(NlgId.NLG_ID_VALID_NO, new ActionListener(NlgParam.NLG_PARAM_VALID, NlgParam.NLG_PARAM_NO));
        map.put(NlgId.NLG_ID_AVAILABLE_YES, new ActionListener(NlgParam.NLG_PARAM_AVAILABLE, NlgParam.NLG_PARAM_YES));
        map.put(NlgId.NLG_ID_AVAILABLE_NO, new ActionListener(NlgParam.NLG_PARAM_AVAILABLE, NlgParam.NLG_PARAM_NO));
        map.put(NlgId.NLG_ID_ALREADY_SET_YES, new ActionListener(NlgParam.NLG_PARAM_ALREADY_SET, NlgParam.NLG_PARAM_YES));
        map.put(NlgId.NLG_ID_ALREADY_SET_NO, new ActionListener(NlgParam.NLG_PARAM_ALREADY_SET, NlgParam.NLG_PARAM_NO));
        map.put(NlgId.NLG_ID_OUT_OF_RANGE_YES, new ActionListener(NlgParam.NLG_PARAM_OUT_OF_RANGE, NlgParam.NLG_PARAM_YES));
        map.put(NlgId.NLG_ID_OUT_OF_RANGE_NO, new ActionListener(NlgParam.NLG_PARAM_OUT_OF_RANGE, NlgParam.NLG_PARAM_NO));
        map.put(NlgId.NLG_ID_SUPPORT_NO, new ActionListener(NlgParam.NLG_PARAM_SUPPORT, NlgParam.NLG_PARAM_NO));
        // Assigned only after all entries are in, so the field never holds a partly built map.
        nlgParamAttrMap = map;
    }

    /**
     * For NLG_ID_OUT_OF_RANGE_YES this returns the listener built from OutOfRange and yes;
     * repeated calls for one id return the same instance.
     */
    public static ActionListener getParamAttr(final NlgId nlgId) {
        return nlgParamAttrMap.get(nlgId);
    }
}
