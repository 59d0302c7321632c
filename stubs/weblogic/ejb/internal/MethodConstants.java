// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.ejb.internal;

/**
 * Constants shared by generated EJB objects; the project uses none of them.
 */
public interface MethodConstants {
}
