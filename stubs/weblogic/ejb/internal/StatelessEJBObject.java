// Stand-in for the application server's class of this name: only what this project calls. The
// stand-in passes EJB objects by value where a server passes remote references, so an EJB object
// is serializable and is its own handle.
package weblogic.ejb.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.transaction.Transaction;

import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.extensions.EJBObject;

/**
 * Base of a generated stateless session EJB object. Each invocation runs on a bean instance of its
 * own, made by the home.
 */
public abstract class StatelessEJBObject implements EJBObject, Handle {
    private EJBHomeImpl home;
    private javax.ejb.EJBContext context;
    private boolean removed;

    public StatelessEJBObject() {
    }

    public StatelessEJBObject(EJBHomeImpl home) {
        this.home = home;
    }

    /**
     * Throws ClassCastException unless ejbHome is an EJBHomeImpl.
     */
    public void setEJBHome(javax.ejb.EJBHome ejbHome) {
        this.home = (EJBHomeImpl)ejbHome;
    }

    public javax.ejb.EJBHome getEJBHome() {
        return home;
    }

    protected MethodInfo findMethodInfo(String signature) {
        return new MethodInfo(signature);
    }

    /**
     * The context of one invocation, holding a new bean instance from the home.
     */
    protected EJBContext preInvoke(MethodInfo mi, int index) throws Exception {
        if (removed) {
            throw new NoSuchObjectException("The EJB object has been removed");
        }
        final Object bean = home.newBeanInstance();
        return () -> bean;
    }

    /**
     * Rethrows what the invocation threw: an Exception as it is, an Error wrapped in a
     * RemoteException. Returns when nothing was thrown.
     */
    protected void postInvoke(EJBContext ctx, Transaction callerTx, Transaction beanTx,
                              MethodInfo mi, Throwable thrown) throws Exception {
        if (thrown instanceof Exception) {
            throw (Exception)thrown;
        }
        if (thrown != null) {
            throw new RemoteException("Error in " + mi.getSignature(), thrown);
        }
    }

    protected void remove(MethodInfo mi) throws RemoteException {
        if (removed) {
            throw new NoSuchObjectException("The EJB object has been removed");
        }
        removed = true;
    }

    /**
     * As its own handle, the object gives itself back.
     */
    public Handle getHandle() {
        return this;
    }

    public javax.ejb.EJBObject getEJBObject() {
        return this;
    }

    /**
     * Session objects have no primary key.
     */
    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("Session objects have no primary key");
    }

    /**
     * Stateless session objects of the same home are identical.
     */
    public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
        return other != null && home == other.getEJBHome();
    }

    /**
     * Throws ClassCastException unless the context given to setEJBContext is also an EJBContext of
     * the server's.
     */
    public EJBContext getEJBContext() {
        return (EJBContext)context;
    }

    public void setEJBContext(javax.ejb.EJBContext context) {
        this.context = context;
    }
}
