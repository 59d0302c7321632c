package examples.ejb.basic.statelessSession;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Trader bean. It is stateless, so its lifecycle methods have nothing to do.
 */
public class TraderBean implements SessionBean {

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public TradeResult buy(String stockSymbol, int numberOfShares)
        throws ProcessingErrorException
    {
        checkRequest(stockSymbol, numberOfShares);
        return new TradeResult(numberOfShares, stockSymbol);
    }

    public TradeResult sell(String stockSymbol, int numberOfShares)
        throws ProcessingErrorException
    {
        checkRequest(stockSymbol, numberOfShares);
        return new TradeResult(numberOfShares, stockSymbol);
    }

    /**
     * A request can't be processed without a stock symbol, or for fewer than one share.
     */
    private void checkRequest(String stockSymbol, int numberOfShares)
        throws ProcessingErrorException
    {
        if (stockSymbol == null || stockSymbol.length() == 0) {
            throw new ProcessingErrorException("No stock symbol given");
        }
        if (numberOfShares < 1) {
            throw new ProcessingErrorException("Fewer than one share: " + numberOfShares);
        }
    }
}
