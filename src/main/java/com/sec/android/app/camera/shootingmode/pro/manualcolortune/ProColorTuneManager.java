package com.sec.android.app.camera.shootingmode.pro.manualcolortune;

/**
 * The colour tune manager that ManualColorTuneContract.Presenter#setColorTuneManager takes. Nothing
 * in the tree creates or hands one (the presenter that would use it, ManualColorTunePresenter, is
 * another version's and created by nothing), so no caller shows more than the type.
 */
public class ProColorTuneManager {
}
