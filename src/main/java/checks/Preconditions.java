/*
 * Argument and stack-trace helpers: checkNotNull hands a null value to ChannelUtils for reporting,
 * and trimStackTrace replaces a throwable's trace in place and returns that same throwable.
 */
package checks;

import app.bridge.ChannelUtils;

import java.util.Arrays;

public final class Preconditions {
    /**
     * A null value is reported through ChannelUtils.checkParameterNotNull, whose message names the
     * method that called this one.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            ChannelUtils.checkParameterNotNull(0, name);
        }
    }

    /**
     * Drops the frames up to and including the last one of the given class.
     */
    public static <T extends Throwable> T trimStackTrace(String className, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // last stays -1 when no frame matches, so the copy keeps the whole trace. Example: frames
        // of classes A, B, A, C with className A give last = 2 and leave only the C frame.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
