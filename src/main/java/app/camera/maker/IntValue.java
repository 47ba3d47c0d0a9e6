/*
 * Immutable holder for one int, fixed when the object is constructed.
 */
package app.camera.maker;

public final class IntValue
{
    public final int value;

    public IntValue(int value)
    {
        this.value = value;
    }
}
