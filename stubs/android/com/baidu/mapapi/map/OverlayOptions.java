// Stand-in for the Baidu map SDK (not served by any registry; draws nothing): what to add to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
