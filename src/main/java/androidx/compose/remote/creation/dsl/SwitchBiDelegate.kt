/*
 * Lets one two-argument function object stand for several unrelated bodies, chosen by kind when
 * invoke runs. Kinds 5, 6 and 7 read the arguments as a Composer and its changed flags and emit a
 * Glance widget body under the usual recompose-or-skip check, bracketed by trace events. Kind 8
 * and every other kind read them as a CharSequence and a start index. They return the next
 * delimiter as a pair of index and match length, or null when there is none.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import app.lorrolio.AppWidgetSizeHelper
import app.lorrolio.FontLocals

import camera.widget.CameraWidgetTemplate

import com.sec.android.app.camera.R

/** Two-argument callback that dispatches on [kind] using the captured value. */
class SwitchBiDelegate(val captured: Any?, val kind: Int) : (Any?, Any?) -> Any? {
  /**
   * Every branch casts its inputs unchecked, so a kind paired with the wrong captured value or
   * argument types fails with ClassCastException instead of returning null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {

    return when (kind) {
      5 -> {
        val template = captured as CameraWidgetTemplate
        val composer = p1 as Composer
        val changed = p2 as Int
        // Low two bits equal to 2 together with a skipping composer let the group be reused, so
        // the body is skipped; any other flag value, or a composer that is not skipping, runs the
        // body.
        if ((changed and 3) != 2 || !composer.skipping) {
          // Start and end are guarded by the same check so the trace events stay paired; the
          // numeric key and label are passed through unchanged.
          if (isTraceInProgress()) {
            traceEventStart(1510939371, changed, -1,
              "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.provideGlance.<anonymous> (CameraWidgetTemplate.kt:110)")
          }
          runComposable(composer, changed) { template.composeWidgetContent() }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // Skipping still moves the composer past this group, so the slots that follow keep their
          // positions.
          composer.skipToGroupEnd()
        }
        Unit
      }
      6 -> {
        val text = captured as String
        val composer = p1 as Composer
        val changed = p2 as Int
        if ((changed and 3) != 2 || !composer.skipping) {
          if (isTraceInProgress()) {
            traceEventStart(335333817, changed, -1,
              "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.WelcomePageTinyMonotone.<anonymous> (CameraWidgetTemplate.kt:276)")
          }
          // Semi-bold is Medium in Glance, as the other widget texts have it.
          val semiBold = FontWeight.Medium
          val family = FontFamily("sec")
          runComposable(composer, changed) {
            // The composition local is read inside the body because it can only be read during
            // composition; its value must be an AppWidgetSizeHelper, and the size it gives for 14
            // is applied as sp.
            val fontSize = (FontLocals.LocalFontScale.current as AppWidgetSizeHelper).fontSizeFor(14)
            Text(text, style = TextStyle(fontSize = fontSize.sp, fontWeight = semiBold, fontFamily = family))
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
      7 -> {
        val sizeHelper = captured as AppWidgetSizeHelper
        val composer = p1 as Composer
        val changed = p2 as Int
        if ((changed and 3) != 2 || !composer.skipping) {
          if (isTraceInProgress()) {
            traceEventStart(-1647343844, changed, -1,
              "com.sec.android.app.camera.setting.launcherwidget.CameraWidgetTemplate.WelcomePageMediumLarge.<anonymous>.<anonymous> (CameraWidgetTemplate.kt:361)")
          }
          runComposable(composer, changed) {
            // The icon is a square whose side is columnHeightFor(2) times 0.245 in dp, so a column
            // height of 100 gives 24.5 dp; it has no content description.
            Image(
              ImageProvider(R.drawable.homescreen_widget_app_icon),
              null,
              GlanceModifier.size(Dp(sizeHelper.columnHeightFor(2) * 0.245f)))
          }
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
      8 -> {
        val chars = captured as CharArray
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // indexOfAny searches case-sensitively from startIndex and gives -1 when no char occurs; a
        // hit always has length 1, so chars [',', ';'] in "a;b" from 0 yield Pair(1, 1).
        val index = sequence.indexOfAny(chars, startIndex, false)
        if (index < 0) null else Pair(index, 1)
      }
      else -> {
        val strings = captured as List<String>
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // One delimiter needs only a plain indexOf; an empty list takes the scanning branch and
        // finds nothing.
        val found: Pair<Int, String>? = if (strings.size == 1) {
          val string = strings.single()
          val index = sequence.indexOf(string, startIndex)
          if (index >= 0) Pair(index, string) else null
        } else {
          // Try every position from the start index for the first delimiter matching there
          var index = if (startIndex < 0) 0 else startIndex
          val indices = IntRange(index, sequence.length)
          val step = indices.step
          val last = indices.last
          var match: Pair<Int, String>? = null
          if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
              // At each position the first delimiter in list order that matches wins, not the
              // longest: "a==b" with ["=", "=="] from 0 gives index 1 with "=", so Pair(1, 1).
              val string = strings.firstOrNull {
                if (sequence is String) it.regionMatches(0, sequence, index, it.length, false)
                else it.regionMatches(0, sequence, index, it.length, false)
              }
              if (string != null) {
                match = Pair(index, string)
                break
              }
              // With an IntRange step of 1 the loop walks upward one position at a time and stops
              // once the last position has been tested.
              if (index == last) {
                break
              }
              index += step
            }
          }
          match
        }
        if (found != null) Pair(found.first, found.second.length) else null
      }
    }
  }

  /**
   * Runs a composable body on the composer this callback was handed: a composable lambda is a
   * (Composer, Int) function once compiled.
   */
  @Suppress("UNCHECKED_CAST")
  private fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
  }
}
