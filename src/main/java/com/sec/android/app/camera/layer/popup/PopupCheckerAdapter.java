/*
 * Routes a numeric checker id to one of PopupConditionManager's static condition methods, so one
 * class can serve as both a SaveChecker and an EnabledChecker. The constructor fixes the manager
 * and the id. Each call to isSave or isEnabled switches on that id and passes the manager,
 * together with the count or popup id, to the chosen method, returning its result unchanged.
 */
package com.sec.android.app.camera.layer.popup;

import com.sec.android.app.camera.interfaces.PopupLayerManager;

/**
 * Each instance is usable through either interface, but for a given id only one switch has a
 * matching case; the other switch falls to its default.
 */
public final class PopupCheckerAdapter implements PopupConditionManager.SaveChecker, PopupConditionManager.EnabledChecker {
    /**
     * Selects the delegate. Ids 0, 8, 14, 18, 21, 22 and 26 have isSave cases; 1 to 7, 9 to 13, 15
     * to 17, 19, 20 and 23 to 25 and 27 have isEnabled cases. Any other value reaches both
     * defaults.
     */
    public final int checkerId;
    /**
     * Passed as the first argument to every delegate call.
     */
    public final PopupConditionManager manager;

    public PopupCheckerAdapter(PopupConditionManager manager, int checkerId) {
        this.checkerId = checkerId;
        this.manager = manager;
    }

    @Override
    public boolean isSave(int count) {
        // Example: checkerId 8 calls isCountAtMostTwoValue(manager, count). An id with only an
        // isEnabled case, such as 1, lands on the default below.
        switch (checkerId) {
            case 0:
                return PopupConditionManager.isCountValueAtMostTen(manager, count);
            case 8:
                return PopupConditionManager.isCountAtMostTwoValue(manager, count);
            case 14:
                return PopupConditionManager.isCountAtMostTenValue(manager, count);
            case 18:
                return PopupConditionManager.isCountValueAtMostTwo(manager, count);
            case 21:
                return PopupConditionManager.isCountValueAtMostThreeB(manager, count);
            case 22:
                return PopupConditionManager.isCountAtMostThreeValue(manager, count);
            case 26:
                return PopupConditionManager.isCountValueAtMostThree(manager, count);
            default:
                // Reached by every id without an isSave case, including all the isEnabled ids.
                return PopupConditionManager.isCountValueAtMostThreeAlt(manager, count);
        }
    }

    @Override
    public boolean isEnabled(PopupLayerManager.PopupId popupId) {
        // Example: checkerId 12 calls isFrontNightModeCountAtMostTwo(manager, popupId). An
        // isSave-only id such as 0 lands on the default below.
        switch (checkerId) {
            case 1:
                return PopupConditionManager.isCountAtMostTwoForPopup(manager, popupId);
            case 2:
                return PopupConditionManager.tryIncrementPopupCountToTen(manager, popupId);
            case 3:
                return PopupConditionManager.isCountAtMostTwoForTips(manager, popupId);
            case 4:
                return PopupConditionManager.isCountAtMostThreeForTips(manager, popupId);
            case 5:
                return PopupConditionManager.isVideoFocusTipsCountAtMostThree(manager, popupId);
            case 6:
                return PopupConditionManager.isCountAtMostThreeForFocus(manager, popupId);
            case 7:
                return PopupConditionManager.isPopupCountAtMostOne(manager, popupId);
            case 9:
                return PopupConditionManager.isZoomRockerPopupEnabledFor(manager, popupId);
            case 10:
                return PopupConditionManager.isZoomRockerCountAtMostTwo(manager, popupId);
            case 11:
                return PopupConditionManager.isPopupCountAtMostThree(manager, popupId);
            case 12:
                return PopupConditionManager.isFrontNightModeCountAtMostTwo(manager, popupId);
            case 13:
                return PopupConditionManager.isCountAtMostOneForPopup(manager, popupId);
            case 15:
                return PopupConditionManager.tryIncrementPopupCountToTenAgain(manager, popupId);
            case 16:
                return PopupConditionManager.isTipsShownAtMostTwo(manager, popupId);
            case 17:
                return PopupConditionManager.isLogTipsCountAtMostTwo(manager, popupId);
            case 19:
                return PopupConditionManager.isPopupCountAtMostTwo(manager, popupId);
            case 20:
                return PopupConditionManager.isCountAtMostThreeForSelfie(manager, popupId);
            case 23:
                return PopupConditionManager.isCountAtMostThreeForDownload(manager, popupId);
            case 24:
                return PopupConditionManager.isDirtyLensPopupEnabledFor(manager, popupId);
            case 25:
                return PopupConditionManager.isCountAtMostThreeForEdit(manager, popupId);
            case 27:
                return PopupConditionManager.isSelfieToneTipsCountAtMostThree(manager, popupId);
            default:
                // Reached by every id without an isEnabled case, including all the isSave ids.
                return PopupConditionManager.isCountAtMostThreeForPopup(manager, popupId);
        }
    }
}
