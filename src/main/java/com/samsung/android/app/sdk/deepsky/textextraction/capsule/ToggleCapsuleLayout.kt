/*
 * Builds a square toggle capsule: an inflated layout with a title and a URI icon, whose
 * background, text and icon tint follow isChecked using defaultCapsuleColor. Construction inflates
 * the views and paints the starting state through updateCapsule; each click then calls a listener,
 * repaints, and flips isChecked.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate

@SuppressLint("ViewConstructor")
class ToggleCapsuleLayout(
    context: Context,
    private val iconUri:Uri,
    val title: String,
    var isChecked: Boolean,
    var defaultCapsuleColor: CapsuleColor
): LinearLayout(context) {

    /**
     * Bound only inside initViews from the inflated view; any use before that throws.
     */
    private lateinit var layout: LinearLayout
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    /**
     * onClick calls onListener when turning on and offListener when turning off; a null listener
     * is skipped.
     */
    var onListener: OnClickListener? = null
    var offListener: OnClickListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        // Width and height both use the action view height dimension, so the capsule is square;
        // the right margin spaces it from the next one.
        layoutParams = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height),
            context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height)).apply {
            setMargins(0, 0, context.resources.getDimensionPixelSize(R.dimen.capsule_spacing), 0)
        }

        // Inflated with no parent and attached by addView below; the lateinit fields must be bound
        // here before updateCapsule reads them.
        val view = inflate(context, R.layout.capsule_toggle, null).apply {
            layout = findViewById(R.id.capture_ai_bottom_action)
            textView = findViewById(R.id.capture_ai_bottom_action_text)
            imageView = findViewById(R.id.capture_ai_bottom_action_icon)
        }

        updateCapsule(isChecked)

        view.apply {
            setOnClickListener { onClick(it) }
            tooltipText = title
        }

        addView(view)
    }

    private fun onClick(view: View) {
        // Branches on the state before the click, so listeners still see the old isChecked. This
        // tints the existing background instead of swapping drawables as updateCapsule does.
        if(isChecked) {
            offListener?.onClick(view)
            layout.background.setTint(defaultCapsuleColor.backgroundColor)
            ViewCompat.setAccessibilityDelegate(textView, RoleDescriptionAccessibilityDelegate(textView.context.resources.getString(R.string.capsule_role_button)))
            textView.setTextColor(defaultCapsuleColor.textColor)
            imageView.imageTintList = ColorStateList.valueOf(defaultCapsuleColor.textColor)
        } else {
            onListener?.onClick(view)
            layout.background.setTint(defaultCapsuleColor.pressedBackgroundColor)
            val roleDescription = textView.context.resources.getString(R.string.capsule_role_button)
            // Turning on adds the toggle-on state description to the accessibility role
            // description.
            val stateDescription = textView.context.resources.getString(R.string.capsule_toggle_on)
            ViewCompat.setAccessibilityDelegate(textView, RoleDescriptionAccessibilityDelegate(roleDescription, stateDescription))
            textView.setTextColor(defaultCapsuleColor.pressedTextColor)
            imageView.imageTintList = ColorStateList.valueOf(defaultCapsuleColor.pressedTextColor)
        }
        isChecked = !isChecked
    }

    /**
     * Repaints from the argument without storing it in isChecked. For example updateCapsule(true)
     * with isChecked false shows pressed colors, yet the next click still takes the off-to-on
     * branch.
     */
    fun updateCapsule(isChecked: Boolean) {
        // mutate keeps the tint from reaching other users of the same resource drawable; the cast
        // throws if the drawable is null or not a RippleDrawable.
        val drawable = if(isChecked) {
            AppCompatResources.getDrawable(context, R.drawable.capsule_toggle_on_background)
                ?.mutate()
                ?.apply {
                    setTint(defaultCapsuleColor.pressedBackgroundColor)
                }
        } else {
            AppCompatResources.getDrawable(context, R.drawable.capsule_icon_background)
                ?.mutate()
                ?.apply {
                    setTint(defaultCapsuleColor.backgroundColor)
                }
        } as RippleDrawable

        drawable.setColor(ColorStateList.valueOf(defaultCapsuleColor.rippleColor))

        layout.background = drawable

        textView.text = title
        textView.setTextColor(if(isChecked) defaultCapsuleColor.pressedTextColor else defaultCapsuleColor.textColor)
        // Only the role description is set here, even when checked.
        ViewCompat.setAccessibilityDelegate(textView, RoleDescriptionAccessibilityDelegate(textView.context.resources.getString(R.string.capsule_role_button)))

        imageView.setImageURI(iconUri)
        imageView.imageTintList = ColorStateList.valueOf(if(isChecked) defaultCapsuleColor.pressedTextColor else defaultCapsuleColor.textColor)
    }
}
