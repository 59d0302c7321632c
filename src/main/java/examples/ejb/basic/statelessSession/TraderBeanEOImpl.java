/*
 * Remote object that forwards Trader calls to a TraderBean instance obtained from the container
 * base class. Both sell and buy follow one sequence: read the caller's transaction, look up method
 * metadata by signature string, preInvoke to get a context holding the bean, read the transaction
 * then in effect, call the bean, and always pass the outcome to postInvoke. Only exceptions raised
 * by postInvoke leave the method; RemoteException passes through and anything else is wrapped in
 * UnexpectedException.
 */
package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.RemoveException;
import javax.transaction.Transaction;

import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.internal.EJBHomeImpl;
import weblogic.ejb.internal.MethodConstants;
import weblogic.ejb.internal.MethodInfo;
import weblogic.ejb.internal.StatelessEJBObject;
import weblogic.transaction.utils.TxUtils;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public class TraderBeanEOImpl extends StatelessEJBObject implements Trader, MethodConstants {
    /**
     * Set by casting the home given to the constructor or setEJBHome, so any home passed in must
     * be a TraderBeanHomeImpl or a ClassCastException results.
     */
    private TraderBeanHomeImpl home;

    public TraderBeanEOImpl() {
    }
    public TraderBeanEOImpl(EJBHomeImpl homeImpl) throws Exception {
        super(homeImpl);
        this.home = (TraderBeanHomeImpl)homeImpl;
    }
    public void setEJBHome(EJBHome ejbHome) {
        super.setEJBHome(ejbHome);
        this.home = (TraderBeanHomeImpl)ejbHome;
    }
    
    public void setup() {
    }
    
    public examples.ejb.basic.statelessSession.TradeResult sell(
java.lang.String stockSymbol, int numberOfShares) throws java.rmi.RemoteException
    {
        // Key passed to findMethodInfo; it spells out the parameter types exactly as the method
        // declares them.
        final String methodSignature = "sell(java.lang.String,int)";
        // Get current transaction     
        Transaction callerTx = null;
        try {
            callerTx = TxUtils.getTransaction();
        } catch(Exception e) {
            // Failing to read the transaction aborts before preInvoke, so postInvoke is never
            // reached for this call.
            throw new java.rmi.RemoteException("Unable to obtain current transaction: " + e.getMessage());
        }
        
        examples.ejb.basic.statelessSession.TradeResult retVal = null;
        Throwable thrown = null;
        Transaction beanTx = null;
        EJBContext ctx = null;
        MethodInfo mi = super.findMethodInfo(methodSignature);
        try
        {
            ctx = super.preInvoke(mi, 0);
            // Read after preInvoke, so beanTx holds the transaction in effect for the bean call,
            // which postInvoke receives alongside callerTx.
            beanTx = TxUtils.getTransaction();
            retVal = ((TraderBean)ctx.getBean()).sell(stockSymbol, numberOfShares);
        }
        catch(Throwable t)
        {
            // Any failure, including one from preInvoke that leaves ctx null, is kept rather than
            // thrown so postInvoke still runs; the bean's own exception reaches the caller only
            // through what postInvoke throws.
            thrown = t;
        }
        try
        {
          super.postInvoke(ctx, callerTx, beanTx, mi, thrown);
        }
        catch(Exception e) {
          if( e instanceof RemoteException) {
            throw (RemoteException) e;
          }
          else {
            // Wraps a non-remote failure, putting its full stack trace text in the message and
            // attaching it as the cause.
            throw new UnexpectedException(
"Unexpected exception in examples.ejb.basic.statelessSession.TraderBean."+
"sell():" + PlatformConstants.EOL + 
StackTraceUtils.throwable2StackTrace(e), e);
          }
        }

        return retVal;
    }

    public examples.ejb.basic.statelessSession.TradeResult buy(
java.lang.String stockSymbol, int numberOfShares) throws java.rmi.RemoteException
    {
        final String methodSignature = "buy(java.lang.String,int)";
        // Get current transaction     
        Transaction callerTx = null;
        try {
            callerTx = TxUtils.getTransaction();
        } catch(Exception e) {
            throw new java.rmi.RemoteException("Unable to obtain current transaction: " + e.getMessage());
        }
        
        examples.ejb.basic.statelessSession.TradeResult retVal = null;
        Throwable thrown = null;
        Transaction beanTx = null;
        EJBContext ctx = null;
        MethodInfo mi = super.findMethodInfo(methodSignature);
        try
        {
            // Same sequence as sell; only the signature string and the bean method called differ.
            ctx = super.preInvoke(mi, 0);
            beanTx = TxUtils.getTransaction();
            retVal = ((TraderBean)ctx.getBean()).buy(stockSymbol, numberOfShares);
        }
        catch(Throwable t)
        {
            thrown = t;
        }
        try
        {
          super.postInvoke(ctx, callerTx, beanTx, mi, thrown);
        }
        catch(Exception e) {
          if( e instanceof RemoteException) {
            throw (RemoteException) e;
          }
          else {
            throw new UnexpectedException(
"Unexpected exception in examples.ejb.basic.statelessSession.TraderBean."+
"buy():" + PlatformConstants.EOL + 
StackTraceUtils.throwable2StackTrace(e), e);
          }
        }

        return retVal;
    }

    
    public void remove() throws java.rmi.RemoteException, RemoveException
    {
        // Removal is handed to the base class with the metadata registered under ejbRemove.
        super.remove(super.findMethodInfo("ejbRemove"));
    }  
}
