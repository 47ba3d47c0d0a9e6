/*
 * Settings screen that turns HEVC video recording on or off and, while it is on, lets the user
 * pick one high-efficiency-video priority value from a radio list. onCreate takes the
 * CameraSettings from the launching intent's bundle, then builds the list (initScreen) and then
 * the main switch (initMainSwitchLayout). Switch changes write the HEVC key and enable or disable
 * the rows through ListAdapter.updateItemEnabled. Row clicks write HIGH_EFFICIENCY_VIDEO_PRIORITY.
 * A dim listener, live between onResume and onPause, can force the rows disabled. The screen
 * closes itself on multi-window, on a camera-start local broadcast, and on screen-off for the
 * secure camera.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

@Deprecated
public class HighEfficiencyVideoActivity extends BaseSystemUiActivity {

    /**
     * Used as a method reference in onDestroy; detaching the adapter drops the RecyclerView's link
     * to the adapter and the holders it keeps.
     */
    static void clearRecyclerAdapter(final RecyclerView recyclerView) {
        recyclerView.setAdapter(null);
    }

    private static final String TAG = "HighEfficiencyVideoActivity";

    public interface ItemClickListener {
        void onItemClick(final int position);
    }

    /**
     * Assigned only in onCreate from the intent parcel; every later read and write of a setting
     * goes through it.
     */
    private CameraSettings mCameraSettings;
    private CameraSettingIdlingManager mCameraSettingIdlingManager;
    private RecyclerView mRecyclerView;
    private SeslRoundedCorner mSeslListRoundedCorner;
    private SeslSwitchBar mMainSwitch;
    private ListAdapter mListAdapter;

    private String[] mEntries;
    private String[] mEntryValues;

    private boolean mIsDarkMode = false;
    /**
     * While true, the rows stay disabled whatever the main switch says; it is updated only by
     * dispatchDimChanged.
     */
    private boolean mIsHighEfficiencyDim = false;

    private final CameraSettings.DimChangedListener mDimChangedListener =
        (key, isDim) -> dispatchDimChanged(key, isDim);

    void dispatchDimChanged(final CameraSettings.Key key, final boolean isDim) {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);

        // Stored before the refresh because updateItemEnabled reads this field rather than the
        // argument; the null check covers a callback that arrives before initScreen has built the
        // adapter.
        mIsHighEfficiencyDim = isDim;
        if (mListAdapter != null) {
            mListAdapter.updateItemEnabled();
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Registered only for the secure camera in onCreate; onDestroy unregisters it unconditionally
     * and catches the error for the other case.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Registered through CameraLocalBroadcastManager for every launch, so a camera start always
     * closes this screen.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(
                final Context context,
                final Intent intent) {

            final String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if ("camera.action.CAMERA_START".equals(action)) {
                finish();
            }
        }
    };

    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;
        private final int mResource;
        private final String[] mList;
        /**
         * Collects every holder that has been bound, so updateItemEnabled can reach the rows on
         * screen; the contains check keeps a recycled holder from being added twice.
         */
        private final ArrayList<ItemHolder> mViewList = new ArrayList<>();
        /**
         * Index into the entry arrays; when the stored value is not found, findIndexOfValue gives
         * -1 and no row is checked.
         */
        private int mSelectedIndex;


        public ListAdapter(final Context context, final int resource, final String[] list) {
            mContext = context;
            mResource = resource;
            mList = list;
        }

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RadioButton radioButton;
            TextView title;
            public ItemHolder(final View view) {
                super(view);

                radioButton = view.findViewById(R.id.radio);
                title = view.findViewById(android.R.id.title);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {
                // The position is read at click time and handed to the activity's
                // mItemClickListener, which validates it.
                mItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        @Override
        public long getItemId(final int position) {
            // Ids come from the label's hash, which initScreen relies on by calling
            // setHasStableIds(true).
            return mList[position].hashCode();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Both branches set the checked state because holders are recycled and would otherwise
            // keep a stale check mark.
            if (mSelectedIndex == position) {
                itemHolder.radioButton.setChecked(true);
            } else {
                itemHolder.radioButton.setChecked(false);
            }
            // Reads the activity's mEntries, which is the same array initScreen passes in as
            // mList.
            itemHolder.title.setText(mEntries[position]);
            if (!mViewList.contains(itemHolder)) {
                mViewList.add(itemHolder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            return new ItemHolder(view);
        }

        public void setSelectedIndex(final int selectedIndex) {
            mSelectedIndex = selectedIndex;
        }

        /**
         * Rows are enabled only when the setting is not dimmed and the switch is on; for example,
         * dim true with the switch on gives disabled rows. Only holders in mViewList are touched,
         * and each caller follows with notifyDataSetChanged.
         */
        public void updateItemEnabled() {
            boolean checked;
            if (mIsHighEfficiencyDim) {
                checked = false;
            } else {
                checked = mMainSwitch.isChecked();
            }
            for (ItemHolder item : mViewList) {
                item.itemView.setEnabled(checked);
                item.radioButton.setEnabled(checked);
                item.title.setEnabled(checked);
            }
        }
    }

    /**
     * Draws a divider under each visible row except the last, pulled in from the list edges by the
     * given margins.
     */
    public static class ListDivider extends DividerItemDecoration {
        private final Drawable mDivider;
        private final int mLeftMargin;
        private final int mRightMargin;
        /**
         * One Rect is reused for every child so onDraw allocates nothing per frame.
         */
        private final Rect mBounds = RectFactory.create();

        public ListDivider(
                final HighEfficiencyVideoActivity context,
                final int leftMargin,
                final int rightMargin) {

            this(context, LinearLayoutManager.VERTICAL, leftMargin, rightMargin);
        }

        @Override
        public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
            if (mDivider == null) {
                return;
            }

            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();

            // Stopping at childCount - 1 leaves no line under the last visible row.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY makes the divider follow a row while it animates.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                // Both margins are added. In LTR a positive left margin pushes the start inward;
                // in RTL initScreen passes a negative right margin, so a margin of -16 moves the
                // right end 16 px inward.
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }

        private ListDivider(
                final Context context,
                final int orientation,
                final int leftMargin,
                final int rightMargin) {

            super(context, orientation);
            // try-with-resources closes, and so recycles, the TypedArray as soon as the drawable
            // is read.
            try (final TypedArray typedArray = context.obtainStyledAttributes(
                    new int[]{android.R.attr.listDivider})) {

                // The theme's listDivider may be absent; a null drawable makes onDraw return
                // without drawing.
                mDivider = typedArray.getDrawable(0);
            }

            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }
    }

    /**
     * Draw rounded corner at listview
     */
    public class RoundedDecoration extends RecyclerView.ItemDecoration {
        private RoundedDecoration() {
        }

        @Override
        public void seslOnDispatchDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
            super.seslOnDispatchDraw(c, parent, state);
            // Corners are drawn only when the layout state's item count equals the adapter's
            // count.
            if (state.getItemCount() == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(c);
            }
        }
    }

    private final ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            Log.i(TAG, "onItemClick called with: position = [" + position + "]");

            // Rejects an empty list and negative positions, such as the -1 NO_POSITION that
            // getBindingAdapterPosition returns for an unbound holder.
            if (mListAdapter.getItemCount() == 0 || position < 0 || position > mListAdapter.getItemCount()) {
                return;
            }

            mListAdapter.setSelectedIndex(position);
            mListAdapter.notifyDataSetChanged();
            // position indexes both mEntries and mEntryValues, so the two resource arrays must
            // match in length and order. Each value must parse as an int, or Integer.valueOf
            // throws.
            mCameraSettings.set(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, Integer.valueOf(mEntryValues[position]));

            SaLogUtil.sendSaLog(SaLogEventId.SETTING_COMMON_HIGH_EFFICIENCY_VIDEO_PRIORITY_SELECT, mEntryValues[position]);
        }
    };

    /**
     * The stored int is matched as its decimal string, so 2 finds "2"; a value missing from the
     * array gives -1.
     */
    private int findIndexOfValue(final int value) {
        return Arrays.asList(mEntryValues).indexOf(Integer.toString(value));
    }

    private void initMainSwitchLayout() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, value, true);

        View mainSwitch = findViewById(R.id.main_switch_layout);
        // A tap anywhere on the switch row flips the switch through the same path as the switch
        // itself.
        mainSwitch.setOnClickListener(v -> handleMainSwitchLayoutClick(v));

        mMainSwitch = mainSwitch.findViewById(R.id.master_switch_widget);
        // Seeded from the stored HEVC value before the listener is added, so this first setChecked
        // does not trigger a write or a log event.
        mMainSwitch.setChecked(Util.toBoolean(mCameraSettings.get(CameraSettings.Key.HEVC)));
        mMainSwitch.addOnSwitchChangeListener((switchView, isChecked) ->
            handleMainSwitchChange(switchView, isChecked));
    }

    private void initScreen() {
        // The two arrays are index-aligned: labels for display, values for storage.
        mEntries = getResources().getStringArray(R.array.high_efficiency_video_list);
        mEntryValues = getResources().getStringArray(R.array.high_efficiency_video_value);

        final CollapsingToolbarLayout collapsingToolbar = findViewById(
                R.id.collapsing_toolbar);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbar.setTitle(getString(R.string.Title_high_efficiency_video));
        toolbar.setTitle(R.string.Title_high_efficiency_video);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.disableToolbarTitleTouch(toolbar);

        final TextView description = findViewById(android.R.id.summary);
        description.setText(getString(R.string.high_efficiency_video_description)
                + "\n\n"
                + getString(R.string.high_efficiency_video_description_choose));

        mListAdapter = new ListAdapter(this, R.layout.radio_list_item, mEntries);
        mListAdapter.setHasStableIds(true);

        // The stored priority picks the checked row before the adapter is attached.
        mListAdapter.setSelectedIndex(findIndexOfValue(mCameraSettings.get(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY)));
        mListAdapter.notifyDataSetChanged();

        final DividerItemDecoration dividerItemDecoration;
        // In RTL the inset belongs on the right, so it is passed as a negative right margin and
        // the left margin is 0.
        if (Util.isLocaleRTL()) {
            dividerItemDecoration = new ListDivider(this, 0,
                    -(int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding));
        } else {
            dividerItemDecoration = new ListDivider(this,
                    (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding), 0);
        }
        dividerItemDecoration.seslSetAllowItemOffsets(false);

        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, value, true);

        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        // The color is applied only when the theme attribute resolved to a resource; otherwise
        // SeslRoundedCorner keeps its default.
        if (value.resourceId > 0) {
            mSeslListRoundedCorner.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_ALL,
                getResources().getColor(value.resourceId, null));
        }
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);

        mRecyclerView = findViewById(R.id.dragList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.seslSetFillBottomEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.addItemDecoration(new RoundedDecoration());
        mRecyclerView.setAdapter(mListAdapter);

        // Enabling is deferred to the first layout. At this point mViewList is still empty and
        // mMainSwitch is not set until initMainSwitchLayout runs. The listener removes itself so
        // it runs once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mListAdapter.updateItemEnabled();
                    }
                });

        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY);
    }

    private void handleMainSwitchLayoutClick(View view) {
        setMainSwitchButtonChecked(!mMainSwitch.isChecked());
    }

    /**
     * Besides applying the state, this logs the switch change; a tap on the row goes through
     * setMainSwitchButtonChecked directly.
     */
    private void handleMainSwitchChange(SwitchCompat switchView, boolean isChecked) {
        setMainSwitchButtonChecked(isChecked);
        SaLogUtil.sendSaLog(SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SCREEN_SWITCH, isChecked);
    }

    /**
     * Called from onCreate and onResume; getInstance may return null, in which case no timer runs.
     */
    private void setInactivityTimer() {
        mCameraSettingIdlingManager = CameraSettingIdlingManager.getInstance(this);
        if (mCameraSettingIdlingManager != null) {
            mCameraSettingIdlingManager.setIsRunning(Boolean.TRUE);
            mCameraSettingIdlingManager.restartInactivityTimer();
        }
    }

    /**
     * The shared path for both switch inputs writes HEVC as an int through Util.toInt, then
     * refreshes how the rows are enabled.
     */
    private void setMainSwitchButtonChecked(final boolean isChecked) {
        mMainSwitch.setChecked(isChecked);
        mCameraSettings.set(CameraSettings.Key.HEVC, Util.toInt(isChecked));

        if (mListAdapter != null) {
            mListAdapter.updateItemEnabled();
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        final boolean isDarkMode = Util.isDarkMode(configuration);
        // mIsDarkMode is captured in onResume, so the screen is recreated only when dark mode
        // actually flips.
        if (mIsDarkMode != isDarkMode) {
            Log.i(TAG, "onConfigurationChanged: SwipeShutterButtonToActivity " +
                    "will be recreated because DarkMode is changed.");
            recreate();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // The screen is not used in multi-window; onMultiWindowModeChanged closes it too.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        // The launcher must supply a "camera-parcel" bundle whose "setting" entry holds the
        // CameraSettings; without it the screen closes.
        Bundle passedBundle = getIntent().getBundleExtra("camera-parcel");
        if (passedBundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }

        mCameraSettings = passedBundle.getParcelable("setting");
        if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            finish();
            return;
        }

        // For the secure camera the screen shows over the lock screen and closes on screen-off;
        // the filter priority is 999.
        if (mCameraSettings.isSecureCamera()) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.setPriority(999);
            registerReceiver(mBroadcastReceiver, intentFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }

        final IntentFilter localBroadCastFilter = new IntentFilter();
        localBroadCastFilter.addAction("camera.action.CAMERA_START");
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, localBroadCastFilter);

        // The order matters: the layout must exist before initScreen finds views, and initScreen
        // builds mListAdapter before the switch code refreshes it.
        setContentView(R.layout.high_efficiency_video);

        initScreen();
        initMainSwitchLayout();
        setInactivityTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // mRecyclerView is null when onCreate finished early, hence the Optional.
        Optional.ofNullable(mRecyclerView).ifPresent(
                HighEfficiencyVideoActivity::clearRecyclerAdapter);
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);

        // Throws when the receiver was never registered, as in a non-secure launch or an early
        // finish, so the error is caught and logged.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (final IllegalArgumentException e) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + e);
        }
        mCameraSettingIdlingManager = null;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen; other items fall through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the idle timer while the screen is in the background; onResume starts it again.
        if (mCameraSettingIdlingManager != null) {
            mCameraSettingIdlingManager.setIsRunning(Boolean.FALSE);
            mCameraSettingIdlingManager.removeHandlerCallbacksAndMessages();
        }

        // Pairs with the registration in onResume, so dim callbacks arrive only while the screen
        // is resumed.
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, mDimChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsDarkMode = Util.isDarkMode(getResources().getConfiguration());
        mCameraSettings.registerDimChangedListener(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, mDimChangedListener, true);

        setInactivityTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUserInteraction() {
        // Each user interaction is forwarded to the idling manager, which is null after onDestroy
        // or when getInstance returned null.
        if (mCameraSettingIdlingManager != null) {
            Log.i(TAG, "onUserInteraction");
            mCameraSettingIdlingManager.onUserInteraction();
        }
    }
}
