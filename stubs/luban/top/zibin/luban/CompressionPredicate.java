// Stand-in for Luban (top.zibin.luban), which no registry serves here.
package top.zibin.luban;

/**
 * Decides by its path whether an image is compressed; one it turns down is handed back as it is.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
