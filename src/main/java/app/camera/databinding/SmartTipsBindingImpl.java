/*
 * Binds the smart tips popup and routes clicks on its two choice buttons to the presenter. The
 * public constructor finds all eleven views with mapBindings, creates one click callback per
 * button and requests a first rebind. executeBindings attaches the callbacks when the
 * full-invalidation bit is set. onChoiceClick turns a callback id into the matching presenter
 * call.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsContract;

import app.databinding.util.BindingClickListener;
import app.databinding.util.ChoiceClickListener;

public final class SmartTipsBindingImpl extends SmartTipsBinding implements ChoiceClickListener {

    /**
     * Slots start at 3 because slot 0 is the root layout and slots 1 and 2 are the choice buttons.
     * Those three views are found by their layout tags rather than by id.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.title, 3);
        sViewsWithIds.put(AppResources.id.description, 4);
        sViewsWithIds.put(AppResources.id.close_button, 5);
        sViewsWithIds.put(AppResources.id.main_image, 6);
        sViewsWithIds.put(AppResources.id.suggestion_text, 7);
        sViewsWithIds.put(AppResources.id.try_use_image, 8);
        sViewsWithIds.put(AppResources.id.confirm_button, 9);
        sViewsWithIds.put(AppResources.id.choice_button_group, 10);
    }
    /**
     * Built with id 2, which onChoiceClick maps to onChoiceButton2Click; it is attached to
     * choiceButton2.
     */
    public final BindingClickListener mCallback1;
    /**
     * Built with id 1, which maps to onChoiceButton1Click; it is attached to choiceButton1.
     */
    public final BindingClickListener mCallback2;

    public long mDirtyFlags = -1L;

    public SmartTipsBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Eleven slots: 0 for rootLayout, 1 and 2 for the choice buttons, and 3 to 10 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SmartTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            ((Button) bindings[1])
            , ((Button) bindings[2])
            , ((ConstraintLayout) bindings[10])
            , ((ImageButton) bindings[5])
            , ((TextView) bindings[9])
            , ((TextView) bindings[4])
            , ((ImageView) bindings[6])
            , ((ConstraintLayout) bindings[0])
            , ((TextView) bindings[7])
            , ((TextView) bindings[3])
            , ((ImageView) bindings[8])
            );
        this.choiceButton1.setTag(null);
        this.choiceButton2.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 2);
        mCallback2 = new BindingClickListener(this, 1);
        // The callbacks must exist before this call, because the rebind it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((SmartTipsContract.Presenter) variable);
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
    public final void setPresenter(SmartTipsContract.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit, so a setPresenter call right after construction
            // leaves the flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only full invalidation wires the listeners. A presenter change alone (flags 0x1) binds
        // nothing, because the callbacks read mPresenter when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.choiceButton1.setOnClickListener(mCallback2);
            this.choiceButton2.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onChoiceClick(int callbackId) {
        // Ids other than 1 and 2 do nothing. As a trace, tapping choiceButton1 fires mCallback2
        // with id 1, which reaches case 1 here.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                SmartTipsContract.Presenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                // If no presenter has been set, the click is dropped.
                if (presenterJavaLangObjectNull) {
                    presenter.onChoiceButton1Click();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                SmartTipsContract.Presenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onChoiceButton2Click();
                }
                break;
            }
        }
    }
}
