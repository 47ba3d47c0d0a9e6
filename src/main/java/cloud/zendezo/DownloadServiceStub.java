/*
 * An abstract Binder base that implements ActionListener and declares only NO_TRANSACTION as 0.
 */
package cloud.zendezo;

public abstract class DownloadServiceStub extends android.os.Binder implements ActionListener {
    public static final int NO_TRANSACTION = 0;
}
