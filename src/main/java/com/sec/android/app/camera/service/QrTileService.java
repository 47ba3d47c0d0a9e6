/*
 * Provides a Quick Settings tile that opens the QR scanner activity. onStartListening sets the
 * tile's icon, label and state each time the tile starts listening. onClick launches the scanner,
 * and first asks for an unlock when the keyguard is secure and locked.
 */
package com.sec.android.app.camera.service;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import com.sec.android.app.camera.R;

import app.camera2.CameraUtil;

public class QrTileService extends TileService {
    public static final int REQUEST_CODE = 0;

    public final void launchCameraActivity() {
        Log.v("QrTileService", "launchCameraActivity");
        // Pins the launch to display id 0.
        Bundle triggerOptions = ActivityOptions.makeBasic().setLaunchDisplayId(0).toBundle();
        Context appContext = getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(this, "com.sec.android.app.camera.QrScannerActivity");
        // A TileService is not an activity, so starting one from it needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes TileService.isSecure() to the scanner as the "isSecure" extra.
        intent.putExtra("isSecure", isSecure());
        // With request code 0, FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
        // pending intent, so a changed isSecure value is not lost.
        PendingIntent intentPending = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, triggerOptions);
        // Starts the activity and collapses the Quick Settings panel.
        startActivityAndCollapse(intentPending);
    }

    @Override
    public final void onClick() {
        if (CameraUtil.isKeyguardSecureLocked(getApplicationContext())) {
            // unlockAndRun shows the unlock prompt and runs the launch only after the user
            // unlocks.
            unlockAndRun(this::launchCameraActivity);
        } else {
            launchCameraActivity();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.v("QrTileService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        Log.v("QrTileService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Log.v("QrTileService", "updateTile");
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setIcon(Icon.createWithResource(this, R.drawable.quick_panel_icon_qr_scanner));
            tile.setLabel(getResources().getString(R.string.qr_tile_label));
            // The tile only launches an activity and keeps no on/off state, so it is always shown
            // as inactive.
            tile.setState(Tile.STATE_INACTIVE);
            tile.updateTile();
            return;
        }
        Log.e("QrTileService", "getQsTile() is null");
    }
}
