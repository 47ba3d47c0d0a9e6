/*
 * Runs a dual-recording mode in which the DUAL_RECORDING_TYPE setting selects a picture-in-picture
 * layout (0) or a split layout (1). onFilterReady registers this object as effect presenter, frame
 * listener and camera-id listener, and onPresenterDestroyed undoes all three, hides the pip window
 * and drops pending main-thread tasks. Setting changes, frames and recording events keep the pip
 * window's visibility, its content description and the analytics screen id in step with that type.
 * Before connecting and when the preview starts, zoom is fixed at 1000 when camera facing is 1 and
 * is otherwise taken from ZOOM_VALUE.
 */
package app.camera.directors;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;
import app.camera.control.CaptureConfig;
import app.capture.CaptureParams;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import app.camera.settings.PreviewOverlayType;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.filter.FilterList;
import app.recording4.AbstractRecordingModePresenter;
import app.request.ParameterController;

import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import app.util.ArrayResources;

import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.HashMap;

public final class BraraTixPresenter extends AbstractRecordingModePresenter implements FrameListener {
	/**
	 * Main-looper handler that runs hideRunnable after a delay; onPresenterDestroyed clears every
	 * task still pending on it.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted 750 ms after the type changes to 0.
	 */
	public final Runnable hideRunnable;

	public BraraTixPresenter(ContextProvider contextProvider, BraraTixView3 view, int i) {
		super(contextProvider, view, i);
		// Kind 1 of the old dispatch2.DispatchTask (built only here): the pip rect is restored.
		this.hideRunnable = () -> ((BraraTixView3) host).restorePipRect();
	}

	@Override
	public final void resetCameraState() {
		// While the recorder is switching facing, the base reset is skipped and only the two calls
		// below run.
		if (recorder.state == RecordingState.SWITCHING_FACING) {
			androidx.room.coroutines.b.p((Camera) activity, -53);
			RecordingSoundPlayer.play();
		} else {
			super.resetCameraState();
		}
	}

	@Override
	public final void updatePreviewOverlay() {
		PreviewOverlayLayerManager previewOverlayLayerManager = ((Camera) activity).getLayerManagerView()
				.getPreviewOverlayLayerManager();
		// The set passed here holds only NONE.
		EnumSet set = EnumSet.of(PreviewOverlayType.NONE);
		((PreviewOverlayLayerView) previewOverlayLayerManager).setOverlayTypes(set);
	}

	@Override
	public final void addExtraInfo(FilterList filterList, CameraId cameraId) {
		byte[] infoBytes = "Dual_Recording_Info".getBytes(Charset.defaultCharset());
		filterList.add("Dual_Recording_Info", infoBytes, 3312);
	}

	@Override
	public final boolean handleShutterInput(InputEventType inputEventType) {
		return true;
	}

	@Override
	public final void initModeState() {
		pendingActions.add(SettingKey.DUAL_RECORDING_TYPE);
	}

	@Override
	public final void onCameraSettingChanged(int oldValue, int newValue, SettingKey settingKey) {
		Log.d("BraraTixPresenter", "onCameraSettingChanged : key=" + settingKey.name() + ", value=" + newValue);
		// Only DUAL_RECORDING_TYPE changes are acted on; any other key is only logged.
		if (settingKey == SettingKey.DUAL_RECORDING_TYPE) {
			HapticFeedbackHelper.performFeedback();
			Handler handler;
			Runnable task;
			// For type 0, a pending hideRunnable is removed before reposting, so several quick
			// switches restore the rect once, 750 ms after the last switch. Any other type hides a
			// visible pip window at once.
			if (newValue == 0) {
				handler = mainHandler;
				task = hideRunnable;
				if (handler.hasCallbacks(task)) {
					handler.removeCallbacks(task);
				}
				handler.postDelayed(task, 750L);
			} else {
				BraraTixView3 view = (BraraTixView3) host;
				if (view.binding.pipWindow.getVisibility() == View.VISIBLE) {
					view.binding.pipWindow.setVisibility(View.INVISIBLE);
				}
			}
			// Called for every type, but it only rewrites the description when the type is 0.
			updatePipDescription(((CameraSettings) settings).getFacing());
			ScreenId saScreenId = null;
			// 0 maps to PIP and 1 to SPLIT; any other value logs an error and passes null to
			// setScreenId.
			if (newValue != 0) {
				if (newValue != 1) {
					Log.e("BraraTixPresenter", "getSAScreenID Error, no SA screen id is defined with this type");
				} else {
					saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
				}
			} else {
				saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
			}
			SaLogUtil.setScreenId(saScreenId);
		}
	}

	@Override
	public final void onFilterReady() {
		setPipActive(true);
		((CameraSettings) settings).addCameraIdListener(this);
	}

	@Override
	public final void onConnectMakerPrepared(CameraId cameraId, CaptureParams captureParams,
			CaptureConfig captureConfig) {
		Log.v("BraraTixPresenter", "onConnectMakerPrepared");

		// Pip uses retry count 1 and split uses 2; any other type leaves retryCount as it was.
		SettingKey settingKey = SettingKey.DUAL_RECORDING_TYPE;
		CameraSettings cameraSettings = (CameraSettings) settings;
		int recordingType = cameraSettings.getEffectiveValue(settingKey);
		if (recordingType != 0) {
			if (recordingType == 1) {
				((ParameterController) captureConfig).retryCount = 2;
			}
		} else {
			((ParameterController) captureConfig).retryCount = 1;
		}

		SettingKey settingKey2 = SettingKey.ZOOM_VALUE;
		CameraSettings cs2 = (CameraSettings) settings;
		int zoomValue = cs2.getEffectiveValue(settingKey2);
		CameraId cameraId2 = cameraId;
		CameraSettings cs3 = (CameraSettings) settings;
		int cameraFacing = cs3.getCameraFacing(cameraId2);
		// With facing 1 the zoom is always 1000. For example, ZOOM_VALUE 2500 gives 2500.0f with
		// facing 0 and 1000.0f with facing 1.
		int fixedZoom = 1000;
		int zoom = cameraFacing == 1 ? fixedZoom : zoomValue;
		((ParameterController) captureConfig).setZoomRatio((float) zoom);
	}

	@Override
	public final void onPresenterDestroyed() {
		// The base teardown runs first, and then setPipActive(false) clears the effect presenter
		// and the frame listener.
		super.onPresenterDestroyed();
		setPipActive(false);

		((CameraSettings) settings).removeCameraIdListener(this);
		BraraTixView3 view2 = (BraraTixView3) host;
		if (view2.binding.pipWindow.getVisibility() == View.VISIBLE) {
			view2.binding.pipWindow.setVisibility(View.INVISIBLE);
		}
		// Passing null removes every pending task, including a queued hideRunnable, so the rect is
		// not restored after teardown.
		mainHandler.removeCallbacksAndMessages(null);
		((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().resetIndicators();
	}

	@Override
	public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams,
			MakerPublicSettings makerSettings) {
		SettingKey settingKey = SettingKey.ZOOM_VALUE;
		CameraSettings cameraSettings = (CameraSettings) settings;
		int zoomValue = cameraSettings.getEffectiveValue(settingKey);
		// Uses the same facing rule as onConnectMakerPrepared; the resolved value is passed for
		// both zoom arguments.
		int resolvedZoom = cameraSettings.getCameraFacing(cameraId) == 1 ? 1000 : zoomValue;
		applyZoomAndEv(cameraId, captureParams, makerSettings, resolvedZoom, resolvedZoom);
	}

	@Override
	public final void onRecordingEvent(SessionState sessionState) {
		ScreenId saScreenId = null;
		super.onRecordingEvent(sessionState);
		Log.d("BraraTixPresenter", "onRecordingEvent : " + sessionState);
		// Cases are raw ordinals. 1 sends recording analytics and the recording screen id. 4 and 5
		// show saving progress, log the stop and set the non-recording screen id. Any other
		// ordinal gets only the base handling and the log line.
		switch (sessionState.ordinal()) {
			case 1:
				((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().updateViews(4);

				HashMap saDetails = new HashMap();
				CameraSettingKey cameraSettingKey = CameraSettingKey.DIRECTORS_VIEW_RECORD_SELECT_VIEW;
				SettingKey settingKey = SettingKey.DUAL_RECORDING_TYPE;
				CameraSettings cameraSettings = (CameraSettings) settings;
				// Each setting is passed to putSettingValue together with its analytics key, and
				// the filled map is sent as one DIRECTORS_VIEW_RECORD event.
				ArrayResources.putSettingValue(cameraSettings, settingKey, saDetails, cameraSettingKey);
				cameraSettingKey = CameraSettingKey.VIDEO_RECORD_HLG;
				settingKey = SettingKey.HLG;
				ArrayResources.putSettingValue(cameraSettings, settingKey, saDetails, cameraSettingKey);
				SaLogUtil.sendCustomDimen(SaLogEventId.DIRECTORS_VIEW_RECORD, saDetails);

				SettingKey settingKey4 = SettingKey.DUAL_RECORDING_TYPE;
				int type = cameraSettings.getEffectiveValue(settingKey4);
				// Same 0/1 mapping as in onCameraSettingChanged, but it uses the _RECORDING screen
				// ids.
				if (type != 0) {
					if (type != 1) {
						Log.e("BraraTixPresenter",
								"getSaScreenIdForRecording Error, no SA screen id is defined with this type");
					} else {
						saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
					}
				} else {
					saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
				}
				SaLogUtil.setScreenId(saScreenId);
				// The 360-audio on/off detail is sent only when this feature flag is set.
				if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
					CameraSettingValue val = recorder.isRecording360AudioOn() ?
							CameraSettingValue.RECORDING_360_AUDIO_ON :
							CameraSettingValue.RECORDING_360_AUDIO_OFF;
					SaLogUtil.sendDetail(SaLogEventId.RECORDING_360_AUDIO, val);
				}
				break;
			case 4:
			case 5:
				showSavingProgress();
				logRecordingStop();
				SettingKey sk2 = SettingKey.DUAL_RECORDING_TYPE;
				int saType = ((CameraSettings) settings).getEffectiveValue(sk2);
				if (saType != 0) {
					if (saType != 1) {
						Log.e("BraraTixPresenter",
								"getSAScreenID Error, no SA screen id is defined with this type");
					} else {
						saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
					}
				} else {
					saScreenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
				}
				SaLogUtil.setScreenId(saScreenId);
				break;
		}
	}

	@Override
	public final boolean prepareRecordingCapture() {
		Camera camera = (Camera) activity;
		// Views are updated and enabled before the base preparation runs, and true is returned
		// whatever super returns.
		camera.getLayerManagerView().getKeyScreenLayerManager().updateViews(32);
		camera.getLayerManagerView().getKeyScreenLayerManager().setViewsEnabled(true, true);
		super.prepareRecordingCapture();
		return true;
	}

	@Override
	public final void onFrameAvailable(CameraId cameraId, int i, boolean z) {
		// The frame callback's int is used as the facing, so in pip mode the description follows
		// the camera reported with each frame.
		updatePipDescription(i);
	}

	/**
	 * Passing true sets this as the effect-info presenter; passing false clears it to null.
	 */
	public final void setPipActive(boolean active) {
		((CommonEngine) modeController).getEffectInfo().presenter = (active ? this : null);
		// the frame listener is only registered while active and not disabled by the recorder
		((CommonEngine) modeController).cameraStateManager
				.setFrameListener(!active || recorder.isFrameListenerDisabled() ? null : this);
	}

	/**
	 * For type 0, builds "<pip window>, <camera>, <drag to move>", where facing 0 selects the
	 * front-camera string and any other value selects the rear one. In split mode the last
	 * description is left as it was.
	 */
	public final void updatePipDescription(int facing) {
		SettingKey settingKey = SettingKey.DUAL_RECORDING_TYPE;
		int type = ((CameraSettings) settings).getEffectiveValue(settingKey);
		if (type == 0) {
			BraraTixView3 view = (BraraTixView3) host;
			String cameraDescription;
			if (facing == 0) {
				cameraDescription = view.getContext().getResources().getString(R.string.directors_view_front_camera);
			} else {
				cameraDescription = view.getContext().getResources().getString(R.string.directors_view_rear_camera);
			}
			Context context = view.getContext();
			Resources res = context.getResources();
			String string = res.getString(R.string.directors_view_pip_window);
			Context context2 = view.getContext();
			Resources res2 = context2.getResources();
			String string2 = res2.getString(R.string.directors_view_pip_drag_to_move);
			String combinedContentDesc = string + ", " + cameraDescription + ", " + string2;
			view.binding.pipWindow.setContentDescription(combinedContentDesc);
		}
	}
}
