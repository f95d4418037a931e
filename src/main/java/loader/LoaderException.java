/*
 * Checked exception that carries a message and, optionally, the Throwable that caused it.
 */
package loader;

public final class LoaderException extends Exception {
    public LoaderException(String msg) { super(msg); }
    public LoaderException(String msg, Throwable cause) { super(msg, cause); }
}
