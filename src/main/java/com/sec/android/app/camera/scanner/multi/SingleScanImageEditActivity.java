/*
 * Shows the first scan file of the ScanManager for callerPackage as an editable crop image with
 * filter and remove menus, an optional flatten toggle, text extraction, and the original capture
 * while its button is held. onCreate wires views to listener objects built with this activity,
 * builds both menus from the file's processor list, starts the entry fade and nudge, and registers
 * scanEventCallback and a display listener. dispatchTouchEvent serves the original button and
 * closes menus on an outside tap before normal dispatch. Menu changes call
 * updateOriginalButtonPosition, which reads menu visibility, so visibility is set first. onPause
 * drops pending work; onDestroy undoes the registrations.
 */
package com.sec.android.app.camera.scanner.multi;

import app.accessibility.delegate.LabelInfo;
import app.accessibility.delegate.ItemConfig;
import app.accessibility.delegate.SwitchPredicate;

import app.animation.VisibilityAnimatorListener;
import app.animation.ResultConsumer;
import app.animation.DispatchingCallback;
import app.animation.DispatchingPredicate;
import app.animation.SwitchTouchListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.coroutines.b;

import app.databinding.ScanBaseBinding;

import animators.ScanBaseActivity;
import animators.SingleSolveRexListener;
import animators.MenuItemMap;
import animators.ScanEventCallback;
import animators.ActionConsumer;
import animators.BackDialogClickListener;
import animators.ScanObserver;
import animators.BitmapLayoutListener;
import animators.SingleSolveRexCallbacks;
import animators.ScanFilterItemDecoration;
import animators.RemoveMenuItemDecoration;
import animators.SingleScanLayoutHelper;
import animators.SolveRexClickListener;
import animators.SolveRexRunnable;
import animators.SingleScanLayoutListener;
import animators.RoundOutlineProvider2;

import app.camera.settings.SettingKey;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.ScreenId;

import app.scan.crop.SingleScanImageEditController;
import app.scan.crop.ScanViewModel;
import app.scan.crop.TranslationListener;
import app.scan.crop.TextExtractionLayoutListener;
import app.scan.crop.SingleScanTextExtractionController;
import app.scan.crop.ScanBaseController;
import app.scan.crop.ViewModelFactory;
import app.scan.crop.TextExtractionDrawListener;
import app.scan.crop.LayoutChangeHandler;
import app.scan.crop.GlobalLayoutHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;
import com.sec.android.app.camera.scanner.multi.ui.ScanNudgeButton;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageEditView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import scan.processing.FileInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.ScanManager;
import app.dispatch3.CameraSessionCache;

import elrelia.save.DeferredRunnable;
import elrelia.save.NudgeController;

import app.analytics.SaLogUtil;

import app.camera.action.CameraSession;

import app.camera2.PackageUtil;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import zennetia.ZenneTiaAdapter;

import app.scanfile.ScanFileInfo;

import app.dispatch4.DispatchRunnable;

import app.imageutil.BitmapUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.dispatch.ConsumerDispatcher;

import app.hdmi.DisplayChangeListener;

import scanfilter.ScanFilterAdapter;

/**
 * Keeps all edit state in fields that its listener objects (SolveRexClickListener,
 * SingleSolveRexCallbacks, ScanObserver and others, each built with this activity and often a kind
 * number) read and change. The crop view, crop controller, crop root layout and scanPager it uses
 * are inherited from ScanBaseActivity, not declared here. Most UI changes pair a fadeView call
 * with an immediate setVisibility.
 */
public class SingleScanImageEditActivity extends ScanBaseActivity {
    private static final String TAG = "SingleScanImageEditActivity";
    /**
     * Each of these holds the animator fadeView last returned for one view; callers pass the
     * stored one back into fadeView and store the result. onPause passes editButtonAnimator,
     * filterMenuAnimator, removeMenuAnimator and tButtonAnimator through the same predicate and
     * consumer pair that fadeView applies to a previous animator, and originalButtonAnimator
     * through a different pair.
     */
    public ObjectAnimator removeMenuAnimator;
    public ObjectAnimator filterMenuAnimator;
    public ObjectAnimator editButtonAnimator;
    public ObjectAnimator tButtonAnimator;
    public ObjectAnimator textScanAnimator;
    public ObjectAnimator originalButtonAnimator;

    /**
     * Exit prompt built by handleBackPressed only when none is showing, so repeated back presses
     * don't stack dialogs; onPause dismisses it and clears the field, and the next back press
     * builds a new one.
     */
    public AlertDialog exitDialog;
    /**
     * Fade-in of the bottom controls built in onCreate. Before a new set replaces it, and again in
     * onPause, the old one passes through DispatchingPredicate(3) and ActionConsumer(0); on the
     * first onCreate it is still null and the Optional skips it.
     */
    public AnimatorSet entryAnimatorSet;
    /**
     * Result data of a REQUEST_EDIT_RESULT launch, kept from onActivityResult until onResume hands
     * it to the crop controller; onResume also reads its rotatedImageOrientation extra into
     * rotationOffset. The field is not cleared afterwards.
     */
    public Intent pendingIntent;
    /**
     * Display rotation, 0 when getDisplay() is null; refreshed at the end of onCreate and in
     * onConfigurationChanged.
     */
    public int rotation;
    /**
     * Set by onActivityResult for a REQUEST_EDIT_RESULT launch with result code -1 and consumed
     * once by the next onResume, which clears it before using pendingIntent.
     */
    public boolean returnedFromCamera = false;
    /**
     * Taken from the rotatedImageOrientation extra of the last edit result, 0 until one arrives.
     * The landscape preview transition in onCreate turns the preview bitmap by orientation +
     * rotationOffset - 90: orientation 180 with offset 0 gives 90, and orientation 90 with offset
     * 90 also gives 90.
     */
    public int rotationOffset = 0;
    public ScanViewModel scanViewModel;
    /**
     * Selected filter as one of the FILTER_TYPE values 0 to 4, starting at 1 (clean). onCreate
     * replaces it from the view model's valueData, or from the BACK_MULTI_SCAN_FILTER preference
     * when that is null, and passes it to cropController.onRotation. It marks the selected filter
     * item, is logged as SCAN_FILTER_DETAIL, and with a lone REMOVE_DEFAULT step it hides the
     * original button.
     */
    public int filterType = 1;

    public SingleScanTextExtractionController textExtractionController;
    /**
     * Set when a text scan was asked for before the crop view had a modified bitmap; the loading
     * view shows meanwhile. resumePendingTextScan retries once and clears it; onPause and
     * handleBackPressed clear it and hide the loading view, which cancels the request.
     */
    public boolean pendingTextScan;

    /**
     * Original path of the first scan file at onCreate; onResume finishes the activity when the
     * current first scan file is gone or has a different original path.
     */
    public String originalPath;
    /**
     * Record which menus handleOriginalTouch hid on the press of the original button, so the
     * release reopens those menus instead of showing the edit buttons. Both are reset on release.
     */
    public boolean filterMenuWasShown = false;
    public boolean removeMenuWasShown = false;

    private static final int FILTER_TYPE_ORIGINAL = 0;
    private static final int FILTER_TYPE_CLEAN = 1;
    private static final int FILTER_TYPE_NATURAL = 2;
    private static final int FILTER_TYPE_GRAYSCALE = 3;
    private static final int FILTER_TYPE_BLACK_AND_WHITE = 4;

    /**
     * Request code checked in onActivityResult; a result code of -1 for it marks
     * returnedFromCamera and keeps the data for onResume.
     */
    private static final int REQUEST_EDIT_RESULT = 2054;
    /**
     * Request code of the launch in openElreLia; its result, whatever the result code, finishes
     * this activity, first passing the returned image path on when there is one.
     */
    private static final int REQUEST_CONTINUE_MULTI_SCAN = 2055;

    /**
     * When true, updateLayout ends the crop clip at the navigation bar height instead of at
     * btn_layout, and updateOriginalButtonPosition returns before placing the button. This class
     * never sets it.
     */
    public boolean hasNavigationBar = false;

    /**
     * True from a touch that lands on the original button until the matching release or cancel;
     * while set, dispatchTouchEvent consumes the events of that gesture so the views below never
     * see them.
     */
    public boolean originalPressed = false;

    /** Set while a pinch zooms the crop image (ImageScaleListener); the original button stays hidden. */
    public boolean hideOriginalButton;

    /**
     * Set in onCreate when the view model's statusData already holds a value; this class does not
     * read it.
     */
    public boolean bitmapLoaded = false;
    /**
     * Read by the entry bar reveal (animators.AnimationRunnable kind 0, posted by
     * BitmapLayoutListener): when set, the bars reach their final place at once (duration 0) and
     * no haptic plays. Nothing on a program path sets it yet, so the entry animates.
     */
    public boolean skipAnimation;
    /**
     * Read by the crop bitmap observer (animators.ScanObserver kind 0): while set, each new bitmap
     * in statusData redraws the crop image view once the view has a size (updateCropImageView).
     * Nothing on a program path sets it yet, so the bitmap is drawn only where the controller
     * draws it.
     */
    public boolean cropImageEnabled;

    /**
     * Created in onCreate around scan_nudge_button; dispatchTouchEvent reads it on every touch,
     * and updateOriginalButtonPosition re-anchors its nudge after each reposition.
     */
    public NudgeController nudgeController;

    /**
     * Flatten effect view; onPause stops any running effect.
     */
    public ScanFlattenEffectView flattenEffectView;
    /**
     * Adapter of the remove list; showRemoveMenu replaces its items from the current processor
     * list each time the menu opens, so the selection follows the steps already applied.
     */
    public ZenneTiaAdapter removeAdapter;

    public ImageButton selectButton;
    public Button keepButton, saveButton, saveAsPdfButton;
    public ImageButton backButton;
    public TextView originalButton;
    public ConstraintLayout saveProcessLayout;
    public ConstraintLayout filterMenu;
    public ConstraintLayout removeMenu;

    /**
     * Intent extra multi_scan_caller, read in onCreate and used as the key for the ScanManager
     * lookup in getScanManager. Until onCreate reads it, lookups pass null.
     */
    public String callerPackage;

    /**
     * Registered with displayChangeListener at the end of onCreate and unregistered in onDestroy;
     * it stays null when onCreate returns early, and both places check for null.
     */
    public DisplayManager displayManager;
    /**
     * Bitmap that arrived while the flatten effect played. updatePreview passes it to
     * cropController.onBitmapReady once previewActive is false and then clears it; onPause drops
     * it.
     */
    public Bitmap pendingBitmap;
    /**
     * Set while the flatten effect plays over the crop image (the flatten button starts it); the
     * effect's end runnable clears it and hands on the bitmap that waited in pendingBitmap.
     */
    public boolean previewActive;
    /** Set once the scan has been edited on this screen (flatten toggled). */
    public boolean isModified;

    /**
     * Both flags are cleared in onPause; this class reads neither.
     */
    public boolean extractionPending = false;
    public boolean thumbnailPending = false;

    /**
     * Order of the remove options: it fixes the order of the remove menu items and of the three
     * digits in the SCAN_REMOVE_DETAIL log value.
     */
    public static final List<CameraCommand> REMOVE_COMMANDS = List.of(
            CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER,
            CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD,
            CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE);
    /**
     * Order of the filter list items built in onCreate; each value is also the filterType its item
     * stands for.
     */
    public static final List<Integer> FILTER_TYPES = List.of(
            FILTER_TYPE_ORIGINAL,
            FILTER_TYPE_CLEAN,
            FILTER_TYPE_NATURAL,
            FILTER_TYPE_GRAYSCALE,
            FILTER_TYPE_BLACK_AND_WHITE);
    /**
     * Lottie loading animation. Its visibility is the state showProcessingView and hideLoadingView
     * test, so each acts only on a change and repeated calls neither restart the animation nor
     * redo the button disabling.
     */
    public LottieAnimationView loadingView;
    /**
     * While true, startTextExtractionMode refuses to start; onPause clears it.
     */
    public boolean removeProcessing = false;
    /**
     * Holds the portrait and landscape ConstraintSets cloned in onCreate and applies the fitting
     * one on creation and on each orientation change.
     */
    public final SingleScanLayoutHelper layoutHelper;

    /**
     * Wraps the activity result launcher registered in the constructor, through ResultConsumer,
     * and is handed to the text extraction controller.
     */
    public final CameraSession cameraSession;

    /**
     * One shared instance, so the contains check in onCreate and the remove calls in openElreLia
     * and onDestroy all act on the same object in ScanManager.callbacks.
     */
    public final ScanEventCallback scanEventCallback;

    /**
     * Assigned to the inherited scanPager in onCreate before super.onCreate runs, so the base
     * class already sees it there.
     */
    public final SingleSolveRexCallbacks scanPagerCallbacks;

    /**
     * Scale detector given to the crop image view in onCreate.
     */
    public final SingleSolveRexCallbacks scaleDetectorListener;

    /**
     * Passed to DisplayManager at the end of onCreate and removed in onDestroy; unregistering
     * needs the same object, which the final field keeps.
     */
    public final DisplayChangeListener displayChangeListener;

    /**
     * Callbacks given to the NudgeController in onCreate.
     */
    public final SingleSolveRexCallbacks nudgeCallbacks;

    /**
     * Listener of the remove adapter; the filter adapter and the activity result each get their
     * own SingleSolveRexListener instance.
     */
    public final SingleSolveRexListener singleSolveRexListener;

    /**
     * Maps the three removal ProcessStep values to their CameraCommand; sendSaveLogging and
     * buildRemoveMenuItems use it to test which remove options the scan file's processor list
     * already holds.
     */
    public final MenuItemMap typeMap;

    /**
     * The result launcher is registered here, during construction, as the AndroidX result API
     * requires registration before the activity is started. Every final field is built in this
     * constructor with this activity as its owner, before any view exists.
     */
    public SingleScanImageEditActivity() {
        ActivityResultLauncher launcher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new SingleSolveRexListener(this));

        // requireNonNull fails construction at once if no launcher came back, before
        // ResultConsumer wraps it.
        Objects.requireNonNull(launcher);
        ResultConsumer resultConsumer = new ResultConsumer(launcher, 5);

        this.cameraSession = new CameraSession(resultConsumer);

        SingleSolveRexCallbacks layoutCallbacks = new SingleSolveRexCallbacks(this);
        this.layoutHelper = new SingleScanLayoutHelper(this, layoutCallbacks);

        this.rotation = 0;

        // Only these three steps are put in the map, and they correspond in order to
        // REMOVE_COMMANDS.
        MenuItemMap menuItemMap = new MenuItemMap(ProcessStep.class);
        menuItemMap.put(ProcessStep.REMOVE_FINGERS, CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER);
        menuItemMap.put(ProcessStep.REMOVE_DOG_EAR, CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD);
        menuItemMap.put(ProcessStep.REMOVE_MOIRE, CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE);
        this.typeMap = menuItemMap;

        this.singleSolveRexListener = new SingleSolveRexListener(this);

        this.scanEventCallback = new ScanEventCallback(this, 1);

        this.scanPagerCallbacks = new SingleSolveRexCallbacks(this);

        this.scaleDetectorListener = new SingleSolveRexCallbacks(this);

        this.displayChangeListener = new DisplayChangeListener(this, 1);

        this.nudgeCallbacks = new SingleSolveRexCallbacks(this);
    }

    /**
     * Starts an alpha fade and returns it for the caller to store. Showing runs from 0 to 1 with
     * createAlphaAnimator's own duration; hiding runs from 1 to 0 with a duration of 100. Since
     * the start alpha is fixed, a view part way through an earlier fade jumps to the start value.
     * Visibility is only changed through the VisibilityAnimatorListener added for a hide; callers
     * set visibility right after the call.
     */
    public static ObjectAnimator fadeView(final View view, final ObjectAnimator objectAnimator, final boolean visible, final boolean addListenerIfHidden) {
        final ObjectAnimator a;
        // The previous animator for the same view, when given, goes through
        // DispatchingPredicate(2) and ConsumerDispatcher(11) before the new fade is built and
        // started.
        Optional.ofNullable(objectAnimator)
                .filter(new DispatchingPredicate(2))
                .ifPresent(new ConsumerDispatcher(11));
        if (visible) {
            final float[] alphas = { 0f, 1f };
            a = DeviceUtils.createAlphaAnimator(view, alphas[0], alphas[1]);
        }
        else {
            final float[] alphas = { 1f, 0f };
            a = DeviceUtils.createAlphaAnimatorWithDuration(100, view, alphas[0], alphas[1]);
        }
        // The listener is only attached on a hide with addListenerIfHidden set; a show ignores the
        // flag, as showEditButtons passes true with visible true.
        if (!visible && addListenerIfHidden) {
            a.addListener((Animator.AnimatorListener)new VisibilityAnimatorListener(view));
        }
        a.start();
        return a;
    }

    // Runs the base back handling for the discard choice of the exit dialog and logs it.
    public static void onDiscardSelected(final SingleScanImageEditActivity activity) {
        activity.superHandleBackPressed();
        SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_DISCARD);
    }

    /**
     * Hit test in window coordinates: the view's location in its window plus its size forms the
     * rect that the event coordinates from dispatchTouchEvent are compared with. A view that is
     * not VISIBLE never contains a point. Rect.contains includes the left and top edges but not
     * the right and bottom: a view at (100, 200) of size 50 x 40 contains (100, 200) but not (150,
     * 210).
     */
    public static boolean isTouchInside(final View view, final int x, final int y) {
        if (view.getVisibility() == View.VISIBLE) {
            final int[] location = new int[2];
            view.getLocationInWindow(location);
            final int left = location[0];
            final int top = location[1];
            final int right = left + view.getWidth();
            final int bottom = location[1] + view.getHeight();
            return new Rect(left, top, right, bottom).contains(x, y);
        }
        return false;
    }

    /**
     * The content the flatten toggle hides behind the loading view while the flatten effect plays:
     * the crop image the effect is drawn over (SolveRexRunnable kind 1 fades its copy out at the
     * end). Named for the flatten toggle (androidx.compose.remote.player.view.platform.b).
     */
    public final View getContentView() {
        return this.cropImageView;
    }

    /**
     * Refreshes the preview without the flatten effect; the flatten toggle's off path calls it
     * with false. The loading view shows while showLoading is set and is hidden otherwise, the
     * content shows again and is redrawn, and a bitmap that waited for the effect goes to the
     * controller now (as SolveRexRunnable kind 1 does at the effect's end).
     */
    public final void updatePreview(final boolean showLoading) {
        // Either branch does nothing when the loading view is already in the wanted state;
        // showProcessingView(false) leaves the buttons enabled.
        if (showLoading) {
            showProcessingView(false);
        } else {
            hideLoadingView();
        }
        final View content = getContentView();
        content.setVisibility(View.VISIBLE);
        content.invalidate();
        // The orientation comes from the crop view at delivery time, not from the time the bitmap
        // arrived.
        if (this.pendingBitmap != null && !this.previewActive) {
            this.cropController.onBitmapReady(this.pendingBitmap, this.cropImageView.getRotatedImageOrientation());
            this.pendingBitmap = null;
        }
    }

    /**
     * saveProcessLayout is hidden together with the loading view because showProcessingView shows
     * both together; startTextExtractionMode refuses to start while saveProcessLayout is visible,
     * so this also unblocks it.
     */
    public final void hideLoadingView() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            saveProcessLayout.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            loadingView.cancelAnimation();
        }
    }

    /**
     * Does nothing when the menu is not visible. The original button is hidden first and only
     * comes back through updateOriginalButtonPosition; handleOriginalTouch passes false because it
     * shows the button itself while the original is held.
     */
    public final void hideRemoveMenu(final boolean updateOriginalButton) {
        if (removeMenu.getVisibility() == View.VISIBLE) {
            originalButton.setVisibility(View.INVISIBLE);
            this.removeMenuAnimator = fadeView(removeMenu, this.removeMenuAnimator, false, false);
            removeMenu.setVisibility(View.INVISIBLE);
            if (updateOriginalButton) {
                updateOriginalButtonPosition();
            }
        }
    }

    /**
     * True only when the point misses all seven controls. Hidden controls never count as hit (see
     * isTouchInside), so a closed menu does not shield its area. The two layouts are looked up by
     * id on each call.
     */
    public final boolean isOutsideMenus(final int touchX, final int touchY) {
        return !isTouchInside(removeMenu, touchX, touchY)
                && !isTouchInside(filterMenu, touchX, touchY)
                && !isTouchInside(originalButton, touchX, touchY)
                && !isTouchInside(findViewById(R.id.edit_button_layout), touchX, touchY)
                && !isTouchInside(findViewById(R.id.btn_layout), touchX, touchY)
                && !isTouchInside(backButton, touchX, touchY)
                && !isTouchInside(saveAsPdfButton, touchX, touchY);
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * False before onCreate has created the controller.
     */
    public final boolean isTextScanRunning() {
        return (this.textExtractionController != null && this.textExtractionController.scanRunning);
    }

    /**
     * Shows the original capture in filer_original_view over the crop image, and swaps back on
     * release or cancel. The cached original view bitmap is used, or else the ORIGINAL file is
     * decoded and turned by the file's orientation; either is turned further by its rotation when
     * nonzero, so orientation 90 and rotation 180 turn the decoded file 90 and then 180. Open
     * menus are hidden and remembered, and the logged value names the menu that was open.
     */
    public final void handleOriginalTouch(final int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            final ScanFileInfo scanFileInfo = getScanManager().getFirstScanFile();
            if (scanFileInfo != null) {
                hideLoadingView();
                Bitmap rotatedBitmap;
                final Bitmap bitmap = scanFileInfo.getOriginalViewBitmap();
                if (bitmap == null) {
                    // A missing ORIGINAL file entry makes requireNonNull throw here.
                    final FileInfo2 fileInfo = scanFileInfo.getFile(ScanImageType.ORIGINAL);
                    Objects.requireNonNull(fileInfo);
                    final Bitmap originalBitmap = BitmapFactory.decodeFile(fileInfo.path);
                    rotatedBitmap = BitmapUtil.rotateBitmap(originalBitmap, scanFileInfo.orientation);
                } else {
                    rotatedBitmap = bitmap;
                }
                final Bitmap scaledBitmap = (scanFileInfo.rotation != 0) ? 
                    BitmapUtil.rotateBitmap(rotatedBitmap, scanFileInfo.rotation) : rotatedBitmap;
                ((ImageView)findViewById(R.id.filer_original_view)).setImageBitmap(scaledBitmap);
                findViewById(R.id.crop_image_view).setVisibility(View.INVISIBLE);
                findViewById(R.id.filer_original_view).setVisibility(View.VISIBLE);
                CameraSettingValue logValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_MAIN;
                if (filterMenu.getVisibility() == View.VISIBLE) {
                    this.filterMenuWasShown = true;
                    hideFilterMenu(false);
                    logValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_FILTER;
                }
                // Checked after the filter menu, so if both were visible the log value names the
                // remove menu.
                if (removeMenu.getVisibility() == View.VISIBLE) {
                    this.removeMenuWasShown = true;
                    hideRemoveMenu(false);
                    logValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_REMOVE;
                }
                originalButton.setVisibility(View.VISIBLE);
                hideEditButtons(false);
                SaLogUtil.sendEventWithDetail(SaLogEventId.SCAN_VIEW_ORIGINAL, logValue);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            findViewById(R.id.crop_image_view).setVisibility(View.VISIBLE);
            findViewById(R.id.filer_original_view).setVisibility(View.INVISIBLE);
            // The edit buttons come back only when the press hid no menu; otherwise the hidden
            // menu reopens instead.
            if (!this.removeMenuWasShown && !this.filterMenuWasShown) {
                showEditButtons(true);
            }
            if (this.filterMenuWasShown) {
                showFilterMenu();
                this.filterMenuWasShown = false;
            }
            if (this.removeMenuWasShown) {
                showRemoveMenu();
                this.removeMenuWasShown = false;
            }
        }
    }

    /**
     * The flag is cleared before the retry, so a retry that still finds no bitmap sets it again
     * and waits once more. The loading view is hidden first because startTextExtractionMode
     * returns early while saveProcessLayout is visible. If a filter or remove menu has opened
     * meanwhile, the request is dropped rather than kept.
     */
    public final void resumePendingTextScan() {
        if (!this.pendingTextScan) {
            return;
        }
        this.pendingTextScan = false;
        hideLoadingView();
        if (filterMenu.getVisibility() != View.VISIBLE && removeMenu.getVisibility() != View.VISIBLE) {
            Log.i(TAG, "resumePendingTextScan");
            startTextExtractionMode();
        }
        else {
            Log.i(TAG, "resumePendingTextScan : canceled because an edit menu is shown");
        }
    }

    /**
     * Sends a save event with the filter number and a remove detail of three 0 or 1 digits joined
     * by underscores in REMOVE_COMMANDS order, each 1 when the processor list holds the matching
     * step. Fingers and moire removed without corner fold gives 1_0_1. Nothing is sent when there
     * is no scan file.
     */
    public final void sendSaveLogging(final SaLogEventId buttonId) {
        final HashMap<CameraSettingKey, String> logMap = new HashMap<CameraSettingKey, String>();
        logMap.put(CameraSettingKey.SCAN_FILTER_DETAIL, String.valueOf(this.filterType));
        final ScanFileInfo scanFileInfo = getScanManager().getFirstScanFile();
        if (scanFileInfo == null) {
            Log.w(TAG, "sendSaveLogging : scanFileInfo is null. return.");
            return;
        }
        final ArrayList<ProcessStep> processList = scanFileInfo.getProcessorList();
        boolean fingersRemoved = false;
        boolean cornerFoldRemoved = false;
        boolean moireRemoved = false;
        // For each command the processor list is scanned until a step maps to it.
        for (final CameraCommand type : SingleScanImageEditActivity.REMOVE_COMMANDS) {
            boolean isProcessed = false;
            for (final ProcessStep step : processList) {
                if (this.typeMap.get(step) == type) {
                    isProcessed = true;
                    break;
                }
            }
            switch (type) {
                case BACK_MULTI_SCAN_REMOVE_FINGER: {
                    fingersRemoved = isProcessed;
                    break;
                }
                case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD: {
                    cornerFoldRemoved = isProcessed;
                    break;
                }
                case BACK_MULTI_SCAN_REMOVE_MOIRE: {
                    moireRemoved = isProcessed;
                    break;
                }
            }
        }
        logMap.put(CameraSettingKey.SCAN_REMOVE_DETAIL, (fingersRemoved ? "1" : "0") + "_" + (cornerFoldRemoved ? "1" : "0") + "_" + (moireRemoved ? "1" : "0"));
        SaLogUtil.sendEventWithDimensions(buttonId, logMap);
    }

    /**
     * Covers the bottom bar, the top menu and the three buttons; edit_button_layout and t_button
     * are handled by showEditButtons and hideEditButtons instead.
     */
    public final void setEditButtonsVisibility(final int visibility) {
        findViewById(R.id.btn_layout).setVisibility(visibility);
        findViewById(R.id.top_menu_layout).setVisibility(visibility);
        this.keepButton.setVisibility(visibility);
        this.saveButton.setVisibility(visibility);
        this.selectButton.setVisibility(visibility);
    }

    /**
     * Only keep and save; onOptionsItemSelected turns them off before starting a scan, and
     * onResume and the back handling turn them on again.
     */
    public final void setMenuClickable(final boolean clickable) {
        this.keepButton.setClickable(clickable);
        this.saveButton.setClickable(clickable);
    }

    /**
     * Visibility is set before the fade so the fade is seen; the non-animated path sets alpha to 1
     * to undo the alpha 0 that hideEditButtons(false) leaves. The fade gets a fresh lookup of the
     * same view as v.
     */
    public final void showEditButtons(final boolean animate) {
        final View v = findViewById(R.id.edit_button_layout);
        v.setVisibility(View.VISIBLE);
        if (animate) {
            this.editButtonAnimator = fadeView(findViewById(R.id.edit_button_layout), this.editButtonAnimator, true, true);
        }
        else {
            v.setAlpha(1.0f);
        }
        final View v2 = findViewById(R.id.t_button);
        v2.setVisibility(View.VISIBLE);
        if (animate) {
            this.tButtonAnimator = fadeView(findViewById(R.id.t_button), this.tButtonAnimator, true, true);
        }
        else {
            v2.setAlpha(1.0f);
        }
    }

    /**
     * The blur background is reapplied on each open. The menu is made VISIBLE before
     * updateOriginalButtonPosition, which picks its placement from which menu is visible.
     */
    public final void showFilterMenu() {
        originalButton.setVisibility(View.INVISIBLE);
        final ConstraintLayout w = this.filterMenu;
        final int radius = (int)(this.getResources().getDimension(R.dimen.scan_filter_background_radius));
        BlurHelper.applyRadiusBlur((View)w, this.getResources().getDimension(R.dimen.gradient_stroke_width_thick), radius);
        this.filterMenuAnimator = fadeView(filterMenu, this.filterMenuAnimator, true, false);
        filterMenu.setVisibility(View.VISIBLE);
        updateOriginalButtonPosition();
    }

    /**
     * With disableButtons set, the save, keep, select, edit and original controls are dimmed and
     * disabled through disableView. Nothing happens when the loading view is already visible, so a
     * call with disableButtons set does not disable the buttons if an earlier call already showed
     * the view without them.
     */
    public final void showProcessingView(final boolean disableButtons) {
        if (loadingView.getVisibility() != View.VISIBLE) {
            saveProcessLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
            if (disableButtons) {
                disableView(saveButton);
                disableView(keepButton);
                disableView(selectButton);
                disableView(findViewById(R.id.btn_adjust));
                disableView(findViewById(R.id.btn_filter));
                disableView(findViewById(R.id.btn_remove));
                // btn_flatten goes through Optional so a null lookup is skipped; otherwise the
                // ConsumerDispatcher built with this activity receives the button.
                Optional.ofNullable(findViewById(R.id.btn_flatten)).ifPresent(new ConsumerDispatcher(this));
                disableView(findViewById(R.id.t_button));
                disableView(findViewById(R.id.original_button));
            }
        }
    }

    /**
     * Rebuilding the items from the current processor list on each open makes the ticks match the
     * steps already applied. As with the filter menu, visibility is set before
     * updateOriginalButtonPosition reads it.
     */
    public final void showRemoveMenu() {
        originalButton.setVisibility(View.INVISIBLE);
        final ConstraintLayout x = this.removeMenu;
        final int radius = (int)(this.getResources().getDimension(R.dimen.scan_remove_background_radius));
        BlurHelper.applyRadiusBlur((View)x, this.getResources().getDimension(R.dimen.gradient_stroke_width_thick), radius);
        final ZenneTiaAdapter adapter = this.removeAdapter;
        final ArrayList<ItemConfig> items = buildRemoveMenuItems();
        final ArrayList b = adapter.items;
        b.clear();
        b.addAll(items);
        adapter.notifyDataSetChanged();
        this.removeMenuAnimator = fadeView(removeMenu, this.removeMenuAnimator, true, false);
        removeMenu.setVisibility(View.VISIBLE);
        updateOriginalButtonPosition();
    }

    /**
     * Starts the scan mode activity to continue as a multi scan under REQUEST_CONTINUE_MULTI_SCAN,
     * then detaches scanEventCallback from the ScanManager, so this screen stops reacting to scan
     * events while the other one runs. onActivityResult finishes this activity when that request
     * returns, and onDestroy's remove then finds nothing.
     */
    public final void openElreLia() {
        final Intent intent = new Intent("com.sec.android.app.camera.action.SCAN_MODE");
        intent.addFlags(603979776);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("is_multi_scan_mode", true);
        intent.putExtra("from_single_scan", true);
        intent.putExtra("continue_as_multi_scan_mode", true);
        startActivityForResult(intent, REQUEST_CONTINUE_MULTI_SCAN);
        this.getScanManager().callbacks.remove(this.scanEventCallback);
    }

    /**
     * Guards come first: a running remove, a visible processing layout or a scan already running
     * stop the start, and a missing modified bitmap turns it into a pending request. The overlay
     * and the dim are sized to the image view and the scan runs over the rect of the whole view; a
     * view of 1080 x 1500 gives both 1080 x 1500 and the rect (0, 0, 1080, 1500). Last, the edit
     * controls and the top menu background go away.
     */
    public final void startTextExtractionMode() {
        if (removeProcessing) {
            Log.i(TAG, "startTextExtractionMode : return, remove is processing");
            return;
        }
        if (saveProcessLayout.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "startTextExtractionMode : return, processing view is visible");
            return;
        }
        // The save as PDF button is faded out even when a later guard stops the start.
        if (saveAsPdfButton.getVisibility() == View.VISIBLE) {
            this.textScanAnimator = fadeView(saveAsPdfButton, this.textScanAnimator, false, false);
            saveAsPdfButton.setVisibility(View.INVISIBLE);
        }
        // This first check only decides between waiting and going on; the same bitmap is read
        // again below through the controller's view.
        if (((SingleScanImageEditView)findViewById(R.id.crop_image_view)).getModifiedBitmap() == null) {
            Log.i(TAG, "startTextExtractionMode : image is not ready. wait for the draft bitmap");
            this.pendingTextScan = true;
            showProcessingView(false);
            return;
        }
        final SingleScanTextExtractionController controller = this.textExtractionController;
        final TextExtractionView extractionView = controller.textExtractionView;
        final View capsuleContainer = controller.panel;
        final View progressDim = controller.progressView;
        final SingleScanImageEditView imageEditView = controller.imageEditView;
        if (controller.scanRunning) {
            return;
        }
        final Bitmap modifiedBitmap = imageEditView.getModifiedBitmap();
        if (modifiedBitmap == null) {
            Log.w("SingleScanTextExtractionController", "startTextScan : displayed bitmap is null. return.");
            return;
        }
        final int width = imageEditView.getWidth();
        final int height = imageEditView.getHeight();
        // A view with no size would leave the overlay without a size, so the start stops; unlike a
        // missing bitmap, this is not kept as a pending request.
        if (width == 0 || height == 0) {
            Log.w("SingleScanTextExtractionController", "startTextScan : image view is not laid out yet. return.");
            return;
        }
        final TranslationListener translationListener = controller.layoutChangeListener;
        final CameraSession session = controller.editorState;
        Objects.requireNonNull(session);
        extractionView.initialize(controller.selectionBar, controller.toolbar, translationListener,
                new DispatchingCallback(session, 14));
        extractionView.setLiveTranslationEnabled(false);
        // Checked after initialize; when no text extraction is available the start stops with
        // scanRunning still false, so a later request tries again.
        if (extractionView.getTextExtraction() == null) {
            Log.w("SingleScanTextExtractionController", "startTextScan : text extraction is not available. return.");
            return;
        }
        b.logInfoTwoInts("startTextScan bitmap size : ", width, " x ", height, "SingleScanTextExtractionController");
        // From here on scanRunning is true, so isTextScanRunning reports the scan and
        // handleBackPressed and onDestroy stop it.
        controller.scanRunning = true;
        // The zoom is reset first, so the overlay sized to the view lines up with the unzoomed
        // bitmap (stopTextScan resets it the same way when the scan ends).
        imageEditView.refreshCrop();
        imageEditView.setImageTouchEventListener(new DispatchingCallback(controller, 15));
        imageEditView.setMatrixChangeListener(new TextExtractionDrawListener(extractionView));
        imageEditView.setScaleEventListener(controller.matrixChangeListener);
        ViewGroup.LayoutParams extractionParams = extractionView.getLayoutParams();
        if (extractionParams == null) {
            extractionParams = new ViewGroup.LayoutParams(width, height);
        } else {
            extractionParams.width = width;
            extractionParams.height = height;
        }
        extractionView.setLayoutParams(extractionParams);
        ViewGroup.LayoutParams dimParams = progressDim.getLayoutParams();
        if (dimParams == null) {
            dimParams = new ViewGroup.LayoutParams(width, height);
        } else {
            dimParams.width = width;
            dimParams.height = height;
        }
        progressDim.setLayoutParams(dimParams);
        extractionView.setVisibility(View.VISIBLE);
        capsuleContainer.setVisibility(View.VISIBLE);
        capsuleContainer.setTranslationY(0.0f);
        capsuleContainer.addOnLayoutChangeListener(new TextExtractionLayoutListener(controller, 1));
        progressDim.setVisibility(View.VISIBLE);
        controller.startTextScan(modifiedBitmap, new Rect(0, 0, width, height));
        // Edit controls are hidden only after the scan has started; hideEditButtons fades them,
        // while setEditButtonsVisibility switches the bars and buttons at once.
        hideEditButtons(true);
        originalButton.setVisibility(View.INVISIBLE);
        setEditButtonsVisibility(4);
        setTopMenuBackground(false);
        SaLogUtil.sendScreen(ScreenId.TEXT_SCAN_RESULT);
    }

    /**
     * Swaps the ripple background of keep and save between the filled and the plain drawable;
     * landscape keeps whatever background they have.
     */
    public final void updateButtonBackground(final boolean hasBackground) {
        if (isLandscape()) {
            return;
        }
        final int resId = hasBackground ? R.drawable.single_scan_button_ripple_effect : R.drawable.single_scan_button_ripple_effect_no_background;
        keepButton.setBackground(ContextCompat.getDrawable(this, resId));
        saveButton.setBackground(ContextCompat.getDrawable(this, resId));
    }

    /**
     * Clips the crop root in its own coordinates. The negative left and top reach back to the
     * parent's origin, so content can draw above and left of the view. In portrait the bottom
     * stops at the navigation bar or at btn_layout. Example: top 100, parent height 2000 and
     * navigation bar 50 give a bottom of 1850. Landscape removes the clip entirely. The crop root's
     * layout listener (SingleScanLayoutListener kind 0) calls it on every layout change.
     */
    public final void updateLayout() {
        final View cropRootLayout = findViewById(R.id.crop_root_layout);
        // When a needed view is missing or has no parent, the clip is left as it was.
        if (cropRootLayout == null) {
            return;
        }
        if (isLandscape()) {
            cropRootLayout.setClipBounds((Rect)null);
            return;
        }
        final View main = (View)cropRootLayout.getParent();
        if (main == null) {
            return;
        }
        final int left = cropRootLayout.getLeft();
        final int top = cropRootLayout.getTop();
        final int bottom;
        if (hasNavigationBar) {
            final int navigationBarHeight = (int)getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
            bottom = main.getHeight() - navigationBarHeight - top;
        } else {
            final View buttonLayout = findViewById(R.id.btn_layout);
            if (buttonLayout == null) {
                return;
            }
            bottom = buttonLayout.getTop() - top;
        }
        final int width = main.getWidth() - left;
        cropRootLayout.setClipBounds(new Rect(-left, -top, width, bottom));
    }

    /**
     * Places the original button at the bottom end of the crop image, or above or beside an open
     * menu. It is hidden outright while the nudge is shown, and also when the only step is
     * REMOVE_DEFAULT with the original filter, since then there is nothing different to compare,
     * and while a pinch zooms the image.
     */
    public final void updateOriginalButtonPosition() {
        if (this.hideOriginalButton || this.nudgeController != null && this.nudgeController.nudgeShown) {
            this.originalButton.setVisibility(View.GONE);
            return;
        }
        final ScanFileInfo scanFile = this.getScanManager().getFirstScanFile();
        if (scanFile != null) {
            final CopyOnWriteArrayList processorList = scanFile.processorList;
            boolean default_remove = false;
            // A processor list holding only REMOVE_DEFAULT with filterType 0 hides the button;
            // adding REMOVE_MOIRE, or choosing any other filter, lets it through.
            if (processorList.size() == 1) {
                default_remove = processorList.contains(ProcessStep.REMOVE_DEFAULT);
            }
            if (default_remove && this.filterType == FILTER_TYPE_ORIGINAL) {
                this.originalButton.setVisibility(View.GONE);
                return;
            }
        }
        // These returns leave the button's visibility as it was, unlike the GONE returns above.
        if (this.hasNavigationBar || this.textExtractionController.scanRunning || this.originalButton == null) {
            return;
        }
        final View view = this.findViewById(R.id.crop_image_view);
        if (view == null) {
            return;
        }
        final int boundaryWidth = view.getWidth();
        int originalButtonWidth = this.originalButton.getWidth();
        // A button not laid out yet is measured without limits to get a width for the check below.
        if (originalButtonWidth == 0) {
            this.originalButton.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            originalButtonWidth = this.originalButton.getMeasuredWidth();
        }
        if (boundaryWidth == 0 || originalButtonWidth == 0) {
            return;
        }
        // The fade only runs when the button was not already visible, so repeated calls don't
        // restart it.
        if (this.originalButton.getVisibility() != View.VISIBLE) {
            this.originalButton.setVisibility(View.VISIBLE);
            this.originalButtonAnimator = fadeView(this.originalButton, this.originalButtonAnimator, true, false);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.originalButton.getLayoutParams();
        final int margin = (int)(this.isLandscape() ? this.getResources().getDimension(R.dimen.single_scan_original_button_landscape_end_margin) : this.getResources().getDimension(R.dimen.scan_original_button_end_margin));
        final int minWidth = (int)this.getResources().getDimension(R.dimen.scan_original_button_basic_width);
        // A crop image narrower than the button's basic width gets the first gravity value with no
        // end margin; a wider one gets the second with the orientation's end margin. Layout params
        // are only set when they differ, which spares a relayout on each call.
        if (boundaryWidth < minWidth) {
            if (params.gravity != 81 || params.getMarginEnd() != 0) {
                params.gravity = 81;
                params.setMarginEnd(0);
                this.originalButton.setLayoutParams(params);
            }
        }
        else if (params.gravity != 8388693 || params.getMarginEnd() != margin) {
            params.gravity = 8388693;
            params.setMarginEnd(margin);
            this.originalButton.setLayoutParams(params);
        }
        // 1 for the filter menu, 2 for the remove menu, 0 for none; the filter menu wins when both
        // are visible.
        int menuType;
        if (this.filterMenu.getVisibility() == View.VISIBLE) {
            menuType = 1;
        }
        else if (removeMenu.getVisibility() == View.VISIBLE) {
            menuType = 2;
        }
        else {
            menuType = 0;
        }
        PointF translation;
        if (menuType != 0) {
            if (menuType != 1 && menuType != 2) {
                translation = new PointF(0, 0);
            } else {
                View menuView;
                if (menuType == 1) {
                    menuView = this.filterMenu;
                } else {
                    menuView = this.removeMenu;
                }
                final int[] location = new int[2];
                menuView.getLocationInWindow(location);
                final Size menuSize = this.getViewSize(menuView);
                int menuX = location[0];
                int menuY = location[1];
                // A menu y of 0 is taken to mean the menu has not been laid out since it was
                // shown, so its place is estimated: in portrait centred across crop_main a margin
                // above btn_layout, in landscape centred vertically at crop_main's end. btn_layout
                // at y 2000, margin 24 and menu height 300 give menuY 1676; crop_main at x 0, 1080
                // wide, with a 900 wide menu gives menuX 90.
                if (menuY == 0) {
                    final View crop = this.findViewById(R.id.crop_main);
                    final int[] cropLocation = new int[2];
                    crop.getLocationInWindow(cropLocation);
                    if (!this.isLandscape()) {
                        final View btn = this.findViewById(R.id.btn_layout);
                        final int[] btnLocation = new int[2];
                        btn.getLocationInWindow(btnLocation);
                        final int marginBottom = (int)this.getResources().getDimension(R.dimen.single_scan_filter_bottom_margin);
                        menuY = btnLocation[1] - marginBottom - menuSize.getHeight();
                        menuX = cropLocation[0] + (crop.getWidth() - menuSize.getWidth()) / 2;
                    } else {
                        final int marginEnd = (int)this.getResources().getDimension(R.dimen.single_scan_remove_landscape_end_margin);
                        menuY = cropLocation[1] + (crop.getHeight() - menuSize.getHeight()) / 2;
                        menuX = cropLocation[0] + crop.getWidth() - marginEnd - menuSize.getWidth();
                    }
                }
                final Rect menuRect = new Rect(menuX, menuY, menuX + menuSize.getWidth(), menuY + menuSize.getHeight());
                final Size btnSize = this.getViewSize(this.originalButton);
                final View crop = this.findViewById(R.id.crop_image_view);
                final int[] cropLocation = new int[2];
                crop.getLocationInWindow(cropLocation);
                final int cropWidth = crop.getWidth();
                final int cropHeight = crop.getHeight();
                final int buttonWidthThreshold = (int)this.getResources().getDimension(R.dimen.scan_original_button_basic_width);
                final int marginEnd = (int)(this.isLandscape() ? this.getResources().getDimension(R.dimen.single_scan_original_button_landscape_end_margin) : getResources().getDimension(R.dimen.scan_original_button_end_margin));
                final int marginBottomBtn = (int)this.getResources().getDimension(R.dimen.single_scan_original_button_bottom_margin);
                // btnX and btnY are the button's resting end and bottom edges in the window,
                // before any translation: on a narrow crop image half a button width right of the
                // centre, otherwise the end margin in from the right edge.
                int btnX;
                if (cropWidth < buttonWidthThreshold) {
                    btnX = cropLocation[0] + cropWidth / 2 + btnSize.getWidth() / 2;
                } else {
                    btnX = cropLocation[0] + cropWidth - marginEnd;
                }
                final int btnY = cropLocation[1] + cropHeight - marginBottomBtn;
                final Point btnCenter = new Point(btnX, btnY);
                // The translation lines the button's end up with the menu's right edge. In
                // portrait the button goes a margin above the menu top; in landscape a margin
                // below the menu bottom, measured from the button's top. In portrait, menu top
                // 1676, margin 24 and btnY 1800 give a translationY of -148.
                final float translationX = menuRect.right - btnCenter.x;
                int marginTop = (int)this.getResources().getDimension(R.dimen.single_scan_original_button_bottom_margin);
                float translationY;
                if (!this.isLandscape()) {
                    translationY = menuRect.top - marginTop - btnCenter.y;
                } else {
                    translationY = menuRect.bottom + marginTop - (btnCenter.y - btnSize.getHeight());
                }
                translation = new PointF(translationX, translationY);
            }
            this.originalButton.setTranslationX(translation.x);
            this.originalButton.setTranslationY(translation.y);
        }
        else {
            // With no menu open the button returns to its laid-out place.
            this.originalButton.setTranslationX(0.0f);
            this.originalButton.setTranslationY(0.0f);
        }
        // After each reposition a visible nudge that is not yet shown is re-anchored to the
        // original button through a DispatchRunnable (kind 5) posted to the button, since the
        // button may have moved.
        if (this.nudgeController != null) {
            final NudgeController nudgeController = this.nudgeController;
            if (!nudgeController.nudgeShown && nudgeController.nudgeButton.getVisibility() == View.VISIBLE) {
                final View anchorButton = nudgeController.host.activity.originalButton;
                anchorButton.post(new DispatchRunnable(5, nudgeController, anchorButton));
            }
        }
    }

    /**
     * Both the top menu and the back button layout get the scan_top_menu_background drawable, or
     * lose any background.
     */
    public final void setTopMenuBackground(final boolean enabled) {
        final LinearLayout topMenu = (LinearLayout)findViewById(R.id.top_menu_layout);
        final LinearLayout backButtonLayout = (LinearLayout)findViewById(R.id.back_button_layout);
        if (enabled) {
            topMenu.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.scan_top_menu_background));
            backButtonLayout.setBackground(ContextCompat.getDrawable((Context)this, R.drawable.scan_top_menu_background));
        }
        else {
            topMenu.setBackground(null);
            backButtonLayout.setBackground(null);
        }
    }

    /**
     * Three steps run before the normal dispatch. A down press outside the visible nudge hides it
     * when the press hits one of the controls or the nudge is still pending. A gesture that starts
     * on the original button is handled here and never reaches the views. Any other down press
     * outside all controls closes the PDF button, the remove menu or the filter menu, in that
     * priority, and still passes on.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && this.nudgeController.nudgeButton.getVisibility() == View.VISIBLE && !isTouchInside(this.nudgeController.nudgeButton, (int)event.getX(), (int)event.getY()) && (!this.isOutsideMenus((int)event.getX(), (int)event.getY()) || this.nudgeController.nudgePending)) {
            this.nudgeController.hide();
        }
        switch (action) {
            // In this case a touch on the original button sets originalPressed, draws the pressed
            // state by hand and passes the action to handleOriginalTouch.
            case 0: {
                if (isTouchInside(originalButton, (int)event.getX(), (int)event.getY())) {
                    this.originalPressed = true;
                    originalButton.setPressed(true);
                    handleOriginalTouch(action);
                    return true;
                }
                break;
            }
            // While originalPressed is set, the events of this case are swallowed so nothing under
            // the finger reacts.
            case 2: {
                if (this.originalPressed) {
                    return true;
                }
                break;
            }
            // These two cases end the original press: the flag and pressed state are cleared and
            // handleOriginalTouch restores the edited image.
            case 1:
            case 3: {
                if (this.originalPressed) {
                    this.originalPressed = false;
                    originalButton.setPressed(false);
                    handleOriginalTouch(action);
                    return true;
                }
                break;
            }
        }
        // Only one element closes per press, checked in this order; the event still reaches super
        // afterwards.
        if (isOutsideMenus((int)event.getX(), (int)event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (saveAsPdfButton.getVisibility() == View.VISIBLE) {
                this.textScanAnimator = fadeView(saveAsPdfButton, this.textScanAnimator, false, false);
                saveAsPdfButton.setVisibility(View.INVISIBLE);
            }
            else if (removeMenu.getVisibility() == View.VISIBLE) {
                SaLogUtil.sendEventWithDetail(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, CameraSettingValue.ACTION_TOUCH_PREVIEW_AREA);
                hideRemoveMenu(true);
                showEditButtons(true);
            }
            else if (filterMenu.getVisibility() == View.VISIBLE) {
                SaLogUtil.sendEventWithDetail(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, CameraSettingValue.ACTION_TOUCH_PREVIEW_AREA);
                hideFilterMenu(true);
                showEditButtons(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * For REQUEST_EDIT_RESULT with result code -1, the data waits in pendingIntent and the
     * processing view shows until onResume passes it on. For REQUEST_CONTINUE_MULTI_SCAN the
     * activity finishes in every case, first returning result -1 with the data when an imagePath
     * extra came back.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_RESULT && resultCode == -1) {
            this.returnedFromCamera = true;
            this.pendingIntent = data;
            this.originalButton.setVisibility(View.INVISIBLE);
            showProcessingView(false);
        }
        if (requestCode == REQUEST_CONTINUE_MULTI_SCAN) {
            if (data !=  null) {
                final String imagePath = data.getStringExtra("imagePath");
                if (imagePath !=  null) {
                    final String fileName = CameraUtil.getFileName(imagePath);
                    // The image path is split into folder and file name for the returned extras:
                    // if getFileName gives a.jpg for /storage/Scans/a.jpg, the start path becomes
                    // /storage/Scans and focus_fileName a.jpg. replace removes every occurrence of
                    // the separator plus the name, not only the last.
                    data.putExtra("samsung.myfiles.intent.extra.START_PATH", imagePath.replace(File.separator + fileName, ""));
                    data.putExtra("focus_fileName", fileName);
                    this.setResult(-1, data);
                }
            }
            this.finish();
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged : orientation=" + newConfig.orientation);
        // The rotation is read before onOrientationChanged reapplies the layout.
        this.rotation = (this.getDisplay() == null) ? 0 : this.getDisplay().getRotation();
        this.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * setContentView and the scanPager assignment come before super.onCreate, so the base class
     * can find the inflated views and its pager callbacks during its own onCreate. Both
     * ConstraintSets are cloned next, the portrait one from the inflated crop_main and the
     * landscape one from the landscape layout, so applyOrientation can switch between them later.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.single_scan_image_edit);
        this.scanPager = this.scanPagerCallbacks;
        super.onCreate(savedInstanceState);
        final SingleScanLayoutHelper layoutHelper = this.layoutHelper;
        final AppCompatActivity activity = layoutHelper.activity;
        final ConstraintLayout layout = (ConstraintLayout)activity.findViewById(R.id.crop_main);
        layoutHelper.portraitConstraints = new ConstraintSet();
        layoutHelper.portraitConstraints.clone(layout);
        layoutHelper.landscapeConstraints = new ConstraintSet();
        layoutHelper.landscapeConstraints.clone((Context)activity, R.layout.single_scan_image_edit_land);
        // Without a crop controller, or with crop mode -1, the method stops here and leaves the
        // buttons, menus, scan callback and display listener unset; unlike the missing scan file
        // case below, the activity stays open.
        if (this.cropController == null || this.cropController.mode == -1) {
            Log.w(TAG, "onCreate : crop mode is not set. ignore.");
            return;
        }
        this.callerPackage = this.getIntent().getStringExtra("multi_scan_caller");
        final ScanFileInfo scanFileInfo = this.getScanManager().getFirstScanFile();
        if (scanFileInfo == null) {
            Log.w(TAG, "onCreate : scanFileInfo is null. ignore.");
            this.finish();
            return;
        }
        // Kept for onResume's check that the same scan is still first.
        this.originalPath = scanFileInfo.getOriginalPath();
        ((SingleScanImageEditView)findViewById(R.id.crop_image_view)).setScaleDetector(this.scaleDetectorListener);
        final ViewGroup btnLayout = (ViewGroup)findViewById(R.id.edit_button_layout);
        // The edit button row comes from one of two layouts depending on flatten support;
        // btn_flatten is only set up below when flatten is supported.
        this.getLayoutInflater().inflate(FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_FLATTEN) ? 
            R.layout.single_scan_edit_buttons_flattening : R.layout.single_scan_edit_buttons, btnLayout, true);
        this.layoutHelper.applyOrientation(this.isLandscape());
        this.scanViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ScanViewModel.class);
        this.cropController.bindViewModel(this.scanViewModel);
        // A filter step in valueData maps back to a filter number and any other step falls to
        // clean (1); with no step the BACK_MULTI_SCAN_FILTER preference decides, defaulting to
        // clean. FILTER_GRAYSCALE, for one, gives 3.
        if ((ProcessStep)this.scanViewModel.valueData.getValue() == null) {
            this.filterType = DeviceUtils.getIntPreference(this.getApplicationContext(), SettingKey.BACK_MULTI_SCAN_FILTER.getKey(), 1);
        }
        else {
            switch ((ProcessStep)this.scanViewModel.valueData.getValue()) {
                case FILTER_ORIGINAL: {
                    this.filterType = FILTER_TYPE_ORIGINAL;
                    break;
                }
                case FILTER_NATURAL: {
                    this.filterType = FILTER_TYPE_NATURAL;
                    break;
                }
                case FILTER_GRAYSCALE: {
                    this.filterType = FILTER_TYPE_GRAYSCALE;
                    break;
                }
                case FILTER_BLACK_AND_WHITE: {
                    this.filterType = FILTER_TYPE_BLACK_AND_WHITE;
                    break;
                }
                default: {
                    this.filterType = FILTER_TYPE_CLEAN;
                    break;
                }
            }
        }
        this.cropController.onRotation(this.filterType);
        this.saveProcessLayout = findViewById(R.id.save_process);
        this.loadingView = findViewById(R.id.loading_view);
        this.flattenEffectView = findViewById(R.id.flatten_effect_view);
        (this.keepButton = findViewById(R.id.btn_keep_scan)).semSetButtonShapeEnabled(true);
        this.keepButton.setOnClickListener(new SolveRexClickListener(this, 6));
        // When another package called this screen, the keep button reads cancel.
        if (getCallingPackage() != null && !getCallingPackage().equals(getPackageName())) {
            this.keepButton.setText(R.string.cancel);
        }
        (this.saveButton = findViewById(R.id.btn_save)).semSetButtonShapeEnabled(true);
        this.saveButton.setOnClickListener(new SolveRexClickListener(this, 5));
        final ImageButton btn_back = findViewById(R.id.btn_back);
        this.backButton = btn_back;
        btn_back.setOnClickListener(new SolveRexClickListener(this, 10));
        final String navigateUpDescription = this.getResources().getString(R.string.navigate_up);
        this.backButton.setContentDescription(navigateUpDescription);
        this.backButton.semSetHoverPopupType(0);
        this.backButton.setTooltipText(navigateUpDescription);
        (this.saveAsPdfButton = findViewById(R.id.btn_save_as_pdf)).setOnClickListener(new SolveRexClickListener(this, 0));
        (this.selectButton = findViewById(R.id.btn_select)).setOnClickListener(new SolveRexClickListener(this, 1));
        final String moreOptionsDescription = this.getResources().getString(R.string.single_scan_more_options);
        this.selectButton.setContentDescription(moreOptionsDescription);
        this.selectButton.semSetHoverPopupType(0);
        this.selectButton.setTooltipText(moreOptionsDescription);
        final ImageButton btnAdjust = findViewById(R.id.btn_adjust);
        btnAdjust.setOnClickListener(new SolveRexClickListener(this, 2));
        setButtonDescription(btnAdjust, getString(R.string.scan_menu_adjust));
        this.filterMenu = findViewById(R.id.scan_filter_menu);
        findViewById(R.id.filter_close_button).setBackgroundResource(R.drawable.scan_popup_close_edit);
        findViewById(R.id.filter_close_button).setOnClickListener(new SolveRexClickListener(this, 3));
        final RecyclerView filterList = findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        filterList.addItemDecoration(new ScanFilterItemDecoration(this));
        ScanFilterAdapter filterAdapter = null;
        {
            // Each filter item carries its filter number, its label and whether it matches the
            // current filterType.
            final ArrayList filterItems = new ArrayList();
            for (final Integer filterType : SingleScanImageEditActivity.FILTER_TYPES) {
                final boolean selected = filterType == this.filterType;
                String filterName;
                switch (filterType) {
                    case FILTER_TYPE_ORIGINAL: {
                        filterName = this.getApplicationContext().getString(R.string.filter_none);
                        break;
                    }
                    case FILTER_TYPE_CLEAN: {
                        filterName = this.getApplicationContext().getString(R.string.filter_clean);
                        break;
                    }
                    case FILTER_TYPE_NATURAL: {
                        filterName = this.getApplicationContext().getString(R.string.filter_natural);
                        break;
                    }
                    case FILTER_TYPE_GRAYSCALE: {
                        filterName = this.getApplicationContext().getString(R.string.filter_grayscale);
                        break;
                    }
                    case FILTER_TYPE_BLACK_AND_WHITE: {
                        filterName = this.getApplicationContext().getString(R.string.filter_bw);
                        break;
                    }
                    default: {
                        filterName = "";
                        break;
                    }
                }
                filterItems.add(new LabelInfo(filterType, filterName, selected));
            }
            filterAdapter = new ScanFilterAdapter(this, filterItems);
            filterList.setAdapter(filterAdapter);
        }
        filterAdapter.listener = new SingleSolveRexListener(this);
        final ImageButton btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(new SolveRexClickListener(this, 4));
        setButtonDescription(btnFilter, getString(R.string.filter));
        this.filterMenu.setOutlineProvider(new RoundOutlineProvider2(this, 1));
        this.filterMenu.setClipToOutline(true);
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_FLATTEN)) {
            final ImageButton btnFlatten = findViewById(R.id.btn_flatten);
            final ScanFileInfo scanFile2 = this.getScanManager().getFirstScanFile();
            // The flatten button starts selected when the first scan file is ready; the new badge
            // follows the pref_key_scan_flatten_badge_enabled preference and shows by default.
            btnFlatten.setSelected(scanFile2 != null && scanFile2.isReady);
            btnFlatten.setOnClickListener(new androidx.compose.remote.player.view.platform.b(2, this, btnFlatten));
            setButtonDescription(btnFlatten, getString(R.string.scan_menu_flatten));
            final View newBadge = findViewById(R.id.flatten_new_badge);
            newBadge.setVisibility(DeviceUtils.getBooleanPreference(this.getApplicationContext(), "pref_key_scan_flatten_badge_enabled", true) ? View.VISIBLE : View.GONE);
        }
        final ImageButton tButton = findViewById(R.id.t_button);
        tButton.setOnClickListener(new SolveRexClickListener(this, 9));
        setButtonDescription(tButton, getString(R.string.Title_scan_text));
        // The text extraction controller gets the crop view, overlay, capsule, button and helper
        // layouts, dim view, a listener and cameraSession; startTextExtractionMode and
        // handleBackPressed drive it.
        this.textExtractionController = new SingleScanTextExtractionController(this, (SingleScanImageEditView)findViewById(R.id.crop_image_view), (TextExtractionView)findViewById(R.id.text_extraction_view), findViewById(R.id.text_scan_capsule_container), (LinearLayout)findViewById(R.id.text_scan_capsule_button_layout), (LinearLayout)findViewById(R.id.translate_language_helper_layout), findViewById(R.id.progress_dim), new SingleSolveRexListener(this), this.cameraSession);
        this.scanViewModel.statusData.observe(this, new ScanObserver(this, 0));
        this.removeMenu = findViewById(R.id.remove_menu);
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, 0, false));
        list.addItemDecoration(new RemoveMenuItemDecoration(this));
        // The remove adapter starts from the same builder that showRemoveMenu reuses on each open.
        this.removeAdapter = new ZenneTiaAdapter(this, this.buildRemoveMenuItems(), true);
        list.setAdapter(this.removeAdapter);
        this.removeAdapter.listener = this.singleSolveRexListener;
        findViewById(R.id.close_button).setBackgroundResource(R.drawable.scan_popup_close_edit);
        findViewById(R.id.close_button).setOnClickListener(new SolveRexClickListener(this, 7));
        this.removeMenu.setOutlineProvider(new RoundOutlineProvider2(this, 0));
        this.removeMenu.setClipToOutline(true);
        final ImageButton btnRemove = findViewById(R.id.btn_remove);
        setButtonDescription(btnRemove, getString(R.string.scan_menu_remove));
        btnRemove.setOnClickListener(new SolveRexClickListener(this, 8));
        // The apply-to-all option is hidden on this screen.
        findViewById(R.id.remove_apply_all).setVisibility(View.INVISIBLE);
        final ScanNudgeButton nudgeButton = findViewById(R.id.scan_nudge_button);
        final boolean isNudgeGuide = this.getIntent().getBooleanExtra("isNudgeGuide", false);
        this.nudgeController = new NudgeController(nudgeButton, isNudgeGuide, this.nudgeCallbacks);
        final Intent intent = this.getIntent();
        final String bitmapPath = intent.getStringExtra("previewCropBitmap");
        // A bitmap path in the intent is decoded and, when the crop size extras are valid, handed
        // to a BitmapLayoutListener on crop_root_layout, which runs on its layout changes. Each
        // failure shows end_view_container at once instead, so the edit screen appears without the
        // transition.
        setupTransition: {
            if (bitmapPath == null) {
                Log.w("SingleScanImageEditActivity", "Bitmap path not provided in intent. Cannot start transition.");
                final View view = findViewById(R.id.end_view_container);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            else {
                Bitmap cropBitmap = BitmapFactory.decodeFile(bitmapPath);
                if (cropBitmap == null) {
                    Log.e("SingleScanImageEditActivity", "Failed to decode bitmap from path: " + bitmapPath);
                    final View view = findViewById(R.id.end_view_container);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    float dataWidth;
                    float dataHeight;
                    // In landscape the width and height extras are swapped unless the orientation
                    // is 90, and the bitmap is turned by orientation + rotationOffset - 90, which
                    // is -90 for orientation 0 and no offset. A missing scan file leaves the
                    // labelled block without showing end_view_container.
                    if (this.isLandscape()) {
                        final ScanFileInfo scanFileInfo2 = this.getScanManager().getFirstScanFile();
                        if (scanFileInfo2 == null) {
                            Log.w("SingleScanImageEditActivity", "setupPreviewTransition : scanFileInfo is null. return.");
                            break setupTransition;
                        }
                        if (scanFileInfo2.orientation == 90) {
                            dataWidth = intent.getFloatExtra("previewCropBitmapWidth", 0.0f);
                            dataHeight = intent.getFloatExtra("previewCropBitmapHeight", 0.0f);
                        }
                        else {
                            dataWidth = intent.getFloatExtra("previewCropBitmapHeight", 0.0f);
                            dataHeight = intent.getFloatExtra("previewCropBitmapWidth", 0.0f);
                        }
                        cropBitmap = BitmapUtil.rotateBitmap(cropBitmap, scanFileInfo2.orientation + this.rotationOffset - 90);
                    }
                    else {
                        dataWidth = intent.getFloatExtra("previewCropBitmapWidth", 0.0f);
                        dataHeight = intent.getFloatExtra("previewCropBitmapHeight", 0.0f);
                    }
                    // A zero or negative size, which is what an absent extra gives, cancels the
                    // transition and recycles the decoded bitmap.
                    if (dataWidth <= 0.0f || dataHeight <= 0.0f) {
                        Log.w("SingleScanImageEditActivity", "Invalid crop dimensions provided. Cancelling transition.");
                        final View view2 = findViewById(R.id.end_view_container);
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        cropBitmap.recycle();
                    }
                    else {
                        final ImageView endImageView = (ImageView)findViewById(R.id.preview_crop_image_view);
                        final View containerView = findViewById(R.id.end_view_container);
                        final View rootView = (ConstraintLayout)findViewById(R.id.crop_root_layout);
                        if (rootView != null) {
                            rootView.addOnLayoutChangeListener(new BitmapLayoutListener(this, dataWidth, dataHeight, cropBitmap, endImageView, containerView));
                        }
                    }
                }
            }
        }
        final View rootView2 = (ConstraintLayout)findViewById(R.id.crop_root_layout);
        if (rootView2 != null) {
            rootView2.addOnLayoutChangeListener(new SingleScanLayoutListener(this, 0));
        }
        if (this.scanViewModel.statusData.getValue() != null) {
            this.bitmapLoaded = true;
        }
        // Edit buttons start visible without a fade; the entry set below then fades them in from
        // alpha 0.
        this.showEditButtons(false);
        (this.originalButton = findViewById(R.id.original_button)).setOnTouchListener((View.OnTouchListener)new SwitchTouchListener(this, 4));
        findViewById(R.id.crop_image_view).addOnLayoutChangeListener(new SingleScanLayoutListener(this, 1));
        this.updateOriginalButtonPosition();
        this.setTopMenuBackground(false);
        Optional.ofNullable(this.entryAnimatorSet)
                .filter(new DispatchingPredicate(3))
                .ifPresent(new ActionConsumer(0));
        // The edit row, text button, original, keep and save buttons fade in together from alpha
        // 0, and the select button joins them in landscape.
        final ObjectAnimator editLayoutAnimator = DeviceUtils.createAlphaAnimator(findViewById(R.id.edit_button_layout), 0.0f, 1.0f);
        final ObjectAnimator tButtonEntryAnimator = DeviceUtils.createAlphaAnimator(findViewById(R.id.t_button), 0.0f, 1.0f);
        final ObjectAnimator originalEntryAnimator = DeviceUtils.createAlphaAnimator((TextView)findViewById(R.id.original_button), 0.0f, 1.0f);
        final ObjectAnimator keepEntryAnimator = DeviceUtils.createAlphaAnimator((View)this.keepButton, 0.0f, 1.0f);
        final ObjectAnimator saveEntryAnimator = DeviceUtils.createAlphaAnimator((View)this.saveButton, 0.0f, 1.0f);
        this.entryAnimatorSet = new AnimatorSet();
        if (this.isLandscape()) {
            final ObjectAnimator selectButtonEntryAnimator = DeviceUtils.createAlphaAnimator((View)this.selectButton, 0.0f, 1.0f);
            final AnimatorSet set = this.entryAnimatorSet;
            final Animator[] array2 = { editLayoutAnimator, tButtonEntryAnimator, originalEntryAnimator, keepEntryAnimator, saveEntryAnimator, selectButtonEntryAnimator };
            set.playTogether(array2);
        }
        else {
            final AnimatorSet set2 = this.entryAnimatorSet;
            final Animator[] array3 = { editLayoutAnimator, tButtonEntryAnimator, originalEntryAnimator, keepEntryAnimator, saveEntryAnimator };
            set2.playTogether(array3);
        }
        this.entryAnimatorSet.start();
        final NudgeController nudgeController = this.nudgeController;
        // The nudge shows only when the controller auto-hides and it has been shown fewer than 3
        // times; the stored count then rises by one, so once it reaches 3 the nudge is skipped.
        // Queued nudge callbacks are cleared before DeferredRunnable kind 0 is posted at 1800 ms
        // and kind 1 at 3500 ms.
        if (nudgeController.autoHide && DeviceUtils.getIntPreference(nudgeController.nudgeButton.getContext().getApplicationContext(), "scan_nudge_shown_count", 0) < 3) {
            final NudgeController nudgeController2 = this.nudgeController;
            final Handler handler = nudgeController2.handler;
            final ScanNudgeButton nudgeButton2 = nudgeController2.nudgeButton;
            nudgeButton2.setVisibility(View.VISIBLE);
            final ScanBaseBinding binding = nudgeButton2.binding;
            if (binding != null) {
                BlurHelper.applyRadiusBlur(binding.scanView, 0.0f, (int)nudgeButton2.getResources().getDimension(R.dimen.scan_button_background_radius));
            }
            SaLogUtil.sendEvent(SaLogEventId.SINGLE_SCAN_EDIT_NUDGE_DISPLAY);
            final Context applicationContext = nudgeButton2.getContext().getApplicationContext();
            final String key = "scan_nudge_shown_count";
            final int shownCount = DeviceUtils.getIntPreference(applicationContext, key, 0);
            if (shownCount < 3) {
                DeviceUtils.putIntPreference(applicationContext, key, shownCount + 1);
            }
            nudgeController2.nudgePending = false;
            handler.removeCallbacksAndMessages((Object)null);
            final Runnable firstRunnable = new DeferredRunnable(nudgeController2, 0);
            handler.postDelayed(firstRunnable, (long)1800);
            final Runnable fadeOutRunnable = new DeferredRunnable(nudgeController2, 1);
            handler.postDelayed(fadeOutRunnable, (long)3500);
            final NudgeController nudgeController3 = this.nudgeController;
            if (!nudgeController3.nudgeShown && nudgeController3.nudgeButton.getVisibility() == View.VISIBLE) {
                final View anchorButton = nudgeController3.host.activity.originalButton;
                anchorButton.post(new DispatchRunnable(5, nudgeController3, anchorButton));
            }
        }
        final CopyOnWriteArrayList scanCallbacks = this.getScanManager().callbacks;
        // The same callback object is shared with openElreLia and onDestroy. The contains check
        // keeps it registered only once.
        if (!scanCallbacks.contains(this.scanEventCallback)) {
            scanCallbacks.add(this.scanEventCallback);
        }
        rotation = getDisplay() != null ? getDisplay().getRotation() : 0;
        // A null Handler makes DisplayManager call the listener on the calling thread's looper,
        // the main one here.
        displayManager = getSystemService(DisplayManager.class);
        if (displayManager !=  null) {
            displayManager.registerDisplayListener(displayChangeListener, null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (displayManager !=  null) {
            displayManager.unregisterDisplayListener(displayChangeListener);
        }
        if (this.isTextScanRunning()) {
            this.textExtractionController.stopTextScan();
        }
        if (this.nudgeController !=  null) {
            this.nudgeController.handler.removeCallbacksAndMessages((Object)null);
        }
        this.getScanManager().callbacks.remove(this.scanEventCallback);
    }

    @Override
    public final boolean onMenuOpened(final int featureId, final Menu menu) {
        SaLogUtil.sendEvent(SaLogEventId.SCAN_TOOL_BAR_MORE);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.setMenuClickable(false);
            this.cropController.startScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.removeProcessing = false;
        this.extractionPending = false;
        this.thumbnailPending = false;
        this.pendingBitmap = null;
        if (this.flattenEffectView !=  null) {
            this.flattenEffectView.stopEffect();
        }
        Optional.ofNullable(this.editButtonAnimator).filter(new DispatchingPredicate(2)).ifPresent(new ConsumerDispatcher(11));
        Optional.ofNullable(this.filterMenuAnimator).filter(new DispatchingPredicate(2)).ifPresent(new ConsumerDispatcher(11));
        Optional.ofNullable(this.removeMenuAnimator).filter(new DispatchingPredicate(2)).ifPresent(new ConsumerDispatcher(11));
        Optional.ofNullable(this.tButtonAnimator).filter(new DispatchingPredicate(2)).ifPresent(new ConsumerDispatcher(11));
        Optional.ofNullable(this.originalButtonAnimator).filter(new SwitchPredicate(22)).ifPresent(new ActionConsumer(22));
        Optional.ofNullable(this.entryAnimatorSet)
                .filter(new DispatchingPredicate(3))
                .ifPresent(new ActionConsumer(0));
        if (this.pendingTextScan) {
            Log.i(TAG, "cancelPendingTextScan");
            this.pendingTextScan = false;
            this.hideLoadingView();
        }
        // Unlike hideRemoveMenu, hideFilterMenu runs even when the filter menu is already hidden,
        // so the original button is hidden and repositioned here in any case.
        this.hideFilterMenu(true);
        this.hideRemoveMenu(true);
        this.hideLoadingView();
        this.cropController.stopScan();
        if (this.exitDialog !=  null && this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In multi-window mode a toast explains that it is not supported, result 3300 is set and
        // the activity finishes after the ScanManager flushes its pending work.
        if (this.isInMultiWindowMode()) {
            Log.w(TAG, "onResume : crop does not support on multi window environments.");
            Toast.makeText((Context)this, (CharSequence)this.getString(R.string.not_support_in_multiwindow, new Object[] { this.getString(PackageUtil.getScannerLabelResId()) }), Toast.LENGTH_SHORT).show();
            this.setResult(3300, (Intent)null);
            this.finishWithCancel();
        }
        final ScanFileInfo scanFile = this.getScanManager().getFirstScanFile();
        // A first scan file that differs from the one at onCreate, or none at all, leaves this
        // screen nothing valid to edit, so it finishes.
        if (scanFile == null || !Objects.equals(this.originalPath, scanFile.getOriginalPath())) {
            Log.w(TAG, "onResume : scanFileInfo is null or removed. ignore.");
            this.finish();
            return;
        }
        if (!this.isTextScanRunning()) {
            this.showEditButtons(false);
        }
        // Alphas go back to 1 because a fade may have left them part way.
        findViewById(R.id.original_button).setAlpha(1.0f);
        if (this.keepButton !=  null) {
            this.keepButton.setAlpha(1.0f);
        }
        if (this.saveButton !=  null) {
            this.saveButton.setAlpha(1.0f);
        }
        if (this.selectButton !=  null) {
            this.selectButton.setAlpha(1.0f);
        }
        this.setMenuClickable(true);
        // An edit result waiting from onActivityResult goes to the controller once: through
        // handleIntent when crop_root_layout has no size yet, else through onNewIntent.
        if (this.returnedFromCamera) {
            this.returnedFromCamera = false;
            if (this.cropRootLayout.getWidth() == 0 || this.cropRootLayout.getHeight() == 0) {
                this.cropController.handleIntent(this.pendingIntent);
            }
            else {
                this.cropController.onNewIntent(this.pendingIntent);
            }
            this.rotationOffset = this.pendingIntent.getIntExtra("rotatedImageOrientation", 0);
        }
        SaLogUtil.sendScreen(ScreenId.SCAN_SINGLE_EDIT);
    }

    @Override
    public final void onStart() {
        super.onStart();
        final Window w = this.getWindow();
        // Adds a system UI visibility flag to the decor view's current flags without clearing the
        // others, and asks for navigation bar contrast.
        w.getDecorView().setSystemUiVisibility(w.getDecorView().getSystemUiVisibility() | 0x200);
        w.setNavigationBarContrastEnforced(true);
    }

    @Override
    public final void handleBackPressed() {
        if (this.isTextScanRunning()) {
            this.textExtractionController.stopTextScan();
            return;
        }
        if (this.pendingTextScan) {
            Log.i(TAG, "cancelPendingTextScan");
            this.pendingTextScan = false;
            this.hideLoadingView();
            return;
        }
        if (removeMenu.getVisibility() == View.VISIBLE) {
            SaLogUtil.sendEventWithDetail(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, CameraSettingValue.ACTION_BACK_KEY);
            this.hideRemoveMenu(true);
            this.showEditButtons(false);
            this.setMenuClickable(true);
            return;
        }
        if (filterMenu.getVisibility() == View.VISIBLE) {
            SaLogUtil.sendEventWithDetail(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, CameraSettingValue.ACTION_BACK_KEY);
            this.hideFilterMenu(true);
            this.showEditButtons(false);
            this.setMenuClickable(true);
            return;
        }
        if (saveAsPdfButton.getVisibility() == View.VISIBLE) {
            this.textScanAnimator = fadeView(saveAsPdfButton, this.textScanAnimator, false, false);
            saveAsPdfButton.setVisibility(View.INVISIBLE);
            this.setMenuClickable(true);
            return;
        }
        if (this.exitDialog == null || !this.exitDialog.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.scan_dialog_save_your_scans_or_discard_it)
                    .setPositiveButton(R.string.scan_save, new BackDialogClickListener(this, 0))
                    .setNegativeButton(R.string.discard, new BackDialogClickListener(this, 1))
                    .setNeutralButton(R.string.scan_cancel, new BackDialogClickListener(this, 2))
                    .setCancelable(true);
            (this.exitDialog = builder.create()).show();
            SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_DISPLAY);
        }
    }

    public final void onOrientationChanged(final boolean landscape) {
        // Applies the other ConstraintSet, then, for a SingleScanImageEditController, replaces its
        // layout listeners with a LayoutChangeHandler that runs SolveRexRunnable kind 0 and a
        // GlobalLayoutHandler given the view's width and height as read now, before the new layout
        // runs.
        this.layoutHelper.applyOrientation(landscape);
        final ScanBaseController cropController = this.cropController;
        if (cropController instanceof SingleScanImageEditController) {
            final SingleScanImageEditController controller = (SingleScanImageEditController)cropController;
            final SolveRexRunnable action = new SolveRexRunnable(this, 0);
            controller.removeLayoutListeners();
            final View view = controller.view;
            final int width = view.getWidth();
            final int height = view.getHeight();
            final LayoutChangeHandler changeListener = new LayoutChangeHandler(1, controller, action);
            controller.layoutChangeListener = changeListener;
            view.addOnLayoutChangeListener(changeListener);
            controller.globalLayoutListener = new GlobalLayoutHandler(controller, width, height, 0);
            view.getViewTreeObserver().addOnGlobalLayoutListener(controller.globalLayoutListener);
        }
    }

    /**
     * Redraws the crop image view's bitmap at the view's laid-out size (the redraw that follows a
     * rotation's layout); ScanObserver kind 0 runs it once the crop view has a size.
     */
    public final void updateCropImageView() {
        if (this.cropController instanceof SingleScanImageEditController) {
            LayoutChangeHandler.redrawCropImage((SingleScanImageEditController) this.cropController);
        }
    }

    public final void finishWithCancel() {
        // Flushes the ScanManager's pending work before finishing.
        this.getScanManager().flushPending();
        this.finish();
    }

    /**
     * Builds one item per REMOVE_COMMANDS entry, ticked when the processor list holds its step: a
     * list with only REMOVE_MOIRE gives fingers and corner fold unticked and moire ticked. With no
     * scan file it returns null instead of a list.
     */
    public final ArrayList<ItemConfig> buildRemoveMenuItems() {
        final ScanFileInfo scanFile = this.getScanManager().getFirstScanFile();
        if (scanFile == null) {
            Log.w("SingleScanImageEditActivity", "getRemoveMenuItemList : scanFileInfo is null. return.");
            return null;
        }
        final ArrayList<ProcessStep> processList = scanFile.getProcessorList();
        final ArrayList<ItemConfig> itemList = new ArrayList<ItemConfig>();
        for (final CameraCommand type : REMOVE_COMMANDS) {
            boolean selected = false;
            for (final ProcessStep step : processList) {
                if (this.typeMap.get(step) == type) {
                    selected = true;
                    break;
                }
            }
            String label;
            switch (type) {
                case BACK_MULTI_SCAN_REMOVE_FINGER: {
                    label = this.getApplicationContext().getString(R.string.remove_fingers);
                    break;
                }
                case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD: {
                    label = this.getApplicationContext().getString(R.string.remove_corner_fold);
                    break;
                }
                case BACK_MULTI_SCAN_REMOVE_MOIRE: {
                    label = this.getApplicationContext().getString(R.string.remove_moire);
                    break;
                }
                default: {
                    label = "";
                    break;
                }
            }
            itemList.add(new ItemConfig(type, selected, label));
        }
        return itemList;
    }

    public final ScanManager getScanManager() {
        // Looked up on every call from the application context and callerPackage, so it follows
        // whatever instance the cache holds at the time.
        return CameraSessionCache.getCameraInstance(this.getApplicationContext(), this.callerPackage);
    }

    /**
     * Returns the laid-out size or, for a view not laid out yet, a measured size: the original
     * button is measured without limits, any other view against crop_main's width.
     */
    public final Size getViewSize(final View view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            view.measure((view != this.originalButton)
                    ? View.MeasureSpec.makeMeasureSpec(this.findViewById(R.id.crop_main).getWidth(), Integer.MIN_VALUE)
                    : widthSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
            viewWidth = view.getMeasuredWidth();
            viewHeight = view.getMeasuredHeight();
        }
        return new Size(viewWidth, viewHeight);
    }

    /**
     * The animated path fades and leaves the switch to hidden to VisibilityAnimatorListener; the
     * plain path sets alpha 0 and INVISIBLE at once, which showEditButtons(false) undoes by
     * setting alpha 1.
     */
    public final void hideEditButtons(final boolean animate) {
        final View v = findViewById(R.id.edit_button_layout);
        if (animate) {
            this.editButtonAnimator = fadeView(findViewById(R.id.edit_button_layout), this.editButtonAnimator, false, true);
        }
        else {
            v.setAlpha(0.0f);
            v.setVisibility(View.INVISIBLE);
        }
        final View v2 = findViewById(R.id.t_button);
        if (animate) {
            this.tButtonAnimator = fadeView(findViewById(R.id.t_button), this.tButtonAnimator, false, true);
        }
        else {
            v2.setAlpha(0.0f);
            v2.setVisibility(View.INVISIBLE);
        }
    }

    public final void hideFilterMenu(final boolean updateOriginalButton) {
        // There is no visibility check here, so the fade-out runs and the original button is
        // hidden even when the menu is already closed.
        originalButton.setVisibility(View.INVISIBLE);
        this.filterMenuAnimator = fadeView(filterMenu, this.filterMenuAnimator, false, false);
        filterMenu.setVisibility(View.INVISIBLE);
        if (updateOriginalButton) {
            updateOriginalButtonPosition();
        }
    }

    /**
     * Gives an icon button its label as content description, state description and tooltip, and
     * makes it long-clickable so the tooltip can appear.
     */
    public static void setButtonDescription(final ImageButton button, final String desc) {
        button.setContentDescription(desc);
        button.setStateDescription(desc);
        button.setLongClickable(true);
        button.semSetHoverPopupType(0);
        TooltipCompat.setTooltipText(button, desc);
    }

    public static void disableView(final View view) {
        // Dims the view to half alpha and disables it so it ignores clicks.
        view.setAlpha(0.5f);
        view.setEnabled(false);
    }

    /**
     * Lets the static onDiscardSelected reach the base class's back handling and so skip this
     * class's override, which would run the menu checks and show the dialog again.
     */
    private void superHandleBackPressed() {
        super.handleBackPressed();
    }
}
