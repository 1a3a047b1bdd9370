/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes an icon descriptor from a
 * drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
