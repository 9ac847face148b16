/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: holds one renderer per series. Labels,
 * zoom, pan, grid, axes and margins are not drawn by this stand-in, so their setters only accept
 * the caller's choice.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> mRenderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void setXLabels(int xLabels) {
    }

    public void setYLabels(int yLabels) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setGridColor(int color) {
    }

    public void setXAxisColor(int color) {
    }

    public void setYAxisColor(int color) {
    }

    public void setMarginsColor(int color) {
    }
}
