package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import app.camera.settings.CameraCommand
import app.databinding.GridListItemBaseBinding
import app.pelvero.PelveRoController
import app.listeners.GridListAdapter
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView
import filtermenu.FilterMenuV2Presenter2
import java.util.Optional

// Animator listener shared by several views; the constructor used decides what each callback does.
class ViewAnimationListener : AnimatorListenerAdapter {

    /**
     * Each constructor fixes one type, and the callbacks cast mA, mB and mC by that type, so one
     * slot holds different objects for different types.
     */
    enum class Type {
        REMOVE_ITEM, REVEAL, POP, BOUNDS
    }

    val mType: Type
    val mA: Any?
    val mB: Any?
    val mC: Any?

    constructor(presenter: ShootingModeChooserMenuView, command: CameraCommand, ghost: View?) : super() {
        mType = Type.REMOVE_ITEM
        mA = presenter
        mB = command
        mC = ghost
    }

    /**
     * The argument order differs from the slot order: cacheTarget goes to mA, drawer to mB and
     * ghost to mC.
     */
    constructor(ghost: View, drawer: View, cacheTarget: View) : super() {
        mType = Type.REVEAL
        mA = cacheTarget
        mB = drawer
        mC = ghost
    }

    constructor(presenter: FilterMenuV2Presenter2, ghost: View, anim: ValueAnimator) : super() {
        mType = Type.POP
        mA = presenter
        mB = anim
        mC = ghost
    }

    /**
     * dst goes to mC and reaches onPreInsert at start; src goes to mA and reaches onInsert at end.
     */
    constructor(panel: PelveRoController, dst: Rect, src: Rect) : super() {
        mType = Type.BOUNDS
        mA = src
        mB = panel
        mC = dst
    }

    override fun onAnimationCancel(animation: Animator) {
        when (this.mType) {
            Type.POP -> {
                val presenter2 = this.mA as FilterMenuV2Presenter2
                val view2 = this.mC as View
                val va2 = this.mB as ValueAnimator
                // Cleanup runs only while the presenter still maps this view to this same
                // animator, so a newer animator for the view is left alone and a second pass finds
                // nothing to do.
                if (presenter2.listeners.get(view2) === va2) {
                    va2.removeAllUpdateListeners()
                    va2.removeAllListeners()
                    presenter2.listeners.remove(view2)
                    presenter2.cache.remove(view2)
                }
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (this.mType) {
            Type.REMOVE_ITEM -> {
                super.onAnimationEnd(animation)
                val layout = this.mA as ShootingModeChooserMenuView
                val view: MoreGridListView = layout.binding.moreGridList
                val discarded = this.mB as CameraCommand
                val adapter: GridListAdapter? = view.adapter
                if (adapter != null) {
                    // findViewByPosition returns null when the row is not laid out, and then the
                    // item is rebound through notifyItemChanged instead.
                    val holderView = view.layoutManager!!.findViewByPosition(adapter.items.indexOf(discarded))
                    if (null == holderView) {
                        adapter.notifyItemChanged(adapter.items.indexOf(discarded))
                    } else {
                        val holder = DataBindingUtil.bind<GridListItemBaseBinding>(holderView)
                        Optional.ofNullable(holder).ifPresent { }
                    }
                    // Only when exactly one item remains and a listener is set does the last
                    // command reset to EMPTY and the help text hide.
                    if (1 == adapter.items.size && null != view.listEmptyListener) {
                        adapter.lastCommand = CameraCommand.EMPTY
                        (view.listEmptyListener as ShootingModeChooserMenuView).hideHelpText()
                    }
                }
                // The drag box is hidden and the dragged view's alpha restored before
                // clearMoreDragBox runs.
                val dragBox: View? = layout.dragBox
                if (null != dragBox) {
                    dragBox.setVisibility(View.INVISIBLE)
                }
                val removeView = this.mC as View?
                if (null != removeView) {
                    removeView.setAlpha(1.0f)
                }
                layout.clearMoreDragBox()
            }
            // A null clip makes the drawer draw unclipped again. The view shown at start is hidden
            // again here.
            Type.REVEAL -> {
                (this.mC as View).setVisibility(View.INVISIBLE)
                (this.mB as View).setClipBounds(null)
                (this.mA as View).setVisibility(View.INVISIBLE)
            }
            Type.POP -> {
                val presenter = this.mA as FilterMenuV2Presenter2
                val popView = this.mC as View
                val anim = this.mB as ValueAnimator
                if (presenter.listeners.get(popView) === anim) {
                    anim.removeAllUpdateListeners()
                    anim.removeAllListeners()
                    presenter.listeners.remove(popView)
                    presenter.cache.remove(popView)
                }
            }
            else -> {
                // Only BOUNDS reaches this branch, since the other types are matched above.
                val panel = this.mB as PelveRoController
                // Cleared before the attach check, so a detached pane also drops its reference.
                panel.runningAnimator = null
                // The insert callbacks fire only while the pane is attached, both here and at
                // start.
                if (panel.isAttached()) {
                    panel.insertListener.onInsert(this.mA as Rect)
                    panel.host.onPaneSettled(panel)
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (this.mType) {
            Type.REVEAL -> (this.mA as View).setVisibility(View.VISIBLE)
            Type.BOUNDS -> {
                val panel = this.mB as PelveRoController
                if (panel.isAttached()) {
                    panel.insertListener.onPreInsert(this.mC as Rect)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
