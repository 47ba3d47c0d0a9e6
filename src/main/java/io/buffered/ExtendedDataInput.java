/*
 * Declares a DataInput type that adds no methods of its own.
 */
package io.buffered;

import java.io.DataInput;

public interface ExtendedDataInput extends DataInput {
}
