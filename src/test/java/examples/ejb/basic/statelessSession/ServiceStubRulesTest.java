/*
 * Checks the rules both service stubs follow when a call has no delegate, when it meets a server
 * failure and when it meets any other remote failure. Each failing delegate is a dynamic proxy
 * that throws one given exception on every call. The two nested subclasses replace the failover
 * hook so that it swaps in a working delegate and counts how often it ran. A server failure is a
 * java.rmi.RemoteException whose detail is the server's own weblogic.rmi.RemoteException; the
 * tests expect only that kind to go through failover.
 */
package examples.ejb.basic.statelessSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import org.junit.Test;

import weblogic.rmi.ConnectException;

/**
 * The rules both service stubs follow for a missing delegate and for remote failures.
 */
public class ServiceStubRulesTest {

    /**
     * A delegate of the given type whose every call throws failure.
     */
    private static Object failing(Class type, RemoteException failure) {
        // The lambda throws the same failure object whatever method is called, so assertSame can
        // compare what the caller gets with it.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                                      (proxy, method, args) -> { throw failure; });
    }

    private static RemoteException serverFailure() {
        // The two-argument constructor stores the server exception as detail, which marks this as
        // a server failure rather than a plain remote one.
        return new RemoteException("server down", new weblogic.rmi.RemoteException("down"));
    }

    /**
     * Fails over to the working delegate it was given, counting the failovers.
     */
    static class FailOverToObject extends TraderBeanEOImpl_ServiceStub {
        final Object working;
        int failovers;

        FailOverToObject(Object failing, Object working) {
            super(failing);
            this.working = working;
        }

        /**
         * Unlike the base hook, which rethrows, this switches the delegate so that the retried
         * call reaches working, and counts the call so the test can require exactly one failover.
         */
        protected void _wl_autoFailOver(Method method, Object[] args,
                                        weblogic.rmi.RemoteException failure, int failIndex) {
            failovers++;
            _wl_setCurrentDelegate(working);
        }
    }

    static class FailOverToHome extends TraderBeanHomeImpl_ServiceStub {
        final Object working;
        int failovers;

        FailOverToHome(Object failing, Object working) {
            super(failing);
            this.working = working;
        }

        protected void _wl_autoFailOver(Method method, Object[] args,
                                        weblogic.rmi.RemoteException failure, int failIndex) {
            failovers++;
            _wl_setCurrentDelegate(working);
        }
    }

    @Test
    public void stubWithNoDelegateCannotReachAServer() throws Exception {
        try {
            // A stub built with no delegate is expected to fail with a RemoteException whose cause
            // is the server's ConnectException.
            new TraderBeanHomeImpl_ServiceStub().create();
            fail("created with no server");
        } catch (RemoteException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
        try {
            new TraderBeanEOImpl_ServiceStub().buy("BEAS", 1);
            fail("traded with no server");
        } catch (RemoteException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
    }

    @Test
    public void serverFailureIsRetriedAfterFailOver() throws Exception {
        TraderBeanHomeImpl deployed = new TraderBeanHomeImpl("statelessSession.TraderHome");
        FailOverToObject trader = new FailOverToObject(
            failing(Trader.class, serverFailure()), deployed.create());
        // 7 shares traded shows that the retry after failover reached the deployed object, and 1
        // failover shows the failing proxy was tried once and then dropped.
        assertEquals(7, trader.buy("BEAS", 7).getNumberTraded());
        assertEquals(1, trader.failovers);

        FailOverToHome home = new FailOverToHome(
            failing(TraderHome.class, serverFailure()), deployed);
        assertTrue(home.create() instanceof TraderBeanEOImpl);
        assertEquals(1, home.failovers);
    }

    @Test
    public void serverFailureWithNowhereToFailOverReachesCallerWrapped() throws Exception {
        RemoteException failure = serverFailure();
        try {
            new TraderBeanEOImpl_ServiceStub(failing(Trader.class, failure)).sell("BEAS", 1);
            fail("sold on a failed server");
        } catch (RemoteException e) {
            // With the base hook rethrowing, the caller is expected to get a RemoteException of
            // exactly that class whose cause is the very server exception the failure carried.
            assertEquals(RemoteException.class, e.getClass());
            assertSame(failure.detail, e.getCause());
        }
        try {
            new TraderBeanHomeImpl_ServiceStub(failing(TraderHome.class, failure)).create();
            fail("created on a failed server");
        } catch (RemoteException e) {
            assertEquals(RemoteException.class, e.getClass());
            assertSame(failure.detail, e.getCause());
        }
    }

    @Test
    public void otherRemoteFailureReachesCallerUnchanged() throws Exception {
        RemoteException failure = new RemoteException("refused");
        // working is null, so a failover here would leave the retry with no delegate; the zero
        // total checked at the end requires that failover never runs for a failure with no server
        // detail.
        FailOverToObject trader = new FailOverToObject(failing(Trader.class, failure), null);
        try {
            trader.buy("BEAS", 1);
            fail("bought on a refusing server");
        } catch (RemoteException e) {
            assertSame(failure, e);
        }
        FailOverToHome home = new FailOverToHome(failing(TraderHome.class, failure), null);
        try {
            home.create();
            fail("created on a refusing server");
        } catch (RemoteException e) {
            assertSame(failure, e);
        }
        assertEquals(0, trader.failovers + home.failovers);
    }
}
