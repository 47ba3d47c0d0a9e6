/*
 * Builds two static tables once, when the class initialises, that turn enum ordinals into small
 * case numbers. ShapeType SIMPLE to IRREGULAR_4 map to 1 to 5, and ShapeSize SMALL, MEDIUM and
 * LARGE map to 1 to 3.
 */
package app.settings;

import app.camera.shape.ShapeSize;
import app.camera.shape.ShapeType;

// Ordinal lookup tables for switches over ShapeType and ShapeSize.
public abstract class EnumSwitchMaps2 {

    public static final int[] $SwitchMap$app$camera$shape$ShapeType;

    public static final int[] $SwitchMap$app$camera$shape$ShapeSize;

    static {
        // Each table is sized from values(), so every ordinal has a slot. If a named constant is
        // missing at run time, the NoSuchFieldError is swallowed and its slot stays 0, which
        // matches none of the assigned case numbers.
        int[] mapping = new int[ShapeType.values().length];
        try {
            mapping[ShapeType.SIMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ShapeType.IRREGULAR_1.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ShapeType.IRREGULAR_2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ShapeType.IRREGULAR_3.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ShapeType.IRREGULAR_4.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$camera$shape$ShapeType = mapping;
        int[] sizeMapping = new int[ShapeSize.values().length];
        try {
            sizeMapping[ShapeSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sizeMapping[ShapeSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sizeMapping[ShapeSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$camera$shape$ShapeSize = sizeMapping;
    }
}
