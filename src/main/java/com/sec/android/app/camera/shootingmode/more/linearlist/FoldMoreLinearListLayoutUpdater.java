/*
 * Fades the items at the left and right edges of a mode list so that clipped items blend into
 * transparency. invalidateItems first restores every bound item to its plain background and an
 * unshaded title. Then, for layout types that allow it, it takes the last and the first item that
 * has a bound view holder. If such an item reaches within the fading edge length of the list's
 * right or left border, its background gets a rounded gradient drawable and its title a gradient
 * text shader. One Matrix, two LinearGradient shaders and two ShapeDrawables are built once in the
 * constructor and reused for every item, so each fade call resets the matrix before translating
 * it. setDarkMode only records the mode, which takes effect on the next invalidateItems call.
 */
package com.sec.android.app.camera.shootingmode.more.linearlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.factory.MatrixFactory;

import com.sec.android.app.camera.databinding.MoreLinearListItemBinding;

public class FoldMoreLinearListLayoutUpdater {
    private static final int FADING_EDGE_LEFT = 0;
    private static final int FADING_EDGE_RIGHT = 1;
    private final Resources mResources;
    private final Context mContext;
    private final MoreLinearListView mMoreLinearListView;
    /**
     * Reused screen-location buffers, so a fade pass allocates nothing; index 0 holds the x
     * coordinate on screen, which is the only one the edge checks read.
     */
    private int[] mItemLocation;
    private int[] mListLocation;
    private ShapeDrawable mLeftDrawable;
    private ShapeDrawable mRightDrawable;
    private Shader mLeftShader;
    private Shader mRightShader;
    private PorterDuffColorFilter mColorFilter;
    private Matrix mMatrix;
    private boolean mDarkMode = false;
    /**
     * Static, so the value read by the most recently constructed instance applies to all
     * instances; it is the pixel width of both gradient ramps.
     */
    private static float FADING_EDGE_LENGTH;

    public FoldMoreLinearListLayoutUpdater(Context context, MoreLinearListView moreLinearListView) {
        mContext = context;
        mResources = context.getResources();
        mMoreLinearListView = moreLinearListView;
        createFadingEdgeResources();
    }

    private void createFadingEdgeResources() {
        FADING_EDGE_LENGTH = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_fading_edge_length);
        mItemLocation = new int[2];
        mListLocation = new int[2];
        // The left ramp runs from transparent at local x 0 to opaque at FADING_EDGE_LENGTH, and
        // the right ramp is the reverse; CLAMP keeps the end colours past the ramp, so after a
        // translation everything beyond the ramp is fully transparent or fully opaque.
        mLeftShader = new LinearGradient(0f, 0f, FADING_EDGE_LENGTH, 0F, new int[]{Color.TRANSPARENT, mResources.getColor(R.color.default_white_color, null)}, null, Shader.TileMode.CLAMP);
        mRightShader = new LinearGradient(0f, 0f, FADING_EDGE_LENGTH, 0F, new int[]{mResources.getColor(R.color.default_white_color, null), Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        float radius = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_item_background_radius);
        // Eight values, one x/y radius pair per corner, give the same rounded corners on all four.
        float[] outerRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
        mLeftDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        mRightDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        // SRC_IN with black keeps the gradient's alpha but paints it black; this filter is applied
        // outside dark mode.
        mColorFilter = new PorterDuffColorFilter(mResources.getColor(R.color.default_black_color, null), PorterDuff.Mode.SRC_IN);
        mMatrix = MatrixFactory.create();
    }

    private MoreLinearListAdapter getAdapter() {
        return mMoreLinearListView.getAdapter();
    }

    /**
     * Scans positions 0 to count-2 for the first one with a bound view holder and otherwise falls
     * back to the last position; e.g. count 5 with holders bound for 2 to 4 returns 2, and an
     * empty adapter returns -1.
     */
    private int getFirstVisibleItemPosition() {
        if (getAdapter() == null) {
            return 0;
        }
        for (int position = 0; position < getAdapter().getItemCount() - 1; position++) {
            if (mMoreLinearListView.findViewHolderForAdapterPosition(position) != null) {
                return position;
            }
        }
        return getAdapter().getItemCount() - 1;
    }

    /**
     * Mirror of the search above, scanning from the last position down to 1 and falling back to 0;
     * an empty adapter also yields 0.
     */
    private int getLastVisibleItemPosition() {
        if (getAdapter() == null) {
            return 0;
        }
        for (int position = getAdapter().getItemCount() - 1; position > 0; position--) {
            if (mMoreLinearListView.findViewHolderForAdapterPosition(position) != null) {
                return position;
            }
        }
        return 0;
    }

    /**
     * FLEX_VERTICAL fades only in landscape, PHONE and CAPTURE_VIEW never fade, and every other
     * layout type does.
     */
    private boolean isFadingEdgeAvailable(LayoutState layoutState) {
        return switch (layoutState.getType()) {
            case FLEX_VERTICAL -> FoldUtil.isLandscape(mContext);
            case PHONE, CAPTURE_VIEW -> false;
            default -> true;
        };
    }

    /**
     * Restores the normal item background, the light variant in dark mode, replacing any gradient
     * drawable that an earlier fade pass left behind.
     */
    private void setBackgroundFadeIn(ImageView imgBackground) {
        imgBackground.setBackground(mDarkMode ? mContext.getDrawable(R.drawable.more_normal_item_background_light)
                : mContext.getDrawable(R.drawable.more_normal_item_background));
    }

    /**
     * Shifts the ramp by translate pixels along the view's local x so the gradient starts there;
     * scale 1 and rotation 0 leave the reset matrix a pure translation. The black filter is
     * dropped in dark mode so the ramp keeps the shader's own colour. Each drawable is a single
     * shared object, so it can sit on only one item's background at a time.
     */
    private synchronized void setBackgroundFadeOut(ImageView imgBackground, float translate, int direction) {
        mMatrix.reset();
        mMatrix.setScale(1, 1);
        mMatrix.postRotate(0);
        mMatrix.postTranslate(translate, 0);
        if (direction == FADING_EDGE_LEFT) {
            mLeftShader.setLocalMatrix(mMatrix);
            mLeftDrawable.getPaint().setColorFilter(mDarkMode ? null : mColorFilter);
            mLeftDrawable.getPaint().setShader(mLeftShader);
            imgBackground.setBackground(mLeftDrawable);
        } else {
            mRightShader.setLocalMatrix(mMatrix);
            mRightDrawable.getPaint().setColorFilter(mDarkMode ? null : mColorFilter);
            mRightDrawable.getPaint().setShader(mRightShader);
            imgBackground.setBackground(mRightDrawable);
        }
        imgBackground.invalidate();
    }

    private void setLeftSideTransparent() {
        MoreLinearListAdapter.ViewHolder viewHolder = (MoreLinearListAdapter.ViewHolder) mMoreLinearListView.findViewHolderForAdapterPosition(getFirstVisibleItemPosition());
        if (viewHolder == null) {
            return;
        }
        MoreLinearListItemBinding moreLinearListItemBinding = DataBindingUtil.bind(viewHolder.itemView);
        if (moreLinearListItemBinding == null) {
            return;
        }
        int[] itemViewLocation = mItemLocation;
        moreLinearListItemBinding.itemBackground.getLocationOnScreen(itemViewLocation);
        mMoreLinearListView.getLocationOnScreen(mListLocation);
        // Fades only when the item's left edge lies less than FADING_EDGE_LENGTH to the right of
        // the list's left edge, or to the left of it.
        if (mListLocation[0] + FADING_EDGE_LENGTH > itemViewLocation[0]) {
            // Example: list at x 100, item at x 80, length 40 gives 140 > 80 and startPoint 20, so
            // the background is transparent up to local x 20 (the list edge) and opaque from 60.
            // The title shift subtracts half the width difference to move into title coordinates
            // when the title is centred: background 200 and title 120 give 40, so 20 becomes -20.
            float startPoint = mListLocation[0] - itemViewLocation[0];
            // offset of the title inside the background
            float translateX = (moreLinearListItemBinding.itemBackground.getWidth() - moreLinearListItemBinding.itemTitle.getWidth()) / 2f;
            // set image fading edge.
            setBackgroundFadeOut(moreLinearListItemBinding.itemBackground, startPoint, FADING_EDGE_LEFT);
            // set text fading edge.
            setTextFadeOut(moreLinearListItemBinding.itemTitle, startPoint - translateX, FADING_EDGE_LEFT);
        }
    }

    private void setRightSideTransparent() {
        RecyclerView.ViewHolder viewHolder = mMoreLinearListView.findViewHolderForAdapterPosition(getLastVisibleItemPosition());
        if (viewHolder == null) {
            return;
        }

        MoreLinearListItemBinding moreLinearListItemBinding = DataBindingUtil.bind(viewHolder.itemView);
        if (moreLinearListItemBinding == null) {
            return;
        }

        int[] itemViewLocation = mItemLocation;
        moreLinearListItemBinding.itemBackground.getLocationOnScreen(itemViewLocation);
        mMoreLinearListView.getLocationOnScreen(mListLocation);

        float listRightPoint = mListLocation[0] + mMoreLinearListView.getWidth();
        // Fades when the item's right edge passes the point that lies FADING_EDGE_LENGTH inside
        // the list's right edge.
        if (listRightPoint - FADING_EDGE_LENGTH < moreLinearListItemBinding.itemBackground.getWidth() + itemViewLocation[0]) {
            // Title offset from the background within their shared parent, used to move the ramp
            // into title coordinates.
            float textCursorPosition = moreLinearListItemBinding.itemTitle.getLeft() - moreLinearListItemBinding.itemBackground.getLeft();

            // Reduces to listRight - itemLeft - length, the item-local x where the ramp must start
            // so that it ends on the list's right edge. Example: list right 1000, item at 900 with
            // width 200, length 40 gives 200 - 100 - 40 = 60, so the item is opaque up to 60 and
            // transparent from 100, the list edge.
            float imageRightPoint = moreLinearListItemBinding.itemBackground.getWidth()
                    - (itemViewLocation[0] + moreLinearListItemBinding.itemBackground.getWidth() - listRightPoint)
                    - FADING_EDGE_LENGTH;

            setBackgroundFadeOut(moreLinearListItemBinding.itemBackground, imageRightPoint, FADING_EDGE_RIGHT);
            setTextFadeOut(moreLinearListItemBinding.itemTitle, imageRightPoint - textCursorPosition, FADING_EDGE_RIGHT);
        }
    }

    /**
     * Clearing the shader lets the title draw with its normal text colour again.
     */
    private void setTextFadeIn(TextView txtTitle) {
        txtTitle.getPaint().setShader(null);
        txtTitle.invalidate();
    }

    /**
     * Uses the same shared shaders and matrix as the background fade and sets the shader directly
     * on the title's text paint; both fade methods are synchronized on this instance and both
     * rewrite mMatrix.
     */
    private synchronized void setTextFadeOut(TextView txtTitle, float px, int fadingEdgeDirection) {
        mMatrix.reset();
        mMatrix.setScale(1, 1);
        mMatrix.postRotate(0);
        mMatrix.postTranslate(px, 0);
        if (fadingEdgeDirection == FADING_EDGE_LEFT) {
            mLeftShader.setLocalMatrix(mMatrix);
            mLeftDrawable.getPaint().setColorFilter(mDarkMode ? null : mColorFilter);
            txtTitle.getPaint().setShader(mLeftShader);
        } else {
            mRightShader.setLocalMatrix(mMatrix);
            mRightDrawable.getPaint().setColorFilter(mDarkMode ? null : mColorFilter);
            txtTitle.getPaint().setShader(mRightShader);
        }
        txtTitle.invalidate();
    }

    /**
     * Returns early when there is no adapter or the list is INVISIBLE. Every item with a bound
     * holder is reset first, so an item that has scrolled away from an edge loses the fade it got
     * in an earlier pass; the edge fades are then applied on top.
     */
    public void invalidateItems(LayoutState layoutState) {
        if (getAdapter() == null) {
            return;
        }

        if (mMoreLinearListView.getVisibility() == View.INVISIBLE) {
            return;
        }

        for (int position = 0; position < getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder viewHolder = mMoreLinearListView.findViewHolderForAdapterPosition(position);
            if (viewHolder == null) {
                continue;
            }

            MoreLinearListItemBinding moreLinearListItemBinding = DataBindingUtil.bind(viewHolder.itemView);
            if (moreLinearListItemBinding == null) {
                continue;
            }

            setTextFadeIn(moreLinearListItemBinding.itemTitle);
            setBackgroundFadeIn(moreLinearListItemBinding.itemBackground);
        }

        if (isFadingEdgeAvailable(layoutState)) {
            // Right runs before left, so if one item is both the first and the last visible, the
            // left fade's drawable is the one that stays on its background.
            setRightSideTransparent();
            setLeftSideTransparent();
        }
    }

    /**
     * Only stored; the new mode shows on the next invalidateItems call.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }
}
