/*
 * Shows a captured photo or a video thumbnail for review and returns the user's choice to the
 * calling activity. onResume takes a bitmap passed in the intent extras or, failing that, decodes
 * one from the intent's data URI, scaling it to fit preview dimensions and rotating it by its EXIF
 * orientation. initLayout then binds the bitmap to the image view and wires the buttons. The
 * confirm button, DPAD center and Enter all go through onOkay, which returns RESULT_OK, while
 * retry returns RESULT_CANCELED with a delete flag. A configuration change re-inflates the layout
 * and reruns initLayout, reusing the bitmap already held in mBitmap.
 */
package com.sec.android.app.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

import java.io.IOException;

/**
 * Displays the given bitmap to attach and lets the user confirm or retry.
 */
public class AttachActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AttachActivity";
    /**
     * Upper bound on the system font scale applied to the button text, so large accessibility font
     * settings stop growing the labels past 1.2 times their base size.
     */
    private static final float MAX_FONT_SCALE = 1.2f;

    private ImageView mImageView = null;
    /**
     * Bitmap shown in the image view; set in onResume and reused by initLayout after configuration
     * changes, which also reads its width and height.
     */
    private Bitmap mBitmap = null;
    /**
     * True when the extras mark the content as a video; it selects the thumbnail path in onResume
     * and makes the play overlay visible and clickable in initLayout.
     */
    private boolean mAttachVideo = false;
    private ImageView mPlayAttachVideo = null;
    private boolean mSaving = false;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okay:
                SamsungAnalyticsLogUtil.sendSALog("6102"); /* SA logging */
                onOkay();
                break;
            case R.id.retry:
                SamsungAnalyticsLogUtil.sendSALog("6101"); /* SA logging */
                // Retry reports cancellation with a "delete-image" extra set to true so the caller
                // can discard the captured file.
                Intent intent = new Intent();
                intent.putExtra("delete-image", true);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.playAttachVideo:
                /* video play Intent call */
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Targets one specific player activity by explicit class name and passes this
                // activity's own data URI; the read-grant flag lets that player open the content
                // URI. If the player is missing or disabled, startActivity throws and a toast is
                // shown instead of crashing.
                i.setClassName("com.samsung.android.video", "com.samsung.android.video.player.activity.MoviePlayer");
                i.setData(getIntent().getData());
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try{
                    startActivity(i);
                } catch (ActivityNotFoundException e){
                    Log.e(TAG, "VideoPlayer was disabled!!");
                    Toast.makeText(this, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Re-inflating replaces every view, so initLayout must run again to reattach listeners,
        // text sizes and the bitmap; mBitmap survives because the activity handles the change
        // itself and is not recreated.
        setContentView(R.layout.attach);
        initLayout();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // DPAD center and Enter confirm the same way as the okay button; other keys fall
            // through to the default handling.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                onOkay();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.attach);
        // Initial focus goes to the confirm button so key navigation starts there; initLayout
        // requests it again after each layout build.
        findViewById(R.id.okay).requestFocus();
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        // Runs on every resume, so the bitmap is rebuilt each time the activity returns to the
        // foreground.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Bitmap tempBitmap = null;

        // A bitmap in the "bitmap-data" extra is used as-is, with no scaling or rotation; the
        // "attach-video" flag defaults to false when absent.
        if (extras != null) {
            tempBitmap = (Bitmap) extras.getParcelable("bitmap-data");
            mAttachVideo = extras.getBoolean("attach-video", false);
        }

        if (tempBitmap == null) {
            Uri uri = intent.getData();
            // With neither a bitmap extra nor a data URI there is nothing to show, so the activity
            // closes without setting a result.
            if (uri == null) {
                Log.e(TAG, "uri is null, so activity is finished");
                finish();
                return;
            }

            ParcelFileDescriptor pfd = null;
            int height = 0;
            int width = 0;
            // Preview target sizes in pixels from dimension resources; the square width reuses the
            // preview height so a 1:1 image fits a height-by-height box.
            int screenHeight = getResources().getDimensionPixelSize(R.dimen.preview_wide_height);
            int screenWideWidth = getResources().getDimensionPixelSize(R.dimen.preview_wide_width);
            int screenSuperWideWidth = getResources().getDimensionPixelSize(R.dimen.preview_super_wide_width);
            int screenNormalWidth = getResources().getDimensionPixelSize(R.dimen.preview_normal_width);
            int screenSquareWidth = screenHeight;

            try {
                // The descriptor is read for the video thumbnail and the EXIF orientation; the
                // finally block closes it on every exit, including the early returns.
                pfd = getContentResolver().openFileDescriptor(uri, "r");
                if (mAttachVideo) {
                    LatestMediaContent latestMediaContent = new LatestMediaContent(getContentResolver());
                    latestMediaContent.update(false);
                    Bitmap videoThumbnail = null;
                    if (pfd != null) {
                        videoThumbnail = latestMediaContent.getVideoThumbnail(pfd.getFileDescriptor());
                    }

                    if (videoThumbnail != null) {
                        // width always ends up as the longer side and height as the shorter, so a
                        // portrait thumbnail is measured as if landscape when choosing the scale
                        // below. For example, 1080x1920 gives width 1920 and height 1080.
                        if (videoThumbnail.getWidth() > videoThumbnail.getHeight()) {
                            width = videoThumbnail.getWidth();
                            height = videoThumbnail.getHeight();
                        } else {
                            width = videoThumbnail.getHeight();
                            height = videoThumbnail.getWidth();
                        }
                    }
                    tempBitmap = videoThumbnail;
                } else {
                    Bitmap imageThumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    if (imageThumbnail != null) {
                        width = imageThumbnail.getWidth();
                        height = imageThumbnail.getHeight();
                    }
                    tempBitmap = imageThumbnail;
                }

                // Either decode can yield null; without a bitmap there is nothing to transform, so
                // the activity finishes.
                if (tempBitmap == null) {
                    Log.e(TAG, "returning because tempBitmap is null");
                    finish();
                    return;
                }

                Matrix m = new Matrix();
                // Scaling happens only when the image exceeds the super-wide width or the preview
                // height; smaller images keep an identity matrix apart from rotation. scaleY fits
                // the height to the preview height while scaleX depends on the aspect ratio
                // category, so the axes can scale differently. For example, a preview height of
                // 1000 px and an image height of 3000 give scaleY of about 0.333.
                if (width > screenSuperWideWidth || height > screenHeight) {
                    float scaleX;
                    float scaleY = (float) screenHeight / (float) height;

                    switch (Util.getAspectRatioType((double) width / height)) {
                        case RATIO_16x9:
                            // On tablets the 16:9 height target comes from a separate tablet
                            // dimension instead of the shared preview height.
                            if (Feature.DEVICE_TABLET) {
                                int screenWideHeight = getResources().getDimensionPixelSize(R.dimen.preview_wide_height_tablet);
                                scaleY = (float) screenWideHeight / (float) height;
                            }
                            scaleX = (float) screenWideWidth / (float) width;
                            break;
                        case RATIO_4x3:
                        case RATIO_4x3_H:
                            scaleX = (float) screenNormalWidth / (float) width;
                            break;
                        case RATIO_18DOT5x9:
                        case RATIO_19x9:
                        case RATIO_19DOT5x9:
                        case RATIO_20x9:
                        case RATIO_16x10:
                            scaleX = (float) screenSuperWideWidth / (float) width;
                            break;
                        // Any ratio not listed, such as 1:1, fits its width to the square width,
                        // which equals the preview height.
                        default:
                            scaleX = (float) screenSquareWidth / (float) width;
                            break;
                    }
                    m.setScale(scaleX, scaleY);
                }

                // postRotate applies after the scale, so the image is first resized in its stored
                // orientation and then turned by the EXIF angle. Orientations other than 90, 180
                // and 270, including mirrored ones, leave it unrotated.
                if (pfd != null) {
                    ExifInterface exif = new ExifInterface(pfd.getFileDescriptor());
                    Log.v(TAG, "orientation: " + exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            m.postRotate(180.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            m.postRotate(90.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            m.postRotate(270.0f);
                            break;
                        default:
                            break;
                    }
                }

                // createBitmap with the matrix produces the final scaled and rotated copy, with
                // filtering enabled for smoother resampling.
                mBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), m, true);
            } catch (IOException e) {
                Log.e(TAG, "onResume : " + e.toString());
                finish();
                return;
            } catch (SecurityException e) {
                Log.e(TAG, "onResume : " + e.toString());
                finish();
                return;
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Exception e) {
                        Log.e(TAG, "close failed: " + e.getMessage());
                    }
                }
            }
        } else {
            mBitmap = tempBitmap;
        }
        // initLayout needs mBitmap, so it runs only after one of the branches above has set it.
        initLayout();
        SamsungAnalyticsLogUtil.setSAScreenId("611"); /* SA logging */
    }

    /**
     * Initializes layout for each resolution
     */
    private void initLayout() {
        // Example: a system font scale of 1.5 is clamped to 1.2, giving text 1.2 times the base
        // dimension. The size is passed as pixels because getDimension already returns pixels.
        float fontScale = getResources().getConfiguration().fontScale;
        if (fontScale > MAX_FONT_SCALE) {
            fontScale = MAX_FONT_SCALE;
        }
        float textSize = fontScale * getResources().getDimension(R.dimen.attach_button_group_text_size);
        TextView button;
        button = (TextView) findViewById(R.id.retry);
        button.setOnClickListener(this);
        button.semSetButtonShapeEnabled(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        button = (TextView) findViewById(R.id.okay);
        button.setOnClickListener(this);
        button.semSetButtonShapeEnabled(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Focus returns to the confirm button each time the layout is rebuilt.
        button.requestFocus();

        mImageView = (ImageView) findViewById(R.id.imageToAttach);
        mImageView.setImageBitmap(mBitmap);
        // In portrait, when Util.compareAspectRatio returns 0 for the bitmap's height-to-width
        // ratio against 16:9, the top margin is dropped and the view wraps the image height, so a
        // tall 16:9 image sits at the top without a fixed height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Util.compareAspectRatio(1.7777778f /* 16 : 9 */, (float) mBitmap.getHeight() / mBitmap.getWidth()) == 0) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mImageView.getLayoutParams();
                marginParams.topMargin = 0;
                marginParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mImageView.setLayoutParams(marginParams);
            }
        }

        // The play overlay is always looked up, but it gets a click listener and becomes visible
        // only for video; INVISIBLE keeps its space in the layout.
        if (mAttachVideo) {
            mPlayAttachVideo = (ImageView) findViewById(R.id.playAttachVideo);
            mPlayAttachVideo.setVisibility(View.VISIBLE);
            mPlayAttachVideo.setOnClickListener(this);
        } else {
            mPlayAttachVideo = (ImageView) findViewById(R.id.playAttachVideo);
            mPlayAttachVideo.setVisibility(View.INVISIBLE);
        }
    }

    private void onOkay() {
        // Confirm returns RESULT_OK with an "inline-data" action and the read-grant flag but no
        // extras of its own; finish runs before the mSaving flag is set.
        setResult(RESULT_OK, new Intent().setAction("inline-data").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        finish();
        if (!mSaving) {
            mSaving = true;
        }
    }
}
