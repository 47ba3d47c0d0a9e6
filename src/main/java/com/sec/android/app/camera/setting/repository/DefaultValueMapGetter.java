/*
 * Binds a DefaultValueGetterMap instance and an int selector into a ValueGetter, so a default that
 * depends on that object's instance methods can be read later through get(). Each call of get()
 * invokes the selected method on the stored map; selectors 0 to 16 have their own case and any
 * other int uses the last branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueMapGetter implements ValueGetter {
    public final /* synthetic */ int kind;
    /**
     * Must be non-null by the time get() runs, since every branch calls a method on it and a null
     * here makes get() throw NullPointerException.
     */
    public final /* synthetic */ DefaultValueGetterMap map;

    public /* synthetic */ DefaultValueMapGetter(DefaultValueGetterMap defaultValueGetterMap, int i) {
        this.kind = i;
        this.map = defaultValueGetterMap;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        switch (this.kind) {
            case 0:
                return this.map.getDefaultElreVioResolution();
            case 1:
                return this.map.getDefaultFrontSlowMotionResolution();
            case 2:
                return this.map.getDefaultFrontElreVioResolution();
            case 3:
                return this.map.getDefaultFrontNightCalneLiaAuto();
            case 4:
                return this.map.getDefaultMotionSpeed();
            case 5:
                return this.map.getDefaultFrontPhotoBeautyType();
            case 6:
                return this.map.getDefaultHighEfficiencyVideoPriorityValue();
            case 7:
                return this.map.getDefaultNightCalneLiaAuto();
            case 8:
                return this.map.getDefaultMotionPhotoCaptureMode();
            case 9:
                return this.map.getDefaultQuickLaunch();
            case 10:
                return this.map.getDefaultSuperSlowMotionFrcTime();
            case 11:
                return this.map.getDefaultBackSlowMotionResolution();
            case 12:
                return this.map.defaultValue60();
            case 13:
                return this.map.getDefaultSuperSteadyResolution();
            case 14:
                return this.map.getDefaultBackCameraBokehLensType();
            case 15:
                return this.map.getDefaultBackCameraPanoramaLensType();
            case 16:
                return this.map.getDefaultPortraitZoom();
            // Reached for 17 and any other unlisted selector, for example -1, returning
            // getDefaultBackElreVioResolution().
            default:
                return this.map.getDefaultBackElreVioResolution();
        }
    }
}
