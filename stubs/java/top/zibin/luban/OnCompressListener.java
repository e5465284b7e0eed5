// Stand-in for top.zibin.luban (Luban 1.1.x picture compressor, not served in this API): the
// compression callbacks, all on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
