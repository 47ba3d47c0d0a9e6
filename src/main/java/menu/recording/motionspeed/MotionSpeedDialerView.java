/*
 * A scrolling dialer whose layout is inflated through data binding. The binding supplies the
 * centre bar and scroll view, and the level image and text getters return null. Each scroll
 * callback moves the scroll view by one tick: forward on scroll start and reset, back on fill
 * complete and scroll end.
 */
package menu.recording.motionspeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.DialerScrollBinding2;

import camera.dialer.AbstractDialer;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class MotionSpeedDialerView
        extends AbstractDialer {
    /**
     * Null until initViews runs; the centre bar, scroll view and description setters dereference
     * it, so initViews must come first.
     */
    public DialerScrollBinding2 binding;

    public MotionSpeedDialerView(Context context) {
        super(context, null);
    }

    @Override
    public final boolean hasScrollSupport() {
        return true;
    }

    @Override
    public final void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout to this view as its child.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.menu_recording_motion_speed_menu_dialer, this, true);
    }

    @Override
    public final void onFillComplete() {
        // Moves back one tick, the reverse of the forward step made in onScrollStarted and
        // onReset.
        this.getDialerScrollView().scrollToPreviousTick();
    }

    @Override
    public final void onReset() {
        this.getDialerScrollView().scrollToNextTick();
    }

    @Override
    public final void onScrollEnded() {
        this.getDialerScrollView().scrollToPreviousTick();
    }

    @Override
    public final void onScrollStarted() {
        this.getDialerScrollView().scrollToNextTick();
    }

    @NonNull
    @Override
    public ImageView getDialerCenterBar() {
        return this.binding.imageView;
    }

    @NonNull
    @Override
    public DialerScrollView getDialerScrollView() {
        return this.binding.scrollView;
    }

    @Nullable
    @Override
    public ImageView getDisplayLevelImage() {
        // Has no level image or text views, so callers must handle null from this getter and the
        // two below.
        return null;
    }

    @Nullable
    @Override
    public TextView getDisplayLevelText() {
        return null;
    }

    @Nullable
    @Override
    public TextView getDisplayTitleText() {
        return null;
    }

    /**
     * Sets the description on the inner scroll view rather than on this container.
     */
    public void setContentDescriptionForTts(String description) {
        this.getDialerScrollView().setContentDescription(description);
    }
}
