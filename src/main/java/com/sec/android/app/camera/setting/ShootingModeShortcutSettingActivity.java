/*
 * Lets the user reorder and enable shooting mode shortcuts, then writes the result back as the
 * rear and front order strings kept by CameraShootingMode. onCreate reads both strings into one
 * list of enabled modes sorted by order. The drag-drop adapter edits that list in place, and its
 * callbacks set mIsShootingModeShortcutChanged. When the user leaves by back, by home or by loss
 * of window focus, setShootingModeShortcutInfo saves only if that flag is set. The rear pass and
 * then the front pass reinsert disabled modes at their stored positions and serialize the list, so
 * each item's list position becomes its new order. The activity closes itself on multi-window, on
 * a camera start broadcast and, for a secure camera, on screen off.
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
import androidx.core.app.NavUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;

import java.util.LinkedList;

public class ShootingModeShortcutSettingActivity extends AppCompatActivity implements ShootingModeShortcutDragDropAdapter.CheckChangeListener,
        ShootingModeShortcutDragDropAdapter.ItemDragListener {
    private static final String TAG = "SMSCSettingActivity";

    /**
     * Parcelled settings from the launching intent; they are read only to decide whether the
     * screen shows over the lock screen and closes at screen off.
     */
    private CameraSettingsImpl mCameraSettings;

    /**
     * Shared with the adapter, which edits it in place. It holds only enabled modes at first and
     * gains disabled ones when a save reinserts them. An item's index plus one is the order it is
     * saved with.
     */
    private LinkedList<ShootingModeShortcutItemInfo> mShootingModeShortcutInfoLinkedList;

    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set by the adapter callbacks and checked before saving, so leaving without edits writes
     * nothing; it is cleared after each save.
     */
    private boolean mIsShootingModeShortcutChanged;
    private SeslRoundedCorner mSeslListRoundedCorner;

    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();

    /**
     * Given the screen-off action only for a secure camera. For a normal camera the filter is
     * empty, so the receiver never fires but is still registered, which keeps the unregister in
     * onDestroy valid.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    finish();
                    break;
            }
        }
    };

    /**
     * Closes this screen when the camera announces that it is starting, through the app-local
     * broadcast manager.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case "camera.action.CAMERA_START":
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCheckBoxChange(boolean needSaveData) {
        mIsShootingModeShortcutChanged = needSaveData;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        // Landscape sets the fullscreen flag and portrait clears it; the changed attributes take
        // effect only once written back with setAttributes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Exit this activity if not supported multi window.
        if (isInMultiWindowMode()) {
            Toast.makeText(ShootingModeShortcutSettingActivity.this,
                    ShootingModeShortcutSettingActivity.this.getResources().
                            getString(R.string.not_support_shootingmode_in_multiwindow, getResources().getString(R.string.settings)),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Get camera params to get secure mode status
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }
        mCameraSettings = bundle.getParcelable("setting");
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }

        IntentFilter iFilter = new IntentFilter();
        // For a secure camera the screen may show over the lock screen and finishes at screen off;
        // otherwise it is not shown when locked.
        if (mCameraSettings.isSecureCamera()) {
            iFilter.addAction(Intent.ACTION_SCREEN_OFF);
            iFilter.setPriority(999);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        registerReceiver(mBroadcastReceiver, iFilter);

        iFilter = new IntentFilter();
        iFilter.addAction("camera.action.CAMERA_START");
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, iFilter);

        setContentView(R.layout.shooting_mode_shortcut_order_list);

        // Starts cleared, so nothing is saved until the adapter reports a change.
        mIsShootingModeShortcutChanged = false;
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Title_EditModeList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mShootingModeShortcutInfoLinkedList = new LinkedList<>();
        // The list is filled before the adapter is created, and the adapter is given this same
        // list instance.
        resetShootingModeShortcutInfoList(mShootingModeShortcutInfoLinkedList);

        ShootingModeShortcutDragDropAdapter adapter = new ShootingModeShortcutDragDropAdapter(ShootingModeShortcutSettingActivity.this,
                mShootingModeShortcutInfoLinkedList);
        // Stable ids let RecyclerView follow rows across moves; this requires the adapter to give
        // each item a fixed id.
        adapter.setHasStableIds(true);
        adapter.setCheckChangeListener(this);
        adapter.setItemDragListener(this);

        ShootingModeShortcutDivider dividerItemDecoration;
        // The divider is inset on the start side. Left-to-right layouts use a positive left
        // margin. Right-to-left layouts add a negative right margin to the right edge, which pulls
        // the line's end inward by the same padding.
        if (Util.isLocaleRTL()) {
            dividerItemDecoration = new ShootingModeShortcutDivider(
                    ShootingModeShortcutSettingActivity.this, DividerItemDecoration.VERTICAL,
                    0,
                    -(int)getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding));
        } else {
            dividerItemDecoration = new ShootingModeShortcutDivider(
                    ShootingModeShortcutSettingActivity.this, DividerItemDecoration.VERTICAL,
                    (int)getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding),
                    0);
        }
        // All four corners of the list are rounded; RoundedDecoration draws them with this helper.
        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragList);
        recyclerView.setHasFixedSize(true);
        recyclerView.seslSetFillBottomEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(mRoundedDecoration);
        recyclerView.setAdapter(adapter);
        // The helper is kept in a field because onStartDrag uses it to begin a drag when the
        // adapter asks.
        ItemTouchHelper.Callback callback = new ListItemTouchHelper(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);

        // onCreate can finish before it registers this receiver (in multi-window, or when the
        // bundle or settings are missing). In that case unregisterReceiver throws
        // IllegalArgumentException, which is caught and logged here.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back saves pending changes before closing and returns true, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "BACK KEY PRESSED!");
            setShootingModeShortcutInfo();
            finish();
            // Sends the same analytics event as the home button.
            SamsungAnalyticsLogUtil.sendSALog("1001");
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window closes the screen, just as onCreate refuses to open in it; this
        // path does not call setShootingModeShortcutInfo itself.
        if (isInMultiWindowMode) {
            Toast.makeText(ShootingModeShortcutSettingActivity.this,
                    ShootingModeShortcutSettingActivity.this.getResources()
                            .getString(R.string.not_support_shootingmode_in_multiwindow, getResources().getString(R.string.settings)),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Saves before either branch, so both the parent navigation and the plain finish
                // see the stored order.
                setShootingModeShortcutInfo();

                if (getIntent().getBooleanExtra("reverse_create", false)) {
                    // Return to the parent activity, reopening the edit camera modes screen.
                    Intent intent = NavUtils.getParentActivityIntent(this);
                    if (intent != null) {
                        // The original bundle is reused and tagged with fragment_name so the
                        // parent opens the edit modes screen; it is non-null here because onCreate
                        // finishes when it is missing.
                        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
                        bundle.putString("fragment_name", "EDIT_CAMERA_MODES");
                        intent.putExtra("camera-parcel", bundle);
                        intent.putExtra("reverse_create", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // Without a parent intent the activity stays open, although the changes
                        // have already been saved.
                        Log.w(TAG, "onOptionsItemSelected : the intent of parent activity is null");
                    }
                } else {
                    finish();
                }

                SamsungAnalyticsLogUtil.sendSALog("1001");
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }

        return isHandled;
    }

    @Override
    public void onOrderChange(boolean orderChange) {
        // Like onCheckBoxChange, this replaces the flag rather than combining it with the earlier
        // value.
        mIsShootingModeShortcutChanged = orderChange;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        SamsungAnalyticsLogUtil.setSAScreenId("101");
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter to hand a row to the ItemTouchHelper built in onCreate, so it must
        // not be called before onCreate completes.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.v(TAG, "onWindowFocusChanged : " + hasFocus);
        // Losing focus saves pending changes, so edits are stored even when the user leaves by
        // some way other than back or home.
        if (!hasFocus) {
            setShootingModeShortcutInfo();
        }
    }

    /**
     * Draws the rounded list corners in the SESL dispatch-draw pass, after the superclass step,
     * with the corner helper set up in onCreate.
     */
    private class RoundedDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.seslOnDispatchDraw(canvas, parent, state);
            mSeslListRoundedCorner.drawRoundedCorner(canvas);
        }
    }

    /**
     * Draws a divider under each visible row except the last, inset by the margins chosen for the
     * layout direction.
     */
    private static class ShootingModeShortcutDivider extends DividerItemDecoration {
        private final Rect mBounds = new Rect();
        private Drawable mDivider;
        private int mLeftMargin;
        private int mRightMargin;


        private ShootingModeShortcutDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);
            // Reads the theme's listDivider drawable; the TypedArray is recycled right after
            // getDrawable.
            final TypedArray sHoloDividerAttrs = context.obtainStyledAttributes(new int[] {
                    android.R.attr.listDivider
            });

            mDivider = sHoloDividerAttrs.getDrawable(0);
            sHoloDividerAttrs.recycle();
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The left and right edges follow the list's padding before the margins are applied.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops at childCount - 1, so the last visible child gets no line below it; with 4
            // children, dividers go under rows 0, 1 and 2.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY makes the line move with a row while it is dragged or
                // animated. The line's bottom sits on the row's decorated bottom, and its top is
                // one intrinsic height above that.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Reinserts one disabled but supported mode from an order string entry at its stored 1-based
     * position in the shared list, so a save keeps the place of modes that are not listed. The
     * fields are name, support, enable, visible, order and internal-only, split on colons.
     * Internal-only, unsupported, unavailable and enabled entries are skipped; enabled ones are
     * already in the list.
     */
    private void addDisableModeOrder(String str) {
        final String content_info[] = str.split(":");

        if (content_info.length == 0 || content_info[0] == null || content_info[0].isEmpty()) {
            Log.e(TAG, "Obtained invalid string " + str);
            return;
        }

        // valueOf throws IllegalArgumentException for a name that is not a CommandId.
        CommandId cmdId = CommandId.valueOf(content_info[0]);
        boolean isSupport = Boolean.parseBoolean(content_info[1]);

        if (Boolean.parseBoolean(content_info[5])) {
            // Internal only mode! Ignore!
            return;
        }

        if (!isSupport) {
            // not support! Ignore!
            return;
        }

        if (!isShootingModeShortcutAvailable(cmdId)) {
            return;
        }

        boolean isEnable = Boolean.parseBoolean(content_info[2]);
        int order = Integer.parseInt(content_info[4]);

        if (!isEnable) {
            try {
                // Order is 1-based, so order 3 goes to index 2. It is skipped if that mode already
                // sits there, which happens when the rear pass already added it before the front
                // pass runs. A position right after the last item is appended. An order of 0, or
                // a position further past the end of the list, throws and is not added.
                if (order - 1 == mShootingModeShortcutInfoLinkedList.size()
                        || mShootingModeShortcutInfoLinkedList.get(order - 1).getCommandId() != cmdId) {
                    mShootingModeShortcutInfoLinkedList.add(order - 1,
                            new ShootingModeShortcutItemInfo(cmdId,
                                    Boolean.parseBoolean(content_info[1]),
                                    isEnable,
                                    Boolean.parseBoolean(content_info[3]),
                                    order,
                                    Boolean.parseBoolean(content_info[5])));
                }
            } catch (IndexOutOfBoundsException e) {
                // Don't need add.
            }
        }
    }

    /**
     * Linear scan by order number, so only the first entry added to the list with a given order is
     * kept.
     */
    private boolean isDuplicatedShootingModeInfo(int order, LinkedList<ShootingModeShortcutItemInfo> list) {
        for (ShootingModeShortcutItemInfo info : list) {
            if (info.mOrder == order) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sticker mode is the only mode filtered out, and only when Util.isKNOXMode or Util.isAFWMode
     * reports true; every other mode passes.
     */
    private boolean isShootingModeShortcutAvailable(CommandId cmdId) {
        boolean isAvailable = true;

        if (cmdId.equals(CommandId.SHOOTING_MODE_STICKER) && (Util.isKNOXMode() || Util.isAFWMode(this))) {
            isAvailable = false;
        }

        return isAvailable;
    }

    /**
     * Fills the list with modes that are enabled, supported, not internal-only and available. Rear
     * entries come before front ones, and the first entry added for each order number is kept; the
     * list is then sorted by order.
     */
    private void resetShootingModeShortcutInfoList(LinkedList<ShootingModeShortcutItemInfo> list) {
        int index = 0;

        list.clear();

        String shootingModeOrderStringRear = CameraShootingMode.getOrderString(getApplicationContext(), false);
        String shootingModeOrderStringFront = CameraShootingMode.getOrderString(getApplicationContext(), true);
        // The two strings are joined with nothing between them, so the split relies on the rear
        // string ending in a comma, as strings built by setRearOrder do. Example: rear
        // A:true:true:true:1:false,B:true:true:true:2:false, and front
        // C:true:true:true:2:false,D:true:true:true:3:false, give A, B and D. C is dropped because
        // B already holds order 2.
        String order_string[] = (shootingModeOrderStringRear + shootingModeOrderStringFront).split(",");

        for (String content_info_string : order_string) {
            final String content_info[] = content_info_string.split(":");

            if (content_info.length == 0 || content_info[0] == null || content_info[0].isEmpty()) {
                Log.e(TAG, "Obtained invalid string " + content_info_string);
                continue;
            }

            // The duplicate check runs before the other filters but sees only entries already
            // added, so an entry skipped as disabled does not block a later entry with the same
            // order.
            if (isDuplicatedShootingModeInfo(Integer.parseInt(content_info[4]), list)) {
                continue;
            }

            CommandId commandId = CommandId.valueOf(content_info[0]);
            // A mode counts as enabled only when both its enable and support fields are true.
            boolean isEnable = Boolean.parseBoolean(content_info[2]) && Boolean.parseBoolean(content_info[1]) ? true : false;

            if (Boolean.parseBoolean(content_info[5])) {
                // Internal only mode! Ignore!
                continue;
            }

            if (!isEnable) {
                continue;
            }

            if (!isShootingModeShortcutAvailable(commandId)) {
                continue;
            }

            // index starts at 0 and grows with each add, so this appends in input order; the sort
            // below then reorders the list.
            list.add(index++,
                    new ShootingModeShortcutItemInfo(commandId,
                            Boolean.parseBoolean(content_info[1]),
                            Boolean.parseBoolean(content_info[2]),
                            Boolean.parseBoolean(content_info[3]),
                            Integer.parseInt(content_info[4]),
                            Boolean.parseBoolean(content_info[5])));
        }

        // Sorts by ascending order. Equal orders would log and return 0, but the duplicate check
        // above keeps each order unique in the list.
        list.sort((left, right) -> {
            int rvalue = 0;

            if (left.getOrder() < right.getOrder()) {
                rvalue = -1;
            } else if (left.getOrder() > right.getOrder()) {
                rvalue = 1;
            } else {
                Log.e(TAG, "Have a wrong order.");
            }

            return rvalue;
        });
    }

    /**
     * Writes the front order string from the shared list after reinserting disabled modes from the
     * current front string. It runs after setRearOrder, so the list may already hold disabled rear
     * modes; addDisableModeOrder skips an entry whose mode already sits at its position.
     */
    private void setFrontOrder() {
        StringBuilder order_builder = new StringBuilder();
        String front_order_string = CameraShootingMode.getOrderString(getApplicationContext(), true);
        final String content_info_string[] = front_order_string.split(",");

        for (String str : content_info_string) {
            addDisableModeOrder(str);
        }

        for (ShootingModeShortcutItemInfo info : mShootingModeShortcutInfoLinkedList) {
            int curModeId = CameraShootingMode.getId(info.mCommandId);
            if (CameraShootingMode.isSupported(curModeId, true)) {
                // The order written is the item's current position plus one, so an item dragged to
                // the top is saved as 1. indexOf finds this exact object because
                // ShootingModeShortcutItemInfo does not override equals.
                order_builder.append(info.getCommandId()).append(":").
                        append(info.isSupport()).append(":").
                        append(info.isEnable()).append(":").
                        append(info.isVisible()).append(":").
                        append(mShootingModeShortcutInfoLinkedList.indexOf(info) + 1).append(":").
                        append(info.isInternalOnly()).append(",");
                continue;
            }

            // Not supported on the front camera: store the paired mode instead
            int pairModelId = CameraShootingMode.getPairMode(curModeId);
            if (CameraShootingMode.isSupported(pairModelId, true)) {
                order_builder.append(CameraShootingMode.getCommandId(pairModelId)).append(":").
                        append(info.isSupport()).append(":").
                        append(info.isEnable()).append(":").
                        append(info.isVisible()).append(":").
                        append(mShootingModeShortcutInfoLinkedList.indexOf(info) + 1).append(":").
                        append(info.isInternalOnly()).append(":").
                        append(CameraShootingMode.getShootingModeNameByModeId(curModeId)).append(",");
            }

            // A supported but disabled item is also written under its own id, after any pair
            // entry, so it keeps its place in the string.
            if (info.mSupport && !info.mEnable) {
                order_builder.append(info.getCommandId()).append(":").
                        append(info.isSupport()).append(":").
                        append(info.isEnable()).append(":").
                        append(info.isVisible()).append(":").
                        append(mShootingModeShortcutInfoLinkedList.indexOf(info) + 1).append(":").
                        append(info.isInternalOnly()).append(",");
            }
        }

        CameraShootingMode.setOrder(ShootingModeShortcutSettingActivity.this, true, order_builder.toString());
    }

    /**
     * Writes the rear order string. It reinserts the rear disabled modes, then writes each item
     * the rear camera supports at its list position plus one. Supported but disabled items are
     * written too, even when the rear camera does not support them. It runs before setFrontOrder.
     */
    private void setRearOrder() {
        StringBuilder order_builder = new StringBuilder();
        String rear_order_string = CameraShootingMode.getOrderString(getApplicationContext(), false);
        final String content_info_string[] = rear_order_string.split(",");

        for (String str : content_info_string) {
            addDisableModeOrder(str);
        }

        for (ShootingModeShortcutItemInfo info : mShootingModeShortcutInfoLinkedList) {
            if (CameraShootingMode.isSupported(CameraShootingMode.getId(info.mCommandId), false)) {
                order_builder.append(info.getCommandId()).append(":").
                        append(info.isSupport()).append(":").
                        append(info.isEnable()).append(":").
                        append(info.isVisible()).append(":").
                        append(mShootingModeShortcutInfoLinkedList.indexOf(info) + 1).append(":").
                        append(info.isInternalOnly()).append(",");
                continue;
            }

            if (info.mSupport && !info.mEnable) {
                order_builder.append(info.getCommandId()).append(":").
                        append(info.isSupport()).append(":").
                        append(info.isEnable()).append(":").
                        append(info.isVisible()).append(":").
                        append(mShootingModeShortcutInfoLinkedList.indexOf(info) + 1).append(":").
                        append(info.isInternalOnly()).append(",");
            }
        }

        // Each entry ends with a comma, for example
        // A:true:true:true:1:false,B:true:false:true:2:false, which lets
        // resetShootingModeShortcutInfoList join the rear and front strings directly.
        CameraShootingMode.setOrder(ShootingModeShortcutSettingActivity.this, false, order_builder.toString());
    }

    /**
     * Saves only when the adapter reported a change, writing rear then front, and sets result code
     * 3200 for the caller. Clearing the flag makes later back, home or focus-loss calls do nothing
     * until another change.
     */
    private void setShootingModeShortcutInfo() {
        if (mIsShootingModeShortcutChanged) {
            setRearOrder();
            setFrontOrder();
            setResult(3200);
            mIsShootingModeShortcutChanged = false;
        }
    }

    /**
     * One row of the list, parsed from an order string entry or written back to one; the outer
     * class reads its fields directly as well as through the accessors.
     */
    static class ShootingModeShortcutItemInfo {
        private CommandId mCommandId;
        /**
         * The 1-based order from the stored string, used for sorting and duplicate checks; saving
         * uses the list position rather than this field.
         */
        private int mOrder;
        private boolean mSupport;
        private boolean mEnable;
        private boolean mVisible;
        private boolean mIsInternalOnly;

        ShootingModeShortcutItemInfo(CommandId cmdId, boolean support, boolean enabled, boolean visible, int order, boolean isInternalOnly) {
            mCommandId = cmdId;
            mSupport = support;
            mEnable = enabled;
            mVisible = visible;
            mOrder = order;
            mIsInternalOnly = isInternalOnly;
        }

        public CommandId getCommandId() {
            return mCommandId;
        }

        @SuppressWarnings("unused")
        public void setCommandId(CommandId commandId) {
            mCommandId = commandId;
        }

        public int getOrder() {
            return mOrder;
        }

        public void setOrder(int order) {
            mOrder = order;
        }

        public boolean isEnable() {
            return mEnable;
        }

        public void setEnable(boolean enable) {
            mEnable = enable;
        }

        public boolean isInternalOnly() {
            return mIsInternalOnly;
        }

        public boolean isSupport() {
            return mSupport;
        }

        public boolean isVisible() {
            return mVisible;
        }

        public void setVisible(boolean visible) {
            mVisible = visible;
        }
    }
}
