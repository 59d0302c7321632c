// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.transaction.utils;

import javax.transaction.Transaction;

public class TxUtils {

    /**
     * The stand-in has no transaction service, so there is never a current transaction.
     */
    public static Transaction getTransaction() {
        return null;
    }
}
