/*
 * Shows a settings screen where the user picks a super slow motion recording mode from a list of
 * radio rows, and writes the choice back into the CameraSettingsImpl that arrives in the launching
 * intent. onCreate checks the intent and registers two receivers that close the screen. It then
 * loads three parallel resource arrays (titles, summaries, values) and wires a RecyclerView with
 * ListAdapter, a ListDivider and a RoundedDecoration. A tap travels from a row holder to
 * mItemClickListener, which updates the adapter's selected index and the settings object, then
 * rebinds the rows. onDestroy unregisters both receivers.
 */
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
import androidx.annotation.NonNull;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class SuperSlowMotionActivity extends AppCompatActivity {
    private static final String TAG = "SuperSlowMotionActivity";
    /**
     * Taken from the "setting" parcelable in the intent bundle and null until onCreate gets past
     * its checks; the click listener writes the chosen mode straight into this object.
     */
    private CameraSettingsImpl mCameraSettings;
    private ListAdapter mListAdapter;
    /**
     * mEntries, mSummaryList and mEntryValues are read by the same index: row i shows mEntries[i]
     * and mSummaryList[i] and stores mEntryValues[i]. The adapter's count comes from mEntries
     * alone, so the other two arrays must be at least as long.
     */
    private String[] mEntries;
    private String[] mSummaryList;
    private int[] mEntryValues;
    /**
     * Built at field initialisation, but its draw callback reads mListAdapter and
     * mSeslListRoundedCorner, which only onCreate sets; it is added to the list after both exist.
     */
    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    private SeslRoundedCorner mSeslListRoundedCorner;
    /**
     * Only a secure camera adds ACTION_SCREEN_OFF to its filter. Otherwise the filter stays empty
     * and this receiver never fires, but it is still registered, so onDestroy can unregister it in
     * both cases.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes the screen when "camera.action.CAMERA_START" arrives through
     * CameraLocalBroadcastManager, so the settings page does not stay open once the camera starts.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case "camera.action.CAMERA_START":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final WindowManager.LayoutParams attrs;
        attrs = getWindow().getAttributes();
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Each early return here calls finish before any receiver is registered. onDestroy still
        // runs and depends on its catch for mBroadcastReceiver.
        if (isInMultiWindowMode()) {
            Toast.makeText(this, getResources().getString(R.string.not_support_shootingmode_in_multiwindow, getResources()
                    .getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The caller must put a bundle under "camera-parcel" that holds a CameraSettingsImpl under
        // "setting"; if either is missing the activity ends.
        Bundle b = getIntent().getBundleExtra("camera-parcel");
        if (b == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }
        mCameraSettings = b.getParcelable("setting");

        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        boolean isSecureCamera = mCameraSettings.isSecureCamera();
        // A secure camera listens for screen off at priority 999 and may show over the lock
        // screen, so turning the screen off closes the page; a non-secure camera is not shown when
        // locked.
        if (isSecureCamera) {
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.setPriority(999);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        // Registered on the activity context and paired with unregisterReceiver in onDestroy. The
        // local receiver uses the application context and is unregistered with that same context.
        super.registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("camera.action.CAMERA_START");
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, localBroadcastFilter);

        setContentView(R.layout.super_slow_motion);

        mEntries = getResources().getStringArray(R.array.super_slow_motion_list);
        mSummaryList = getResources().getStringArray(R.array.super_slow_motion_summary_list);
        mEntryValues = getResources().getIntArray(R.array.super_slow_motion_value);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.super_slow_motion_setting_title));
        toolbar.setTitle(R.string.super_slow_motion_setting_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stable ids come from getItemId. findIndexOfValue gives -1 when the stored mode is not in
        // mEntryValues, and then no row is checked. Example: values {1, 2} and mode 2 give index
        // 1, so the second row starts checked.
        mListAdapter = new ListAdapter(this, R.layout.super_slow_motion_list_item, mEntries);
        mListAdapter.setHasStableIds(true);
        mListAdapter.setSelectedIndex(findIndexOfValue(mCameraSettings.getSuperSlowMotionRecordingMode()));
        ListDivider dividerItemDecoration = null;
        // In right-to-left layouts the inset becomes a negative right margin instead of a positive
        // left one. ListDivider adds both margins to the edges, so an inset of 20 px gives left+20
        // in LTR and right−20 in RTL, shortening the divider on the side where text starts.
        if (Util.isLocaleRTL()) {
            dividerItemDecoration = new ListDivider(this, DividerItemDecoration.VERTICAL, 0,
                    -(int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding));
        } else {
            dividerItemDecoration = new ListDivider(this, DividerItemDecoration.VERTICAL,
                    (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding), 0);
        }

        // When roundedCornerColor does not resolve to a resource id, resourceId stays 0; the color
        // calls are skipped and only the corner set is applied.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, outValue, true);

        View listView = findViewById(R.id.ssm_listview);
        if (outValue.resourceId > 0) {
            listView.semSetRoundedCornerColor(15, getResources().getColor(outValue.resourceId));
        }
        listView.semSetRoundedCorners(15);

        // This corner object is painted over the RecyclerView by RoundedDecoration and is separate
        // from the container view's own corners set just above.
        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        if (outValue.resourceId > 0) {
            mSeslListRoundedCorner.setRoundedCornerColor(12, getResources().getColor(outValue.resourceId));
        }
        mSeslListRoundedCorner.setRoundedCorners(12);

        RecyclerView recyclerView = findViewById(R.id.dragList);
        recyclerView.setHasFixedSize(true);
        recyclerView.seslSetFillBottomEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(mRoundedDecoration);
        recyclerView.setAdapter(mListAdapter);

        SamsungAnalyticsLogUtil.setSAScreenId("515");
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Entering multi-window after launch closes the screen with the same toast that onCreate
        // shows.
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            Toast.makeText(this, getResources().getString(R.string.not_support_shootingmode_in_multiwindow, getResources()
                    .getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                result = true;
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example after an early finish in onCreate; the exception is logged and
        // not rethrown.
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.seslOnDispatchDraw(c, parent, state);
            // Corners are drawn only when the layout state's item count equals the adapter's
            // count; any frame where the two differ skips them.
            if (state.getItemCount() == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(c);
            }
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private int mResource;
        private String[] mList;
        /**
         * Defaults to 0 until setSelectedIndex is called; -1 matches no position, so no row is
         * checked.
         */
        private int selectedIndex;
        /**
         * Every bind appends its holder, so a recycled holder appears once per bind. setEnable
         * walks this list to toggle each row's enabled state.
         */
        private ArrayList<SuperSlowMotionItemHolder> viewList = new ArrayList<>();

        public ListAdapter(Context context, int resource, String[] list) {
            mContext = context;
            mResource = resource;
            mList = list;
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        @Override
        public long getItemId(int position) {
            // The id is the hash of the entry text, so two identical titles would get the same id.
            return mList[position].hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SuperSlowMotionItemHolder superSlowMotionItemHolder = (SuperSlowMotionItemHolder) holder;
            // Unchecking the other rows is needed because recycled holders keep their previous
            // checked state.
            if (selectedIndex == position) {
                superSlowMotionItemHolder.radioButton.setChecked(true);
            } else {
                superSlowMotionItemHolder.radioButton.setChecked(false);
            }
            // Reads the outer arrays rather than mList; here mList is mEntries, so the titles
            // match.
            superSlowMotionItemHolder.title.setText(mEntries[position]);
            superSlowMotionItemHolder.summary.setText(mSummaryList[position]);
            viewList.add(superSlowMotionItemHolder);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            return new SuperSlowMotionItemHolder(view);
        }

        public void setEnable(boolean enable) {
            for (SuperSlowMotionItemHolder holder : viewList) {
                holder.radioButton.setEnabled(enable);
                holder.title.setEnabled(enable);
                holder.summary.setEnabled(enable);
            }
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        private class SuperSlowMotionItemHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;
            TextView title;
            TextView summary;

            public SuperSlowMotionItemHolder(View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.radio);
                title = itemView.findViewById(R.id.title);
                summary = itemView.findViewById(R.id.summary);

                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
                // updated; onItemClick's range check rejects that value.
                itemView.setOnClickListener(v -> mItemClickListener.onItemClick(getAdapterPosition()));
            }
        }
    }

    private ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Log.v(TAG, "onItemClick() called with: position = [" + position + "]");
            // Positions outside [0, count) are ignored. With 2 rows, a position of -1 or 2 returns
            // without changing anything.
            if (mListAdapter.getItemCount() < 0 || position < 0 || position >= mListAdapter.getItemCount()) {
                return;
            }
            // Sets the index first, then the setting, and then calls notifyDataSetChanged. This
            // rebinds every visible row so the old radio unchecks and the new one checks.
            mListAdapter.setSelectedIndex(position);
            mCameraSettings.setSuperSlowMotionRecordingMode(mEntryValues[position]);
            mListAdapter.notifyDataSetChanged();

            // Sends analytics event "5322" labelled by the stored value; values other than 1 and 2
            // send nothing.
            switch (mEntryValues[position]) {
                case 1:
                    SamsungAnalyticsLogUtil.sendSALog("5322", "Single-take");
                    break;
                case 2:
                    SamsungAnalyticsLogUtil.sendSALog("5322", "Multi-take");
                    break;
            }
        }
    };

    /**
     * Linear search that returns the first index holding value, or -1 when the array is null or
     * has no match.
     */
    private int findIndexOfValue(int value) {
        if (mEntryValues != null) {
            for (int i = 0; i < mEntryValues.length; i++) {
                if (mEntryValues[i] == value) {
                    return i;
                }
            }
        }

        return -1;
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the parent's drawing with its own loop over android:listDivider and shifts the
     * edges by the two margins. Spacing still comes from DividerItemDecoration's getItemOffsets,
     * which reserves the divider height under every item.
     */
    private static class ListDivider extends DividerItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = new Rect();
        private int mLeftMargin;
        private int mRightMargin;

        private ListDivider(Context context, int orientation, int leftPadding, int rightPadding) {
            super(context, orientation);
            final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();
            mLeftMargin = leftPadding;
            mRightMargin = rightPadding;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            // Stops before the last attached child, so the bottom row gets no divider; with zero
            // or one child nothing is drawn.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The bottom edge comes from the decorated bounds plus translationY, so the line
                // follows rows while they animate. The top edge sits one drawable height above it,
                // inside the reserved offset space.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(mLeftMargin + left, top, mRightMargin + right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
