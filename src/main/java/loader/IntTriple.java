/*
 * Mutable holder for three public int fields, each starting at zero.
 */
package loader;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
