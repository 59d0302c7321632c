/*
 * Immutable serializable value holding how many shares were traded and for which stock symbol;
 * both fields are final, set once by the constructor and only read by the getters.
 */
package examples.ejb.basic.statelessSession;

import java.io.Serializable;

/**
 * Represents the result that is returned by the Trader.
 */
public final class TradeResult implements Serializable {
    private final int numberTraded;
    private final String stockSymbol;

    public TradeResult(int numberTraded, String stockSymbol) {
        this.numberTraded = numberTraded;
        this.stockSymbol = stockSymbol;
    }

    public int getNumberTraded() {
        return numberTraded;
    }
    
    public String getStockSymbol() {
        return stockSymbol;
    }
}
