/*
 * Builds, once at class load, two int arrays indexed by enum ordinal that number the SizeLevel
 * constants 1 to 3 and the ShapeType constants 1 to 5, so a switch can branch on
 * table[x.ordinal()] wherever each constant sits in its enum.
 */
package app.settings;

import app.shape.ShapeType;
import app.shape.SizeLevel;

// Ordinal lookup tables used by switches over SizeLevel and ShapeType
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$shape$SizeLevel;
    public static final int[] $SwitchMap$app$shape$ShapeType;

    static {
        // Sized from values() so every ordinal is a valid index; a constant not listed keeps 0,
        // which is none of the numbers given here.
        int[] sizeLevels = new int[SizeLevel.values().length];
        try {
            // Each store is guarded on its own: if a constant named here does not exist at run
            // time, the NoSuchFieldError is swallowed, its slot stays 0 and the rest of the table
            // is still built.
            sizeLevels[SizeLevel.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sizeLevels[SizeLevel.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sizeLevels[SizeLevel.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$shape$SizeLevel = sizeLevels;
        int[] shapeTypes = new int[ShapeType.values().length];
        try {
            shapeTypes[ShapeType.SIMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            shapeTypes[ShapeType.IRREGULAR_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            shapeTypes[ShapeType.IRREGULAR_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            shapeTypes[ShapeType.IRREGULAR_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            shapeTypes[ShapeType.IRREGULAR_4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$shape$ShapeType = shapeTypes;
    }
}
