// Stand-in for Luban's CompressionPredicate (not served): a small working replacement written from the app's calls.
package top.zibin.luban;

/** Returns false for a path that should be handed back as it is, without compressing. */
public interface CompressionPredicate {
    boolean apply(String path);
}
