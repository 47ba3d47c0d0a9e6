/*
 * Drives a rectangle toward a target through four edge animations held by a ListenerDispatcher,
 * and passes rects on to rectListener. animateTo removes the current offset from the target,
 * invokes the start listeners, then scales each edge by the dispatcher's factor and sets it as
 * that edge's final position. animate adds offsetX and offsetY to an incoming rect before handing
 * it on, and setBaseRect clears that offset. cancel stops the edge animations and clears the
 * dispatcher's handler.
 */
package animation

import android.graphics.RectF
import android.util.Log
import app.delegate.ThunkInvoker
import app.eltevan.LibraryCallDispatcher
import functions.FloatConsumer

/**
 * Spring animation of a RectF's edges, reported through [rectListener]
 */
class RectAnimator(val scale: Float) {
   
   // Offset for proper positioning during transitions
   var offsetX = 0f
   var offsetY = 0f
   
   // Listener for rect updates
   var rectListener: FloatConsumer = LibraryCallDispatcher(29)
   
   // Base rect reference
   val baseRect = RectF()
   /**
    * Scratch rect reused by animate, so a listener that stores the rect it receives will see it
    * change on the next call.
    */
   val tempRect = RectF()
   
   val springAnimations = ArrayList<Any>()
   val springGroup: ListenerDispatcher
   
   init {
      springGroup = ListenerDispatcher(baseRect, scale).apply {
         setSpringParams(1f, 361f)
         // Add callbacks for animation lifecycle
         updateListeners.add(androidx.collection.a_2(this@RectAnimator, 10))
         endListeners.add(ThunkInvoker(this@RectAnimator, 8))
      }
   }
   
   fun animateTo(targetRect: RectF) {
      // Copying first leaves the caller's rect untouched by offset.
      val adjustedTarget = RectF(targetRect).apply {
         offset(-offsetX, -offsetY)
      }
      val result = RectF(adjustedTarget)
      val springScale = springGroup.factor
      Log.d("RectFAnimation", "animateToFinalPosition $result")
      springGroup.startListeners.forEach { it.invoke() }
      // Each edge is animated in scaled units
      springGroup.leftAnimation.animateToFinalPosition(result.left * springScale)
      springGroup.topAnimation.animateToFinalPosition(result.top * springScale)
      springGroup.rightAnimation.animateToFinalPosition(result.right * springScale)
      springGroup.bottomAnimation.animateToFinalPosition(result.bottom * springScale)
   }
   
   fun cancel() {
      springGroup.animations.forEach { it.cancel() }
      // A null token removes every pending callback and message on that handler.
      springGroup.handler.removeCallbacksAndMessages(null)
      springGroup.running = false
   }
   
   fun animate(rect: RectF) {
      // Apply pending offset if any
      if (offsetX != 0f || offsetY != 0f) {
         val offsetRect = tempRect.apply {
            set(rect)
            offset(offsetX, offsetY)
         }
         rectListener.invoke(offsetRect)
      } else {
         rectListener.invoke(rect)
      }
   }
   
   fun setBaseRect(rect: RectF) {
      baseRect.set(rect)
      // With the offset at zero, later animate calls pass rects through unchanged.
      offsetX = 0f
      offsetY = 0f
   }
}
