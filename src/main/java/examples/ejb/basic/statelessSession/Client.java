package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

/**
 * The start. It does the server's part, deploying the Trader home and handing the client its
 * stubs, then, as the client, runs the trades given as arguments: each is three words, buy or
 * sell, the stock symbol and the number of shares.
 */
public class Client {

    public static void main(String[] args) throws Exception {
        TraderHome home = new TraderBeanHomeImpl_ServiceStub(
            new TraderBeanHomeImpl("statelessSession.TraderHome"));
        Trader trader = new TraderBeanEOImpl_ServiceStub(home.create());

        for (int i = 0; i + 2 < args.length; i += 3) {
            String action = args[i];
            String stockSymbol = args[i + 1];
            int numberOfShares = Integer.parseInt(args[i + 2]);
            try {
                boolean buying = "buy".equals(action);
                TradeResult result = buying ? trader.buy(stockSymbol, numberOfShares)
                                            : trader.sell(stockSymbol, numberOfShares);
                System.out.println((buying ? "Bought " : "Sold ") + result.getNumberTraded()
                                   + " shares of " + result.getStockSymbol());
            } catch (RemoteException e) {
                Throwable error = e.detail != null ? e.detail : e;
                System.out.println("Trade " + action + " " + stockSymbol + " " + numberOfShares
                                   + " failed: " + error.getMessage());
            }
        }
        trader.remove();
    }
}
