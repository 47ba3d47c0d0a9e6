/*
 * Drives the create-my-filter screen, from opening the menu through previewing, renaming, cropping
 * and saving a custom filter. start() gathers the image path, crop rectangle, crop source and
 * full-resolution bitmap from the activity intent or the camera's pending MyFilterSource, picks a
 * default filter name and hands everything to a CreateMyFilterController, which is built with a
 * reference to this presenter. The state field gates back handling, the crop launch, the rename
 * callback and the insert broadcast, and it decides what stop() writes to the filter setting.
 * Intent extras carry data between launches of this menu: start() consumes several of them, while
 * clear() and the back handler remove others. stop() undoes start(): it unregisters the receiver
 * and removes the rename visibility listener that start() added.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.content.BroadcastReceiver;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import animators.CallbackAdapter;

import app.analytics.SaLogUtil;


import app.camera.command2.CommandDispatcher2;

import app.camera.device.ReceiverUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import common.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import common.MyFilterSource;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;

import app.camera.settings.CropSource;

import app.camera.touch.ViewVisibilityManager;


import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.MyFilterActivity;
import com.sec.android.app.camera.filter.FilterInfo;
import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import json.JsonParser;

import menu.AbstractMenuPresenter;
import menu.MenuInputListener;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;

public final class CreateMyFilterMenuPresenter
        extends AbstractMenuPresenter
        implements ShootingStateListener,
                   MenuInputListener {
    /**
     * Maps each filter setting key to the intensity setting key that goes with it; every entry
     * points at FILTER_INTENSITY_LEVEL, and portrait keys are only present when the device feature
     * allows portrait filters.
     */
    public final EnumMap intensityLevels = new EnumMap(SettingKey.class);
    /**
     * Controller that owns the extraction work and the filter name/path; it is given this
     * presenter at construction.
     */
    public final CreateMyFilterController filterManager;
    /**
     * Main-looper handler; the only use shown here is removing the pending hideRunnable in stop().
     */
    public final Handler mainHandler;
    /**
     * Fade runnable bound to this presenter; stop() cancels it so it cannot run after the menu has
     * closed.
     */
    public final CreateMyFilterFadeRunnable hideRunnable;
    /**
     * Registered in start() and unregistered in stop(), so insert broadcasts are only handled
     * while the menu is running.
     */
    public final BroadcastReceiver myFilterInsertedReceiver;
    /**
     * Set in start() from the CREATE_MY_FILTER_FROM_PICKER extra; it decides whether back
     * relaunches the flow or returns to the effects menu.
     */
    public boolean launchedFromPicker;
    /**
     * Current step of the flow; changed only through setState(), and reset to IDLE at the end of
     * stop().
     */
    public CreateMyFilterState state;

    public CreateMyFilterMenuPresenter(ContextProvider contextProvider, CreateMyFilterMenuView createMyFilterMenuView, MenuItemType menuItemType) {
        super(contextProvider, createMyFilterMenuView, menuItemType);
        // Bound to the main looper, so posted callbacks run on the UI thread no matter which
        // thread creates the presenter.
        this.mainHandler = new Handler(
                Looper.getMainLooper());
        this.hideRunnable = new CreateMyFilterFadeRunnable(
                this);
        this.state = CreateMyFilterState.IDLE;
        this.myFilterInsertedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Forwards every broadcast; the action and state checks happen in
                // onMyFilterBroadcast.
                onMyFilterBroadcast(context, intent);
            }
        };
        // Photo filters for both facings always get an intensity entry.
        this.intensityLevels.put(
                SettingKey.BACK_PHOTO_FILTER,
                SettingKey.FILTER_INTENSITY_LEVEL);
        this.intensityLevels.put(
                SettingKey.FRONT_PHOTO_FILTER,
                SettingKey.FILTER_INTENSITY_LEVEL);
        if (FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            this.intensityLevels.put(
                    SettingKey.BACK_PORTRAIT_FILTER,
                    SettingKey.FILTER_INTENSITY_LEVEL);
            this.intensityLevels.put(
                    SettingKey.FRONT_PORTRAIT_FILTER,
                    SettingKey.FILTER_INTENSITY_LEVEL);
        }
        // Built last so that the presenter's own fields are already set when the controller
        // receives it.
        this.filterManager = new CreateMyFilterController(
                contextProvider.getApplicationContext(), this);
    }

    public static String formatFilterParams(String str) {
        // Parses the JSON text into a string-to-string map using a Gson TypeToken for the generic
        // type.
        HashMap hashMap = (HashMap) new JsonParser().fromJson(str,

                new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType());
        // A key missing from the map prints as "null"; for example
        // {"min":"0","max":"100","default":"50","step":"1"} becomes
        // "min=0,max=100,default=50,step=1".
        return "min=" + hashMap.get("min") + ",max=" + hashMap.get("max") + ",default=" + hashMap.get("default")
                + ",step=" + hashMap.get("step");
    }

    /**
     * Back is always reported as handled; it only acts while a preview is shown or after an error,
     * and in every other state the key press is swallowed.
     */
    @Override
    public final boolean handleBackInvoked() {
        Log.i("CreateMyFilterMenuPresenter",
              "handleBackInvoked");
        if (!this.state
                                 .equals(CreateMyFilterState.FILTER_PREVIEWING) &&
            !this.state.equals(
                    CreateMyFilterState.ERROR)) {
            return true;
        }
        SaLogUtil.sendEvent(
                SaLogEventId.CREATE_MY_FILTER_BACK_KEY);
        MenuItemType menuItemType;
        ((Camera) this.camera).getIntent().removeExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        // Drops the chosen name/path so the next start picks a fresh default name.
        this.filterManager.setPath(null);
        // A picker launch restarts the whole flow with the CREATE_MY_FILTER command, and the
        // command's execute() result becomes the return value.
        if (this.launchedFromPicker) {
            setState(CreateMyFilterState.RELAUNCHING);
            return CommandDispatcher2.dispatch(((Camera) this.camera).cameraRuntime, CameraCommand.CREATE_MY_FILTER, (Object) 0).execute();
        }
        Camera camera = (Camera) this.camera;
        // Leaves a fresh source on the camera's filter manager for the next start() to read.
        camera.filterManager.myFilterSource = new CallbackAdapter(this, 5);
        // Facing 1 selects the front-camera effects menu; any other facing returns to the back
        // one.
        if (camera.cameraSettings2.getFacing() == 1) {
            menuItemType = MenuItemType.FRONT_PHOTO_EFFECTS;
        } else {
            menuItemType = MenuItemType.BACK_PHOTO_EFFECTS;
        }
        ((MenuLayerView) camera.getLayerManager().getMenuLayerManager()).showMenu(menuItemType,
                                                                    null, null);
        return true;
    }

    @Override
    public final void clear() {
        // Removes the image URI and crop extras and the pending edited name, so a later start()
        // cannot pick up stale input, then clears the controller.
        Camera camera = (Camera) this.camera;
        camera.getIntent().removeExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        camera.getIntent().removeExtra(
                "cropCoordinate");
        Context applicationContext = ((ContextProvider) camera).getApplicationContext();
        DeviceUtils.removePreference(applicationContext,
                       "pref_key_rename_my_filter_edited_name");
        this.filterManager.clear();
    }

    @Override
    public final void onStateChanged(final ScreenElement screenElement, final boolean z) {
        // Reacts only when the rename menu becomes hidden, and only if it was opened from this
        // presenter's EDIT_NAME state.
        if (screenElement == ScreenElement.MENU_RENAME_MY_FILTER && !z) {
            if (this.state == CreateMyFilterState.EDIT_NAME) {
                setState((CreateMyFilterState) CreateMyFilterState.FILTER_PREVIEWING);
                // Called after the state change, so prepareFilterName() can read the edited name
                // left in preferences and show it.
                prepareFilterName();
                CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
                createMyFilterMenuView.setEnableLayoutTouch(true);
                createMyFilterMenuView.updateLayout(true);
            }
        }
    }

    /**
     * Passes through ERROR into RELAUNCHING at once; the RELAUNCHING state is what stop() checks
     * before it reopens the effects menu.
     */
    public final void showErrorAndRelaunch() {
        setState(CreateMyFilterState.ERROR);
        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
        // 4 is View.INVISIBLE, which hides the spinner but keeps its layout space.
        createMyFilterMenuView.binding.progressView.setVisibility(4);
        Toast toast = createMyFilterMenuView.toast;
        if (toast != null) {
            toast.cancel();
        }
        createMyFilterMenuView.toast = null;
        // The view's own tracked toast is cancelled first; this error toast is not stored, so
        // stop() cannot cancel it.
        Toast.makeText(createMyFilterMenuView.getContext(),
                       R.string.create_my_filter_error_something_went_wrong,
                       0)
             .show();
        setState(CreateMyFilterState.RELAUNCHING);
        CommandDispatcher2.dispatch(((Camera) this.camera).cameraRuntime, CameraCommand.CREATE_MY_FILTER, (Object) 0)
                          .execute();
    }

    /**
     * Passes the camera's current effective filter setting on to setExtractedMyFilterPreview.
     */
    public final void onExtractedPreviewPrepared() {
        Log.i("CreateMyFilterMenuPresenter",
              "onExtractedMyFilterPreviewPrepared, isFadeOut : false");
        setExtractedMyFilterPreview(
                this.settings.getEffectiveValue(
                        ((Camera) this.camera).filterManager.getFilterSettingKey()));
    }

    /**
     * The dispatched argument is always 10002; value only chooses the command,
     * CREATE_MY_FILTER_EXTRACTED when the current setting is already 10002 and FILTER otherwise.
     */
    public final void setExtractedMyFilterPreview(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setExtractedMyFilterPreview value ", "CreateMyFilterMenuPresenter");
        Camera camera = (Camera) this.camera;
        // The camera's filter manager must know the extracted filter id before the command runs,
        // since the command is what applies it.
        camera.filterManager.setExtractedFilterId(this.filterManager.getExtractedFilter().getId());
        CameraCommand cameraCommand = value == 10002 ? CameraCommand.CREATE_MY_FILTER_EXTRACTED : CameraCommand.FILTER;
        CommandDispatcher2.dispatch(camera.cameraRuntime, cameraCommand, (Object) 10002).execute();
        // Touch is enabled only once the preview is applied; start() disabled it while preparing.
        setState(CreateMyFilterState.FILTER_PREVIEWING);
        ((CreateMyFilterMenuView) (CreateMyFilterView) this.view).setEnableLayoutTouch(true);
        updateThumbnail();
    }

    /**
     * Resolves the name in order: a name left in preferences by the rename screen, then the
     * controller's existing path, then a newly generated default name.
     */
    public final void prepareFilterName() {
        String str;
        Context applicationContext = this.camera.getApplicationContext();
        // The edited name is read once and then removed, so it is applied only a single time.
        boolean b = DeviceUtils.containsPreference(
                applicationContext, "pref_key_rename_my_filter_edited_name");
        str = null;
        if (b) {
            str = DeviceUtils.getStringPreference(applicationContext, "pref_key_rename_my_filter_edited_name", "");
            DeviceUtils.removePreference(applicationContext, "pref_key_rename_my_filter_edited_name");
        }
        if (str != null) {
            this.filterManager.setPath(str);
        } else if (this.filterManager.getPath() == null) {
            Context context = this.camera.getApplicationContext();
            boolean secureMode = ((Camera) this.camera).filterManager.isSecureMode();
            String newName;
            // Holds the storage lock while reading existing names, so the chosen index matches a
            // consistent list.
            synchronized (FilterStorage.LOCK) {
                // Base name is the localized pattern with "%d" removed and lowercased, and
                // existing names are lowercased before they are compared with it.
                String baseName = context.getString(R.string.new_my_filter_name_with_index).replace("%d", "")
                        .toLowerCase();
                newName = baseName;
                // usedIndices[i] is true when some existing name is the base plus index i; only
                // indices from 0 to 99 fit in the array.
                boolean[] usedIndices = new boolean[100];
                int count = 0;
                boolean findFreeIndex = false;
                // Outside secure mode the names come from the content provider; in secure mode
                // they come from the in-memory FilterStorage.FILTERS list.
                if (!secureMode) {
                    try (Cursor cursor = context.getContentResolver()
                            .query(FilterStorage.CONTENT_URI, null, null, null, "filter_order")) {
                        if (cursor != null) {
                            // An empty table goes straight to index 1; a null cursor leaves the
                            // bare base name with no index.
                            if (cursor.getCount() != 0) {
                                int columnIndex = cursor.getColumnIndex("name");
                                cursor.moveToFirst();
                                count = cursor.getCount();
                                do {
                                    String filterName = cursor.getString(columnIndex).toLowerCase();
                                    if (filterName.contains(baseName)) {
                                        // Removes the base text and keeps the rest, so a stored
                                        // name "base7" leaves "7" and marks index 7; text that is
                                        // not a number, or an index of 100 or more, is ignored by
                                        // the catch.
                                        String indexText = filterName.replace(filterName.substring(
                                                filterName.indexOf(baseName),
                                                filterName.indexOf(baseName) + baseName.length()), "");
                                        try {
                                            usedIndices[Integer.parseInt(indexText)] = true;
                                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                            // not a generated name with an index in range
                                        }
                                    }
                                } while (cursor.moveToNext());
                                // A free index is searched for only after a full pass over the
                                // cursor.
                                findFreeIndex = true;
                            } else {
                                newName = context.getString(R.string.new_my_filter_name_with_index,
                                        Integer.valueOf(1));
                            }
                        }
                    } catch (RuntimeException e) {
                        // A failing query falls back to the bare base name.
                        Log.e("FilterStorage", "getNewMyFilterName : Cursor failed.");
                        newName = baseName;
                        findFreeIndex = false;
                    }
                } else {
                    // count is the list size, nulls included, and is used when every index is
                    // taken.
                    count = FilterStorage.FILTERS.size();
                    for (int i = 0; i < FilterStorage.FILTERS.size(); i++) {
                        if (FilterStorage.FILTERS.get(i) != null) {
                            String filterName = ((FilterInfo) FilterStorage.FILTERS.get(i)).name.toLowerCase();
                            if (filterName.contains(baseName)) {
                                String indexText = filterName.replace(filterName.substring(
                                        filterName.indexOf(baseName),
                                        filterName.indexOf(baseName) + baseName.length()), "");
                                try {
                                    usedIndices[Integer.parseInt(indexText)] = true;
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    // not a generated name with an index in range
                                }
                            }
                        }
                    }
                    findFreeIndex = true;
                }
                // Example: if indices 1, 2 and 4 are used, the loop stops at 3; if 1 to 99 are all
                // used, the name gets count + 1 instead.
                if (findFreeIndex) {
                    // lowest free index from 1 to 99, else the filter count + 1
                    int index = 1;
                    while (index < 100 && usedIndices[index]) {
                        index++;
                    }
                    newName = context.getString(R.string.new_my_filter_name_with_index,
                            Integer.valueOf(index < 100 ? index : count + 1));
                }
            }
            // The generated name becomes the controller's path, and it is also what the crop
            // activity receives as imagePath.
            this.filterManager.setPath(newName);
        }
        ((CreateMyFilterMenuView) (CreateMyFilterView) this.view).setDefaultFilterName(this.filterManager.getPath());
    }

    @Override
    public final void start() {
        Log.v("CreateMyFilterMenuPresenter",
              "start");
        // Registers for back before anything else, so back is routed here even if start() returns
        // early through the error path.
        registerBackInvoked();
        Camera camera = (Camera) this.camera;
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hidePopups(
                TipType.EDIT_CUSTOM_FILTERS_TIPS);
        // The pending source is read once and set to null near the end, so it feeds exactly one
        // start().
        MyFilterSource myFilterSource = camera.filterManager.myFilterSource;
        Bitmap fullResSourcesForExtract = null;
        CropSource cropSource = null;
        if (myFilterSource != null) {
            // A crop source is used only for a non-picker launch with no explicit crop rectangle
            // in the intent.
            boolean booleanExtra = camera.getIntent().getBooleanExtra("CREATE_MY_FILTER_FROM_PICKER", false);
            if (!booleanExtra && (Rect) camera.getIntent().getParcelableExtra(
                    "cropCoordinate") == null) {
                cropSource = (CropSource) myFilterSource.getData();
            }
        }
        if (myFilterSource != null) {
            fullResSourcesForExtract = myFilterSource.getBitmap();
        }
        Context applicationContext = this.camera.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter(
                "camera.action.ACTION_MY_FILTER_INSERTED");
        // The receiver is registered before the image path is checked, so the early-return error
        // path also relies on stop() to unregister it.
        ReceiverUtils.registerReceiver(
                applicationContext, this.myFilterInsertedReceiver, intentFilter);
        Camera camera3 = (Camera) this.camera;
        // The picker flag is consumed here, so a later start() without it counts as a non-picker
        // launch.
        if (camera3.getIntent().getBooleanExtra("CREATE_MY_FILTER_FROM_PICKER", false)) {
            this.launchedFromPicker = true;
            camera3.getIntent().removeExtra("CREATE_MY_FILTER_FROM_PICKER");
            this.filterManager.clearData();
        } else {
            this.launchedFromPicker = false;
        }
        // With no pending source the blurred background is cleared and hidden.
        if (myFilterSource == null) {
            CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
            BlurHelper.clearBlur(createMyFilterMenuView.binding.blurView);
            createMyFilterMenuView.binding.blurView.setVisibility(4);
        }
        String stringExtra = camera3.getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
        // The intent extra wins over the source tag; the tag is copied into the intent, so a later
        // start() finds it even after the source is gone.
        if (stringExtra == null && myFilterSource != null) {
            stringExtra = myFilterSource.getTag();
            camera3.getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", stringExtra);
        }
        // With no image path there is nothing to extract, so the flow shows an error and restarts.
        if (stringExtra == null) {
            Log.e("CreateMyFilterMenuPresenter",
                  "start : image path is null, return.");
            showErrorAndRelaunch();
            return;
        }
        androidx.room.coroutines.b.q(camera3, false);
        // PREPARING keeps back, the crop launch and the broadcast handler inactive until the
        // preview is ready.
        setState(CreateMyFilterState.PREPARING);
        prepareFilterName();
        // The extra is consumed by setting it to null, so the slide-in plays only for the launch
        // that asked for it.
        if ((Rect) camera3.getIntent().getParcelableExtra("name_view_coordinate") != null) {
            camera3.getIntent().putExtra("name_view_coordinate", (Parcelable) null);
            // slides the view in from the name button side, following the view rotation
            View menuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
            float startTranslationY;
            float startTranslationX;
            // Rotation 0 slides the preview from above, 90 from the left and -90 from the right;
            // any other angle, such as 180, gets no offset and only fades.
            if (menuView.getRotation() == 0.0F) {
                startTranslationY = -menuView.getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
                startTranslationX = 0.0F;
            } else if (menuView.getRotation() == 90.0F) {
                startTranslationX = -menuView.getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
                startTranslationY = 0.0F;
            } else if (menuView.getRotation() != -90.0F) {
                startTranslationY = 0.0F;
                startTranslationX = 0.0F;
            } else {
                startTranslationX = menuView.getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
                startTranslationY = 0.0F;
            }
            // The value falls from 1 to 0, so the offset shrinks to nothing while the alpha rises
            // from 0 to 1.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
            androidx.room.coroutines.b.setPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F, animator);
            animator.setDuration(menuView.getResources()
                    .getInteger(R.integer.animation_duration_create_my_filter_edit_name_view_down_duration));
            final float fromX = startTranslationX;
            final float fromY = startTranslationY;
            // Each frame multiplies the start offsets by the animated value; with an offset of 40
            // and a value of 0.25, the translation is 10 and the alpha is 0.75.
            animator.addUpdateListener(anim -> {
                CreateMyFilterMenuView menu = (CreateMyFilterMenuView) menuView;
                float v = (Float) anim.getAnimatedValue();
                // fromX and fromY are the full X and Y offsets. The preview fades out as the
                // value reaches 1.
                menu.binding.previewView.setTranslationX(fromX * v);
                menu.binding.previewView.setTranslationY(fromY * (Float) anim.getAnimatedValue());
                menu.binding.previewView.setAlpha(1.0f - (Float) anim.getAnimatedValue());
            });
            animator.start();
        }
        // Touch stays off and the layout stays in its not-ready form until
        // setExtractedMyFilterPreview turns them back on.
        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
        createMyFilterMenuView.setEnableLayoutTouch(false);
        createMyFilterMenuView.updateLayout(false);
        Rect rect2 = (Rect) camera3.getIntent().getParcelableExtra(
                "cropCoordinate");
        // The crop rectangle comes from the intent first and from the pending source otherwise,
        // and the intent extra is removed so it is used only once.
        if (rect2 == null && myFilterSource != null) {
            rect2 = myFilterSource.getCropRect();
        }
        camera3.getIntent().removeExtra("cropCoordinate");
        // The last argument is true when no pending source exists, that is, when only the path and
        // rectangle from the intent are available.
        this.filterManager.startMyFilter(stringExtra, rect2, cropSource, fullResSourcesForExtract, myFilterSource == null);
        // Releases the pending source so it is not reused by a later start().
        camera3.filterManager.myFilterSource = null;
        ((ViewVisibilityManager) camera3.getLayerManager().getViewVisibilityEventManager()).addListeners(EnumSet.of(
                ScreenElement.MENU_RENAME_MY_FILTER), this);
        ((ViewVisibilityManager) camera3.getLayerManager().getViewVisibilityEventManager()).sendVisibilityEvent(
                ScreenElement.MENU_CREATE_MY_FILTER, true);
        // Adds the rename visibility listener that stop() removes, and reports this menu as
        // visible.
        SaLogUtil.setScreenId(ScreenId.MY_FILTER);
    }

    /**
     * Opens the cropper on the current preview, and only while a preview is shown.
     */
    public final void startCropActivity() {
        if (this.state != CreateMyFilterState.FILTER_PREVIEWING) {
            return;
        }
        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
        BlurHelper.clearBlur(createMyFilterMenuView.binding.blurView);
        createMyFilterMenuView.binding.blurView.setVisibility(4);
        // CROPPING stops stop() from reopening the effects menu while the crop activity covers the
        // camera.
        setState(CreateMyFilterState.CROPPING);
        Intent intent = new Intent(this.camera.getApplicationContext(),
                                   MyFilterActivity.class);
        intent.putExtra("cropMode", 0);
        CreateMyFilterController createMyFilterController = this.filterManager;
        // The cropper receives the current preview rectangle and the filter name, with 256 as the
        // minimum crop size.
        intent.putExtra("cropCoordinate", createMyFilterController.getPreviewRect());
        intent.putExtra("imagePath", createMyFilterController.getFilterName());
        intent.putExtra("minCropSize", 256);
        Camera camera = (Camera) this.camera;
        intent.putExtra("isSecure", camera.cameraSettings2.isSecureCamera());
        intent.putExtra("cropViewUseThumbnail", true);
        intent.putExtra("proRawOnlyPictureFormat", FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT));
        ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).onPreparePausedPreviewSnapshotRequested();
        // Request code 2037 identifies this crop in the activity result; a paused-preview snapshot
        // is requested before the launch.
        try {
            ((Camera) this.camera).startActivityForResult(intent, 2037);
        } catch (ActivityNotFoundException unused) {
            ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).cancelPreviewAnimation();
            Toast.makeText(camera, R.string.activity_not_found_exception, 0).show();
            Log.e("CreateMyFilterMenuPresenter",
                  "startCropActivity : Activity is not installed, return.");
        }
        // The thumbnail-tap event is logged even when the cropper cannot be started.
        SaLogUtil.sendEvent(
                SaLogEventId.CREATE_MY_FILTER_TAP_THUMBNAIL);
    }

    @Override
    public final void stop() {
        Log.v("CreateMyFilterMenuPresenter",
              "stop");
        super.stop();
        // Unregisters the receiver that start() registered, so insert broadcasts stop reaching
        // this presenter.
        ReceiverUtils.unregisterReceiver(
                this.camera.getApplicationContext(),
                this.myFilterInsertedReceiver);
        Camera camera = (Camera) this.camera;
        androidx.room.coroutines.b.q(camera, true);
        // The filter setting written on exit depends on the state's ordinal: 2 writes nothing, 3,
        // 5 and 7 write 10002, 4 may reopen an effects menu and clears controller data, and any
        // other ordinal clears the filter.
        int ordinal = this.state.ordinal();
        if (ordinal != 2) {
            CameraSettings cameraSettings = this.settings;
            if (ordinal != 3) {
                if (ordinal == 4) {
                    if (camera.isShootingModeActive()) {
                        CreateMyFilterState state = this.state;
                        // No effects menu is opened while cropping or relaunching, since another
                        // screen or flow is about to take over.
                        if (state != CreateMyFilterState.CROPPING && state !=
                            CreateMyFilterState.RELAUNCHING) {
                            MenuItemType menuItemType;
                            // Bokeh modes return to the single-bokeh menu on facing 1 and to the
                            // back bokeh menu otherwise; other modes return to the photo effects
                            // menu for that facing.
                            if (camera.captureCapability.modeInfo.isBokehMode()) {
                                if (camera.cameraSettings2.getFacing() == 1) {
                                    menuItemType = MenuItemType.SINGLE_BOKEH_EFFECTS;
                                } else {
                                    menuItemType = MenuItemType.BACK_BOKEH_EFFECTS;
                                }
                            } else if (camera.cameraSettings2.getFacing() == 1) {
                                menuItemType = MenuItemType.FRONT_PHOTO_EFFECTS;
                            } else {
                                menuItemType = MenuItemType.BACK_PHOTO_EFFECTS;
                            }
                            ((MenuLayerView) camera.getLayerManager().getMenuLayerManager()).showMenu(menuItemType,
                                                                                        null, null);
                        }
                    }
                    this.filterManager.clearData();
                } else if (ordinal != 5 && ordinal != 7) {
                    // With shooting active the filter is removed through a FILTER_NONE command;
                    // otherwise only the stored setting is set to 0.
                    if (camera.isShootingModeActive()) {
                        this.filterManager.clearPresenter();
                        CommandDispatcher2.dispatch(camera.cameraRuntime, CameraCommand.FILTER_NONE, (Object) 0).execute();
                    } else {
                        cameraSettings.setSettingValue(
                                camera.filterManager.getFilterSettingKey(), 0);
                    }
                } else {
                    cameraSettings.setSettingValue(
                            camera.filterManager.getFilterSettingKey(),
                            10002);
                }
            } else {
                cameraSettings.setSettingValue(
                        camera.filterManager.getFilterSettingKey(),
                        10002);
            }
        }
        // The state is set to IDLE before the controller is stopped, so no state-gated handler
        // acts on a half-stopped flow.
        setState(CreateMyFilterState.IDLE);
        this.filterManager.stopMyFilter();
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).removeListeners(EnumSet.of(
                ScreenElement.MENU_RENAME_MY_FILTER), this);
        ((ViewVisibilityManager) camera.getLayerManager().getViewVisibilityEventManager()).sendVisibilityEvent(
                ScreenElement.MENU_CREATE_MY_FILTER, false);
        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
        Toast toast = createMyFilterMenuView.toast;
        if (toast != null) {
            toast.cancel();
        }
        createMyFilterMenuView.toast = null;
        createMyFilterMenuView.resetThumbnails();
        createMyFilterMenuView.setThumbnailBitmap(null);
        // Cancels a pending fade so it cannot touch the view after the menu is gone.
        this.mainHandler.removeCallbacks(this.hideRunnable);
    }

    /**
     * The volume key is reported as handled only when the VOLUME_KEY_TO setting is 1.
     */
    @Override
    public final boolean onVolumeKeyDown() {
        return this.settings.getEffectiveValue(
                SettingKey.VOLUME_KEY_TO) == 1;
    }

    /**
     * Logs and stores the state with no transition checks; callers are responsible for a valid
     * order.
     */
    public final void setState(CreateMyFilterState createMyFilterState) {
        Log.i("CreateMyFilterMenuPresenter", "setState : " + createMyFilterState.toString());
        this.state = createMyFilterState;
    }

    public final void updateThumbnail() {
        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) (CreateMyFilterView) this.view;
        Size myFilterThumbnailLayoutSize = createMyFilterMenuView.getMyFilterThumbnailLayoutSize();
        // The preview bitmap is built at the thumbnail layout's size and then shown with the ready
        // layout.
        createMyFilterMenuView.setThumbnailBitmap(this.filterManager.makePreviewBitmap(myFilterThumbnailLayoutSize));
        createMyFilterMenuView.updateLayout(true);
    }

    /** Kind 3 of the old animation.BroadcastDispatcher (built only here): a my-filter insert. */
    private void onMyFilterBroadcast(Context context, Intent intent) {
                // Handles only the insert action, and only while saving; in any other state the
                // broadcast is logged and ignored.
                CreateMyFilterMenuPresenter createMyFilterPresenter = this;
                ContextProvider contextProvider = createMyFilterPresenter.contextProvider;
                Log.i("CreateMyFilterMenuPresenter", "onReceive : " + intent.getAction());
                if ("camera.action.ACTION_MY_FILTER_INSERTED".equals(intent.getAction())) {
                    if (createMyFilterPresenter.state != CreateMyFilterState.SAVING) {
                        Log.w("CreateMyFilterMenuPresenter", "onReceive : Returned. it's not saving state - " + createMyFilterPresenter.state);
                    } else {
                        // Selects the filter whose id getFilterId(1) returns; the menu is hidden
                        // only if the FILTER command reports success.
                        int filterId = FilterStorage.getFilterId(1);
                        if (app.camera.command2.CommandDispatcher2.dispatch(
                                ((Camera) contextProvider).commandReceiver,
                                app.camera.settings.CameraCommand.FILTER,
                                filterId
                            ).execute()
                        ) {
                            ((MenuLayerView) ((Camera) contextProvider).getLayerManager().getMenuLayerManager()).hideMenu();
                            Camera camera = (Camera) contextProvider;
                            Object popupLayerManager = camera.getLayerManager().getPopupLayerManager();
                            app.camera.settings.TipType editCustomFiltersTips = app.camera.settings.TipType.EDIT_CUSTOM_FILTERS_TIPS;
                            // The edit-filters tip is shown only when allowed, and once it has
                            // been shown it is disabled through setPopupEnabled.
                            if (((PopupLayerView) popupLayerManager).canShowPopup(editCustomFiltersTips) &&
                                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).showPopup(editCustomFiltersTips)
                            ) {
                                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).setPopupEnabled(
                                    editCustomFiltersTips,
                                    false
                                );
                            }
                        }
                    }
                }
    }
}
