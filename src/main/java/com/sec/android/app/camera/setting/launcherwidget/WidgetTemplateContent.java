/*
 * Adapts three CameraWidgetTemplate recompose methods to one two-argument invoke, so a single
 * class can stand in for any of them; the method is fixed by the id given at construction.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import F4.n_2;

import androidx.compose.runtime.Composer;

public final class WidgetTemplateContent implements n_2 {
    // Selects which CameraWidgetTemplate body is invoked
    public final int $id;
    public final CameraWidgetTemplate template;
    public final int $widgetId;

    public WidgetTemplateContent(CameraWidgetTemplate cameraWidgetTemplate, int widgetId, int id) {
        this.$id = id;
        this.template = cameraWidgetTemplate;
        this.$widgetId = widgetId;
    }

    /**
     * Casts the arguments to a Composer and an Integer, so a null or differently typed second
     * argument throws before any template method runs.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int id = this.$id;
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        switch (id) {
            case 0:
                return CameraWidgetTemplate.recomposeTemplate(this.template, this.$widgetId, composer, intValue);
            case 1:
                return CameraWidgetTemplate.recomposeContent(this.template, this.$widgetId, composer, intValue);
            // Any id other than 0 or 1, such as 2 or -1, lands here.
            default:
                return CameraWidgetTemplate.recomposeLayout(this.template, this.$widgetId, composer, intValue);
        }
    }
}
