/*
 * Draws a square gauge: a 270° sweep of concentric rings with tick marks, a needle, a short
 * horizontal row of ticks below the centre, and text chosen by the current stage. A speed value
 * from 0 to 100 maps linearly onto the sweep. The filled part of each element is drawn with copies
 * of the base paints that carry one shared sweep gradient. All radii, text points and the needle
 * rectangle are computed in initSize from onSizeChanged, so onDraw depends on a layout pass having
 * run first. Setters update state and request a redraw, and setAnimatedValue drives a 0-to-1
 * ValueAnimator that eases the needle between values.
 */
package com.cyvitia.speed.test.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.cyvitia.speed.test.R;

import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class SpeedometerView extends View {

    /**
     * Each ring radius is the previous one minus its factor times the half-width. For a 1000 px
     * view (centre 500, outer stroke 50): first = 500 - 70 - 25 = 405, second = 342.5, third =
     * 305, four = 255, five = 205.
     */
    private static final float FIRST_RADIUS_FACTOR = 0.14f;
    private static final float SECOND_RADIUS_FACTOR = 0.125f;
    private static final float THREE_RADIUS_FACTOR = 0.075f;
    private static final float FOUR_RADIUS_FACTOR = 0.10f;
    private static final float FIVE_RADIUS_FACTOR = 0.10f;

    private static final float FIRST_LINE_WIDTH_FACTOR = 0.10f;
    private static final float FOUR_LINE_WIDTH_FACTOR = 0.025f;

    /**
     * Text sizes are fractions of the view height.
     */
    private static final float CURRENT_VALUE_SIZE_FACTOR = 0.14f;
    private static final float TITLE_START_SIZE_FACTOR = 0.10f;
    private static final float TITLE_SPEED_SIZE_FACTOR = 0.07f;
    private static final float TITLE_PING_SIZE_FACTOR = 0.043f;
    private static final float UNITS_UPLOAD_DOWNLOAD_SIZE_FACTOR = 0.044f;
    private static final float FOUR_WIDTH_FACTOR = 0.3f;


    /**
     * Sets how many steps the horizontal row is split into and how wide it is. The row is width /
     * (100 / 20), which is a fifth of the width, stepped in twentieths, so it has about 21 ticks.
     */
    private static final float MAX_LINE_PROGRESS_FOUR = 20;
    /**
     * Used as the ring tick count, giving a tick every 270 / 100 = 2.7 degrees, and also as the
     * dash phase of the dashed ring paint.
     */
    private static final float ARC_HORIZONTAL_LINES_COUNT = 100;

    /**
     * Thin strokes are this fraction of the larger view side, so 4.5 px on a 1000 px view.
     */
    private static final float INDEX_WIDTH_LINE_PROGRESS = 0.0045f;
    private static final float MAX_PROGRESS_VALUE = 100f;

    /**
     * The canvas is turned -225 degrees before drawing, so sweep angle 0 lands at the lower left
     * and 270 at the lower right, which leaves the gap at the bottom.
     */
    private static final float ARC_DEGREES = 270f;
    private static final float ARC_START_ROTATE = -225f;

    /**
     * Needle animation length in ms. setAnimatedValue uses 1500 ms instead during SEARCH_SERVER.
     */
    private static final long ANIMATION_DURATION = 100L;

    private Paint mProgressOnePaint;
    private Paint mProgressTwoPaint;
    private Paint mDividingOnePaint;
    private Paint mProgressThreePaint;
    private Paint mDividingTwoPaint;
    private Paint mProgressFourPaint;
    private TextPaint mCurrentValueSpeedTextPaint;
    private TextPaint mStartSpeedTextPaint;
    private TextPaint mTitleSpeedTextPaint;
    private TextPaint mUnitsDownloadUploadPaint;
    private TextPaint mTitlePingTextPaint;
    private TextPaint mValuePingTextPaint;

    /**
     * Copies of the base paints that also get the sweep gradient. They draw the part of each
     * element from 0 up to the current progress.
     */
    private Paint mAnimationProgressOnePaint;
    private Paint mAnimationProgressTwoPaint;
    private Paint mAnimationDividingOnePaint;
    private Paint mAnimationProgressThreePaint;
    private Paint mAnimationDividingTwoPaint;
    private Paint mAnimationProgressFourPaint;

    /**
     * The last entry sits at gradient position 1, past the 270-degree arc. setShaderColors keeps
     * this layout by leaving an extra slot at 0, which is Color.TRANSPARENT.
     */
    private int[] mShaderColors = new int[]{Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED, Color.TRANSPARENT};
    private int[] mArrowColors = new int[]{Color.parseColor("#10FEFDD9"), Color.YELLOW, Color.parseColor("#10FEFDD9")};

    private RectF mProgressOneRectF;
    private RectF mProgressTwoRectF;
    private RectF mDividingOneRectF;
    private RectF mDividingTwoRectF;

    private Paint mArrowPaint;
    private RectF mArrowAreaRectF;

    /**
     * Animation state: the needle moves from mCurrentValueSpeedAnimation toward
     * mEndAnimationSpeedValue by the eased fraction mDeltaAnimationValue. mCurrentValueSpeed is
     * the value used whenever the animator is not running.
     */
    private float mEndAnimationSpeedValue = 0;
    private float mDeltaAnimationValue = 0;
    private float mCurrentValueSpeed = 0;
    private float mCurrentValueSpeedAnimation = 0;
    private float mCurrentValuePing = 0;

    private ValueAnimator mValueAnimator;

    private float mFirstRadius;
    private float mSecondRadius;
    private float mThreeRadius;
    private float mFourRadius;
    private float mFiveRadius;

    /**
     * Formats with at most one decimal, so 12.34 gives "12.3" and 5.0 gives "5".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("#.#");

    /**
     * Serves as both the x and the y of the centre, because onMeasure makes the view square.
     */
    private float mCenterCoordView;
    private Point mCurrentValuePoint;
    private Point mStartPoint;
    private Point mTitleSpeedPoint;
    private Point mTitlePingPoint;
    private Point mUnitsDownloadUploadPoint;
    private Point mValuePingPoint;
    /**
     * Half the length of a ring tick. It comes out negative because the fifth radius is smaller
     * than the third, so the tick's start and end radii swap, but the length stays the same.
     */
    private float mFourDeltaRadius;

    private StagePerformanceSpeed stagePerformanceSpeed;
    private View.OnClickListener onClickListener;
    /**
     * Hit area of the START text. Its top is below its bottom in screen terms, and onTouchEvent
     * compares against it in that inverted order.
     */
    private RectF mStartBlockRectF;

    public enum StagePerformanceSpeed {
        START, SEARCH_SERVER, CHECK_PING, CHECK_DOWNLOAD_UPLOAD
    }

    public SpeedometerView(Context context) {
        super(context);
        init();
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the measured width and the height spec is ignored, so the gauge is
        // always square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes depend on the final dimensions, so every geometry field is rebuilt here on each
        // size change.
        initSize(w, h);
    }

    private void init() {
        stagePerformanceSpeed = StagePerformanceSpeed.START;
        // Both fonts are loaded from assets for each instance.
        Typeface fontBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/exo2_bold.ttf");
        Typeface fontLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/exo2_light.ttf");

        mProgressOnePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressOnePaint.setColor(Color.parseColor("#215382"));
        mProgressOnePaint.setStyle(Paint.Style.STROKE);
        // The copy is taken after colour and style are set, so the animated paint inherits them.
        // Its stroke width and shader are set later in initSize and recreateShader.
        mAnimationProgressOnePaint = new Paint(mProgressOnePaint);
        mProgressOneRectF = new RectF();

        mProgressTwoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressTwoPaint.setColor(Color.WHITE);
        mProgressTwoPaint.setStyle(Paint.Style.STROKE);
        mProgressTwoPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes 7 px long with 20 px gaps, so this ring shows as a dotted scale.
        mProgressTwoPaint.setPathEffect(new DashPathEffect(new float[]{7.0f, 20.0f}, ARC_HORIZONTAL_LINES_COUNT));
        mAnimationProgressTwoPaint = new Paint(mProgressTwoPaint);
        mProgressTwoRectF = new RectF();

        mDividingOnePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividingOnePaint.setColor(Color.parseColor("#215382"));
        mDividingOnePaint.setStyle(Paint.Style.STROKE);
        mAnimationDividingOnePaint = new Paint(mDividingOnePaint);
        mDividingOneRectF = new RectF();

        mProgressThreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressThreePaint.setColor(Color.WHITE);
        mProgressThreePaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressThreePaint.setStyle(Paint.Style.STROKE);
        mAnimationProgressThreePaint = new Paint(mProgressThreePaint);

        // The inner dividing ring reuses the outer dividing ring's colour and style.
        mDividingTwoPaint = new Paint(mDividingOnePaint);
        mAnimationDividingTwoPaint = new Paint(mDividingTwoPaint);
        mDividingTwoRectF = new RectF();

        mProgressFourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressFourPaint.setColor(Color.parseColor("#215382"));
        mProgressFourPaint.setStyle(Paint.Style.STROKE);
        mProgressFourPaint.setStrokeCap(Paint.Cap.ROUND);
        mAnimationProgressFourPaint = new Paint(mProgressFourPaint);

        mCurrentValueSpeedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCurrentValueSpeedTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentValueSpeedTextPaint.setColor(Color.WHITE);
        mCurrentValueSpeedTextPaint.setTypeface(fontBold);

        mStartSpeedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mStartSpeedTextPaint.setTextAlign(Paint.Align.CENTER);
        mStartSpeedTextPaint.setColor(Color.WHITE);
        mStartSpeedTextPaint.setTypeface(fontBold);

        mTitleSpeedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitleSpeedTextPaint.setTextAlign(Paint.Align.CENTER);
        mTitleSpeedTextPaint.setTypeface(fontBold);
        mTitleSpeedTextPaint.setColor(Color.WHITE);

        mUnitsDownloadUploadPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mUnitsDownloadUploadPaint.setTextAlign(Paint.Align.CENTER);
        mUnitsDownloadUploadPaint.setColor(Color.WHITE);
        mUnitsDownloadUploadPaint.setTypeface(fontBold);

        mTitlePingTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePingTextPaint.setTextAlign(Paint.Align.CENTER);
        mTitlePingTextPaint.setColor(Color.WHITE);
        mTitlePingTextPaint.setTypeface(fontLight);

        mValuePingTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mValuePingTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePingTextPaint.setColor(Color.WHITE);
        mValuePingTextPaint.setTypeface(fontBold);

        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setStyle(Paint.Style.FILL);
        mArrowAreaRectF = new RectF();

        // The animator only produces a 0-to-1 fraction, and getAnimationValueSpeed turns that
        // fraction into a speed. The default interpolator eases the fraction rather than moving it
        // linearly.
        mValueAnimator = new ValueAnimator();
        mValueAnimator.setFloatValues(0f, 1f);
        mValueAnimator.addUpdateListener(animation -> {
            mDeltaAnimationValue = (float) animation.getAnimatedValue();
            // When play time reaches the duration, the end value becomes the new start and the
            // fraction drops to 0. Any later interpolation then starts from the value the needle
            // reached.
            if (animation.getDuration() <= animation.getCurrentPlayTime()) {
                mCurrentValueSpeedAnimation = mEndAnimationSpeedValue;
                mDeltaAnimationValue = 0;
            }
            postInvalidate(); // Update value every time
        });
    }

    private void initSize(int w, int h) {
        // Only the width is used, which is valid because the view is square.
        mCenterCoordView = w / 2f;
        // The sweep gradient is centred on the view, so it has to be rebuilt whenever the centre
        // moves.
        recreateShader();

        mProgressOnePaint.setStrokeWidth(mCenterCoordView * FIRST_LINE_WIDTH_FACTOR);
        mAnimationProgressOnePaint.setStrokeWidth(mProgressOnePaint.getStrokeWidth());

        // The outer ring is inset by its factor plus half its stroke, so the thick stroke stays
        // inside the view.
        mFirstRadius = mCenterCoordView - (mCenterCoordView * FIRST_RADIUS_FACTOR) - (mProgressOnePaint.getStrokeWidth() / 2);
        mProgressOneRectF.set(mCenterCoordView - mFirstRadius, mCenterCoordView - mFirstRadius, mCenterCoordView + mFirstRadius, mCenterCoordView + mFirstRadius);

        mSecondRadius = mFirstRadius - (mCenterCoordView * SECOND_RADIUS_FACTOR);
        mProgressTwoPaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);
        mAnimationProgressTwoPaint.setStrokeWidth(mProgressTwoPaint.getStrokeWidth());
        mProgressTwoRectF.set(mCenterCoordView - mSecondRadius, mCenterCoordView - mSecondRadius, mCenterCoordView + mSecondRadius, mCenterCoordView + mSecondRadius);

        mThreeRadius = mSecondRadius - (mCenterCoordView * THREE_RADIUS_FACTOR);
        mDividingOnePaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);
        mAnimationDividingOnePaint.setStrokeWidth(mDividingOnePaint.getStrokeWidth());
        mDividingOneRectF.set(mCenterCoordView - mThreeRadius, mCenterCoordView - mThreeRadius, mCenterCoordView + mThreeRadius, mCenterCoordView + mThreeRadius);

        mFourRadius = mThreeRadius - (mCenterCoordView * FOUR_RADIUS_FACTOR);
        mProgressThreePaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);
        mAnimationProgressThreePaint.setStrokeWidth(mProgressThreePaint.getStrokeWidth());

        mFiveRadius = mFourRadius - (mCenterCoordView * FIVE_RADIUS_FACTOR);
        mDividingTwoPaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);
        mAnimationDividingTwoPaint.setStrokeWidth(mDividingTwoPaint.getStrokeWidth());
        mDividingTwoRectF.set(mCenterCoordView - mFiveRadius, mCenterCoordView - mFiveRadius, mCenterCoordView + mFiveRadius, mCenterCoordView + mFiveRadius);

        // Example with radii 305 and 205: (205 - 305) * 0.15 = -15, so ticks run from radius 270
        // in to 240.
        mFourDeltaRadius = (mFiveRadius - mThreeRadius) * 0.15f;
        mProgressFourPaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);
        mAnimationProgressFourPaint.setStrokeWidth(Math.max(w, h) * INDEX_WIDTH_LINE_PROGRESS);

        mCurrentValueSpeedTextPaint.setTextSize(getHeight() * CURRENT_VALUE_SIZE_FACTOR);
        // The baseline sits a third of the text size below centre, so the digits appear roughly
        // vertically centred.
        mCurrentValuePoint = new Point((int) mCenterCoordView, (int) (mCenterCoordView + (mCurrentValueSpeedTextPaint.getTextSize() / 3)));

        mStartSpeedTextPaint.setTextSize(getHeight() * TITLE_START_SIZE_FACTOR);
        mStartPoint = new Point((int) mCenterCoordView, (int) (mCenterCoordView + (mStartSpeedTextPaint.getTextSize() / 3)));

        // Spans the measured START text horizontally and one text size vertically around the
        // centre, with top and bottom deliberately inverted.
        mStartBlockRectF = new RectF(
                mCenterCoordView - mStartSpeedTextPaint.measureText(getResources().getString(R.string.title_button_start)) / 2f,
                mCenterCoordView + (mStartSpeedTextPaint.getTextSize() / 2f),
                mCenterCoordView + mStartSpeedTextPaint.measureText(getResources().getString(R.string.title_button_start)) / 2f,
                mCenterCoordView - (mStartSpeedTextPaint.getTextSize() / 2f)
        );

        mTitleSpeedTextPaint.setTextSize(getHeight() * TITLE_SPEED_SIZE_FACTOR);
        // The first title line starts a third of the text size above centre, and drawTitleSpeed
        // moves each further line down.
        mTitleSpeedPoint = new Point((int) mCenterCoordView, (int) (mCenterCoordView - (mTitleSpeedTextPaint.getTextSize() * 2 / 6)));

        mUnitsDownloadUploadPaint.setTextSize(getHeight() * UNITS_UPLOAD_DOWNLOAD_SIZE_FACTOR);
        // Units text sits at 1.44 times the centre coordinate, below the horizontal tick row at
        // 1.25.
        mUnitsDownloadUploadPoint = new Point((int) (mCenterCoordView), (int) (mCenterCoordView * 1.44f + mUnitsDownloadUploadPaint.getTextSize() / 3));

        mTitlePingTextPaint.setTextSize(getHeight() * TITLE_PING_SIZE_FACTOR);
        // The centred ping title is placed one full text width left of centre, so it ends half its
        // width short of centre. The ping value is centred at width/1.7 to the right. That width
        // is measured with the ping value current at layout time, so later values do not move it.
        mTitlePingPoint = new Point((int) (mCenterCoordView - mTitlePingTextPaint.measureText(getResources().getString(R.string.title_ping))),
                (int) (mCenterCoordView * 1.62f + mTitlePingTextPaint.getTextSize() / 3));

        mValuePingTextPaint.setTextSize(getHeight() * TITLE_PING_SIZE_FACTOR);
        mValuePingPoint = new Point((int) (mCenterCoordView + mValuePingTextPaint.measureText(mDecimalFormat.format(mCurrentValuePing) + " Ms") / 1.7f),
                (int) (mCenterCoordView * 1.62f + mValuePingTextPaint.getTextSize() / 3));

        // The needle uses the radii and stroke widths set above, so it must be built last.
        initProgressArrow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // One progress angle drives every filled portion and the needle rotation in this frame.
        float progressDegrees = convertProgressToDegrees();
        canvas.save();
        canvas.rotate(ARC_START_ROTATE, mCenterCoordView, mCenterCoordView);
        // The base paint draws the unfilled remainder from progress to 270, and the gradient paint
        // draws 0 to progress over it.
        canvas.drawArc(mProgressOneRectF, progressDegrees, ARC_DEGREES - progressDegrees, false, mProgressOnePaint);
        canvas.drawArc(mProgressOneRectF, 0, progressDegrees, false, mAnimationProgressOnePaint);

        // The whole dotted ring is drawn first, then its filled part is overdrawn with the
        // gradient.
        canvas.drawArc(mProgressTwoRectF, 0, ARC_DEGREES, false, mProgressTwoPaint);
        canvas.drawArc(mProgressTwoRectF, 0, progressDegrees, false, mAnimationProgressTwoPaint);

        canvas.drawArc(mDividingOneRectF, progressDegrees, ARC_DEGREES - progressDegrees, false, mDividingOnePaint);
        canvas.drawArc(mDividingOneRectF, 0, progressDegrees, false, mAnimationDividingOnePaint);

        // degree + 180 cancels the minus signs in getLinesCoord, so each tick sits at the same
        // angle as the arcs. A tick lights only at or below progress, and never at zero progress,
        // so the first tick stays unlit when empty.
        for (float degree = 0; degree <= ARC_DEGREES; degree += ARC_DEGREES / ARC_HORIZONTAL_LINES_COUNT) {
            Pair<PointF, PointF> coordLine = getLinesCoord(mFourRadius - mFourDeltaRadius, mFourRadius + mFourDeltaRadius, degree + 180);
            if (degree <= progressDegrees && progressDegrees != 0) canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mAnimationProgressThreePaint);
            else canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mProgressThreePaint);
        }

        canvas.drawArc(mDividingTwoRectF, progressDegrees, ARC_DEGREES - progressDegrees, false, mDividingTwoPaint);
        canvas.drawArc(mDividingTwoRectF, 0, progressDegrees, false, mAnimationDividingTwoPaint);

        // The needle rectangle lies along angle 0 of the rotated canvas, so turning by the
        // progress angle points it at the end of the filled arc. restore() then undoes both
        // rotations before the row and text are drawn.
        canvas.rotate(progressDegrees, mCenterCoordView, mCenterCoordView);
        canvas.drawRect(mArrowAreaRectF, mArrowPaint);
        canvas.restore();

        // For a 1000 px view the row is 200 px wide, from 400 to 600, with a tick every 10 px.
        float deltaWidth = getWidth() / (MAX_PROGRESS_VALUE / MAX_LINE_PROGRESS_FOUR);
        float startCoordLine = mCenterCoordView - (deltaWidth / 2);

        for (float walkWidth = 0; walkWidth <= deltaWidth; walkWidth += (deltaWidth / MAX_LINE_PROGRESS_FOUR)) {
            Pair<PointF, PointF> coordLine = getProgressFourCoord(startCoordLine + walkWidth);

            // The lit share of the row marks the stage: a third for SEARCH_SERVER, two thirds for
            // CHECK_PING, all of it for CHECK_DOWNLOAD_UPLOAD, and none for START.
            if (stagePerformanceSpeed == StagePerformanceSpeed.SEARCH_SERVER && walkWidth <= deltaWidth / 3) {
                canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mAnimationProgressFourPaint);
            }
            else if (stagePerformanceSpeed == StagePerformanceSpeed.CHECK_PING && walkWidth <= (deltaWidth / 3) * 2 ) {
                canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mAnimationProgressFourPaint);
            }
            else if (stagePerformanceSpeed == StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD && walkWidth <= deltaWidth) {
                canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mAnimationProgressFourPaint);
            }
            else {
                canvas.drawLine(coordLine.first.x, coordLine.first.y, coordLine.second.x, coordLine.second.y, mProgressFourPaint);
            }
        }


        switch (stagePerformanceSpeed) {
            case START:
                canvas.drawText(getResources().getText(R.string.title_button_start).toString(),
                        mStartPoint.x, mStartPoint.y, mStartSpeedTextPaint);
                break;
            case SEARCH_SERVER:
                drawTitleSpeed(canvas, getResources().getText(R.string.title_search_server).toString());
                break;
            case CHECK_PING:
                drawTitleSpeed(canvas, getResources().getText(R.string.title_speed_check_ping).toString());
                break;
            case CHECK_DOWNLOAD_UPLOAD:
                // While animating, the interpolated value is shown so the digits follow the
                // needle. Otherwise mCurrentValueSpeed is shown.
                canvas.drawText(mDecimalFormat.format(isAnimated() ? getAnimationValueSpeed() : mCurrentValueSpeed),
                        mCurrentValuePoint.x, mCurrentValuePoint.y, mCurrentValueSpeedTextPaint);
                break;
            default:
                break;
        }

        // Ping and units are shown only from the ping stage onward.
        if (stagePerformanceSpeed == StagePerformanceSpeed.CHECK_PING || stagePerformanceSpeed == StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD) {
            canvas.drawText(getResources().getString(R.string.title_ping),
                    mTitlePingPoint.x, mTitlePingPoint.y, mTitlePingTextPaint);
            canvas.drawText(mDecimalFormat.format(mCurrentValuePing) + " Ms",
                    mValuePingPoint.x, mValuePingPoint.y, mValuePingTextPaint);
            canvas.drawText(getCurrentUnits(),
                    mUnitsDownloadUploadPoint.x, mUnitsDownloadUploadPoint.y, mUnitsDownloadUploadPaint);
        }
    }

    /**
     * Returns the Mbps units string in CHECK_DOWNLOAD_UPLOAD, otherwise "Ms" for the ping stage.
     */
    private String getCurrentUnits(){
        if(stagePerformanceSpeed == StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD){
            return getResources().getText(R.string.units_value_mbps).toString();
        }
        return "Ms";
    }

    /**
     * Returning true for every event keeps the gesture here, so ACTION_UP arrives. The listener
     * fires only when the finger lifts inside the START text during the START stage, and it
     * receives a null view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if(mStartBlockRectF != null) {
                    if (mStartBlockRectF.left <= motionEvent.getX() &&
                            mStartBlockRectF.right >= motionEvent.getX() &&
                            mStartBlockRectF.top >= motionEvent.getY() &&
                            mStartBlockRectF.bottom <= motionEvent.getY()) {
                        if (onClickListener != null && stagePerformanceSpeed == StagePerformanceSpeed.START)
                            onClickListener.onClick(null);
                    }
                }
                break;
        }
        return true;
    }
    /**
     * The array gets one extra slot left at 0, which is transparent, matching the default layout.
     * For example, four colours become five entries with positions 0, .25, .5, .75 and 1.
     */
    public void setShaderColors(int... colors) {
        mShaderColors = new int[colors.length + 1];
        System.arraycopy(colors, 0, mShaderColors, 0, colors.length);
        recreateShader();
        postInvalidate();
    }

    /**
     * Spreads all but the last colour evenly over 0 to 0.75, which is 270 of 360 degrees, and pins
     * the last at 1. Because the shader rotates with the canvas, position 0 meets the start of the
     * arc. The six animated paints share one shader instance.
     */
    private void recreateShader() {
        float[] positions = new float[mShaderColors.length];
        float stepDegree = 0.75f / (positions.length - 2);
        for (int i = 0; i < positions.length - 1; i++)
            positions[i] = stepDegree * i;

        positions[positions.length - 1] = 1f;

        SweepGradient shader = new SweepGradient(mCenterCoordView, mCenterCoordView, mShaderColors, positions);
        mAnimationProgressOnePaint.setShader(shader);
        mAnimationProgressTwoPaint.setShader(shader);
        mAnimationDividingOnePaint.setShader(shader);
        mAnimationProgressThreePaint.setShader(shader);
        mAnimationDividingTwoPaint.setShader(shader);
        mAnimationProgressFourPaint.setShader(shader);
    }

    /**
     * Builds a horizontal bar 1% of the width thick on the centre line. It runs from just inside
     * the innermost dividing ring to just outside the outer ring.
     */
    private void initProgressArrow() {
        float paddingArrow = getMeasuredWidth() * 0.01f;
        float arrowWidth = getMeasuredWidth() * 0.01f;
        float startCoordX = (mCenterCoordView + mFiveRadius) - ((mDividingTwoPaint.getStrokeWidth() / 2) + paddingArrow);
        float stopCoordX = mCenterCoordView + mFirstRadius + (paddingArrow + (mProgressOnePaint.getStrokeWidth() / 2));
        mArrowAreaRectF.set(startCoordX,
                mCenterCoordView - (arrowWidth /2),
                stopCoordX,
                mCenterCoordView + (arrowWidth /2));
        // With null positions, the colours are spread evenly along the bar's length, so the
        // default list gives faint ends and a yellow middle.
        Shader shader = new LinearGradient(mArrowAreaRectF.left, mArrowAreaRectF.centerY(), mArrowAreaRectF.right, mArrowAreaRectF.centerY(), mArrowColors, null, Shader.TileMode.CLAMP);
        mArrowPaint.setShader(shader);
    }

    /**
     * Sweeps the needle to full and back to zero 1.5 s later. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called on a thread that has one.
     */
    public void animationCheckSpeedometer() {
        setAnimatedValue(MAX_PROGRESS_VALUE);
        new Handler().postDelayed(() -> setAnimatedValue(0), 1500);
    }

    /**
     * If an animation is running, the current interpolated value is frozen as the new start, so
     * the needle continues from where it is instead of jumping. Values above 100 are clamped, but
     * values below 0 are not.
     */
    public void setAnimatedValue(float value) {
        if (isAnimated()) {
            mCurrentValueSpeedAnimation = getAnimationValueSpeed();
            mDeltaAnimationValue = 0f;
            mValueAnimator.cancel();
        }
        mEndAnimationSpeedValue = value >= MAX_PROGRESS_VALUE ? MAX_PROGRESS_VALUE : value;
        mValueAnimator.setDuration(stagePerformanceSpeed != StagePerformanceSpeed.SEARCH_SERVER ? ANIMATION_DURATION : 1500);
        mValueAnimator.start();
    }


    /**
     * Linear blend by the eased fraction: start 20, end 60, fraction 0.5 gives 40. When the
     * fraction is 0, the result is the start value.
     */
    private float getAnimationValueSpeed() {
        return mCurrentValueSpeedAnimation + (mEndAnimationSpeedValue - mCurrentValueSpeedAnimation) * mDeltaAnimationValue;
    }

    private boolean isAnimated() {
        return mValueAnimator.isRunning();
    }

    /**
     * Example: a value of 50 gives 50 / 100 * 270 = 135 degrees.
     */
    private float convertProgressToDegrees() {
        float progress = isAnimated() ? getAnimationValueSpeed() : mCurrentValueSpeed;
        return (progress / MAX_PROGRESS_VALUE) * ARC_DEGREES;
    }

    /**
     * Splits the title at newlines and moves each next line down by the font's ascent-to-descent
     * height.
     */
    private void drawTitleSpeed(Canvas canvas, String title) {
        float yCoord = mTitleSpeedPoint.y;
        for (String line : title.split("\n")) {
            canvas.drawText(line, mTitleSpeedPoint.x, yCoord, mTitleSpeedTextPaint);
            yCoord += mTitleSpeedTextPaint.descent() - mTitleSpeedTextPaint.ascent();
        }
    }

    /**
     * Angle 0 points left of centre here because both terms are subtracted. This is why callers
     * add 180 degrees.
     */
    private Pair<PointF, PointF> getLinesCoord(float startRadius, float endRadius, float angle) {
        float angleRadians = (float) Math.toRadians(angle);
        PointF startPoint = new PointF(mCenterCoordView - (float) (Math.cos(angleRadians) * startRadius), mCenterCoordView - (float) (Math.sin(angleRadians) * startRadius));
        PointF endPoint = new PointF(mCenterCoordView - (float) (Math.cos(angleRadians) * endRadius), mCenterCoordView - (float) (Math.sin(angleRadians) * endRadius));
        return new Pair<>(startPoint, endPoint);
    }

    /**
     * A vertical tick centred at 1.25 times the centre coordinate. With centre 500 it spans y
     * 612.5 to 637.5.
     */
    private Pair<PointF, PointF> getProgressFourCoord(float coordLine) {
        PointF startPoint = new PointF(coordLine, (mCenterCoordView * 1.25f) + (mCenterCoordView * FOUR_LINE_WIDTH_FACTOR));
        PointF endPoint = new PointF(coordLine, (mCenterCoordView * 1.25f) - (mCenterCoordView * FOUR_LINE_WIDTH_FACTOR));
        return new Pair<>(startPoint, endPoint);
    }

    /**
     * Recolours only the unfilled dividing rings, the outer ring and the row ticks. The white
     * dotted ring and ring ticks keep their colours.
     */
    public void setDefaultColorView(int defaultColor) {
        mProgressOnePaint.setColor(defaultColor);
        mProgressFourPaint.setColor(defaultColor);
        mDividingTwoPaint.setColor(defaultColor);
        mDividingOnePaint.setColor(defaultColor);
        postInvalidate();
    }

    /**
     * Only the stage changes here; speed, ping and any running animation stay as they are.
     */
    public void setStagePerformanceSpeed(StagePerformanceSpeed stagePerformanceSpeed) {
        this.stagePerformanceSpeed = stagePerformanceSpeed;
        postInvalidate();
    }

    public void setColorTextCurrentValueSpeed(int color) {
        mCurrentValueSpeedTextPaint.setColor(color);
        postInvalidate();
    }

    public void setColorTextStartBtn(int color) {
        mStartSpeedTextPaint.setColor(color);
        postInvalidate();
    }

    public void setColorTextTitleSpeed(int color) {
        mTitleSpeedTextPaint.setColor(color);
        postInvalidate();
    }

    public void setColorTextUnits(int color) {
        mUnitsDownloadUploadPaint.setColor(color);
        postInvalidate();
    }

    public void setColorTextTitlePing(int color) {
        mTitlePingTextPaint.setColor(color);
        postInvalidate();
    }

    public void setColorTextValuePing(int color) {
        mValuePingTextPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Clamped at 100 like setAnimatedValue. This is the value shown whenever the animator is not
     * running.
     */
    public void setCurrentValueSpeed(float value) {
        mCurrentValueSpeed = value >= MAX_PROGRESS_VALUE ? MAX_PROGRESS_VALUE : value;
        postInvalidate();
    }

    public void setCurrentValuePing(float currentValuePing) {
        this.mCurrentValuePing = currentValuePing;
        postInvalidate();
    }

    /**
     * The needle shader is rebuilt from the current rectangle, so the new colours take effect
     * right away when set after layout.
     */
    public void setArrowColors(int[] arrowColors) {
        this.mArrowColors = arrowColors;
        initProgressArrow();
        postInvalidate();
    }

    /**
     * The listener is kept here rather than passed to View, so it is called only from
     * onTouchEvent's START hit test.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
