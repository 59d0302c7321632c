package examples.ejb.basic.statelessSession;

import javax.ejb.CreateException;

import weblogic.ejb.internal.EJBHomeImpl;

/**
 * The deployed home of the Trader bean.
 */
public class TraderBeanHomeImpl extends EJBHomeImpl implements TraderHome {

    /**
     * The deployer gives the JNDI name the home is bound under.
     */
    public TraderBeanHomeImpl(String jndiName) {
        super(jndiName, TraderBean.class, TraderHome.class, Trader.class);
    }

    public Trader create() throws CreateException {
        try {
            return new TraderBeanEOImpl(this);
        } catch (Exception e) {
            throw new CreateException(e.getMessage());
        }
    }
}
