/*
 * Runs one side-effecting action on each accepted item, chosen by the kind fixed at construction.
 * Each kind casts the item to one expected type and then notifies an adapter, starts or stops a
 * presenter, cancels an animation, dismisses a dialog, redraws a view, hides popups, clears a map
 * or deletes a file. The secondary constructor takes a scan info but ignores it, so only the kind
 * affects behaviour. Kind 19 and any kind outside 0 to 20 do the same thing: they delete the file
 * at the item's path if it exists.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist

import android.animation.AnimatorSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.camera.interfaces.BaseContract
import com.sec.android.app.camera.interfaces.CameraContext
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract
import com.sec.android.app.camera.shootingmode.qr.QrView
import app.databinding.GridListItemBaseBinding
import app.databinding.LinearListItemBaseBinding
import scanner.fileinfo.FileInfo
import scanner.fileinfo.ScanFileInfo
import java.io.File
import java.util.HashMap
import java.util.function.Consumer

class GridListActionConsumer(
    private val kind: Int,
) : Consumer<Any> {

    // The scan info is accepted but not kept.
    constructor(owner: ScanFileInfo, kind: Int) : this(kind)

    /**
     * A kind whose expected type does not match the item throws ClassCastException here, and
     * nothing is done.
     */
    override fun accept(item: Any) {
        val value = item
        when (kind) {
            0 -> MoreGridListView.enableEditMode(value as MoreGridListAdapter)
            1 -> MoreGridListView.showItemViews(value as GridListItemBaseBinding)
            2 -> MoreGridListView.clearDraggingItem(value as MoreGridListAdapter)
            3 -> (value as MoreLinearListAdapter).notifyDataSetChanged()
            4 -> MoreLinearListView.showItemViews(value as LinearListItemBaseBinding)
            5 -> (value as RecyclerView.Adapter<*>).notifyDataSetChanged()
            6 -> (value as FocusControlPanelContract.Presenter).onRecordingStarted()
            7 -> (value as DralaTiaContainerContract.Presenter).stop()
            8 -> (value as FocusControlPanelContract.Presenter).stop()
            9 -> (value as FocusControlPanelContract.Presenter).clear()
            10 -> (value as DralaTiaContainerContract.Presenter).start()
            11 -> (value as FocusControlPanelContract.Presenter).start()
            12 -> (value as BaseContract.View<*>).initialize()
            13 -> (value as AnimatorSet).cancel()
            14 -> QrView.cancelAnimatorSet(value as AnimatorSet)
            15 -> (value as AlertDialog).dismiss()
            // Passing null removes any render effect on the view. The invalidate that follows
            // makes the view redraw without it.
            16 -> {
                (value as View).setRenderEffect(null)
                value.invalidate()
            }

            17 -> (value as View).invalidate()
            18 -> {
                val cameraContext = value as CameraContext
                // The popup layer manager is reached only after the layers are initialized. Before
                // that, this kind does nothing.
                if (cameraContext.isLayerInitialized) {
                    cameraContext.layerManager.popupLayerManager.hideLowPriorityPopups()
                }
            }

            19 -> {
                val target = File((value as FileInfo).path)
                // A missing file is skipped, so calling this twice for the same path deletes the
                // file once and then does nothing.
                if (target.exists()) {
                    target.delete()
                }
            }

            20 -> (value as HashMap<*, *>).clear()
            else -> {
                val target = File((value as FileInfo).path)
                if (target.exists()) {
                    target.delete()
                }
            }
        }
    }
}
