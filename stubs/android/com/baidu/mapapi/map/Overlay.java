// Stand-in for the Baidu map SDK (not served by any registry; draws nothing): something added to a
// map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    private Bundle mExtraInfo;

    Overlay() {
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
