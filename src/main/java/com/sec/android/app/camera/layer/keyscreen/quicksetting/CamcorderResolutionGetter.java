/*
 * Builds the getters for the video resolution menus once, when the class loads, and keeps them as
 * shared static constants that the quick setting presenter reads. Each getter differs from the
 * others only in the case number handed to ResolutionListProvider, from 0 to 12.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

/**
 * The resolution list getters of the video resolution menus, by facing and mode, under the names
 * the quick setting presenter maps its resolution menus to. Each is a ResolutionListProvider of
 * the matching case.
 */
final class CamcorderResolutionGetter {
    /**
     * Case numbers follow declaration order, from 0 here to 12 at
     * FRONT_SLOWMOTION_RESOLUTION_GETTER. A new getter needs an unused number, and swapping two
     * numbers swaps the lists their names return.
     */
    static final QuickSettingPresenter.ResolutionListGetter BACK_VIDEO_RESOULTION_GETTER = new ResolutionListProvider(0);
    static final QuickSettingPresenter.ResolutionListGetter AUTO_FRAMAING_RESOLUTION_GETTER = new ResolutionListProvider(1);
    static final QuickSettingPresenter.ResolutionListGetter FRONT_AUTO_FRAMAING_RESOLUTION_GETTER = new ResolutionListProvider(2);
    static final QuickSettingPresenter.ResolutionListGetter FUN_MODE_RESOLUTION_GETTER = new ResolutionListProvider(3);
    static final QuickSettingPresenter.ResolutionListGetter FRONT_FUN_MODE_RESOLUTION_GETTER = new ResolutionListProvider(4);
    static final QuickSettingPresenter.ResolutionListGetter BACK_STEREO_VIDEO_RESOULTION_GETTER = new ResolutionListProvider(5);
    static final QuickSettingPresenter.ResolutionListGetter BACK_NIGHT_VIDEO_RESOULTION_GETTER = new ResolutionListProvider(6);
    static final QuickSettingPresenter.ResolutionListGetter FRONT_VIDEO_RESOULTION_GETTER = new ResolutionListProvider(7);
    static final QuickSettingPresenter.ResolutionListGetter BACK_VIDEO_SUPER_STEADY_RESOULTION_GETTER = new ResolutionListProvider(8);
    static final QuickSettingPresenter.ResolutionListGetter BACK_VIDEO_PRO_MODE_RESOLUTION_GETTER = new ResolutionListProvider(9);
    static final QuickSettingPresenter.ResolutionListGetter FRONT_VIDEO_PRO_MODE_RESOLUTION_GETTER = new ResolutionListProvider(10);
    static final QuickSettingPresenter.ResolutionListGetter BACK_SLOWMOTION_RESOLUTION_GETTER = new ResolutionListProvider(11);
    static final QuickSettingPresenter.ResolutionListGetter FRONT_SLOWMOTION_RESOLUTION_GETTER = new ResolutionListProvider(12);

    /**
     * Private, so nothing outside this class can create an instance; only the static getters are
     * used.
     */
    private CamcorderResolutionGetter() {
    }
}
