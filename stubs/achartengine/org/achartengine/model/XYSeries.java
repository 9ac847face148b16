/*
 * Stand-in for AChartEngine's XYSeries: the points of one line, in the order they were added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private String mTitle;
    private final List<double[]> mPoints = new ArrayList<>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void add(double x, double y) {
        mPoints.add(new double[]{x, y});
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }

    public double getMaxX() {
        return max(0);
    }

    public double getMaxY() {
        return max(1);
    }

    private double max(int axis) {
        // Starting from 0 means the result is never below 0 here, while AChartEngine tracks the
        // true maximum, negative values included.
        double max = 0;
        for (double[] point : mPoints) {
            max = Math.max(max, point[axis]);
        }
        return max;
    }
}
