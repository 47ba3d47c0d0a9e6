/*
 * Binds a smart-tips popup that offers two selfie tone choices and turns clicks on its two choice
 * buttons into camera setting changes. The constructor maps eleven slots and wraps itself in two
 * BindingClickListener instances with click ids 1 and 2. invalidateAll sets dirty bit 0x2 so that
 * the first executeBindings attaches those listeners to the buttons. setViewModel stores the
 * SmartTipsPresenter that onChoiceClick later reads for the popup view, the host and the tip type.
 * On a click, the chosen option is dispatched as a command for the V2 or V3 selfie tone menu; on
 * success the choice button state is updated and an analytics event is sent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import app.analytics.SaLogUtil;
import app.databinding.util.BindingClickListener;
import app.databinding.util.ChoiceClickListener;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.MenuOptionRegistry;
import app.camera2.DeviceUtils;
import app.popup2.AbstractPopupView;
import app.layer.smarttips.SmartTipsPresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.TipType;
import smarttips.SmartTipsPresenterContract;
import app.layer.smarttips.SmartTipsView;
import app.layer.smarttips.SmartTipsViewContract;

public final class SelfieToneTipsBinding extends PopupBinding implements ChoiceClickListener {

    /**
     * Slots 0 to 2 have no id entry here. Slot 0 is the root content layout and slots 1 and 2 are
     * the two choice buttons, the three views whose tags the constructor clears.
     */
    public static final SparseIntArray indexByViewId;
    /**
     * Starts at -1 so the binding reports pending work while it is built; invalidateAll in the
     * constructor replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    /**
     * The click ids 1 and 2 given to these listeners match the cases handled in
     * onChoiceClick.
     */
    public final BindingClickListener firstListener;
    public final BindingClickListener secondListener;

    static {
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.title, 3);
        indexByViewId.put(R.id.description, 4);
        indexByViewId.put(R.id.close_button, 5);
        indexByViewId.put(R.id.main_image, 6);
        indexByViewId.put(R.id.suggestion_text, 7);
        indexByViewId.put(R.id.try_use_image, 8);
        indexByViewId.put(R.id.confirm_button, 9);
        indexByViewId.put(R.id.choice_button_group, 10);
    }

    public SelfieToneTipsBinding(View view, DataBindingComponent component) {
        // Eleven slots: 0 to 2 are the root and the two choice buttons, and 3 to 10 come from
        // indexByViewId.
        this(view, component, ViewDataBinding.mapBindings(component, view, 11, null, indexByViewId));
    }

    private SelfieToneTipsBinding(View view, DataBindingComponent component, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order. For example,
        // slot 9 (confirm_button) is passed as a TextView before slot 4 (description).
        super(component, view, (Button) bindings[1], (Button) bindings[2], (ConstraintLayout) bindings[10], (ImageButton) bindings[5], (TextView) bindings[9], (TextView) bindings[4], (ImageView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[3], (ImageView) bindings[8]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        // Both listeners must exist before invalidateAll, because the executeBindings it schedules
        // attaches them to the buttons.
        this.secondListener = new BindingClickListener(this, 2);
        this.firstListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(SmartTipsPresenterContract viewModel) {
        // The cast accepts only a SmartTipsPresenter; any other SmartTipsPresenterContract
        // implementation makes it throw ClassCastException.
        this.viewModel = (SmartTipsPresenter) viewModel;
        synchronized (this) {
            // Bit 0x1 marks the view model as changed. executeBindings acts only on bit 0x2, so
            // this change by itself does not re-attach listeners.
            this.dirtyFlags |= 0x1L;
        }
        // Uses the same property id, 3, that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so an invalidation that arrives after the
        // copy sets them again and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only when the invalidate-all bit 0x2 is set, that is on the first
        // bind or after invalidateAll. A view model change alone (0x1) leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(this.firstListener);
            this.secondButton.setOnClickListener(this.secondListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the view model; every other id returns false.
        switch(variableId) {
            case 3:
                setViewModel((SmartTipsPresenterContract) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Click id 1 chooses the natural selfie tone (option 2), click id 2 the warm or bright one (option 1).
    @Override
    public void onChoiceClick(int click) {
        AbstractPopupView view = null;
        ContextProvider host = null;
        TipType popupModel = null;
        String prefKey = null;
        // Stays true throughout. It is the value written to the tips-after-capture preference and
        // the selection state set in the V3 branch of case 1.
        boolean set = true;
        switch(click) {
            case 1:
                SmartTipsPresenter viewModel1 = this.viewModel;
                // If no view model has been set yet, the click is ignored.
                if (viewModel1 != null) {
                    view = viewModel1.view;
                    host = viewModel1.host;
                    popupModel = viewModel1.popupModel;
                    // V3 tips take the else branch and V2 tips dispatch the menu command; any
                    // other tip type leaves the click with no effect.
                    if (popupModel != TipType.SELFIE_TONE_V3_TIPS) {
                        if (popupModel == TipType.SELFIE_TONE_V2_TIPS) {
                            // Looks up the command for option 2 of the V2 selfie tone menu
                            // setting.
                            CameraCommand command = MenuOptionRegistry.findCommand(MenuOptionRegistry.getSetting(CameraCommand.SELFIE_TONE_V2_MENU), 2);
                            Camera cameraHost = (Camera) host;
                            // host must be a Camera or the cast throws. Only a successful dispatch
                            // marks the choice button selected, disables this popup type and logs
                            // the natural tone event; on failure the popup stays enabled.
                            if (CommandDispatcher2.dispatch(cameraHost.cameraRuntime, command, null).isSuccessful()) {
                                ((SmartTipsView) (SmartTipsViewContract) view).setChoiceButtonSelected(true);
                                ((PopupLayerView) cameraHost.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                                SaLogUtil.sendEvent(SaLogEventId.SELFIE_TONE_NATURAL);
                                break;
                            }
                        }
                    } else {
                        ((PopupLayerView) ((Camera) host).getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                        Camera cameraHost = (Camera) host;
                        prefKey = "pref_key_selfie_tone_tips_after_capture";
                        DeviceUtils.setPreference(cameraHost, prefKey, set);
                        CameraCommand command = MenuOptionRegistry.findCommand(MenuOptionRegistry.getSetting(CameraCommand.SELFIE_TONE_V3_MENU), 2);
                        // On success, the choice button is marked selected and the V3 natural
                        // event is logged.
                        if (CommandDispatcher2.dispatch(cameraHost.cameraRuntime, command, null).isSuccessful()) {
                            ((SmartTipsView) (SmartTipsViewContract) view).setChoiceButtonSelected(set);
                            SaLogUtil.sendEvent(SaLogEventId.SELFIE_TONE_V3_NATURAL);
                        }
                    }
                }
                break;
            case 2:
                // Mirrors case 1 but uses option 1 of the same menus. The choice button is set
                // unselected instead of selected, and the events logged are the bright (V2) and
                // warm (V3) ones.
                SmartTipsPresenter viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    view = viewModel2.view;
                    host = viewModel2.host;
                    popupModel = viewModel2.popupModel;
                    if (popupModel != TipType.SELFIE_TONE_V3_TIPS) {
                        if (popupModel == TipType.SELFIE_TONE_V2_TIPS) {
                            CameraCommand command = MenuOptionRegistry.findCommand(MenuOptionRegistry.getSetting(CameraCommand.SELFIE_TONE_V2_MENU), 1);
                            Camera cameraHost = (Camera) host;
                            // As in case 1, a failed V2 dispatch leaves the button state, the
                            // popup and the analytics unchanged.
                            if (CommandDispatcher2.dispatch(cameraHost.cameraRuntime, command, null).isSuccessful()) {
                                ((SmartTipsView) (SmartTipsViewContract) view).setChoiceButtonSelected(false);
                                ((PopupLayerView) cameraHost.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                                SaLogUtil.sendEvent(SaLogEventId.SELFIE_TONE_BRIGHT);
                                break;
                            }
                        }
                    } else {
                        ((PopupLayerView) ((Camera) host).getLayerManagerView().getPopupLayerManager()).setPopupEnabled(popupModel, false);
                        Camera cameraHost = (Camera) host;
                        prefKey = "pref_key_selfie_tone_tips_after_capture";
                        DeviceUtils.setPreference(cameraHost, prefKey, set);
                        CameraCommand command = MenuOptionRegistry.findCommand(MenuOptionRegistry.getSetting(CameraCommand.SELFIE_TONE_V3_MENU), 1);
                        // A failed V3 dispatch skips only the button update and the event; the
                        // popup is already disabled and the preference already written.
                        if (CommandDispatcher2.dispatch(cameraHost.cameraRuntime, command, null).isSuccessful()) {
                            ((SmartTipsView) (SmartTipsViewContract) view).setChoiceButtonSelected(false);
                            SaLogUtil.sendEvent(SaLogEventId.SELFIE_TONE_V3_WARM);
                        }
                    }
                }
                break;
        }
    }
}
