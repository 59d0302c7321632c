package examples.ejb.basic.statelessSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.junit.Before;
import org.junit.Test;

import weblogic.common.internal.ThreadStorage;
import weblogic.ejb.extensions.EJBContext;
import weblogic.jndi.Environment;

/**
 * The jobs, run as the start joins the classes: a home stub over the deployed home, and an object
 * stub over what create() returns.
 */
public class TraderJobsTest {
    private static final String JNDI_NAME = "statelessSession.TraderHome";

    private TraderBeanHomeImpl deployed;
    private TraderBeanHomeImpl_ServiceStub home;
    private TraderBeanEOImpl_ServiceStub trader;

    @Before
    public void deploy() throws Exception {
        deployed = new TraderBeanHomeImpl(JNDI_NAME);
        home = new TraderBeanHomeImpl_ServiceStub(deployed);
        trader = new TraderBeanEOImpl_ServiceStub(home.create());
    }

    @Test
    public void createdTraderBuysAndSells() throws Exception {
        TradeResult bought = trader.buy("BEAS", 100);
        assertEquals(100, bought.getNumberTraded());
        assertEquals("BEAS", bought.getStockSymbol());
        TradeResult sold = trader.sell("MSFT", 250);
        assertEquals(250, sold.getNumberTraded());
        assertEquals("MSFT", sold.getStockSymbol());
    }

    @Test
    public void badTradeReachesCallerWithProcessingErrorAsDetail() throws Exception {
        // A share count of 0 fails the count check in TraderBean.checkRequest, and a null or empty
        // symbol fails the symbol check.
        assertRefused("TraderBean.buy():", () -> trader.buy("BEAS", 0));
        assertRefused("TraderBean.sell():", () -> trader.sell(null, 10));
        assertRefused("TraderBean.sell():", () -> trader.sell("", 10));
    }

    private interface Trade {
        TradeResult run() throws RemoteException;
    }

    /**
     * method is the bean method after the package name, so a refused buy must give a message
     * beginning "Unexpected exception in examples.ejb.basic.statelessSession.TraderBean.buy():";
     * the message also serves as the assertion text, so a failure shows it.
     */
    private static void assertRefused(String method, Trade trade) {
        try {
            trade.run();
            fail("trade was not refused");
        } catch (RemoteException e) {
            assertTrue(e.detail instanceof ProcessingErrorException);
            assertTrue(e.getMessage(), e.getMessage().startsWith(
                "Unexpected exception in examples.ejb.basic.statelessSession." + method));
        }
    }

    @Test
    public void removedTraderRefusesLaterCalls() throws Exception {
        // StatelessEJBObject.remove sets its removed flag, and preInvoke then throws
        // NoSuchObjectException on every later call.
        trader.remove();
        try {
            trader.buy("BEAS", 1);
            fail("removed trader traded");
        } catch (NoSuchObjectException expected) {
        }

        TraderBeanEOImpl_ServiceStub other = new TraderBeanEOImpl_ServiceStub(home.create());
        // EJBHomeImpl.remove(Handle) removes handle.getEJBObject(), which is the delegate itself
        // because an EJB object is its own handle.
        home.remove(other.getHandle());
        try {
            other.sell("BEAS", 1);
            fail("trader removed through its handle traded");
        } catch (NoSuchObjectException expected) {
        }

        try {
            // The cast selects remove(Object primaryKey) over remove(Handle); that overload always
            // throws RemoveException, since session objects have no primary key.
            home.remove((Object)"key");
            fail("removed by primary key");
        } catch (RemoveException expected) {
        }
    }

    @Test
    public void homeServices() throws Exception {
        assertEquals(JNDI_NAME, home.getJNDINameAsString());
        EJBMetaData metaData = home.getEJBMetaData();
        // EJBHomeImpl.getEJBMetaData wraps this, so the metadata is expected to name the deployed
        // home, not the stub.
        assertSame(deployed, metaData.getEJBHome());
        assertEquals(TraderHome.class, metaData.getHomeInterfaceClass());
        assertEquals(Trader.class, metaData.getRemoteInterfaceClass());
        assertTrue(metaData.isSession() && metaData.isStatelessSession());
        assertSame(deployed, home.getHomeHandle().getEJBHome());
        assertEquals(JNDI_NAME, home.getManagedObject().getName());
        try {
            home.findSessionByPrimaryKey("key");
            fail("found a session by primary key");
        } catch (FinderException expected) {
        }
    }

    @Test
    public void objectServices() throws Exception {
        assertSame(deployed, trader.getEJBHome());
        // getHandle returns the EJB object itself, so the handle leads back to the stub's current
        // delegate.
        assertSame(trader._wl_getCurrentDelegate(), trader.getHandle().getEJBObject());
        // isIdentical compares homes only: a second object of the same home counts as identical,
        // while one created by a home named "other" does not.
        assertTrue(trader.isIdentical(new TraderBeanEOImpl_ServiceStub(home.create())));
        Trader ofAnotherHome = new TraderBeanHomeImpl("other").create();
        assertFalse(trader.isIdentical(ofAnotherHome));

        TraderBeanHomeImpl moved = new TraderBeanHomeImpl("moved");
        // setEJBHome casts to EJBHomeImpl; after the move, bean instances come from moved, which
        // still makes TraderBean instances, so the trade of 5 succeeds.
        trader.setEJBHome(moved);
        assertSame(moved, trader.getEJBHome());
        assertEquals(5, trader.buy("BEAS", 5).getNumberTraded());

        // getEJBContext casts to the server's EJBContext, so the proxy implements both interfaces;
        // with only the javax one the cast would throw ClassCastException.
        javax.ejb.EJBContext context = (javax.ejb.EJBContext)Proxy.newProxyInstance(
            getClass().getClassLoader(),
            new Class[] { javax.ejb.EJBContext.class, EJBContext.class },
            (proxy, method, args) -> null);
        trader.setEJBContext(context);
        assertSame(context, trader.getEJBContext());

        try {
            // Session objects have no primary key, so getPrimaryKey always throws.
            trader.getPrimaryKey();
            fail("a session object gave a primary key");
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void objectStubReadBackStillTrades() throws Exception {
        // The read-back stub holds its own copy of the EJB object and must still trade through it.
        TraderBeanEOImpl_ServiceStub readBack = (TraderBeanEOImpl_ServiceStub)copy(trader);
        assertTrue(readBack._wl_getCurrentDelegate() instanceof TraderBeanEOImpl);
        assertEquals("BEAS", readBack.buy("BEAS", 3).getStockSymbol());
    }

    /**
     * Records the environment current on the thread when a call is load-balanced.
     */
    public static class RecordingHomeStub extends TraderBeanHomeImpl_ServiceStub {
        Environment seen;

        public RecordingHomeStub() {
        }

        public RecordingHomeStub(Object delegate) {
            super(delegate);
        }

        /**
         * Replaces the empty base hook and records the top of the thread's environment stack at
         * each call forwarded through this stub.
         */
        protected void _wl_autoLoadBalance(Method method, Object[] args) {
            seen = ThreadStorage.current().getEnvironment();
        }
    }

    @Test
    public void homeStubReadBackRunsUnderTheEnvironmentCurrentWhereItWasRead()
        throws Exception {
        Environment environment = new Environment();
        ThreadStorage ts = ThreadStorage.current();
        // The environment is current only while the copy is read; the finally pops it, leaving the
        // thread with no environment.
        ts.pushEnvironment(environment);
        RecordingHomeStub readBack;
        try {
            readBack = (RecordingHomeStub)copy(new RecordingHomeStub(deployed));
        } finally {
            ts.popEnvironment();
        }

        assertEquals(JNDI_NAME, readBack.getJNDINameAsString());
        // getJNDINameAsString ran after the pop, yet the hook saw the environment current at
        // reading time, so the stub is expected to bring that environment back for each call; the
        // null check shows it is taken off again afterwards.
        assertSame(environment, readBack.seen);
        assertNull(ts.getEnvironment());
        // Only create passes through the recording stub, since buy goes through an object stub, so
        // seen must still be the environment from reading time.
        new TraderBeanEOImpl_ServiceStub(readBack.create()).buy("BEAS", 1);
        assertSame(environment, readBack.seen);
        assertNull(ts.getEnvironment());
    }

    /**
     * Writing and reading back through byte streams yields an independent copy of the stub, built
     * by deserialization.
     */
    private static Object copy(Object stub) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(stub);
        }
        try (ObjectInputStream in = new ObjectInputStream(
                 new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    @Test
    public void startPrintsEachTradeAndGoesOnAfterABadOne() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            // Nine arguments make three trades; the middle one sells 0 shares, so checkRequest
            // refuses it, and Client prints the failure and goes on.
            Client.main(new String[] { "buy", "BEAS", "100", "sell", "IBM", "0",
                                       "sell", "MSFT", "250" });
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the split works whatever the platform separator is, and
        // split drops the empty string after the last break, leaving 3 lines.
        String[] lines = printed.toString().split("\\R");
        assertEquals(3, lines.length);
        assertEquals("Bought 100 shares of BEAS", lines[0]);
        // Client prints the detail's message when detail is set, so the failure line carries the
        // ProcessingErrorException text along with the symbol.
        assertTrue(lines[1], lines[1].contains("IBM") && lines[1].contains("Fewer than one share"));
        assertEquals("Sold 250 shares of MSFT", lines[2]);
    }
}
