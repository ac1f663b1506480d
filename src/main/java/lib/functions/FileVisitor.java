/*
 * The walker picks the depth and entry types through D and F.
 */
package lib.functions;

/**
 * Called once for each entry of a file tree walk, with the entry's depth below the walk's root
 * (the root's direct children have depth 1) and the entry itself.
 */
public interface FileVisitor<D, F> {
    void visit(D depth, F file);
}
