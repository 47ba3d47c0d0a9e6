/*
 * Presents the capture groups of the Matcher held in the ApiCallBuilder's target as a list of
 * strings. It reads from the matcher on every call instead of copying, so the list follows the
 * matcher's current match.
 */
package regex.groups;

import collections.BaseList;

import java.util.regex.Matcher;

import scan.file.ApiCallBuilder;

public final class RegexGroups extends BaseList {
    public final ApiCallBuilder matcher;

    public RegexGroups(ApiCallBuilder matcher) {
        super(0);
        this.matcher = matcher;
    }

    @Override
    public final boolean contains(Object element) {
        // Non-String arguments return false here, and -1 in the index searches below, without
        // using the base search.
        if (!(element instanceof String)) {
            return false;
        }
        return super.contains((String) element);
    }

    // A group that did not take part in the match reads as an empty string.
    @Override
    public final Object get(int index) {
        // The Matcher must have a current match, otherwise group throws IllegalStateException.
        String match = ((Matcher) matcher.target).group(index);
        return match != null ? match : "";
    }

    // Group 0 (the whole match) is counted as well.
    @Override
    public final int getSize() {
        // For example, pattern (a)(b)? has groupCount 2, giving size 3; if (b) did not take part,
        // get(2) returns "".
        return ((Matcher) matcher.target).groupCount() + 1;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
