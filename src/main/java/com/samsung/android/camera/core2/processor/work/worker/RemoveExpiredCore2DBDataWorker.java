/*
 * Deletes rows from the files table of core2.db as a WorkManager job. A row is deleted when its
 * datetaken is more than ninety days before a base time, unless its sef_file_type equals a fixed
 * value. The worker passes doWork and onStopped to its nested Logic. Logic takes the base time
 * directly or from work input data, opens the database read-write only if its file exists, and
 * runs one delete. The outcome becomes success or failure.
 */
package com.samsung.android.camera.core2.processor.work.worker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.processor.work.PostProcessorWork;
import com.samsung.android.camera.core2.util.CLog;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RemoveExpiredCore2DBDataWorker extends Worker {
    private static final CLog.Tag TAG = new CLog.Tag("RemoveExCore2DBDataWorker");

    private final PostProcessorWork.Logic mLogic;

    public RemoveExpiredCore2DBDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        mLogic = new Logic(context, params);
    }

    public static CLog.Tag getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Result doWork() {
        return mLogic.doWork();
    }

    @Override
    public void onStopped() {
        mLogic.onStopped();
    }

    public static class Logic extends PostProcessorWork.Logic {
        public static final String BASE_TIME_FOR_REMOVE_EXPIRED_CORE2_DB_DATA = "baseTimeForRemoveExpiredCore2DBData";
        private static final String CORE2_DB_NAME = "core2.db";
        private static final String CORE2_DB_TABLE_NAME = "files";
        /**
         * Ninety days is 7,776,000,000 milliseconds.
         */
        private static final long CORE2_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(90);

        private final long mBaseTime;

        public Logic(@NonNull Context context, long baseTime) {
            super(context, null);
            mBaseTime = baseTime;
        }

        public Logic(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
            // If the key is absent the base time is 0, so the cutoff is -7,776,000,000.
            mBaseTime = params.getInputData().getLong(BASE_TIME_FOR_REMOVE_EXPIRED_CORE2_DB_DATA, 0);
        }

        private boolean removeExpiredCore2DBData() {
            PLog.i(RemoveExpiredCore2DBDataWorker.getTag(), "removeExpiredCore2DBData E");
            File dbFile = getApplicationContext().getDatabasePath(CORE2_DB_NAME);
            // A missing database is treated as success. The database is never created here, since
            // OPEN_READWRITE without a create flag fails on a missing file.
            if (!dbFile.exists()) {
                PLog.i(RemoveExpiredCore2DBDataWorker.getTag(), "removeExpiredCore2DBData X");
                return true;
            }

            try {
                SQLiteDatabase.OpenParams params = new SQLiteDatabase.OpenParams.Builder()
                        .setOpenFlags(SQLiteDatabase.OPEN_READWRITE)
                        .build();

                // try-with-resources closes the database even when the delete throws.
                try (SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(dbFile, params)) {
                    // Column names and the excluded type 2928 are formatted into the clause, and
                    // only the cutoff is bound as an argument. For a base time of 10,000,000,000
                    // the cutoff is 2,224,000,000. The returned row count is not used.
                    sqLiteDatabase.delete(
                            CORE2_DB_TABLE_NAME,
                            String.format(Locale.UK, "%s != %d AND %s < ?", "sef_file_type", 2928, "datetaken"),
                            new String[]{Long.toString(mBaseTime - CORE2_EXPIRATION_PERIOD)});
                }
            } catch (Exception e) {
                // Any open or delete error gives failure, and finally still logs the exit.
                PLog.e(RemoveExpiredCore2DBDataWorker.getTag(), "removeExpiredCore2DBData is failed : " + e);
                return false;
            } finally {
                PLog.i(RemoveExpiredCore2DBDataWorker.getTag(), "removeExpiredCore2DBData X");
            }

            return true;
        }

        @Override
        public Result doWork() {
            return removeExpiredCore2DBData() ? Result.success() : Result.failure();
        }
    }
}
