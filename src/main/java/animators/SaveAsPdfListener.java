package animators;

/**
 * Receives the save-as-PDF popup's choice: flag 1 for a searchable PDF, 0 for image only, and the
 * normalized file name. SaveAsPdfDialog holds it; the save button's click hands it on.
 */
public interface SaveAsPdfListener {
    void onSave(int flag, String fileName);
}
