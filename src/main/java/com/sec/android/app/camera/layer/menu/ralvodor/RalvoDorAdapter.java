/*
 * Feeds a RecyclerView with one data-bound button per ProControlItem, and setSelected leaves
 * exactly one item selected. A tap goes from ViewHolder.onClick, which checks the position, to the
 * registered ItemClickListener and then to setSelected. setSelected clears every flag, sets the
 * tapped one and rebinds all rows, so initialize repaints selection, text colour and background.
 * Dark mode and orientation are adapter state read when rows are bound or attached. Touch down and
 * up play a press scale animation on the button.
 */
package com.sec.android.app.camera.layer.menu.ralvodor;

import procontrol.ProControlItem;

import binding.ExposureMonitorItemBinding;

import controlpanel.ControlPanelResourceIdSet;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomLayerHelper;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.ArrayList;
import java.util.List;

class RalvoDorAdapter extends RecyclerView.Adapter<RalvoDorAdapter.ViewHolder> {
    private static final String TAG = "RalvoDorAdapter";
    private static final float MIN_BUTTON_SCALE_RATIO = 0.9f;
    /**
     * The caller's list itself, not a copy; setSelected and initializeButtonText write into its
     * items in place.
     */
    private final List<ProControlItem> mProControlPanelItems;
    private final Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * One animator pair is shared across every row, so a touch on any button cancels a press
     * animation still running on another.
     */
    private AnimatorSet mTouchDownAnimation;
    private AnimatorSet mTouchUpAnimation;
    private int mOrientation;
    /**
     * Set by onUpdateBackground and read by initialize, so rows bound later also get the dark
     * background.
     */
    private boolean mDarkMode;

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnTouchListener {
        private final ExposureMonitorItemBinding mViewBinding;

        private ViewHolder(@NonNull final ExposureMonitorItemBinding viewBinding) {
            super(viewBinding.getRoot());
            Log.v(TAG, "ViewHolder");
            mViewBinding = viewBinding;
            final View buttonLayout = mViewBinding.itemButton;
            buttonLayout.setOnClickListener(this);
            buttonLayout.setOnTouchListener(this);
        }

        private ExposureMonitorItemBinding getViewBinding() {
            return mViewBinding;
        }

        private void initialize(final ProControlItem proControlItem) {
            Log.v(TAG, "initialize");
            final ControlPanelResourceIdSet resourceIds = proControlItem.resourceIdSet;
            mViewBinding.itemButton.setSelected(mProControlPanelItems.get(getBindingAdapterPosition()).selected);
            // Dark mode wins over reduced transparency, which wins over the default background.
            // With dark mode off and reduce transparency on, the reduce transparency resource is
            // used.
            mViewBinding.itemButton.setBackgroundResource(
                    mDarkMode ? resourceIds.darkBackgroundResId : SystemSettingsUtil.isReduceTransparencyOn(mContext) ?
                            resourceIds.reduceTransparencyBackgroundResId : resourceIds.backgroundResId);
            // With a screen reader on, the item text is appended after a colon so the description
            // includes the value.
            if(VoiceAssistantManager.isScreenReaderEnabled(mContext)) {
                mViewBinding.itemButton.setContentDescription(CameraResources.getString(resourceIds.descriptionResId)+ ": " + proControlItem.text);
            } else {
                mViewBinding.itemButton.setContentDescription(CameraResources.getString(resourceIds.descriptionResId));
            }
            mViewBinding.itemText.setText(proControlItem.text);
            mViewBinding.itemText.setTextColor(
                    proControlItem.selected ? mContext.getResources().getColor(R.color.pro_exposure_monitor_menu_text_color_selected, null) : Color.WHITE);
            mViewBinding.itemText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        @Override
        @MainThread
        public void onClick(final View view) {
            final int position = getBindingAdapterPosition();
            // Skips clicks from a holder no longer bound to a row, such as one removed while the
            // click was queued.
            if (position == RecyclerView.NO_POSITION ||
                    position < 0 || position >= getItemCount()) {
                return;
            }
            // Notify the item click listener of the clicked position
            if (mItemClickListener != null) {
                // The listener runs before setSelected, so during the callback the list still
                // marks the previously selected item.
                mItemClickListener.onItemClick(this, position);
            }
            setSelected(position);
        }

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                cancelAnimation();
                startTouchDownAnimation(view);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                cancelAnimation();
                startTouchUpAnimation(view);
            }
            // Returning false leaves the event to the view, so the click listener still fires
            // after the press animation starts.
            return false;
        }
    }

    /**
     * RecycleViewAdapter enables click events, and these click events need to be handled.
     */
    public interface ItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public RalvoDorAdapter(final Context context, final List<ProControlItem> items) {
        Log.v(TAG, "RalvoDorAdapter");
        mContext = context;
        mProControlPanelItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ExposureMonitorItemBinding viewBinding =
                DataBindingUtil.inflate(inflater, 2131560161, parent, false);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final ViewHolder holder, final int position) {
        Log.v(TAG, "onBindViewHolder");
        holder.initialize(mProControlPanelItems.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rotation is applied only on attach, so setOrientation affects rows attached afterwards.
        // Rows already on screen keep their rotation until they are attached again.
        holder.getViewBinding().itemLayout.setRotation(mOrientation);
    }

    @Override
    public int getItemCount() {
        return mProControlPanelItems.size();
    }

    /**
     * Upper-cases each resource string in the default locale and assigns it by index to the items.
     * The array needs at least getItemCount entries, or get throws IndexOutOfBoundsException;
     * extra entries are ignored. With three ids and three items, item i gets string i.
     */
    public void initializeButtonText(int[] buttonTextResourceIds) {
        final List<String> buttonText = new ArrayList<>();
        for (int i = 0; i < buttonTextResourceIds.length; i++) {
            buttonText.add(mContext.getResources().getString(buttonTextResourceIds[i]).toUpperCase());
        }
        for (int i = 0; i < getItemCount(); i++) {
            mProControlPanelItems.get(i).text = buttonText.get(i);
        }
    }

    public boolean isValidPosition(final int position) {
        // Accepts 0 through size minus 1, so NO_POSITION (-1) and any index past the end are
        // rejected.
        return -1 < position && position < mProControlPanelItems.size();
    }

    /**
     * Updates the shared dark mode flag for later binds but repaints only the given holder, which
     * must be bound to a row for the lookup to succeed.
     */
    public void onUpdateBackground(final boolean isDarkMode, final ViewHolder holder) {
        ZoomLayerHelper.logBoolean("onUpdateBackground isDarkMode : ", TAG, isDarkMode);
        mDarkMode = isDarkMode;
        final ControlPanelResourceIdSet resourceIds = mProControlPanelItems.get(
                holder.getBindingAdapterPosition()).resourceIdSet;
        holder.getViewBinding().itemButton.setBackgroundResource(
                mDarkMode ? resourceIds.darkBackgroundResId : SystemSettingsUtil.isReduceTransparencyOn(mContext) ?
                        resourceIds.reduceTransparencyBackgroundResId : resourceIds.backgroundResId);
    }

    public void setItemClickListener(final ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Invalid positions are ignored. Selecting 2 while 0 is selected clears 0, sets 2 and rebinds
     * every row, since notifyDataSetChanged does not say which rows changed.
     */
    public void setSelected(final int position) {
        if (!isValidPosition(position)) {
            return;
        }
        mProControlPanelItems.forEach(item -> {
            if (item.selected) {
                item.selected = false;
            }
        });
        mProControlPanelItems.get(position).selected = true;
        notifyDataSetChanged();
    }

    /**
     * Cancels whichever press animation is running so the next one starts from the view's current
     * scale.
     */
    private void cancelAnimation() {
        if (mTouchUpAnimation != null && mTouchUpAnimation.isStarted()) {
            mTouchUpAnimation.cancel();
        }
        if (mTouchDownAnimation != null && mTouchDownAnimation.isStarted()) {
            mTouchDownAnimation.cancel();
        }
    }

    private void startTouchDownAnimation(final View view) {
        int duration = mContext.getResources().getInteger(2131427340);
        PathInterpolator interpolator = new PathInterpolator(0.2f, 0.2f, 0f, 1.2f);
        mTouchDownAnimation = new AnimatorSet();
        // Shrinks from full size to 0.9 by playing two scale animators built with the same
        // arguments together.
        mTouchDownAnimation.play(AnimationUtil.getScaleAnimator(view, 1.0f, MIN_BUTTON_SCALE_RATIO, duration, interpolator))
                .with(AnimationUtil.getScaleAnimator(view, 1.0f, MIN_BUTTON_SCALE_RATIO, duration, interpolator));
        mTouchDownAnimation.start();
    }

    private void startTouchUpAnimation(final View view) {
        int duration = mContext.getResources().getInteger(2131427341);
        PathInterpolator interpolator = new PathInterpolator(0.2f, 0.2f, 0f, 1.2f);
        mTouchUpAnimation = new AnimatorSet();
        // Starts from the current scaleX rather than 0.9, so a press released mid-shrink, say at
        // 0.95, grows from 0.95 back to 1.0 without jumping.
        mTouchUpAnimation.play(AnimationUtil.getScaleAnimator(view, view.getScaleX(), 1.0f, duration, interpolator))
                .with(AnimationUtil.getScaleAnimator(view, view.getScaleX(), 1.0f, duration, interpolator));
        mTouchUpAnimation.start();
    }
}
