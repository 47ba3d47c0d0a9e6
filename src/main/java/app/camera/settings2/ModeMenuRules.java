/*
 * Recomputes which related camera menu items must be dimmed, meaning forced to a fixed value with
 * a flag, after one setting changes. Each instance is bound to one rule branch by the mode given
 * at construction. The owning DimUpdaterMap supplies the current custom setting mode, camera
 * capabilities, effective settings and shared dim helpers. Every branch reads the new value and
 * the camera facing, checks feature flags through FeatureChecker and per-resolution support
 * through DeviceUtils, and reports its results only through calls on the supplied Dimmer. No
 * branch writes fields of its own, so calls can come in any order and repeat.
 */
package app.camera.settings2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

import java.util.EnumMap;
import java.util.Map;

import app.accessibility.delegate.ResultMapper;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera2.DeviceUtils;
import util.FilterHolder;
import app.camera2.ResolutionMappings;
import app.camera2.ValueMapper;

/**
 * A single listener type serves many settings: the owner presumably registers one instance per
 * watched setting, each with a different mode, so all rules live in one switch.
 */
public final class ModeMenuRules implements DimUpdateListener {
	/**
	 * Selects the switch branch in onDimUpdate; 0 to 20 pick a specific rule, and any other number
	 * takes the default watermark rule.
	 */
	public final int mode;
	/**
	 * Source of shared state read by every branch (cameraSettings, camera, settingValueMap, custom
	 * setting mode) and of helpers such as updateHdrIndicator and updateApvCaptureIndicator.
	 */
	public final DimUpdaterMap owner;

	public ModeMenuRules(DimUpdaterMap owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onDimUpdate(Dimmer dimmer, int value, int cameraFacing, SettingKey settingKey) {
		// A local copy of the final field, used by every branch below.
		DimUpdaterMap owner = this.owner;
		switch (mode) {
			case 0: {
				// Applies only in custom setting mode 11 with facing 1; every other combination
				// returns without dimming anything.
				if (owner.getCustomSettingMode() == 11 && cameraFacing == 1) {
					Resolution resolution = Resolution.getResolution(value);
					// Stabilization stays available only when the resolution both supports it and
					// counts as high resolution; failing either check dims it to 0.
					if (!DeviceUtils.isStabilizationSupported(cameraFacing, resolution) ||
							!DeviceUtils.isHighResolution(resolution)) {
						dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
					}
				}
				return;
			}
			case 1: {
				// Only restricted resolutions trigger this rule, so an ordinary resolution returns
				// before any dim is set.
				if (!DeviceUtils.isRestrictedResolution(value)) {
					return;
				}
				Resolution resolution = Resolution.getResolution(value);
				// True when the 50MP filter feature is off, or the resolution is not 50MP; for
				// example, with the feature on and a 50MP resolution this becomes false and the
				// effects tab below is left alone.
				boolean enableFrontPortraitEffect = !FeatureChecker.getBoolean(
						CameraFeature.SUPPORT_50MP_PHOTO_FILTER) || !DeviceUtils.is50MpResolution(resolution);
				// The result above is further limited to the maximum resolution, so the effects
				// tab and filter are dimmed only at max resolution.
				enableFrontPortraitEffect = enableFrontPortraitEffect && DeviceUtils.isMaxResolution(resolution);
				if (enableFrontPortraitEffect) {
					dimmer.setDimWithOverride(SettingKey.FRONT_PHOTO_EFFECTS_TAB, true, true);
					dimmer.setDim(0, SettingKey.FRONT_PHOTO_FILTER, true);
				}
				// The beauty, selfie tone and sensor crop items below are dimmed for every
				// restricted resolution, whatever the result of the filter check.
				dimmer.setDim(0, SettingKey.FRONT_PHOTO_BEAUTY_TYPE, true);
				dimmer.setDim(0, SettingKey.SELFIE_TONE_V3_MODE, true);
				dimmer.setDim(0, SettingKey.SELFIE_TONE_V2_MODE, true);
				dimmer.setDim(0, SettingKey.SELFIE_TONE_MODE, true);
				dimmer.setDim(0, SettingKey.SENSOR_CROP, true);
				// The watermark indicator is dimmed only while the effective watermark type is 1.
				if (owner.cameraSettings.getEffectiveValue(
						SettingKey.WATERMARK_TYPE) == 1) {
					dimmer.setDim(0, SettingKey.WATERMARK_INDICATOR, true);
				}
				// Motion photo is dimmed only for facing 1.
				if (cameraFacing == 1) {
					dimmer.setDim(0, SettingKey.MOTION_PHOTO, true);
				}
				return;
			}
			case 2: {
				// Only the value 1 triggers this branch; all other values leave the menus
				// untouched.
				if (value != 1) {
					return;
				}
				// HEVC is dimmed to 0 only on devices without default HEVC support.
				if (!FeatureChecker.getBoolean(
						CameraFeature.SUPPORT_DEFAULT_HEVC)) {
					dimmer.setDim(0, SettingKey.HEVC, true);
				}
				dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
				dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
				dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
				// Tracking AF is dimmed only when the camera's capture features report PriveZa
				// support.
				if (owner.camera.captureCapability.features.supportsPriveZa()) {
					dimmer.setDim(0, SettingKey.TRACKING_AF, true);
				}
				// The anamorphic lens type is dimmed only when the hardware-scaler variant of that
				// feature is absent.
				if (!FeatureChecker.getBoolean(
						CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
					dimmer.setDim(0, SettingKey.ANAMORPHIC_LENS_TYPE, false);
				}
				return;
			}
			case 3: {
				// Becomes true only when default HEVC is supported, the effective video format is
				// 0, the new value is 1, and hierarchical B encoding is not supported; any other
				// combination returns below.
				boolean hierarchicalDims = false;
				if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) &&
						owner.cameraSettings.getEffectiveValue(SettingKey.VIDEO_FORMAT) == 0 && value == 1) {
					hierarchicalDims = !FeatureChecker.getBoolean(
							CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING);
				}
				if (!hierarchicalDims) {
					return;
				}
				// The HDR indicator key comes from the owner's static lookup, so this branch does
				// not pick that key itself.
				dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
				// Chooses HDR10_PLUS when the HDR videos menu feature is present, otherwise
				// HDR10_RECORDING; only one of the two keys is dimmed.
				dimmer.setDim(0, FeatureChecker.getBoolean(
						CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS :
						SettingKey.HDR10_RECORDING, false);
				dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, true);
				return;
			}
			case 4: {
				// Compares against the stored current value, not the effective one; any difference
				// from the stored wide-angle value dims smart selfie angle.
				if (value != owner.cameraSettings.settingsStore.getCurrentValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE)) {
					dimmer.setDim(0, SettingKey.SMART_SELFIE_ANGLE, true);
				}
				return;
			}
			case 5: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// Runs only in custom setting mode 36 with facing 0; the nested checks below then
				// use facing 0 directly.
				if (owner.getCustomSettingMode() == 36 && cameraFacing == 0) {
					Resolution resolution = Resolution.getResolution(value);
					// Manual color tune is dimmed when the resolution lacks color tune support or
					// is a restricted resolution.
					if (!DeviceUtils.isColorTuneSupported(
							0, resolution) ||
							DeviceUtils.isRestrictedResolution(value)) {
						dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
					}
					// Stabilization is dimmed when unsupported at this resolution, or when the
					// resolution is APV-restricted while the APV indicator is effectively 1.
					if (!DeviceUtils.isStabilizationSupported(0,
							resolution) ||
							(DeviceUtils.isApvRestricted(resolution) && cameraSettings.getEffectiveValue(
									SettingKey.APV_INDICATOR) == 1)) {
						dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
					}
					// When APV is not supported for this facing and resolution, the owner's helper
					// recomputes the APV capture indicator dim.
					if (!DeviceUtils.isApvSupported(
							cameraFacing, resolution)) {
						owner.updateApvCaptureIndicator(dimmer);
					}
					// Bitrate and format rules are skipped entirely for an open-gate resolution on
					// devices with open gate support.
					if (!FeatureChecker.getBoolean(
							CameraFeature.SUPPORT_OPEN_GATE) || !DeviceUtils.isOpenGateResolution(resolution)) {
						int settingValue = cameraSettings.getEffectiveValue(
								SettingKey.VIDEO_FORMAT);
						// With high-bitrate support, restricted resolutions, or high resolutions
						// that are bitrate-limited, dim high bitrate; the video format dim is
						// refreshed only for restricted resolutions. Without that support,
						// restricted or high resolutions refresh the format dim.
						if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
							if (DeviceUtils.isRestrictedResolution(value) ||
									(DeviceUtils.isBitrateLimited(resolution) && DeviceUtils.isHighResolution(resolution))) {
								dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, true);
							}
							if (DeviceUtils.isRestrictedResolution(value)) {
								DimUpdaterMap.updateVideoFormatDim(dimmer, settingValue);
							}
						} else if (DeviceUtils.isRestrictedResolution(value) ||
								DeviceUtils.isHighResolution(resolution)) {
							DimUpdaterMap.updateVideoFormatDim(dimmer, settingValue);
						}
					}
					// Tracking AF is dimmed only if PriveZa is supported at all but not at this
					// resolution.
					if (owner.camera.captureCapability.features.supportsPriveZa()) {
						if (!DeviceUtils.isPriveZaSupported(
								0, resolution)) {
							dimmer.setDim(0, SettingKey.TRACKING_AF, true);
						}
					}
					// The HDR indicator is delegated to the owner for facing 0 and this
					// resolution.
					owner.updateHdrIndicator(dimmer, 0, resolution);
					// High resolutions dim the exposure monitor, and also spatial audio when that
					// feature is present.
					if (DeviceUtils.isHighResolution(resolution)) {
						dimmer.setDim(0, SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR, true);
						if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO)) {
							dimmer.setDim(0, SettingKey.SPATIAL_AUDIO, true);
						}
					}
					// The preview LUT is dimmed for restricted or high resolutions.
					if (DeviceUtils.isRestrictedResolution(value) ||
							DeviceUtils.isHighResolution(resolution)) {
						dimmer.setDim(0, SettingKey.PREVIEW_LUT, true);
					}
				}
				return;
			}
			case 6: {
				// Applies only in custom setting mode 36 and only for the value 1; any other value
				// returns before the color tune dims.
				if (owner.getCustomSettingMode() == 36) {
					if (value == 1) {
						dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
						dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
					} else {
						return;
					}
					// Facing 0 dims the back color tune; any other facing dims the front one.
					if (cameraFacing == 0) {
						dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
					} else {
						dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
					}
					// The anamorphic lens type is dimmed only when the hardware-scaler feature is
					// absent.
					if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
						dimmer.setDim(0, SettingKey.ANAMORPHIC_LENS_TYPE, false);
					}
				}
				return;
			}
			case 7: {
				// Applies only in custom setting mode 1 with the value 1.
				if (owner.getCustomSettingMode() == 1 && value == 1) {
					if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
						dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
					}
					dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
					dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
					dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
					if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
						dimmer.setDim(0, SettingKey.NIGHT_VIDEO_MENU, true);
					}
					// Facing 0 dims only the back color tune; other facings dim the front color
					// tune and the front beauty level.
					if (cameraFacing == 0) {
						dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
					} else {
						dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
						dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
					}
				}
				return;
			}
			case 8: {
				// Outside custom setting mode 33 this branch returns at once; inside it, the guide
				// line is dimmed only when the multi recording type is effectively 0 and the value
				// is 1.
				if (owner.getCustomSettingMode() == 33) {
					if (owner.cameraSettings.getEffectiveValue(
							SettingKey.MULTI_RECORDING_TYPE) == 0 && value == 1) {
						dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
					}
				} else {
					return;
				}
				return;
			}
			case 9: {
				// Custom setting mode 33 only; the value selects which multi-recording items are
				// dimmed.
				if (owner.getCustomSettingMode() == 33) {
					switch (value) {
						case 0: {
							// Value 0 dims save-as-flipped to 1 and returns.
							dimmer.setDim(1, SettingKey.SAVE_AS_FLIPPED, true);
							return;
						}
						case 1: {
							// Value 1 dims save-as-flipped to 1 and the guide line to 0, and also
							// overrides the PIP main facing.
							dimmer.setDim(1, SettingKey.SAVE_AS_FLIPPED, true);
							dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
							dimmer.setDimWithOverride(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, false, true);
							return;
						}
						case 2: {
							// Value 2 has no break, so after dimming the save option it falls
							// through to the default and also overrides the PIP main facing.
							dimmer.setDim(0, SettingKey.MULTI_RECORDING_SAVE_OPTION, true);
						}
						default: {
							// Any value other than 0, 1 or 2 only overrides the PIP main facing.
							dimmer.setDimWithOverride(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, false, true);
						}
					}
				} else {
					return;
				}
				return;
			}
			case 10: {
				// Hands the pro camcorder ratio, resolution and lens keys to the owner's open-gate
				// helper together with mappers built from fixed arguments; case 11 calls the same
				// helper with the regular camcorder keys.
				owner.updateOpenGateDims(dimmer, value, SettingKey.BACK_CAMCORDER_PRO_RATIO,
						SettingKey.FRONT_CAMCORDER_PRO_RATIO, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION,
						SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new ResultMapper(26), new ValueMapper(11),
						SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
				// Video defaults are re-dimmed only with open gate support, the value 1, and
				// custom setting mode 36.
				if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && value == 1 &&
						owner.getCustomSettingMode() == 36) {
					owner.updateVideoDefaults(dimmer);
				}
				return;
			}
			case 11: {
				// Same open-gate helper as case 10, fed with the non-pro camcorder ratio,
				// resolution and lens keys.
				owner.updateOpenGateDims(dimmer, value, SettingKey.BACK_CAMCORDER_RATIO,
						SettingKey.FRONT_CAMCORDER_RATIO, SettingKey.BACK_CAMCORDER_RESOLUTION,
						SettingKey.FRONT_CAMCORDER_RESOLUTION, new ResultMapper(25), new ValueMapper(10),
						SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
				// Here the video defaults follow only in custom setting mode 1, not 36.
				if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && value == 1 &&
						owner.getCustomSettingMode() == 1) {
					owner.updateVideoDefaults(dimmer);
				}
				return;
			}
			case 12: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// The value 1 and the value 2 each run a separate set of dims; any other value
				// does nothing.
				if (value == 1) {
					// The effective camcorder resolution is copied into the per-facing resolution
					// and ratio keys below, so both keys stay in step with it.
					int effectiveVideoResolution = cameraSettings.getEffectiveValue(
							SettingKey.CAMCORDER_RESOLUTION);
					// For facing 0 the front keys receive the copy and super stabilization is
					// updated with facing argument 1; any other facing fills the back keys with
					// argument 0.
					if (cameraFacing == 0) {
						dimmer.setDim(effectiveVideoResolution, SettingKey.FRONT_CAMCORDER_RESOLUTION,false);
						dimmer.setDim(DeviceUtils.getRatioId(effectiveVideoResolution),
								SettingKey.FRONT_CAMCORDER_RATIO,true);
						owner.updateSuperStabilization(dimmer, 1, effectiveVideoResolution);
						// Stereo video is dimmed to 1 only when stereo capture is supported,
						// effectively nonzero, and stereo video is effectively 1.
						if (FeatureChecker.getBoolean(
								CameraFeature.SUPPORT_STEREO_CAPTURE) &&
								cameraSettings.getEffectiveValue(SettingKey.STEREO_CAPTURE) !=
										0 && cameraSettings.getEffectiveValue(SettingKey.STEREO_VIDEO) ==
								1) {
							dimmer.setDim(1, SettingKey.STEREO_VIDEO, false);
						}
					} else {
						{
							dimmer.setDim(effectiveVideoResolution, SettingKey.BACK_CAMCORDER_RESOLUTION,false);
							dimmer.setDim(DeviceUtils.getRatioId(effectiveVideoResolution),
									SettingKey.BACK_CAMCORDER_RATIO,true);
							owner.updateSuperStabilization(dimmer, 0, effectiveVideoResolution);
						}
						// The opposite facing always dims stereo video and night video to 0 when
						// those features exist.
						if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
							dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
						}
						if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
							dimmer.setDim(0, SettingKey.NIGHT_VIDEO, true);
						}
					}
					// When the resolution supports HDR, the indicator mirrors the HDR mode: a mode
					// of 1 gives 1 and every other mode gives 0. An unsupported resolution always
					// gives 0.
					if (DeviceUtils.isHdrSupported(cameraFacing,
							Resolution.getResolution(effectiveVideoResolution))) {
						SettingKey hdrIndicator = DimUpdaterMap.getHdrIndicatorKey();
						int recordingHdrMode = cameraSettings.getHdrMode() == 1 ? 1 : 0;
						dimmer.setDim(recordingHdrMode, hdrIndicator,false);
					} else {
						dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
					}
					// The keys from here on are re-dimmed to their own effective values, which
					// keeps their current state under the dim.
					SettingKey recording360IndicatorKey = SettingKey.RECORDING_360_BT_MIC_INDICATOR;
					int recording360Mic = cameraSettings.getEffectiveValue(recording360IndicatorKey);
					dimmer.setDim(recording360Mic, recording360IndicatorKey, true);
					SettingKey previewLut = SettingKey.PREVIEW_LUT;
					int previewLutVal = cameraSettings.getEffectiveValue(previewLut);
					dimmer.setDim(previewLutVal, previewLut, true);
					SettingKey proGridFirst = SettingKey.FRAME_GUIDE_FIRST_ENABLED;
					int proGridFirstVal = cameraSettings.getEffectiveValue(proGridFirst);
					// Both frame guide keys are re-dimmed only if at least one is enabled; for
					// example, first 0 and second 1 re-dims both to 0 and 1.
					if (proGridFirstVal == 1 ||
							cameraSettings.getEffectiveValue(SettingKey.FRAME_GUIDE_SECOND_ENABLED) == 1) {
						int proGridFirstEnabledVal = cameraSettings.getEffectiveValue(
								SettingKey.FRAME_GUIDE_FIRST_ENABLED);
						dimmer.setDim(proGridFirstEnabledVal, SettingKey.FRAME_GUIDE_FIRST_ENABLED, true);
						int proGridSecondEnabledVal = cameraSettings.getEffectiveValue(
								SettingKey.FRAME_GUIDE_SECOND_ENABLED);
						dimmer.setDim(proGridSecondEnabledVal, SettingKey.FRAME_GUIDE_SECOND_ENABLED, true);
					}
					SettingKey cinemaLookLut = SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT;
					int cinemaLookLutVal = cameraSettings.getEffectiveValue(cinemaLookLut);
					dimmer.setDim(cinemaLookLutVal, cinemaLookLut, true);
					SettingKey videoAutoFramingKey = SettingKey.VIDEO_AUTO_FRAMING;
					int videoAutoFramingEnabled = cameraSettings.getEffectiveValue(videoAutoFramingKey);
					dimmer.setDim(videoAutoFramingEnabled, videoAutoFramingKey, true);
					// The open-gate indicator is forced to 0 only when the stored value reads 1
					// while the effective value is 0.
					if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
						EnumMap<SettingKey, SettingValue> settingValueMap = owner.settingValueMap;
						// A null map or a missing entry skips the open-gate check rather than
						// failing.
						if (settingValueMap != null) {
							SettingKey openGateVideoIndicator = SettingKey.OPEN_GATE_VIDEO_INDICATOR;
							SettingValue settingValue = settingValueMap.get(openGateVideoIndicator);
							if (settingValue != null && settingValue.get() == 1 &&
									cameraSettings.getEffectiveValue(openGateVideoIndicator) == 0) {
								dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
							}
						}
					}
					// The exposure value is re-dimmed to itself only in custom setting mode 1.
					if (owner.getCustomSettingMode() == 1) {
						SettingKey exposureTimeDim = SettingKey.EXPOSURE_VALUE;
						int exposureTimeDimVal = cameraSettings.getEffectiveValue(exposureTimeDim);
						dimmer.setDim(exposureTimeDimVal, exposureTimeDim, true);
					}
				} else if (value == 2) {
					// For value 2 the recording resolution is derived from the aspect ratio of the
					// photo resolution, not from any camcorder setting.
					Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(
							SettingKey.CAMERA_RESOLUTION));
					int pipRecordingResolution;
					// Each known ratio maps to a representative camcorder resolution from a
					// feature string; the wide full-screen ratios share one entry.
					switch (resolution.getAspectRatio()) {
						case RATIO_16x9:
							pipRecordingResolution = Resolution.getId(
									FeatureChecker.getString(
											CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
							break;
						case RATIO_4x3:
							pipRecordingResolution = Resolution.getId(
									FeatureChecker.getString(
											CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO));
							break;
						case RATIO_1x1:
							pipRecordingResolution = Resolution.getId(
									FeatureChecker.getString(
											CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
							break;
						case RATIO_18DOT5x9:
						case RATIO_19DOT5x9:
						case RATIO_19DOT3x9:
						case RATIO_19x9:
						case RATIO_20x9:
							pipRecordingResolution = Resolution.getId(
									FeatureChecker.getString(
											CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
							break;
						default:
							// Any unlisted ratio yields -1, which is then passed unchanged to
							// setDim and getRatioId below.
							pipRecordingResolution = -1;
							break;
					}
					// The same derived resolution and its ratio id are applied to both back and
					// front camcorder keys.
					dimmer.setDim(pipRecordingResolution, SettingKey.BACK_CAMCORDER_RESOLUTION,true);
					dimmer.setDim(DeviceUtils.getRatioId(pipRecordingResolution),
							SettingKey.BACK_CAMCORDER_RATIO,true);
					dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
					dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(pipRecordingResolution,
							SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
					dimmer.setDim(DeviceUtils.getRatioId(pipRecordingResolution),
							SettingKey.FRONT_CAMCORDER_RATIO, true);
					dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, true);
					dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, true);
					dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
					// The video adaptive lens mode is dimmed to the effective photo adaptive lens
					// mode.
					SettingKey videoAdaptiveLensModeDim = SettingKey.VIDEO_ADAPTIVE_LENS_MODE;
					int ajustLensModeVal = cameraSettings.getEffectiveValue(
							SettingKey.ADAPTIVE_LENS_MODE);
					dimmer.setDim(ajustLensModeVal, videoAdaptiveLensModeDim, true);
					if (FeatureChecker.getBoolean(
							CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING))
						dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
					dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, true);
					if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
						dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, true);
					}
					owner.updateApvCaptureIndicator(dimmer);
					dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
					// The photo exposure value of the current facing (back for 0, front otherwise)
					// is copied into all three video exposure keys.
					SettingKey exposureValueDim = cameraFacing == 0 ?
							SettingKey.BACK_PHOTO_EXPOSURE_VALUE : SettingKey.FRONT_PHOTO_EXPOSURE_VALUE;
					int exposureValueDimVal = cameraSettings.getEffectiveValue(exposureValueDim);
					dimmer.setDim(exposureValueDimVal, SettingKey.BACK_VIDEO_EXPOSURE_VALUE, true);
					dimmer.setDim(exposureValueDimVal, SettingKey.FRONT_VIDEO_EXPOSURE_VALUE, true);
					dimmer.setDim(exposureValueDimVal, SettingKey.EXPOSURE_VALUE, true);
					SettingKey recording360IndicatorKey = SettingKey.RECORDING_360_BT_MIC_INDICATOR;
					int recording360Mic = cameraSettings.getEffectiveValue(recording360IndicatorKey);
					dimmer.setDim(recording360Mic, recording360IndicatorKey, true);
				}
				return;
			}
			case 13: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// Applies only while the camera preset is in use, in custom setting mode 3, for a
				// facing other than 1.
				if (cameraSettings.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) != 0) {
					if (owner.getCustomSettingMode() == 3 && cameraFacing != 1) {
						SettingKey presetFocusLengthVal = SettingKey.PRESET_FOCUS_LENGTH;
						// Any focus length differing from the stored preset value forces tracking
						// AF through the override call.
						if (value != cameraSettings.settingsStore.getCurrentValue(presetFocusLengthVal)) {
							dimmer.setDimWithOverride(SettingKey.TRACKING_AF, true, true);
						}
					}
				}
				return;
			}
			case 14: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// With a preset in use in custom setting mode 3, a value of 250000 or more dims
				// the flash of the current facing; for example, 250000 dims it and 249999 does
				// not.
				if (cameraSettings.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) != 0 &&
						owner.getCustomSettingMode() == 3 && value != 0 && value >= 250000) {
					if (cameraFacing == 0) {
						dimmer.setDim(0, SettingKey.BACK_FLASH, false);
					} else {
						dimmer.setDim(0, SettingKey.FRONT_FLASH, false);
					}
				}
				return;
			}
			case 15: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// The preset color tint is dimmed only for the value 0, with a preset in use, the
				// tint feature present, and custom setting mode 3.
				if (cameraSettings.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) != 0 &&
						FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
						owner.getCustomSettingMode() == 3 && value == 0) {
					dimmer.setDim(0, SettingKey.PRESET_COLOR_TINT, false);
				}
				return;
			}
			case 16: {
				// Only custom setting mode 3 with the value 2 dims both photo color tunes and the
				// watermark indicator.
				if (owner.getCustomSettingMode() == 3 && value == 2) {
					dimmer.setDim(0, SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, false);
					dimmer.setDim(0, SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, false);
					dimmer.setDim(0, SettingKey.WATERMARK_INDICATOR, true);
				}
				return;
			}
			case 17: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// Spatial audio is dimmed only when both the APV and spatial audio features exist,
				// the value is 1, and APV is effectively 1.
				if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV) &&
						FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO) &&
						value == 1 && cameraSettings.getEffectiveValue(SettingKey.APV) == 1) {
					dimmer.setDim(0, SettingKey.SPATIAL_AUDIO, true);
				}
				return;
			}
			case 18: {
				// Devices without restricted recording return at once, whatever the value.
				if (!owner.camera.captureCapability.features.isRestrictedRecording()) {
					return;
				}
				if (value == 1) {
					// Torch and flash are dimmed only when flash in wide lens is not effectively
					// 1.
					if (owner.cameraSettings.getEffectiveValue(
							SettingKey.FLASH_IN_WIDE_LENS) != 1) {
						dimmer.setDim(0, SettingKey.BACK_TORCH, false);
						dimmer.setDim(0, SettingKey.BACK_FLASH, true);
						dimmer.setDim(0, SettingKey.QUICK_TAKE_RECORDING_TORCH, false);
					}
					dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
					dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
					dimmer.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
					dimmer.setDim(0, SettingKey.TRACKING_AF, true);
					dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
					// Auto-framing resolutions are pinned to 1920x1080 only on devices without UHD
					// auto-framing support.
					if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD)) {
						dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, true);
						dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, true);
					}
					// The camcorder resolution keys for both facings are pinned to the 1920x1080
					// id, and their ratios to 0.
					dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_RESOLUTION, true);
					dimmer.setDim(0, SettingKey.BACK_CAMCORDER_RATIO, true);
					dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, true);
					dimmer.setDim(0, SettingKey.BACK_VIDEO_BEAUTY_LEVEL, true);
					dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
					dimmer.setDim(0, SettingKey.FRONT_CAMCORDER_RATIO, true);
					dimmer.setDim(Resolution.RESOLUTION_1920X1080.getId(), SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, true);
					dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
					if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
						dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
					}
				}
				return;
			}
			case 19: {
				// Custom setting mode 30 only; the value 0 dims bokeh lighting, and any other
				// value overrides the filters tab and dims the front portrait filter.
				if (owner.getCustomSettingMode() == 30) {
					if (value == 0) {
						dimmer.setDim(0, SettingKey.BOKEH_LIGHTING_MENU, true);
					} else {
						dimmer.setDimWithOverride(SettingKey.FRONT_PORTRAIT_FILTERS_TAB, true, true);
						dimmer.setDim(0, SettingKey.FRONT_PORTRAIT_FILTER, true);
					}
				}
				return;
			}
			case 20: {
				Camera camera = owner.camera;
				CameraSettings cameraSettings = owner.cameraSettings;
				int customSettingMode = owner.getCustomSettingMode();
				// Runs only outside custom setting modes 36 and 11, with facing 0, back super
				// stabilization effectively 0, auto framing, stereo video and dual recording all
				// off; auto framing and stereo only need to be something other than 1.
				if (customSettingMode != 36 && customSettingMode != 11 &&
						cameraSettings.getEffectiveValue(
								SettingKey.BACK_SUPER_VIDEO_STABILIZATION) == 0
						&& cameraSettings.getEffectiveValue(
						SettingKey.VIDEO_AUTO_FRAMING) != 1 &&
						cameraSettings.getEffectiveValue(SettingKey.STEREO_VIDEO) != 1 &&
						cameraSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) ==
								0 && cameraFacing == 0) {
					Resolution resolution = Resolution.getResolution(value);
					// Unlike case 5, this also dims the back beauty level when color tune is
					// unsupported or the resolution is restricted.
					if (!DeviceUtils.isColorTuneSupported(
							0, resolution) ||
							DeviceUtils.isRestrictedResolution(value)) {
						dimmer.setDim(0, SettingKey.BACK_VIDEO_BEAUTY_LEVEL, true);
						dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
					}
					if (!DeviceUtils.isStabilizationSupported(0,
							resolution) ||
							(DeviceUtils.isApvRestricted(resolution) && cameraSettings.getEffectiveValue(
									SettingKey.APV_INDICATOR) == 1)) {
						dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
					}
					// The HDR indicator is delegated to the owner for facing 0.
					owner.updateHdrIndicator(dimmer, 0, resolution);
					// The resolution's camera map is looked up for facing 0 to read its HLG
					// capability.
					Map<?, ?> cameraMap = ResolutionMappings.getCameraMap(
							0, resolution);
					// Without an explicit "hlg" entry the resolution is treated as not supporting HLG.
					if (cameraMap == null || cameraMap.get("hlg") == null || !Boolean.parseBoolean(
							cameraMap.get("hlg").toString())) {
						dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
					}
					// Read once here and passed to the static format helper in each bitrate branch
					// below.
					int videoFormatVal = cameraSettings.getEffectiveValue(SettingKey.VIDEO_FORMAT);
					if (!DeviceUtils.isApvSupported(
							cameraFacing, resolution)) {
						owner.updateApvCaptureIndicator(dimmer);
					}
					// True only when open gate is supported and this resolution is an open-gate
					// resolution; in that case the bitrate and format dims are skipped.
					boolean isOpenGateOn = false;
					if (!FeatureChecker.getBoolean(
							CameraFeature.SUPPORT_OPEN_GATE) || !DeviceUtils.isOpenGateResolution(resolution)) {
						isOpenGateOn = false;
					} else {
						isOpenGateOn = true;
					}
					if (!isOpenGateOn) {
						if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
							// Reading this field loads the filter holder class.
							FilterMap filterMap = FilterHolder.filterMap;
							// Here high bitrate is dimmed for the maximum resolution, or for a
							// high resolution that is bitrate-limited.
							if (DeviceUtils.isMaxResolution(resolution) ||
									(DeviceUtils.isBitrateLimited(resolution) &&
											DeviceUtils.isHighResolution(resolution))) {
								dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, true);
							}

							// The format dim is refreshed only for restricted resolutions when
							// high bitrate is supported, and otherwise for restricted or high
							// resolutions.
							if (DeviceUtils.isRestrictedResolution(value)) {
								DimUpdaterMap.updateVideoFormatDim(dimmer, videoFormatVal);
							}
						} else if (DeviceUtils.isRestrictedResolution(value) ||
								DeviceUtils.isHighResolution(resolution)) {
							DimUpdaterMap.updateVideoFormatDim(dimmer, videoFormatVal);
						}
					}

					// PriveZa support is checked for the current facing, but the per-resolution
					// check below always uses facing 0.
					if (camera.captureCapability.features.supportsFacing(cameraFacing) &&
							camera.captureCapability.features.supportsPriveZa()) {
						if (!DeviceUtils.isPriveZaSupported(
								0, resolution)) {
							dimmer.setDim(0, SettingKey.TRACKING_AF, true);
						}
					}
					// The preview LUT is dimmed only for restricted resolutions, not for high
					// ones.
					if (DeviceUtils.isRestrictedResolution(value)) {
						dimmer.setDim(0, SettingKey.PREVIEW_LUT, true);
					}
				}
				return;
			}
			// Any mode outside 0 to 20 lands here, so an unexpected mode number silently gets the
			// watermark rule.
			default: {
				CameraSettings cameraSettings = owner.cameraSettings;
				// For the value 1, the watermark and its indicator are re-dimmed to their
				// effective values, and the watermark type is dimmed to 0.
				if (value == 1) {
					dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.WATERMARK), SettingKey.WATERMARK, false);
					dimmer.setDim(cameraSettings.getEffectiveValue(SettingKey.WATERMARK_INDICATOR), SettingKey.WATERMARK_INDICATOR, false);
					dimmer.setDim(0, SettingKey.WATERMARK_TYPE, false);
				}
				return;
			}
		}
	}
}
