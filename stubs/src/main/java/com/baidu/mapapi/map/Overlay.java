/*
 * Stand-in for the Baidu map SDK's Overlay: something placed on a BaiduMap, which remove() takes
 * off again.
 */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
