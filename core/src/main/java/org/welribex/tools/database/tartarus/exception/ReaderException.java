package org.welribex.tools.database.tartarus.exception;

/**
 * The database's metadata could not be read into the model, for example a key names a column
 * that its table doesn't have.
 */
public class ReaderException extends Exception {

    /**
     * The class adds no fields, so the version stays fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The message is the only detail carried.
     */
    public ReaderException(final String message) {
        super(message);
    }

}
