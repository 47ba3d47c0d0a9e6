/*
 * Constructs a WidgetRegistrar when androidx Startup runs this initializer, which declares no
 * other initializers to run first.
 */
package com.samsung.glance.appwidget.support

import android.content.Context
import androidx.startup.Initializer
import app.widget.customize.WidgetRegistrar

class SeslAppWidgetInitializer: Initializer<Unit> {
  override fun dependencies(): List<Class<out Initializer<*>>> {
    return emptyList()
  }

  override fun create(context: Context) {
    WidgetRegistrar()
  }
}
