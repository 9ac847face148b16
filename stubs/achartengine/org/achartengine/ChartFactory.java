/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves. It holds only the
 * members that SpeedTestFragment calls; its line chart draws each series as a line in its
 * renderer's colour and width, scaled to fill the view.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartFactory {

    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                        XYMultipleSeriesRenderer renderer) {
        return new LineChartView(context, dataset, renderer);
    }

    private static class LineChartView extends View {
        private final XYMultipleSeriesDataset mDataset;
        private final XYMultipleSeriesRenderer mRenderer;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
            super(context);
            mDataset = dataset;
            mRenderer = renderer;
            mPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Series beyond the shorter of the two lists are skipped here; AChartEngine's
            // ChartFactory rejects a dataset and renderer whose series counts differ with
            // IllegalArgumentException.
            for (int s = 0; s < mDataset.getSeriesCount() && s < mRenderer.getSeriesRendererCount(); s++) {
                XYSeries series = mDataset.getSeriesAt(s);
                XYSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(s);
                if (series.getItemCount() < 2) {
                    continue;
                }
                double maxX = series.getMaxX(), maxY = Math.max(series.getMaxY(), 1e-9);
                float w = getWidth(), h = getHeight(), inset = seriesRenderer.getLineWidth() / 2;
                Path path = new Path();
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = (float) (series.getX(i) / maxX * w);
                    float y = (float) (h - inset - series.getY(i) / maxY * (h - 2 * inset));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                mPaint.setColor(seriesRenderer.getColor());
                mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
                canvas.drawPath(path, mPaint);
            }
        }
    }
}
