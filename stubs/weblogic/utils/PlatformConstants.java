// Stand-in for the application server's class of this name: only what this project calls.
package weblogic.utils;

public interface PlatformConstants {

    /** The line separator of this platform. */
    String EOL = System.lineSeparator();
}
