/*
 * Turns each ValueAnimator frame into a drawing or layout change, with type choosing which. For
 * type 2 it redraws the attribute bitmap into a new circle-clipped bitmap of the same size,
 * shifted by the animated value times the bitmap width, and shows it in the ImageView passed as
 * width. Every other type moves linearly from the attribute rect toward the width rect and sends
 * the result to the target's presenter.
 */
package app.animation.attribute

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.widget.ImageView
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView

class AnimatorUpdateDispatcher(
    val target: Any,
    val type: Int,
    val attribute: Any,
    val width: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {


            2 -> {
                // These casts throw ClassCastException if the constructor arguments don't match
                // the classes this type expects.
                val target = target as LeftButtonView
                val attribute = attribute as Bitmap
                val width = width as ImageView
                val defaultIndex = LeftButtonView.DEFAULT_INDEX

                // The animator must produce Float values, or this cast throws.
                val value = animator.animatedValue as Float
                // Example: a 200px-wide bitmap at animated value 0.25f is shifted by 50px.
                val xOffset = value * attribute.width
                val circledBitmap = Bitmap.createBitmap(attribute.width, attribute.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(circledBitmap)
                val path = Path()
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // The circle is centered in the bitmap with a radius of half its width, and pixels
                // outside it stay transparent in the new ARGB_8888 bitmap.
                path.addCircle(
                    attribute.width / 2f,
                    attribute.height / 2f,
                    attribute.width / 2f,
                    Path.Direction.CW
                )
                paint.isAntiAlias = true
                paint.style = Paint.Style.FILL
                canvas.clipPath(path)
                // At a rotation of 90 the shift moves the image up, at -90 it moves it down, and
                // at any other rotation it moves it right.
                if (target.rotation == 90f) {
                    canvas.drawBitmap(
                        attribute,
                        0f,
                        -xOffset,
                        paint
                    )
                } else if (target.rotation == -90f) {
                    canvas.drawBitmap(
                        attribute,
                        0f,
                        xOffset,
                        paint
                    )
                } else {
                    canvas.drawBitmap(attribute, xOffset, 0f, paint)
                }
                width.setImageBitmap(circledBitmap)
            }

            else -> {
                val target = target as BraraTixView
                val attribute = attribute as RectF
                val width = width as RectF
                val zeroValue = com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView.ZERO_VALUE
                val value = animator.animatedValue as Float
                // Example: value 0.5 with attribute left 0 and width left 100 gives left 50, value
                // 0 keeps the attribute rect, and value 1 reaches the width rect.
                val tempCornerRect = RectF(attribute)
                tempCornerRect.apply {
                    left += (width.left - attribute.left) * value
                    top += (width.top - attribute.top) * value
                    right += (width.right - attribute.right) * value
                    bottom += (width.bottom - attribute.bottom) * value
                }
                target.presenter.onPipRectMove(tempCornerRect, 1f)
            }
        }
    }
}
