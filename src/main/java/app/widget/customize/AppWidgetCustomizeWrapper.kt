package app.widget.customize

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.sesl.SeslAppWidgetCustomize

import app.glance.content.ContentWrapper

/** OneUI X glance 위젯에 적용 할 customize wrapper */
object AppWidgetCustomizeWrapper : SeslAppWidgetCustomize {
  /**
   * Routes every widget's content through ContentWrapper (the widget size, font and padding
   * locals) so that wrapper applies to each widget using this object.
   */
  @Composable
  override fun Wrap(content: @Composable () -> Unit) {
    ContentWrapper(content)
  }
}
