// Stands in for android.arch.core.util.Function of android.arch.core:common 1.1 (the served 1.0.0 lacks it).
package android.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
