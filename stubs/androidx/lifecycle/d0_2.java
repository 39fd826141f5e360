// Stand-in for androidx.lifecycle's observer interface (onChanged).
package androidx.lifecycle;

public interface d0_2 {
    void b(Object value);
}
