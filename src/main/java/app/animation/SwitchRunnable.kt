package app.animation

import android.app.KeyguardManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator

import androidx.databinding.DataBindingUtil

import action.ActionDispatcher
import camera.CameraController

import com.samsung.android.camera.core2.callback.PreviewCallback
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView
import com.sec.android.app.camera.scanner.multi.interfaces.ScanResultListener

import databinding.ShootingModeItemBinding
import filtermenu.FilterItemHolder
import interpolator.PresetInterpolator

import java.nio.ByteBuffer
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import app.filter.BadgeSetting
import model.FilterItem
import preview.FrameResult
import preview.PreviewFrameGrabber
import app.scanfile.ScanFileInfo
import com.sec.android.app.camera.interfaces.AspectRatio
import com.sec.android.app.camera.interfaces.CommandId
import app.camera.settings.PendingAction
import com.sec.android.app.camera.interfaces.Resolution
import app.camera.settings.SettingKey
import task.ViewTask
import app.preview.ThumbnailGrid
import app.camera2.BlurHelper
import app.camera2.DeviceUtils
import com.sec.android.app.camera.util.ImageUtils


/**
 * Runs one of several deferred tasks; [opcode] selects the task and
 * [receiver], [argument] and [extra] carry its inputs.
 */
class SwitchRunnable(
    @JvmField val receiver: Any?,
    @JvmField val opcode: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?
) : Runnable {
    /**
     * Each opcode expects fixed types in receiver, argument and extra, and a mismatch throws
     * ClassCastException here. An opcode without a branch does nothing.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val textureView: MoreMenuView = this.receiver as MoreMenuView
                val animation = this.argument as AlphaAnimation
                val rect = this.extra as Rect
                // The list is made visible before its content starts fading in.
                textureView.binding.menuList.visibility = 0
                textureView.binding.menuContent.startAnimation(animation)
                // Blur and rounded backgrounds are applied only when blur is not disabled for this
                // context. The fade plays either way.
                if (!DeviceUtils.isBlurDisabled(textureView.context)) {
                    val menuList = textureView.binding.menuList
                    // Index 1 of the window location is the y coordinate. rect.bottom must be in
                    // the same window coordinates for the comparison below.
                    val top = IntArray(2).apply { menuList.getLocationInWindow(this) }.get(1)
                    // 1 when the whole list lies above the given bottom edge
                    val fitsAbove = if (top + menuList.height <= rect.bottom) 1 else 0
                    // Passes true when the list's bottom edge is at or above rect.bottom. For
                    // example, top 300 and height 500 against bottom 900 gives true.
                    androidx.room.coroutines.b.q(
                        (
                                textureView.listener as CameraActionListener
                                ).activity as Camera, fitsAbove != 0
                    )
                    // getDimension returns the radius in pixels as a float.
                    BlurHelper.setBlurBackground(
                        textureView.binding.menuList,
                        textureView.getResources().getDimension(R.dimen.more_menu_list_background_radius),
                        textureView.blurStyle
                    )
                    BlurHelper.setRoundedBackground(
                        textureView.binding.topItemStart,
                        textureView.getResources()
                            .getDimension(R.dimen.more_shooting_mode_list_top_item_background_radius)
                    )
                    BlurHelper.setRoundedBackground(
                        textureView.binding.topItemEnd,
                        textureView.getResources()
                            .getDimension(R.dimen.more_shooting_mode_list_top_item_background_radius)
                    )
                    BlurHelper.setRoundedBackground(
                        textureView.binding.welnetixVisionItem,
                        textureView.getResources()
                            .getDimension(R.dimen.more_shooting_mode_list_top_welnetix_vision_background_radius)
                    )
                }
            }







            7 -> {
                var view: ThumbnailGrid = this.receiver as ThumbnailGrid
                var map: HashMap<*, *> = this.argument as HashMap<*, *>
                var bitmap1: Bitmap = this.extra as Bitmap
                var list: CopyOnWriteArrayList<*> = view.callbacks
                // The iterator of a CopyOnWriteArrayList is a snapshot. Callbacks added during the
                // loop are not visited, and no ConcurrentModificationException is thrown.
                var iterator: Iterator<*> = list.iterator()
                while (iterator.hasNext()) {
                    var holder: FilterItemHolder = iterator.next() as FilterItemHolder
                    var adapter = holder.adapter
                    var binding = holder.binding
                    if (binding == null) continue
                    var bindingAdapterPosition = holder.bindingAdapterPosition
                    var spanCount = adapter.spanCount
                    var items = adapter.items
                    // Leading and trailing padding cells are not drawn
                    if (spanCount - 1 >= bindingAdapterPosition || bindingAdapterPosition >= items.size - spanCount) continue
                    var item = items.get(bindingAdapterPosition) as FilterItem
                    var rectKey = item.rectKey()
                    // If the item's key is missing, the entry stored under key 0 is used. If that
                    // is missing too, rect is null and drawBitmap draws the whole bitmap.
                    var rect = map.get(if (map.containsKey(rectKey)) rectKey else 0) as Rect?
                    var paint = holder.paint
                    var edgeInsetPixel = holder.edgeInset
                    var rectF = holder.drawRect
                    var textureView = binding.textureView
                    // A recycled bitmap cannot be drawn, so it is checked again for each holder.
                    if (bitmap1.isRecycled) continue
                    // lockCanvas returns null when the surface is not available, and that holder
                    // is then skipped.
                    var canvas = textureView.lockCanvas()
                    if (canvas != null) {
                        rectF.top = edgeInsetPixel.toFloat()
                        rectF.left = edgeInsetPixel.toFloat()
                        // The destination is inset by edgeInset on the left and top. Without a
                        // source rect it fills the view minus the inset on all sides, so width 200
                        // with inset 4 gives 4 to 196. With a source rect, the right and bottom
                        // come from the rect's size minus the inset.
                        if (rect == null) {
                            rectF.right = (textureView.width - edgeInsetPixel).toFloat()
                            rectF.bottom = (textureView.height - edgeInsetPixel).toFloat()
                        } else {
                            rectF.right = (rect.width() - edgeInsetPixel).toFloat()
                            rectF.bottom = (rect.height() - edgeInsetPixel).toFloat()
                        }
                        // The round rect must be drawn with no xfermode so it acts as the mask.
                        // The mask xfermode set afterwards makes the bitmap composite against that
                        // shape.
                        paint.xfermode = null
                        // Clears the previous frame to transparent, because lockCanvas may return
                        // stale content.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                        var fRadius = holder.cornerRadius
                        canvas.drawRoundRect(rectF, fRadius, fRadius, paint)
                        paint.xfermode = holder.maskXfermode
                        canvas.drawBitmap(bitmap1, rect, rectF, paint)
                        textureView.unlockCanvasAndPost(canvas)
                    }
                }
                // Recycled once after every holder has been drawn. The latch is released even when
                // all holders were skipped, so a waiter never blocks on an empty pass.
                bitmap1.recycle()
                view.owner.drawLatch.countDown()
            }



            10 -> {
                var listener: ScanResultListener = this.receiver as ScanResultListener
                var fileInfo: ScanFileInfo = this.argument as ScanFileInfo
                var bitmap: Bitmap = extra as Bitmap
                listener.onResult(bitmap, fileInfo.path())
            }


            12 -> {
                var keyguardController: BadgeSetting = this.receiver as BadgeSetting
                var action: PendingAction = this.argument as PendingAction
                var keyguardDismissCallback: KeyguardManager.KeyguardDismissCallback? =
                    this.extra as KeyguardManager.KeyguardDismissCallback?
                ActionDispatcher.dispatch(keyguardController.actionHandler, action)
                keyguardDismissCallback?.onDismissSucceeded()
            }

            13 -> {
                val grabber: PreviewFrameGrabber = this.receiver as PreviewFrameGrabber
                val byteBuffer: ByteBuffer = this.argument as ByteBuffer
                val size: Size = (this.extra as PreviewCallback.DataInfo).a
                // The array is sized by capacity, but get() reads from the current position. The
                // buffer must be at position 0 with its limit at capacity, or get() throws
                // BufferUnderflowException.
                val bytes: ByteArray = ByteArray(byteBuffer.capacity())
                byteBuffer.get(bytes)
                val controller: CameraController = grabber.cameraContext as CameraController
                // Frames are cropped only when crop is enabled and the stored resolution is not
                // 4:3. Cropped frames are tagged 0 and full frames 1.
                val resolution: Resolution? = if (controller.settings.isCropEnabled()) {
                    Resolution.getResolution(controller.settings.store.get(SettingKey.CAMERA_RESOLUTION))
                } else {
                    null
                }
                if (resolution != null && resolution.aspectRatio != AspectRatio.RATIO_4x3) {
                    val width = size.getWidth()
                    val height = size.getHeight()
                    val rect = ImageUtils.getCropRectByRatio(width, height, resolution.aspectRatio.ratio)
                    val bitmap: Bitmap = ImageUtils.rotateAndMirror(
                        ImageUtils.convertYuvToRGB(
                            ImageUtils.cropNV21(
                                bytes,
                                size.getWidth(),
                                size.getHeight(),
                                rect
                            ),
                            rect.width(),
                            rect.height()
                        ),
                        grabber.rotation,
                        grabber.flip
                    )
                    grabber.deliver(FrameResult(bitmap, 0))
                } else {
                    val bitmap: Bitmap = ImageUtils.rotateAndMirror(
                        ImageUtils.convertYuvToRGB(bytes, size.getWidth(), size.getHeight()),
                        grabber.rotation,
                        grabber.flip
                    )
                    grabber.deliver(FrameResult(bitmap, 1))
                }
                // Cleared only after the frame is delivered. An exception before this point leaves
                // it set.
                grabber.isCapturing = false
            }

            14 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                val commandId: CommandId = this.argument as CommandId
                val value = extra as Int?
                ShootingModeListView.animateModeChangeTranslation(listView, commandId, value)
            }

            15 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                val positions: Map<*, *> = this.argument as Map<*, *>
                val selected: CommandId? = this.extra as CommandId?
                for (index in 0 until listView.childCount) {
                    val child: View = listView.getChildAt(index)
                    val itemBinding: ShootingModeItemBinding? = DataBindingUtil.bind<ShootingModeItemBinding>(child)
                    val commandId: CommandId? = if (itemBinding == null) {
                        null
                    } else {
                        itemBinding.modeItemView.getCommandId()
                    }
                    if (commandId != null) {
                        // Cancels any running animation first, so it cannot overwrite the start
                        // values set below.
                        child.animate().cancel()
                        if (commandId === selected) {
                            // The newly selected mode fades in at its final place
                            child.translationX = 0.0f
                            child.alpha = 0.0f
                            // Starts after 200 ms and lasts 200 ms, so the fade ends 400 ms after
                            // this call.
                            child.animate().alpha(1.0f).setStartDelay(200L).setDuration(200L)
                                .setInterpolator(LinearInterpolator()).start()
                        } else {
                            // Other modes slide from their previous position
                            child.alpha = 1.0f
                            val previousLeft = positions[commandId] as Float?
                            val offset = if (previousLeft == null) 0.0f else previousLeft - child.left
                            // Set even when the offset is zero, so translation left by a cancelled
                            // animation is cleared. Modes with no recorded position snap into
                            // place without animating.
                            child.translationX = offset
                            if (offset != 0.0f) {
                                // A 100 ms delay plus a 400 ms slide ends 500 ms after this call.
                                child.animate().translationX(0.0f).setStartDelay(100L).setDuration(400L)
                                    .setInterpolator(PresetInterpolator(9)).withEndAction(ViewTask(listView, 29))
                                    .start()
                            }
                        }
                    }
                }
            }


            // Here the Bundle comes first and the messenger second, unlike opcode 16.

        }
    }
}
