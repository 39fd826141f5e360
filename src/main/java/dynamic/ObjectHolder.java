/*
 * Immutable box for one Object; unwrap casts its argument, so passing anything that is not a
 * holder throws ClassCastException.
 */
package dynamic;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    public static Object unwrap(Object holder) {
        return ((ObjectHolder) holder).value;
    }
}
