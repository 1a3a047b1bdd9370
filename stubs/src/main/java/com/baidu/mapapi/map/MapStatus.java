/*
 * Stand-in for the Baidu map SDK's MapStatus: the zoom level and the centre point of the map,
 * made with MapStatus.Builder.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static class Builder {
        private float zoom = 12f;
        private LatLng target = new LatLng(0, 0);

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
