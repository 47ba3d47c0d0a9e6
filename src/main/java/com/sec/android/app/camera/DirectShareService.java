/*
 * Tracks outgoing share requests and turns the status broadcasts sent about them into
 * notifications and toasts. onStartCommand records each request as a SendInfo, keyed by the
 * integer parsed from the "id" extra, with its type and receiver list, and sets the notification
 * title and manager. The registered receiver looks up that record by the same id. A progress
 * intent updates a progress notification, and an error intent posts a failure notice and
 * rebroadcasts the file list. A send-complete intent either resends the failed files or posts a
 * success notice, drops the record and stops the service once no records remain. If a broadcast
 * arrives for an id that onStartCommand never recorded, the receiver uses the video strings, and
 * any resend carries a null receiver list.
 */
package com.sec.android.app.camera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class DirectShareService extends Service {
    private static final String TAG = "DirectShareService";

    /**
     * Action names that onCreate registers and reTransferSendIntent passes as callback actions.
     * The receiver takes no action for UPLOAD_COMPLETE, so that broadcast is ignored.
     */
    public static final String INTENT_UPLOAD_COMPLETE = "com.sec.android.app.camera.directshare.UPLOAD_COMPLETE";
    public static final String INTENT_SEND_COMPLETE = "com.sec.android.app.camera.directshare.SEND_COMPLETE";
    public static final String INTENT_UPLOAD_ERROR = "com.sec.android.app.camera.directshare.UPLOAD_ERROR";
    public static final String INTENT_PROGRESS = "com.sec.android.app.camera.directshare.PROGRESS";
    public static final String EXTRAS_FILE_URL_LIST = "fileurlList";
    public static final String EXTRAS_FAILED_FILE_URL_LIST = "failedfileurlList";
    public static final String EXTRAS_FILE_TYPE = "type";
    public static final String EXTRAS_RECEIVER_LIST = "receiverlist";
    /**
     * The request id arrives as a String extra and is parsed to int both in onStartCommand and in
     * the receiver. That int keys mSendInfoList and is also used as the notification id.
     */
    public static final String EXTRAS_REQUEST_ID = "id";
    /**
     * Broadcasts reach mBcReceiver only from senders that hold this permission, as required by the
     * registration in onCreate.
     */
    public static final String PERMISSION_DIRECT_SHARE = "com.sec.android.app.camera.permission.DIRECT_SHARE";

    /**
     * Holds one SendInfo per started request: onStartCommand appends and removeCompletedState
     * removes. onDestroy sets it to null and onStartCommand recreates it, which is why every
     * lookup helper checks for null.
     */
    ArrayList<SendInfo> mSendInfoList = new ArrayList<SendInfo>();

    /**
     * Fetched in onStartCommand; the receiver fetches it again if it is still null when a
     * broadcast arrives.
     */
    private NotificationManager mNotificationManager;
    /**
     * Shared title for every notification; it stays empty until the first onStartCommand sets it.
     */
    private String mNotificationTitle = "";
    private String mNotificationProgressText = "";
    private String mNotificationResultText = "";
    /**
     * Toast text chosen by each result branch; it is overwritten on every error or completion
     * broadcast.
     */
    private String mToastTest = "";

    /**
     * Handles progress, error and completion broadcasts for the requests recorded in
     * mSendInfoList.
     */
    BroadcastReceiver mBcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.secD(TAG, "onReceive - intent is null");
                return;
            }

            // A missing or non-numeric id makes Integer.parseInt throw NumberFormatException, so
            // the broadcast is dropped before any notification is posted.
            int requestId;
            try {
                requestId = Integer.parseInt(intent.getStringExtra(EXTRAS_REQUEST_ID));
            } catch (NumberFormatException e) {
                Log.secD(TAG, "onReceive - invalid request id");
                return;
            }
            // Stays empty when no record matches, which sends every branch below to the video
            // strings. For example, an id never started makes getType return null, so type stays
            // "" and a progress broadcast shows the video upload text.
            String type = "";
            if(getType(requestId) != null) {
                type = getType(requestId);
            }

            // Every notification for a request reuses requestId as its id, so later progress
            // updates and the final result replace the same entry. Progress is measured out of 100
            // and defaults to 1 when the "progress" extra is missing.
            if (intent.getAction().equals(DirectShareService.INTENT_PROGRESS)) {
                if(type != null && type.equals("photo")) {
                    mNotificationProgressText = getApplicationContext().getString(R.string.directshare_photo_upload);
                } else {
                    mNotificationProgressText = getApplicationContext().getString(R.string.directshare_video_upload);
                }
                Notification mNotification = new Notification.Builder(getApplicationContext())
                                    .setContentTitle(mNotificationTitle)
                                    .setContentText(mNotificationProgressText)
                                    .setProgress(100, intent.getIntExtra("progress", 1), false)
                                    .setSmallIcon(R.drawable.direct_share)
                                    .setPriority(Notification.PRIORITY_DEFAULT)
                                    .build();

                if (mNotificationManager == null) {
                    mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                }
                mNotificationManager.notify(requestId, mNotification);
            } else if (intent.getAction().equals(DirectShareService.INTENT_UPLOAD_ERROR)) {
                Log.secV(TAG, "INTENT_UPLOAD_ERROR");
                if(type != null && type.equals("photo")) {
                    mNotificationResultText = getApplicationContext().getString(R.string.directshare_content_photo_send_failed);
                    mToastTest = getApplicationContext().getString(R.string.directshare_toast_photo_send_failed);
                } else {
                    mNotificationResultText = getApplicationContext().getString(R.string.directshare_content_video_send_failed);
                    mToastTest = getApplicationContext().getString(R.string.directshare_toast_video_send_failed);
                }

                Notification mNotification = new Notification.Builder(getApplicationContext())
                                .setContentTitle(mNotificationTitle)
                                .setContentText(mNotificationResultText)
                                .setSmallIcon(R.drawable.direct_share)
                                .build();

                if (mNotificationManager == null) {
                    mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                }
                mNotificationManager.notify(requestId, mNotification);

                // After the toast, the failed files are resent using the file list from this
                // broadcast and the receivers stored for requestId. The SendInfo record is kept,
                // so later broadcasts for the same id still find their type and receivers.
                Toast.makeText(getApplicationContext(), mToastTest, Toast.LENGTH_SHORT).show();

                // retransfer file
                reTransferSendIntent(requestId, intent.getStringArrayListExtra(DirectShareService.EXTRAS_FILE_URL_LIST));
            } else if (intent.getAction().equals(DirectShareService.INTENT_SEND_COMPLETE)) {
                Log.secV(TAG, "INTENT_SEND_COMPLETE");
                if(type != null && type.equals("photo")) {
                    mNotificationResultText = getApplicationContext().getString(R.string.directshare_content_photo_send_completed);
                    mToastTest = getApplicationContext().getString(R.string.directshare_toast_photo_send_completed);
                } else {
                    mNotificationResultText = getApplicationContext().getString(R.string.directshare_content_video_send_completed);
                    mToastTest = getApplicationContext().getString(R.string.directshare_toast_video_send_completed);
                }

                // A completion broadcast may still list failed files. Those are resent and the
                // record is kept, so the success notice, the removal and a possible stop happen
                // only once a completion arrives with no failed files.
                ArrayList<String> failedFileUrlList = intent.getStringArrayListExtra(EXTRAS_FAILED_FILE_URL_LIST);
                if (failedFileUrlList != null && failedFileUrlList.size() != 0) {
                    Log.secV(TAG, "failed file transfer in send_complete. retry transfer");
                    reTransferSendIntent(requestId, failedFileUrlList);
                } else {
                    Notification mNotification = new Notification.Builder(getApplicationContext())
                            .setContentTitle(mNotificationTitle)
                            .setContentText(mNotificationResultText)
                            .setSmallIcon(R.drawable.direct_share)
                            .build();

                    if (mNotificationManager == null) {
                        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    }
                    mNotificationManager.notify(requestId, mNotification);

                    Toast.makeText(getApplicationContext(), mToastTest, Toast.LENGTH_SHORT).show();
                    // The record is removed before the check, so isCompletedTransfer sees an empty
                    // list when this was the last outstanding request.
                    removeCompletedState(requestId);

                    if (isCompletedTransfer()) {
                        // when current transfer and receivers are all
                        // completed, finish service
                        finishService();
                    }
                }
            }
        }
    };


    /**
     * Returning null means clients cannot bind; the service only runs when it is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.secV(TAG, "onCreate");
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(INTENT_UPLOAD_COMPLETE);
        intentfilter.addAction(INTENT_SEND_COMPLETE);
        intentfilter.addAction(INTENT_UPLOAD_ERROR);
        intentfilter.addAction(INTENT_PROGRESS);
        // The receiver is exported so that broadcasts from other apps reach it, but only senders
        // holding PERMISSION_DIRECT_SHARE can deliver to it. It is unregistered in onDestroy.
        registerReceiver(mBcReceiver, intentfilter, PERMISSION_DIRECT_SHARE, null, Context.RECEIVER_EXPORTED);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.secV(TAG, "onDestroy");
        // Setting the receiver field to null makes a second pass through onDestroy skip the
        // unregister call.
        if (mBcReceiver != null) {
            Log.secV(TAG, "unregisterReceiver");
            unregisterReceiver(mBcReceiver);

            mBcReceiver = null;
        }
        if (mSendInfoList != null) {
            mSendInfoList.clear();
            mSendInfoList = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Log.secV(TAG, "onStartCommand");
        // The system can restart a START_STICKY service with a null intent; in that case nothing
        // is recorded.
        if (intent == null) {
            Log.secD(TAG, "onStartCommand - intent is null");
            return START_NOT_STICKY;
        }

        if (mSendInfoList == null) {
            Log.secD(TAG, "mSendInfoList == null");
            mSendInfoList = new ArrayList<SendInfo>();
        }

        int requestId;
        try {
            requestId = Integer.parseInt((String)intent.getStringExtra(EXTRAS_REQUEST_ID));
        } catch (NumberFormatException e) {
            Log.secD(TAG, "onStartCommand - invalid request id");
            return START_NOT_STICKY;
        }

        // Each start appends a record whose transfer state starts false. The type and receiver
        // extras are cast to String, so a value of another type throws ClassCastException. A
        // repeated id adds a second record, but the lookups and the removal only ever find the
        // first one.
        mSendInfoList.add(new SendInfo(
                requestId,
               (String) intent.getExtra(EXTRAS_FILE_TYPE),
                false,
                (String) intent.getExtra(EXTRAS_RECEIVER_LIST)
        ));

        // to get application's notification bar title
        mNotificationTitle = getApplicationContext().getString(R.string.directshare_noti_bar_title);
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // START_STICKY asks the system to restart the service if it is killed, which is why a null
        // intent is handled above.
        return START_STICKY;
    }

    public void finishService() {
        Log.secV(TAG, "finishService");
        // Stops the service, which leads to onDestroy unregistering the receiver and dropping the
        // records.
        stopSelf();
    }

    /**
     * Builds a fresh send request for the given files and broadcasts it. The request names this
     * service's three action strings as callbacks, so the outcome comes back to mBcReceiver under
     * the same requestId. The receiver list is taken from the stored record and is null when
     * requestId has no record.
     */
    public void reTransferSendIntent(int requestId, ArrayList<String> failedFileUrlList) {
        Log.secV(TAG, "reTransferSendIntent");
        Intent intent = new Intent("com.samsung.android.app.directshare.service.send");
        intent.putExtra("filepathlist", failedFileUrlList);
        intent.putExtra("receiverlist", getReceiverList(requestId));
        intent.putExtra("requestIdentifier", requestId);
        intent.putExtra("targetApp", "com.samsung.android.app.directsharegallery");
        intent.putExtra("sourceApp", "com.sec.android.app.camera.directshare");
        intent.putExtra("uploadCompleted", INTENT_UPLOAD_COMPLETE);
        intent.putExtra("sendCompleted", INTENT_SEND_COMPLETE);
        intent.putExtra("onError", INTENT_UPLOAD_ERROR);

        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Per-request record; mReceiverList is kept as the single string from the start intent and
     * passed unchanged on every resend.
     */
    public class SendInfo {
        public int mRequestId;
        public String mType;
        public boolean mTransferState;
        public String mReceiverList;

        public SendInfo(int id, String type, boolean state, String list) {
            mRequestId = id;
            mType= type;
            mTransferState = state;
            mReceiverList = list;
        }

    }

    /**
     * Removes only the first record with a matching requestId. No match, or a null list, leaves
     * everything unchanged.
     */
    public void removeCompletedState(int requestId) {
        if (mSendInfoList != null) {
            for (int i=0 ; i < mSendInfoList.size() ; i++) {
                if (mSendInfoList.get(i).mRequestId == requestId) {
                    mSendInfoList.remove(i);
                    return;
                }
            }
        } else {
            Log.secD(TAG, "removeCompletedState - mSendInfoList is null");
        }
    }

    /**
     * Linear search by id that returns the first match's type, or null when there is no match or
     * the list is null.
     */
    public String getType(int requestId) {
        if (mSendInfoList != null) {
            SendInfo info = null;
            for (int i=0 ; i < mSendInfoList.size() ; i++) {
                if(mSendInfoList.get(i).mRequestId == requestId) {
                    info = mSendInfoList.get(i);
                    break;
                }
            }
            if(info != null) {
                return  info.mType;
            } else {
                return null;
            }
        } else {
            Log.secD(TAG, "getType - mSendInfoList is null");
        }

        return null;
    }

    /**
     * Same search as getType, but returns the receiver string. The log line on the null path
     * reuses getType's wording.
     */
    public String getReceiverList(int requestId) {
        if (mSendInfoList != null) {
            String list = null;
            for (int i=0 ; i < mSendInfoList.size() ; i++) {
                if(mSendInfoList.get(i).mRequestId == requestId) {
                    list = mSendInfoList.get(i).mReceiverList;
                    break;
                }
            }
            if(list != null) {
                return  list;
            } else {
                return null;
            }
        } else {
            Log.secD(TAG, "getType - mSendInfoList is null");
        }

        return null;
    }

    /**
     * Returns true only when the list exists and is empty. A null list, as after onDestroy,
     * returns false, so the receiver does not call finishService in that state.
     */
    public boolean isCompletedTransfer() {
        if (mSendInfoList == null) {
            Log.secD(TAG, "isCompletedTransfer - mSendInfoList is null");
        } else {
            if (mSendInfoList.size() == 0)
                return true;
        }

        return false;
    }


}
