/*
 * Combines ResultBase and Listener and adds a getter for its OutputType.
 */
package app.interfaces;

import result.OutputType;
import result.ResultBase;
import app.types2.Listener;

public interface ResultSource extends ResultBase, Listener {
    OutputType getOutput();
}
