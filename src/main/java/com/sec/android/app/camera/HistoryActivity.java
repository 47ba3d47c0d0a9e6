/*
 * Lists finished share transfers read from a history content provider and skips rows whose file is
 * gone from disk. Each row shows the peer name, completion time, a status icon and a thumbnail.
 * Thumbnails are built on a worker thread into a map keyed by row position. The map is posted back
 * through a Handler with a generation number, so only the newest build is shown. Tapping a row
 * looks the file up in MediaStore and opens it in the gallery app. A result of OK or cancelled
 * from a started activity reopens the gallery and closes this screen.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.dmc.ux.db.ProcessInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class HistoryActivity extends Activity {
    private String TAG = "History";
    List<ProcessInfo> mList = null;
    /**
     * Keyed by position in the mList that was current when the build started; a missing or null
     * entry shows the default icon.
     */
    HashMap<Integer, Bitmap> mThumbnails = new HashMap<Integer, Bitmap>();
    HistoryListAdapter mAdapter;
    /**
     * Stays false until the first thumbnail map arrives, and until then getView leaves the
     * thumbnail view untouched.
     */
    private boolean done = false;
    Handler mHandler = null;
    /**
     * Raised by each createThumbnail call and read back from msg.arg1 to tell the latest build
     * from older ones.
     */
    int mThumbnailGeneration = 0;
    
    private ListView mHistory;
    private LinearLayout mEmptyGroup;
    private TextView mEmptyText;
    
    public static final String AUTHORITY = "com.samsung.shareshot.history";
    public static final Uri CONTENT_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/"
            + "history");
    public static final int REQUEST_BACK = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

        // Created on the UI thread. The thumbnail thread posts its finished map here, and
        // resetting the adapter redraws the rows with the new bitmaps.
        mHandler = new Handler() {
             @SuppressWarnings("unchecked")
             public void handleMessage(Message msg) {
                // Example: build 1 is still running when the list changes and build 2 starts. If
                // build 1 then finishes, its arg1 of 1 differs from 2 and its map is dropped.
                if (msg.arg1 != mThumbnailGeneration) {
                    return;
                }
                mThumbnails = (HashMap<Integer, Bitmap>) msg.obj;
                // Never reset to false, so rows keep the last finished map until the next one.
                done = true;
                mHistory.setAdapter(mAdapter);
           }
        };
        // Runs before the views and adapter exist, so mAdapter is still null here. The thumbnail
        // message is handled on this same UI thread only after onCreate returns, by which point
        // mHistory is set.
        getHistoryInfoFromDb();
        mHistory = (ListView) findViewById(R.id.history);
        mEmptyGroup = (LinearLayout)findViewById(R.id.empty);
        mEmptyText = (TextView)findViewById(R.id.empty_tx);
        mAdapter = new HistoryListAdapter();
        mHistory.setAdapter(mAdapter);

        mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClassName("com.sec.android.gallery3d",
                        "com.sec.android.gallery3d.app.Gallery");

                intent.setAction(android.content.Intent.ACTION_VIEW);
                
                String where = MediaStore.Images.Media.DATA + " = ?";
                // The row position indexes mList directly, and the file path is matched against
                // the MediaStore DATA column to find the image's _id.
                String[] whereArgs = new String[]{mList.get(position).getStrFileName()};

                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},where,whereArgs,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC, "
                                + MediaStore.Images.Media._ID + " DESC");
                if (cursor != null) {
                    // A file with no MediaStore entry does nothing on tap.
                    if(cursor.getCount() <= 0){
                        cursor.close();
                        return;
                    }
                    cursor.moveToFirst();
                    String index = cursor.getString(0);
                    // The viewer URI is the external images URI with the found _id appended; the
                    // sort order picks the newest when several rows share the path.
                    intent.setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() +"/"  + index));
                    Log.secE("@", "index is " + index);
                    cursor.close();
                    intent.putExtra("from-Camera", true);
                    startActivity(intent);
                }
            }
        });
        
        // The empty message is set only here, so a list that empties or fills on a later resume
        // does not toggle it.
        if(mAdapter.getCount() == 0){
            mEmptyGroup.setVisibility(View.VISIBLE);
            mEmptyText.setText("No history");
        }
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.secE("@","resultCode = " + resultCode);
        // Any request code counts. On OK or cancelled the gallery is brought up, clearing
        // activities above it, and this screen finishes; other result codes leave it open.
        if(resultCode == RESULT_CANCELED || resultCode == RESULT_OK){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sec.android.gallery3d",
                    "com.sec.android.gallery3d.app.Gallery"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
    }


    @Override
    protected void onResume() {
        // Reloads on every resume. Thumbnails are rebuilt only when the rows change.
        getHistoryInfoFromDb();
        super.onResume();
    }

    /**
     * Replaces mList with a fresh query, then refreshes the rows and starts a thumbnail build only
     * when the file list differs.
     */
    private void getHistoryInfoFromDb() {
        List<ProcessInfo> oldList = mList;
        mList = createHistoryList();

        Log.secI(TAG, " get list from history db have " + mList.size());
        // The count and the file paths are compared, so a swap that keeps the size still rebuilds.
        if (!sameFiles(oldList, mList)) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            createThumbnail();
        }
    }

    /**
     * Order matters: the same two paths in swapped order compare as different. A null old list, as
     * on the first load, always counts as changed.
     */
    private static boolean sameFiles(List<ProcessInfo> a, List<ProcessInfo> b) {
        if (a == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Objects.equals(a.get(i).getStrFileName(), b.get(i).getStrFileName())) {
                return false;
            }
        }
        return true;
    }
    

    /**
     * Both the list reference and the new generation number are taken before the thread starts.
     * The worker therefore indexes one fixed list even if mList is replaced while it runs.
     */
    private synchronized void createThumbnail() {
        final List<ProcessInfo> list = mList;
        final int generation = ++mThumbnailGeneration;

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Built into a fresh map, because keys are list positions and must match the
                // list taken when this build started.
                HashMap<Integer, Bitmap> thumbnails = new HashMap<Integer, Bitmap>();
                for (int i = 0; i < list.size(); i++) {
                    String pArr = list.get(i).getStrFileName();
                    // A row with no file path gets no map entry, so getView shows the default icon
                    // for it.
                    if (pArr != null) {
                        Bitmap bitmap = ThumbnailUtils.createImageThumbnail(pArr,
                                96);
                        thumbnails.put(i, bitmap);
                    }

                    // Entries, null bitmaps included, are counted after each put, so the loop
                    // stops once 257 are stored and later rows keep the default icon.
                    if (thumbnails.size() > 256) {
                        break;
                    }
                }
                // The finished map is handed to the UI thread, which shows it.
                mHandler.obtainMessage(0, generation, 0, thumbnails).sendToTarget();
            }

        }).start();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Rows read mList and mThumbnails directly; getItem and getItemId return fixed values that
     * nothing shown here relies on.
     */
    private class HistoryListAdapter extends BaseAdapter {
        private ImageView mPhoto = null;
        private TextView mName = null;
        private ImageView micon = null;
        private TextView mdate = null;

        public HistoryListAdapter() {
        }

        @Override
        public int getCount() {
            int num = 0;
            if (mList != null) {
                num = mList.size();
            }
            return num;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(HistoryActivity.this).inflate(
                        R.layout.history_item, parent, false);
            }
            // These fields are overwritten on every call, so they only ever hold the views of the
            // row bound most recently.
            mPhoto = (ImageView) convertView.findViewById(R.id.thumbnail);
            mName = (TextView) convertView.findViewById(R.id.name);
            micon = (ImageView) convertView.findViewById(R.id.send);
            mdate = (TextView) convertView.findViewById(R.id.date);
            
                if (position > -1 && position < mList.size()) {
                ProcessInfo infor = mList.get(position);
                mName.setText(infor.getStrOtherUserName());
                mdate.setText(infor.getCompleteTime());
                if(done){
                    if(mThumbnails.get(position) == null){
                        mPhoto.setImageResource(R.drawable.icon);
                    }else{
                        mPhoto.setImageBitmap(mThumbnails.get(position));    
                    }
                }
                
                // createHistoryList sets totalPercent to 1 for a successful transfer and 0
                // otherwise. A failed transfer gets the _03 icon whatever its type, and a
                // successful one gets _02 for received or _01 for sent.
                if(infor.getTotalPercent() != 1){
                    micon.setImageResource(R.drawable.camera_shoot_share_history_03);
                }else if (infor.getTaskType() == ProcessInfo.GSFileTaskType.RECV_TASK) {
                    micon.setImageResource(R.drawable.camera_shoot_share_history_02);
                } else if (infor.getTaskType() == ProcessInfo.GSFileTaskType.SEND_TASK) {
                    micon.setImageResource(R.drawable.camera_shoot_share_history_01);
                }
                
            }

            return convertView;
        }
    }

    /**
     * Queries the provider newest completeTime first and keeps only rows whose file still exists.
     * List positions therefore need not match provider row order, and an empty or null cursor
     * gives an empty list.
     */
    public List<ProcessInfo> createHistoryList() {
        String sortOrder = "completeTime desc";
        Cursor cursor = getContentResolver().query(CONTENT_HISTORY_URI, null, null,
                null, sortOrder);
        List<ProcessInfo> processList = new ArrayList<ProcessInfo>();

        if (cursor != null) {
            if(cursor.getCount() <= 0){
                cursor.close();
                return processList;
            }
            
            cursor.moveToFirst();
            do {
                String file_name = cursor.getString(
                        cursor.getColumnIndex("fileName"));
                if (new File(file_name).exists()) {
                    ProcessInfo processInfo = new ProcessInfo();
                    processInfo.setTaskID(
                            cursor.getInt(cursor.getColumnIndex("taskID")));
                    processInfo
                            .setStrFileName(file_name);
                    processInfo
                            .setStrIPAddress(
                                    cursor.getString(cursor
                                            .getColumnIndex("otherUserIPAddress")));
                    processInfo
                            .setStrOtherUserName(
                                    cursor.getString(cursor
                                            .getColumnIndex("otherUserName")));
                    // A type of 0 means sent; any other value is treated as received.
                    processInfo.setTaskType(cursor.getInt(cursor
                            .getColumnIndex("type")) == 0
                            ? ProcessInfo.GSFileTaskType.SEND_TASK
                            : ProcessInfo.GSFileTaskType.RECV_TASK);
                    processInfo
                            .setCompleteTime(
                                    cursor.getString(cursor
                                            .getColumnIndex("completeTime")));
                    if (cursor
                            .getInt(cursor.getColumnIndex("isSuccess")) == 1) {
                        processInfo.setTotalPercent(1L);
                    } else {
                        processInfo.setTotalPercent(0L);
                    }
                    processList.add(processInfo);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return processList;
    }
}
