/*
 * Wraps a throwable in a Kotlin Result.Failure after Intrinsics rejects a null argument.
 */
package app.core;

import kotlin.Result;

public abstract class ResultFactory {

    public static final Object failure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }
}
