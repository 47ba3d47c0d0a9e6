package audiopanel;

/**
 * One row of the pro video audio panel's option list: the audio source or direction type
 * (index), its title, whether it can be chosen now and whether it is the current one.
 * AudioPanelPresenter builds the rows and AudioControlPanelView.populateOptions shows them.
 */
public final class AudioOption {
    public final String label;
    public final int index;
    public final boolean enabled;
    public final boolean selected;

    public AudioOption(String label, int index, boolean enabled, boolean selected) {
        this.label = label;
        this.index = index;
        this.enabled = enabled;
        this.selected = selected;
    }
}
