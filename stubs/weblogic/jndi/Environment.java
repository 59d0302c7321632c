// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.jndi;

/**
 * The naming environment a call runs under.
 */
public class Environment {
}
