// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.service;

import java.lang.reflect.Method;

import weblogic.rmi.RemoteException;

/**
 * Base of the client-side service stubs. The stand-in is one server, so load balancing keeps the
 * delegate and failover has nowhere to go.
 */
public abstract class BasicServiceStub {

    /**
     * Called before each forwarded call; one server, so the delegate stays as it is.
     */
    protected void _wl_autoLoadBalance(Method method, Object[] args) throws RemoteException {
    }

    /**
     * Called when a forwarded call failed with a server error. There is no other server to fail
     * over to, so the error is rethrown.
     */
    protected void _wl_autoFailOver(Method method, Object[] args, RemoteException failure,
                                    int failIndex) throws RemoteException {
        throw failure;
    }

    /**
     * The base has no state of its own to write.
     */
    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    }

    public void readExternal(java.io.ObjectInput in)
        throws java.io.IOException, ClassNotFoundException {
    }
}
