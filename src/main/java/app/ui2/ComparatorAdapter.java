/*
 * Lets a two-argument function act as a Comparator. compare checks that the function is non-null,
 * calls it with both objects and unboxes its Number result to an int, so a result that is not a
 * Number throws ClassCastException.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final Function2 comparison;

    public ComparatorAdapter(Function2 comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object first, Object second) {
        Function2 comparison = this.comparison;
        Intrinsics.checkNotNullParameter(comparison, "$tmp0");
        return ((Number) comparison.invoke(first, second)).intValue();
    }
}
