/*
 * A TextView that swaps placeholders in its text for inline icons named in its layout attributes.
 * The constructor gathers icon resource ids into mIconList, from either an array resource or a
 * single icon, and then applies them. changeText sets new text and applies them again.
 * applyStringWithIcon picks placeholders by icon count. insertIconIntoString loads each drawable,
 * sizes it and places a HelpImageSpan over the first match of its placeholder.
 */
package com.sec.android.app.camera.help;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class HelpHubTextView extends TextView {
    private static final String ICON_POINTER_PS = "%s";
    private static final String ICON_POINTER_PS_EXCHANGE = "\ufffc";
    private static final String[] ICON_POINTER_PS_NUM = new String[]{"%1$s", "%2$s", "%3$s", "%4$s", "%5$s"};
    private static final String TAG = "HelpHubTextView";
    private Context mContext;
    /**
     * The order matches placeholder numbering: icon i fills "%(i+1)$s".
     */
    private final ArrayList<Integer> mIconList = new ArrayList<>();

    public HelpHubTextView(Context context) {
        super(context);
    }

    public HelpHubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpHubTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        TypedArray ta = this.mContext.obtainStyledAttributes(attrs, R.styleable.HelpHubTextView, 0, 0);
        // When the array attribute is set, it wins over the single icon attribute.
        int icons_array_id = ta.getResourceId(13, 0);
        int icon_id = ta.getResourceId(14, 0);
        TypedArray icons_ta;
        if (icons_array_id > 0) {
            try {
                icons_ta = context.getResources().obtainTypedArray(icons_array_id);
                if (icons_ta != null) {
                    if (icons_ta.length() > 0) {
                        for (int i = 0; i < icons_ta.length(); i++) {
                            // An entry that is not a resource gives id 0. Loading it fails in
                            // insertIconIntoString, which leaves that placeholder as plain text.
                            this.mIconList.add(Integer.valueOf(icons_ta.getResourceId(i, 0)));
                        }
                    }
                    icons_ta.recycle();
                }
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, "Failed to obtain typed array");
            }
        } else if (icon_id > 0) {
            this.mIconList.add(Integer.valueOf(icon_id));
        }
        ta.recycle();
        // Runs at construction so that text set in XML gets its icons.
        applyStringWithIcon();
    }

    public void changeText(int res_id) {
        setText(res_id);
        applyStringWithIcon();
    }

    public void changeText(String s) {
        setText(s);
        applyStringWithIcon();
    }

    private void applyStringWithIcon() {
        String message = getText().toString();
        if (message != null) {
            SpannableString msg_with_icon;
            // Every "%s" becomes the object replacement character, but only the first occurrence
            // gets an icon. For "Tap %s then %s" with one icon, the second "%s" shows as a bare
            // replacement character.
            message = message.replace(ICON_POINTER_PS, ICON_POINTER_PS_EXCHANGE);
            msg_with_icon = new SpannableString(message);
            int i;
            // With no icons the method returns before setText, so the shown text keeps its literal
            // "%s".
            if (this.mIconList.size() < 1) {
                return;
            }
            if (this.mIconList.size() < 2) {
                if (message.contains(ICON_POINTER_PS_EXCHANGE)) {
                    msg_with_icon = insertIconIntoString(ICON_POINTER_PS_EXCHANGE, message, msg_with_icon, ((Integer) this.mIconList.get(0)).intValue());
                } else if (message.contains(ICON_POINTER_PS_NUM[0])) {
                    msg_with_icon = insertIconIntoString(ICON_POINTER_PS_NUM[0], message, msg_with_icon, ((Integer) this.mIconList.get(0)).intValue());
                }
            } else {
                // Each icon fills its own numbered placeholder wherever it sits. For "%2$s or
                // %1$s" with two icons, icon 1 goes at "%2$s" and icon 0 at "%1$s".
                for (i = 0; i < this.mIconList.size(); i++) {
                    if (message.contains(ICON_POINTER_PS_NUM[i])) {
                        msg_with_icon = insertIconIntoString(ICON_POINTER_PS_NUM[i], message, msg_with_icon, ((Integer) this.mIconList.get(i)).intValue());
                    }
                }
            }
            if (msg_with_icon != null) {
                setText(msg_with_icon);
                SemLog.secD(TAG, "applyStringWithIcon : " + msg_with_icon);
            }
        }
    }

    /**
     * Returns ss unchanged when the drawable cannot be loaded or is no taller than 1dp, which is
     * treated as a dummy image.
     */
    private SpannableString insertIconIntoString(String POINTER, String str, SpannableString ss, int icon_resid) {
        Resources res = this.mContext.getResources();
        Drawable mDrawable;
        try {
            mDrawable = res.getDrawable(icon_resid, null);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 1dp in pixels, for example 3.0 at
            // 3x density.
            float value_1dp = TypedValue.applyDimension(1, 1.0f, res.getDisplayMetrics());
            if (mDrawable.getIntrinsicHeight() <= value_1dp) {
                SemLog.secD(TAG, "Dummy image is used. Please apply correct resource. Resource name : " + res.getResourceName(icon_resid));
                return ss;
            }
        } catch (Exception e) {
            SemLog.secD(TAG, "Cannot find resource", e);
            return ss;
        }
        // HelpImageSpan reads the drawable's width and height from these bounds.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        HelpImageSpan span = new HelpImageSpan(mDrawable);
        // Only system font scales below 1 shrink the icon. Larger scales keep the span's default
        // of 1.0.
        if (res.getConfiguration().fontScale < 1.0f) {
            span.fontScale = res.getConfiguration().fontScale;
        }
        span.imageSideMargin = res.getDimension(R.dimen.icon_inside_text_side_margin);
        int iconIndex = str.indexOf(POINTER);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span covers the whole placeholder, so
        // the image is drawn in place of its characters.
        ss.setSpan(span, iconIndex, POINTER.length() + iconIndex, 17);
        return ss;
    }
}
