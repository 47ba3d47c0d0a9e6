/*
 * Receives the launcher's widget broadcasts for the camera widget, keeps the per-widget records
 * held by WidgetInfoUpdater in step with them, and asks the Glance template to redraw. Each system
 * callback runs super first, so GlanceAppWidgetReceiver does its own work. It then cleans up or
 * registers widget state and goes through the companion's update helpers. Those helpers tag every
 * request with a number from one shared counter and launch the redraw in a coroutine on the
 * default dispatcher, so callers return before drawing finishes. Per-widget data lives in one
 * SharedPreferences file: a comma-joined id list plus info and bitmap entries keyed by widget id.
 */
package com.sec.android.app.camera.setting.launcherwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.room.coroutines.b

import com.google.gson.JsonObject

import app.camera.settings.SettingKey

import app.lorrolio.SharedState

import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import camera.widget.CameraWidgetTemplate
import camera.widget.WidgetBackgroundUpdateManager
import camera.widget.WidgetUtil

import app.camera2.CameraUtil
import app.camera2.WidgetInfoUpdater

class CameraWidget : GlanceAppWidgetReceiver() {
    /**
     * This receiver uses one template instance; the companion helpers construct new
     * CameraWidgetTemplate instances for their own redraws.
     */
    override val glanceAppWidget: GlanceAppWidget = CameraWidgetTemplate()

    override fun onEnabled(context: Context) {
        Log.i(TAG, "onEnabled")
    }

    override fun onDisabled(context: Context) {
        Log.i(TAG, "onDisabled")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // super lets the Glance receiver handle the ids first; the loop below then queues one more
        // redraw per id, each logged with its own counter number, such as onUpdate-4.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i(TAG, "onUpdate : appWidgetIds=" + appWidgetIds.contentToString() + ", appWidgetManager : " + appWidgetManager)
        // In shop demo mode this registers any of these ids that WidgetInfoUpdater does not list
        // yet.
        updateDemoWidgets(context, *appWidgetIds)

        appWidgetIds.forEach { appWidgetId ->
            updateGlanceAppWidget(context, appWidgetId, "onUpdate")
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // The widget's size changed: the size tables that WidgetSizeSupplier caches are reloaded
        // once, on the next lookup (its flag under SharedState's lock).
        val sizeState = SharedState.INSTANCE

        synchronized(sizeState) { SharedState.isAvailable = true }

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        b.logInfoInt(appWidgetId, "onAppWidgetOptionsChanged : appWidgetId=", TAG)
        // Only demo mode reacts here; outside it, a resize just sets the flag above and logs.
        updateDemoWidgets(context, appWidgetId)
    }

    override fun onRestored(
        context: Context,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?,
    ) {
        Log.i(TAG, "onRestored : oldWidgetIds=" + oldWidgetIds?.contentToString() + ", newWidgetIds=" + newWidgetIds?.contentToString())
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.i(TAG, "onDeleted appWidgetIds : " + appWidgetIds.contentToString())
        val widgetInfoUpdater = WidgetInfoUpdater.getInstance(context)
        Log.i("WidgetInfoUpdater", "removeWidgetIds ids : " + appWidgetIds.contentToString())
        // An empty or missing entry splits into one empty string, which dropLastWhile removes, so
        // the list starts empty instead of holding one blank id; "3,5," gives [3, 5].
        val storedIds = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("widget_ids", "").orEmpty()
            .split(",").dropLastWhile { it.isEmpty() }
        val ids = ArrayList(storedIds)
        // Drop the stored settings, cached info and image files of each removed widget
        for (widgetId in appWidgetIds) {
            // Ids are stored as text, so the Int is matched by its string; remove drops the first
            // match, so deleting 5 from [3, 5, 8] leaves [3, 8].
            ids.remove(widgetId.toString())
            // The removed entry is kept in info so its folder and files can still be cleaned up
            // after it leaves the map.
            val info = widgetInfoUpdater.widgetMap.remove(widgetId)
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove("widget_info_$widgetId")
                .apply()
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .remove("widget_bitmap_info_$widgetId")
                .apply()
            if (info != null) {
                // This check runs after the widget has left widgetMap; the recent-image file for
                // its saveTo folder is deleted only when isFolderUsed returns false for that
                // folder.
                if (!widgetInfoUpdater.isFolderUsed(info.saveTo)) {
                    WidgetInfoUpdater.deleteImageFile(context, WidgetInfoUpdater.recentImageFileName(info.saveTo))
                }
                // The selected-image file is named per widget, the same name the lazy-boot
                // recovery writes, and it is removed whenever the widget had an entry.
                WidgetInfoUpdater.deleteImageFile(context, WidgetInfoUpdater.selectedImageFileName(widgetId))
            }
        }
        // The list is written once after the loop, so several deleted ids cost one rewrite; [3, 5,
        // 8] minus 5 is stored as "3,8".
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString("widget_ids", ids.joinToString(","))
            .apply()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onDeleted and the other
        // callbacks above, so those run before the extra handling below.
        super.onReceive(context, intent)
        val action = intent.action
        com.samsung.android.sdk.scs.ai.core.a_2.logInfo("onReceive action : ", action, TAG)

        when (action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                // This runs for both update and delete broadcasts after the matching callback has
                // returned, then passes a 15-minute Duration to enqueueWorker.
                WidgetBackgroundUpdateManager.getInstance().checkUpdateService(context)
                WidgetBackgroundUpdateManager.enqueueWorker(context, Duration.ofMinutes(15))
            }

            Intent.ACTION_LOCALE_CHANGED -> {
                // The redraw of every widget is launched in a coroutine before the loop changes
                // settings, so the two steps are not ordered against each other.
                updateAllGlanceAppWidget(context, "onReceive")
                @Suppress("UNUSED_VARIABLE")
                val presetMap = WidgetUtil.PRESET_MAP
                // Keep the watermark date format index valid for the new locale's format list
                for (widgetId in WidgetInfoUpdater.getInstance(context).getWidgetIds().filterIsInstance<Int>()) {
                    val info = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
                    val key = SettingKey.WATERMARK_DATE_FORMAT
                    val dateFormatIndex = info.getValue(key)
                    val countdownDay = info.getString("widget_watermark_countdown_selected_day")
                    // lastFormatIndex is the highest valid index in the new locale's list: three
                    // options give 2, four give 3.
                    val lastFormatIndex = CameraUtil.getDateOptions(context, true).size - 1
                    // With three options, a stored index 2 and no countdown day set, the index
                    // moves down to 1; continue then skips the second check.
                    if (lastFormatIndex == 2 && dateFormatIndex == 2 && countdownDay.isEmpty()) {
                        Log.v("WidgetUtil", "handleLocaleChanged : update dateFormatIndex 2->1")
                        info.updateValue(key, 1)
                        continue
                    }
                    // With four options, a stored index 2 paired with a chosen countdown day moves
                    // up to 3; every other combination keeps its index.
                    if (lastFormatIndex == 3 && dateFormatIndex == 2 && countdownDay.isNotEmpty()) {
                        Log.v("WidgetUtil", "handleLocaleChanged : update dateFormatIndex 2->3")
                        info.updateValue(key, 3)
                    }
                }
            }

            "com.sec.android.intent.action.WALLPAPER_CHANGED" -> {
                updateAllGlanceAppWidget(context, "onReceive")
            }

            "com.samsung.intent.action.LAZY_BOOT_COMPLETE" -> {
                val widgetInfoUpdater = WidgetInfoUpdater.getInstance(context)
                for (widgetId in widgetInfoUpdater.getWidgetIds().filterIsInstance<Int>()) {
                    // Only widgets whose background-image setting equals 1 take part in the
                    // recovery; all others are skipped.
                    if (widgetInfoUpdater.getSettings(widgetId).getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) == 1) {
                        Log.i(TAG, "recoverWidgetInfo : widgetId=$widgetId, recover select image")
                        val storedBitmapInfo = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                            .getString("widget_bitmap_info_$widgetId", "").orEmpty()
                        // No stored JSON means there is nothing to recover for this widget.
                        if (storedBitmapInfo.isEmpty()) {
                            continue
                        }
                        Log.i("WidgetInfoUpdater", "recoverSelectedBitmap : widgetId=$widgetId")
                        val startTime = System.currentTimeMillis()
                        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                        val bitmapInfoKey = "widget_bitmap_info_$widgetId"
                        // The entry is removed before parsing, so each saved entry is replayed at
                        // most once, even when the field below is missing and the loop continues.
                        preferences.edit().remove(bitmapInfoKey).apply()
                        val croppedImage = WidgetInfoUpdater.gson.fromJson(storedBitmapInfo, JsonObject::class.java)
                            .get("widget_background_selected_cropped_image") ?: continue
                        val encodedImage = croppedImage.getAsString()
                        var bitmap: Bitmap? = null
                        if (encodedImage != null) {
                            try {
                                // Flag 0 is Base64.DEFAULT; a malformed string throws
                                // IllegalArgumentException, which is caught below, and bytes that
                                // are not an image make decodeByteArray return null.
                                val bytes = Base64.decode(encodedImage, 0)
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            } catch (e: Exception) {
                                // An undecodable image leaves the bitmap empty
                            }
                        }
                        val bitmapFileName = WidgetInfoUpdater.selectedImageFileName(widgetId)
                        // Precondition: widgetMap holds an entry for this id; otherwise !! throws
                        // and the remaining widgets are not processed.
                        val info = widgetInfoUpdater.widgetMap[widgetId]!!
                        // The bitmap, null after a failed decode, is set on the info and written
                        // to the per-widget file that onDeleted later removes; the info is then
                        // persisted before the redraw.
                        info.saveSelectedBitmap(bitmap, "")
                        info.backgroundSelectedImageFileName = bitmapFileName
                        WidgetInfoUpdater.saveBitmapToFile(context, bitmapFileName, bitmap)
                        widgetInfoUpdater.saveWidgetInfo(widgetId, context)
                        Log.i(
                            "WidgetInfoUpdater",
                            "recoverSelectedBitmap : widgetId=" + widgetId + " [" +
                                (System.currentTimeMillis() - startTime) + "]",
                        )
                        updateGlanceAppWidget(context, widgetId, "onReceive")
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CameraWidget"

        private const val PREFERENCES_NAME = "widget_preferences_name"

        /**
         * DataStore string key named "StateKey", exposed as a static field for callers outside
         * this receiver.
         */
        @JvmField
        val stateKey: Preferences.Key<String> = stringPreferencesKey("StateKey")

        /**
         * Every update helper shares this one counter; AtomicInteger keeps the numbers unique
         * across threads, so a log key like onUpdate-12 marks a single request.
         */
        @JvmField
        val updateCounter = AtomicInteger(0)

        /**
         * Redraws the given widgets. The key names the caller in the log; a counter suffix makes
         * each request distinguishable there.
         */
        @JvmStatic
        fun updateGlanceAppWidget(context: Context, widgetIds: List<Int>, key: String) {
            // One number covers the whole list, so every widget in it logs the same key.
            val key = key + "-" + updateCounter.incrementAndGet()
            for (widgetId in widgetIds) {
                updateGlanceId(context, widgetId, key)
            }
        }

        @JvmStatic
        fun updateGlanceAppWidget(context: Context, widgetId: Int, key: String) {
            // Each single-id call takes its own number, so onUpdate's loop logs onUpdate-1 and
            // then onUpdate-2 when no other update runs in between.
            updateGlanceId(context, widgetId, key + "-" + updateCounter.incrementAndGet())
        }

        @JvmStatic
        fun updateAllGlanceAppWidget(context: Context, key: String) {
            // The key only tags the log line; updateAll redraws every placed widget of the
            // template's class, whatever its id.
            val key = key + "-" + updateCounter.incrementAndGet()
            Log.i(TAG, "updateAllGlanceAppWidget : $key")
            // The redraw is launched and not awaited, so this returns at once; each call creates a
            // new scope that nothing else cancels.
            CoroutineScope(Dispatchers.Default).launch {
                CameraWidgetTemplate().updateAll(context)
            }
        }

        private fun updateGlanceId(context: Context, widgetId: Int, key: String) {
            try {
                // Only the lookup and the launch sit inside the try: an id that Glance cannot map
                // is logged and skipped, but failures inside the launched update fall outside it.
                val glanceId: GlanceId = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
                Log.i(TAG, "updateGlanceAppWidget : widgetId=$widgetId, key=$key")
                CoroutineScope(Dispatchers.Default).launch {
                    CameraWidgetTemplate().update(context, glanceId)
                }
            } catch (e: Exception) {
                Log.e(TAG, "updateGlanceAppWidget : exception : " + e.message + ", widgetId=" + widgetId + ", key=" + key)
            }
        }

        @JvmStatic
        fun updateDemoWidgets(context: Context, vararg appWidgetIds: Int) {
            // Outside shop demo this does nothing.
            if (CameraUtil.isShopDemo(context)) {
                Log.i(TAG, "updateDemoWidget")
                WidgetUtil.updateDefaultWidgetInfoForShopDemo(context)
                appWidgetIds.forEach { appWidgetId: Int ->
                    if (!WidgetInfoUpdater.getInstance(context).getWidgetIds().contains(appWidgetId)) {
                        val settings = WidgetInfoUpdater.getInstance(context).getSettings(appWidgetId)
                        WidgetInfoUpdater.getInstance(context).registerWidget(appWidgetId, context, settings)
                    }
                }
            }
        }
    }
}
