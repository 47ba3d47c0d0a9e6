/*
 * Binds a list of customized option items to RecyclerView rows, each showing an active and an
 * inactive copy of the same icon whose alphas mark the checked state. Touch on a row drives press
 * animations: down shrinks both icons to 0.9, up scales back and cross-fades them, and cancel
 * restores scale and alpha to match the checked state. The click reaches the ItemEventListener
 * when the touch-up animation starts, and the title and spoken description are then read from
 * mItem.isChecked(). Binding cancels running animations and snaps the row to its resting look.
 * When orientation is non-zero, rows are also aligned left, center or right by column.
 */
package com.sec.android.app.camera.shootingmode.elrevio.customizedoption;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.ArrayList;

import option.CustomizedOptionItem;

import databinding.SingleTakeCustomizedOptionItemBinding;

public class ElreVioCustomizedOptionListAdapter extends RecyclerView.Adapter<ElreVioCustomizedOptionListAdapter.ViewHolder> {

  public interface ItemEventListener {
    void onItemClick(int position);
  }

  private final Context mContext;
  /**
   * Held by reference, so getItemCount and binding always see the caller's current list contents.
   */
  private final ArrayList<CustomizedOptionItem> mItemList;
  private ItemEventListener mItemEventListener;
  /**
   * 0 leaves each row's layout rules untouched; any other value makes alignItem apply column
   * alignment on the next bind.
   */
  private int mOrientation;

  public ElreVioCustomizedOptionListAdapter(Context context, ArrayList<CustomizedOptionItem> items) {
    mContext = context;
    mItemList = items;
  }

  private Resources getResources() {
    return mContext.getResources();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SingleTakeCustomizedOptionItemBinding menuItemBinding = SingleTakeCustomizedOptionItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
    return new ViewHolder(menuItemBinding);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.updateItem(mItemList.get(position));
    holder.alignItem(position);
  }

  @Override
  public int getItemCount() {
    return mItemList.size();
  }

  public void setItemEventListener(ItemEventListener listener) {
    mItemEventListener = listener;
  }

  public void setOrientation(int orientation) {
    mOrientation = orientation;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final SingleTakeCustomizedOptionItemBinding mViewBinding;
    private AnimatorSet mTouchDownAnimation;
    private AnimatorSet mTouchUpAnimation;
    private AnimatorSet mRestoreAnimation;
    private CustomizedOptionItem mItem;

    public ViewHolder(SingleTakeCustomizedOptionItemBinding menuItemBinding) {
      super(menuItemBinding.getRoot());
      mViewBinding = menuItemBinding;
      // Returning true for down, up and cancel makes the row consume the whole gesture; each case
      // cancels running animations first so the new one starts from a known state.
      mViewBinding.itemContainer.setOnTouchListener((view, motionEvent) -> {
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            cancelAnimation();
            startTouchDownAnimation();
            return true;
          case MotionEvent.ACTION_UP:
            cancelAnimation();
            startTouchUpAnimation();
            return true;
          case MotionEvent.ACTION_CANCEL:
            cancelAnimation();
            startRestoreAnimation();
            return true;
          default:
            return false;
        }
      });
    }

    private void startRestoreAnimation() {
      int animDuration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_restore);

      // These are end values: a checked item ends with the active icon fully visible and the
      // inactive one hidden, and the reverse when unchecked.
      float fromMainViewAlpha = mItem.isChecked() ? 1f : 0f;
      float fromSubViewAlpha = mItem.isChecked() ? 0f : 1f;

      CustomPath interpolator = new CustomPath(0.2f, 0.2f, 0.0f, 1.2f);
      mRestoreAnimation = new AnimatorSet();
      // Starts from the views' current scale X and alpha, so a touch cancelled midway animates
      // back from wherever the press left the icons.
      mRestoreAnimation.play(AnimationUtil.getScaleAnimator(mViewBinding.activeIconContainer, mViewBinding.activeIconContainer.getScaleX(), 1f, animDuration, interpolator))
          .with(AnimationUtil.getScaleAnimator(mViewBinding.inactiveIconContainer, mViewBinding.inactiveIconContainer.getScaleX(), 1f, animDuration, interpolator))
          .with(AnimationUtil.getAlphaAnimator(mViewBinding.activeIconContainer, mViewBinding.activeIconContainer.getAlpha(), fromMainViewAlpha, animDuration, interpolator))
          .with(AnimationUtil.getAlphaAnimator(mViewBinding.inactiveIconContainer, mViewBinding.inactiveIconContainer.getAlpha(), fromSubViewAlpha, animDuration, interpolator));
      mRestoreAnimation.start();
    }

    private void startTouchDownAnimation() {
      int animDuration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);

      CustomPath interpolator = new CustomPath(0.2f, 0.2f, 0.0f, 1.2f);

      mTouchDownAnimation = new AnimatorSet();
      // Always runs from 1 to 0.9, whatever the icons' current scale.
      mTouchDownAnimation.play(AnimationUtil.getScaleAnimator(mViewBinding.activeIconContainer, 1f, 0.9f, animDuration, interpolator))
          .with(AnimationUtil.getScaleAnimator(mViewBinding.inactiveIconContainer, 1f, 0.9f, animDuration, interpolator));
      mTouchDownAnimation.start();
    }

    private void startTouchUpAnimation() {
      // Chosen from the state before the click is reported: for a checked item the active icon
      // fades 1 to 0 and the inactive one 0 to 1, showing the unchecked look.
      float fromMainViewAlpha = mItem.isChecked() ? 1f : 0f;
      float toMainViewAlpha = mItem.isChecked() ? 0f : 1f;
      float fromSubViewAlpha = mItem.isChecked() ? 0f : 1f;
      float toSubViewAlpha = mItem.isChecked() ? 1f : 0f;
      int animDuration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);

      CustomPath interpolator = new CustomPath(0.4f, 0.6f, 0.0f, 1.6f);

      mTouchUpAnimation = new AnimatorSet();
      mTouchUpAnimation.play(AnimationUtil.getScaleAnimator(mViewBinding.activeIconContainer, 0.9f, 1f, animDuration, interpolator))
          .with(AnimationUtil.getScaleAnimator(mViewBinding.inactiveIconContainer, 0.9f, 1f, animDuration, interpolator))
          .with(AnimationUtil.getAlphaAnimator(mViewBinding.activeIconContainer, fromMainViewAlpha, toMainViewAlpha))
          .with(AnimationUtil.getAlphaAnimator(mViewBinding.inactiveIconContainer, fromSubViewAlpha, toSubViewAlpha));
      mTouchUpAnimation.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);

          // NO_POSITION, returned when the row is no longer bound to an adapter item, suppresses
          // the click report.
          int curPosition = getBindingAdapterPosition();
          if (mItemEventListener != null && curPosition != RecyclerView.NO_POSITION) {
            mItemEventListener.onItemClick(curPosition);
          }

          // Read after the listener call, so it reflects any change the listener made to the item.
          mViewBinding.itemTitle.setActivated(mItem.isChecked());
          mViewBinding.itemContainer.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // Builds the spoken label as title, then the on or off string, then ", " and the button
          // string, using the state at the end of the animation.
          mViewBinding.itemContainer.setContentDescription(
              mViewBinding.itemTitle.getText() + " " + mContext.getResources().getString(mItem.isChecked() ? R.string.tts_on : R.string.tts_off)
                  + ", " + mContext.getString(R.string.button));
        }
      });
      mTouchUpAnimation.start();
    }

    public void alignItem(int position) {
      // With orientation 0 the container keeps whatever rules its layout already has.
      if (mOrientation == 0) {
        return;
      }

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewBinding.itemContainer.getLayoutParams();
      // All three rules are cleared first because a recycled holder may still carry the rule from
      // its previous position.
      params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
      params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

      // Example with a span count of 3: position 4 gives 1 and is centered, position 5 gives 2 and
      // is right-aligned; a remainder above 2 adds no rule.
      int modPosition = position % getResources().getInteger(R.integer.single_take_customized_option_menu_landscape_item_span_count);
      switch (modPosition) {
        case 0:
          params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          break;
        case 1:
          params.addRule(RelativeLayout.CENTER_HORIZONTAL);
          break;
        case 2:
          params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          break;
      }
      mViewBinding.itemContainer.setLayoutParams(params);
    }

    public void cancelAnimation() {
      // Only started animators are cancelled; a null field means that animation has never run on
      // this holder.
      if (mTouchUpAnimation != null && mTouchUpAnimation.isStarted()) {
        mTouchUpAnimation.cancel();
      }
      if (mTouchDownAnimation != null && mTouchDownAnimation.isStarted()) {
        mTouchDownAnimation.cancel();
      }
      if (mRestoreAnimation != null && mRestoreAnimation.isStarted()) {
        mRestoreAnimation.cancel();
      }
    }

    /**
     * Snaps scale, alpha, title activation and description to the item's checked state without
     * animating, undoing any partly played press.
     */
    public void reset() {
      mViewBinding.itemContainer.setContentDescription(
          mViewBinding.itemTitle.getText() + " " + mContext.getResources().getString(mItem.isChecked() ? R.string.tts_on : R.string.tts_off)
              + ", " + mContext.getString(R.string.button));
      mViewBinding.activeIconContainer.setScaleX(1f);
      mViewBinding.activeIconContainer.setScaleY(1f);
      mViewBinding.activeIconContainer.setAlpha(mItem.isChecked() ? 1f : 0f);
      mViewBinding.inactiveIconContainer.setScaleX(1f);
      mViewBinding.inactiveIconContainer.setScaleY(1f);
      mViewBinding.inactiveIconContainer.setAlpha(mItem.isChecked() ? 0f : 1f);
      mViewBinding.itemTitle.setActivated(mItem.isChecked());
    }

    public void updateItem(CustomizedOptionItem item) {
      // Cancelling before replacing mItem means any end callback fired by the cancel reads the old
      // item, and reset below then rewrites the description for the new one.
      cancelAnimation();
      mItem = item;

      mViewBinding.activeIcon.setBackgroundResource(mItem.getIconResId());
      // Container activation is fixed (active true, inactive false); only the alphas set in reset
      // distinguish checked from unchecked.
      mViewBinding.activeIconContainer.setActivated(true);

      mViewBinding.inactiveIcon.setBackgroundResource(mItem.getIconResId());
      mViewBinding.inactiveIconContainer.setActivated(false);

      mViewBinding.itemTitle.setText(mItem.getTitle());

      reset();
    }
  }
}
