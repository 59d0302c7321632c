// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.rmi;

/**
 * Marks an object that the server hands out by remote reference.
 */
public interface Remote extends java.rmi.Remote {
}
