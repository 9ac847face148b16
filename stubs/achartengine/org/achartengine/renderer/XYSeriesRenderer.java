/*
 * Stand-in for AChartEngine's XYSeriesRenderer. The line is drawn in its colour and width; fills,
 * values, annotations and legend are not drawn by this stand-in, so their setters only accept the
 * caller's choice.
 */
package org.achartengine.renderer;

public class XYSeriesRenderer {
    /**
     * Defaults to 0, a fully transparent colour, unlike AChartEngine, which gives a new series
     * renderer blue.
     */
    private int mColor;
    private float mLineWidth = 1;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setShowLegendItem(boolean showLegend) {
    }

    public void setAnnotationsColor(int color) {
    }

    public static class FillOutsideLine {
        public enum Type {
            NONE, BOUNDS_ALL
        }

        public FillOutsideLine(Type type) {
        }

        public void setColor(int color) {
        }
    }
}
