// Stand-in for OkGo 3.x (not served by any registry): how much of a download has arrived.
package com.lzy.okgo.model;

public class Progress {
    public final long currentSize;
    /** -1 while the length is unknown. */
    public final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
