// Stand-in for top.zibin.luban (Luban 1.1.x picture compressor, not served in this API): decides
// whether a path is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
