// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.common.internal;

import java.util.ArrayDeque;
import java.util.Deque;

import weblogic.jndi.Environment;

/**
 * Per-thread state: a stack of environments, whose top is the one current on the thread.
 */
public class ThreadStorage {
    private static final ThreadLocal<ThreadStorage> storage =
        ThreadLocal.withInitial(ThreadStorage::new);

    private final Deque<Environment> environments = new ArrayDeque<Environment>();

    public static ThreadStorage current() {
        return storage.get();
    }

    /**
     * The top of the stack, or null when no environment has been pushed.
     */
    public Environment getEnvironment() {
        return environments.peek();
    }

    public void pushEnvironment(Environment environment) {
        environments.push(environment);
    }

    public Environment popEnvironment() {
        return environments.pop();
    }
}
