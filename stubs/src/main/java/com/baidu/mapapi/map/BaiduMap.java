/*
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays added to it (in order), the
 * current map status and the my-location configuration. Nothing is drawn.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /**
     * The overlays now on the map, oldest first (a read-only copy).
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        // Only stored and never shown, while the SDK draws the my-location layer with this
        // configuration.
        myLocationConfiguration = configuration;
    }
}
