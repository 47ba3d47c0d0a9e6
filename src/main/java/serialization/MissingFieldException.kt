package serialization

/**
 * This exception indicates that some field, which is needed for object deserialization, was missing in the input data.
 *
 * [missingFields] lists the fields that were expected but weren't found.
 */
public class MissingFieldException : SerializationException {

    public val missingFields: List<String>

    /**
     * Wraps the single name in a one-element list and builds a message that quotes it, with no
     * cause.
     */
    public constructor(missingField: String) : this(
        listOf(missingField),
        "Field '$missingField' is required, but it was missing",
        null
    )

    public constructor(missingFields: List<String>, message: String?, cause: MissingFieldException?) : super(message, cause) {
        this.missingFields = missingFields
    }
}
