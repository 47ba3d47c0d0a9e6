/*
 * Presents the multi-recording preview list and keeps its selected lens in step with zoom. start
 * links the thumbnail manager back to this presenter and starts its handler thread and handler. It
 * then attaches the manager to the camera's live thumbnail and raw picture targets and listens for
 * ZOOM_VALUE and MULTI_RECORDING_LENS_TYPE; stop undoes these steps. A zoom change picks a lens
 * from cropRegions and writes it to MULTI_RECORDING_LENS_TYPE, and a lens type change moves the
 * list selection. setThumbnailManager must be called before start, and setCropRegions before a
 * zoom change, since neither field is null-checked.
 */
package app.camera.multirecording;

import android.os.HandlerThread;
import android.util.Log;

import braratix.PresenterMessageHandler;
import keyscreen.CallbackDispatcher;
import app.camera.modes.CaptureResultKey;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

import java.util.ArrayList;

public final class MultiPreviewPresenter
        implements MultiPreviewCallback {

    public final ContextProvider camera;

    public final ArrayList eventTypes;

    public final CameraSettings settings;

    public final MultiPreviewView view;

    public int[] cropRegions;

    public CallbackDispatcher frameCallback;

    public MultiPreviewThumbnailManager thumbnailManager;

    public MultiPreviewPresenter(ContextProvider camera, MultiPreviewView view) {
        this.eventTypes = new ArrayList();
        this.view = view;
        this.camera = camera;
        this.settings = ((Camera) camera).cameraSettings2;
    }

    public void setViewVisible(boolean visible) {
        ((MultiPreviewListView) view).setAutoTrackingEnabled(visible);
    }

    /**
     * For ZOOM_VALUE, lensType holds the value compared against cropRegions. For
     * MULTI_RECORDING_LENS_TYPE, it is the list index to select. Other keys are ignored.
     */
    @Override
    public void onRegionChanged(int value, int lensType, SettingKey key) {
        switch (key) {
            case ZOOM_VALUE:
                // The lens is chosen again only in an active shooting mode, with facing 0, and
                // while the current lens type is below 3.
                if (((Camera) camera).isShootingModeActive()) {
                    var _cameraSettings = (settings2.CameraSettings) settings;
                    if (_cameraSettings.getFacing() == 0) {
                        int _multiLensType = _cameraSettings.getEffectiveValue(SettingKey.MULTI_RECORDING_LENS_TYPE);
                        if (_multiLensType >= 3) {
                            break;
                        }
                        // If no threshold is reached, for example with an empty cropRegions, the
                        // store default is kept.
                        int _idx = _cameraSettings.settingsStore.getDefaultValue(SettingKey.MULTI_RECORDING_LENS_TYPE);

                        // Example with cropRegions {0, 20, 40} and lensType 25: index 2 fails
                        // since 25 < 40, index 1 passes since 25 >= 20, so _idx becomes 1.
                        var _i = cropRegions.length - 1;

                        // Pick the highest lens whose zoom threshold is reached
                        while (_i >= 0) {
                            if (lensType >= cropRegions[_i]) {
                                _idx = _i;
                                break;
                            }
                            _i += -1;
                        }

                        if (_multiLensType != _idx) {
                            _cameraSettings.setSettingValue(SettingKey.MULTI_RECORDING_LENS_TYPE, _idx);
                        }
                    }
                }
                break;
            case MULTI_RECORDING_LENS_TYPE:
                ((MultiPreviewListView) view).setSelectedItemIndex(lensType);
                return;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        ((MultiPreviewListView) view).hasTrackingTarget = false;
    }

    public void setCropRegions(int[] cropRegions) {
        this.cropRegions = cropRegions;
    }

    public void setFrameCallback(CallbackDispatcher frameCallback) {
        this.frameCallback = frameCallback;
    }

    @Override
    public void start() {
        var _manager = this.thumbnailManager;
        // The back-reference lets the manager post metering weight updates to this presenter; stop
        // clears it.
        _manager.controller = this;
        (_manager.handlerThread = new HandlerThread("MultiPreviewThumbnailManagerThread")).start();
        // The handler is published under frameLock because onFrameAvailable reads it under that
        // same lock.
        synchronized (_manager.frameLock) {
            _manager.handler = new PresenterMessageHandler(_manager, _manager.handlerThread.getLooper());
        }
        var _eventHub = _manager.cameraController;
        // The handler exists before the manager is attached as a listener, so frames that arrive
        // at once can be queued.
        _eventHub.liveThumbnailPreviewTarget.setListener(_manager);
        _eventHub.rawPictureTarget.setListener(_manager);
        var _previewEventHub = _manager.cameraController;
        _previewEventHub.setLiveThumbnailPreviewEnabled(true);
        var _rawTarget = _previewEventHub.rawPictureTarget;
        _rawTarget.resultDispatcher.setResultListener(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, _rawTarget);
        // Both keys are added on every start, so stop clears the list to keep repeated start and
        // stop cycles from duplicating them.
        eventTypes.add(SettingKey.ZOOM_VALUE);
        eventTypes.add(SettingKey.MULTI_RECORDING_LENS_TYPE);
        eventTypes.forEach(new MultiPreviewEventAction(this, 0));
        ((MultiPreviewListView) view).setItemClickEnabled(true);
    }

    @Override
    public void stop() {
        var _manager = this.thumbnailManager;
        var _eventHub = _manager.cameraController;
        // Frame delivery and the crop result listener are detached first, so the manager stops
        // being fed before its thread shuts down.
        _eventHub.setLiveThumbnailPreviewEnabled(false);
        _eventHub.rawPictureTarget.resultDispatcher.setResultListener(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, null);
        var _listenerEventHub = _manager.cameraController;
        _listenerEventHub.liveThumbnailPreviewTarget.setListener(null);
        _listenerEventHub.rawPictureTarget.setListener(null);
        HandlerThread _handlerThread = _manager.handlerThread;
        if (_handlerThread != null) {
            // quitSafely lets messages already queued run before the looper ends, and join waits
            // for that. An interrupt during join is only logged.
            _handlerThread.quitSafely();
            try {
                _manager.handlerThread.join();
            } catch (InterruptedException _e) {
                Log.e("MultiPreviewThumbnailManager", "Handler thread intrupted!!!");
            }
            _manager.handlerThread = null;
            // Cleared under frameLock, so onFrameAvailable sees either the live handler or null.
            synchronized (_manager.frameLock) {
                _manager.handler = null;
            }
        }
        _manager.thumbnailHidden = false;
        this.thumbnailManager.controller = null;
        eventTypes.forEach(new MultiPreviewEventAction(this, 1));
        eventTypes.clear();
        ((MultiPreviewListView) view).setItemClickEnabled(false);
    }

    public void setThumbnailManager(MultiPreviewThumbnailManager thumbnailManager) {
        this.thumbnailManager = thumbnailManager;
    }

    /**
     * Orientations 0 and 2 use the regular item height and 1 uses the split height. Any other
     * value keeps the current size but still lays out and reapplies it. updateLayout uses the
     * list's own orientation field, not this argument.
     */
    public void updateItemSize(int orientation) {
        var _listView = (MultiPreviewListView) view;
        if (orientation != 0) {
            if (orientation == 1) {
                _listView.itemWidth = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_list_item_width);
                _listView.itemHeight = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_split_list_item_height);
            } else if (orientation == 2) {
                _listView.itemWidth = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_list_item_width);
                _listView.itemHeight = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_list_item_height);
            }
        } else {
            _listView.itemWidth = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_list_item_width);
            _listView.itemHeight = (int) _listView.getContext().getResources().getDimension(R.dimen.multi_recording_list_item_height);
        }
        _listView.updateLayout(_listView.orientation);
        // Assumes itemHolders has at least items.size() entries; each holder's layout params take
        // the new size.
        for (int _i = 0; _i < _listView.items.size(); _i++) {
            _listView.itemHolders[_i].itemView.getLayoutParams().width = _listView.itemWidth;
            _listView.itemHolders[_i].itemView.getLayoutParams().height = _listView.itemHeight;
        }
    }
}
