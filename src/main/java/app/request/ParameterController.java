package app.request;

import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import app.camera.control.LevelRange;
import app.camera.control.RecordMode;
import app.camera.modes.ColorProfile;
import app.camera.modes.ColorSpace2;
import app.camera.modes.ExternalDisplayType;
import app.camera.modes.FlipMode;
import app.camera.modes.ResultListener;
import app.camera.modes.ScanMode;
import app.camera.modes.StabilizationMode;
import app.camera.modes.VdisMode;
import app.camera.modes.VideoDynamicRange;
import app.camera.modes.VideoEffect;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.Map;
import java.util.Optional;

public final class ParameterController implements ResultListener
{
  public final Map colorModeMap;
  public final Map colorSpaceMap;
  public final Map drModeMap;
  public final Map exposureLevelMap;
  public final Map flipMap;
  public final Map levelingMap;
  public final Map shotModeMap;
  public final Map shootingAssistMap;
  public final Map vdisMap;
  public final Map clientModeMap;
  public final Map externalDisplayMap;

  public final DeviceConfiguration.Parameters parameters;



  public boolean dirty;

  // Sets or clears bit 0 of the vendor flag value.
  public final void setFlag(boolean paramBoolean)
  {
    // The field and the map entry receive the same result, so they stay in agreement.
    int val = this.parameters.k;
    Integer num;
    if (paramBoolean)
    {
      num = val |= 1;
    } else
    {
      // 0xFFFFFFFE keeps every bit except bit 0. For example, 7 becomes 6, while setting turns 6
      // into 7.
      num = val &= 0xFFFFFFFE;
    }
    this.parameters.k = num;
    this.parameters.a.put(SemCaptureRequest.H, num);

  }

  public Surface previewSurface;


  public Surface recordSurface;


  public final void setZoomRatio(float zoom)
  {
    // The float is boxed as a Float.
    this.parameters.a.put(SemCaptureRequest.O, zoom);

  }






  // Any level other than MAX enables bit 0 and applies the mapped level value.
  public final void setExposureLevel(LevelRange paramLevelRange)
  {
    // MAX has no entry in exposureLevelMap, so nothing is written for it. The previously written
    // level value stays in place and only bit 0 changes.
    Optional.ofNullable((Integer)this.exposureLevelMap.get(paramLevelRange)).ifPresent(new ParameterSetter(this.parameters, 4));

    long val = this.parameters.j;
    Long num;
    if (paramLevelRange != LevelRange.MAX)
    {
      num = val |= 1L;
    } else
    {
      // The long mask clears only bit 0. For example, 3 becomes 2 and 2 stays 2.
      num = val &= 0xFFFFFFFFFFFFFFFEL;
    }
    this.parameters.j = num;
    this.parameters.a.put(SemCaptureRequest.r0, num);

  }



  public SurfaceData surfaceData;


  public final void setSensorFlip(FlipMode paramFlipMode)
  {
    DeviceConfiguration.Parameters param = this.parameters;
    // A flip mode without an entry in flipMap writes nothing and leaves the previous mode in
    // place.
    Optional.ofNullable((DeviceConfiguration.Parameters.SensorFlipMode)this.flipMap.get(paramFlipMode)).ifPresent(new ParameterSetter(param, 2));
  }





  public Surface outputSurface;

  public Surface inputSurface;

  public Size previewSize;



  public Pair fpsRange;

  public Size videoSize;

  public Size photoSize;


  public final void setFrameRange(int paramInt1, int paramInt2)
  {
    // The first value is written only under i0. The second is also stored on parameters.b.
    Integer valHigh = paramInt1;
    this.parameters.a.put(SemCaptureRequest.i0, valHigh);
    Integer val2 = paramInt2;
    this.parameters.b = val2;
    this.parameters.a.put(SemCaptureRequest.h0, val2);

  }


  public int pendingCount;

  public int retryCount;

  public ParameterController(DeviceConfiguration.Parameters param)
  {
    // Map.ofEntries builds unmodifiable maps, and a duplicate key or a null key or value throws
    // while constructing. An enum value without an entry looks up to null, and the setters then
    // write nothing.
    this.colorModeMap = Map.ofEntries(
            Map.entry(ColorProfile.DEFAULT, 0),
            Map.entry(ColorProfile.BT709, 1),
            Map.entry(ColorProfile.BT2020_HLG, 2));

    this.exposureLevelMap = Map.ofEntries(
            Map.entry(LevelRange.MIN, 0),
            Map.entry(LevelRange.MID, 1));

    this.clientModeMap = Map.ofEntries(
            Map.entry(ScanMode.DEFAULT, DeviceConfiguration.Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_DEFAULT),
            Map.entry(ScanMode.ATTACH, DeviceConfiguration.Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_ATTACH),
            Map.entry(ScanMode.MULTI_DOC_SCAN, DeviceConfiguration.Parameters.CameraClient.CAMERA_CLIENT_SAMSUNG_MULTI_DOC_SCAN));

    this.colorSpaceMap = Map.ofEntries(
            Map.entry(ColorSpace2.SRGB, DeviceConfiguration.Parameters.ColorSpaceMode.MODE_SRGB),
            Map.entry(ColorSpace2.DISPLAY_P3_PHOTO, DeviceConfiguration.Parameters.ColorSpaceMode.MODE_DISPLAY_P3_PHOTO),
            Map.entry(ColorSpace2.DISPLAY_P3_VIDEO, DeviceConfiguration.Parameters.ColorSpaceMode.MODE_DISPLAY_P3_VIDEO));

    this.externalDisplayMap = Map.ofEntries(
            Map.entry(ExternalDisplayType.NONE, DeviceConfiguration.Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_NONE),
            Map.entry(ExternalDisplayType.EXTERNAL_DISPLAY, DeviceConfiguration.Parameters.ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_SMART_VIEW));

    this.drModeMap = Map.ofEntries(
            Map.entry(VideoDynamicRange.SDR, DeviceConfiguration.Parameters.RecordingDrMode.MODE_SDR),
            Map.entry(VideoDynamicRange.HDR10_PLUS, DeviceConfiguration.Parameters.RecordingDrMode.MODE_HDR10_PLUS),
            Map.entry(VideoDynamicRange.HLG, DeviceConfiguration.Parameters.RecordingDrMode.MODE_HLG),
            Map.entry(VideoDynamicRange.LOG, DeviceConfiguration.Parameters.RecordingDrMode.MODE_LOG10));

    // The values are not contiguous. APV maps to 4 and no effect maps to 3.
    this.shootingAssistMap = Map.ofEntries(
            Map.entry(VideoEffect.NONE, 0),
            Map.entry(VideoEffect.AUTO_FRAMING, 1),
            Map.entry(VideoEffect.NIGHT, 2),
            Map.entry(VideoEffect.APV, 4));

    this.flipMap = Map.ofEntries(
            Map.entry(FlipMode.FLIP_MODE_NONE, DeviceConfiguration.Parameters.SensorFlipMode.FLIP_MODE_NONE),
            Map.entry(FlipMode.FLIP_MODE_VERTICAL, DeviceConfiguration.Parameters.SensorFlipMode.FLIP_MODE_VERTICAL),
            Map.entry(FlipMode.FLIP_MODE_HORIZONTAL, DeviceConfiguration.Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL),
            Map.entry(FlipMode.FLIP_MODE_HORIZONTAL_VERTICAL, DeviceConfiguration.Parameters.SensorFlipMode.FLIP_MODE_HORIZONTAL_VERTICAL));

    this.shotModeMap = Map.ofEntries(
            Map.entry(RecordMode.SINGLE, DeviceConfiguration.Parameters.SsmShotMode.MODE_SINGLE),
            Map.entry(RecordMode.MULTI, DeviceConfiguration.Parameters.SsmShotMode.MODE_MULTI),
            Map.entry(RecordMode.SINGLE_FRC, DeviceConfiguration.Parameters.SsmShotMode.MODE_SINGLE_FRC),
            Map.entry(RecordMode.MULTI_FRC, DeviceConfiguration.Parameters.SsmShotMode.MODE_MULTI_FRC));

    // These values are boxed as Byte rather than Integer, so reading them through an Integer cast
    // would throw.
    this.levelingMap = Map.ofEntries(
            Map.entry(StabilizationMode.OFF, (byte) 0),
            Map.entry(StabilizationMode.NORMAL, (byte) 1),
            Map.entry(StabilizationMode.HORIZONTAL_LOCK, (byte) 2),
            Map.entry(StabilizationMode.HORIZONTAL_LEVELING, (byte) 3));

    this.vdisMap = Map.ofEntries(
            Map.entry(VdisMode.VDIS_OFF, 0),
            Map.entry(VdisMode.VDIS_NORMAL, 1),
            Map.entry(VdisMode.VDIS_CENTER_CROP, 2));


    // The mapping tables are fixed from here on. Surfaces, sizes and the range start unset, and
    // both counters start at zero.
    this.parameters = param;
    this.surfaceData = null;
    this.outputSurface = null;
    this.inputSurface = null;
    this.previewSize = null;
    this.fpsRange = null;
    this.videoSize = null;
    this.photoSize = null;
    this.pendingCount = 0;
    this.retryCount = 0;
  }
}
