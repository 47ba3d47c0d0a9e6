/*
 * Backs up and restores the camera's settings for Smart Switch requests. onReceive maps the
 * broadcast action to a task number and starts a CameraBackupRestoreTask. That task does the file
 * work in doInBackground and answers the requester in onPostExecute on the main thread. A backup
 * removes old backup files, then writes one XML document from the settings items and one JSON file
 * per preset; a restore reads both kinds back. I/O, XML and runtime exceptions all end as the
 * false result that the answer reports.
 */
package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.android.app.camera.receiver.smartswitch.CameraAssistantArrayItem;
import com.sec.android.app.camera.receiver.smartswitch.CameraAssistantItem;
import com.sec.android.app.camera.receiver.smartswitch.PictureResolutionItem;
import com.sec.android.app.camera.receiver.smartswitch.QuickSettingArraysItem;
import com.sec.android.app.camera.receiver.smartswitch.QuickSettingItem;
import com.sec.android.app.camera.receiver.smartswitch.SettingActivityArraysItem;
import com.sec.android.app.camera.receiver.smartswitch.SettingActivityItem;
import com.sec.android.app.camera.receiver.smartswitch.SettingActivityPrefKeyItem;
import com.sec.android.app.camera.receiver.smartswitch.SmartSwitchItem;
import com.sec.android.app.camera.receiver.smartswitch.VideoResolutionItem;
import com.sec.android.app.camera.receiver.smartswitch.WidgetSettingItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SmartSwitchReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "SmartSwitchReceiver";

    /**
     * TASK_NONE stands for a null or unknown action; the task neither runs nor answers for it.
     */
    private static final int TASK_NONE = 0;
    private static final int TASK_BACKUP = 1;
    private static final int TASK_RESTORE = 2;

    /**
     * Maps the request action to TASK_BACKUP or TASK_RESTORE. A null action gives TASK_NONE
     * without a log, while an unknown action is also logged.
     */
    private static int getTask(String action) {
        int task = TASK_NONE;
        if (action != null) {
            if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_CAMERA")) {
                task = TASK_BACKUP;
            } else if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_CAMERA")) {
                task = TASK_RESTORE;
            } else {
                Log.e(LOG_TAG, "onReceive : Unknown intent action = " + action);
            }
        }
        return task;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(LOG_TAG, "onReceive : action = " + intent.getAction());
        int task = getTask(action);
        // The task starts even for TASK_NONE, where it only logs and returns false without any
        // broadcast; onReceive does not wait for it.
        new CameraBackupRestoreTask(task, context, intent).execute();
    }

    /**
     * A backup or restore of the camera's settings for Smart Switch, off the main thread. A backup writes
     * the settings items into SETTING_FILE and each pro preset's preferences (the "preset_" files) as
     * JSON into the folder that the request's SAVE_PATH names; a restore hands each element of
     * SETTING_FILE to the items until one takes it, and puts the presets back. The requester learns the
     * result from the RESPONSE_ broadcast of its request (RESULT 0 done, 1 failed), which carries back
     * the request's SOURCE and EXPORT_SESSION_TIME. TASK_NONE does nothing and answers nothing.
     */
    public static class CameraBackupRestoreTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Name of the XML document of settings items inside the SAVE_PATH folder.
         */
        private static final String SETTING_FILE = "camera_settings.xml";
        /**
         * A preset's shared_prefs file and its JSON backup both start with this prefix and share
         * the same base name.
         */
        private static final String PRESET_PREFIX = "preset_";

        private final int mTask;
        private final Context mContext;
        private final Intent mIntent;
        /**
         * The settings items, in the order in which they write their backup and are offered each
         * restored tag.
         */
        private final List<SmartSwitchItem> mItems;

        public CameraBackupRestoreTask(int task, Context context, Intent intent) {
            mTask = task;
            // Holds the application context, because the task can still run after onReceive has
            // returned.
            mContext = context.getApplicationContext();
            mIntent = intent;
            // One builder is shared by the picture and video resolution items.
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Order matters on restore: the first item whose restore accepts a tag takes it, and
            // later items never see that tag.
            mItems = List.of(new SettingActivityItem(mContext), new SettingActivityArraysItem(mContext),
                    new SettingActivityPrefKeyItem(mContext), new QuickSettingItem(mContext),
                    new QuickSettingArraysItem(mContext), new CameraAssistantItem(mContext),
                    new CameraAssistantArrayItem(mContext), new PictureResolutionItem(mContext, gsonBuilder),
                    new VideoResolutionItem(mContext, gsonBuilder), new WidgetSettingItem(mContext));
        }

        /** A preset's preferences as a backup holds them. */
        public static boolean isBackupFile(File dir, String name) {
            return name.startsWith(PRESET_PREFIX) && name.endsWith(".json");
        }

        /** What a restore reads from the backup's folder. */
        public static boolean isRestoreFile(File dir, String name) {
            return isSettingFile(dir, name) || isBackupFile(dir, name);
        }

        /** A preset's preferences file (shared_prefs). */
        public static boolean isPreferenceFile(File dir, String name) {
            return name.startsWith(PRESET_PREFIX) && name.endsWith(".xml");
        }

        public static boolean isSettingFile(File dir, String name) {
            return SETTING_FILE.equals(name);
        }

        /**
         * Lists the files in dir that BackupFileFilter passes for the given type. listFiles gives
         * null for a missing or unreadable folder, and that becomes an empty array so callers can
         * loop without a check.
         */
        private static File[] listFiles(File dir, int type) {
            File[] files = dir.listFiles(new BackupFileFilter(type));
            return files != null ? files : new File[0];
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String path = mIntent.getStringExtra("SAVE_PATH");
            // A request without SAVE_PATH fails before touching any file.
            if (path == null || mTask == TASK_NONE) {
                Log.e(LOG_TAG, "doInBackground : task = " + mTask + ", path = " + path);
                return false;
            }
            try {
                // Any task that is not TASK_BACKUP here is TASK_RESTORE, because TASK_NONE has
                // already returned above.
                return mTask == TASK_BACKUP ? backup(new File(path)) : restore(new File(path));
            } catch (IOException | XmlPullParserException | RuntimeException e) {
                Log.e(LOG_TAG, "doInBackground : task = " + mTask + " failed", e);
                return false;
            }
        }

        /**
         * Returns false only when the folder cannot be created; write errors are thrown out to
         * doInBackground. Old files that the filter's type 0 selects are deleted first, and a
         * failed delete does not stop the backup.
         */
        private boolean backup(File dir) throws IOException {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            for (File old : listFiles(dir, 0)) {
                old.delete();
            }
            try (OutputStream out = new FileOutputStream(new File(dir, SETTING_FILE))) {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out, "UTF-8");
                // The XML holds one root camera element, and each item writes its own elements
                // under it; restoreSettings reads back the root's direct children.
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "camera");
                for (SmartSwitchItem item : mItems) {
                    item.backup(serializer);
                }
                serializer.endTag(null, "camera");
                serializer.endDocument();
            }
            Gson gson = new Gson();
            // Each preset file in shared_prefs is copied as JSON. For example, preset_2.xml is
            // read through getSharedPreferences("preset_2") and written to preset_2.json with
            // every stored key and value.
            for (File preferences : listFiles(new File(mContext.getDataDir(), "shared_prefs"), 2)) {
                String name = preferences.getName().substring(0, preferences.getName().length() - ".xml".length());
                try (Writer writer = new FileWriter(new File(dir, name + ".json"))) {
                    gson.toJson(mContext.getSharedPreferences(name, Context.MODE_PRIVATE).getAll(), writer);
                }
            }
            return true;
        }

        /**
         * Hands the settings XML to restoreSettings and every other listed file to
         * restorePreferences. The result is true when at least one file was found, even if some
         * tags matched no item; a read or parse error throws instead.
         */
        private boolean restore(File dir) throws IOException, XmlPullParserException {
            File[] files = listFiles(dir, 1);
            for (File file : files) {
                if (isSettingFile(dir, file.getName())) {
                    restoreSettings(file);
                } else {
                    restorePreferences(file);
                }
            }
            return files.length > 0;
        }

        private void restoreSettings(File file) throws IOException, XmlPullParserException {
            try (InputStream in = new FileInputStream(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // Depth 2 means a direct child of the root camera element. nextText then reads
                    // its text and moves to the end tag, so an element that holds child elements
                    // makes it throw.
                    if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                        String tag = parser.getName();
                        String value = parser.nextText();
                        // noneMatch stops at the first item that returns true, so each tag is
                        // restored at most once.
                        if (mItems.stream().noneMatch(item -> item.restore(tag, value))) {
                            Log.w(LOG_TAG, "restore : not restored, tag = " + tag);
                        }
                    }
                }
            }
        }

        /**
         * Replaces a preset's preferences with the JSON map from its backup; for example,
         * preset_2.json restores the preferences named preset_2.
         */
        private void restorePreferences(File file) throws IOException {
            HashMap<String, Object> values;
            try (Reader reader = new FileReader(file)) {
                values = new Gson().fromJson(reader, new SmartSwitchReceiver$CameraBackupRestoreTask$2().getType());
            }
            String name = file.getName().substring(0, file.getName().length() - ".json".length());
            // clear() first drops the keys the backup lacks, so the preset ends as it was backed
            // up, apart from number types.
            SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Number) {
                    // JSON keeps no int/float apart: the presets hold ints (lens and create type)
                    editor.putInt(entry.getKey(), ((Number) value).intValue());
                } else {
                    editor.putString(entry.getKey(), String.valueOf(value));
                }
            }
            // commit writes the file before it returns, so the file is on disk before
            // onPostExecute answers.
            editor.commit();
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (mTask == TASK_NONE) {
                return;
            }
            String action = mTask == TASK_BACKUP ? "com.samsung.android.intent.action.RESPONSE_BACKUP_CAMERA"
                    : "com.samsung.android.intent.action.RESPONSE_RESTORE_CAMERA";
            Log.d(LOG_TAG, "onPostExecute : " + action + ", done = " + done);
            // SOURCE and EXPORT_SESSION_TIME are copied unchanged from the request, and are null
            // when the request lacked them.
            mContext.sendBroadcast(new Intent(action)
                    .putExtra("RESULT", done ? 0 : 1)
                    .putExtra("SOURCE", mIntent.getStringExtra("SOURCE"))
                    .putExtra("EXPORT_SESSION_TIME", mIntent.getStringExtra("EXPORT_SESSION_TIME")));
        }
    }
}
