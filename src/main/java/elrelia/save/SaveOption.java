package elrelia.save;

/**
 * One row of the save screen's option popup (save as PDF, save as image): its icon and its label,
 * both resource ids. The popup's adapter shows them; its click listener tells the rows apart by the
 * label.
 */
public final class SaveOption {
    public final int iconRes;
    public final int textRes;

    public SaveOption(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
