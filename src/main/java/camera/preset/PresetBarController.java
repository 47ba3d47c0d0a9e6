/*
 * Manages a horizontal preset list bar drawn over the camera preview. It opens, collapses and
 * force-closes that bar with fade, scale and spring animations. The constructor finds the views
 * and builds the animators. initViews runs once, on first use, to create the adapter, the drag
 * helper and the listeners. Most methods share the edit mode, the selected key, the pending
 * option-menu runnable and the lazily created adapter, so many of them do nothing until initViews
 * has run. Layout follows cameraState's current angle, and presets are loaded and saved per
 * displayId through CameraPresetHelper.
 */
package camera.preset;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.ContextProvider;
import app.camera.settings.PendingAction;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import app.camera.settings.PreviewController;

import app.camera.ui.AnimatorActionListener;
import app.camera.ui.DeferredActionListener;

import animators.ScanLayoutChangeListener;

import app.camera2.BlurHelper;
import app.camera2.CameraPresetHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.MapEntryConsumer;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.evnefen.CameraPresenterAdapter;

import app.interpolator.PresetPathInterpolator;

import app.settings.MultiCallback;

import camera.pro.ItemSpacingDecoration;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Every method reads or changes Android views directly, so each call must be made on the UI
 * thread.
 */
public final class PresetBarController {
    public final Context context;
    public final ViewGroup rootContainer;
    public final CameraPresenterAdapter cameraState;
    public final int displayId;
    public final ImageView presetButton;
    public final ViewGroup menuContainer;
    public final ImageView closeButton;
    public final RecyclerView presetList;
    public final View optionMenu;
    public final ImageButton editButton;
    public final ImageButton shareButton;
    public final ImageButton deleteButton;
    public final View bottomArea;
    /**
     * When the screen is rotated, this view's layout width becomes the menu width. In portrait,
     * its screen position and height bound the extra touch band that isTouchInside checks.
     */
    public final View quataVik;
    public final View shutterGuideline;
    /**
     * Stays null until initViews runs; most methods that use it check for null first.
     */
    public PresetAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Makes initViews run only once. A second pass would add another spacing decoration, another
     * scroll listener and another pre-draw listener.
     */
    public boolean initialized;
    /**
     * show posts this on menuContainer with a 3000 ms delay when the adapter reports its empty
     * state. show, hideMenu and forceClose remove it before it can run.
     */
    public final ProPresetRunnable hideMenuRunnable = new ProPresetRunnable(this, 4);
    /**
     * DRAG_DROP blocks reloadPresets and setSelectedKey. Only NORMAL re-enables the panel in
     * setMode.
     */
    public PresetEditMode mode = PresetEditMode.NORMAL;
    /**
     * Id of the highlighted preset, which positionOptionMenu uses to place the option menu. Every
     * close path sets it back to null.
     */
    public String selectedKey;
    /**
     * A value of 1 turns on the zero-only filter in buildPresetList; any other value turns it off.
     */
    public int listMode;
    public final CameraButtonAnimator closeButtonAnimator;
    public final PresetChipAnimator listAnimator;
    /**
     * Runnable that finishDragDrop posts on presetList. It is kept here so
     * hideOptionMenuImmediately can remove it before it runs.
     */
    public ProPresetRunnable pendingRunnable;

    /**
     * A view id that is missing from the layout leaves its field null; of these fields, only
     * optionMenu is null-checked later. The layout listener on menuContainer is registered here,
     * once per instance, not in initViews.
     */
    public PresetBarController(Context context, ViewGroup rootContainer, CameraPresenterAdapter cameraState, int displayId, int listMode) {
        this.context = context;
        this.rootContainer = rootContainer;
        this.cameraState = cameraState;
        this.displayId = displayId;
        this.listMode = listMode;
        this.presetButton = rootContainer.findViewById(R.id.preset_button);
        this.menuContainer = rootContainer.findViewById(R.id.preset_menu_container);
        this.closeButton = rootContainer.findViewById(R.id.preset_close_button);
        this.presetList = rootContainer.findViewById(R.id.preset_recycler_view);
        this.optionMenu = rootContainer.findViewById(R.id.preset_option_menu_container);
        this.editButton = rootContainer.findViewById(R.id.preset_option_edit);
        this.shareButton = rootContainer.findViewById(R.id.preset_option_share);
        this.deleteButton = rootContainer.findViewById(R.id.preset_option_delete);
        this.bottomArea = rootContainer.findViewById(R.id.bottom_area);
        this.quataVik = rootContainer.findViewById(R.id.collapsed_panel);
        this.shutterGuideline = rootContainer.findViewById(R.id.shutter_area_guideline);
        this.closeButtonAnimator = new CameraButtonAnimator(this.presetButton, this.closeButton);
        this.listAnimator = new PresetChipAnimator(this.presetList, this.menuContainer, this.closeButton);
        this.menuContainer.addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 3));
    }

    /**
     * Reads the stored preset map for displayId and streams its keys in stored order. Each key is
     * mapped through PresetMapper mode 0, flattened, filtered by ExpectedZeroPredicate, mapped
     * again through PresetMapper mode 1, and collected. Each call reads storage again.
     */
    public final List<PresetItem> buildPresetList() {
        boolean zeroOnly;

        // Any listMode other than 1 passes false to the filter.
        if (this.listMode == 1) {
            zeroOnly = true;
        } else {
            zeroOnly = false;
        }

        Context context = this.context;
        return (List) CameraPresetHelper.loadPresetsMap(this.displayId, context).keySet().stream()
                .map(new PresetMapper(this, 0))
                .flatMap(new com.samsung.vcore.sum.solution.uniimgp.a_2(5))
                .filter(new ExpectedZeroPredicate(zeroOnly))
                .map(new PresetMapper(this, 1))
                .collect(Collectors.toList());
    }

    /**
     * setMode(NORMAL) re-enables the panel before the fade-out starts. selectedKey is cleared
     * before dismissPresetMenu runs, so positionOptionMenu returns early from then on.
     */
    public final void closePresetMenu() {
        this.setMode(PresetEditMode.NORMAL);
        if (this.adapter != null) {
            this.adapter.setExpanded(false);
        }
        this.markSeen();
        this.selectedKey = null;
        this.dismissPresetMenu();
    }

    /**
     * Resets the mode, the selection and the option menu without hiding or animating
     * menuContainer. toggleMenu uses this when the bar is not in NORMAL mode.
     */
    public final void collapseAndReset() {
        this.setMode(PresetEditMode.NORMAL);
        if (this.adapter != null) {
            this.adapter.setExpanded(false);
        }
        this.markSeen();
        this.hideOptionMenuImmediately();
        this.cameraState.setExposureLevel(224);
        this.cameraState.setWhiteBalance(7);
        this.selectedKey = null;
    }

    /**
     * Does nothing unless the menu is visible. It resets all edit state, fades the menu out,
     * brings the preset button back with an animation and restores the pro panel.
     */
    public final void collapseToButton() {
        if (this.menuContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        this.hideOptionMenuImmediately();
        this.setMode(PresetEditMode.NORMAL);
        if (this.adapter != null) {
            this.adapter.setExpanded(false);
        }
        this.markSeen();
        this.selectedKey = null;
        this.hideMenu();
        // Does nothing after the first call. The preset button keeps its click listener when it
        // reappears.
        this.initViews();

        CameraPresenterAdapter cameraState = this.cameraState;
        // updateLayout draws rotatedView at baseRotation + targetOffset. With an angle of 90 and
        // an offset of -90, the close icon is turned back to 0 degrees.
        float angleDegrees = cameraState.getCurrentIndex();
        CameraButtonAnimator closeButtonAnimator = this.closeButtonAnimator;
        closeButtonAnimator.cancelAnimations();
        closeButtonAnimator.baseRotation = angleDegrees;
        closeButtonAnimator.targetOffset = -90.0f;

        ImageView primaryView = closeButtonAnimator.primaryView;
        // A hidden button starts from half scale with zero alpha so it can grow in. A button that
        // is already visible animates from its current scale and alpha, so an interrupted
        // animation continues without a jump.
        if (primaryView.getVisibility() != View.VISIBLE) {
            primaryView.setScaleX(0.5f);
            primaryView.setScaleY(0.5f);
            primaryView.setAlpha(0.0f);
            primaryView.setVisibility(View.VISIBLE);
        }
        primaryView.setClickable(true);

        // With animations disabled, the end state is set at once: the rotated view is hidden and
        // the button is shown at full scale with the stored alpha.
        if (closeButtonAnimator.isAnimationDisabled()) {
            closeButtonAnimator.hideRotatedView();
            primaryView.setScaleX(1.0f);
            primaryView.setScaleY(1.0f);
            primaryView.setAlpha(closeButtonAnimator.alpha);
        } else {
            closeButtonAnimator.springToTarget();

            View ghostView = closeButtonAnimator.rotatedView;

            // The rotated view fades out over 100 ms, and ActionRunnable mode 0 runs when that
            // animator ends.
            closeButtonAnimator.scaleAnimator = DeviceUtils.createAlphaAnimator(ghostView, ghostView.getAlpha(), 0.0f, 100, new LinearInterpolator());
            closeButtonAnimator.scaleAnimator.addListener(new AnimatorActionListener(new ActionRunnable(closeButtonAnimator, 0)));
            closeButtonAnimator.scaleAnimator.start();

            // Scale (400 ms) and alpha (200 ms) run together. The alpha target is whatever
            // setButtonAlpha last stored, not a fixed 1.
            closeButtonAnimator.setAnimator = new AnimatorSet();

            float currentScaleX = primaryView.getScaleX();
            Animator scaleAnimation = DeviceUtils.createScaleAnimator(primaryView, currentScaleX, 1.0f, 400, new PresetPathInterpolator(9));

            float currentAlpha = primaryView.getAlpha();
            Animator alphaAnimation = DeviceUtils.createAlphaAnimator(primaryView, currentAlpha, closeButtonAnimator.alpha, 200, new LinearInterpolator());

            closeButtonAnimator.setAnimator.playTogether(scaleAnimation, alphaAnimation);
            closeButtonAnimator.setAnimator.start();
        }

        // Mode 4 treats target as a ProVideoView. Every other mode casts it to ProModeView, so a
        // target of the other type throws ClassCastException.
        switch (cameraState.mode) {
            case 4: {
                ProVideoView proVideoView = (ProVideoView) cameraState.target;
                proVideoView.binding.controlBar.reset();
                proVideoView.binding.panel.setVisibility(View.VISIBLE);
                proVideoView.fadeInCleanView();
                proVideoView.fadeInLockButton();
                break;
            }
            default: {
                ProModeView proModeView = (ProModeView) cameraState.target;
                proModeView.binding.controlBar.reset();
                proModeView.binding.panel.setVisibility(View.VISIBLE);
                proModeView.showDisplayPlusView();
                proModeView.showLockIcon();
                break;
            }
        }

        cameraState.setWhiteBalance(231);
        cameraState.showPresetCreationTips();
    }

    /**
     * Visibility is read before hideOptionMenuImmediately sets the menu to GONE. That tells
     * whether a fade-out is needed.
     */
    public final void dismissPresetMenu() {
        View presetOptionMenu = this.optionMenu;
        boolean optionMenuVisible;

        if (presetOptionMenu != null && presetOptionMenu.getVisibility() == View.VISIBLE) {
            optionMenuVisible = true;
        } else {
            optionMenuVisible = false;
        }

        // The immediate hide also resets alpha to 1, so the fade below always runs from fully
        // opaque to 0 over 100 ms. ProPresetRunnable mode 0 runs at the end of that fade.
        this.hideOptionMenuImmediately();
        if (optionMenuVisible) {
            presetOptionMenu.setVisibility(View.VISIBLE);
            com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(presetOptionMenu.animate().alpha(0.0f).setStartDelay(0L).setDuration(100L))
                    .withEndAction(new ProPresetRunnable(this, 0)).start();
        }

        this.hideMenu();
        CameraPresenterAdapter cameraState = this.cameraState;
        float angleDegrees = cameraState.getCurrentIndex();

        CameraButtonAnimator closeButtonAnimator = this.closeButtonAnimator;
        View closePreviewButton = closeButtonAnimator.rotatedView;
        closeButtonAnimator.cancelAnimations();
        closeButtonAnimator.baseRotation = angleDegrees;
        closeButtonAnimator.targetOffset = -90.0f;

        // The primary view is hidden at once. The rotated view springs and fades only when
        // animations are enabled and it is currently visible; otherwise it is hidden directly.
        closeButtonAnimator.hidePrimaryView();
        if (!closeButtonAnimator.isAnimationDisabled() && closePreviewButton.getVisibility() == View.VISIBLE) {
            closeButtonAnimator.springToTarget();

            closeButtonAnimator.scaleAnimator = DeviceUtils.createAlphaAnimator(closePreviewButton, closePreviewButton.getAlpha(), 0.0f, 100, new LinearInterpolator());
            closeButtonAnimator.scaleAnimator.addListener(new AnimatorActionListener(new ActionRunnable(closeButtonAnimator, 0)));
            closeButtonAnimator.scaleAnimator.start();
        } else {
            closeButtonAnimator.hideRotatedView();
        }

        cameraState.setExposureLevel(-9);
    }

    /**
     * Only DRAG_DROP consumes the back press. Finishing the drop returns to EDIT, and the menu
     * stays open.
     */
    public final boolean consumeBackPress() {
        boolean result;

        if (this.mode == PresetEditMode.DRAG_DROP) {
            this.finishDragDrop();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Any running fade on the container is cancelled first, so a pending end action from hideMenu
     * never runs. The fade always restarts from alpha 0, even if the menu was partly visible, and
     * reaches full opacity over 200 ms.
     */
    public final void fadeInMenu() {
        float startAlpha;
        LinearInterpolator linearInterpolator;

        this.menuContainer.animate().cancel();
        this.menuContainer.setAlpha(0.0f);
        this.menuContainer.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = this.menuContainer.animate();
        startAlpha = 1.0f;
        linearInterpolator = new LinearInterpolator();
        animator.alpha(startAlpha).setInterpolator(linearInterpolator).setDuration(200L);
    }

    /**
     * Does nothing outside DRAG_DROP. It returns to EDIT, saves the order shown by the adapter,
     * and restores the option menu and selection.
     */
    public final void finishDragDrop() {
        if (this.mode == PresetEditMode.DRAG_DROP) {
            this.setMode(PresetEditMode.EDIT);
            this.adapter.setExpanded(true);

            PresetAdapter targetAdapter = this.adapter;
            ArrayList<String> orderedIds = new ArrayList<>();
            for (PresetItem item : (List<PresetItem>) targetAdapter.items) {
                orderedIds.add(item.id);
            }

            // The new map follows the adapter's order and skips ids that are no longer stored. For
            // example, stored {a, b, c} with adapter order [c, a] starts as {c, a}. Every stored
            // entry is then passed through MapEntryConsumer mode 1 with orderedMap before the
            // save.
            LinkedHashMap presetsMap = CameraPresetHelper.loadPresetsMap(this.displayId, this.context);
            LinkedHashMap<String, String> orderedMap = new LinkedHashMap<>();

            for (String currentId : orderedIds) {
                String presetValue = (String) presetsMap.get(currentId);
                if (presetValue != null) {
                    orderedMap.put(currentId, presetValue);
                }
            }

            MapEntryConsumer entryConsumer = new MapEntryConsumer(orderedMap, 1);
            presetsMap.forEach(entryConsumer);

            CameraPresetHelper.savePresetMap(this.displayId, this.context, orderedMap);

            // INVISIBLE keeps the menu measured while it is hidden. ProPresetRunnable mode 1 runs
            // later on the UI thread, and it is kept in pendingRunnable so a hide can cancel it.
            if (this.optionMenu != null) {
                this.hideOptionMenuImmediately();
                this.optionMenu.setVisibility(View.INVISIBLE);
                this.pendingRunnable = new ProPresetRunnable(this, 1);
                this.presetList.post(this.pendingRunnable);
            }

            // The highlight is re-applied only if the selected preset still exists and is active.
            // Both the old and the new positions are notified so each chip is bound again; a
            // negative index means the item was not found and is skipped.
            String currentState = this.selectedKey;
            if (currentState != null) {
                PresetItem updatedListItem = this.adapter.findItem(currentState);
                if (updatedListItem != null && updatedListItem.active) {
                    targetAdapter = this.adapter;
                    currentState = this.selectedKey;
                    int oldPos = targetAdapter.indexOfItem(targetAdapter.selectedKey);
                    targetAdapter.selectedKey = currentState;
                    int newPos = targetAdapter.indexOfItem(currentState);

                    if (oldPos >= 0) {
                        targetAdapter.notifyItemChanged(oldPos);
                    }
                    if (newPos >= 0) {
                        targetAdapter.notifyItemChanged(newPos);
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE and GONE both count as hidden.
     */
    public final boolean isMenuVisible() {
        boolean result;
        result = this.menuContainer.getVisibility() == View.VISIBLE;
        return result;
    }

    /**
     * Cancels the auto-hide and fades the menu out over 100 ms, with ProPresetRunnable mode 2 as
     * the end action.
     */
    public final void hideMenu() {
        ProPresetRunnable targetRunnable = this.hideMenuRunnable;
        this.menuContainer.removeCallbacks(targetRunnable);

        PresetChipAnimator listAnimator = this.listAnimator;
        SpringAnimation shrinkAnim = listAnimator.shrinkAnimation;

        // With animations disabled, the chips are simply reset. Otherwise a running shrink spring
        // is stopped and its snapshot dropped. The expand spring is then sent to 0, but only if
        // chip snapshots exist or can be captured now.
        if (listAnimator.isAnimationDisabled()) {
            listAnimator.cancelAndReset();
        } else {
            if (shrinkAnim.isRunning()) {
                shrinkAnim.cancel();
                listAnimator.snapshot = null;
            }

            if (!listAnimator.snapshots.isEmpty() || listAnimator.captureChips()) {
                listAnimator.expandAnimation.animateToFinalPosition(0.0f);
            }
        }

        this.menuContainer.animate().cancel();

        ProPresetRunnable targetRunnable2 = new ProPresetRunnable(this, 2);
        // start() is not called here because ViewPropertyAnimator starts on its own at the next
        // frame.
        this.menuContainer.animate()
                .alpha(0.0f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(100L)
                .withEndAction(targetRunnable2);
    }

    /**
     * Hides the option menu with no animation. Alpha is restored to 1 after a possible mid-fade
     * cancel, so the next show starts fully opaque.
     */
    public final void hideOptionMenuImmediately() {
        ProPresetRunnable targetRunnable = this.pendingRunnable;
        if (targetRunnable != null) {
            this.presetList.removeCallbacks(targetRunnable);
            this.pendingRunnable = null;
        }
        if (this.optionMenu != null) {
            this.optionMenu.animate().cancel();
            this.optionMenu.setVisibility(View.GONE);
            this.optionMenu.setAlpha(1.0f);
        }
    }

    /**
     * Runs once; later calls return at once. It sets up the list, adapter, listeners and drag
     * support that the other methods depend on.
     */
    public final void initViews() {
        Context context;
        LinearLayoutManager layoutManager;
        View targetView;
        ImageButton editButton;
        ProPresetClickListener currentListener;

        if (this.initialized) {
            return;
        }
        this.initialized = true;

        context = this.context;
        // Orientation 0 is horizontal, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(context, 0, false);
        this.presetList.setLayoutManager(layoutManager);

        // Disable child clipping on the list and its ancestors up to the root container.
        targetView = this.presetList;
        // The walk includes rootContainer itself. If rootContainer is not an ancestor, the walk
        // continues to the top of the view tree. Turning off clipping lets children draw outside
        // their parents' bounds.
        while (targetView != null) {
            if (targetView instanceof ViewGroup) {
                ((ViewGroup) targetView).setClipChildren(false);
            }
            if (targetView == this.rootContainer) {
                break;
            }
            ViewParent parent = targetView.getParent();
            if (parent instanceof View) {
                targetView = (View) parent;
            } else {
                targetView = null;
            }
        }

        this.presetList.addOnLayoutChangeListener(new LayoutChangeListener(0));

        // The spacing dimension is truncated to whole pixels.
        int itemSpacing = (int) context.getResources().getDimension(R.dimen.pro_preset_item_spacing);
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(itemSpacing);
        this.presetList.addItemDecoration(spacingDecoration);

        List<PresetItem> presetItems = this.buildPresetList();
        PresenterHolder presentAction = new PresenterHolder(this);
        this.adapter = new PresetAdapter(presetItems, presentAction);
        this.presetList.setAdapter(this.adapter);

        // One listener class with a mode per button: preset button 4, close 0, edit 1, share 2,
        // delete 3.
        ProPresetClickListener showAction = new ProPresetClickListener(this, 4);
        this.presetButton.setOnClickListener(showAction);

        ProPresetClickListener closeAction = new ProPresetClickListener(this, 0);
        ImageView closeButton = this.closeButton;
        closeButton.setOnClickListener(closeAction);

        currentListener = new ProPresetClickListener(this, 1);
        editButton = this.editButton;
        editButton.setOnClickListener(currentListener);

        currentListener = new ProPresetClickListener(this, 2);
        editButton = this.shareButton;
        editButton.setOnClickListener(currentListener);

        ProPresetClickListener removeButton = new ProPresetClickListener(this, 3);
        editButton = this.deleteButton;
        editButton.setOnClickListener(removeButton);

        // PresetDragCallback decides which drags are allowed. finishDragDrop later saves the order
        // the user leaves behind.
        PresetDragCallback dragCallback = new PresetDragCallback(this);
        this.itemTouchHelper = new ItemTouchHelper(dragCallback);
        this.itemTouchHelper.attachToRecyclerView(this.presetList);

        PresetScrollListener scrollListener = new PresetScrollListener(this);
        this.presetList.addOnScrollListener(scrollListener);

        ViewTreeObserver viewTree = this.presetList.getViewTreeObserver();

        DeferredActionListener preDrawListener = new DeferredActionListener(this, 2);
        viewTree.addOnPreDrawListener(preDrawListener);
    }

    /**
     * Makes sure the views are wired, animates the button visibility for the current angle, and
     * leaves the close button INVISIBLE.
     */
    public final void openPresetMenu() {
        float angleDegrees;

        this.initViews();

        angleDegrees = this.cameraState.getCurrentIndex();

        this.closeButtonAnimator.animateVisibility(angleDegrees, true);

        this.closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaving NORMAL cancels and resets any chip animation. The pro panel is enabled only in
     * NORMAL, and a panel animator that has already started is cancelled before the flag is set.
     */
    public final void setMode(PresetEditMode mode) {
        PresetEditMode targetMode = PresetEditMode.NORMAL;
        if (mode != targetMode) {
            this.listAnimator.cancelAndReset();
        }

        this.mode = mode;
        boolean panelEnabled = false;
        if (mode == targetMode) {
            panelEnabled = true;
        }

        CameraPresenterAdapter cameraState = this.cameraState;
        switch (cameraState.mode) {
            case 4: {
                ProVideoView proVideoView = (ProVideoView) cameraState.target;
                AnimatorSet collapseAnimator = proVideoView.collapsePanelAnimator;
                if (collapseAnimator != null && collapseAnimator.isStarted()) {
                    proVideoView.collapsePanelAnimator.cancel();
                }
                proVideoView.binding.panel.setPanelEnabled(panelEnabled);
                break;
            }
            default: {
                ProModeView proModeView = (ProModeView) cameraState.target;
                AnimatorSet panelAnimator = proModeView.panelAnimator;
                if (panelAnimator != null && panelAnimator.isStarted()) {
                    proModeView.panelAnimator.cancel();
                }
                proModeView.binding.panel.setPanelEnabled(panelEnabled);
                break;
            }
        }
    }

    /**
     * Ignored before initViews and during DRAG_DROP. Both the old and the new positions are
     * rebound; moving from index 2 to index 5, for example, notifies 2 and then 5.
     */
    public final void setSelectedKey(String presetKey) {
        PresetAdapter targetAdapter;

        if (this.adapter != null && this.mode != PresetEditMode.DRAG_DROP) {
            targetAdapter = this.adapter;
            int oldPos = targetAdapter.indexOfItem(targetAdapter.selectedKey);

            targetAdapter.selectedKey = presetKey;

            int newPos = targetAdapter.indexOfItem(presetKey);

            if (oldPos >= 0) {
                targetAdapter.notifyItemChanged(oldPos);
            }
            if (newPos >= 0) {
                targetAdapter.notifyItemChanged(newPos);
            }
        }
    }

    /**
     * The alpha is always stored for the next collapseToButton animation. It is applied to the
     * view right away only when no scale/alpha set is running.
     */
    public final void setButtonAlpha(float alpha) {
        this.closeButtonAnimator.alpha = alpha;
        if (closeButtonAnimator.setAnimator != null && closeButtonAnimator.setAnimator.isRunning()) {
            return;
        }
        this.closeButtonAnimator.primaryView.setAlpha(alpha);
    }

    /**
     * listMode is stored even when reloadPresets returns early, so the next buildPresetList uses
     * the new value.
     */
    public final void setListMode(int mode) {
        this.listMode = mode;
        this.reloadPresets();
    }

    /**
     * Fades the menu in and swaps the preset button for the close icon. When the list is empty, it
     * schedules an automatic hide after 3 seconds.
     */
    public final void show() {
        ImageView activeIcon;
        float angleDegrees;
        PresetAdapter presetAdapter;

        this.cameraState.onPresetMenuOpening();
        this.fadeInMenu();
        this.menuContainer.removeCallbacks(this.hideMenuRunnable);
        presetAdapter = this.adapter;
        if (presetAdapter != null && presetAdapter.isEmptyState()) {
            this.menuContainer.postDelayed(this.hideMenuRunnable, 3000L);
        }

        angleDegrees = this.cameraState.getCurrentIndex();

        activeIcon = this.closeButtonAnimator.rotatedView;
        this.closeButtonAnimator.setRotationState(angleDegrees);
        // Offset 0 draws the close icon at the plain screen angle. The collapse and dismiss paths
        // use -90.
        this.closeButtonAnimator.targetOffset = 0.0f;

        if (this.closeButtonAnimator.isAnimationDisabled()) {
            activeIcon.setVisibility(View.VISIBLE);
        } else {
            activeIcon.setAlpha(0.0f);
            activeIcon.setVisibility(View.VISIBLE);
            this.closeButtonAnimator.scaleAnimator = DeviceUtils.createAlphaAnimator(activeIcon, 0.0f, 1.0f, 200, new LinearInterpolator());
            this.closeButtonAnimator.scaleAnimator.start();
        }

        // The preset button stays INVISIBLE, not GONE, so it keeps its place in the layout.
        this.presetButton.setVisibility(View.INVISIBLE);

        this.cameraState.setWhiteBalance(-225);

        // Layout is recalculated before showPresetMenu, so the container is already sized and
        // rotated for the current angle.
        this.updateLayout();

        this.cameraState.showPresetMenu();
    }

    /**
     * Runs ProPresetRunnable mode 3 now if the preset button has been laid out. Otherwise it runs
     * once, just before the next draw, when the button has a size.
     */
    public final void runWhenLaidOut() {
        ProPresetRunnable hideIfEmptyRunnable;
        ImageView targetView;

        hideIfEmptyRunnable = new ProPresetRunnable(this, 3);

        targetView = this.presetButton;
        if (targetView.isLaidOut()) {
            hideIfEmptyRunnable.run();
        } else {
            OneShotPreDrawListener.add(this.presetButton, hideIfEmptyRunnable);
        }
    }

    public final void updateButtonIcon(boolean isOn) {
        this.runWhenLaidOut();

        int targetIcon = isOn ? R.drawable.pro_preset_icon_on : R.drawable.pro_preset_icon_off;
        this.presetButton.setImageResource(targetIcon);
    }

    public final void refreshLayout() {
        this.runWhenLaidOut();
        this.updateLayout();
    }

    /**
     * Sizes, rotates and places the menu for the current angle. It also picks drawables and
     * adapter flags from whether the views overlap the preview, and refreshes a visible option
     * menu.
     */
    public final void updateLayout() {
        int rotatedMenuWidth;
        int angleDegrees;
        View presetListView;
        ConstraintLayout.LayoutParams menuContainerLayoutParams;

        angleDegrees = this.cameraState.getCurrentIndex();
        PresetChipAnimator listAnimator = this.listAnimator;
        // Any chip animation is reset first, because it was measured for the previous geometry.
        listAnimator.cancelAndReset();

        menuContainerLayoutParams = (ConstraintLayout.LayoutParams) this.menuContainer.getLayoutParams();
        // In portrait, a width of 0 is the ConstraintLayout match-constraint size. When rotated,
        // the container copies the panel width. The params are written back only on change, to
        // avoid an extra layout pass.
        if (angleDegrees == 0) {
            rotatedMenuWidth = 0;
        } else {
            rotatedMenuWidth = this.quataVik.getLayoutParams().width;
        }

        if (menuContainerLayoutParams.width != rotatedMenuWidth) {
            menuContainerLayoutParams.width = rotatedMenuWidth;
            this.menuContainer.setLayoutParams(menuContainerLayoutParams);
        }

        float rotation = angleDegrees;
        this.menuContainer.setRotation(rotation);

        CameraButtonAnimator closeButtonAnimator = this.closeButtonAnimator;
        closeButtonAnimator.baseRotation = rotation;
        SpringAnimation rotationSpring = closeButtonAnimator.rotationSpring;
        // A running spring is sent to the new target instead of being cut short. An idle view
        // jumps straight to baseRotation + targetOffset.
        if (rotationSpring.isRunning()) {
            rotationSpring.animateToFinalPosition(rotation + closeButtonAnimator.targetOffset);
        } else {
            closeButtonAnimator.rotatedView.setRotation(rotation + closeButtonAnimator.targetOffset);
        }

        if (angleDegrees == 0) {
            this.menuContainer.setTranslationX(0.0f);
            this.menuContainer.setTranslationY(0.0f);
            this.closeButton.setTranslationX(0.0f);
            this.closeButton.setTranslationY(0.0f);

            Resources resources = this.context.getResources();
            int leftMargin = resources.getDimensionPixelSize(R.dimen.pro_display_off_button_left_margin);
            // List start margin = left margin + button size + gap. For example, 16 + 40 + 8 gives
            // the list a start margin of 64 px.
            int buttonEnd = resources.getDimensionPixelSize(R.dimen.pro_preset_menu_button_size) + leftMargin;

            int marginStart = resources.getDimensionPixelSize(R.dimen.pro_preset_bar_create_button_gap) + buttonEnd;

            presetListView = this.presetList;
            ConstraintLayout.LayoutParams presetLayoutParams = (ConstraintLayout.LayoutParams) presetListView.getLayoutParams();

            if (presetLayoutParams.getMarginStart() != marginStart) {
                presetLayoutParams.setMarginStart(marginStart);
                this.presetList.setLayoutParams(presetLayoutParams);
            }
        } else {
            int listStartMargin = this.context.getResources().getDimensionPixelSize(R.dimen.pro_preset_bar_landscape_list_start_margin);
            presetListView = this.presetList;
            ConstraintLayout.LayoutParams presetListLayoutParams = (ConstraintLayout.LayoutParams) presetListView.getLayoutParams();

            if (presetListLayoutParams.getMarginStart() != listStartMargin) {
                presetListLayoutParams.setMarginStart(listStartMargin);
                this.presetList.setLayoutParams(presetListLayoutParams);
            }

            float bottomMargin = this.context.getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin)
                    + this.quataVik.getHeight();
            // A view rotates about its centre, so with a quarter turn its visible left edge moves
            // by (width - height) / 2. For width 600 and height 100 that shift is 250.
            float centerOffset = (this.menuContainer.getWidth() - this.menuContainer.getHeight()) / 2.0f;

            // At 90 degrees the visible left edge lands at bottomMargin: with bottomMargin 300 and
            // shift 250, x is 50. Any other non-zero angle mirrors this against the root width.
            this.menuContainer.setX(angleDegrees == 90
                    ? bottomMargin - centerOffset
                    : this.rootContainer.getWidth() - bottomMargin - this.menuContainer.getHeight() - centerOffset);

            CameraPresenterAdapter state = this.cameraState;
            float panelY;
            switch (state.mode) {
                case 4:
                    panelY = ProVideoView.getQuataVikY((ProVideoView) state.target);
                    break;
                default:
                    panelY = ProModeView.getQuataVikY((ProModeView) state.target);
                    break;
            }

            // Centres the container vertically on the panel: panel top + half the panel height -
            // half the container height.
            this.menuContainer.setY(this.quataVik.getHeight() / 2.0f + panelY - this.menuContainer.getHeight() / 2.0f);
        }

        ImageView closePreviewButton = this.closeButton;
        int imageRes;

        // Light icon over the preview, dark icon elsewhere. High contrast replaces only the dark
        // choice.
        boolean withinPreview = this.isViewWithinPreview(closePreviewButton);
        if (withinPreview) {
            imageRes = R.drawable.camera_scene_pro_preset_close_light;
        } else {
            imageRes = R.drawable.camera_scene_pro_preset_close_dark;
            if (DeviceUtils.isHighContrastEnabled(this.context)) {
                imageRes = R.drawable.camera_scene_pro_preset_close_high_contrast;
            }
        }
        closePreviewButton.setImageResource(imageRes);

        // Each adapter flag triggers a full rebind only when its value actually changes.
        PresetAdapter presetAdapter = this.adapter;
        if (presetAdapter != null) {
            boolean useDefaultBg = !this.isViewWithinPreview(this.menuContainer);
            if (presetAdapter.useDefaultBg != useDefaultBg) {
                presetAdapter.useDefaultBg = useDefaultBg;
                presetAdapter.notifyDataSetChanged();
            }
            presetAdapter = this.adapter;
            boolean autoMode = this.cameraState.isAutoMode();
            if (presetAdapter.displayPlus != autoMode) {
                presetAdapter.displayPlus = autoMode;
                presetAdapter.notifyDataSetChanged();
            }
        }

        // Only an option menu that is already visible is rotated, placed and restyled.
        View presetOptionMenu = this.optionMenu;
        if (presetOptionMenu != null && presetOptionMenu.getVisibility() == View.VISIBLE) {
            this.updateOptionButtonRotation();
            this.positionOptionMenu();
            this.updateOptionMenu();
        }
    }

    /**
     * The option menu turns with the screen. Its buttons are reset to 0, so they take their
     * rotation from the menu.
     */
    public final void updateOptionButtonRotation() {
        int angleDegrees;

        angleDegrees = this.cameraState.getCurrentIndex();

        this.optionMenu.setRotation(angleDegrees);

        this.editButton.setRotation(0.0f);
        this.shareButton.setRotation(0.0f);
        this.deleteButton.setRotation(0.0f);
    }

    /**
     * In auto mode the menu is treated as outside the preview. The light button background also
     * needs high contrast to be off and the 3D surface transition feature to be on.
     */
    public final void updateOptionMenu() {
        boolean withinPreview;
        Context context;
        boolean highContrast;
        int idResource;

        if (this.optionMenu == null) {
            return;
        }

        boolean autoMode = this.cameraState.isAutoMode();
        if (autoMode) {
            withinPreview = false;
        } else {
            withinPreview = this.isViewWithinPreview(this.optionMenu);
        }

        context = this.context;
        highContrast = DeviceUtils.isHighContrastEnabled(context);
        idResource = R.drawable.pro_preset_circle_button_bg_dark;

        if (withinPreview && !highContrast && FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            idResource = R.drawable.pro_preset_circle_button_bg_light;
        }

        this.editButton.setBackground(context.getDrawable(idResource));
        this.shareButton.setBackground(context.getDrawable(idResource));
        this.deleteButton.setBackground(context.getDrawable(idResource));

        // Three styles: high contrast and outside-preview each use a solid drawable with no blur
        // and no elevation. Only the over-preview case uses a blur, with its radius taken from the
        // option menu height dimension, plus elevation.
        if (highContrast) {
            BlurHelper.clearBlur(this.optionMenu);
            this.optionMenu.setBackground(context.getDrawable(R.drawable.pro_preset_option_menu_bg_high_contrast));
            this.optionMenu.setElevation(0.0f);
        } else if (!withinPreview) {
            BlurHelper.clearBlur(this.optionMenu);
            this.optionMenu.setBackground(context.getDrawable(R.drawable.pro_preset_option_menu_bg_dark));
            this.optionMenu.setElevation(0.0f);
        } else {
            this.optionMenu.setBackground(null);
            float blurRadius = context.getResources().getDimension(R.dimen.pro_preset_option_menu_height);
            BlurHelper.applyBlurWithForeground(this.optionMenu, blurRadius, 0.0f);
            float elevation = context.getResources().getDimension(R.dimen.pro_preset_option_menu_elevation);
            this.optionMenu.setElevation(elevation);
        }
    }

    /**
     * Returns without moving the menu if there is no option menu, no selection or no adapter. It
     * also returns if the key is not in the list or its chip has no bound view holder, for example
     * when scrolled off screen.
     */
    public final void positionOptionMenu() {
        if (this.optionMenu == null || this.selectedKey == null || this.adapter == null) {
            return;
        }

        int index = this.adapter.indexOfItem(this.selectedKey);
        if (index < 0) {
            return;
        }

        RecyclerView root = this.presetList;
        RecyclerView.ViewHolder holder = root.findViewHolderForAdapterPosition(index);
        if (holder == null) {
            return;
        }

        float menuContainerWidth = this.menuContainer.getWidth();
        float menuContainerHeight = this.menuContainer.getHeight();
        float optionMenuWidth = this.optionMenu.getWidth();
        float optionMenuHeight = this.optionMenu.getHeight();

        float recyclerViewX = root.getX();
        float itemX = holder.itemView.getX() + recyclerViewX;
        float itemCenterX = holder.itemView.getWidth() / 2.0f + itemX;

        // The chip's centre offset from the container centre is clamped so the option menu stays
        // within the container width. For container 600 and menu 200, the limit is 200; a chip
        // centred at 550 gives 250, which is clamped to 200. A menu wider than the container gets
        // a limit of 0 and is centred.
        float maxHorizontalOffset = Math.max(0.0f, (menuContainerWidth - optionMenuWidth) / 2.0f);
        float halfMenuContainerWidth = menuContainerWidth / 2.0f;
        float offsetX = Math.max(-maxHorizontalOffset, Math.min(itemCenterX - halfMenuContainerWidth, maxHorizontalOffset));

        float halfMenuContainerHeight = menuContainerHeight / 2.0f;
        float halfOptionMenuHeight = optionMenuHeight / 2.0f;

        double rotationRad = Math.toRadians(this.cameraState.getCurrentIndex());
        double offsetXd = offsetX;
        // A vertical offset of minus both half-heights puts the option menu's centre so that its
        // bottom edge meets the container's top edge.
        double offsetY = -(halfMenuContainerHeight + halfOptionMenuHeight);

        // Rotate the (offsetX, -dy) offset by the container rotation angle, then add to container center.
        float rotatedOffsetX = (float) (Math.cos(rotationRad) * offsetXd - Math.sin(rotationRad) * offsetY);
        // For example, at 90 degrees cos is 0 and sin is 1, so the offset (200, -150) becomes
        // (150, 200).
        float rotatedOffsetY = (float) (Math.cos(rotationRad) * offsetY + Math.sin(rotationRad) * offsetXd);

        float containerCenterX = this.menuContainer.getX() + halfMenuContainerWidth;
        float containerCenterY = this.menuContainer.getY() + halfMenuContainerHeight;

        this.optionMenu.setX(containerCenterX + rotatedOffsetX - optionMenuWidth / 2.0f);
        this.optionMenu.setY(containerCenterY + rotatedOffsetY - halfOptionMenuHeight);
    }

    /**
     * Skipped before initViews and during DRAG_DROP, so the list never changes under an active
     * drag. The adapter's own list is refilled in place and fully rebound.
     */
    public final void reloadPresets() {
        List<PresetItem> items;

        if (this.adapter == null || this.mode == PresetEditMode.DRAG_DROP) {
            return;
        }

        this.listAnimator.cancelAndReset();

        items = this.buildPresetList();
        PresetAdapter presetAdapter = this.adapter;

        List<PresetItem> targetItem = presetAdapter.items;
        targetItem.clear();
        targetItem.addAll(items);

        presetAdapter.notifyDataSetChanged();

        // Makes the container measure again for the new item count.
        this.menuContainer.requestLayout();
    }

    /**
     * Sets the adapter's enabled flag once and rebinds only position 0; later calls do nothing.
     */
    public final void markSeen() {
        PresetAdapter presetAdapter = this.adapter;
        if (presetAdapter != null && !presetAdapter.enabled) {
            presetAdapter.enabled = true;
            presetAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Closes the bar without fading the menu. The button visibility animation always runs, but the
     * reset steps and panel callbacks run only when the menu was visible.
     */
    public final void forceClose() {
        CameraPresenterAdapter cameraState;
        float angleDegrees;

        this.menuContainer.removeCallbacks(this.hideMenuRunnable);
        this.listAnimator.cancelAndReset();

        cameraState = this.cameraState;
        angleDegrees = cameraState.getCurrentIndex();

        this.closeButtonAnimator.animateVisibility(angleDegrees, false);

        if (this.menuContainer.getVisibility() == View.VISIBLE) {
            this.menuContainer.setVisibility(View.INVISIBLE);
            this.closeButton.setVisibility(View.INVISIBLE);
            this.hideOptionMenuImmediately();
            this.setMode(PresetEditMode.NORMAL);

            if (this.adapter != null) {
                this.adapter.setExpanded(false);
            }

            this.markSeen();
            this.selectedKey = null;
            cameraState.setWhiteBalance(32);
            cameraState.showPresetCreationTips();
        }
    }

    /**
     * Returns true when the menu was visible and the call was handled. NORMAL mode gets the
     * animated collapse; the other modes get only the state reset, and the container stays shown.
     */
    public final boolean toggleMenu() {
        boolean menuVisible;

        if (this.menuContainer.getVisibility() != View.VISIBLE) {
            menuVisible = false;
        } else {
            if (this.mode == PresetEditMode.NORMAL) {
                this.collapseToButton();
            } else {
                this.collapseAndReset();
            }
            menuVisible = true;
        }

        return menuVisible;
    }

    /**
     * Hit test in screen pixels against the menu and close button rects. Only at angle 0 does it
     * also accept the gap below the collapsed panel. That gap runs from the panel's bottom to the
     * shutter guideline's top, within the menu's horizontal range; for example, with the panel
     * bottom at 900 and the guideline at 1100, y = 1000 inside the menu's x range returns true.
     */
    public final boolean isTouchInside(int x, int y) {
        int currentIndex;
        int panelTop;
        int panelBottom;
        int guidelineTop;
        int left;

        if (this.menuContainer.getVisibility() != View.VISIBLE) {
            return false;
        }

        Rect menuRect = new Rect();
        this.menuContainer.getGlobalVisibleRect(menuRect);

        Rect closeButtonRect = new Rect();
        this.closeButton.getGlobalVisibleRect(closeButtonRect);

        if (menuRect.contains(x, y) ||
                closeButtonRect.contains(x, y)) {
            return true;
        }

        currentIndex = this.cameraState.getCurrentIndex();

        if (currentIndex != 0) {
            return false;
        }

        int[] location = new int[2];
        this.quataVik.getLocationOnScreen(location);
        panelTop = location[1];
        panelBottom = this.quataVik.getHeight() + panelTop;

        this.shutterGuideline.getLocationOnScreen(location);
        guidelineTop = location[1];

        left = menuRect.left;

        return x >= left
                && x <= menuRect.right
                && y >= panelBottom
                && y <= guidelineTop;
    }

    /**
     * Finds the current preview rectangle and asks CameraUtil whether the view overlaps it, given
     * the current angle and root height. A null or empty rectangle counts as no overlap.
     */
    public final boolean isViewWithinPreview(View view) {
        CameraPresenterAdapter cameraState = this.cameraState;
        Rect rect;

        switch (cameraState.mode) {
            case 4: {
                ProVideoView rootView = (ProVideoView) cameraState.target;
                ProVideoPresenter videoPresenter = (ProVideoPresenter) rootView.controlCallback;
                ContextProvider targetContext = videoPresenter.contextProvider;
                // In video mode, the last focus rect is used only while a PREVIEW_CHANGE preview
                // animation is active. Otherwise the current preview rect is used, converted
                // through toCameraRect whenever a pending layout exists.
                if (videoPresenter.lastFocusRect != null) {
                    PreviewAnimationLayerManager layerManager = ((Camera) targetContext).getLayerManagerView().getPreviewAnimationLayerManager();
                    PendingAction previewChange = PendingAction.PREVIEW_CHANGE;
                    if (((PreviewAnimationLayerView) layerManager).isPreviewAnimationType(previewChange)) {
                        rect = videoPresenter.lastFocusRect;
                        break;
                    }
                }
                PreviewController controller = ((Camera) targetContext).previewController;
                rect = controller.getCurrentRect();
                MultiCallback multiCallback = controller.pendingLayout;
                if (multiCallback != null) {
                    rect = controller.toCameraRect(multiCallback, rect);
                }
                break;
            }
            default: {
                ProModeView targetView = (ProModeView) cameraState.target;
                ProPresenter presenter = (ProPresenter) targetView.controlCallback;
                rect = ((Camera) presenter.contextProvider).previewController.getCurrentRect();
                break;
            }
        }

        if (rect != null && !rect.isEmpty()) {
            return CameraUtil.isViewIntersecting(view, rect, cameraState.getCurrentIndex(), this.rootContainer.getHeight());
        }
        return false;
    }
}
