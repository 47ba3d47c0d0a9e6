/*
 * Builds one square on/off button for a capsule bar. The constructor inflates capsule_view into
 * this LinearLayout, keeps its container, label and icon views, and paints them once through
 * updateCapsule. Each tap runs onClick, which calls the off or on listener according to the state
 * before the tap, recolours the views, updates the spoken state and then flips isChecked.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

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
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate

/**
 * isChecked is only the starting state and is flipped on every tap. capsuleColor supplies both the
 * normal and the pressed colour sets.
 */
internal class ToggleCapsuleLayout(
    context: Context,
    private val iconUri: Uri,
    val title: String,
    var isChecked: Boolean,
    private var capsuleColor: CapsuleColor,
) : LinearLayout(context) {

    private lateinit var layout: LinearLayout
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    /**
     * Runs during construction, so the lateinit views are assigned before any other member uses
     * them.
     */
    init {
        initViews()
    }

    /**
     * onListener is called on a tap while unchecked, and offListener on a tap while checked.
     * Either may stay null, and then a tap only restyles the capsule.
     */
    var onListener: OnClickListener? = null
    var offListener: OnClickListener? = null

    private fun initViews() {
        val sizePx =
            context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height)

        // Width and height are both the action-view height, so the capsule is square, followed by
        // capsule_spacing.
        val layoutParam = LayoutParams(sizePx, sizePx)
        layoutParam.marginEnd =
            context.resources.getDimensionPixelSize(R.dimen.capsule_spacing)
        layoutParams = layoutParam

        val container = View.inflate(context, R.layout.capsule_view, null)
        layout = container.findViewById(R.id.capture_ai_bottom_action)
        textView = container.findViewById(R.id.capture_ai_bottom_action_text)
        imageView = container.findViewById(R.id.capture_ai_bottom_action_icon)
        container.setOnClickListener(this::onClick)

        addView(container)
        updateCapsule(isChecked)
    }

    private fun onClick(view: View) {
        // Branches on the state before the tap. isChecked flips only at the end, so both listeners
        // still see the old value.
        if (isChecked) {
            offListener?.onClick(view)
            // Tints the drawable already on the layout. The on and off drawable resources are
            // swapped only by updateCapsule.
            layout.background.setTint(capsuleColor.backgroundColor)
            textView.setTextColor(capsuleColor.textColor)
            imageView.imageTintList = ColorStateList.valueOf(capsuleColor.textColor)
            layout.stateDescription =
                context.resources.getString(R.string.capsule_toggle_off)
        } else {
            onListener?.onClick(view)
            layout.background.setTint(capsuleColor.pressedBackgroundColor)
            textView.setTextColor(capsuleColor.pressedTextColor)
            imageView.imageTintList = ColorStateList.valueOf(capsuleColor.pressedTextColor)
            layout.stateDescription =
                context.resources.getString(R.string.capsule_toggle_on)
        }
        announceForAccessibility(title)
        isChecked = !isChecked
    }

    /**
     * Rebuilds the background, label, icon and accessibility from the given state only. The
     * isChecked property is not changed here.
     */
    fun updateCapsule(isChecked: Boolean) {
        val rectShape = if (isChecked) {
            AppCompatResources.getDrawable(
                context,
                R.drawable.capsule_toggle_on_background
            )?.mutate()?.apply {
                setTint(
                    capsuleColor.pressedBackgroundColor
                )
            }
        } else {
            AppCompatResources.getDrawable(
                context,
                R.drawable.capsule_icon_background
            )?.mutate()?.apply {
                setTint(
                    capsuleColor.backgroundColor
                )
            }
        }

        // The background drawables are ripples; only their ripple colour is replaced
        val rippleDrawable = rectShape as RippleDrawable
        val stateList = ColorStateList.valueOf(capsuleColor.rippleColor)
        rippleDrawable.setColor(stateList)

        layout.background = rippleDrawable
        layout.tooltipText = title
        layout.contentDescription = title

        ViewCompat.setAccessibilityDelegate(
            layout,
            RoleDescriptionAccessibilityDelegate(context.resources.getString(R.string.capsule_role_button))
        )

        // Label and icon share one colour: the pressed text colour when checked, the normal one
        // otherwise.
        val color = if (isChecked) {
            capsuleColor.pressedTextColor
        } else {
            capsuleColor.textColor
        }
        textView.text = title
        textView.setTextColor(color)

        imageView.setImageURI(iconUri)
        imageView.imageTintList = ColorStateList.valueOf(color)
    }

    companion object
}
