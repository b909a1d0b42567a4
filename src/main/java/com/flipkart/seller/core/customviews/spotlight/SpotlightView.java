/*
 * showFor attaches the overlay to the activity's decor view at full window size. It dims
 * everything, draws a ring around the target's centre, and moves the title and description column
 * below or above that circle. The target's position is read with getLocationInWindow on every
 * layout and draw, and those window coordinates are used directly as the overlay's own. Because
 * the overlay has a click listener it takes every tap; a tap removes it from its parent and then
 * tells the listener.
 */
package com.flipkart.seller.core.customviews.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-time help overlay: dims the screen around a circle on the target view and explains it
 * with a title and description; a tap anywhere dismisses it.
 */
public class SpotlightView extends FrameLayout {

    private final SpotlightTarget target;
    /**
     * The dim colour, a mostly opaque black.
     */
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset first, so no path is allocated while drawing.
     */
    private final Path path = new Path();
    private final LinearLayout texts;
    /**
     * Buffer for getLocationInWindow: x at index 0, y at index 1.
     */
    private final int[] location = new int[2];

    private SpotlightView(Context context, SpotlightTarget target, final SpotlightTarget.Listener listener) {
        super(context);
        this.target = target;
        // FrameLayout skips onDraw by default; without this the dim layer and the ring would never
        // be drawn.
        setWillNotDraw(false);
        dimPaint.setColor(0xCC000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // 24 dp of padding around the text column, converted to pixels.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        texts.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(target.getTitle());
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView description = new TextView(context);
        description.setText(target.getDescription());
        for (TextView textView : new TextView[]{title, description}) {
            textView.setTextColor(Color.WHITE);
            if (target.isDrawShadow()) {
                textView.setShadowLayer(4, 0, 2, Color.BLACK);
            }
            texts.addView(textView);
        }
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Setting a click listener makes the overlay clickable, so taps are consumed here and do
        // not reach the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(SpotlightView.this);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    /**
     * Lays the spotlight over the activity's window.
     */
    public static SpotlightView showFor(Activity activity, SpotlightTarget target, SpotlightTarget.Listener listener) {
        SpotlightView view = new SpotlightView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Converts the target radius from dp to pixels; the default of 44 gives 88 px at density 2.
     */
    private float radius() {
        return target.getTargetRadius() * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read again on each layout so the text follows the target if it has moved.
        target.getView().getLocationInWindow(location);
        float centerY = location[1] + target.getView().getHeight() / 2f;
        // the texts go below the circle in the upper half of the screen, above it otherwise
        float textTop = centerY < getHeight() / 2f ? centerY + radius() : centerY - radius() - texts.getHeight();
        // The column is moved by translation rather than relaid out; its height is already from
        // this pass because super.onLayout ran first.
        texts.setTranslationY(textTop - texts.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        target.getView().getLocationInWindow(location);
        float centerX = location[0] + target.getView().getWidth() / 2f;
        float centerY = location[1] + target.getView().getHeight() / 2f;
        path.reset();
        // With EVEN_ODD the circle inside the rectangle is left unfilled, which cuts a clear hole;
        // without transparentTarget the target is dimmed too, though the ring is still drawn.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target.isTransparentTarget()) {
            path.addCircle(centerX, centerY, radius(), Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
        canvas.drawCircle(centerX, centerY, radius(), ringPaint);
    }
}
