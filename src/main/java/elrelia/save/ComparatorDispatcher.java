/*
 * Orders objects by the mode in directCaptureFilterRequest: mode 0 sorts Integers from largest to
 * smallest, and any other mode sorts Strings alphabetically, ignoring case.
 */
package elrelia.save;

import java.util.Comparator;

public final class ComparatorDispatcher implements Comparator {
    public final int directCaptureFilterRequest;

    public ComparatorDispatcher(int directCaptureFilterRequest) {
        this.directCaptureFilterRequest = directCaptureFilterRequest;
    }

    @Override
    public final int compare(Object av, Object bv) {
        switch (this.directCaptureFilterRequest) {
            case 0: {
                Integer num1 = (Integer) av;
                // The arguments are swapped, which reverses the order: 5 sorts before 2.
                return Integer.compare((Integer) bv, num1);
            }
            default:
                return ((String) av).compareToIgnoreCase((String) bv);
        }
    }
}
