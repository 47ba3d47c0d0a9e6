/*
 * Binds a camera-switch layout that has several root views and turns clicks on its two buttons
 * into camera actions. The constructor maps four views across the roots, passes them to
 * DynamicBackgroundBinding, creates one click listener per button and invalidates. bindViewModel
 * stores the ThumbnailController and requests a rebind, and executeBindings attaches the listeners
 * only when bit 0x2 is set. At click time onChoiceClick reads the stored controller: id 1
 * dispatches a SWITCH_CAMERA command, and id 2 forwards the click to the current mode presenter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.util.BindingClickListener;
import app.databinding.util.ChoiceClickListener;
import app.camera.settings.CameraCommand;
import app.camera.settings.InputEventType;
import command.ModePresenter;
import app.camera.sidebutton.ThumbnailController;
import coordinator.ThumbnailControllerImpl;
import dispatcher.CommandDispatcher;
import layer.PresenterHolder;
import shootingmode.ModePresenterImpl;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class CameraSwitchBinding extends DynamicBackgroundBinding implements ChoiceClickListener {

	/**
	 * Starts at -1 from the field initializer. invalidateAll in the constructor then replaces it
	 * with 2, so the first rebind attaches the listeners.
	 */
	public long mDirtyFlags = -1L;
	public CameraSwitchBinding(DataBindingComponent bindingComponent, View[] roots) {
        // No id map is passed, so the four slots hold only the tagged views found across the
        // roots.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    private CameraSwitchBinding(DataBindingComponent bindingComponent, View[] roots, Object[] views) {
        super(bindingComponent, roots[0], (DynamicBackgroundView) views[0], (ImageButton) views[3],
                (ImageButton) views[2], (ImageView) views[1]);
        backgroundView.setTag(null);
        actionButton.setTag(null);
        switchCameraButton.setTag(null);
        iconView.setTag(null);
        setRootTag(roots);
        // listeners
        viewClickListener = new BindingClickListener(this, 2);
        // Id 1 routes this listener's clicks to the switch-camera case of onChoiceClick.
        // viewClickListener, just above, uses id 2.
        switchCameraListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Id 3 must carry a ThumbnailController, or the cast throws. Any other id returns
            // false.
            bindViewModel((ThumbnailController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void bindViewModel(ThumbnailController ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            // ORs in bit 0x1, so a pending 0x2 is kept. executeBindings does not act on 0x1,
            // because the listeners read the controller only when clicked.
            mDirtyFlags |= 1;
        }
        // Notifies callbacks registered for property id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 leads to work. With just 0x1 set, as after bindViewModel alone, nothing is
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.viewClickListener);
            this.switchCameraButton.setOnClickListener(this.switchCameraListener);
        }
    }
	/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    public final BindingClickListener viewClickListener, switchCameraListener;

    // Click callbacks, dispatched by source id
    @Override
    public final void onChoiceClick(int id) {
        // Unknown ids fall through and do nothing. So does any click while no controller is bound.
        switch(id) {
            case 1: {
                // localize variables for thread safety
                ThumbnailController viewModel = mViewModel;
                if (viewModel != null) {
                    // The controller must be a ThumbnailControllerImpl, or this cast throws
                    // ClassCastException.
                    ThumbnailControllerImpl controller = (ThumbnailControllerImpl) viewModel;
                    CameraCommand command = CameraCommand.SWITCH_CAMERA;
                    InputEventType inputEventType = InputEventType.VIEW_CLICK;
                    CommandDispatcher.create(((Camera) controller.camera).commandReceiver, command, inputEventType).execute();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ThumbnailController viewModel = mViewModel;
                if (viewModel != null) {
                    PresenterHolder presenterHolder = ((ThumbnailControllerImpl) viewModel).presenterHolder;
                    InputEventType inputEventType = InputEventType.VIEW_CLICK;
                    ModePresenter presenter = (ModePresenter) presenterHolder.presenter;
                    // With no active presenter, the click is dropped.
                    if (presenter != null) {
                        ((ModePresenterImpl) presenter).onButtonClick(inputEventType);
                        return;
                    }
                }
                break;
            }
        }
    }
}
