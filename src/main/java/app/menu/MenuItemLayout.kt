/*
 * Renders one MenuItemImpl as a button-style cell of a divider dialog, showing either its title
 * text or its action view. Construction inflates the item layout and copies the theme-dependent
 * style's text and text appearance onto the inner TextView. bindMenuItem later copies the item's
 * id, enabled state, description and content. onMeasure raises the measured width to at least
 * minWidth, and setEnabled mirrors the enabled state onto the text.
 */
package app.menu

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.oneui.common.internal.util.MaxFontScaleRatio
import androidx.appcompat.oneui.common.internal.util.checkMaxFontScale
import androidx.appcompat.util.SeslMisc
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.widget.TextViewCompat
import androidx.reflect.view.SeslViewReflector
import androidx.reflect.widget.SeslTextViewReflector
import theme.CameraDialogFragment

/**
 * Shows a single menu item, either as its title text or as its action view.
 */
class MenuItemLayout(context: Context) : FrameLayout(context, null, 0, styleResFor(context)) {

    var textView: TextView? = null
    /**
     * onMeasure uses this as the floor for the measured width; bindMenuItem reloads it from the
     * same dimension for text items.
     */
    private var minWidth: Int = context.resources.getDimensionPixelSize(R.dimen.oui_basic_dialog_button_min_width)
    /**
     * Passed to checkMaxFontScale as a dimension resource id, not as a pixel size.
     */
    private val minWidthRes: Int = R.dimen.sesl_alert_dialog_button_min_width

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become children here and findViewById below
        // can find menu_item_text.
        inflater.inflate(this.layoutResId, this, true)

        val defaultStyleRes = styleResFor(context)

        CameraDialogFragment.checkTheme(context, null, 0, defaultStyleRes)
        val noAttrs = intArrayOf()
        CameraDialogFragment.checkTextAppearance(context, null, itemAttrs, 0, defaultStyleRes, noAttrs)

        // No AttributeSet or default attribute is given, so values come only from defaultStyleRes;
        // the array is recycled as soon as both values are read.
        val arr = context.obtainStyledAttributes(null, itemAttrs, 0, defaultStyleRes)
        val label = arr.getText(R.styleable.MenuItemLayout_android_text)
        val labelStr = label?.toString()
        // NO_ID means the style sets no text appearance, and the setTextAppearance step is
        // skipped.
        val styleId = arr.getResourceId(R.styleable.MenuItemLayout_android_textAppearance, View.NO_ID)
        arr.recycle()

        val tv = findViewById<TextView?>(R.id.menu_item_text)
        if (tv != null) {
            tv.text = labelStr
            if (styleId != View.NO_ID) {
                TextViewCompat.setTextAppearance(tv, styleId)
            }
            if (!SeslMisc.isDefaultTheme(context)) {
                tv.setTextColor(AppCompatResources.getColorStateList(context, R.color.oui_basic_btn_menu_item_text_color))
            }
            SeslViewReflector.semSetHoverPopupType(tv, 2)
        }
        textView = tv
    }

    @get:LayoutRes
    private val layoutResId: Int
        get() = R.layout.divider_alert_dialog_menu_item_layout

    fun bindMenuItem(item: MenuItemImpl) {
        id = item.getItemId()

        val tv = textView
        // Only one of the two is shown: the title text is hidden whenever the item has an action
        // view.
        tv?.visibility = if (item.actionView == null) View.VISIBLE else View.GONE
        this.isEnabled = item.isEnabled

        // A null or empty description leaves any earlier description unchanged.
        if (!TextUtils.isEmpty(item.contentDescription)) {
            contentDescription = item.contentDescription
        }

        val actionView = item.actionView
        if (actionView != null) {
            // A view may have only one parent, and addView throws if actionView is still attached
            // elsewhere, so it is detached first.
            if (actionView.parent != null) {
                (actionView.parent as? ViewGroup)?.removeView(actionView)
            }
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            addView(actionView, params)
            // Returning here skips the title, font-scale and minWidth steps, which apply only to
            // text items.
            return
        }

        tv?.let {
            it.text = item.getTitle()?.toString()
            checkMaxFontScale(it, minWidthRes, MaxFontScaleRatio.LARGE)
            SeslTextViewReflector.semSetButtonShapeEnabled(it, true)
        }
        minWidth = context.resources.getDimensionPixelSize(R.dimen.oui_basic_dialog_button_min_width)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: with super measuring 120 px, a suggested minimum of 0 and minWidth 200, width
        // becomes 200; an AT_MOST spec of 150 then resolves to 150 with MEASURED_STATE_TOO_SMALL
        // set.
        val width = this.getMeasuredWidth().coerceAtLeast(maxOf(this.getSuggestedMinimumWidth(), minWidth))
        val measuredW = View.resolveSizeAndState(width, widthMeasureSpec, 0)
        this.setMeasuredDimension(measuredW, this.getMeasuredHeight())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the TextView's enabled state, and with it its state-based colors, in step with
        // this layout.
        textView?.isEnabled = enabled
    }

    companion object {
        private val itemAttrs = R.styleable.MenuItemLayout

        private fun styleResFor(context: Context): Int {
            // The same choice serves as the constructor's default style and as the style read in
            // init, so both always agree.
            return if (SeslMisc.isLightTheme(context)) {
                R.style.OUIBasicDividerAlertDialogMenuItem_Light
            } else {
                R.style.OUIBasicDividerAlertDialogMenuItem
            }
        }
    }
}
