/*
 * Periodic background job that refreshes camera widgets. On a shop-demo device it first resets
 * default widget info. It then releases any bound update service and has the manager check the
 * service afresh. Finally it finds widgets whose content changed, saves their recent image URIs,
 * and updates the Glance widgets for the saved ids.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;


import java.util.ArrayList;
import java.util.List;

import camera.widget.WidgetUtil;
import camera.widget.WidgetBackgroundUpdateManager;

import app.camera2.CameraUtil;

public class WidgetImageUpdateCheckWorker extends Worker {
    public WidgetImageUpdateCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.i("WidgetImageUpdateChecker", "doWork : update recent image by periodic check");

        if (CameraUtil.isShopDemo(getApplicationContext())) {
            WidgetUtil.updateDefaultWidgetInfoForShopDemo(getApplicationContext());
        }

        WidgetBackgroundUpdateManager bgManager = WidgetBackgroundUpdateManager.getInstance();
        Context applicationContext = getApplicationContext();
        WidgetUpdateService updateService = bgManager.service;
        // Unbinding and clearing the field first means checkUpdateService runs with no service
        // recorded.
        if (updateService != null) {
            updateService.unbindWidgetService(applicationContext.getApplicationContext());
            bgManager.service = null;
        }
        WidgetBackgroundUpdateManager.getInstance().checkUpdateService(getApplicationContext());

        ArrayList<Integer> widgetIds = WidgetUtil.getContentChangedWidgetIds(getApplicationContext());
        List<Integer> savedWidgetIds = WidgetUtil.saveRecentImageUris(getApplicationContext(), widgetIds);
        // Only ids returned by the save step are refreshed; the string tags the caller.
        CameraWidget.updateGlanceAppWidget(getApplicationContext(), savedWidgetIds, "WidgetImageUpdateCheckWorker");

        // Success is returned on every path, so the work never asks to be retried.
        return Result.success();
    }
}
