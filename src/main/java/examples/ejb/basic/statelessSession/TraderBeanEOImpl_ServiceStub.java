/*
 * Client-side proxy for the trader bean that forwards business and EJB object calls to delegateObj
 * and returns the delegate's result. Each call first packs its arguments into an array and passes
 * it, with a static Method handle for that call, to _wl_autoLoadBalance. It then invokes the same
 * method on delegateObj. When the delegate's RemoteException wraps a weblogic.rmi.RemoteException,
 * _wl_autoFailOver is called and the call is retried on whatever delegateObj then holds; other
 * remote errors are rethrown. The Method handles are looked up once under a lock by
 * ensureInitialized, and the delegate travels with the stub through writeExternal and readExternal
 * after the base class state.
 */
package examples.ejb.basic.statelessSession;

import java.io.Externalizable;

import javax.ejb.EJBHome;

import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.extensions.EJBObject;
import weblogic.rmi.Remote;
import weblogic.service.BasicServiceStub;

/**
 * Service stub that forwards Trader and EJBObject calls to a delegate,
 * with load balancing and failover.
 */
public class TraderBeanEOImpl_ServiceStub extends BasicServiceStub
    implements EJBObject, examples.ejb.basic.statelessSession.Trader,
               Remote, Externalizable {
    /**
     * Target every call is forwarded to. It is cast at call time to javax.ejb.EJBObject,
     * weblogic.ejb.extensions.EJBObject or Trader depending on the method, so an object missing
     * one of those types fails with ClassCastException only when such a method is used. If it is
     * still null after the load-balance hook, each call throws ConnectException.
     */
    private Object delegateObj;
    private static final boolean verbose = false;
    /**
     * Volatile so that the unsynchronized check in ensureInitialized sees the Method fields
     * written before this flag was set to true.
     */
    private static volatile boolean initialized = false;
    /**
     * Reflective handles for this class's own public methods, filled by ensureInitialized and
     * passed with each call's arguments to _wl_autoLoadBalance and _wl_autoFailOver. They are
     * static and shared by every instance, so they must be set before any instance forwards a
     * call.
     */
    private static java.lang.reflect.Method isIdenticalMethod;
    private static java.lang.reflect.Method buyMethod;
    private static java.lang.reflect.Method sellMethod;
    private static java.lang.reflect.Method getPrimaryKeyMethod;
    private static java.lang.reflect.Method getEJBHomeMethod;
    private static java.lang.reflect.Method getHandleMethod;
    private static java.lang.reflect.Method getEJBContextMethod;
    private static java.lang.reflect.Method removeMethod;
    private static java.lang.reflect.Method setEJBContextMethod;
    private static java.lang.reflect.Method setEJBHomeMethod;
    /**
     * Monitor for the slow path of ensureInitialized, so only one thread at a time performs the
     * lookups.
     */
    private static volatile java.lang.Object ensureInitialized_lock = new java.lang.Object();
    /**
     * Class objects cached lazily by the lookup code: each is loaded through classForName the
     * first time it is found null and reused afterward. stubClass is shared by all ten lookups.
     */
    static Class ejbObjectClass;
    static Class stubClass;
    static Class stringClass;
    static Class ejbContextClass;
    static Class ejbHomeClass;

    /**
     * Leaves delegateObj null until it is supplied through _wl_setCurrentDelegate or readExternal.
     * The static lookups still run, so the hooks have their Method arguments.
     */
    public TraderBeanEOImpl_ServiceStub() {
        ensureInitialized();
    }

    /**
     * ensureInitialized runs before the field is set, so a lookup failure aborts construction with
     * an Error before any reference is stored.
     */
    public TraderBeanEOImpl_ServiceStub(Object localRef) {
        ensureInitialized();
        delegateObj = localRef;
    }

    public Object _wl_getCurrentDelegate() {
        return this.delegateObj;
    }

    /**
     * Replaces the target for all later calls. The retry loops re-read delegateObj on each pass
     * rather than holding a local copy, so a change made between attempts applies to the next
     * attempt.
     */
    protected void _wl_setCurrentDelegate(Object delegate) {
        this.delegateObj = delegate;
    }

    public boolean isIdentical(javax.ejb.EJBObject ejbObject)
        throws java.rmi.RemoteException {
        try {
            // The array is handed to the hooks only; the delegate call below receives the original
            // argument directly.
            Object[] parameters = new Object[1];
            parameters[0] = ejbObject;
            // The hook runs before the null check, so the check sees delegateObj as it stands
            // after the hook returns.
            _wl_autoLoadBalance(isIdenticalMethod, parameters);

            // With no delegate there is nothing to call, so a connection failure is raised before
            // any delegate call is attempted.
            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            // Retry loop. i counts attempts from 0 and loopEndIndex stays one ahead of it, so the
            // condition never stops the loop on its own; each pass returns, rethrows, or, after a
            // failover, raises the bound and continues. Example: the first call fails with a
            // weblogic cause, the failover hook gets i = 0, loopEndIndex becomes 2, i becomes 1,
            // and a second attempt runs; if it succeeds, its result is returned.
            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    return((javax.ejb.EJBObject) delegateObj).isIdentical(ejbObject);
                } catch (java.rmi.RemoteException exp) {
                    // detail is the nested cause carried by java.rmi.RemoteException. Only a
                    // weblogic.rmi.RemoteException cause triggers failover; any other cause, or a
                    // null one, is rethrown to the caller unchanged.
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        // The hook receives the failed call's Method, its arguments, the cause and
                        // the zero-based attempt index. If the hook throws instead of returning,
                        // no further attempt is made.
                        _wl_autoFailOver(isIdenticalMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            // The loop exits only by return or throw, so control does not reach this line through
            // the steps above.
            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            // Any weblogic.rmi.RemoteException that escapes the body is wrapped as the cause of a
            // java.rmi.RemoteException, so only the declared exception type reaches callers.
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Follows the same forward-and-retry pattern as isIdentical, for the Trader buy call. The
     * TradeResult comes straight from the delegate.
     */
    public examples.ejb.basic.statelessSession.TradeResult buy(java.lang.String stockSymbol,
                                                               int numberOfShares)
        throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[2];
            parameters[0] = stockSymbol;
            // numberOfShares is boxed for the hook array, matching the Integer.TYPE parameter used
            // when buyMethod was looked up. The delegate still receives the primitive int.
            parameters[1] = new Integer(numberOfShares);
            _wl_autoLoadBalance(buyMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    // The cast to Trader is repeated on every attempt, so it applies to whichever
                    // delegate is current at that attempt.
                    return((examples.ejb.basic.statelessSession.Trader) delegateObj).buy(stockSymbol,
                                                                                         numberOfShares);
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(buyMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        // Raising the bound by one allows exactly one more attempt per failover.
                        // The loop has no fixed cap, so attempts continue as long as each failure
                        // carries a weblogic cause and the hook returns normally.
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Mirrors buy; only the Method handle given to the hooks and the delegate method called
     * differ.
     */
    public examples.ejb.basic.statelessSession.TradeResult sell(java.lang.String stockSymbol,
                                                                int numberOfShares)
        throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[2];
            parameters[0] = stockSymbol;
            parameters[1] = new Integer(numberOfShares);
            _wl_autoLoadBalance(sellMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    // Arguments go to the delegate in declaration order, the same order used to
                    // fill the hook array above.
                    return((examples.ejb.basic.statelessSession.Trader) delegateObj).sell(stockSymbol,
                                                                                          numberOfShares);
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(sellMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * An empty argument array is still built, because both hooks take an array for every call.
     */
    public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[0];
            _wl_autoLoadBalance(getPrimaryKeyMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    // The primary key is whatever the delegate returns, passed through without
                    // conversion.
                    return((javax.ejb.EJBObject) delegateObj).getPrimaryKey();
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(getPrimaryKeyMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Returns the home reported by the delegate, not a reference derived from this stub.
     */
    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[0];
            _wl_autoLoadBalance(getEJBHomeMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    return((javax.ejb.EJBObject) delegateObj).getEJBHome();
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(getEJBHomeMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * The handle is obtained from the delegate on the current attempt, so after a failover it
     * comes from the replacement delegate.
     */
    public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[0];
            _wl_autoLoadBalance(getHandleMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    return((javax.ejb.EJBObject) delegateObj).getHandle();
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(getHandleMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Unlike the javax.ejb methods, this call and the two setters below cast the delegate to
     * weblogic.ejb.extensions.EJBObject, so the delegate must implement that interface as well.
     */
    public EJBContext getEJBContext() throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[0];
            _wl_autoLoadBalance(getEJBContextMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    return((EJBObject) delegateObj).getEJBContext();
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(getEJBContextMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * A RemoveException from the delegate is not caught here and passes straight to the caller
     * without failover; only RemoteException enters the retry logic.
     */
    public void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        try {
            Object[] parameters = new Object[0];
            _wl_autoLoadBalance(removeMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    ((javax.ejb.EJBObject) delegateObj).remove();
                    // A void call has no value to return, so this explicit return is what leaves
                    // the retry loop after a success.
                    return;
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(removeMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * The lookup for setEJBContextMethod uses javax.ejb.EJBContext as the parameter type, matching
     * this declared argument. The getter above returns the weblogic extensions type instead.
     */
    public void setEJBContext(javax.ejb.EJBContext ejbContext)
        throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[1];
            parameters[0] = ejbContext;
            _wl_autoLoadBalance(setEJBContextMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    ((EJBObject) delegateObj).setEJBContext(ejbContext);
                    return;
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(setEJBContextMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Follows the same pattern as setEJBContext, passing the home in a one-element array to the
     * hooks and directly to the delegate.
     */
    public void setEJBHome(EJBHome ejbHome) throws java.rmi.RemoteException {
        try {
            Object[] parameters = new Object[1];
            parameters[0] = ejbHome;
            _wl_autoLoadBalance(setEJBHomeMethod, parameters);

            if (delegateObj == null) {
                throw new weblogic.rmi.ConnectException("No server can be reached");
            }

            for (int i = 0, loopEndIndex = i+1; i != loopEndIndex; i++) {
                try {
                    ((EJBObject) delegateObj).setEJBHome(ejbHome);
                    return;
                } catch (java.rmi.RemoteException exp) {
                    if (exp.detail instanceof weblogic.rmi.RemoteException) {
                        _wl_autoFailOver(setEJBHomeMethod, parameters,
                                         (weblogic.rmi.RemoteException) exp.detail, i);
                        loopEndIndex++;
                        continue;
                    } else {
                        throw exp;
                    }
                }
            }

            throw new Error("Inconceivable!");
        } catch (weblogic.rmi.RemoteException exp) {
            throw new java.rmi.RemoteException("", exp);
        }
    }

    /**
     * Double-checked initialization. The volatile flag gives a lock-free fast path, and the second
     * check under the lock stops a thread that waited from repeating lookups another thread has
     * just finished. Any getMethod failure is wrapped in ExceptionInInitializerError and leaves
     * initialized false.
     */
    private static void ensureInitialized() {
        if (initialized) {
            return;
        }

        try {
            synchronized (ensureInitialized_lock) {
                if (!initialized) {
                    try {
                        Class[] params = new Class[1];
                        // getMethod needs the exact declared parameter types; here the single
                        // parameter is javax.ejb.EJBObject.
                        params[0] = (ejbObjectClass != null)
                                    ? ejbObjectClass
                                    : (ejbObjectClass = classForName(
                                                "javax.ejb.EJBObject"));
                        // getMethod on the stub class resolves to the public isIdentical declared
                        // in this class, whose parameter list matches params.
                        isIdenticalMethod = ((stubClass != null)
                                             ? stubClass
                                             : (stubClass = classForName(
                                                        "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                            .getMethod("isIdentical", params);
                    } catch (Exception exp) {
                        // classForName throws NoClassDefFoundError, which is an Error and not an
                        // Exception, so it passes these catch blocks unwrapped. Only exceptions
                        // raised by getMethod, such as NoSuchMethodException, are wrapped here.
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[2];
                        params[0] = (stringClass != null)
                                    ? stringClass
                                    : (stringClass = classForName(
                                                "java.lang.String"));
                        // Integer.TYPE is the primitive int class, which matches the int parameter
                        // of buy; Integer.class would not match it.
                        params[1] = Integer.TYPE;
                        buyMethod = ((stubClass != null)
                                     ? stubClass
                                     : (stubClass = classForName(
                                                "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                    .getMethod("buy", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[2];
                        params[0] = (stringClass != null)
                                    ? stringClass
                                    : (stringClass = classForName(
                                                "java.lang.String"));
                        params[1] = Integer.TYPE;
                        sellMethod = ((stubClass != null)
                                      ? stubClass
                                      : (stubClass = classForName(
                                                 "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                     .getMethod("sell", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        // A zero-length array selects the no-argument method.
                        Class[] params = new Class[0];
                        getPrimaryKeyMethod = ((stubClass != null)
                                               ? stubClass
                                               : (stubClass = classForName(
                                                          "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                              .getMethod("getPrimaryKey",
                                                         params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[0];
                        getEJBHomeMethod = ((stubClass != null)
                                            ? stubClass
                                            : (stubClass = classForName(
                                                       "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                           .getMethod("getEJBHome", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[0];
                        getHandleMethod = ((stubClass != null)
                                           ? stubClass
                                           : (stubClass = classForName(
                                                      "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                          .getMethod("getHandle", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[0];
                        getEJBContextMethod = ((stubClass != null)
                                               ? stubClass
                                               : (stubClass = classForName(
                                                          "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                              .getMethod("getEJBContext",
                                                         params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[0];
                        removeMethod = ((stubClass != null)
                                        ? stubClass
                                        : (stubClass = classForName(
                                                   "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                       .getMethod("remove", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[1];
                        params[0] = (ejbContextClass != null)
                                    ? ejbContextClass
                                    : (ejbContextClass = classForName(
                                                "javax.ejb.EJBContext"));
                        setEJBContextMethod = ((stubClass != null)
                                               ? stubClass
                                               : (stubClass = classForName(
                                                          "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                              .getMethod("setEJBContext",
                                                         params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    try {
                        Class[] params = new Class[1];
                        // A missing javax.ejb.EJBHome class surfaces from classForName as
                        // NoClassDefFoundError, not through this block's wrapping.
                        params[0] = (ejbHomeClass != null)
                                    ? ejbHomeClass
                                    : (ejbHomeClass = classForName(
                                                "javax.ejb.EJBHome"));
                        setEJBHomeMethod = ((stubClass != null)
                                            ? stubClass
                                            : (stubClass = classForName(
                                                       "examples.ejb.basic.statelessSession.TraderBeanEOImpl_ServiceStub")))
                                           .getMethod("setEJBHome", params);
                    } catch (Exception exp) {
                        throw new java.lang.ExceptionInInitializerError(exp);
                    }

                    // Set only after every lookup has succeeded, so the fast path never sees
                    // unset Method fields and a failed lookup is tried again on the next call.
                    initialized = true;
                }
            }
        } catch (Exception exp) {
            // ExceptionInInitializerError is itself an Error, so the errors thrown inside pass
            // through this catch unchanged. This block wraps only an Exception raised outside the
            // inner try blocks.
            throw new java.lang.ExceptionInInitializerError(exp);
        }
    }

    /**
     * Writes the base class state first, then the delegate. readExternal reads in the same order,
     * and the two must stay aligned or the delegate is read from the wrong position.
     */
    public void writeExternal(java.io.ObjectOutput oo)
        throws java.io.IOException {
        super.writeExternal(oo);

        // A WebLogic stream writes the delegate through writeObjectWL; any other ObjectOutput uses
        // standard writeObject.
        if (oo instanceof weblogic.common.WLObjectOutput) {
            ((weblogic.common.WLObjectOutput) oo).writeObjectWL(this.delegateObj);
        } else {
            oo.writeObject(this.delegateObj);
        }
    }

    /**
     * Externalizable reading first calls the public no-argument constructor, which runs
     * ensureInitialized, so the Method handles are ready before this restores the delegate.
     */
    public void readExternal(java.io.ObjectInput oi)
        throws java.io.IOException, java.lang.ClassNotFoundException {
        // Must run before the delegate is read, matching the order used in writeExternal.
        super.readExternal(oi);

        // The stream's type selects the read call, mirroring the branch writeExternal takes for
        // the same kind of stream.
        if (oi instanceof weblogic.common.WLObjectInput) {
            this.delegateObj = ((weblogic.common.WLObjectInput) oi).readObjectWL();
        } else {
            this.delegateObj = oi.readObject();
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError carrying the same
     * message, so callers need no checked exception handling.
     */
    static Class classForName(String typeString) {
        try {
            return Class.forName(typeString);
        } catch (java.lang.ClassNotFoundException exp) {
            throw new java.lang.NoClassDefFoundError(exp.getMessage());
        }
    }
}
