package com.sec.android.app.camera.shootingmode.scan.quickview;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import app.animation.SwitchTouchListener;
import app.animation.ClickDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.filter.BadgeSetting;

import app.databinding.RelativeImageBinding;

import app.camera.settings.Startable;
import app.camera.settings.PresentableView;

import com.sec.android.app.camera.R;

import java.util.Locale;

import app.dispatch4.DispatchRunnable;

import app.thumbnail.ManagedLifecycle;
import app.thumbnail.NoOpLifecycle;

/**
 * Quick-view button with a numeric badge. Call setPresenter before initialize(). initialize()
 * casts the presenter to NoOpLifecycle, so a null presenter or any other kind fails there.
 */
public class ScanQuickViewButtonView extends RelativeLayout implements PresentableView {
    public int counter = 0;
    public final RelativeImageBinding binding;
    public ManagedLifecycle presenter;

    public final SwitchTouchListener touchListener = new SwitchTouchListener(this, 16);
    public BadgeSetting badgeSetting;
    public static final int DEFAULT_VALUE = 0;

    public ScanQuickViewButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = (RelativeImageBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.scan_quickview_button, this, true, DataBindingUtil.getDefaultComponent());
        binding.rootLayout.setOnClickListener(new ClickDispatcher(this, 24));
        final String accessibilityTag = getResources().getString(R.string.scan_quick_view);
        binding.rootLayout.semSetHoverPopupType(0);
        binding.rootLayout.setTooltipText(accessibilityTag);
        binding.rootLayout.setContentDescription(accessibilityTag);
        ViewCompat.setAccessibilityDelegate(binding.rootLayout, new ViewAccessibilityDelegate(this, 6));
    }

    /**
     * The call is ignored for a null bitmap or before initialize() has created badgeSetting. The
     * work is posted to this view's message queue rather than run inline.
     */
    public final void setBitmap(Bitmap bitmap, int i) {
        if (bitmap == null || badgeSetting == null) {
            return;
        }
        this.post(new DispatchRunnable(6, this, bitmap));
    }

    /**
     * clearAll also zeroes the counter and drops the icon. setCounter(0) cannot re-show the view,
     * because it only shows for counts above zero.
     */
    public final void hide(boolean clearAll) {
        setVisibility(INVISIBLE);
        binding.titleText.setVisibility(INVISIBLE);

        if (clearAll) {
            setCounter(DEFAULT_VALUE);
            binding.iconImage.setImageBitmap(null);
        }
    }

    @Override
    public final void clear() {
        // This view is detached from the badge setting before it is released.
        if (badgeSetting != null) {
            badgeSetting.countDownTimer = null;
            badgeSetting.release();
        }
    }

    public final void show() {
        setVisibility(VISIBLE);
        binding.titleText.setVisibility(VISIBLE);
    }

    /**
     * A positive count reveals a hidden title; zero or a negative count leaves visibility alone.
     * At 999 the normal size is used; from 1000 the "over" size dimension applies.
     */
    public final void setCounter(int count) {
        if (count > 0 && binding.titleText.getVisibility() == INVISIBLE) {
            show();
        }
        counter = count;
        binding.titleText.setText(String.format(Locale.getDefault(), "%d", counter));
        if (counter >= 1000) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.scan_quick_view_counter_over_text_size));
        } else {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.scan_quick_view_counter_text_size));
        }
    }

    public int getCurrentCounter() {
        return counter;
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((ManagedLifecycle) presenter);
    }

    public void setPresenter(ManagedLifecycle presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void initialize() {
        // Must run after setPresenter; see the class note. The touch listener is attached only
        // here, so touches are not handled before initialization.
        badgeSetting = new BadgeSetting(((NoOpLifecycle) presenter).host, 6);
        badgeSetting.countDownTimer = this;
        binding.rootLayout.setOnTouchListener(touchListener);
    }
}
