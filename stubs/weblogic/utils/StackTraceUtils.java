// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {

    /**
     * The stack trace of t, as printStackTrace prints it.
     */
    public static String throwable2StackTrace(Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
