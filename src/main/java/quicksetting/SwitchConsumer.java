package quicksetting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.preference.PreferenceManager;

import app.analytics.SaLogUtil;
import app.audio.CameraAudioManager;
import app.camera.callback.CallbackDispatcher;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import app.camera.settings2.CameraSettings;
import app.keyframes.IntPair;
import app.capture.StitchingCaptureController;
import app.camera.control.CameraAction;
import app.camera.control.PanoramaEngineCallbacks;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecorderCallback;
import app.camera.control.SlowMotionListener;
import app.camera.control.TouchEventListener;
import app.delegate.ViewClickListener;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;
import app.feature2.CameraFeature;
import app.camera.feature.ScanEventHandler;
import feature.FeatureChecker;
import filtermenu.FilterListAdapter;
import filtermenu.FilterMenuHolder2;
import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2View2;
import filtermenu.MyFilterExtractController;
import filtermenu.MyFilterExtractor;
import filtermenu.MyFilterUpdater;
import filterpicker.FilterImagePickerAdapter;
import filterpicker.LoadRequest;
import filterpicker.MediaItem;
import app.calnelia.CalneLiaPresenter;
import app.latestmedia.LatestMediaProvider;
import app.camera.dispatch.ShootingModeListAdapter;
import morelist.MoreListPresenter;
import app.dispatch3.ScanManager;
import elrelia.save.ImageSaveController;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.SelectionMode;
import app.panorama.PanoramaManager;
import app.panorama.PanoramaPresenter2;
import app.panorama.RecordingState;
import app.preview.animation.PreviewAnimationPresenter;
import app.camera.previewoverlay.PreviewOverlayLayerPresenter;
import app.camera.previewoverlay.ViewActionConsumer;
import app.request.ParameterController;
import scan.processing.ScanFilterRequest;
import scanresult.ScanResult2;
import app.scan.text.CapsuleClickHandler;
import app.scan.text.MatrixChangeListener;
import app.scan.text.TextExtractionState;
import app.scan.text.TextScanFragment;
import app.scan.text.TextScanFragmentRef;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.RecoveryState;
import app.camera.settings.SettingKey;
import app.recording4.AbstractShootingModePresenter;
import app.camera.sidebutton.LeftButtonPresenter;
import snackbar.ExpandableController;
import app.lanlara.TextDataCallback;
import app.lanlara.TextExtractionAsyncTask;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.camera2.VoiceAssistantManager;
import zoom.ZoomLensItemAnimator;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveProgressListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/**
 * Runs one of many small callbacks, picked by caseId. Each case casts captured and the accepted
 * value to its own fixed pair of types, so pairing an id with other types throws
 * ClassCastException on the first accept. Ids above 28 fall through to the default case.
 */
public final class SwitchConsumer implements Consumer{

    public final int caseId;
    public final Object captured;

    /**
     * The first argument is not used; this constructor always builds case 6 with the second state.
     */
    public SwitchConsumer(RecoveryState ignoredState, RecoveryState recoveryState){
        this.caseId = 6;
        this.captured = recoveryState;
    }

    public SwitchConsumer(Object capturedName, int switchCaseId){
        this.caseId = switchCaseId;
        this.captured = capturedName;
    }

    @Override
    public final void accept(Object inputValue) {
        switch(caseId){
            case 1:{
                ScanFilterRequest request = (ScanFilterRequest)captured;
                OnResultListener listener = (OnResultListener)inputValue;
                listener.onResult(request);
                break;
            }
            case 2:{
                ScanEventHandler handler = (ScanEventHandler)captured;
                SaveProgressListener progressListener = (SaveProgressListener)inputValue;
                ScanManager manager = (ScanManager)handler.target;
                // Progress is the count of ORIGINAL_MODIFIED images out of the total image count,
                // read at the time of the call.
                int current = manager.images.getCount(ScanImageType.ORIGINAL_MODIFIED);
                int max = manager.images.getTotalCount();
                ((ProcessorProgressListener)progressListener).onProcessorProgressed(current, max);
                break;
            }
            case 3:{
                ScanResult2 scanResult = (ScanResult2)captured;
                ProcessorProgressListener listener = (ProcessorProgressListener)inputValue;
                listener.getClass();
                Log.i("ElreLiaImageSavePresenter", "onSaveCompleted");
                ElreLiaImageSavePresenter owner = listener.presenter;
                ImageSaveController imageSaveController = owner.view;
                ArrayList pdfOrFilePaths = owner.pendingList;
                // Saving is marked finished before branching, so both the share and the save paths
                // see it cleared.
                owner.isSaving = false;
                // The share request is used once and cleared here, and pendingList is replaced
                // with the PDF path followed by any image paths.
                if(owner.shareRequested){
                    owner.shareRequested = false;
                    pdfOrFilePaths.clear();
                    if(scanResult.getPdfPath() != null){
                        pdfOrFilePaths.add(scanResult.getPdfPath());
                    }
                    if(scanResult.getImagePaths() != null){
                        pdfOrFilePaths.addAll(scanResult.getImagePaths());
                    }
                    imageSaveController.hide();
                    ArrayList uris = new ArrayList();
                    Intent intent = new Intent();
                    // When image paths are present they decide the MIME type and the URIs, and the
                    // PDF is not shared. The PDF path is only used when there are no image paths.
                    if(scanResult.getImagePaths() != null){
                        intent.setType("image/*");
                        scanResult.getImagePaths().forEach(new CallbackDispatcher(10, owner, uris));
                    } else if(scanResult.getPdfPath() != null) {
                        intent.setType("application/pdf");
                        Context context = owner.activity.getApplicationContext();
                        String authority = owner.activity.getApplicationContext().getPackageName() + ".FileProvider";
                        String fileName = scanResult.getPdfPath();
                        Uri fileUri = FileProvider.getUriForFile(context, authority, new File(fileName));
                        owner.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", fileUri, 3);
                        uris.add(fileUri);
                    }
                    // Exactly one URI uses ACTION_SEND with a single stream. Any other count,
                    // including zero, uses ACTION_SEND_MULTIPLE with a list.
                    if(uris.size() == 1){
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, (Parcelable)uris.get(0));
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    }
                    intent.addFlags(1);
                    Intent chooserIntent = Intent.createChooser(intent, null);
                    owner.activity.startActivityForResult(chooserIntent, 2058);
                } else {
                    Intent intent = new Intent();
                    String savedPath = null;
                    if(scanResult.getPdfPath() != null){
                        savedPath = scanResult.getPdfPath();
                    }
                    // This check runs after the PDF check, so the first image path wins over the
                    // PDF path when both are present.
                    if(scanResult.getImagePaths() != null && !scanResult.getImagePaths().isEmpty()){
                        savedPath = (String)scanResult.getImagePaths().getFirst();
                    }
                    String savedFileName = null;
                    String pathWithoutName = null;
                    if(savedPath != null){
                        String originName = CameraUtil.getFileName(savedPath);
                        savedFileName = originName;
                        // The directory is found by deleting "/" plus the file name. For example,
                        // "/a/Scan/x.jpg" becomes "/a/Scan".
                        pathWithoutName = savedPath.replace(File.separator + originName, "");
                    }
                    // In select mode the scanner stays open and shows a snackbar that can open the
                    // file. Otherwise the scan manager is finished, and the activity returns the
                    // path, directory and name as its result and closes.
                    if(owner.selectMode == SelectionMode.SELECT){
                        imageSaveController.hide();
                        owner.resetSelection();
                        // The snackbar needs both the directory and the name. Without a saved path
                        // neither is set, so only a warning is logged.
                        if(pathWithoutName == null || savedFileName == null){
                            Log.w("ElreLiaImageSavePresenter", "showElreLiaSavedSnackBar : savedDirectory or savedFileName is null, return.");
                        } else {
                            String savedOn = owner.activity.getResources().getString(R.string.S_DEVICE) + File.separator + ImageUtils2.scanFolderName;
                            ExpandableController snackBar = ExpandableController.make(owner.activity.findViewById(android.R.id.content), owner.activity.getResources().getString(R.string.scan_saved_to, savedOn), 2);
                            snackBar.setActionListener(new ViewClickListener(owner, 4, savedFileName, pathWithoutName));
                            snackBar.show();
                        }
                    } else {
                        owner.getScanManager().finish();
                        intent.putExtra("imagePath", savedPath);
                        intent.putExtra("samsung.myfiles.intent.extra.START_PATH", pathWithoutName);
                        intent.putExtra("focus_fileName", savedFileName);
                        owner.copyScanExtras(intent);
                        owner.activity.setResult(3500, intent);
                        owner.activity.finish();
                    }
                }
                break;
            }
            case 4:{
                Intent intent = (Intent)captured;
                Bundle bundle = (Bundle)inputValue;
                // Copies every bundle entry into the captured intent, and keys that already exist
                // are overwritten.
                intent.putExtras(bundle);
                break;
            }
            case 5:{
                ContentData data = (ContentData)captured;
                AbstractShootingModePresenter presenter = (AbstractShootingModePresenter)inputValue;
                presenter.handleContentData(data);
                break;
            }
            case 6:{
                RecoveryState recoveryState = (RecoveryState)captured;
                PreviewAnimationPresenter presenter = (PreviewAnimationPresenter)inputValue;
                presenter.getClass();
                // Only DEVICE_ERROR stops a running preview animation. Other recovery states leave
                // it alone.
                if(recoveryState.equals(RecoveryState.DEVICE_ERROR)){
                    if(((PreviewAnimationLayerView)((Camera)presenter.activity).getLayerManager().getPreviewAnimationLayerManager()).isAnimationRunning()){
                        Log.i("PreviewAnimationLayerPresenter", "onRecoveryStateChanged");
                        ((PreviewAnimationLayerView)presenter.view).stopAnimation();
                    }
                }
                break;
            }
            case 7:{
                CompositionGuideInfo guideInfo = (CompositionGuideInfo)captured;
                TouchEventListener touchEventListener = (TouchEventListener)inputValue;
                // The guide is updated only when all four fields are set. A single null skips the
                // update with no error.
                if(guideInfo.b != null && guideInfo.c != null && guideInfo.d != null && guideInfo.a != null) {
                    touchEventListener.updateCompositionGuide(new PointF(guideInfo.b, guideInfo.c), guideInfo.d, guideInfo.a);
                }
                break;
            }
            case 8:{
                int[] foodRect = (int[])captured;
                // The food mode's presenter moves and resizes its effect guide over the region.
                CallbackManager.FoodEventListener listener = (CallbackManager.FoodEventListener)inputValue;
                listener.onFoodResultRegion(foodRect);
                break;
            }
            case 9:{
                Rect palmRect = (Rect)captured;
                PreviewStateListener listener = (PreviewStateListener)inputValue;
                ((PreviewOverlayLayerPresenter)listener).onPalmDetected(palmRect);
                break;
            }
            case 11:{
                CalneliaInfoCallback.CalneliaInfo info = (CalneliaInfoCallback.CalneliaInfo)captured;
                CalneLiaPresenter presenter = (CalneLiaPresenter)inputValue;
                // A value of 0 asks the engine to stop calnelia recording. Any other value does
                // nothing.
                if(info.a.intValue() == 0){
                    ((CommonEngine)presenter.cameraContext.engine).handleAction(CameraAction.SET_CALNELIA_RECORDING_STOP_TRIGGER);
                } else {
                    presenter.getClass();
                }
                break;
            }
            case 12:{
                File stitchingImageFile = (File)captured;
                PanoramaEngineCallbacks panoramaEngineCallbacks = (PanoramaEngineCallbacks)inputValue;
                PanoramaManager owner = (PanoramaManager)panoramaEngineCallbacks;
                owner.getClass();
                Log.v("PanoramaManager", "onCaptureResult : resultFile = " + stitchingImageFile);
                // A result is only processed while recording is STOPPING; any other state drops
                // the file with a warning.
                if(!owner.recordingState.equals(RecordingState.STOPPING)){
                    Log.w("PanoramaManager", "onCaptureResult : it is not waiting to complete capture, return.");
                } else {
                    StitchingCaptureController stitchingCapture = ((CommonEngine)owner.engine).captureManager.stitchingCaptureController;
                    stitchingCapture.getClass();
                    Log.v("StitchingCaptureController", "processStitchingPicture");
                    // The order here is: process the stitched file, report capture finished, stop
                    // stitching, clear the recording flag, then notify the presenter.
                    stitchingCapture.pictureProcessor.processPicture(stitchingImageFile, stitchingCapture.pictureInfo);
                    stitchingCapture.captureCallback.onCaptureFinished();
                    CommonEngine commonEngine = (CommonEngine)stitchingCapture.engine;
                    commonEngine.handleAction(CameraAction.STOP_STITCHING_CAPTURE);
                    commonEngine.recordingController.setRecording(false);
                    PanoramaPresenter2 panoramaPresenter = (PanoramaPresenter2)owner.presenter;
                    panoramaPresenter.onPanoramaCaptureCompleted();
                }
                break;
            }
            case 13:{
                RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo info = (RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo)captured;
                CalneLiaPresenter presenter = (CalneLiaPresenter)inputValue;
                presenter.updateMotionSpeedMode(info.b);
                break;
            }
            case 14:{
                SlowMotionEvent[] events = (SlowMotionEvent[])captured;
                SlowMotionListener listener = (SlowMotionListener)inputValue;
                listener.onSlowMotionEvents(events);
                break;
            }
            case 15:{
                SparseArray adapter = (SparseArray)captured;
                ShootingModeListAdapter target = (ShootingModeListAdapter)inputValue;
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                // The new list replaces the old one in full before the adapter refreshes all rows.
                target.shootingModes = adapter;
                target.notifyDataSetChanged();
                break;
            }
            case 16:{
                MediaItem item = (MediaItem)captured;
                FilterMenuV2View2 view = ((FilterMenuHolder2)inputValue).owner;
                Uri uri = item.uri;
                String filterImageUri = view.adapter.selectedUri;
                // Picking the image that is already selected does nothing.
                if(filterImageUri == null || !filterImageUri.equals(uri.toString())){
                    View filterOpenButton = view.getOpenFilterButton();
                    Bitmap resultBmp = null;
                    if(filterOpenButton != null){
                        FilterMenuV2Presenter presenter = (FilterMenuV2Presenter)view.state.getPresenter();
                        ContextProvider contextProvider = presenter.activity;
                        if(presenter.imagePickerHelper == null){
                            Log.i("FilterMenuV2Presenter", "onPickerImageClick, My filter extract controller is null.");
                        } else if(!com.bumptech.glide.d.b_2){
                            Log.i("FilterMenuV2Presenter", "onPickerImageClick, My filter engine is not running.");
                        } else {
                            boolean valid = true;
                            if(uri != null){
                                Size size = ImageUtils2.getImageSize(((Camera)contextProvider).getContentResolver(), uri);
                                int min = Math.min(size.getWidth(), size.getHeight());
                                int max = Math.max(size.getWidth(), size.getHeight());
                                // Checks run in order: an unreadable size (zero or less) gives the
                                // generic error, a short side under 256 gives the size error, and
                                // a long-to-short ratio of 2.66 or more gives the ratio error. For
                                // example, 1000x2650 passes and 1000x2660 is rejected.
                                if(min <= 0 || max <= 0){
                                    presenter.showToast(R.string.create_my_filter_error_something_went_wrong, 0);
                                    valid = false;
                                } else if (min < 256){
                                    Log.i("FilterMenuV2Presenter", "handlePickImageForMyFilterResult : image size is small, width = " + size.getWidth() + ", height = " + size.getHeight());
                                    presenter.showToast(R.string.create_my_filter_size_error_guide, 1);
                                    valid = false;
                                } else if ((float)max / min >= 2.66F){
                                    Log.i("FilterMenuV2Presenter", "handlePickImageForMyFilterResult : image ratio is not supported, width = " + size.getWidth() + ", height = " + size.getHeight());
                                    presenter.showToast(R.string.create_my_filter_ratio_error_guide, 1);
                                    valid = false;
                                }
                            }
                            if(valid){
                                presenter.view3.setNextButtonEnable(false);
                                Toast toast = presenter.toast;
                                if(toast != null){
                                    toast.cancel();
                                }
                                presenter.toast = null;
                                presenter.imagePickerHelper.clearData();
                                MyFilterExtractController controller = presenter.imagePickerHelper;
                                String uriString = uri.toString();
                                controller.getClass();
                                Log.i("MyFilterExtractController", "start");
                                CreateMyFilterController myFilterData = controller.myFilterData;
                                Rect data = (Rect)myFilterData.context;
                                myFilterData.presenter = uriString;
                                myFilterData.context = data;
                                Context context2 = controller.context;
                                Bitmap bitmapResult = null;
                                if(uriString == null){
                                    Log.e("MyFilterExtractController", "getBitmapInfo: Returned because imagePath is null.");
                                } else {
                                    Uri imageUri = Uri.parse(uriString);
                                    Size size = ImageUtils2.getImageSize(context2.getContentResolver(), imageUri);
                                    // This repeats the 256-pixel minimum. When it fails, the
                                    // bitmap stays null and prepare still runs with no bitmap.
                                    if (Math.min(size.getWidth(), size.getHeight()) < 256){
                                        Log.w("MyFilterExtractController", "getBitmapInfo : bitmap size is small, width = " + size.getWidth() + ", height = " + size.getHeight() + ", return.");
                                    } else {
                                        try {
                                            bitmapResult = context2.getContentResolver().loadThumbnail(imageUri, com.bumptech.glide.c_2.A(size), null);
                                            String mimeType = context2.getContentResolver().getType(imageUri);
                                            // DNG files are rotated by their stored orientation
                                            // only when the pro RAW-only picture format feature is
                                            // off.
                                            boolean raw = !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT) && "image/x-adobe-dng".equals(mimeType);
                                            if(raw){
                                                bitmapResult = com.bumptech.glide.e.q0(bitmapResult, ImageUtils2.getOrientation(context2.getContentResolver(), imageUri));
                                            }
                                            Log.v("MyFilterExtractController", "getBitmapInfo : selected bitmap width = " + bitmapResult.getWidth() + ", height = " + bitmapResult.getHeight());
                                        } catch (IOException e) {
                                            Log.w("MyFilterExtractController", "getBitmapInfo : loadThumbnail failed.");
                                            bitmapResult = null;
                                        }
                                    }
                                }
                                Log.d("MyFilterExtractController", "handleBitmapInfoInitialized");
                                controller.myFilterData.lastValues = bitmapResult;
                                controller.prepare();
                                Log.i("MyFilterExtractController", "startMyFilterExtractor id: " + controller.retryCount + ", isRunning:" + controller.updater.isRunning());
                                // A run still in progress is cancelled first, so only one
                                // extraction is active at a time.
                                if(controller.updater.isRunning()){
                                    com.bumptech.glide.d.j();
                                    Log.e("MyFilterExtractController","startMyFilterExtractor cancel. result: " + controller.updater.cancel());
                                }
                                // Each start takes the next id by post-increment; for example,
                                // retryCount 4 gives id 4 and leaves 5. The extractor and the
                                // completion listener get the same id, and pendingPosition holds
                                // the newest one.
                                int count = controller.retryCount;
                                controller.retryCount = count + 1;
                                controller.pendingPosition = count;
                                Context context3 = controller.context;
                                CreateMyFilterController data2 = controller.myFilterData;
                                MyFilterExtractor resultCallback = new MyFilterExtractor(context3, count, data2);
                                MyFilterUpdater filterUpdater = controller.updater;
                                androidx.media3.common.g_2 onCompleteListener = new androidx.media3.common.g_2(controller, count, 2);

                                ExecutorService executor = filterUpdater.executor;
                                // When the executor has shut down, no task is submitted and future
                                // keeps its earlier value.
                                if (executor.isShutdown()) {
                                    Log.w("MyFilterExtractUpdater", "submit is ignore because executor is shutdown.");
                                }
                                else {
                                    DispatchingRunnable task = new DispatchingRunnable(17, onCompleteListener, resultCallback);
                                    filterUpdater.future = executor.submit(task);
                                }
                                // The selection is only shown when a preview thumbnail is
                                // available. Without one, resultBmp stays null and the else branch
                                // below clears the selection.
                                Bitmap thumbnail = ((LatestMediaProvider)((Camera)contextProvider).mediaProvider).getThumbnail(uri);
                                if(thumbnail != null){
                                    resultBmp = ImageUtils2.createThumbnail(thumbnail);
                                }
                            }
                        }
                        if(resultBmp != null){
                            FilterImagePickerAdapter adapter = view.adapter;
                            adapter.getClass();
                            adapter.setSelected(item.uri.toString(), true);
                            FilterImagePickerAdapter filterImagePickerAdapter = view.adapter;
                            Context context = filterImagePickerAdapter.context;
                            if(VoiceAssistantManager.isEnabled(context)){
                                long lastModified = item.lastModifiedLong;
                                String msg = context.getString(R.string.tts_selected);
                                String date = com.bumptech.glide.c_2.u(lastModified);
                                String image = context.getString(R.string.image);
                                VoiceAssistantManager.announce(context, msg + ", " + date + image);
                            }
                            RoundedBitmapDrawable bitmapDrawable = view.layoutHelper.createRoundedDrawable(resultBmp);
                            FilterListAdapter adapter2 = view.callbacks.adapter;
                            if(adapter2 != null){
                                adapter2.myFilterThumbnail = bitmapDrawable;
                            }
                            filterOpenButton.setBackground(bitmapDrawable);
                            Optional.ofNullable(view.getPlusLottieView()).ifPresent(new ViewActionConsumer(5));
                            View openFilterButton = view.state.binding.filterList.getChildAt(0);
                            View selectedViewBackground = openFilterButton != null ? openFilterButton.findViewById(R.id.plus_background) : null;
                            Optional.ofNullable(selectedViewBackground).ifPresent(new ViewActionConsumer(12));
                        } else {
                            view.adapter.setSelected(null, false);
                            Optional.ofNullable(view.getPlusLottieView()).ifPresent(new ViewActionConsumer(13));
                            View openFilterButton = view.state.binding.filterList.getChildAt(0);
                            View selectedViewBackground = openFilterButton != null ? openFilterButton.findViewById(R.id.plus_background) : null;
                            Optional.ofNullable(selectedViewBackground).ifPresent(new ViewActionConsumer(14));
                        }
                    }
                }
                break;
            }
            case 17:{
                Set pendingLoadRequests = (Set)captured;
                LoadRequest request = (LoadRequest)inputValue;
                // The finished request leaves the pending set; removing one that is not present
                // has no effect.
                pendingLoadRequests.remove(request);
                break;
            }
            case 18:{
                LeftButtonView owner = (LeftButtonView)captured;
                Bitmap bitmap = (Bitmap)inputValue;
                Camera camera = (Camera)((LeftButtonPresenter)owner.presenter).activity;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(camera);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The thumbnail is stored as a Base64 string of a quality-70 JPEG under one
                // preference key, so each call overwrites the last one. apply() writes
                // asynchronously.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("pref_latest_quick_view_thumbnail", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                editor.apply();
                break;
            }
            case 19:{
                ParameterController controller = (ParameterController)captured;
                Integer value = (Integer)inputValue;
                DeviceConfiguration.Parameters parameters = controller.parameters;
                // The value is narrowed to a byte, keeping the low 8 bits; for example, 300
                // becomes 44. The same byte is stored in the parameters field and in the request
                // map under the vendor key.
                Byte byteValue = value.byteValue();
                ConcurrentHashMap requestValues = parameters.a;
                CaptureRequest.Key key = SemCaptureRequest.z0;
                parameters.c = byteValue;
                requestValues.put(key, byteValue);
                break;
            }
            case 20:{
                HashSet result = (HashSet)captured;
                Set inputSet = (Set)inputValue;
                // Adds the input set to the shared result. Duplicates collapse, because the result
                // is a HashSet.
                result.addAll(inputSet);
                break;
            }
            case 21:{
                Matrix newValue = (Matrix)captured;
                MatrixChangeListener listener = (MatrixChangeListener)inputValue;
                int defaultFlag = ScanImageView.DEFAULT_FLAG;
                TextScanFragment fragment = ((TextScanFragmentRef)listener).fragment;
                fragment.binding.scanImage.applyMatrix(newValue);
                fragment.updateCropArea();
                RectF currentBounds = fragment.binding.cropView.getCurrentBounds();
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the capsule is moved
                // only in portrait. It is also moved only when its top is constrained to the
                // parent, since PARENT_ID is 0.
                if(fragment.getResources().getConfiguration().orientation != 2){
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)fragment.binding.capsuleLayout.getLayoutParams();
                    if(lp.topToTop == 0){
                        float tempTranslationY = ((Camera)fragment.activity).getPreviewHeight() - currentBounds.bottom - fragment.getResources().getDimension(R.dimen.document_scan_capsule_button_layout_top_margin) - fragment.getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                        int navigationBarHeight = fragment.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
                        // The capsule sits below the crop bounds, minus its bottom margin, and
                        // never moves lower than the navigation bar height. For example, a preview
                        // height of 2000, a bottom of 1500, a margin of 40 and a height of 120
                        // give 340. With bottomMargin 100 that is 240, which is capped to a
                        // 130-pixel bar.
                        float added = tempTranslationY - lp.bottomMargin;
                        boolean overNav = added > navigationBarHeight;
                        if(overNav){
                            added = navigationBarHeight;
                        }
                        fragment.binding.capsuleLayout.setTranslationY(added);
                    }
                }
                break;
            }
            case 22:{
                MoreListPresenter presenter = (MoreListPresenter)captured;
                String[] parts = (String[])inputValue;
                // Each entry needs at least six parts: part 5 is parsed as the integer key and
                // part 0 as a CameraCommand name. A non-numeric key throws NumberFormatException
                // and an unknown name throws IllegalArgumentException. A duplicate key replaces
                // the earlier command.
                presenter.shootingModes.put(Integer.parseInt(parts[5]), CameraCommand.valueOf(parts[0]));
                break;
            }
            case 23:{
                View view = (View)captured;
                View.OnClickListener listener = (View.OnClickListener)inputValue;
                listener.onClick(view);
                break;
            }
            case 24:{
                androidx.core.widget.d runnable = (androidx.core.widget.d)captured;
                ZoomLensItemAnimator animator = (ZoomLensItemAnimator)inputValue;
                PathInterpolator defaultInterpolator = ZoomLensListView.DEFAULT_VALUE;
                // Only the pending runnable is stored here; nothing is started.
                animator.pendingRunnable = runnable;
                break;
            }
            case 25:{
                Boolean isLiveRelacementModeOn = (Boolean)captured;
                TextExtractionState textExtractionState = (TextExtractionState)inputValue;
                TextExtractionView textExtractionView = textExtractionState.view;
                TextExtractionAsyncTask asyncTask = textExtractionState.callbacks;
                // Only the task that the view still holds may deliver its result. Both links are
                // cleared here, so a later or stale delivery from this task is ignored.
                if(textExtractionView.extractionTask == asyncTask){
                    textExtractionView.extractionTask = null;
                    asyncTask.callback = null;
                    CapsuleHelper capsuleHelper = textExtractionView.extractionHelper.getCapsuleHelper();
                    // The live capsule is added only when live replacement is on, the view
                    // supports live translation and a capsule helper exists.
                    boolean update = isLiveRelacementModeOn && textExtractionView.isLiveTranslateSupported;
                    if(update && capsuleHelper != null){
                        String arg = textExtractionView.context.getResources().getString(R.string.live);
                        capsuleHelper.addEntityCapsule(TextExtractionView.translateIconUri, arg, Collections.singletonList(new IntPair(arg, new CapsuleClickHandler(textExtractionView.capsuleListener))));
                        capsuleHelper.invalidateCapsuleLayout();
                        SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE);
                    }
                }
                break;
            }
            case 26:{
                TextData textData = (TextData)captured;
                TextDataCallback callback = (TextDataCallback)inputValue;
                callback.onTextData(textData);
                break;
            }
            case 27:{
                CameraAudioManager owner = (CameraAudioManager)captured;
                SettingKey key = (SettingKey)inputValue;
                ((CameraSettings)owner.settings).registerSettingChangedListener(key, owner);
                break;
            }
            case 28:{
                ContentValues info = (ContentValues)captured;
                RecorderCallback callback = (RecorderCallback)inputValue;
                callback.onContentValues(info);
                break;
            }
            default:{
                ZoomShortcutButton owner = (ZoomShortcutButton)captured;
                Drawable target = (Drawable)inputValue;
                // The owner's index is used directly as the alpha, which Drawable reads on a 0 to
                // 255 scale.
                target.setAlpha(owner.index);
                break;
            }
        }
    }
}
