package logging;

/**
 * The log tags of the watch mirroring classes (source handler, screen recorder, media and control
 * sessions): each tag carries the mirroring agent's name and version before the class's own name,
 * as the other version's source handler builds its tag.
 */
public final class Localizer {

    private Localizer() {
    }

    public static String makeTag(String name) {
        return "liteMirroring[1.0.29]-" + name;
    }
}
