/*
 * Binds the capture button. setPressed and setHandler store a variable, set its dirty bit and
 * request a rebind; executeBindings later reads and clears those bits to update the shutter
 * button's image and content description. A click on the container goes through mCallback3 into
 * onChoiceClick, which reads the handler at click time, so changing the handler needs no rebind.
 * Bit 0x1 marks pressed, 0x2 the handler and 0x4 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.camera.sidebutton.LeftButtonListener;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonContract;
import app.databinding.util.BindingClickListener;
import app.databinding.util.ChoiceClickListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class CaptureButtonBindingImpl extends CaptureButtonBinding implements ChoiceClickListener {

    /**
     * Built once with this binding and the id 1, and attached to the container on a full rebind.
     */
    public final BindingClickListener mCallback3;

    public CaptureButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // No id map is passed, so all eight slots come from the layout's binding tags.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, null, null));
    }

    private CaptureButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (ImageView) bindings[5]
            , (ImageButton) bindings[6]
            , (DynamicBackgroundView) bindings[0]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
            );
        this.captureIcon.setTag(null);
        this.shutterButton.setTag(null);
        this.background.setTag(null);
        this.container.setTag(null);
        this.ring.setTag(null);
        this.glow.setTag(null);
        this.label.setTag(null);
        this.badge.setTag(null);
        setRootTag(roots);
        // Assigned before invalidateAll, so the listener already exists when the first rebind
        // attaches it.
        mCallback3 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, which executeBindings treats as a change of everything:
                // it passes the 0x5 test and also attaches the click listener.
                mDirtyFlags = 0x4L;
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
        // Id 4 maps to pressed and id 3 to the handler. Any other id returns false, telling the
        // caller the variable is not part of this layout.
        boolean variableSet = true;
            if (4 == variableId) {
                setPressed((Boolean) variable);
            }
            else if (3 == variableId) {
                setHandler((LeftButtonListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setPressed(Boolean pressed) {
        this.mPressed = pressed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
        // executeBindings, where the 0x1 bit selects the image and description update.
        super.requestRebind();
    }

    @Override
    public final void setHandler(LeftButtonListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            // A handler change sets 0x2, which no test in executeBindings checks; the new handler
            // takes effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and reset under the lock, so a setter running during this rebind sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean pressed = this.mPressed;
        String pressedACaptureShutterButtonResourcesGetStringRStringCapture_tts = null;
        Drawable pressedCaptureContextAppCompatResourcesGetDrawablePressedBoolean0CameraMainBtn02CaptureCameraMainBtn02Pause = null;

        // 0x5 covers a pressed change (0x1) or a full invalidation (0x4). For example,
        // setPressed(null) unboxes to false and picks the pause drawable and the pause string.
        // setPressed(true) picks the capture drawable and the capture_tts string.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxPressed = ViewDataBinding.safeUnbox(pressed);
            if ((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPressed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                pressedCaptureContextAppCompatResourcesGetDrawablePressedBoolean0CameraMainBtn02CaptureCameraMainBtn02Pause = AppCompatResources.getDrawable(shutterButton.getContext(), (androidxDatabindingViewDataBindingSafeUnboxPressed) ? (R.drawable.camera_main_btn_02_capture) : (R.drawable.camera_main_btn_02_pause));
                pressedACaptureShutterButtonResourcesGetStringRStringCapture_tts = ((androidxDatabindingViewDataBindingSafeUnboxPressed) ? (shutterButton.getResources().getString(R.string.capture_tts)) : (shutterButton.getResources().getString(R.string.pause)));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // setContentDescription is available from API level 4 onward.
            if (getBuildSdkInt() >= 4) {
                this.shutterButton.setContentDescription(pressedACaptureShutterButtonResourcesGetStringRStringCapture_tts);
            }
            ImageViewBindingAdapter.setImageDrawable(this.shutterButton, pressedCaptureContextAppCompatResourcesGetDrawablePressedBoolean0CameraMainBtn02CaptureCameraMainBtn02Pause);
        }
        // Only a full invalidation sets the listener, so it is attached on the first rebind and
        // not again on later pressed changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onChoiceClick(int sourceId) {
        boolean handlerJavaLangObjectNull = false;
        LeftButtonListener handler = this.mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        // A non-null handler must be a LeftButtonContract.Presenter, or the cast throws ClassCastException.
        if (handlerJavaLangObjectNull) {
            ((LeftButtonContract.Presenter) handler).onQuickViewButtonClick();
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
