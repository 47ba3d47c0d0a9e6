package com.samsung.android.app.sdk.deepsky.textextraction.capsule.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ViewTableCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate

class ViewTableCapsuleLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {}

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }

        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_table_capsule_view, this, true)
    }

    /**
     * Property initializers run in textual order after the init block above, so these lookups find
     * the inflated children; moving them above init would make them fail.
     */
    private val layout = requireViewById<LinearLayout>(R.id.text_extraction_capsule_view_table)
    private val iconView = requireViewById<ImageView>(R.id.text_extraction_capsule_view_table_icon)
    private val textView = requireViewById<TextView>(R.id.text_extraction_capsule_view_table_text)

    fun bind(capsule: ViewTableCapsule, capsuleColor: CapsuleColor) {
        iconView.setImageURI(capsule.icon)
        iconView.imageTintList = ColorStateList.valueOf(capsuleColor.textColor)

        textView.text = capsule.title
        textView.setTextColor(capsuleColor.textColor)

        // mutate() gives this view its own drawable state, so tint and ripple changes do not leak
        // into other views sharing the resource. The cast requires the inflated background to be a
        // non-null RippleDrawable.
        layout.background = ((layout.background.mutate()) as RippleDrawable).apply {
            setTint(capsuleColor.backgroundColor)
            color = ColorStateList.valueOf(capsuleColor.rippleColor)
        }

        layout.tooltipText = capsule.title
        layout.contentDescription = capsule.title
        val roleDescription = context.resources.getString(R.string.capsule_role_button)
        ViewCompat.setAccessibilityDelegate(
            layout,
            RoleDescriptionAccessibilityDelegate(roleDescription)
        )
        layout.setOnClickListener { capsule.click() }
        layout.isClickable = true
        layout.isFocusable = true
    }
}
