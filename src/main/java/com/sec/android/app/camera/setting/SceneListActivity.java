package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import java.util.ArrayList;
import java.util.List;
import feature.FeatureChecker;
import app.feature2.CameraFeature;

/**
 * The scene settings screens (scene optimizer, document scan): a main switch over a list of
 * switch rows, one per SceneItem, each enabled only while the main key is 1 and its own key is
 * not dimmed. The rows, their adapter, divider and rounded corners, the dim record and the
 * search-highlight flash stand here for both screens.
 */
public abstract class SceneListActivity extends AppCompatActivity {
    final String mTag;
    /** The screen's main switch key; rows are usable only while it is 1. */
    final CameraSettings.Key mMainKey;
    CameraSettings mCameraSettings;
    ListAdapter mListAdapter;
    SeslRoundedCorner mSeslListRoundedCorner;
    final RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    final ArrayList<SceneItem> mList = new ArrayList<SceneItem>();

    /**
     * Holds one slot per Key ordinal. The dim listener writes it and getDim() reads it while rows
     * are bound.
     */
    final boolean[] mDimArray = new boolean[CameraSettings.Key.values().length];

    /**
     * This only records the state; rows show it the next time they are bound.
     */
    final CameraSettings.DimChangedListener mDimChangedListener = (key, isDim) -> {
        Log.v(SceneListActivity.this.mTag, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        mDimArray[key.ordinal()] = isDim;
    };

    SceneListActivity(String tag, CameraSettings.Key mainKey) {
        mTag = tag;
        mMainKey = mainKey;
    }

    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        final ArrayList<ItemViewHolder> mViewList = new ArrayList<ItemViewHolder>();
        private int mResource;

        ListAdapter(Context context, int resource) {
            mContext = context;
            mResource = resource;
        }

        /**
         * This touches only the holders collected in onBindViewHolder; the notifyDataSetChanged()
         * that follows also resets the description text.
         */
        void setEnable(boolean enabled) {
            for (ItemViewHolder itemViewHolder: mViewList) {
                itemViewHolder.itemView.setEnabled(enabled);
                itemViewHolder.title.setEnabled(enabled);
                itemViewHolder.summary.setEnabled(enabled);
                itemViewHolder.switchWidget.setEnabled(enabled);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The tag holds the row's key; the checked listener below reads the key back from it.
            itemViewHolder.itemView.setTag(mList.get(position).getKey());
            itemViewHolder.title.setText(mList.get(position).getTitle());
            itemViewHolder.summary.setText(mList.get(position).getSummary());
            itemViewHolder.switchWidget.setContentDescription(mList.get(position).getTitle());
            itemViewHolder.switchWidget.setOnCheckedChangeListener(null);
            itemViewHolder.switchWidget.setChecked(
                    Util.toBoolean(mCameraSettings.get(mList.get(position).getKey())));
            // A row tap flips the switch; the checked listener then saves and logs the change.
            itemViewHolder.itemView.setOnClickListener(v -> {
                boolean isChecked = !itemViewHolder.switchWidget.isChecked();
                itemViewHolder.switchWidget.setChecked(isChecked);
            });
            itemViewHolder.summary.setVisibility(View.VISIBLE);
            // Set after setChecked above, so applying the stored value during this bind does not
            // save or log through this listener.
            itemViewHolder.switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Log.d(mTag, "OnCheckedChange : [" + itemViewHolder.itemView.getTag().toString()
                        + "], isChecked = [" + isChecked + "]");
                SaLogUtil.sendSaLog(mList.get(position).getEventId(), isChecked);
                mCameraSettings.set((CameraSettings.Key) (itemViewHolder.itemView.getTag())
                        , Util.toInt(isChecked));
            });

            // A row is usable only when the main switch is on (value 1) and its key is not dimmed.
            // A disabled row swaps its summary for text naming the settings that dim it.
            boolean isEnable = mCameraSettings.get(mMainKey) == 1
                    && !getDim(mList.get(position).getKey().ordinal());
            itemViewHolder.itemView.setEnabled(isEnable);
            itemViewHolder.title.setEnabled(isEnable);
            itemViewHolder.summary.setEnabled(isEnable);
            itemViewHolder.description.setEnabled(isEnable);
            itemViewHolder.switchWidget.setEnabled(isEnable);
            if (isEnable) {
                itemViewHolder.summary.setVisibility(View.VISIBLE);
                itemViewHolder.description.setVisibility(View.GONE);
                itemViewHolder.description.setText("");
            } else {
                itemViewHolder.summary.setVisibility(View.GONE);
                List<CameraSettings.Key> dimmerKeyList = mCameraSettings.getDimmers(
                        (CameraSettings.Key) mList.get(position).getKey());
                if (dimmerKeyList != null) {
                    CharSequence disableWarningText = ExclusiveSettingString.getString(mContext, dimmerKeyList);
                    itemViewHolder.description.setText(disableWarningText);
                    itemViewHolder.description.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.description.setVisibility(View.GONE);
                    itemViewHolder.description.setText("");
                }
            }
            // Holders collected here are the ones setEnable() updates.
            if (!mViewList.contains(itemViewHolder)) {
                mViewList.add(itemViewHolder);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            // Built from the key name, so a row keeps the same id across binds as stable ids
            // require.
            return mList.get(position).getKey().toString().hashCode();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView summary;
            TextView description;
            SwitchCompat switchWidget;

            ItemViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(android.R.id.title);
                summary = (TextView) view.findViewById(android.R.id.summary);
                description = (TextView) view.findViewById(R.id.description);
                switchWidget = (SwitchCompat) view.findViewById(R.id.switch_widget);
            }
        }
    }

    static class ListDivider extends DividerItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = RectFactory.create();
        private int mLeftMargin;
        private int mRightMargin;

        ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);
            TypedArray a = context.obtainStyledAttributes(new int[]{
                    android.R.attr.listDivider
            });
            mDivider = a.getDrawable(0);
            a.recycle();
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            // With no themed list divider, nothing is drawn.
            if (mDivider == null) {
                return;
            }

            int left = recyclerView.getPaddingLeft();
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

            int childCount = recyclerView.getChildCount();
            // Stops before the last child, so no divider is drawn under the final row; zero or one
            // child draws none.
            for (int i = 0; i < childCount - 1; i++) {
                View child = recyclerView.getChildAt(i);
                recyclerView.getDecoratedBoundsWithMargins(child, mBounds);
                // Adds translationY so dividers move with rows while they animate.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(canvas);
            }
        }
    }

    class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            super.seslOnDispatchDraw(canvas, recyclerView, state);
            // Corners are drawn only when the layout's item count matches the adapter's, which
            // skips frames where they differ.
            if (state.getItemCount() == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(canvas);
            }
        }
    }

    class SceneItem {
        CameraSettings.Key mKey;
        String mTitle;
        String mSummary;
        SaLogEventId mEventId;

        SceneItem(CameraSettings.Key key, String title, String summary, SaLogEventId eventId) {
            mKey = key;
            mTitle = title;
            mSummary = summary;
            mEventId = eventId;
        }

        SaLogEventId getEventId() {
            return mEventId;
        }

        CameraSettings.Key getKey() {
            return mKey;
        }

        String getSummary() {
            return mSummary;
        }

        String getTitle() {
            return mTitle;
        }
    }

    /**
     * An index outside the array counts as not dimmed.
     */
    boolean getDim(int index) {
        if (index > -1 && index < mDimArray.length) {
            return mDimArray[index];
        } else {
            return false;
        }
    }

    /**
     * Returns silently when there is no list, no key, or no row with that key.
     */
    void applyHighlight(String highlightKey) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragList);
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }

        if (TextUtils.isEmpty(highlightKey)) {
            return;
        }

        int position = getSceneItemPosition(highlightKey);
        if (position == -1) {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final int itemPosition = position;
        // The 1500 ms wait gives the list time to lay out. If the row still has no holder by then,
        // nothing is flashed.
        int splashDelay = 1500;

        handler.postDelayed(() -> highlightItem(recyclerView, itemPosition), splashDelay);
    }

    /**
     * Flashes the row at the position as if pressed. If the row has no holder (not laid out),
     * nothing is flashed.
     */
    static void highlightItem(RecyclerView recyclerView, int itemPosition) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(itemPosition);
        if (viewHolder == null) {
            return;
        }

        View highlightView = viewHolder.itemView;
        // The hotspot is placed at the centre so the press feedback starts from the middle of
        // the row.
        if (highlightView.getBackground() != null) {
            int x = highlightView.getWidth() / 2;
            int y = highlightView.getHeight() / 2;
            highlightView.getBackground().setHotspot(x, y);
        }

        // Highlight animation
        highlightView.setPressed(true);
        highlightView.setPressed(false);
    }

    /**
     * Compares key names ignoring case and returns the first match, or -1 when none matches.
     */
    int getSceneItemPosition(String highlightKey) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mKey.name().equalsIgnoreCase(highlightKey)) {
                return i;
            }
        }
        return -1;
    }
}
