/*
 * Builds two lookup tables from enum ordinal to a small case number, 1 to 4 for WidgetSize and 1
 * to 5 for WidgetShape, so switch code can branch on the number instead of the constant. Both
 * arrays are sized from values() and filled once, when the class loads.
 */
package camera.widget;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$camerawidget$WidgetSize;
    public static final int[] $SwitchMap$camerawidget$WidgetShape;

    static {
        int[] sizeMap = new int[WidgetSize.values().length];
        // Each assignment sits in its own try. A constant missing at runtime throws
        // NoSuchFieldError, which is swallowed, so that slot stays 0 while the rest still fill;
        // for example, MEDIUM's slot holds 3.
        try {
            sizeMap[WidgetSize.TINY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sizeMap[WidgetSize.SMALL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sizeMap[WidgetSize.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sizeMap[WidgetSize.LARGE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$camerawidget$WidgetSize = sizeMap;
        int[] shapeMap = new int[WidgetShape.values().length];
        try {
            shapeMap[WidgetShape.IRREGULAR_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            shapeMap[WidgetShape.IRREGULAR_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            shapeMap[WidgetShape.IRREGULAR_3.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            shapeMap[WidgetShape.IRREGULAR_4.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            shapeMap[WidgetShape.SIMPLE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$camerawidget$WidgetShape = shapeMap;
    }
}
