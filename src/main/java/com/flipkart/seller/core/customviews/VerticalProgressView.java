/*
 * Draws a vertical progress track in which each added state view gets a bullet on the left, a line
 * joining it to the previous bullet, and the view itself drawn to the right of the bullet. Views
 * passed to addState are measured once when added and kept in stateViews, with their sizes in the
 * parallel states list. They are never added as children, so onDraw lays out and draws each one
 * onto the canvas itself. States at or before currentState use the filled primary paint and later
 * ones the outlined secondary paint, while onMeasure sizes the view from the stored state sizes.
 */
package com.flipkart.seller.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalProgressView extends View {


    /**
     * Layout params for bullet radius
     */
    private int bulletRadius;
    /**
     * Layout params for stroke width
     */
    private int strokeWidth;
    /**
     * Layout params for gap between states
     */
    private int gapBetweenStates;
    /**
     * Layout params for gap between bullet and text
     */
    private int gapBetweenBulletAndText;
    /**
     * The vertical offset of text from the bullets
     */
    private int textVerticalOffset;

    /**
     * Index of the last state drawn in primary paint; addState can move it to the newest state,
     * and nothing clamps it to the number of states.
     */
    private int currentState;

    private int primaryColor;
    private int secondaryColor;

    private Paint primaryPaint;
    private Paint secondaryPaint;

    private Context context;

    /**
     * Parallel to stateViews: index i holds the size measured for view i when it was added.
     */
    private List<StateSize> states;
    private List<View> stateViews;

    /**
     * Private class for holding the measured width and height of a state
     */
    private class StateSize {
        /**
         * Width of the state element
         */
        private int width;
        /**
         * Height of the state element
         */
        private int height;

        public StateSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    public VerticalProgressView(Context context) {
        this(context, null);
    }

    public VerticalProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerticalProgressView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        this.context = context;
        //Reading attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.VerticalProgressView, 0, 0);
        //Reading values from styleable attribute
        try {
            applyAttributes(a);
        } finally {
            a.recycle();
        }

        this.states = new ArrayList<>();

        this.stateViews = new ArrayList<>();

        // Paints are created only after applyAttributes, so the setters called there skip their
        // paint branch and these lines copy the stored colors and stroke width instead.
        primaryPaint = new Paint();

        primaryPaint.setColor(primaryColor);

        primaryPaint.setAntiAlias(true);

        // FILL here against STROKE on the secondary paint gives solid bullets for reached states
        // and hollow rings for later ones.
        primaryPaint.setStyle(Paint.Style.FILL);

        primaryPaint.setStrokeWidth(strokeWidth);

        secondaryPaint = new Paint();

        secondaryPaint.setColor(secondaryColor);

        secondaryPaint.setAntiAlias(true);

        secondaryPaint.setStyle(Paint.Style.STROKE);

        secondaryPaint.setStrokeWidth(strokeWidth);

    }

    private void applyAttributes(TypedArray a) {
        setBulletRadius(a.getDimensionPixelOffset(R.styleable.VerticalProgressView_vpv_bulletRadius, ResourceUtils.getDimension(R.dimen.vertical_progress_bullet_radius)));
        setStrokeWidth(a.getDimensionPixelOffset(R.styleable.VerticalProgressView_vpv_strokeWidth, ResourceUtils.getDimension(R.dimen.vertical_progress_stroke_width)));
        setGapBetweenStates(a.getDimensionPixelOffset(R.styleable.VerticalProgressView_vpv_gapBetweenStates, ResourceUtils.getDimension(R.dimen.vertical_progress_gap_between_states)));
        setGapBetweenBulletAndText(a.getDimensionPixelOffset(R.styleable.VerticalProgressView_vpv_gapBetweenBulletAndText, ResourceUtils.getDimension(R.dimen.vertical_progress_gap_between_bullet_and_text)));
        setTextVerticalOffset(a.getDimensionPixelOffset(R.styleable.VerticalProgressView_vpv_textVerticalOffset, 0));
        // A newly built view starts with the first state as current.
        setCurrentState(0);
        setPrimaryColor(a.getColor(R.styleable.VerticalProgressView_vpv_primaryColor, context.getResources().getColor(R.color.flipkart_meadow_dark)));
        setSecondaryColor(a.getColor(R.styleable.VerticalProgressView_vpv_secondaryColor, Color.LTGRAY));
    }

    public void setBulletRadius(int bulletRadius) {
        this.bulletRadius = bulletRadius;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The null check lets this run from applyAttributes during construction, before the paints
        // exist.
        if (primaryPaint != null && secondaryPaint != null) {
            primaryPaint.setStrokeWidth(strokeWidth);
            secondaryPaint.setStrokeWidth(strokeWidth);
            invalidate();
        }
    }

    public void setGapBetweenStates(int gapBetweenStates) {
        this.gapBetweenStates = gapBetweenStates;
    }

    public void setGapBetweenBulletAndText(int gapBetweenBulletAndText) {
        this.gapBetweenBulletAndText = gapBetweenBulletAndText;
    }

    public void setTextVerticalOffset(int textVerticalOffset) {
        this.textVerticalOffset = textVerticalOffset;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void addState(View view, boolean isCurrentState) {
        if (view == null) return;
        // The wrap-content constants are passed as the measure specs, and the resulting size is
        // stored once; the view is not measured again here if its content changes later.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        states.add(new StateSize(width, height));
        this.stateViews.add(view);
        // Layout and redraw are requested for every added state.
        if (isCurrentState) {
            // Only an add flagged as current moves the index, to the newly appended position;
            // adding A(true), B(false), C(false) keeps A, index 0, current.
            currentState = stateViews.size() - 1;
        }
        requestLayout();
        invalidate();
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        if (primaryPaint != null) {
            primaryPaint.setColor(primaryColor);
            invalidate();
        }
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        if (secondaryPaint != null) {
            secondaryPaint.setColor(secondaryColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int xOff = getPaddingLeft();
        int yOff = getPaddingTop();
        int totalY = 0;
        //Top of the previous state's bullet, where the connecting line starts
        int previousY = yOff;
        for (int i = 0; i < stateViews.size(); i++) {

            Paint paint;
            // The current state itself is included, so it and every earlier state, with the line
            // leading into each, use primary paint.
            if (i <= currentState) {
                paint = primaryPaint;
            } else {
                paint = secondaryPaint;
            }

            // Joins the bottom of the previous bullet to the top of this one; with radius 8, gap
            // 16, first view height 40 and top padding 0, state 0's bullet spans 0 to 16, totalY
            // becomes 56, and state 1's line runs from 16 to 56. For state 0 both ends lie inside
            // its own bullet.
            canvas.drawLine(xOff + bulletRadius, previousY + bulletRadius * 2, xOff + bulletRadius, yOff + totalY, paint);
            canvas.drawCircle(xOff + bulletRadius, yOff + totalY + bulletRadius, bulletRadius, paint);
            View view = stateViews.get(i);
            StateSize stateSize = states.get(i);
            // The view has no parent to lay it out, so it gets bounds at the origin before draw,
            // and the canvas translation places it.
            view.layout(0, 0, stateSize.width, stateSize.height);
            // Saving and restoring keeps this translation from shifting the next state's line and
            // bullet.
            canvas.save();
            // The view starts after the bullet's diameter plus the gap, and textVerticalOffset
            // moves it down from the bullet's top.
            canvas.translate(xOff + bulletRadius * 2 + gapBetweenBulletAndText, yOff + totalY + textVerticalOffset);
            view.draw(canvas);
            canvas.restore();
            previousY = yOff + totalY;
            totalY += states.get(i).height + gapBetweenStates;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int xOff = getPaddingLeft() + getPaddingRight();
        int yOff = getPaddingTop() + getPaddingBottom();
        // Width is the bullet diameter and the gap before the widest state view, plus horizontal
        // padding.
        int minWidth = xOff + bulletRadius*2 + gapBetweenBulletAndText;
        int maxStateWidth = 0;
        for(int i=0;i<states.size();i++) {
            if(maxStateWidth < states.get(i).width) {
                maxStateWidth = states.get(i).width;
            }
        }
        minWidth += maxStateWidth;
        int minHeight = yOff;
        int totalStateHeight = 0;
        for(int i=0;i<states.size();i++) {
            totalStateHeight += states.get(i).height;
        }
        // Gaps fall only between states, hence one fewer than the state count; heights 40 and 30
        // with gap 16 give 86 plus vertical padding.
        minHeight += totalStateHeight + (states.size()-1)*gapBetweenStates;
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        int width = minWidth;
        int height = minHeight;
        // AT_MOST caps the natural size at the offered size, EXACTLY takes the offered size, and
        // UNSPECIFIED keeps the natural size.
        if(wmode == MeasureSpec.AT_MOST) {
            width = Math.min(minWidth , wsize);
        }
        else if(wmode == MeasureSpec.EXACTLY) {
            width = wsize;
        }
        if(hmode == MeasureSpec.AT_MOST) {
            height = Math.min(minHeight, hsize);
        }
        else if(hmode == MeasureSpec.EXACTLY) {
            height = hsize;
        }
        setMeasuredDimension(width, height);
    }
}
