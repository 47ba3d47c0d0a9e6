/*
 * Builds the slider for the presenter's duration key and acts as the target of its callbacks.
 * initialize keeps only the seven commands that belong to the back or front key, wraps them in a
 * CaptureResultNotifier and creates a fresh slider. It then wires this view as the slider's three
 * listeners, installs the close button and moves the slider to the stored setting. hideMenu acts
 * only while the wrapper is visible, so when several close paths run one after another, only the
 * first hides and dismisses.
 */
package calnelia.duration;

import android.content.Context;
import android.view.View;

import app.accessibility.delegate.ModeEntry2;

import app.databinding.SliderLayoutBinding;

import app.camera.settings.CameraCommand;

import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import condition.ConditionSupplier;

import java.util.ArrayList;
import java.util.Objects;

import menu.MenuLayout;
import menu.MenuView2;

/**
 * Menu view hosting the calnelia duration slider. It also serves as the slider's progress,
 * tracking-touch and tick-reach listener.
 */
public final class CalneLiaDurationMenuView extends MenuLayout implements ActionListener, DurationPresenterRef, DurationMenuRef, CameraHost {
    public static final int DEFAULT_PROGRESS = 0;
    public CalneLiaDurationSliderView sliderView;
    public SliderLayoutBinding binding;

    public CalneLiaDurationMenuView(Context context) {
        super(context);
    }

    public void hideMenu() {
        // The visibility check makes repeat calls harmless. For example, stop calls this after the
        // close button has already hidden the wrapper, and nothing is dismissed twice.
        if (binding.sliderWrapper.getVisibility() == View.VISIBLE) {
            binding.sliderWrapper.hide(false);
            ((CalneLiaDurationMenuPresenter) presenter).dismissMenu();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        binding.sliderWrapper.setOrientation(index);
    }

    @Override
    public void clear() {

    }

    @Override
    public void initialize() {
        CalneLiaDurationMenuPresenter presenter = (CalneLiaDurationMenuPresenter) this.presenter;
        MenuView2 view = presenter.view;
        ArrayList<ModeEntry2> itemList = presenter.getSliderItems();
        ArrayList<CameraCommand> allowedTypes = new ArrayList<>();
        ArrayList<ModeEntry2> filteredItems = new ArrayList<>();
        // Only the commands listed for the active key survive the loop below. Their order follows
        // itemList, not the order they are added here.
        switch (presenter.mDurationType) {
            case BACK_CALNELIA_DURATION:
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_INFINITY);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_10MIN);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_30MIN);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_60MIN);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_120MIN);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_180MIN);
                allowedTypes.add(CameraCommand.BACK_CALNELIA_DURATION_300MIN);
                break;
            case FRONT_CALNELIA_DURATION:
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_INFINITY);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_10MIN);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_30MIN);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_60MIN);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_120MIN);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_180MIN);
                allowedTypes.add(CameraCommand.FRONT_CALNELIA_DURATION_300MIN);
                break;
        }

        for (ModeEntry2 item : itemList) {
            // Entries whose type is not in the allowed list are dropped, and duplicates in
            // itemList are kept.
            if (allowedTypes.contains(item.getType()))
                filteredItems.add(item);
        }
        final CaptureResultNotifier items =
                new CaptureResultNotifier(Objects.requireNonNull((Camera) presenter.camera), filteredItems);
        final CalneLiaDurationMenuView menuView = (CalneLiaDurationMenuView) (ActionListener) view;
        // A new slider replaces any earlier one each time initialize runs, and the listeners and
        // close button are wired to this new instance.
        menuView.sliderView = new CalneLiaDurationSliderView(menuView.getContext());
        menuView.sliderView.setItems(items);
        menuView.sliderView.setProgressChangeListener(menuView);
        menuView.sliderView.setTrackingTouchListener(menuView);
        menuView.sliderView.setTickReachListener(menuView);
        menuView.binding.sliderWrapper.setCenterView(menuView.sliderView);
        // The left and right margins come from separate dimensions, so the slider can sit
        // off-center within the wrapper.
        menuView.binding.sliderWrapper.setMargins(menuView.getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_left_margin), menuView.getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_right_margin));
        menuView.binding.sliderWrapper.setShowRightButtonCondition(new ConditionSupplier(23));
        // The close button hides this menu, hides the menu layer's visible menu and logs two close
        // events.
        menuView.binding.sliderWrapper.setRightButtonAction(() -> closeByCloseButton(menuView));

        // This uses the same lookup as start, so an unlisted stored value throws here too, after
        // the slider has been created.
        int selectedLevel = presenter.findPositionByValue(((CameraSettings) presenter.settings).getEffectiveValue(presenter.mDurationType));
        menuView.setProgress(selectedLevel);
    }

    public void setProgress(int position) {
        sliderView.setProgress(position);
    }

    /** Kind 27 of the old request.TaskRunnable2 (the slider's close button, set only above). */
    private static void closeByCloseButton(CalneLiaDurationMenuView calneLiaView) {
        // The view is reached through the presenter rather than through the parameter, so the
        // hidden view is always the one the presenter owns.
        CalneLiaDurationMenuPresenter calneLiaPresenter2 = (CalneLiaDurationMenuPresenter) calneLiaView.presenter;
        ((CalneLiaDurationMenuView) (ActionListener) calneLiaPresenter2.view).hideMenu();
        ((MenuLayerView) ((Camera) calneLiaPresenter2.camera).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        // One tap logs both a slider-close event and a quick-control-close event.
        SaLogUtil.sendDetail(SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_CALNELIA_RECORDING_TIME);
    }
}
