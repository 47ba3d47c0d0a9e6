/*
 * RecyclerView adapter for the lens shutter strip: each item is a circular lens icon loaded with
 * Glide. One position, mSnapPosition, is the snapped item. Its icon shrinks on press and springs
 * back on release, and its accessibility label adds the take-picture text. Clicks, long clicks and
 * all touches are forwarded to the FunContract.ItemClickListener with a flag telling whether the
 * item was the snapped one. setSnappedPosition and onBindViewHolder share mPreviousSnapViewHolder,
 * so the old snapped item can be relabeled when the snap moves.
 */
package com.sec.android.app.camera.shootingmode.fun;



import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.ListenerDispatcher;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.util.ArrayList;
import java.util.Optional;

public class FunAdapter extends RecyclerView.Adapter<FunAdapter.FunViewHolder> {
    private static final String TAG = "FunAdapter";
    private Context mContext;
    /**
     * The current rotation for item icons. Each bind applies it, so holders bound later pick up a
     * change.
     */
    private float mOrientation = 0.0f;
    /**
     * The holder of the snapped item, set on bind and on snap. setSnappedPosition resets its label
     * to the plain lens name when the snap moves away.
     */
    private FunViewHolder mPreviousSnapViewHolder;
    private ArrayList<LensesComponent.Lens> mSnapList;
    /**
     * The index of the snapped item. It starts at 0, and negative values are handled in
     * setSnappedPosition.
     */
    private int mSnapPosition = 0;
    /**
     * Must be set before any click, long click or touch reaches a holder, because those handlers
     * call it without a null check.
     */
    private FunContract.ItemClickListener mSnapButtonClickListener;

    public class FunViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener {
        /**
         * A press uses a stiffer spring (180) with more damping (0.7) to shrink to 0.75 scale. A
         * release uses a softer spring (130) with less damping (0.3) to return to 1.0.
         */
        private static final float DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_DOWN = 0.7f;
        private static final float DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_UP = 0.3f;
        private static final float MIN_SHUTTER_BUTTON_SCALE_RATIO = 0.75f;
        private static final float STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_DOWN = 180.0f;
        private static final float STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_UP = 130.0f;
        final ImageView mContentsThumbnail;
        private SpringAnimation mCenterButtonScaleXAnimator;
        private SpringAnimation mCenterButtonScaleYAnimator;
        /**
         * Set by any key event and cleared by a touch down, so a long click that follows a key
         * event with no touch since then is ignored in onLongClick.
         */
        private boolean mKeyEvent;

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Returns false so the key event is not consumed and keeps its normal handling.
            this.mKeyEvent = true;
            return false;
        }

        /**
         * These static entry points give outside code access to the private spring-back helpers.
         */
        public static void dispatchShutterResetSpring(SpringAnimation springAnimation) {
            applyShutterResetSpring(springAnimation);
        }

        public static void dispatchShutterBackSpring(SpringAnimation springAnimation) {
            applyShutterBackSpring(springAnimation);
        }

        /**
         * Both helpers apply the release spring settings and animate the scale back to 1.0.
         */
        private static void applyShutterBackSpring(SpringAnimation springAnimation) {
            springAnimation.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_UP);
            springAnimation.getSpring().setDampingRatio(DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_UP);
            springAnimation.animateToFinalPosition(1.0f);
        }

        private static void applyShutterResetSpring(SpringAnimation springAnimation) {
            springAnimation.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_UP);
            springAnimation.getSpring().setDampingRatio(DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_UP);
            springAnimation.animateToFinalPosition(1.0f);
        }

        public FunViewHolder(View view) {
            // The inflated view has no parent, so its root view is the view itself and becomes the
            // item view.
            super(view.getRootView());
            // All four listeners are attached to the thumbnail image, not the item view, so only
            // touches on the icon are handled.
            this.mContentsThumbnail = (ImageView) view.findViewById(R.id.normal_center_image);
            this.mContentsThumbnail.setOnClickListener(this);
            this.mContentsThumbnail.setOnLongClickListener(this);
            this.mContentsThumbnail.setOnTouchListener(this);
            this.mContentsThumbnail.setOnKeyListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (!this.mKeyEvent) {
                if (FunAdapter.this.mSnapPosition == getAdapterPosition()) {
                    // The boolean tells the listener whether the long-pressed item is the snapped
                    // one. The icon URI of the item is passed along with it.
                    FunAdapter.this.mSnapButtonClickListener.onSnapButtonLongClick(getAdapterPosition(), true, ((LensesComponent.Lens) FunAdapter.this.mSnapList.get(getAdapterPosition())).getIconUri());
                } else {
                    FunAdapter.this.mSnapButtonClickListener.onSnapButtonLongClick(getAdapterPosition(), false, ((LensesComponent.Lens) FunAdapter.this.mSnapList.get(getAdapterPosition())).getIconUri());
                }
            }
            // Returning true consumes the long click, so no onClick follows it.
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The mask drops the pointer index, so a 0 here is ACTION_DOWN for any pointer.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == 0) {
                this.mKeyEvent = false;
                // Only the snapped item shrinks. New animators are created on each press, starting
                // from scale 1.0 and moving toward 0.75.
                if (FunAdapter.this.mSnapPosition == getAdapterPosition()) {
                    this.mCenterButtonScaleXAnimator = new SpringAnimation(view, DynamicAnimation.SCALE_X, 1.0f);
                    this.mCenterButtonScaleYAnimator = new SpringAnimation(view, DynamicAnimation.SCALE_Y, 1.0f);
                    this.mCenterButtonScaleXAnimator.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_DOWN);
                    this.mCenterButtonScaleXAnimator.getSpring().setDampingRatio(DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_DOWN);
                    this.mCenterButtonScaleXAnimator.animateToFinalPosition(MIN_SHUTTER_BUTTON_SCALE_RATIO);
                    this.mCenterButtonScaleYAnimator.getSpring().setStiffness(STIFFNESS_SCALE_SHUTTER_BUTTON_TOUCH_DOWN);
                    this.mCenterButtonScaleYAnimator.getSpring().setDampingRatio(DAMPING_RATIO_SCALE_SHUTTER_BUTTON_TOUCH_DOWN);
                    this.mCenterButtonScaleYAnimator.animateToFinalPosition(MIN_SHUTTER_BUTTON_SCALE_RATIO);
                }
            } else if (action == 1 || action == 2 || action == 3) {
                Optional.ofNullable(this.mCenterButtonScaleXAnimator).ifPresent(new ListenerDispatcher(26));
                Optional.ofNullable(this.mCenterButtonScaleYAnimator).ifPresent(new ListenerDispatcher(27));
            }
            // Every touch action, whether or not the item is snapped, goes to the listener.
            // Returning false lets click and long-click detection continue.
            FunAdapter.this.mSnapButtonClickListener.onSnapButtonTouch(motionEvent);
            return false;
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView's NO_POSITION, which occurs when the holder is being removed or
            // has not been laid out yet. Such clicks are dropped.
            if (getAdapterPosition() == -1) {
                return;
            }
            if (FunAdapter.this.mSnapPosition == getAdapterPosition()) {
                FunAdapter.this.mSnapButtonClickListener.onSnapButtonClick(view, getAdapterPosition(), true);
            } else {
                FunAdapter.this.mSnapButtonClickListener.onSnapButtonClick(view, getAdapterPosition(), false);
            }
        }
    }

    public void onLongPressKey() {
        // Reports a long click on the snapped item with the snapped flag set. mSnapPosition must
        // be a valid index in the list.
        this.mSnapButtonClickListener.onSnapButtonLongClick(this.mSnapPosition, true, ((LensesComponent.Lens) this.mSnapList.get(this.mSnapPosition)).getIconUri());
    }

    @Override
    public long getItemId(int i) {
        // The item ID is the position itself, so IDs stay the same only while the list order does.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position has its own view type, so a holder is only recycled for the same position.
        return i;
    }

    public void setOrientation(int i) {
        // This only stores the value and does not rotate icons already on screen. The new rotation
        // takes effect at the next bind.
        this.mOrientation = (float) i;
    }

    public void onOrientationChanged(float f, FunViewHolder funViewHolder) {
        // Rotates the given holder right away and keeps the angle for later binds.
        funViewHolder.mContentsThumbnail.setRotation(f);
        this.mOrientation = f;
    }

    public void setSnapButtonClickListener(FunContract.ItemClickListener itemClickListener) {
        this.mSnapButtonClickListener = itemClickListener;
    }

    /**
     * With a null holder, only mSnapPosition changes. With a null list, a single item or a
     * negative index, the holder gets the take-picture label alone. Otherwise, if the old position
     * is not negative, the old holder is relabeled with its lens name and the new one gets its
     * name plus the take-picture text. For example, moving the snap from 2 to 5 gives item 2 the
     * label "name2" and item 5 the label "name5, <take picture>". In the last branch
     * mPreviousSnapViewHolder is left unchanged.
     */
    public void setSnappedPosition(int i, FunViewHolder funViewHolder) {
        if (funViewHolder != null) {
            ArrayList<LensesComponent.Lens> arrayList = this.mSnapList;
            if (arrayList == null || arrayList.size() <= 1 || i < 0) {
                funViewHolder.mContentsThumbnail.setContentDescription(this.mContext.getResources().getString(AppResources.string.take_picture_button));
            } else if (this.mSnapPosition >= 0) {
                this.mPreviousSnapViewHolder.mContentsThumbnail.setContentDescription(((LensesComponent.Lens) this.mSnapList.get(this.mSnapPosition)).getName());
                this.mPreviousSnapViewHolder = funViewHolder;
                this.mPreviousSnapViewHolder.mContentsThumbnail.setContentDescription(((LensesComponent.Lens) this.mSnapList.get(i)).getName() + ", " + this.mContext.getResources().getString(AppResources.string.take_picture_button));
            } else {
                funViewHolder.mContentsThumbnail.setContentDescription(this.mContext.getResources().getString(AppResources.string.take_picture_button));
            }
        }
        // The position is stored in every case, including the null-holder and negative-index ones.
        this.mSnapPosition = i;
    }

    public FunAdapter(Context context, ArrayList<LensesComponent.Lens> arrayList) {
        this.mContext = context;
        // The list supplies both the item count and the lens name and icon for each position.
        this.mSnapList = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.mSnapList.size();
    }

    @Override
    public FunViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d(TAG, "Create View Holder");
        // The item is inflated with attachToRoot false, so it takes its layout params from the
        // RecyclerView but is not added to it here.
        return new FunViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_snap_shutter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FunViewHolder funViewHolder, int i) {
        Log.d(TAG, "Bind View Holder");
        // Using the application context ties Glide's requests to the application's lifecycle
        // rather than to a screen's.
        RequestManager requestManager = Glide.with(this.mContext.getApplicationContext());
        String iconUri = ((LensesComponent.Lens) this.mSnapList.get(i)).getIconUri();
        // The icon is cropped to a circle, with the focused background as its placeholder.
        requestManager.load(iconUri).circleCrop().placeholder(R.drawable.fun_shutter_item_background_focused).into(funViewHolder.mContentsThumbnail);
        // Clipping to the outline keeps the drawn image inside the view's outline shape.
        funViewHolder.mContentsThumbnail.setClipToOutline(true);
        // The item at mSnapPosition is bound as the snapped item. It becomes the holder that the
        // next snap relabels.
        if (i == this.mSnapPosition) {
            this.mPreviousSnapViewHolder = funViewHolder;
            this.mPreviousSnapViewHolder.mContentsThumbnail.setContentDescription(((LensesComponent.Lens) this.mSnapList.get(i)).getName() + ", " + this.mContext.getResources().getString(AppResources.string.take_picture_button));
        } else {
            funViewHolder.mContentsThumbnail.setContentDescription(((LensesComponent.Lens) this.mSnapList.get(i)).getName());
        }
        // The rotation is reapplied on each bind, so recycled holders do not keep an old angle.
        funViewHolder.mContentsThumbnail.setRotation(this.mOrientation);
    }
}
