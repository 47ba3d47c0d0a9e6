/*
 * Shows the stored sticker packages, minus the my-emoji package, in a drag-reorderable list, and
 * lets the user check and delete packages when the adapter reports downloaded stickers. onCreate
 * builds the list and attaches the adapter, the divider and rounded-corner decorations and an
 * ItemTouchHelper. It then picks one of two layouts: a selection layout with an action-mode bar
 * and a hidden toolbar, or a reorder-only layout with a toolbar and up arrow. Adapter check
 * changes run through updateSelectedCounter and updateMenuItem, which keep the counter, the
 * select-all box and the delete bar in step. A delete goes from the bottom bar to a confirmation
 * dialog, then to the dialog listener, which is registered only between onResume and onPause.
 */
package com.sec.android.app.camera.setting;

import android.app.KeyguardManager;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the adapter's check-change and drag-start listener and as the callback for the selection
 * action mode, so all three paths update the same fields.
 */
public class StickerSettingActivity extends AppCompatActivity
        implements StickerDragDropAdapter.CheckChangeListener, StickerDragDropAdapter.StickerItemDragListener, ActionMode.Callback {
    private static final String TAG = "StickerSetting";
    /**
     * Stays null until onCreateActionMode inflates the custom bar; it is set together with
     * mSelectedCounter, so code guarded by mSelectedCounter can use it.
     */
    private CheckBox mActionbarCheckbox;
    private BottomNavigationView mBottomNavigationView;
    private StickerDragDropAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Built at field init, but it draws through mSeslListRoundedCorner, which onCreate assigns
     * before this decoration is added to the list.
     */
    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    private StickerDividerItemDecoration mDividerItemDecoration;
    private RecyclerView mRecyclerView;
    private TextView mSelectedCounter;
    /**
     * Non-null while the selection bar is shown; onDestroyActionMode clears it, and the
     * global-layout listener checks it so a second action mode is never started.
     */
    private ActionMode mActionMode;
    private Toolbar mToolbar;
    private SeslRoundedCorner mSeslListRoundedCorner;

    /**
     * Only the positive button of the sticker delete dialog does anything; create, dismiss, cancel
     * and negative are ignored.
     */
    private final CameraSettings.CameraSettingDialogListener mCameraSettingDialogListener =
            new CameraSettings.CameraSettingDialogListener() {
                @Override
                public void onCreateDialog(CameraSettings.SettingDialogId dialogId) {
                }

                @Override
                public void onDismissDialog(CameraSettings.SettingDialogId dialogId) {
                }

                @Override
                public void onCancelDialog(CameraSettings.SettingDialogId dialogId) {
                }

                @Override
                public void onPositiveButtonClicked(CameraSettings.SettingDialogId dialogId) {
                    switch (dialogId) {
                        case STICKER_DELETE_DLG:
                            // Walks every package in storage rather than the adapter's list, and
                            // asks the loader to delete each one whose isChecked flag is set.
                            for (PlugInStickerStorage.StickerPackage stickerPackage :
                                    PlugInStickerStorage.getAllStickers().values()) {
                                if (stickerPackage.isChecked) {
                                    PlugInStickerLoader.deleteDownloadStickerWithServer(
                                            StickerSettingActivity.this.getApplicationContext(), "TypeD", stickerPackage.packageName);
                                }
                            }
                            // The counter and bottom bar are refreshed after the adapter removes
                            // the entries, so they show the count left after the delete.
                            mAdapter.deleteSticker();

                            updateSelectedCounter();
                            updateMenuItem();

                            SamsungAnalyticsLogUtil.sendSALog("4085");
                            // Once no downloaded sticker remains, the screen becomes reorder-only
                            // and the bar is closed; onDestroyActionMode then sees no downloaded
                            // sticker and skips onBackPressed, so the activity stays open.
                            if (!mAdapter.isDownloadStickerExist()) {
                                changeToReorderOnlyLayout();
                                if (mActionMode != null) {
                                    mActionMode.finish();
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onNegativeButtonClicked(CameraSettings.SettingDialogId dialogId) {
                }
            };

    /**
     * Registered only for a secure launch; closing on screen-off keeps this screen from staying up
     * over the lock screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Go fullscreen in landscape only
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing sets the fullscreen flag and AND-ing with its complement clears it, leaving every
        // other window flag as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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

        // Finishes before any view or adapter is created, so the fields stay null; onDestroy's
        // catch covers the receiver that was never registered.
        if (isInMultiWindowMode()) {
            Toast.makeText(this,
                    getResources().getString(R.string.not_support_shootingmode_in_multiwindow,
                            getResources().getString(R.string.settings)),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {

            // The isSecure extra means the activity was opened over the lock screen: it listens
            // for screen-off and asks to be shown while locked.
            if (getIntent().getBooleanExtra("isSecure", false)) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.setPriority(999);
                registerReceiver(mBroadcastReceiver, intentFilter);
                setShowWhenLocked(true);
            }

            setContentView(R.layout.sticker_order_list);

            mToolbar = findViewById(R.id.toolbar);
            makeBottomNavigationView();

            // Copies the storage values into a new list, so removing my-emoji below changes only
            // this list and not the storage map.
            List<PlugInStickerStorage.StickerPackage> stickerPackageList = new ArrayList<>(
                    PlugInStickerStorage.getAllStickers().values());

            // Removes the package at index 0 of the my-emoji category, and only when that category
            // exists.
            if (PlugInStickerStorage.isStickerPackageExist(CommandId.STICKER_CATEGORY_MY_EMOJI)) {
                stickerPackageList.remove(PlugInStickerStorage.getStickerPackage(
                        CommandId.STICKER_CATEGORY_MY_EMOJI, 0));
            }

            mAdapter = new StickerDragDropAdapter(this, stickerPackageList);
            // Stable ids let the RecyclerView keep each row's identity while items are moved by
            // dragging.
            mAdapter.setHasStableIds(true);
            mAdapter.setCheckChangeListener(this);
            mAdapter.setStickerItemDragListener(this);

            mRecyclerView = findViewById(R.id.dragList);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.seslSetFillBottomEnabled(true);
            // Without downloaded stickers, rows have no checkbox column, so the checkbox width and
            // start padding come off the margin: for example 100 − 30 − 20 = 50 px.
            int dividerLeftMargin;
            if (mAdapter.isDownloadStickerExist()) {
                dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.sticker_setting_divider_left_margin);
            } else {
                dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.sticker_setting_divider_left_margin)
                        - getResources().getDimensionPixelSize(R.dimen.sticker_setting_checkbox_width)
                        - getResources().getDimensionPixelSize(R.dimen.winset_list_item_start_padding);
            }
            // In RTL the margin is passed as a negative right offset; onDraw adds it to the right
            // edge, so −50 pulls the divider's right end in by 50 px.
            if (Util.isLocaleRTL()) {
                mDividerItemDecoration = new StickerDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 0, -dividerLeftMargin);
            } else {
                mDividerItemDecoration = new StickerDividerItemDecoration(this, DividerItemDecoration.VERTICAL, dividerLeftMargin, 0);
            }
            mSeslListRoundedCorner = new SeslRoundedCorner(this);
            mSeslListRoundedCorner.setRoundedCorners(15);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
            // Dividers are added before the rounded-corner decoration, and setAdapter follows once
            // both are in place.
            mRecyclerView.addItemDecoration(mRoundedDecoration);
            mRecyclerView.setAdapter(mAdapter);

            // ListItemTouchHelper carries out the moves on the adapter; drags begin only when the
            // adapter calls onStartDrag.
            ItemTouchHelper.Callback callback = new ListItemTouchHelper(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);

            // Must run after the adapter is attached, since both branches read the RecyclerView's
            // children and the adapter's download state.
            makeStickerSettingLayout();
            SamsungAnalyticsLogUtil.setSAScreenId("408");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, which happens on a non-secure launch or after the early multi-window
            // finish.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow, shown only in reorder-only layout, closes the screen just
            // like back.
            case android.R.id.home:
                SamsungAnalyticsLogUtil.sendSALog("1001");
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Switching to multi-window while open closes the screen with the same toast as the
        // onCreate check, naming the sticker setting.
        if (isInMultiWindowMode) {
            Toast.makeText(this,
                    getResources().getString(R.string.not_support_shootingmode_in_multiwindow,
                            getResources().getString(R.string.sticker_setting)),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sets up the selection or reorder-only layout, chosen by whether the adapter holds downloaded
     * stickers.
     */
    private void makeStickerSettingLayout() {
        if (mAdapter.isDownloadStickerExist()) {
            // Needs laid-out rows to read the checkbox width, so it returns false and cancels the
            // draw pass while the list has no children; it is never removed, so the padding is
            // reapplied before every draw.
            mRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int itemChildCount = mRecyclerView.getChildCount();
                            if (itemChildCount != 0) {
                                View view = mRecyclerView.getChildAt(0).findViewById(R.id.stickerCheckBox);
                                // The image panel is padded at its start by the checkbox width
                                // plus the list start padding, so the images clear the checkbox
                                // column.
                                int checkBoxPadding = view.getWidth() + getResources()
                                        .getDimensionPixelSize(R.dimen.winset_list_item_start_padding);
                                for (int position = 0; position < itemChildCount; position++) {
                                    TextView stickerTitle = mRecyclerView.getChildAt(position).findViewById(R.id.stickerTitle);
                                    TextView artistName = mRecyclerView.getChildAt(position).findViewById(R.id.stickerArtistName);
                                    LinearLayout stickerImgPanel = mRecyclerView.getChildAt(position).findViewById(R.id.stickerImgPanel);

                                    stickerImgPanel.setPaddingRelative(checkBoxPadding, 0, 0, 0);
                                    // The title and artist name get end padding of three item
                                    // margins, so the text stops short of the row's end.
                                    stickerTitle.setPaddingRelative(0, 0,
                                            3 * getResources().getDimensionPixelSize(R.dimen.winset_list_item_margin), 0);
                                    artistName.setPaddingRelative(0, 0,
                                            3 * getResources().getDimensionPixelSize(R.dimen.winset_list_item_margin), 0);
                                }
                                return true;
                            }
                            return false;
                        }
                    }
            );
            // The action-mode bar takes the toolbar's place, so the toolbar is hidden rather than
            // set as action bar.
            mToolbar.setVisibility(View.GONE);
            FrameLayout layout = findViewById(R.id.layout);
            ViewTreeObserver vto = layout.getViewTreeObserver();
            // Starts the action mode after the first layout pass, when the window can host it; the
            // listener removes itself so it fires only once.
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (mActionMode == null) {
                                mActionMode = startSupportActionMode(StickerSettingActivity.this);
                            }
                        }
                    }

            );
        } else {
            // Reorder-only rows have no checkbox column, so only the text end padding is applied
            // here.
            mRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int itemChildCount = mRecyclerView.getChildCount();
                            if (itemChildCount != 0) {
                                for (int position = 0; position < itemChildCount; position++) {
                                    TextView stickerTitle = mRecyclerView.getChildAt(position).findViewById(R.id.stickerTitle);
                                    TextView artistName = mRecyclerView.getChildAt(position).findViewById(R.id.stickerArtistName);
                                    stickerTitle.setPaddingRelative(0, 0,
                                            3 * getResources().getDimensionPixelSize(R.dimen.winset_list_item_margin), 0);
                                    artistName.setPaddingRelative(0, 0,
                                            3 * getResources().getDimensionPixelSize(R.dimen.winset_list_item_margin), 0);
                                }
                                return true;
                            }
                            return false;
                        }
                    }
            );
            mToolbar.setTitle(R.string.reorder_sticker);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Runs after a delete leaves no downloaded stickers: it shifts the rows into the checkbox-less
     * layout and shows the toolbar again.
     */
    private void changeToReorderOnlyLayout() {
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself on the first call, so the shift below is applied once.
                        mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int itemChildCount = mRecyclerView.getChildCount();
                        if (itemChildCount != 0) {
                            View view = mRecyclerView.getChildAt(0).findViewById(R.id.stickerCheckBox);
                            int checkBoxPadding = view.getWidth() + getResources()
                                    .getDimensionPixelSize(R.dimen.winset_list_item_start_padding);
                            for (int position = 0; position < itemChildCount; position++) {
                                TextView stickerTitle = mRecyclerView.getChildAt(position).findViewById(R.id.stickerTitle);
                                TextView artistName = mRecyclerView.getChildAt(position).findViewById(R.id.stickerArtistName);
                                LinearLayout stickerImgPanel = mRecyclerView.getChildAt(position).findViewById(R.id.stickerImgPanel);

                                // Moves the image panel by the checkbox width toward the start: −w
                                // in LTR and +w in RTL, so it covers the now-empty checkbox
                                // column.
                                stickerImgPanel.setTranslationX(Util.isLocaleRTL() ? (float) checkBoxPadding : (float) -checkBoxPadding);
                                // Clears the start padding so the image panel's start edge is not
                                // pushed out again after the translation, and also clears the text
                                // end padding.
                                stickerImgPanel.setPaddingRelative(0, stickerImgPanel.getPaddingTop(), stickerImgPanel.getPaddingRight(), stickerImgPanel.getPaddingBottom());
                                stickerTitle.setPaddingRelative(stickerTitle.getPaddingLeft(),
                                        stickerTitle.getPaddingTop(), 0, stickerTitle.getPaddingBottom());
                                artistName.setPaddingRelative(artistName.getPaddingLeft(),
                                        artistName.getPaddingTop(), 0, artistName.getPaddingBottom());
                            }
                        }
                        // Returning false cancels this draw pass, so the frame is not drawn with
                        // the old offsets.
                        return false;
                    }
                }
        );

        // Uses the same reduced margin as onCreate's no-download case, so the dividers line up
        // with the checkbox-less rows.
        int dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.sticker_setting_divider_left_margin)
                - getResources().getDimensionPixelSize(R.dimen.sticker_setting_checkbox_width)
                - getResources().getDimensionPixelSize(R.dimen.winset_list_item_start_padding);
        if (Util.isLocaleRTL()) {
            mDividerItemDecoration.setMargin(0, -dividerLeftMargin);
        } else {
            mDividerItemDecoration.setMargin(dividerLeftMargin, 0);
        }
        // Brings back the toolbar that makeStickerSettingLayout hid, now as the action bar with an
        // up arrow.
        mToolbar.setTitle(R.string.reorder_sticker);
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Pairs with onResume, so delete confirmations are handled only while the activity is in
        // the foreground.
        CameraSettingDialog.unregisterCameraSettingDialogListener(mCameraSettingDialogListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        CameraSettingDialog.registerCameraSettingDialogListener(mCameraSettingDialogListener);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter, for example from a drag handle, to hand the row to the
        // ItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void makeBottomNavigationView() {
        mBottomNavigationView = findViewById(R.id.edit_bottom_navigation);
        // Only the delete item has an action; returning true for any item marks it as selected in
        // the bar.
        mBottomNavigationView.setOnNavigationItemSelectedListener((menuItem) -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_sticker_delete:
                    showDeleteStickerDialog();
                    break;
            }
            return true;
        });
    }

    /**
     * Shows one confirmation dialog per id, tagged with the id's ordinal as a string.
     */
    private void showCameraSettingDialog(CameraSettings.SettingDialogId id, String msg) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));
        // Dismisses a dialog already showing under the same tag, so repeated taps never stack two
        // copies.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }

        dialogFragment = CameraSettingDialog.newInstance(id, "", msg);
        // Showing after the activity has saved its state throws IllegalStateException; it is
        // logged and no dialog appears.
        try {
            dialogFragment.show(ft, Integer.toString(id.ordinal()));
        } catch (IllegalStateException e) {
            Log.e(TAG, "showCameraSettingDialog : " + e.toString());
        }
    }

    private void showDeleteStickerDialog() {
        SamsungAnalyticsLogUtil.sendSALog("4082");
        // On a secure launch the keyguard must be dismissed before the dialog; if dismissal does
        // not succeed, or the KeyguardManager is null, no dialog is shown.
        if (getIntent().getBooleanExtra("isSecure", false)) {
            KeyguardManager kgm = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (kgm != null) {
                kgm.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        Log.d(TAG, "onDismissSucceeded");
                        // More than one checked package uses the plural message with the count;
                        // one, or zero, uses the singular message.
                        if (mAdapter.getCheckedCount() > 1) {
                            showCameraSettingDialog(CameraSettings.SettingDialogId.STICKER_DELETE_DLG,
                                    getResources().getString(R.string.delete_stickers, mAdapter.getCheckedCount()));
                        } else {
                            showCameraSettingDialog(CameraSettings.SettingDialogId.STICKER_DELETE_DLG,
                                    getResources().getString(R.string.delete_this_sticker));
                        }
                    }
                });
            }
        } else {
            if (mAdapter.getCheckedCount() > 1) {
                showCameraSettingDialog(CameraSettings.SettingDialogId.STICKER_DELETE_DLG,
                        getResources().getString(R.string.delete_stickers, mAdapter.getCheckedCount()));
            } else {
                showCameraSettingDialog(CameraSettings.SettingDialogId.STICKER_DELETE_DLG,
                        getResources().getString(R.string.delete_this_sticker));
            }
        }
    }

    /**
     * The delete bar shows only while at least one package is checked; INVISIBLE keeps its space
     * in the layout.
     */
    private void updateMenuItem() {
        if (mBottomNavigationView != null) {
            if (mAdapter.getCheckedCount() > 0) {
                mBottomNavigationView.setVisibility(View.VISIBLE);
            } else {
                mBottomNavigationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With 2 of 5 checked the counter reads the count and the selected text and select-all is
     * unchecked; with 5 of 5 select-all becomes checked.
     */
    private void updateSelectedCounter() {
        if (mSelectedCounter != null) {
            if (mAdapter.getCheckedCount() > 0) {
                mSelectedCounter.setText(String.format(Locale.getDefault(),
                        "%d %s", mAdapter.getCheckedCount(), getString(R.string.tts_selected)));
                if (mAdapter.getCheckedCount() < mAdapter.getAllCount()) {
                    // The state is checked before setChecked, so the box is set only when it
                    // actually changes.
                    if (mActionbarCheckbox.isChecked()) {
                        mActionbarCheckbox.setChecked(false);
                    }
                } else {
                    if (!mActionbarCheckbox.isChecked()) {
                        mActionbarCheckbox.setChecked(true);
                    }
                }

            } else {
                // With nothing checked the counter turns into a prompt, which depends on whether
                // any downloaded sticker is left.
                if (mAdapter.isDownloadStickerExist()) {
                    mSelectedCounter.setText(R.string.select_sticker);
                } else {
                    mSelectedCounter.setText(R.string.reorder_sticker);
                }
                if (mActionbarCheckbox.isChecked()) {
                    mActionbarCheckbox.setChecked(false);
                }

            }
        }
    }

    @Override
    public void onCheckChange() {
        // Each adapter check change refreshes the counter first, then the delete bar, the same
        // order used after delete and select-all.
        updateSelectedCounter();
        updateMenuItem();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isConsumed;
        // Back is handled on key up and finishes directly, consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "BACK KEY PRESSED!");
            finish();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyUp(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Replaces the action mode's title area with a custom view holding the counter and the
        // select-all checkbox; this is where those two fields are set.
        View customActionbarView = getLayoutInflater().inflate(
                R.layout.sticker_select_all, null, false);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        customActionbarView.setLayoutParams(params);
        mode.setCustomView(customActionbarView);

        mSelectedCounter = customActionbarView.findViewById(R.id.actionbar_select_count);
        RelativeLayout selectAllContainer = customActionbarView.findViewById(R.id.actionbar_select_all_container);
        mActionbarCheckbox = customActionbarView.findViewById(R.id.actionbar_select_checkbox);
        // The whole container toggles: it applies the inverse of the box's current state to every
        // item, and updateSelectedCounter then brings the box itself into line.
        selectAllContainer.setOnClickListener(view -> {
            boolean isAllSelected = !mActionbarCheckbox.isChecked();
            mAdapter.setAllChecked(isAllSelected);
            updateSelectedCounter();
            updateMenuItem();

            SamsungAnalyticsLogUtil.sendSALog("4081");
        });
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // No menu items are used, so nothing is ever prepared or handled.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Log.d(TAG, "onDestroyActionMode");
        // Cleared so the global-layout listener or later code can start a new action mode.
        mActionMode = null;
        // While downloaded stickers exist, the bar is this screen's only header, so closing it
        // also leaves the screen.
        if (mAdapter.isDownloadStickerExist()) {
            onBackPressed();
        }
    }

    /**
     * Draws the list dividers itself so their ends can be moved by per-side margins that can be
     * changed after creation.
     */
    private static class StickerDividerItemDecoration extends DividerItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = new Rect();
        private int mLeftMargin;
        private int mRightMargin;

        private StickerDividerItemDecoration(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);

            // Resolves the theme's listDivider drawable into this class's own field, which onDraw
            // uses.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();

            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops at childCount − 1, so no divider is drawn under the last visible row.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adds the child's translationY so the divider follows a row while it is dragged
                // or animated.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();

                // Both margins are added: a positive left margin indents the start, and a negative
                // right margin pulls the end in.
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }

        /**
         * Does not invalidate; the new margins show on the list's next draw.
         */
        private void setMargin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }
    }

    /**
     * Non-static because it draws through the activity's rounded-corner helper after the children
     * are dispatched, rounding the corners of the whole list.
     */
    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas c, RecyclerView parent,
                RecyclerView.State state) {
            super.seslOnDispatchDraw(c, parent, state);
            mSeslListRoundedCorner.drawRoundedCorner(c);
        }
    }
}
