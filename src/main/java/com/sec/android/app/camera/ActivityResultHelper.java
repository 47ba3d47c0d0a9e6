/*
 * Routes the results of activities the camera starts back into the Camera object.
 * handleActivityResult switches on the request code and hands the result code and returned intent
 * to one private handler per request. Most handlers do not act on the screen right away: they
 * write extras onto the camera's own intent (selected image URI, crop rectangle, filter names),
 * change CameraSettings, or set the restarted and settings flags, and other code reads those
 * later. Result codes -1 and 0 are Activity's RESULT_OK and RESULT_CANCELED. The onboarding
 * handler can start the account login with request code 2061, whose result then comes back through
 * the same dispatcher.
 */
package com.sec.android.app.camera;

import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import app.camera.settings.CommandDispatcher;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import app.widget.ClickGate;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds no state; every method is static and works only on the Camera passed in.
 */
class ActivityResultHelper {
    private static final String TAG = "ActivityResultHelper";

    public ActivityResultHelper() {
    }

    /**
     * On RESULT_OK stores the returned audio input type and marks the pro audio control item as
     * selected in preferences. On cancel it finishes the activity only when it was launched from a
     * watch, and any other result code does nothing.
     */
    private static void handleBluetoothPermissionResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1) {
            // A null intent and a missing extra both give -1, so the check below skips them alike.
            int type = data == null ? -1 : data.getIntExtra("permission_activity_audio_input_type", -1);
            if (type > -1) {
                SharedPreferencesHelper.savePreferences(camera.getApplicationContext(), "pref_key_pro_audio_control_item_selected", true);
                camera.getCameraSettings().set(CameraSettings.Key.AUDIO_INPUT_TYPE, type);
            }
        } else if (resultCode == 0 && Camera.isFromWatch(camera.getIntent())) {
            camera.finish();
        }
    }

    /**
     * RESULT_OK turns location tagging on (1) and RESULT_CANCELED turns it off (0); any other
     * result code leaves the setting as it is.
     */
    private static void handleCheckSettingResult(Camera camera, int resultCode) {
        if (resultCode == -1) {
            Log.v("ActivityResultHelper", "All required changes were successfully made");
            camera.getCameraSettings().set(CameraSettings.Key.LOCATION_TAG, 1);
        } else if (resultCode == 0) {
            Log.v("ActivityResultHelper", "The user was asked to change settings, but chose not to");
            camera.getCameraSettings().set(CameraSettings.Key.LOCATION_TAG, 0);
        }
    }

    /**
     * OK and cancel are treated alike here: the chosen image path and crop rectangle are copied
     * onto the camera intent for the filter-creation flow to pick up. With no intent the key
     * screen is shown again and the my-filter setup is reset. Result code 100 only shows the key
     * screen again, and every other code is ignored.
     */
    private static void handleCroppedImageResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1 || resultCode == 0) {
            if (data == null) {
                Log.w("ActivityResultHelper", "handleCroppedImageResult : imagePath is null, return.");
                camera.getLayerManager().setKeyScreenLayerVisibility(true);
                camera.getFilterManager().resetMyFilterSetting();
                return;
            }
            // getStringExtra gives null when the extra is absent, so a missing path is stored as
            // null rather than skipped.
            camera.getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", data.getStringExtra("imagePath"));
            camera.getIntent().putExtra("cropCoordinate", (Rect) data.getParcelableExtra("cropCoordinate"));
            return;
        }
        if (resultCode != 100) {
            return;
        }
        camera.getLayerManager().setKeyScreenLayerVisibility(true);
    }

    /**
     * A null intent returns before anything else, so even a visible scan fragment stays open in
     * that case.
     */
    private static void handleDocumentScanResult(Camera camera, int resultCode, Intent data) {
        if (data == null) {
            Log.w("ActivityResultHelper", "handleDocumentScanResult : intent is null, return.");
            return;
        }
        // Cancel (0) returns with the fragment left open; OK goes on to read the path. Any other
        // code, for example 5, skips both branches and only closes the fragment below.
        if (resultCode != -1) {
            if (resultCode == 0) {
                return;
            }
        } else {
            String documentUri = data.getStringExtra("imagePath");
            if (documentUri == null) {
                Log.w("ActivityResultHelper", "handleDocumentScanResult : imagePath is null, return.");
            } else {
                // The document is registered as secure content only when the camera is in secure
                // mode.
                if (camera.getCameraSettings().isSecureCamera()) {
                    camera.addSecureContentData(Uri.parse(documentUri), 0);
                }
                // Tablets also get a saved popup; it is shown whether or not the document was
                // registered as secure content.
                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    camera.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DOCUMENT_SAVED, AppResources.string.smart_scan_saved_toast);
                }
            }
        }
        // Reached after OK and after unmatched result codes, and only closes the fragment if it is
        // on screen.
        if (camera.getDocumentScanManager().isDocumentScanFragmentVisible()) {
            camera.getDocumentScanManager().finishDocumentScanFragment();
        }
    }

    /**
     * The result code is not read. Without filter support the key screen is just shown again;
     * otherwise the request_download_filter flag is left on the camera intent for later code.
     */
    private static void handleDownloadedFilterResult(Camera camera, int resultCode) {
        if (!camera.isFilterSupported()) {
            camera.getLayerManager().setKeyScreenLayerVisibility(true);
        } else {
            camera.getIntent().putExtra("request_download_filter", true);
        }
    }

    /**
     * On OK copies the crop rectangle, image URI, edited name and name view rectangle onto the
     * camera intent, and the key screen stays hidden. On cancel the key screen is shown again and
     * only the name view rectangle is kept, or the my-filter setup is reset when no intent came
     * back. Other result codes are ignored.
     */
    private static void handleEditNameResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1) {
            if (data == null) {
                Log.w("ActivityResultHelper", "handleEditNameResult : intent data is null, return.");
                camera.getLayerManager().setKeyScreenLayerVisibility(true);
                camera.getFilterManager().resetMyFilterSetting();
                return;
            }
            camera.getIntent().putExtra("cropCoordinate", (Rect) data.getParcelableExtra("cropCoordinate"));
            camera.getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", data.getStringExtra("imagePath"));
            camera.getIntent().putExtra("MY_FILTER_EDIT_NAME", data.getStringExtra("name"));
            camera.getIntent().putExtra("name_view_coordinate", (Rect) data.getParcelableExtra("name_view_coordinate"));
            return;
        }
        if (resultCode != 0) {
            return;
        }
        camera.getLayerManager().setKeyScreenLayerVisibility(true);
        if (data == null) {
            Log.w("ActivityResultHelper", "handleEditNameResult : intent data is null, return.");
            camera.getFilterManager().resetMyFilterSetting();
            return;
        }
        camera.getIntent().putExtra("name_view_coordinate", (Rect) data.getParcelableExtra("name_view_coordinate"));
    }

    /**
     * Only RESULT_OK with an intent turns location tagging on and passes the dialog that asked for
     * the permission on to the dialog manager. OK without an intent changes nothing.
     */
    private static void handleLocationPermissionResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1 && data != null) {
            camera.getCameraSettings().set(CameraSettings.Key.LOCATION_TAG, 1);
            // values() is indexed by ordinal, so permission_dialog_id must hold an ordinal in
            // range, from 0 to values().length - 1.
            CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[data.getIntExtra("permission_dialog_id", -1)];
            camera.getCameraDialogManager().handleLocationPermissionResult(id);
            return;
        }
        if (resultCode == 0) {
            camera.getCameraSettings().set(CameraSettings.Key.LOCATION_TAG, 0);
        }
    }

    /**
     * On tablets the camera is first marked restarted and the settings blur is taken off the key
     * screen. When settings were opened from the application settings, 3000 keeps the activity
     * running with settingsChanged and from-welnetix set, and any other code finishes it.
     * Otherwise 3000 only sets from-welnetix, and 3100 marks the settings as changed and reset,
     * clears the shortcut info and logs the reset.
     */
    private static void handleMoreSettingResult(Camera camera, int resultCode) {
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            camera.restarted = true;
            camera.getLayerManager().makeKeyScreenBlurForCameraSettings(false);
        }
        if (camera.getIntent().getBooleanExtra("fromApplicationSettings", false)) {
            Log.d("ActivityResultHelper", "Launched from application settings. Finish.");
            // Removed before the branch below, so the flag affects this one result only.
            camera.getIntent().removeExtra("fromApplicationSettings");
            if (resultCode == 3000) {
                camera.settingsChanged = true;
                camera.getIntent().putExtra("from-welnetix", true);
                return;
            } else {
                camera.finish();
                return;
            }
        }
        // Dropped on every normal return so a later settings launch does not reuse these fragment
        // arguments.
        camera.getIntent().removeExtra(":settings:fragment_args_key");
        if (resultCode == 3000) {
            camera.getIntent().putExtra("from-welnetix", true);
        } else {
            // Codes other than 3000 and 3100 leave the state as it is.
            if (resultCode != 3100) {
                return;
            }
            camera.settingsChanged = true;
            camera.settingsReset = true;
            CameraShootingMode.resetShortcutInfo();
            DebugLogger.log(camera.getApplicationContext(), "reset_camera_setting");
        }
    }

    /**
     * Serves request codes 2051 and 2056. Code 3600 with an intent copies five scan options into
     * settings, using a default for each absent extra (flash 0, filter 1, remove fingers 1, corner
     * fold 1, moire 0), and then returns at the next check. Only 3500 goes further: the result is
     * passed to the caller when the camera runs as a multi-scan continuation, and otherwise the
     * saved snack bar is shown.
     */
    private static void handleElreLiaResult(Camera camera, int resultCode, Intent data) {
        Log.i("ActivityResultHelper", "onActivityResult resultCode " + resultCode + " data " + data);
        if (resultCode == 3600 && data != null) {
            camera.getCameraSettings().set(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, data.getIntExtra("scan_flash", 0));
            camera.getCameraSettings().set(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, data.getIntExtra("scan_filter", 1));
            camera.getCameraSettings().set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS, data.getIntExtra("remove_fingers", 1));
            camera.getCameraSettings().set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, data.getIntExtra("remove_corner_fold", 1));
            camera.getCameraSettings().set(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE, data.getIntExtra("remove_moire", 0));
        }
        if (resultCode != 3500) {
            return;
        }
        if (camera.getIntent().getBooleanExtra("continue_as_multi_scan_mode", false)) {
            if (data != null) {
                // The caller gets a copy of the returned intent with RESULT_OK; when no intent
                // came back the activity finishes without setting a result here.
                camera.setResult(-1, new Intent(data));
            }
            camera.finish();
            return;
        }
        showElreLiaSavedSnackBar(camera, data);
    }

    /**
     * Onboarding success is saved first. A shop demo device goes straight to launchGallery. A
     * logged-in child account has its custom filter set to 0 and gets the child alert dialog
     * instead. A logged-in adult account goes to launchGallery. With no account logged in, adding
     * an account is requested with code 2061, and its result later reaches
     * handleSamsungAccountLogin. A failed onboarding is only logged and the result is not saved.
     */
    private static void handleOnboarding(Camera camera, int requestCode, int resultCode, Intent data) {
        if (requestCode == 2063) {
            if (resultCode == -1) {
                Log.i("ActivityResultHelper", "Onboarding success");
                Util.saveOnboardingResult(camera, true);
                if (Util.isShopDemo(camera.getApplicationContext())) {
                    launchGallery(camera);
                    return;
                }
                if (Util.isSamsungAccountLoggedIn(camera.getApplicationContext())) {
                    if (Util.isChildAccount(camera.getApplicationContext())) {
                        Log.i("ActivityResultHelper", "Account is child account");
                        int childGraduateAge = Util.getChildGraduateAge(camera.getApplicationContext());
                        camera.getCameraSettings().set(CameraSettings.Key.CUSTOM_FILTER, 0);
                        CameraDialogManager cameraDialogManager = camera.getCameraDialogManager();
                        CameraDialogManager.DialogId dialogId = CameraDialogManager.DialogId.SAMSUNG_CHILD_ALERT_DLG;
                        Resources resources = camera.getContext().getResources();
                        int i = AppResources.plurals.txt_child_alert;
                        // The graduate age is both the plural quantity and the format argument, so
                        // an age of 14 picks the plural form for 14 and puts 14 into the message.
                        // The dialog title is an empty string.
                        cameraDialogManager.showCameraDialog(dialogId, "", resources.getQuantityString(i, childGraduateAge, Integer.valueOf(childGraduateAge)));
                        return;
                    }
                    launchGallery(camera);
                    return;
                }
                Util.requestSamsungAddAccount(camera, 2061);
                return;
            }
            Log.i("ActivityResultHelper", "Onboarding failed");
        }
    }

    /**
     * Checks the picked image for a new my filter. When filters are unsupported while the
     * my-filter feature is on, the pick is dropped, with a toast in resizable mode. If the image
     * cannot be measured, is too small or is too long, an error toast is shown and the gallery is
     * opened again. Otherwise the picker's URI is left on the camera intent.
     */
    private static void handlePickImageForMyFilterResult(Camera camera, int resultCode, Intent data) {
        if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            camera.restarted = true;
            camera.hideCreateMyFilterBackground();
        }
        if (!camera.isFilterSupported() && CameraFeatures.isEnabled(CameraFeature.SUPPORT_MY_FILTER)) {
            if (camera.getCameraSettings().isResizableMode()) {
                Toast.makeText(camera, CameraResources.getString(AppResources.string.not_support_shootingmode_in_multiwindow, camera.getString(AppResources.string.beauty_my_filters)), Toast.LENGTH_SHORT).show();
            }
            camera.getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            camera.getLayerManager().setKeyScreenLayerVisibility(true);
            return;
        }
        // Unlike the branch above, a cancelled pick stores an empty string instead of removing the
        // extra, then resets the my-filter setup.
        if (resultCode != -1) {
            camera.getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", "");
            camera.getFilterManager().resetMyFilterSetting();
            return;
        }
        // On RESULT_OK the intent is expected to be non-null. A null URI returns without a toast
        // or a new picker.
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // A width or height of zero or less is taken as an unreadable image.
        Size bitmapSize = ImageUtils.getBitmapSize(camera.getActivity().getContentResolver(), uri);
        int minSize = Math.min(bitmapSize.getWidth(), bitmapSize.getHeight());
        int maxSize = Math.max(bitmapSize.getWidth(), bitmapSize.getHeight());
        if (minSize <= 0 || maxSize <= 0) {
            Toast.makeText(camera, AppResources.string.create_my_filter_error_something_went_wrong, Toast.LENGTH_SHORT).show();
            camera.launchGalleryForSelectMyFilterImage();
        } else {
            // The size check runs before the ratio check, so 200x800 gets the size message and not
            // the ratio message. With 4000x1500 the ratio is 4000 / 1500 = 2.67, which is at least
            // 2.66 and is rejected; 4000x3000 gives 1.33 and is accepted.
            float ratio = (float) maxSize / minSize;
            if (minSize < 256) {
                Log.w("ActivityResultHelper", "handlePickImageForMyFilterResult : image size is small, width = " + bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight());
                Toast.makeText(camera, AppResources.string.create_my_filter_size_error_guide, Toast.LENGTH_LONG).show();
                camera.launchGalleryForSelectMyFilterImage();
            } else if (ratio >= 2.66f) {
                Log.w("ActivityResultHelper", "handlePickImageForMyFilterResult : image ratio is not supported, width = " + bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight());
                Toast.makeText(camera, AppResources.string.create_my_filter_ratio_error_guide, Toast.LENGTH_LONG).show();
                camera.launchGalleryForSelectMyFilterImage();
            } else {
                // The URI is stored as a string, along with a flag that tells later code the image
                // came from the picker.
                camera.getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", uri.toString());
                camera.getIntent().putExtra("CREATE_MY_FILTER_FROM_PICKER", true);
            }
        }
    }

    /**
     * On RESULT_OK collects the URI of each clip item and passes the list to the camera
     * controller. With no clip data an empty list is still passed, and items are added as they
     * are, null URIs included. Other result codes are ignored.
     */
    private static void handlePickImagesForScanResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1) {
            ArrayList<Uri> dataList = new ArrayList<>();
            if (data.getClipData() != null && data.getClipData().semGetItems() != null) {
                Iterator<ClipData.Item> it = data.getClipData().semGetItems().iterator();
                while (it.hasNext()) {
                    ClipData.Item item = it.next();
                    dataList.add(item.getUri());
                }
            }
            camera.getCameraController().addScanUri(dataList);
        }
    }

    /**
     * Only RESULT_OK with a non-null URI stores the retake image; the intent itself is expected to
     * be non-null on OK.
     */
    private static void handlePickRetakeImageForScanResult(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1) {
            Uri uri = data.getData();
            if (uri != null) {
                camera.getIntent().putExtra("RETAKE_GALLERY_SELECTED_IMAGE_URI", uri.toString());
            }
        }
    }

    /**
     * Plays the thumbnail scale-down only for code 3200, when the camera was not launched from a
     * watch and is not in multi-window mode.
     */
    private static void handleQuickViewResult(Camera camera, int resultCode) {
        if (resultCode == 3200 && !Camera.isFromWatch(camera.getIntent()) && !camera.getActivity().isInMultiWindowMode()) {
            // An animator duration scale of 0.0 means animations are turned off, so nothing is
            // played.
            if (AnimationUtil.getAnimatorDurationScale(camera.getApplicationContext()) == 0.0f) {
                return;
            }
            camera.getLayerManager().getKeyScreenLayerManager().startQuickViewThumbnailScaleDownAnimation();
        }
    }

    /**
     * On RESULT_OK sets the rename flag with the original and new names. On cancel the key screen
     * is shown again and, when an intent came back, the rename flag is still set but with no
     * names. A missing intent resets the my-filter setup on either path, and other result codes
     * are ignored.
     */
    private static void handleRenameMyFilter(Camera camera, int resultCode, Intent data) {
        if (resultCode == -1) {
            if (data == null) {
                Log.w("ActivityResultHelper", "handleRenameMyFilter : intent data is null, return.");
                camera.getLayerManager().setKeyScreenLayerVisibility(true);
                camera.getFilterManager().resetMyFilterSetting();
                return;
            }
            camera.getIntent().putExtra("RENAME_MY_FILTER", true);
            camera.getIntent().putExtra("MY_FILTER_ORIGIN_NAME", data.getStringExtra("originName"));
            camera.getIntent().putExtra("MY_FILTER_EDIT_NAME", data.getStringExtra("name"));
            return;
        }
        if (resultCode != 0) {
            return;
        }
        camera.getLayerManager().setKeyScreenLayerVisibility(true);
        if (data == null) {
            Log.w("ActivityResultHelper", "handleRenameMyFilter : intent data is null, return.");
            camera.getFilterManager().resetMyFilterSetting();
        } else {
            camera.getIntent().putExtra("RENAME_MY_FILTER", true);
        }
    }

    /**
     * After a successful login a child account has its custom filter set to 0 and is shown the
     * child alert dialog instead of the gallery, the same check onboarding makes. Every other
     * account goes to launchGallery, and a failed login is only logged.
     */
    private static void handleSamsungAccountLogin(Camera camera, int requestCode, int resultCode) {
        if (requestCode == 2061) {
            if (resultCode == -1) {
                Log.i("ActivityResultHelper", "Account login success");
                if (Util.isChildAccount(camera.getApplicationContext())) {
                    Log.i("ActivityResultHelper", "Account is child account");
                    int childGraduateAge = Util.getChildGraduateAge(camera.getApplicationContext());
                    camera.getCameraSettings().set(CameraSettings.Key.CUSTOM_FILTER, 0);
                    CameraDialogManager cameraDialogManager = camera.getCameraDialogManager();
                    CameraDialogManager.DialogId dialogId = CameraDialogManager.DialogId.SAMSUNG_CHILD_ALERT_DLG;
                    Resources resources = camera.getContext().getResources();
                    int i = AppResources.plurals.txt_child_alert;
                    cameraDialogManager.showCameraDialog(dialogId, "", resources.getQuantityString(i, childGraduateAge, Integer.valueOf(childGraduateAge)));
                    return;
                }
                launchGallery(camera);
                return;
            }
            Log.i("ActivityResultHelper", "Account login failed");
        }
    }

    /**
     * Only RESULT_OK with a path does anything. In secure mode the document is registered as
     * secure content unless the path ends in .pdf. The saved snack bar is shown either way.
     */
    private static void handleSingleScanResult(Camera camera, int resultCode, Intent data) {
        if (data == null) {
            Log.w("ActivityResultHelper", "handleSingleScanResult : intent is null, return.");
            return;
        }
        if (resultCode == -1) {
            String documentUri = data.getStringExtra("imagePath");
            if (documentUri == null) {
                Log.w("ActivityResultHelper", "handleSingleScanResult : imagePath is null, return.");
                return;
            }
            boolean isCreatedPdfFile = documentUri.endsWith(".pdf");
            if (camera.getCameraSettings().isSecureCamera() && !isCreatedPdfFile) {
                camera.addSecureContentData(Uri.parse(documentUri), 0);
            }
            showElreLiaSavedSnackBar(camera, data);
        }
    }

    private static void handleWidgetSetting(Camera camera, int resultCode) {
        // The result code is passed through unchanged, with the camera's own intent as the result
        // data, and the activity always finishes.
        camera.setResult(resultCode, camera.getIntent());
        camera.finish();
    }

    /**
     * Starts my-filter creation through the command dispatcher. The key screen is hidden and the
     * current filter id stored only when the command reports it ran. The handlers above show the
     * key screen again on cancel or missing data.
     */
    private static void launchGallery(Camera camera) {
        if (CommandDispatcher.dispatch(CommandId.CREATE_MY_FILTER, camera.getCommandReceiverManager(), 0).execute()) {
            camera.getLayerManager().setKeyScreenLayerVisibility(false);
            camera.getFilterManager().storeCurrentFilterId();
        }
    }

    /**
     * Entry point for every activity result. Request codes 2051 and 2056 share the same handler,
     * and any request code not matched below is ignored.
     */
    public static void handleActivityResult(Camera camera, int requestCode, int resultCode, Intent data) {
        Log.v("ActivityResultHelper", "--handleActivityResult--requestCode: " + requestCode);
        Log.v("ActivityResultHelper", "--handleActivityResult--resultCode: " + resultCode);
        Log.v("ActivityResultHelper", "--handleActivityResult--data: " + data);
        // The nested switches and if-chain split the request codes into runs: 2022 to 2040, 2042
        // to 2044, 2049 to 2053, then single codes.
        switch (requestCode) {
            case 2022:
                handleMoreSettingResult(camera, resultCode);
                return;
            case 2026:
                handleLocationPermissionResult(camera, resultCode, data);
                return;
            case 2035:
                handleCheckSettingResult(camera, resultCode);
                return;
            case 2036:
                handlePickImageForMyFilterResult(camera, resultCode, data);
                return;
            case 2037:
                handleCroppedImageResult(camera, resultCode, data);
                return;
            case 2038:
                handleDocumentScanResult(camera, resultCode, data);
                return;
            case 2039:
                handleEditNameResult(camera, resultCode, data);
                return;
            case 2040:
                handleRenameMyFilter(camera, resultCode, data);
                return;
            default:
                switch (requestCode) {
                    case 2042:
                        handleDownloadedFilterResult(camera, resultCode);
                        return;
                    case 2043:
                        handleQuickViewResult(camera, resultCode);
                        return;
                    case 2044:
                        handleWidgetSetting(camera, resultCode);
                        return;
                    default:
                        switch (requestCode) {
                            case 2049:
                                handleBluetoothPermissionResult(camera, resultCode, data);
                                return;
                            case 2051:
                                handleElreLiaResult(camera, resultCode, data);
                                return;
                            case 2052:
                                handlePickImagesForScanResult(camera, resultCode, data);
                                return;
                            case 2053:
                                handlePickRetakeImageForScanResult(camera, resultCode, data);
                                return;
                            default:
                                if (requestCode == 2056) {
                                    handleElreLiaResult(camera, resultCode, data);
                                    return;
                                }
                                if (requestCode == 2059) {
                                    handleSingleScanResult(camera, resultCode, data);
                                    return;
                                } else if (requestCode == 2061) {
                                    handleSamsungAccountLogin(camera, 2061, resultCode);
                                    return;
                                } else {
                                    if (requestCode == 2063) {
                                        handleOnboarding(camera, requestCode, resultCode, data);
                                        return;
                                    }
                                    if (requestCode == 2062) {
                                        handleAllFilesAccessResult();
                                        return;
                                    }
                                    if (requestCode == 2064) {
                                        handleVisionIntelligenceReturn(camera);
                                        return;
                                    }
                                    // Unmatched request codes end here without any effect.
                                    return;
                                }
                        }
                }
        }
    }

    /**
     * The result code is not used; the permission state is read directly. When all-files access is
     * granted the app ends its own process, and otherwise nothing happens.
     */
    private static void handleAllFilesAccessResult() {
        if (Environment.isExternalStorageManager()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * The activity transition of the return from vision intelligence. The preview animation layer
     * of this version has no vision intelligence animation to play back: its PreviewAnimationType
     * has no such kind, and that animation (app.preview.animation) is the other version's.
     */
    private static void handleVisionIntelligenceReturn(Camera camera) {
        // Replaces the default window animation of the transition that is just starting with this
        // enter and exit pair.
        camera.overridePendingTransition(R.anim.activity_vision_intelligence_return_enter, R.anim.activity_vision_intelligence_return_exit);
    }

    /**
     * Reports a saved scan. A PDF with both a start path and a focus file name gets a message
     * naming the Documents folder: a plain toast in secure mode, otherwise a snack bar whose
     * action opens the file manager at that file. In a widget camera a non-PDF result gets a toast
     * naming the DCIM folder instead. Any other case shows nothing.
     */
    private static void showElreLiaSavedSnackBar(Camera camera, Intent data) {
        if (data == null) {
            Log.w("ActivityResultHelper", "showElreLiaSavedSnackBar : data is null, return.");
            return;
        }
        String documentUri = data.getStringExtra("imagePath");
        String startPath = data.getStringExtra("samsung.myfiles.intent.extra.START_PATH");
        String focusFileName = data.getStringExtra("focus_fileName");
        // A null path counts as non-PDF. For example, scan.pdf takes the first branch, while
        // scan.jpg or a null path can only take the widget branch.
        boolean isCreatedPdfFile = documentUri != null && documentUri.endsWith(".pdf");
        if (isCreatedPdfFile && startPath != null && focusFileName != null) {
            String message = camera.getResources().getString(AppResources.string.scan_saved_to, camera.getResources().getString(AppResources.string.S_DEVICE) + File.separator + "Documents/Document scans");
            if (camera.getCameraSettings().isSecureCamera()) {
                Toast.makeText(camera.getContext(), message, Toast.LENGTH_LONG).show();
            } else {
                ClickGate clickGate = ClickGate.make(camera.findViewById(android.R.id.content), message);
                // The click runs later and uses the startPath and focusFileName read above, then
                // logs the press event.
                clickGate.setAction(AppResources.string.scan_view_in_my_files, view -> {
                    Util.startMyFilesActivity(camera.getApplicationContext(), startPath, focusFileName);
                    SaLogUtil.sendSaLog(SaLogEventId.PDF_SAVE_TO_SNACK_BAR_PRESS_VIEW);
                });
                clickGate.show();
            }
        }
        if (!isCreatedPdfFile && camera.getCameraSettings().isWidgetCamera()) {
            Toast.makeText(camera.getContext(), camera.getResources().getString(AppResources.string.scan_saved_to, camera.getResources().getString(AppResources.string.S_DEVICE) + File.separator + "DCIM/Document scans"), Toast.LENGTH_LONG).show();
        }
    }
}
