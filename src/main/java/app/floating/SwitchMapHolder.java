/*
 * Holds lookup tables that map enum constants to fixed case numbers 1 to 3, filled once in a
 * static initializer when the class is first initialised. Tables are built for SlotType,
 * HorizontalPosition and VerticalPosition, but only the SlotType table is stored in a field.
 */
package app.floating;

public abstract class SwitchMapHolder {
    /**
     * Indexed by SlotType.ordinal(): START_FIRST gives 1, START_SECOND 2 and END_FIRST 3, while
     * any other constant keeps the array default of 0.
     */
    public static final int[] $SwitchMap$floating$SlotType;

    static {
        int[] slotTypeMap = new int[SlotType.values().length];
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
        // and leaves only that entry at 0 instead of failing class initialisation.
        try {
            slotTypeMap[SlotType.START_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            slotTypeMap[SlotType.START_SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            slotTypeMap[SlotType.END_FIRST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$floating$SlotType = slotTypeMap;
        int[] horizontalMap = new int[HorizontalPosition.values().length];
        try {
            horizontalMap[HorizontalPosition.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            horizontalMap[HorizontalPosition.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            horizontalMap[HorizontalPosition.END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        int[] verticalMap = new int[VerticalPosition.values().length];
        try {
            verticalMap[VerticalPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            verticalMap[VerticalPosition.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            verticalMap[VerticalPosition.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
