package com.sec.android.app.camera.command.menucommand;

/**
 * Receiver for menu commands. Each method gets the setting value a command has already mapped from
 * its menu id, not the id itself. It returns true on success, and most commands pass that result
 * back from execute.
 */
public interface CommandInterface {
    /**
     * @param shootingMode shootingMode that you select.
     */
    public boolean onShootingModeMenuSelect(int shootingMode, String commandName);
    
    /**
     * @param beautyMode BeautyMode that you select.
     */
    public boolean onBeautyModeSelect(int beautyMode);

    /**
     * @param effect SingleEffect that you select.
     */
    public boolean onSingleEffectMenuSelect(int effect, boolean isNeedUpdateComparingSize);

    /**
     * @param effect DualEffect that you select.
     */
    public boolean onDualEffectMenuSelect(int effect);

    /**
     * @param exposureMeter Exposuremeter that you select.
     */
    public boolean onExposuremeterMenuSelect(int exposureMeter);

    /**
     * @param timer Timer that you select.
     */
    public boolean onTimerSelect(int timer);

    /**
     * @param iso Iso that you select.
     */
    public boolean onISOSelect(int iso); 

    /**
     * @param whiteBlance WhiteBlance that you select.
     */
    public boolean onWhiteBalanceSelect(int whiteBlance);    

    /**
     * @param shutterSpeed ShutterSpeed that you select.
     */
    public boolean onShutterSpeedSelect(int shutterSpeed);

    /**
     * The more settings and download commands ignore this result and always report true.
     */
    public boolean onMoreSettingSelect();
    
    public boolean onShootingModeDownloadeCommand();
    
    public boolean onEffectDownloadMenuCommand();
    
    public boolean onManageEffectMenuCommand();
    
    /**
     * @param cameraResolution CameraResolution that you select.
     */
    public boolean onCameraResolutionMenuSelect(int cameraResolution);

    /**
     * @param soundAndShotMode SoundAndShot mode that you select.
     */
    public boolean onSoundAndShotMenuSelect(int soundAndShotMode);

    /**
     * @param clipMovieType ClipMovieType that you select.
     */
    public boolean onClipMovieTypeMenuSelect(int clipMovieType);

    /**
     * @param recordingTime ClipMovieRecordingTime that you select.
     */
    public boolean onClipMovieRecordingTimeSelect(int recordingTime);

    public boolean onColorTuneMenuSelect(int colortune);
    
    public boolean onSlowMotionSpeedSelect(int slowMotionSpeed);
    
    public boolean onFastMotionSpeedSelect(int fastMotionSpeed);

    public boolean onEffectStrengthChanged(int effectStrength);

    public boolean onEffectVignetteChanged(int vignetteStrength);
    
    public boolean onCustomMenuSelect(int customitem);
}
