package examples.ejb.basic.statelessSession;

/**
 * Thrown when an error is encountered when processing a trade request.
 */
public class ProcessingErrorException extends Exception {

    /**
     * The no-argument form leaves getMessage() returning null.
     */
    public ProcessingErrorException() {
    }
    
    public ProcessingErrorException(String s) {
        super(s);
    }

}
