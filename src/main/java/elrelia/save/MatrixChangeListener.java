package elrelia.save;

/**
 * What a scan image view tells when its image matrix changes; the views dispatch to the listener's
 * steps in place (the text extraction overlay follows the matrix), so no caller shows a method of it.
 */
public interface MatrixChangeListener {
}
