/*
 * Handles clicks on the filter creation screen through one listener class, whose integer case
 * picks the action: save the new filter, open the rename menu, start the crop activity, or go
 * back. Cases 0 to 3 read the presenter from the view and do nothing while the view's touchEnabled
 * flag is false. Saving first checks the name, then turns off layout touch and moves the presenter
 * to SAVING. It then puts the controller state's captured bitmap, a thumbnail of the auto-cropped
 * source bitmap, the parameter JSON and four extracted parameter strings into an intent for a
 * provider service, and finally logs analytics.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import b4.m;

import animators.MenuItemMap;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;

import app.image.model.CapturedImage;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.samsung.android.post.effect.FilterUtil;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import menu.AbstractMenuPresenter;

public final class CreateMyFilterClickListener implements View.OnClickListener {

    /**
     * 0 saves, 1 edits the name, 2 and 3 both crop, and any other value handles back.
     */
    public final int caseIndex;
    public final CreateMyFilterMenuView view;

    public CreateMyFilterClickListener(CreateMyFilterMenuView viewType, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = viewType;
    }

    @Override
    public final void onClick(View v) {
        int i = this.caseIndex;
        CreateMyFilterMenuView view = this.view;
        switch (i) {
            case 0:
                // While touchEnabled is false the tap is ignored and nothing is logged.
                if (view.touchEnabled) {
                    CreateMyFilterMenuPresenter createMyFilterMenuPresenter = (CreateMyFilterMenuPresenter) view.presenter;
                    String str = view.defaultFilterName;
                    CreateMyFilterController createMyFilterController = createMyFilterMenuPresenter.filterManager;
                    Log.i("CreateMyFilterMenuPresenter", "onSaveButtonClick");
                    ContextProvider contextProvider = createMyFilterMenuPresenter.camera;
                    // The duplicate check runs before the blank check, so a taken name is always
                    // reported as a duplicate first.
                    if (FilterUtil.isFilterNameExist(str)) {
                        Log.w("CreateMyFilterMenuPresenter", "isFilterNameAvailable : Name is already exist");
                        CreateMyFilterView createMyFilterView = (CreateMyFilterView) createMyFilterMenuPresenter.view;
                        String string = contextProvider.getApplicationContext().getResources().getString(R.string.create_my_filter_error_already_name_exist);
                        CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) createMyFilterView;
                        // Any toast still showing is cancelled and replaced, so rapid taps show
                        // one current message instead of a queue; duration 1 is Toast.LENGTH_LONG.
                        Toast toast = createMyFilterMenuView.toast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        createMyFilterMenuView.toast = null;
                        Toast makeText = Toast.makeText(createMyFilterMenuView.getContext(), string, 1);
                        createMyFilterMenuView.toast = makeText;
                        makeText.show();
                        return;
                    }
                    // The name is trimmed first, so a name made only of spaces counts as empty and
                    // shows the retry message.
                    if (str.trim().length() == 0) {
                        Log.w("CreateMyFilterMenuPresenter", "isFilterNameAvailable : Name is empty");
                        CreateMyFilterView createMyFilterView2 = (CreateMyFilterView) createMyFilterMenuPresenter.view;
                        String string2 = contextProvider.getApplicationContext().getResources().getString(R.string.create_my_filter_error_retry_button_text);
                        CreateMyFilterMenuView createMyFilterMenuView2 = (CreateMyFilterMenuView) createMyFilterView2;
                        Toast toast2 = createMyFilterMenuView2.toast;
                        if (toast2 != null) {
                            toast2.cancel();
                        }
                        createMyFilterMenuView2.toast = null;
                        Toast makeText2 = Toast.makeText(createMyFilterMenuView2.getContext(), string2, 1);
                        createMyFilterMenuView2.toast = makeText2;
                        makeText2.show();
                        return;
                    }
                    ((CreateMyFilterMenuView) ((CreateMyFilterView) createMyFilterMenuPresenter.view)).setEnableLayoutTouch(false);
                    Camera camera = (Camera) contextProvider;
                    // Removed before the save starts, so later reads of the activity's intent no
                    // longer find the selected image.
                    camera.getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
                    createMyFilterMenuPresenter.setState(CreateMyFilterState.SAVING);
                    // setPackage limits delivery to that one package's service; the file name is
                    // the filter name plus ".sel", e.g. "Warm" becomes "Warm.sel".
                    Intent intent = new Intent("com.samsung.android.provider.filterprovider.INSERT_MYFILTER");
                    intent.setPackage("com.samsung.android.provider.filterprovider");
                    intent.putExtra("name", str);
                    intent.putExtra("filename", str + ".sel");
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                    // The controller's state holds both images used here: task, a CapturedImage
                    // whose bitmap, label, data and values are sent, and lastValues, the bitmap
                    // stored by auto-crop that feeds the thumbnail.
                    CreateMyFilterController createMyFilterController2 = (CreateMyFilterController) createMyFilterController.state;
                    CreateMyFilterController createMyFilterController3 = (CreateMyFilterController) createMyFilterController.state;
                    Bitmap bitmap = ((CapturedImage) createMyFilterController2.task).bitmap;
                    Uri uri = ImageUtils2.secMediaUri;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument of 100.
                    bitmap.compress(compressFormat, 100, byteArrayOutputStream);
                    intent.putExtra("filter_data", byteArrayOutputStream.toByteArray());
                    intent.putExtra("json_data", ((CapturedImage) createMyFilterController3.task).label);
                    intent.putExtra("aux_data", ((CapturedImage) createMyFilterController3.task).data);
                    int width = ((Bitmap) createMyFilterController3.lastValues).getWidth();
                    int height = ((Bitmap) createMyFilterController3.lastValues).getHeight();
                    // Scales the shorter side to 256 and the longer side in proportion, using
                    // integer division: 4000x3000 gives 341x256, 3000x4000 gives 256x341, and a
                    // square gives 256x256 because the second test also catches equal sides.
                    int i2 = 256;
                    int height2 = width < height ? (((Bitmap) createMyFilterController3.lastValues).getHeight() * 256) / ((Bitmap) createMyFilterController3.lastValues).getWidth() : 256;
                    if (((Bitmap) createMyFilterController3.lastValues).getWidth() >= ((Bitmap) createMyFilterController3.lastValues).getHeight()) {
                        i2 = (((Bitmap) createMyFilterController3.lastValues).getWidth() * 256) / ((Bitmap) createMyFilterController3.lastValues).getHeight();
                        height2 = 256;
                    }
                    // The scaled bitmap is cropped square and stored as JPEG at quality 100 under
                    // filter_thumbnail.
                    Bitmap cropToSquare = ImageUtils2.cropToSquare(ImageUtils2.resizeAndRotate((Bitmap) createMyFilterController3.lastValues, i2, height2, 0, 2));
                    Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.JPEG;
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    cropToSquare.compress(compressFormat2, 100, byteArrayOutputStream2);
                    intent.putExtra("filter_thumbnail", byteArrayOutputStream2.toByteArray());
                    m jsonParser = new m();
                    // The label JSON is parsed into a HashMap by m.e, using the type taken from
                    // CreateMyFilterMenuPresenter$2.
                    Iterator it = ((HashMap) jsonParser.e(((CapturedImage) createMyFilterController3.task).label, new CreateMyFilterMenuPresenter$2().getType())).entrySet().iterator();
                    // Each of the four parameter strings starts empty and is replaced only when
                    // its key is present, so a missing key is sent as an empty string.
                    String str2 = "";
                    String str3 = str2;
                    String str4 = str3;
                    String str5 = str4;
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String str6 = (String) entry.getKey();
                        // Other keys are ignored, and each recognised value goes through
                        // formatFilterParams in its toString form.
                        switch (str6) {
                            case "contrast":
                                str5 = CreateMyFilterMenuPresenter.formatFilterParams(entry.getValue().toString());
                                break;
                            case "saturation":
                                str4 = CreateMyFilterMenuPresenter.formatFilterParams(entry.getValue().toString());
                                break;
                            case "temperature":
                                str3 = CreateMyFilterMenuPresenter.formatFilterParams(entry.getValue().toString());
                                break;
                            case "ai_grain_power":
                                str2 = CreateMyFilterMenuPresenter.formatFilterParams(entry.getValue().toString());
                                break;
                        }
                    }
                    intent.putExtra("param_filter_contrast", str5);
                    intent.putExtra("param_filter_saturation", str4);
                    intent.putExtra("param_filter_temperature", str3);
                    intent.putExtra("param_grain_power", str2);
                    // startService returns without waiting for the provider, so this method ends
                    // with the presenter still in SAVING.
                    contextProvider.getApplicationContext().startService(intent);
                    // values needs at least 32 entries: indexes 0 to 29 are logged as regression
                    // parameters, and 30 and 31 are flags tested against exactly 1.0.
                    float[] fArr = ((CapturedImage) createMyFilterController3.task).values;
                    HashMap hashMap = new HashMap();
                    // Only the length of the name is logged, e.g. "Warm" logs "4".
                    hashMap.put(CameraSettingKey.CREATE_MY_FILTER_SAVE_NAME, String.valueOf(str.length()));
                    hashMap.put(CameraSettingKey.CREATE_MY_FILTER_SAVE_REGRESSION_PARAM, Arrays.toString(Arrays.copyOfRange(fArr, 0, 30)));
                    CameraSettingKey cameraSettingKey = CameraSettingKey.CREATE_MY_FILTER_SAVE_ADDITIONAL_EFFECT;
                    boolean z = fArr[30] == 1.0f;
                    boolean z2 = fArr[31] == 1.0f;
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    // Both flags set gives vignetting and grain, only index 31 gives grain, only
                    // index 30 gives vignetting, and neither gives none.
                    hashMap.put(cameraSettingKey, (z && z2) ? CameraSettingValue.MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT.getId() : z2 ? CameraSettingValue.MY_FILTER_GRAIN_EFFECT.getId() : z ? CameraSettingValue.MY_FILTER_VIGNETTING_EFFECT.getId() : CameraSettingValue.MY_FILTER_EFFECT_NONE.getId());
                    SaLogUtil.sendCustomDimen(SaLogEventId.CREATE_MY_FILTER_TAP_SAVE_BUTTON, hashMap);
                    return;
                }
                return;
            case 1:
                if (view.touchEnabled) {
                    CreateMyFilterMenuPresenter createMyFilterMenuPresenter2 = (CreateMyFilterMenuPresenter) view.presenter;
                    String str7 = view.defaultFilterName;
                    // Sets EDIT_NAME and hides the original button, clearing its blur first,
                    // before the rename menu opens.
                    createMyFilterMenuPresenter2.setState(CreateMyFilterState.EDIT_NAME);
                    CreateMyFilterMenuView createMyFilterMenuView3 = (CreateMyFilterMenuView) ((CreateMyFilterView) createMyFilterMenuPresenter2.view);
                    BlurHelper.clearBlur(createMyFilterMenuView3.binding.originalButton);
                    createMyFilterMenuView3.binding.originalButton.setVisibility(4);
                    ContextProvider contextProvider2 = createMyFilterMenuPresenter2.camera;
                    Context applicationContext = contextProvider2.getApplicationContext();
                    // The current name and an is-existing flag of false are written to preferences
                    // before showMenu opens the rename menu.
                    DeviceUtils.putPreferenceString(applicationContext, "pref_key_rename_my_filter_name", str7);
                    DeviceUtils.putPreferenceBoolean(applicationContext, "pref_key_rename_my_filter_is_existing", false);
                    ((MenuLayerView) ((Camera) contextProvider2).getLayerManagerView().getMenuLayerManager()).showMenu(MenuItemType.RENAME_MY_FILTER, null, null);
                    SaLogUtil.sendEvent(SaLogEventId.CREATE_MY_FILTER_TAP_EDIT_NAME);
                    return;
                }
                return;
            // Cases 2 and 3 act the same, and both need touchEnabled.
            case 2:
                if (view.touchEnabled) {
                    ((CreateMyFilterMenuPresenter) view.presenter).startCropActivity();
                    return;
                }
                return;
            case 3:
                if (view.touchEnabled) {
                    ((CreateMyFilterMenuPresenter) view.presenter).startCropActivity();
                    return;
                }
                return;
            default:
                // Back does not check touchEnabled, so it still reaches handleBackInvoked during a
                // save.
                AbstractMenuPresenter abstractMenuPresenter = (AbstractMenuPresenter) ((CreateMyFilterMenuPresenter) view.presenter);
                Log.i("AbstractMenuPresenter", "onBackKeyUp");
                abstractMenuPresenter.handleBackInvoked();
                return;
        }
    }
}
