package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the Trader: it buys and sells shares of a stock.
 */
public interface Trader extends EJBObject {

    public TradeResult buy(String stockSymbol, int numberOfShares)
        throws RemoteException;

    public TradeResult sell(String stockSymbol, int numberOfShares)
        throws RemoteException;
}
