/*
 * Shows a captured image or video for review and lets the user retry, accept it, or, for video,
 * play it before control returns to the requesting activity. State comes from an AttachViewModel
 * shared at activity scope. onViewCreated observes the attach type, then either checks the URI,
 * adjusts the layout and draws a preview bitmap scaled and rotated by getOptionalMatrix, or goes
 * back. Accepting runs setImageResult or setVideoResult to set the activity result and then
 * finishes the Camera host. Retry, back and invalid content go through processBack, which pops the
 * back stack and, for video, prepares recording again. The host context must be a Camera, since
 * onAttach casts it.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.AttachModeManager.AttachType;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;

public class AttachFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AttachFragment";
    /**
     * Columns read in setVideoResult: the two date columns for the DATE_TAKEN fallback, and DATA
     * for the file path used to measure size.
     */
    private static final String[] MEDIA_VIDEO_PROJECTION = {
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DATA
    };

    /**
     * Set in onAttach by casting the context, which throws ClassCastException if the host is not a
     * Camera.
     */
    private Camera mCameraContext = null;
    private View mPlayButton;
    /**
     * Assigned in onViewCreated; click, key, focus and back handling all dereference it, so they
     * assume the view has been created.
     */
    private AttachViewModel mAttachViewModel;

    @Override
    public void onAttach(Context context) {
        Log.v(TAG, "onAttach");
        super.onAttach(context);
        mCameraContext = (Camera) context;
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick");
        switch (view.getId()) {
            case R.id.retry:
                // Logs an analytics event, then leaves the review screen through processBack.
                SamsungAnalyticsLogUtil.sendSALog("6101");
                processBack();
                break;
            case R.id.okay:
                onOkay();
                break;
            case R.id.playAttachVideo:
                Intent playVideo = new Intent(Intent.ACTION_VIEW);
                // Targets one player activity explicitly; if it is absent or disabled,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                playVideo.setClassName("com.samsung.android.video",
                        "com.samsung.android.video.player.activity.MoviePlayer");
                // Plays the caller's save URI when one was given, otherwise the content URI.
                playVideo.setData(mAttachViewModel.getSaveUri() != null ? mAttachViewModel.getSaveUri() :
                        mAttachViewModel.getContentUri());
                // Read permission lets the player open the URI.
                playVideo.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(playVideo);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "VideoPlayer was disabled!!");
                    Toast.makeText(getContext(), R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.attach, container, false);

        // Giving the root a listener makes it clickable, so touches on empty parts of the screen
        // stop here instead of reaching views underneath.
        rootView.setOnClickListener(this);

        float fontScale = getResources().getConfiguration().fontScale;
        // Caps font scaling at 1.2. With a system scale of 1.5 and a 40 px dimension, the buttons
        // get 48 px instead of 60 px.
        if (fontScale > 1.2f) {
            fontScale = 1.2f; // restrict max size
        }

        float textSize = fontScale * getResources().getDimension(
                R.dimen.attach_button_group_text_size);

        TextView retry = (TextView) rootView.findViewById(R.id.retry);
        retry.setOnClickListener(this);
        retry.semSetButtonShapeEnabled(true);
        // The size is already in pixels from getDimension times the scale, so COMPLEX_UNIT_PX
        // avoids scaling it a second time.
        retry.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        TextView okay = (TextView) rootView.findViewById(R.id.okay);
        okay.setOnClickListener(this);
        okay.semSetButtonShapeEnabled(true);
        okay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mPlayButton = rootView.findViewById(R.id.playAttachVideo);
        mPlayButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        Log.v(TAG, "onDetach");
        super.onDetach();
    }

    /**
     * Returns false so every key-down is left to the host.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp");
        // Back leaves the screen and consumes the key; DPAD center clicks the focused view; every
        // other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            processBack();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // With no focused view, the key is left unconsumed.
                View v = mCameraContext.getActivity().getCurrentFocus();
                if (v != null) {
                    v.callOnClick();
                    return true;
                }
                return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this fragment sees the data set by whichever code filled the
        // same view model.
        mAttachViewModel = new ViewModelProvider(requireActivity())
                .get(AttachViewModel.class);
        // Bound to the view lifecycle, so the observer is removed with the view and runs on each
        // attach type change while it is active.
        mAttachViewModel.getAttachType().observe(getViewLifecycleOwner(), attachType -> {
            switch (attachType) {
                case IMAGE:
                    mPlayButton.setVisibility(View.INVISIBLE);
                    break;
                case VIDEO:
                    mPlayButton.setVisibility(View.VISIBLE);
                    break;
            }

            // Content that no longer resolves closes the screen instead of drawing a preview.
            if (isValidUri()) {
                updateLayout();
                updateImage();
            } else {
                processBack();
            }
        });
    }

    /**
     * Repeats the URI check on each focus gain, so content that stopped resolving while focus was
     * away closes the screen.
     */
    void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !isValidUri()) {
            processBack();
        }
    }

    /**
     * Builds the preview transform: it scales only when the image exceeds the preview width or
     * height dimensions, then rotates images only. For example, with a wide height of 1080 px, a
     * 4000 x 3000 image gets scaleY 1080 / 3000 = 0.36, with scaleX from getWidthScale.
     */
    private Matrix getOptionalMatrix(int imageWidth, int imageHeight) {
        Matrix matrix = new Matrix();

        int previewWideHeight = getResources().getDimensionPixelSize(R.dimen.preview_wide_height);
        int previewMaxWidth = getResources().getDimensionPixelSize(R.dimen.preview_full_ratio_20_9_width);
        if (imageWidth > previewMaxWidth || imageHeight > previewWideHeight) {
            float scaleY = (float) previewWideHeight / imageHeight;
            float scaleX = getWidthScale(imageWidth, imageHeight);

            matrix.setScale(scaleX, scaleY);
        }

        // Video thumbnails are only scaled, never rotated.
        if (mAttachViewModel.getAttachType().getValue() == AttachType.IMAGE) {

            // Resizable mode rotates by the stored orientation. Otherwise, a facing other than 0
            // or a non-zero flip setting rotates 90. Facing 0 without flip rotates 270 for
            // orientations 90 and 270, and 90 for the rest.
            if (mCameraContext.getCameraSettings().isResizableMode()) {
                matrix.postRotate(mAttachViewModel.getOrientation());
            } else {
                if (mCameraContext.getCameraSettings().getCameraFacing() != 0 ||
                        mCameraContext.getCameraSettings().getSaveAsFlipped() != 0) {
                    matrix.postRotate(90);
                } else {
                    if (mAttachViewModel.getOrientation() == 90 || mAttachViewModel.getOrientation() == 270) {
                        matrix.postRotate(270);
                    } else {
                        matrix.postRotate(90);
                    }
                }
            }
        }
        return matrix;
    }

    /**
     * Uses the thumbnail cached in the view model when present; otherwise it extracts one from the
     * save URI or the content URI through a file descriptor. An IOException is logged and null
     * returned, which makes updateImage pop the back stack.
     */
    private Bitmap getVideoThumbnailBitmap() {
        Bitmap thumbnail = null;

        if (mAttachViewModel.getThumbnail() != null) {
            thumbnail = mAttachViewModel.getThumbnail();
        } else {
            try {
                ParcelFileDescriptor fd;

                if (mCameraContext.getAttachModeManager().getRequestedSaveUri() != null) {
                    fd = mCameraContext.getContext().getContentResolver().openFileDescriptor(
                            mAttachViewModel.getSaveUri(), "rw");
                } else {
                    fd = mCameraContext.getContext().getContentResolver().openFileDescriptor(
                            mAttachViewModel.getContentUri(), "rw");
                }

                thumbnail = ImageUtils.getVideoThumbnail(null, fd.getFileDescriptor(), false);
                fd.close();
            } catch (IOException e) {
                Log.e(TAG, "getVideoThumbnailBitmap : IOException");
            }
        }
        return thumbnail;
    }

    /**
     * Picks a target preview width for the image's aspect ratio and divides it by the image width.
     * A 4000 x 3000 image has ratio 1.333, so if Util classes it as RATIO_4x3, the normal preview
     * width is used, giving that width / 4000. Unmatched ratios use the wide height as the target.
     */
    private float getWidthScale(int imageWidth, int imageHeight) {
        int previewWideHeight = getResources().getDimensionPixelSize(R.dimen.preview_wide_height);
        float scale_20_9 = getResources().getDimensionPixelSize(R.dimen.preview_full_ratio_20_9_width);
        float scale_16_9 = getResources().getDimensionPixelSize(R.dimen.preview_normal_width);
        float scale_18dot5_9 = getResources().getDimensionPixelSize(R.dimen.preview_wide_width);
        float scale_18_9 = getResources().getDimensionPixelSize(R.dimen.preview_full_ratio_18dot5_9_width);
        float scale_119_9 = getResources().getDimensionPixelSize(R.dimen.preview_full_ratio_19dot3_9_width);

        float scaleX = 0;
        // Double division keeps the fraction; int division would give 1 for both 4000 x 3000 and
        // 1920 x 1080.
        double imageRatio = (double) imageWidth / imageHeight;
        switch (Util.getAspectRatioType(imageRatio)) {
            case RATIO_4x3:
                scaleX = scale_16_9;
                break;
            case RATIO_16x9:
            case RATIO_16x9_8K:
                scaleX = scale_18dot5_9;
                break;
            case RATIO_18DOT5x9:
            case RATIO_19x9:
                scaleX = scale_18_9;
                break;
            case RATIO_19DOT3x9:
                scaleX = scale_119_9;
                break;
            case RATIO_20x9:
                scaleX = scale_20_9;
                break;
            default:
                scaleX = previewWideHeight;
                break;
        }

        scaleX = scaleX / imageWidth;
        return scaleX;
    }

    /**
     * A save URI is accepted without a query. A content URI counts only if its query returns a
     * cursor with at least one row, and with neither URI set the result is true.
     * Try-with-resources closes the cursor and tolerates a null one.
     */
    private boolean isValidUri() {
        if (mAttachViewModel.getSaveUri() != null) {
            return true;
        }

        if (mAttachViewModel.getContentUri() != null) {
            try (Cursor c = getContext().getContentResolver().query(
                    mAttachViewModel.getContentUri(),
                    null, null, null, null)) {
                if (c == null || c.getCount() <= 0) {
                    Log.e(TAG, "Invalid Uri : " + mAttachViewModel.getContentUri());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sets the result for the current attach type, logs an analytics event, and finishes the host,
     * so the result is in place before finish.
     */
    private void onOkay() {
        switch (mAttachViewModel.getAttachType().getValue()) {
            case IMAGE:
                setImageResult();
                break;
            case VIDEO:
                setVideoResult();
                break;
        }
        SamsungAnalyticsLogUtil.sendSALog("6102");
        mCameraContext.finish();
    }

    /**
     * Pops this fragment in every case. For video it also broadcasts, clears the
     * saved-on-requested-URI flag when a save URI exists, and prepares video recording again.
     */
    private void processBack() {
        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack();

        if (mAttachViewModel.getAttachType().getValue() == AttachType.VIDEO) {
            BroadcastUtil.sendAppInAppBroadcast(getContext());
            if (mAttachViewModel.getSaveUri() != null) {
                mCameraContext.setAttachVideoSavedOnRequestedUri(false);
            }

            mCameraContext.getEngine().getRecordingManager().prepareVideoRecording();
        }
    }

    /**
     * With a save URI, the result is OK only if the picture bytes were written there, otherwise
     * CANCELED with no intent. Without one, the bytes are decoded into a bitmap and returned in
     * the "data" extra of an "inline-data" intent.
     */
    private void setImageResult() {
        if (mAttachViewModel.getSaveUri() != null) {
            boolean isWritingComplete = Util.writeImageDataToRequestedUri(
                    getContext(),
                    mAttachViewModel.getSaveUri(),
                    getActivity().getIntent().getFlags(),
                    mAttachViewModel.getPictureData());

            if (isWritingComplete) {
                mCameraContext.setResult(Activity.RESULT_OK);
            } else {
                mCameraContext.setResult(Activity.RESULT_CANCELED);
            }
        } else {
            Intent intent = new Intent()
                    .setAction("inline-data")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Bitmap bitmap = ImageUtils.createCaptureBitmap(mAttachViewModel.getPictureData());
            intent.putExtra("data", bitmap);
            mCameraContext.setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * With a save URI, OK is returned without data. Otherwise the intent carries the content URI,
     * and the media row is refreshed with date taken, MIME type, duration and size before the
     * result is set.
     */
    private void setVideoResult() {
        if (mAttachViewModel.getSaveUri() != null) {
            mCameraContext.setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent()
                    .setAction("inline-data")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (mAttachViewModel.getContentUri() != null) {
                try (Cursor cursor = getContext().getContentResolver().query(
                        mAttachViewModel.getContentUri(),
                        MEDIA_VIDEO_PROJECTION, null, null, null)) {

                    // A null or empty cursor leaves the intent without data, and RESULT_OK is
                    // still set below.
                    if (cursor != null && cursor.moveToFirst()) {
                        intent.setData(mAttachViewModel.getContentUri());

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // Sized for the up to four values put below.
                            ContentValues values = new ContentValues(4);
                            retriever.setDataSource(getContext(), mAttachViewModel.getContentUri());

                            try {
                                long dateTaken = cursor.getLong(cursor.getColumnIndex(
                                        MediaStore.Video.VideoColumns.DATE_TAKEN));

                                // A DATE_TAKEN of 0 falls back to DATE_MODIFIED, which is in
                                // seconds, times 1000 to give milliseconds, so 1,000 s becomes
                                // 1,000,000 ms. A non-zero DATE_TAKEN is left as stored.
                                if (dateTaken == 0) {
                                    dateTaken = cursor.getLong(cursor.getColumnIndex(
                                            MediaStore.Video.VideoColumns.DATE_MODIFIED)) * 1000;
                                    values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTaken);
                                }

                                values.put(MediaStore.Video.VideoColumns.MIME_TYPE,
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
                                values.put(MediaStore.Video.VideoColumns.DURATION,
                                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                // Size comes from the file at the DATA path; File.length returns 0
                                // if that file does not exist.
                                values.put(MediaStore.Video.VideoColumns.SIZE,
                                        new File(cursor.getString(cursor.getColumnIndex(
                                                MediaStore.Video.VideoColumns.DATA))).length());

                                getContext().getContentResolver().update(mAttachViewModel.getContentUri(), values, null, null);
                            } catch (IllegalStateException e) {
                                // Failures reading the cursor or extracting values are logged and
                                // skip the update.
                                Log.e(TAG, "IllegalStateException occurred with invalid data");
                            }
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "setDataSource failed");
                        } finally {
                            // Released in finally so the retriever is freed whether setDataSource
                            // succeeds or throws.
                            retriever.release();
                        }
                    } else {
                        Log.e(TAG, "could not find and move cursor");
                    }
                }
            } else {
                Log.e(TAG, "could not get content uri");
            }
            mCameraContext.setResult(Activity.RESULT_OK, intent);
        }
    }

    private void updateBottomGroupLayout() {
        ViewGroup bottomGroup = getView().findViewById(R.id.attachButtonGroup);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) bottomGroup.getLayoutParams();
        params.bottomMargin = 0;
        bottomGroup.setLayoutParams(params);
    }

    /**
     * Decodes the picture bytes or fetches the video thumbnail, then draws it through
     * getOptionalMatrix; if no bitmap is produced, the screen is popped.
     */
    private void updateImage() {
        Bitmap tempBitmap = null;
        int imageWidth = 0;
        int imageHeight = 0;

        switch (mAttachViewModel.getAttachType().getValue()) {
            case IMAGE:
                tempBitmap = BitmapFactory.decodeByteArray(
                        mAttachViewModel.getPictureData(), 0, mAttachViewModel.getPictureData().length);
                if (tempBitmap != null) {
                    imageWidth = tempBitmap.getWidth();
                    imageHeight = tempBitmap.getHeight();
                }
                break;
            case VIDEO:
                tempBitmap = getVideoThumbnailBitmap();
                if (tempBitmap != null) {
                    // Passes the longer side as width, so a 1080 x 1920 thumbnail is measured as
                    // 1920 x 1080 for scaling; the bitmap itself is not swapped.
                    if (tempBitmap.getWidth() > tempBitmap.getHeight()) {
                        imageWidth = tempBitmap.getWidth();
                        imageHeight = tempBitmap.getHeight();
                    } else {
                        imageWidth = tempBitmap.getHeight();
                        imageHeight = tempBitmap.getWidth();
                    }
                }
                break;
        }

        if (tempBitmap != null) {
            ImageView imageView = (ImageView) getView().findViewById(R.id.imageToAttach);
            // Creates a new bitmap with the matrix applied and filtering on, leaving the source
            // bitmap unchanged.
            Bitmap displayBitmap = Bitmap.createBitmap(
                    tempBitmap, 0, 0,
                    tempBitmap.getWidth(), tempBitmap.getHeight(),
                    getOptionalMatrix(imageWidth, imageHeight), true);

            imageView.setImageBitmap(displayBitmap);
            imageView.setFocusableInTouchMode(true);
            // Focuses the preview so DPAD center in onKeyUp has a focused view to click.
            imageView.requestFocus();
        } else {
            Log.e(TAG, "returning because tempBitmap is null");
            FragmentManager fm = getParentFragmentManager();
            fm.popBackStack();
        }
    }

    private void updateLayout() {
        float deltaFromBottom = mCameraContext.getContext().getResources().
                getDimension(R.dimen.navigation_bar_height_in_android_fw);
        // The bottom margin of the button group is removed only in resizable mode or when the
        // navigation bar height resource is zero or negative; otherwise the layout's own margin
        // stays.
        if (mCameraContext.getCameraSettings().isResizableMode() || deltaFromBottom <= 0) {
            updateBottomGroupLayout();
        }
    }
}
