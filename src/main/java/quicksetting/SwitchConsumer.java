/*
 * Implements one java.util.function.Consumer whose behaviour is picked once, at construction, by
 * caseId and then applied to every value passed to accept. Most branches hand the captured object
 * to a listener that arrives as the accepted value, or the reverse. Others change state held
 * elsewhere: a set of pending loads, a set being merged into, an animator's pending task, a saved
 * thumbnail preference, or a text view's capsule layout. The longest branch finishes a document
 * scan save by opening a share chooser, showing a snack bar, or returning a result and closing the
 * activity. The object keeps no state between calls beyond its two final fields, so accept may be
 * called any number of times, in any order.
 */
package quicksetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import app.analytics.SaLogUtil;
import app.camera.callback.CallbackDispatcher;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import app.camera.control.SlowMotionListener;
import app.delegate.ViewClickListener;
import app.camera.feature.ScanEventHandler;
import filterpicker.LoadRequest;
import app.dispatch3.ScanManager;
import elrelia.save.ImageSaveController;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.SelectionMode;
import scan.processing.ScanFilterRequest;
import app.result.ResultData;
import app.scan.text.CapsuleClickHandler;
import app.scan.text.TextExtractionState;
import app.camera.listeners.TextScanFragment;
import app.camera.listeners.ProcessorRef;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.RecoveryState;
import app.widget.ClickGate;
import app.lanlara.TextDataCallback;
import app.lanlara.TextExtractionAsyncTask;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import zoom.ZoomLensItemAnimator;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerPresenter;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import kotlin.Pair;

/**
 * Runs one of many small callbacks, picked by caseId. Each case casts captured and the accepted
 * value to its own fixed pair of types, so pairing an id with other types throws
 * ClassCastException on the first accept. Ids above 26 fall through to the default case. (Id 13,
 * the motion speed info, stands in its one builder app.camera.callback.RecordingMotionSpeedHandler,
 * id 27, the input level listeners, in app.audio.CameraAudioManager, and id 22, the other more-list's
 * order table, in morelist.MoreListPresenter, and id 28, the recorder's metadata callback, in
 * app.recording3.RecordingSession; id 5 had no builder left.)
 */
public final class SwitchConsumer implements Consumer{

    /**
     * Chooses the branch in accept; every id that no case lists, including 0, negatives and 4, 5,
     * 9 to 13, 15, 16, 19 and 22, runs the default branch.
     */
    public final int caseId;
    /**
     * The object fixed at construction that the chosen branch casts and uses on every call; it is
     * never replaced.
     */
    public final Object captured;

    /**
     * Always builds case 6 and drops the first state, so only the second state ever reaches the
     * preview layer.
     */
    public SwitchConsumer(RecoveryState ignoredState, RecoveryState recoveryState){
        this.caseId = 6;
        this.captured = recoveryState;
    }

    /**
     * The object comes first and the id second; both are kept unchecked, so a wrong pairing only
     * fails when accept runs.
     */
    public SwitchConsumer(Object capturedName, int switchCaseId){
        this.caseId = switchCaseId;
        this.captured = capturedName;
    }

    @Override
    public final void accept(Object inputValue) {
        // Each case scopes its locals in its own block, which lets names such as listener and
        // owner repeat across cases.
        switch(caseId){
            case 1:{
                ScanFilterRequest request = (ScanFilterRequest)captured;
                OnResultListener listener = (OnResultListener)inputValue;
                listener.onResult(request);
                break;
            }
            case 2:{
                ScanEventHandler handler = (ScanEventHandler)captured;
                ProcessorProgressListener progressListener = (ProcessorProgressListener)inputValue;
                ScanManager manager = (ScanManager)handler.target;
                // Progress is the count of ORIGINAL_MODIFIED images over the count of all images,
                // e.g. 3 of 5 reports (3, 5).
                int current = manager.repository.countByImageType(ScanImageType.ORIGINAL_MODIFIED);
                int max = manager.repository.getCount();
                progressListener.onProcessorProgressed(current, max);
                break;
            }
            case 3:{
                ResultData scanResult = (ResultData)captured;
                ProcessorProgressListener listener = (ProcessorProgressListener)inputValue;
                // The getClass call throws NullPointerException on a null listener before any log
                // line is written or any presenter state changes.
                listener.getClass();
                Log.i("ElreLiaImageSavePresenter", "onSaveCompleted");
                ElreLiaImageSavePresenter owner = listener.presenter;
                ImageSaveController imageSaveController = owner.view;
                ArrayList pdfOrFilePaths = owner.pendingList;
                // The flag is cleared before either branch runs, so a new save can start even
                // while the chooser or snack bar is still showing.
                owner.isSaveInProgress = false;
                // The save-all path shares what was saved; the other path reports where a single
                // result went.
                if(owner.isSaveAll){
                    owner.isSaveAll = false;
                    // The pending list is rebuilt from this result alone: the PDF path first, then
                    // every image path.
                    pdfOrFilePaths.clear();
                    if(scanResult.getPdfPath() != null){
                        pdfOrFilePaths.add(scanResult.getPdfPath());
                    }
                    if(scanResult.getImagePaths() != null){
                        pdfOrFilePaths.addAll(scanResult.getImagePaths());
                    }
                    imageSaveController.hideProgress();
                    ArrayList uris = new ArrayList();
                    Intent intent = new Intent();
                    // Image paths win over the PDF: the intent gets the PDF's URI only when the
                    // result has no image list at all.
                    if(scanResult.getImagePaths() != null){
                        intent.setType("image/*");
                        // Each image path goes to a CallbackDispatcher built with the presenter
                        // and the URI list, the same list the send action is chosen from below.
                        scanResult.getImagePaths().forEach(new CallbackDispatcher(10, owner, uris));
                    } else if(scanResult.getPdfPath() != null) {
                        intent.setType("application/pdf");
                        Context context = owner.activity.getApplicationContext();
                        String authority = owner.activity.getApplicationContext().getPackageName() + ".FileProvider";
                        String fileName = scanResult.getPdfPath();
                        // The PDF is exposed through the app's own FileProvider, whose authority
                        // is the package name plus ".FileProvider".
                        Uri fileUri = FileProvider.getUriForFile(context, authority, new File(fileName));
                        owner.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", fileUri, 3);
                        uris.add(fileUri);
                    }
                    // Exactly one URI gives a single-item send; any other count, including zero,
                    // gives a multiple send with the whole list.
                    if(uris.size() == 1){
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, (Parcelable)uris.get(0));
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, null);
                    owner.activity.startActivityForResult(chooserIntent, 2058);
                } else {
                    Intent intent = new Intent();
                    String savedPath = null;
                    // When the result has both a PDF and images, the first image path overwrites
                    // the PDF path, so the image is what gets reported.
                    if(scanResult.getPdfPath() != null){
                        savedPath = scanResult.getPdfPath();
                    }
                    if(scanResult.getImagePaths() != null && !scanResult.getImagePaths().isEmpty()){
                        savedPath = (String)scanResult.getImagePaths().get(0);
                    }
                    String savedFileName = null;
                    String pathWithoutName = null;
                    // With savedPath "/storage/Documents/scan.jpg" and a file name of "scan.jpg",
                    // the directory becomes "/storage/Documents".
                    if(savedPath != null){
                        String originName = CameraUtil.getFileName(savedPath);
                        savedFileName = originName;
                        pathWithoutName = savedPath.replace(File.separator + originName, "");
                    }
                    // In selection mode the screen stays open and a snack bar points to the saved
                    // file; otherwise the scan files are cleared and the activity closes with a
                    // result.
                    if(owner.selectMode == SelectionMode.SELECT){
                        imageSaveController.hideProgress();
                        owner.clearSelection();
                        // Without a path, both values stay null, so no snack bar appears and only
                        // a warning is logged.
                        if(pathWithoutName == null || savedFileName == null){
                            Log.w("ElreLiaImageSavePresenter", "showElreLiaSavedSnackBar : savedDirectory or savedFileName is null, return.");
                        } else {
                            // The message shows the device label joined to the documents scan
                            // directory, not the directory derived from savedPath.
                            String savedOn = owner.activity.getResources().getString(R.string.S_DEVICE) + File.separator + ImageUtils2.documentsScanDir;
                            ClickGate snackBar = ClickGate.make(owner.activity.findViewById(android.R.id.content), owner.activity.getResources().getString(R.string.scan_saved_to, savedOn));
                            // The action's listener gets the file name and its directory, which
                            // were split out of savedPath above.
                            snackBar.setAction(R.string.scan_view_in_my_files, new ViewClickListener(owner, 4, savedFileName, pathWithoutName));
                            snackBar.show();
                        }
                    } else {
                        // Scan files are cleared before the result is set and the activity
                        // finishes, so nothing from this session is left behind.
                        owner.getScanManager().clearAllScanFiles();
                        intent.putExtra("imagePath", savedPath);
                        intent.putExtra("samsung.myfiles.intent.extra.START_PATH", pathWithoutName);
                        intent.putExtra("focus_fileName", savedFileName);
                        // Extras copied from the presenter go into the same intent as the path
                        // extras written just above.
                        owner.copyScanExtras(intent);
                        owner.activity.setResult(3500, intent);
                        owner.activity.finish();
                    }
                }
                break;
            }
            case 6:{
                RecoveryState recoveryState = (RecoveryState)captured;
                PreviewAnimationLayerPresenter presenter = (PreviewAnimationLayerPresenter)inputValue;
                // Only DEVICE_ERROR stops a running preview animation: the layer's presenter hides
                // it when one is requested. Other recovery states leave it alone. The old state is
                // not kept (see the constructor), so the new one stands for both.
                CameraRecoveryManager.State state = CameraRecoveryManager.State.valueOf(recoveryState.name());
                presenter.onRecoveryStateChanged(state, state);
                break;
            }
            case 7:{
                CompositionGuideInfo guideInfo = (CompositionGuideInfo)captured;
                CallbackManager.CompositionGuideEventListener listener = (CallbackManager.CompositionGuideEventListener)inputValue;
                // An event is sent only when all four guide fields are present; if any one is null
                // the event is dropped without a call.
                if(guideInfo.moveX != null && guideInfo.moveY != null && guideInfo.angle != null && guideInfo.status != null) {
                    listener.onCompositionGuideEvent(new PointF(guideInfo.moveX, guideInfo.moveY), guideInfo.angle, guideInfo.status);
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
            case 14:{
                // The whole array goes to the listener in one call rather than event by event.
                SlowMotionEvent[] events = (SlowMotionEvent[])captured;
                SlowMotionListener listener = (SlowMotionListener)inputValue;
                listener.onSlowMotionEvents(events);
                break;
            }
            case 17:{
                Set pendingLoadRequests = (Set)captured;
                LoadRequest request = (LoadRequest)inputValue;
                // Removing a request that the set no longer holds leaves the set unchanged, so
                // repeated calls for one request do no harm.
                pendingLoadRequests.remove(request);
                break;
            }
            case 18:{
                LeftButtonView owner = (LeftButtonView)captured;
                Bitmap bitmap = (Bitmap)inputValue;
                // The view's context is the camera activity; the default preferences are the app's.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.getContext());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 70 keeps the stored string small; Base64 then makes it about
                // four thirds the size of the compressed bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("pref_latest_quick_view_thumbnail", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                // apply writes in the background, and the key keeps only the most recent thumbnail
                // because each call replaces it.
                editor.apply();
                break;
            }
            case 20:{
                HashSet result = (HashSet)captured;
                Set inputSet = (Set)inputValue;
                // Merges the accepted set into the captured one; elements already present are not
                // added twice, so calls may overlap.
                result.addAll(inputSet);
                break;
            }
            case 21:{
                Matrix newValue = (Matrix)captured;
                // The listener ScanImageView holds: the text scan fragment's MatrixChangeListener.
                TextScanFragment fragment = ((ProcessorRef)inputValue).owner;
                // The text overlay takes the new matrix first, so it stays lined up with the image
                // before the icon and capsule are moved.
                fragment.binding.textExtraction.applyMatrix(newValue);
                fragment.updateNavigationIcon();
                RectF currentBounds = fragment.binding.scanImage.getCurrentBounds();
                // The capsule is only moved when orientation is not 2 and its top is constrained
                // to 0; in every other layout its translation is left as it was.
                if(fragment.getResources().getConfiguration().orientation != 2){
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)fragment.binding.capsuleLayout.getLayoutParams();
                    if(lp.topToTop == 0){
                        // Space left under the image: preview height minus image bottom, capsule
                        // top margin and capsule height, e.g. 2000 - 1500 - 40 - 100 = 360.
                        float tempTranslationY = ((Camera)fragment.cameraContext).getPreviewHeight() - currentBounds.bottom - fragment.getResources().getDimension(R.dimen.document_scan_capsule_button_layout_top_margin) - fragment.getResources().getDimensionPixelSize(R.dimen.document_scan_capsule_button_layout_height);
                        int navigationBarHeight = fragment.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
                        // The layout's bottom margin is subtracted next, so 360 with a margin of
                        // 60 gives 300.
                        float added = tempTranslationY - lp.bottomMargin;
                        boolean overNav = added > navigationBarHeight;
                        // Only the upper bound is capped: 300 with a 126 pixel navigation bar
                        // becomes 126, while negative values pass through unchanged.
                        if(overNav){
                            added = navigationBarHeight;
                        }
                        fragment.binding.capsuleLayout.setTranslationY(added);
                    }
                }
                break;
            }
            case 23:{
                View view = (View)captured;
                View.OnClickListener listener = (View.OnClickListener)inputValue;
                // Runs the accepted listener as though the captured view had been clicked.
                listener.onClick(view);
                break;
            }
            case 24:{
                Runnable runnable = (Runnable)captured;
                ZoomLensItemAnimator animator = (ZoomLensItemAnimator)inputValue;
                // Stores the task on the animator for later; a second call replaces any task still
                // waiting there.
                animator.pendingRunnable = runnable;
                break;
            }
            case 25:{
                Boolean isLiveRelacementModeOn = (Boolean)captured;
                TextExtractionState textExtractionState = (TextExtractionState)inputValue;
                TextExtractionView textExtractionView = textExtractionState.view;
                TextExtractionAsyncTask asyncTask = textExtractionState.callbacks;
                // Only the task the view still holds may finish here; a result from an older,
                // replaced task is ignored.
                if(textExtractionView.asyncTask == asyncTask){
                    // Both links are cut, so the view stops referring to the task and the task no
                    // longer calls back.
                    textExtractionView.asyncTask = null;
                    asyncTask.callback = null;
                    CapsuleHelper capsuleHelper = textExtractionView.drawHelper.getCapsuleHelper();
                    // The live translation capsule appears only when the captured flag and the
                    // view's own setting are both true and a capsule helper exists.
                    boolean update = isLiveRelacementModeOn && textExtractionView.liveTranslationEnabled;
                    if(update && capsuleHelper != null){
                        String arg = textExtractionView.context.getResources().getString(R.string.live);
                        capsuleHelper.addEntityCapsule(TextExtractionView.TRANSLATE_ICON_URI, arg, Collections.singletonList(new Pair<String, SimpleCapsuleClickListener>(arg, new CapsuleClickHandler(textExtractionView.callbacks))));
                        // The layout is redrawn so the new capsule shows; the appearance is then
                        // logged as a live translate capsule.
                        capsuleHelper.invalidateCapsuleLayout();
                        SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE);
                    }
                }
                break;
            }
            case 26:{
                TextData textData = (TextData)captured;
                TextDataCallback callback = (TextDataCallback)inputValue;
                // Hands the captured text data to the callback that arrives as the accepted value.
                callback.onTextDataReady(textData);
                break;
            }
            default:{
                ZoomShortcutButton owner = (ZoomShortcutButton)captured;
                Drawable target = (Drawable)inputValue;
                // Uses the button's index field as the drawable's alpha, which Drawable reads on a
                // 0 to 255 scale.
                target.setAlpha(owner.index);
                break;
            }
        }
    }
}
