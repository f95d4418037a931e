package result;

/**
 * The value that a contract gives at once, without launching anything.
 */
public final class SynchronousResult {
    public final Object value;

    /**
     * The value is stored as given, null included.
     */
    public SynchronousResult(Object value) { this.value = value; }
}
