/*
 * Turns the shooting-mode items held by an ItemsLoader into cells of a ShootingModeGridView, each
 * with a title, a visibility checkbox, a downloaded marker and a background image. Counts and
 * items are read straight from the loader by position, so the loader's order is the grid's order.
 * Clicks on a cell, on its checkbox, through onItemClick or through an enter-style key all end in
 * a checkbox click that writes the item's visible flag and asks the grid to update enabled state.
 * Refresh requests go through a Handler that waits while the grid is busy and then reloads the
 * loader, and the loader-owner callback viewsRefreshed redraws. Images are kept in an LruCache
 * bounded by bytes and keyed by resource location.
 */
package com.sec.android.app.shootingmodemanager.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.shootingmodemanager.ItemsLoader;
import com.sec.android.app.shootingmodemanager.ShootingModeItem;

public class ItemsAdapter extends BaseAdapter implements ItemsLoader.ItemsLoaderOwner, AdapterView.OnItemClickListener,
        View.OnKeyListener {

    private static final String TAG = "EffectAdapter";

    private static final int ACTION_REFRESH_REQUESTED = 2;
    private static final int ACTION_DATABASE_REORDER = 5;

    private static final float SCALE_ANIMATION_PIVOT_Y = 0.5f;
    private static final float SCALE_ANIMATION_PIVOT_X = 0.5f;
    private static final int SCALE_ANIMATION_DURATION = 50;
    private static final float SCALE_DOWN_ANIMATION_OFFSET = 0.95f;

    /**
     * Delay in milliseconds before retrying a refresh that arrived while the grid was busy.
     */
    private static final int PACKAGE_UPDATE_OFFSET = 1000;

    /**
     * Budget in megabytes; with sizeOf below, 18 * 1024 * 1024 = 18874368 bytes of bitmap data are
     * held before least-recently-used entries are evicted.
     */
    private static final int IMAGES_CACHE_SIZE_MB = 18;

    private final ScaleAnimation mEffectScaleDownAnimation;
    private final ScaleAnimation mEffectScaleUpAnimation;
    private final EffectLongClickListener mEffectLongClickListener;
    private final CheckBoxHideListener mCheckBoxHideListener;
    private final EffectTouchListener mEffectTouchListener;

    private final ShootingModeGridView mParentShootingModeGridView;
    private final ItemsLoader mExternalLoader;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mEffectWidth;
    private final int mEffectHeight;

    private final LruCache<String, BitmapDrawable> mFilterImagesCache
        = new LruCache<String, BitmapDrawable>(IMAGES_CACHE_SIZE_MB * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Weighing entries by bitmap byte count makes the limit above a byte budget rather
                // than an entry count.
                return value.getBitmap().getByteCount();
            }
        };


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * the adapter must be built on a thread that has one.
     */
    private final Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_REFRESH_REQUESTED:
                    // Retry later while the grid is busy (e.g. dragging)
                    if (!mParentShootingModeGridView.isBusy()) {
                        populateViews();
                    } else {
                        // Re-posts the same request, so refreshes keep retrying once per second
                        // until the grid stops being busy.
                        mMainHandler.sendEmptyMessageDelayed(ACTION_REFRESH_REQUESTED,
                                PACKAGE_UPDATE_OFFSET);
                    }
                    break;
            }
        }
    };


    private class EffectLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press so no click follows the drag start.
            mParentShootingModeGridView.startDrag(view);
            return true;
        }
    }

    /**
     * Shared by every cell and every checkbox, so both kinds of view arrive here and are told
     * apart by type.
     */
    private class CheckBoxHideListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(view instanceof FrameLayout) {
                View actualCheckbox = view.findViewById(R.id.checkbox_id);
                // performClick re-enters this listener through the CheckBox branch, which is where
                // the item is actually updated.
                actualCheckbox.performClick();
            } else if(view instanceof CheckBox) {
                // The checkbox's parent is the cell carrying the ViewHolder tag, whose mPosition
                // picks the item to update.
                ViewHolder viewHolderClick=((ViewHolder)(((View)(view.getParent())).getTag()));
                ShootingModeItem effectInfo = getItemInfo(viewHolderClick.mPosition);
                effectInfo.setVisible(((CheckBox) view).isChecked());
            }
            // Runs after either branch, so a click on the cell reaches here twice: once for the
            // forwarded checkbox click and once for the cell itself.
            mParentShootingModeGridView.setEnableItemsInParentView();
        }
    }

    private static class ViewHolder {
        public TextView mText;
        public CheckBox mBox;
        public ImageView mDownloaded;
        /**
         * Rewritten on every getView so a recycled cell maps to the item it currently shows.
         */
        public int mPosition;
    };

    public ItemsAdapter(Context parentActivity,
            ShootingModeGridView parentShootingModeGridView, ItemsLoader loader) {
        super();
        // The application context is kept rather than the activity, and is used for inflation,
        // resources and the package manager.
        mContext = parentActivity.getApplicationContext();
        mParentShootingModeGridView = parentShootingModeGridView;
        mInflater = LayoutInflater.from(mContext);
        mExternalLoader = loader;
        mEffectLongClickListener = new EffectLongClickListener();
        mCheckBoxHideListener = new CheckBoxHideListener();
        mEffectTouchListener= new EffectTouchListener();
        // Shrinks a cell from full size to 95% about its centre; the up animation is the exact
        // reverse.
        mEffectScaleDownAnimation = new ScaleAnimation(1, SCALE_DOWN_ANIMATION_OFFSET, 1, SCALE_DOWN_ANIMATION_OFFSET, Animation.RELATIVE_TO_SELF, SCALE_ANIMATION_PIVOT_X, Animation.RELATIVE_TO_SELF, SCALE_ANIMATION_PIVOT_Y);
        mEffectScaleUpAnimation = new ScaleAnimation(SCALE_DOWN_ANIMATION_OFFSET, 1, SCALE_DOWN_ANIMATION_OFFSET, 1, Animation.RELATIVE_TO_SELF, SCALE_ANIMATION_PIVOT_X, Animation.RELATIVE_TO_SELF, SCALE_ANIMATION_PIVOT_Y);
        mEffectScaleDownAnimation.setDuration(SCALE_ANIMATION_DURATION);
        mEffectScaleUpAnimation.setDuration(SCALE_ANIMATION_DURATION);
        // fillAfter keeps the pressed scale after the 50 ms animation until the up animation runs
        // or the animation is cleared.
        mEffectScaleDownAnimation.setFillAfter(true);
        mEffectScaleUpAnimation.setFillAfter(true);
        mEffectWidth=(int)mContext.getResources().getDimension(R.dimen.mode_width);
        mEffectHeight=(int)mContext.getResources().getDimension(R.dimen.mode_height);
        // First load passes false; later refreshes through populateViews pass true.
        mExternalLoader.loadExternalItems(parentActivity.getApplicationContext(), false);
    }

    private void populateViews() {
        mExternalLoader.loadExternalItems(mContext, true);
    }

    public ShootingModeItem getItemInfo(int pos) {
        return mExternalLoader.getExternalItemAt(pos);
    }

    public void onDestroy() {
        mExternalLoader.clear();
    }

    void reorderDB(int dropOnPosition, int dragPosition) {
        Log.d(TAG, " reorderDB dropOnPosition: " + dropOnPosition
                + "  dragPosition: " + dragPosition);
        // Carries dropOnPosition in arg1 and dragPosition in arg2.
        mMainHandler.sendMessage(Message.obtain(mMainHandler,
                ACTION_DATABASE_REORDER, dropOnPosition, dragPosition));
    }

    @Override
    public int getCount() {
        return mExternalLoader.getExternalItemCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items move.
        return position;
    }

    public void insert(int dropOnPosition, int dragPosition) {
        mExternalLoader.insert(dropOnPosition, dragPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Listeners and the ViewHolder are attached only when a cell is inflated; recycled cells
        // reuse them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shooting_mode, parent, false);
            convertView.setOnLongClickListener(mEffectLongClickListener);
            viewHolder = new ViewHolder();
            viewHolder.mText = (TextView) convertView.findViewById(R.id.textview_id);
            viewHolder.mBox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
            viewHolder.mDownloaded = (ImageView) convertView.findViewById(R.id.download_id);
            convertView.setTag(viewHolder);
            viewHolder.mBox.setOnClickListener(mCheckBoxHideListener);
            convertView.setOnClickListener(mCheckBoxHideListener);
            convertView.setOnTouchListener(mEffectTouchListener);
        } else {
            // A recycled cell may still hold a fillAfter scale from an earlier press; clearing
            // restores full size.
            convertView.clearAnimation();
            viewHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setSoundEffectsEnabled(false);
        ShootingModeItem infoItem = getItemInfo(position);
        // Titles too wide for the cell are left-aligned with a fading edge so their start stays
        // readable; others are centred.
        if (isMarquee(infoItem.mTitle, mEffectWidth, viewHolder.mText)) {
            viewHolder.mText.setHorizontalFadingEdgeEnabled(true);
            viewHolder.mText.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        } else {
            viewHolder.mText.setHorizontalFadingEdgeEnabled(false);
            viewHolder.mText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        viewHolder.mText.setText(infoItem.mTitle);
        viewHolder.mPosition = position;
        viewHolder.mBox.setChecked(infoItem.isVisible());
        if(infoItem.mDownloaded) {
            viewHolder.mDownloaded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDownloaded.setVisibility(View.INVISIBLE);
        }

        convertView.setSoundEffectsEnabled(false);

        Drawable myDrawable = getImage(infoItem);
        if (myDrawable != null) {

            // Bounds are set to the mode's dimension size before the drawable becomes the title's
            // background.
            myDrawable.setBounds(0, 0, mEffectWidth, mEffectHeight);
            viewHolder.mText.setBackground(myDrawable);

        }
        return convertView;
    }

    /**
     * get the image for the given shooting mode item
     * @param item the shooting mode item that holds the image information
     * @return the image
     */
    private Drawable getImage(ShootingModeItem item) {
        // Path and id are concatenated, so path "P" with id 42 gives key "P42", and a file path
        // with id 0 gives the path followed by "0".
        String key = item.mResourcePathName+item.mResourceId;
        BitmapDrawable bmDrawable = mFilterImagesCache.get(key);

        if (bmDrawable == null) {
            // An id of 0 means the path names an image file that is decoded directly.
            if (item.mResourceId == 0) {
                bmDrawable = new BitmapDrawable(mContext.getResources(),
                        item.mResourcePathName);
            } else {
                try {
                    // Otherwise the path is a package name whose resources supply the drawable;
                    // the cast expects a bitmap drawable.
                    bmDrawable = (BitmapDrawable) mContext.getPackageManager()
                            .getResourcesForApplication(item.mResourcePathName)
                            .getDrawable(item.mResourceId);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "Not able to obtain resources", e);
                }
            }
            if (bmDrawable == null || bmDrawable.getBitmap() == null) {
                // A missing package or an undecodable file falls back to the default mode image.
                bmDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.shooting_mode_image);
            }

            // Only drawables with a bitmap are cached, since sizeOf reads the bitmap's byte count.
            if (bmDrawable.getBitmap() != null) {
                mFilterImagesCache.put(key, bmDrawable);
            }
        }

        return bmDrawable;
    }

    /**
     * get a request to refresh the mode view
     */
    public void refreshView() {
        // handleMessage is called directly, so the first attempt runs at once on the caller's
        // thread; only a busy-grid retry goes through the message queue.
        mMainHandler.handleMessage(Message.obtain(mMainHandler, ACTION_REFRESH_REQUESTED));
    }

    @Override
    public void viewsRefreshed() {
        // Called as the ItemsLoaderOwner once the loader has new items, making the grid re-query
        // count and views.
        notifyDataSetChanged();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on key release only, so a held key toggles once.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (v instanceof ShootingModeGridView) {
               ShootingModeGridView gridView = ((ShootingModeGridView) v);
                // The key is consumed even when no cell is selected.
                if (gridView.getSelectedView() != null) {
                    gridView.getSelectedView()
                            .findViewById(R.id.checkbox_id).performClick();
                }
            } else {
                Log.d(TAG, "view is not ShootingModeGridView type");
                return false;
            }
            return true;
        }
        return false;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
           long id) {
       // Same forwarding as a cell click: toggling the checkbox lets its listener update the item.
       if(view instanceof FrameLayout) {
           View actualCheckbox = view.findViewById(R.id.checkbox_id);
           actualCheckbox.performClick();
       }
   }

   public int getAlignedPosition(int position) {
       return mExternalLoader.getAlignedPosition(position);
   }

   /**
    * With maxWidth 200, paddings 10 and 10 and text width 190, 200 - 20 - 190 = -10, which is at
    * most 0, so the text counts as overflowing.
    */
   private boolean isMarquee(String text, int maxWidth, TextView textView) {
       if (maxWidth > 0) {
           final float paintWidth = textView.getPaint().measureText(text);
           final int paddingLeft = textView.getPaddingLeft();
           final int paddingRight = textView.getPaddingRight();
           final float textExceedX = maxWidth - paddingLeft - paddingRight - paintWidth;
           return textExceedX <= 0;
       }
       // Without a positive width the text is treated as overflowing.
       return true;
   }


    /**
     * One instance serves every cell and checkbox, so isDown is a single flag shared by all of
     * them.
     */
    private class EffectTouchListener implements View.OnTouchListener {
        private boolean isDown=false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action= event.getAction();

            // Touches on a checkbox animate its parent cell, not the checkbox.
            if (v instanceof CheckBox) {
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if(!isDown) {
                        ((View)(v.getParent())).startAnimation(mEffectScaleDownAnimation);
                        isDown=true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(isDown) {
                        ((View)(v.getParent())).startAnimation(mEffectScaleUpAnimation);
                        isDown=false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel resets the flag and drops the animation without playing the scale-up.
                    isDown=false;
                    ((View)(v.getParent())).setAnimation(null);
                    break;
                }
            } else {
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                if(!isDown){
                    Log.e(TAG, " ((ViewHolder)(((View)v).getTag())).mPosition = "+((ViewHolder)(((View)v).getTag())).mPosition);
                    v.startAnimation(mEffectScaleDownAnimation);
                    isDown=true;
                }
                    break;

                case MotionEvent.ACTION_UP:
                    if(isDown){
                        v.startAnimation(mEffectScaleUpAnimation);
                        isDown=false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isDown=false;
                    v.setAnimation(null);
                    break;
                }
            }
            // Returning false lets click and long-click handling still run after the animation
            // starts.
            return false;
        }
    }
}
