// Stand-in for top.zibin.luban (Luban 1.1.x picture compressor, not served in this API): names the
// compressed file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
