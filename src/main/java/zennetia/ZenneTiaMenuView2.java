/*
 * Shows the multi-scan remover menu, a horizontal list of toggles for removing fingers, corner
 * folds and moire, and applies each toggle to camera settings and to the scan controller's
 * processing steps. refreshLayout inflates the layout and assigns binding, so it must run before
 * initialize. initialize then builds the items from the presenter's remove types, installs the
 * adapter and registers this view as its listener. setupLayout places the menu container between
 * two guidelines that depend on orientation and command. onRemoveTypeChanged applies one toggled
 * item, and the close button fades the menu out through the presenter's view.
 */
package zennetia;

import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import menuitem.CommandMenuItem;
import app.accessibility.delegate.ItemConfig;

import app.animation.AnimationEndHandler;
import app.animation.ModeTouchListener;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera2.BlurHelper;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import menu.MenuLayout;
import app.camera.settings2.CameraSettings;

import app.databinding.GuidelinePairBinding;

import accessibility.OrientationCallback;

import core.BaseCamera;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.Arrays;

import app.dispatch3.ScanDispatcher;
import app.dispatch3.ScanManager;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;


public final class ZenneTiaMenuView2 extends MenuLayout implements ZenneTiaMenuView, OrientationCallback, ZenneTiaListener {
    /**
     * Replaced on each refreshLayout; every layout method here dereferences it, so none of them
     * may run before the first refreshLayout.
     */
    public GuidelinePairBinding binding;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until initialize creates an adapter; refreshLayout passes the current value back into
     * setAdapter after each re-inflation.
     */
    public ZenneTiaAdapter adapter;

    public ZenneTiaMenuView2(android.content.Context context) {
        super(context);
    }

    @java.lang.Override
    public final boolean prepareRotation() {
        return true;
    }

    @java.lang.Override
    public final void clear() {
        android.util.Log.d("ZenneTiaMenuView", "clear");
        return;
    }

    @java.lang.Override
    public final void initialize() {
        android.util.Log.i("ZenneTiaMenuView", "initialize");
        ZenneTiaMenuPresenter zenneTiaMenuPresenter = (ZenneTiaMenuPresenter) this.presenter;
        Camera camera = (Camera) zenneTiaMenuPresenter.camera;
        camera.getClass();
        java.util.ArrayList list = new java.util.ArrayList();
        // Each remove type becomes one item, in the iteration order of the presenter's collection.
        java.util.Iterator iterator = ZenneTiaMenuPresenter.removeTypes.iterator();
        while (iterator.hasNext()) {
            CameraCommand cameraCommand = (CameraCommand) iterator.next();
            SettingKey key = (SettingKey) zenneTiaMenuPresenter.helper.get(cameraCommand);
            boolean enabled = false;
            int effectiveValue = ((CameraSettings) zenneTiaMenuPresenter.settings).getEffectiveValue(key);
            // Only an effective value of exactly 1 marks the item enabled; 0 or any other value
            // leaves it off.
            if (effectiveValue == 1) {
                enabled = true;
            }
            String t;
            switch (cameraCommand) {
                case BACK_MULTI_SCAN_REMOVE_FINGER:
                    t = camera.getString(com.sec.android.app.camera.R.string.remove_fingers);
                    break;
                case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                    t = camera.getString(com.sec.android.app.camera.R.string.remove_corner_fold);
                    break;
                case BACK_MULTI_SCAN_REMOVE_MOIRE:
                    t = camera.getString(com.sec.android.app.camera.R.string.remove_moire);
                    break;
                // Unrecognized commands still get an item, labelled with an empty string.
                default:
                    t = "";
                    break;
            }
            list.add(new ItemConfig(cameraCommand, enabled, t));
        }
        ZenneTiaAdapter adapter = new ZenneTiaAdapter(camera, list, false);
        ((ZenneTiaMenuView2) zenneTiaMenuPresenter.view).setAdapter(adapter);
        // this.adapter is filled by the setAdapter call on the presenter's view just above, so
        // registering the listener here relies on that view being this instance.
        this.adapter.setListener(this);
        // binding is assigned only in refreshLayout within this class, so refreshLayout must have run before
        // initialize.
        setupLayout(false);
        return;
    }

    public final void setupLayout(boolean landscape) {
        GuidelinePairBinding guidelinePairBinding = this.binding;
        float landscapeValue = 1.0f;
        // Landscape swaps and mirrors the portrait positions. With a top guide of 0.1 and a
        // shutter guide of 0.8, portrait gives end 0.1 and start 0.8, and landscape gives end 1 -
        // 0.8 = 0.2 and start 1 - 0.1 = 0.9.
        if (landscape) {
            landscapeValue = 1.0f - FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        } else {
            landscapeValue = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
        }
        guidelinePairBinding.endGuideline.setGuidelinePercent(landscapeValue);
        GuidelinePairBinding guidelinePairBinding2 = this.binding;
        float f2 = 1.0f;
        if (landscape) {
            f2 = 1.0f - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
        } else {
            f2 = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        }
        guidelinePairBinding2.startGuideline.setGuidelinePercent(f2);
        // Was app.animation.OutlineProvider kind 6, built only here; it reuses the corner
        // radius of the video resolution chooser.
        this.binding.header.menuContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed from the view's current size, so the rounded corners
                // follow any resize; setClipToOutline below clips the children to it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.video_resolution_chooser_background_corner_radius));
            }
        });
        this.binding.header.menuContainer.setClipToOutline(true);
        this.binding.header.menuContainer.setOnTouchListener(new ModeTouchListener(7));
        this.binding.header.closeButton.setBackgroundResource(R.drawable.scan_popup_close_preview);
        // The close button routes through closeMenu, which logs the close, fades the menu and
        // updates the key screen.
        this.binding.header.closeButton.setOnClickListener(v -> closeMenu(this));
        // Margins and constraints depend on menuItem's command and on the current rotation, so
        // both are reapplied every time the layout is set up.
        updateMargins();
        updateConstraints();
        return;
    }

    public final void updateMargins() {
        int margin;
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams dimension;
        dimension = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.binding.header.menuContainer.getLayoutParams();
        android.content.res.Resources resources;
        // The quick-setting menu uses the landscape side margin, and every other command uses the
        // preview bottom margin; the same value goes on all four sides.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CommandMenuItem) this.menuItem).command)) {
            resources = this.getResources();
            margin = R.dimen.menu_scan_remove_menu_landscape_side_margin;
        } else {
            resources = this.getResources();
            margin = R.dimen.menu_scan_remove_menu_item_preview_bottom_margin;
        }
        // getDimension returns pixels as a float, and the cast truncates them, so 24.7 becomes 24.
        int m = (int) resources.getDimension(margin);
        dimension.setMargins(m, m, m, m);
        this.binding.header.menuContainer.setLayoutParams(dimension);
        return;
    }

    /**
     * In ConstraintLayout params, 0 means the parent and -1 clears a constraint, so each branch
     * pins the container to the parent along the axis it spans and to one guideline on the other
     * axis.
     */
    public final void updateConstraints() {
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams dimension;
        int rotation;
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CommandMenuItem) this.menuItem).command)) {
            dimension = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.binding.header.menuContainer.getLayoutParams();
            rotation = (int) this.getRotation();
            // The float rotation is truncated to int, so only exactly 90 or -90 count as sideways;
            // 0, 180 and any other angle use the upright layout.
            if (rotation != -90) {
                if (rotation != 90) {
                    // Quick-setting menu, upright: full width, top edge at the end guideline,
                    // bottom left free.
                    dimension.endToEnd = 0;
                    dimension.startToStart = 0;
                    dimension.topToTop = binding.endGuideline.getId();
                    dimension.bottomToBottom = -1;
                } else {
                    // Rotated 90: full height, with the start edge at the end guideline.
                    dimension.endToEnd = -1;
                    dimension.startToStart = binding.endGuideline.getId();
                    dimension.topToTop = 0;
                    dimension.bottomToBottom = 0;
                }
            } else {
                // Rotated -90: full height, with the end edge at the start guideline.
                dimension.endToEnd = binding.startGuideline.getId();
                dimension.startToStart = -1;
                dimension.topToTop = 0;
                dimension.bottomToBottom = 0;
            }
        } else {
            dimension = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.binding.header.menuContainer.getLayoutParams();
            rotation = (int) this.getRotation();
            if (rotation != -90) {
                if (rotation != 90) {
                    // Other menus, upright: full width, with the bottom edge at the start
                    // guideline and the top left free.
                    dimension.endToEnd = 0;
                    dimension.startToStart = 0;
                    dimension.topToTop = -1;
                    dimension.bottomToBottom = binding.startGuideline.getId();
                } else {
                    // The guideline sides here are the reverse of the quick-setting branch: at 90
                    // the end edge goes to the start guideline.
                    dimension.endToEnd = binding.startGuideline.getId();
                    dimension.startToStart = -1;
                    dimension.topToTop = 0;
                    dimension.bottomToBottom = 0;
                }
            } else {
                // At -90 the start edge goes to the end guideline.
                dimension.endToEnd = -1;
                dimension.startToStart = binding.endGuideline.getId();
                dimension.topToTop = 0;
                dimension.bottomToBottom = 0;
            }
        }
        // Setting the params back is what makes the changed margins and constraints take effect on
        // the next layout pass.
        this.binding.header.menuContainer.setLayoutParams(dimension);
        return;
    }

    @java.lang.Override
    public final boolean onRemoveTypeChanged(CameraCommand command, boolean enabled) {
        ProcessStep processStep;
        SettingKey settingKey;
        ZenneTiaMenuPresenter zenneTiaMenuPresenter = (ZenneTiaMenuPresenter) this.presenter;
        BaseCamera baseCamera = zenneTiaMenuPresenter.camera;
        // Each known remove command maps to one setting key and one scan processing step; any
        // other command leaves both null.
        switch (command) {
            case BACK_MULTI_SCAN_REMOVE_FINGER:
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS;
                processStep = ProcessStep.REMOVE_FINGERS;
                break;
            case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD:
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD;
                processStep = ProcessStep.REMOVE_DOG_EAR;
                break;
            case BACK_MULTI_SCAN_REMOVE_MOIRE:
                settingKey = SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE;
                processStep = ProcessStep.REMOVE_MOIRE;
                break;
            default:
                processStep = null;
                settingKey = null;
                break;
        }
        // Unknown commands skip the setting and the controller and are only logged.
        if (settingKey != null) {
            ((CameraSettings) zenneTiaMenuPresenter.settings).setSettingValue(settingKey, enabled ? 1 : 0);
            // The setting stores 1 or 0, the same values initialize reads back to decide which
            // items are enabled; enabling also adds the step to the controller.
            if (enabled) {
                ((Camera) baseCamera).getCameraController().addProcessStep(processStep);
            } else {
                ScanManager scanManager = ((Camera) baseCamera).getCameraController();
                ProcessStep[] processSteps = new ProcessStep[1];
                processSteps[0] = processStep;
                scanManager.getClass();
                // Disabling hands the single step to a ScanDispatcher built around the controller,
                // through a one-element stream.
                Arrays.stream(processSteps).forEach(new ScanDispatcher(scanManager, 3));
            }
        }
        // Logging happens for every command, known or not, and the method always reports true.
        SaLogUtil.sendBooleanDetail(SettingRegistry.getSettingForCommand(command), enabled);
        return true;
    }

    /**
     * refreshLayout can call this with null before initialize has created an adapter; the list
     * then gets its decoration and layout manager but no adapter.
     */
    public void setAdapter(ZenneTiaAdapter adapter0) {
        adapter = adapter0;
        // A decoration is added only while the list has none, so repeated calls on the same list
        // do not pile up decorations.
        if (this.binding.header.itemList.getItemDecorationCount() == 0) {
            this.binding.header.itemList.addItemDecoration(new ZenneTiaItemDecoration(this));
        }
        // Orientation 0 is horizontal and the layout is not reversed, so the items sit in one
        // left-to-right row.
        this.binding.header.itemList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.getContext(), 0, false));
        this.binding.header.itemList.setAdapter(adapter0);
        return;
    }

    @java.lang.Override
    public final void refreshLayout(boolean landscape) {
        // All children are removed first, because the inflation below attaches the new layout to
        // this view and the old one would otherwise stay.
        this.removeAllViews();
        LayoutInflater l = LayoutInflater.from(this.getContext());
        int bindingId = GuidelinePairBinding.BINDING_ID;
        // binding is reassigned here, so the guideline positions, listeners and outline are lost
        // until setupLayout below reapplies them.
        this.binding = (GuidelinePairBinding) ViewDataBinding.inflateInternal(l, R.layout.menu_scan_remove_menu, this, true, DataBindingUtil.getDefaultComponent());
        this.setRotateAction(this);
        this.setAdapter(this.adapter);
        this.setupLayout(landscape);
        this.invalidate();
        // Every refresh ends with the container blurred and the camera-level overlay call made
        // with false.
        this.hidePreviewOverlay();
        return;
    }

    public final void showPreviewOverlay() {
        // Null blur info clears the container's blur before the camera-level call with true.
        this.binding.header.menuContainer.semSetBlurInfo(null);
        androidx.room.coroutines.b.q((Camera) ((ZenneTiaMenuPresenter) this.presenter).camera, true);
        return;
    }

    public final void hidePreviewOverlay() {
        // The inverse of showPreviewOverlay: the camera call gets false, then the container is
        // blurred with the scan-remove corner radius and a thick gradient stroke width.
        androidx.room.coroutines.b.q((Camera) ((ZenneTiaMenuPresenter) this.presenter).camera, false);
        Resources resources = this.getResources();
        android.view.View view = this.binding.header.menuContainer;
        float dimension = this.getResources().getDimension(R.dimen.scan_remove_background_radius);
        BlurHelper.applyBlurWithForeground(
                view,
                dimension,
                resources.getDimension(R.dimen.gradient_stroke_width_thick)
        );
        return;
    }

    public final void animateHide() {
        int alphaAnimation = this.getResources().getInteger(R.integer.animation_duration_video_resolution_chooser_menu_hide);
        Animation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(alphaAnimation);
        // Fades from fully opaque to transparent; fillAfter keeps the final transparency once the
        // animation ends, so the container stays invisible until something resets it.
        alphaAnimation2.setFillAfter(true);
        alphaAnimation2.setAnimationListener(new AnimationEndHandler(this, 2));
        this.binding.header.menuContainer.startAnimation(alphaAnimation2);
        return;
    }

    /** Kind 28 of the old settings.ClickDispatcher (built only here): the close button. */
    private static void closeMenu(Object target) {
                // target is this view, passed by the close button's click lambda in setupLayout.
                ZenneTiaMenuView2 zenneTiaMenuView = (ZenneTiaMenuView2) target;
                // The close is logged first, then the presenter's view fades out and the key
                // screen is updated.
                SaLogUtil.sendDetail(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, CameraSettingValue.ACTION_CLOSE_BUTTON);
                ZenneTiaMenuPresenter zenneTiaMenuPresenter = (ZenneTiaMenuPresenter) zenneTiaMenuView.presenter;
                ((ZenneTiaMenuView) zenneTiaMenuPresenter.mView).animateHide();
                ((Camera) zenneTiaMenuPresenter.mCamera).getLayerManagerView().getKeyScreenLayerManager().updateKeyScreen(false, true);
    }
}
