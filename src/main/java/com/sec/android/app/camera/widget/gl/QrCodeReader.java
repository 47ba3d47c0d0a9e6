/*
 * Builds and runs a floating prompt that appears when QR data is found: a QR button and, only if a
 * given package is installed, a second button (mSpayButton). setQrData stores the scanned string
 * and showQrButton reveals the buttons, then queues a main-thread message that hides them after
 * HIDE_QRBUTTON_TIMEOUT ms. Tapping the QR button binds to an external service, passes it
 * mFoundQrData once connected and then unbinds. Tapping mSpayButton turns the data into a view
 * intent. Both tap handlers end by hiding the whole group.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.Animation;

import com.samsung.android.app.qragent.service.IQRService;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;

public class QrCodeReader extends GLViewGroup {
    private static final String TAG = "QrCodeReader";

    /**
     * The only message mQrMsgHandler acts on; any other what value is ignored.
     */
    private static final int MESSAGE_HIDE_QR_BUTTON = 1;

    /**
     * Delay in ms before the buttons auto-hide after the latest showQrButton call.
     */
    private static final int HIDE_QRBUTTON_TIMEOUT = 3000;  //= 3s;

    private static final int SHOW_ANIMATION_DURATION = 300;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

    private final float BASE_MENU_HEIGHT = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    private final float PREVIEW_TOP = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    /**
     * Height of the preview strip between PREVIEW_TOP and the top of the bottom menu, e.g. 2000 -
     * 200 - 300 = 1500; the rotated positions centre the buttons inside it.
     */
    private final float PREVIEW_HEIGHT = SCREEN_HEIGHT - PREVIEW_TOP - BASE_MENU_HEIGHT;

    private final float BUTTON_HEIGHT = GLContext.getDimension(R.dimen.button_height);
    private final float BUTTON_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.button_text_size);
    private final float BUTTON_SIDE_PADDING = GLContext.getDimension(R.dimen.button_side_padding);
    private final float BUTTON_LANDSCAPE_OFFSET_Y = GLContext.getDimension(R.dimen.button_landscape_offset_y);
    private final float BUTTON_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    /**
     * Widest the button text may be before it wraps: SCREEN_HEIGHT less twice the padding and
     * twice the margin, e.g. 2000 - 2*40 - 2*60 = 1800.
     */
    private final float QR_BUTTON_MAX_TEXT_WIDTH =
            SCREEN_HEIGHT
                    - GLContext.getDimension(R.dimen.qrcode_button_side_padding) * 2
                    - GLContext.getDimension(R.dimen.qrcode_button_side_margin) * 2;

    private final float QR_BUTTON_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.qrcode_button_bottom_margin)
                                                    + GLContext.getDimension(R.dimen.overlay_layout_filter_button_size);

    private CameraContext mCameraContext;

    /**
     * Read when a button is tapped or the service connects, not when it is set, so the latest
     * setQrData value is the one that gets used.
     */
    private String mFoundQrData = null;
    private GLButton mQrButton;
    private GLButton mSpayButton;
    private GLText mQrFoundText;
    private GLText mSpayFoundText;
    /**
     * Bound to the main looper so the delayed hide runs on the main thread, whichever thread
     * called showQrButton.
     */
    private Handler mQrMsgHandler =
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Log.i(TAG, "handleMessage : msg.what = " + msg.what);

                switch (msg.what) {
                    case MESSAGE_HIDE_QR_BUTTON:
                        removeMessages(MESSAGE_HIDE_QR_BUTTON);
                        hideQrButton();
                        break;
                    default:
                        break;
                }
            }
        };

    private IQRService mBinder;

    /**
     * Each connection does one send-and-unbind cycle, so every tap on the QR button starts a fresh
     * bind.
     */
    private ServiceConnection mConnection =
        new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName className, final IBinder service) {
                mBinder = IQRService.Stub.asInterface(service);

                // If no data has been set yet, nothing is sent, but the service is still unbound
                // below.
                if (mBinder != null && mFoundQrData != null) {
                    try {
                        mBinder.linkQRCodeWithRawData(mFoundQrData);
                    } catch (RemoteException e) {
                        Log.e(TAG, "onServiceConnected : " + e.toString());
                    }
                }

                // Unbinding right after the single call releases the service; any reply from it is
                // not awaited here.
                if (mConnection != null) {
                    mCameraContext.getContext().unbindService(mConnection);
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName className) {
                mBinder = null;
            }
        };

    public QrCodeReader(final CameraContext cameraContext, final float left, final float top, final float width, final float height) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;

        makeQrButton();

        // mSpayButton stays null when the package is missing, which is why callers check it before
        // use.
        if (Util.isPkgExist(mCameraContext.getContext(), "com.samsung.android.rajaampat")) {
            makeSpayButton();
        }

        // The group starts with 4, the value the hide paths set, so nothing shows until
        // showQrButton.
        setVisibility(4);
    }

    @Override
    public void clear() {
        super.clear();
        // After this, showQrButton can no longer schedule the auto-hide; hideQrButton checks for
        // null and skips the message removal.
        mQrMsgHandler = null;
    }

    /**
     * Hides both buttons and the group, then cancels any pending auto-hide so a later show starts
     * a full timeout.
     */
    public void hideQrButton() {
        Log.v(TAG, "hideQrButton");

        mQrButton.setVisibility(4);

        if (mSpayButton != null) {
            hideSpayButton();
        }

        this.setVisibility(4);

        if (mQrMsgHandler != null) {
            mQrMsgHandler.removeMessages(MESSAGE_HIDE_QR_BUTTON);
        }
    }

    public void hideSpayButton() {
        Log.v(TAG, "hideSpayButton");
        mSpayButton.setVisibility(4);
    }

    public void setQrData(final String qrData) {
        mFoundQrData = qrData;
    }

    /**
     * The scale animation only runs when the button is still at 4, so repeated calls while it is
     * showing don't restart it.
     */
    public void showQrButton() {
        Log.v(TAG, "showQrButton");

        if (mQrButton.getVisibility() == 4) {
            mQrButton.startAnimation();
        }

        mQrButton.setVisibility(0);

        if (mSpayButton != null) {
            // mSpayButton is shown only when the stored data carries one of the prefixes
            // isSpayDanaUrl accepts; otherwise it is hidden, even if an earlier call showed it.
            if (isSpayDanaUrl(mFoundQrData)) {
                showSpayButton();
            } else {
                hideSpayButton();
            }
        }

        this.setVisibility(0);

        // Removing before sending keeps a single pending hide, so each call pushes the hide back
        // to a full 3000 ms from now.
        mQrMsgHandler.removeMessages(MESSAGE_HIDE_QR_BUTTON);
        mQrMsgHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_QR_BUTTON, HIDE_QRBUTTON_TIMEOUT);
    }

    /**
     * Uses an explicit component name, so the bind reaches only that service class;
     * BIND_AUTO_CREATE starts it if it isn't running.
     */
    private void bindQrAgentService() {
        Log.v(TAG, "bindQrAgentService");

        Intent service = new Intent();

        service.setClassName("com.samsung.android.app.qragent", "com.samsung.android.app.qragent.service.QRService");

        mCameraContext.getContext().bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * True only for data that starts with one of two fixed "QR:"-prefixed URL prefixes;
     * sendSpayDeepLink relies on that "QR:" head when it strips it.
     */
    private boolean isSpayDanaUrl(final String qrData) {
        return qrData.startsWith("QR:https://qr.dana.id/")
                || qrData.startsWith("QR:https://m.dana.id/");
    }

    /**
     * Sizes the label and builds the button so the icon, the gap and the text sit in a row with
     * side padding on both ends.
     */
    private void makeQrButton() {
        String text;
        // The label comes from one of two string resources, chosen by
        // Feature.SUPPORT_BARCODE_DETECTION.
        if (Feature.SUPPORT_BARCODE_DETECTION) {
            text = mCameraContext.getActivity().getString(R.string.qrcode_barcode_read);

        } else {
            text = mCameraContext.getActivity().getString(R.string.qrcode_read);

        }

        float qrMargin = GLContext.getDimension(R.dimen.qrcode_button_icon_margin);
        float qrResWidth = GLContext.getDimension(R.dimen.qrcode_button_icon_width);

        float textWidth;
        float textHeight;

        // The icon width and its margin are taken off the available width first, so the row count
        // matches the space the text really gets.
        int row = GLText.measureRows((QR_BUTTON_MAX_TEXT_WIDTH - qrResWidth - qrMargin), text,
                                        BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());

        // Wrapped text takes the full available width, and its height is rows times the line
        // height plus the spacing between rows, e.g. 2 rows of 40 with spacing 10 gives 90.
        if (row > 1) {
            textWidth = QR_BUTTON_MAX_TEXT_WIDTH - qrResWidth - qrMargin;
            textHeight = Util.getStringHeight(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular()) * row
                         + BUTTON_TEXT_LINE_SPACING * (row - 1);
        } else {
            textWidth = Util.getStringWidth(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale());
            textHeight = Util.getStringHeight(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        }

        mQrFoundText =
            new GLText(mCameraContext.getGLContext(), 0, 0, textWidth, textHeight, text,
                       BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GLContext.getColor(R.color.qr_found_button_font_color),
                       false);
        mQrFoundText.setTextFont(Util.getRobotoRegular());
        mQrFoundText.setAlign(2, 2);

        // Full width is text, icon, gap and both paddings, e.g. 300 + 48 + 12 + 2*24 = 408.
        float buttonWidth = textWidth + qrResWidth + qrMargin + BUTTON_SIDE_PADDING * 2;

        // Used as the button's top coordinate: the screen bottom less the menu height and a
        // margin, and on wide-camera devices less the zoom group height as well, so the button
        // sits above it.
        float BUTTON_BOTTOM_MARGIN;

        if (Feature.SUPPORT_BACK_WIDE_CAMERA) {
            BUTTON_BOTTOM_MARGIN =
                    SCREEN_HEIGHT
                    - BASE_MENU_HEIGHT
                    - GLContext.getDimension(R.dimen.qrcode_button_bottom_margin)
                    - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        } else {
            BUTTON_BOTTOM_MARGIN =
                    SCREEN_HEIGHT
                    - BASE_MENU_HEIGHT
                    - GLContext.getDimension(R.dimen.qrcode_button_bottom_margin);
        }

        float QR_BUTTON_BOTTOM_MARGIN_LANDSCAPE =
                GLContext.getDimension(R.dimen.qrcode_button_landscape_bottom_margin);

        mQrButton =
            new GLButton(mCameraContext.getGLContext(),
                         (SCREEN_WIDTH - buttonWidth) / 2, BUTTON_BOTTOM_MARGIN,
                         buttonWidth, BUTTON_HEIGHT, R.drawable.camera_ic_qrcode, 0, 0, 0,
                         false);
        mQrButton.setNinePatchBackground(R.drawable.camera_btn_qr_toast);
        mQrButton.setText(mQrFoundText);
        // The text starts just past the icon and is centred vertically, e.g. (100 - 90) / 2 = 5.
        mQrButton.setTextPosition(BUTTON_SIDE_PADDING + qrResWidth + qrMargin, (BUTTON_HEIGHT - textHeight) / 2);
        // Centres the icon vertically using its width, which treats the icon as square.
        mQrButton.setResourceOffset(BUTTON_SIDE_PADDING, (BUTTON_HEIGHT - qrResWidth) / 2);
        mQrButton.enableRippleEffect(false);
        // The bind has to come before the hide; the service later reads whatever mFoundQrData
        // holds when it connects.
        mQrButton.setClickListener(v -> {
            bindQrAgentService();
            hideQrButton();
            return false;
        });

        // Alternate positions for keys 1 and 3 centre a buttonWidth-long span inside the preview
        // strip, e.g. with PREVIEW_TOP 200, PREVIEW_HEIGHT 1600 and buttonWidth 400, key 3 gives y
        // 800 and key 1 gives y 1200, the two ends of that span.
        mQrButton.setLeftTop(1, SCREEN_WIDTH - BUTTON_LANDSCAPE_OFFSET_Y - BUTTON_HEIGHT,
                             SCREEN_HEIGHT - BASE_MENU_HEIGHT - ((PREVIEW_HEIGHT - buttonWidth) / 2));
        mQrButton.setLeftTop(3, QR_BUTTON_BOTTOM_MARGIN_LANDSCAPE, PREVIEW_TOP + ((PREVIEW_HEIGHT - buttonWidth) / 2));
        mQrButton.setRotatable(true);
        mQrButton.setVisibility(4);

        setVisibility(4);

        // Grows from half size to full over 300 ms; showQrButton starts it only when the button
        // was at 4.
        Animation mShowQRAnimation = AnimationUtil.getScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                                         mQrButton, new SineEaseOut(), SHOW_ANIMATION_DURATION, 0);
        mQrButton.setAnimation(mShowQRAnimation);
        addView(mQrButton);
    }

    /**
     * Builds mSpayButton the same way as the QR button, but with no icon, so the text uses the
     * full width and sits at the side padding.
     */
    private void makeSpayButton() {
        String text = mCameraContext.getActivity().getString(R.string.qrcode_pay_samsung_pay);

        int row = GLText.measureRows((QR_BUTTON_MAX_TEXT_WIDTH), text,
                                        BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());

        float textWidth;
        float textHeight;

        if (row > 1) {
            textWidth = QR_BUTTON_MAX_TEXT_WIDTH;
            textHeight = Util.getStringHeight(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular()) * row
                         + BUTTON_TEXT_LINE_SPACING * (row - 1);
        } else {
            textWidth = Util.getStringWidth(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale());
            textHeight = Util.getStringHeight(text, BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
        }

        mSpayFoundText =
            new GLText(mCameraContext.getGLContext(), 0, 0, textWidth, textHeight, text,
                       BUTTON_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GLContext.getColor(R.color.qr_found_button_font_color),
                       false);
        mSpayFoundText.setTextFont(Util.getRobotoRegular());
        mSpayFoundText.setAlign(2, 2);

        float buttonWidth = textWidth + BUTTON_SIDE_PADDING * 2;
        float BUTTON_BOTTOM_MARGIN =
                SCREEN_HEIGHT
                - BASE_MENU_HEIGHT
                - GLContext.getDimension(R.dimen.spay_button_bottom_margin);
        float SPAY_BUTTON_BOTTOM_MARGIN_LANDSCAPE =
                GLContext.getDimension(R.dimen.spay_button_landscape_bottom_margin);
        float BUTTON_TO_BUTTON_GAP = GLContext.getDimension(R.dimen.button_to_button_gap);

        mSpayButton =
            new GLButton(mCameraContext.getGLContext(),
                         (SCREEN_WIDTH - buttonWidth) / 2, BUTTON_BOTTOM_MARGIN,
                         buttonWidth, BUTTON_HEIGHT, 0, 0, 0, 0, false);
        mSpayButton.setNinePatchBackground(R.drawable.camera_btn_qr_toast);
        mSpayButton.setText(mSpayFoundText);
        mSpayButton.setTextPosition(BUTTON_SIDE_PADDING, (BUTTON_HEIGHT - textHeight) / 2);
        mSpayButton.enableRippleEffect(false);
        mSpayButton.setClickListener(v -> {
            sendSpayDeepLink();
            hideQrButton();
            return false;
        });

        // For key 1 it is offset one button height plus BUTTON_TO_BUTTON_GAP further in than the
        // QR button, so the two stack without overlapping.
        mSpayButton.setLeftTop(1, SCREEN_WIDTH - BUTTON_LANDSCAPE_OFFSET_Y - BUTTON_TO_BUTTON_GAP - BUTTON_HEIGHT * 2,
                               SCREEN_HEIGHT - BASE_MENU_HEIGHT - ((PREVIEW_HEIGHT - buttonWidth) / 2));
        mSpayButton.setLeftTop(3, SPAY_BUTTON_BOTTOM_MARGIN_LANDSCAPE, PREVIEW_TOP + ((PREVIEW_HEIGHT - buttonWidth) / 2));
        mSpayButton.setRotatable(true);
        mSpayButton.setVisibility(4);

        Animation mShowSPAYAnimation = AnimationUtil.getScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                                    mSpayButton, new SineEaseOut(), SHOW_ANIMATION_DURATION, 0);
        mSpayButton.setAnimation(mShowSPAYAnimation);

        addView(mSpayButton);
    }

    private void sendSpayDeepLink() {
        Log.v(TAG, "sendSpayDeepLink");

        // Checks the package again at tap time, since it may have been removed after the button
        // was built.
        if (Util.isPkgExist(mCameraContext.getContext(), "com.samsung.android.rajaampat")
            && isSpayDanaUrl(mFoundQrData)) {
            // Drops the three-character "QR:" head and appends the rest to a fixed deep-link
            // prefix as the data parameter.
            String deeplink = "spay://qr.spay/dana?data=" + mFoundQrData.substring("QR:".length());

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));

            try {
                mCameraContext.getActivity().startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                Log.w(TAG, "Activity is not found");
            }
        }
    }

    /**
     * Like showQrButton, it animates only when coming from 4 and does not touch the auto-hide
     * timer.
     */
    private void showSpayButton() {
        Log.v(TAG, "showSpayButton");
        if (mSpayButton.getVisibility() == 4) {
            mSpayButton.startAnimation();
        }
        
        mSpayButton.setVisibility(0);
    }
}
