/*
 * Wraps a String constant, typed as the module's built-in string type and printed in double
 * quotes.
 */
package constants

import types.KotlinType
import descriptors.ModuleDescriptor

internal class StringValue(value: String) : ConstantValue<String>(value) {

    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.stringType

    override fun toString(): String = "\"$value\""

}
