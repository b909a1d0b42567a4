/*
 * Shows text that toggles between a line-capped height and its full height, animating the change
 * and swapping the toggle button's icon. Children with ids expandable_text and expand_collapse are
 * bound in onFinishInflate. After that, setText marks the view for a fresh measure, onMeasure
 * records the capped and full heights, and onClick animates between them with ExpandAnimation. The
 * three-argument setText keeps each list position's state in a caller-owned SparseBooleanArray so
 * reused rows restore it.
 */
package com.flipkart.seller.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.core.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 2;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    private final int animDuration;
    private final float animAlphaStart;
    protected TextView textView;
    protected ImageButton expandCollapseButton;
    private int collapsedHeight;
    /**
     * Full uncapped text height including the text view's compound padding, recorded by onMeasure.
     */
    private int overflowHeight;
    /**
     * This layout's height minus the text view's height, measured after layout and subtracted from
     * each animated height to get the text's max height.
     */
    private int buttonHeightOffset;
    private int maxCollapsedLines;
    /**
     * True while the capped text is shown: onMeasure lifts the line cap only when this is false.
     */
    private boolean expanded = true;
    private boolean animating;
    /**
     * Set by setText so that the next onMeasure recomputes both heights; cleared once it does.
     */
    private boolean needsMeasure;
    private int position; // position in the list
    /**
     * Caller-owned map from list position to the flag above; null until the three-argument setText
     * supplies one.
     */
    private SparseBooleanArray expandStates;
    private OnExpandStateChangeListener expandStateListener;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);

        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        if (expandDrawable == null) {
            expandDrawable = getContext().getResources().getDrawable(R.drawable.ic_expand_more_white_24dp, getContext().getTheme());
        }
        if (collapseDrawable == null) {
            collapseDrawable = getContext().getResources().getDrawable(R.drawable.ic_expand_less_white_24dp, getContext().getTheme());
        }
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until setText receives non-empty text.
        setVisibility(View.GONE);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);

        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        if (expandDrawable == null) {
            expandDrawable = getContext().getResources().getDrawable(R.drawable.ic_expand_more_white_24dp, getContext().getTheme());
        }
        if (collapseDrawable == null) {
            collapseDrawable = getContext().getResources().getDrawable(R.drawable.ic_expand_less_white_24dp, getContext().getTheme());
        }
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);
    }

    /**
     * Inner Class represents custom animation to expand TextView to a certain height.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation: from 120 to 240 px at interpolatedTime 0.5 gives 180, and the
            // text is capped at 180 minus buttonHeightOffset so the button keeps its room.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - buttonHeightOffset);
            // Fades from animAlphaStart up to 1; with a start of exactly 1 the alpha is left
            // alone.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                textView.setAlpha(animAlphaStart + (interpolatedTime * (1.0f - animAlphaStart)));
            }
            // Writing a fixed height into the layout params and requesting layout resizes the view
            // each frame; the height stays fixed until the three-argument setText restores
            // WRAP_CONTENT.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public CharSequence getText() {
        if (textView == null) {
            return "";
        }

        return textView.getText();
    }

    @Override
    public void onClick(View v) {
        // The button is visible only when onMeasure found more lines than maxCollapsedLines, so
        // clicks on short text, including taps on the text view itself, do nothing.
        if (expandCollapseButton.getVisibility() != View.VISIBLE) {
            return;
        }

        expanded = !expanded;
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        // mark that the animation is in progress
        animating = true;

        Animation animation;
        if (expanded) {
            // Flag now true: shrink to the capped height stored by onMeasure.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
        } else {
            // Flag now false: grow by the hidden text. A 120 px layout, an 80 px text view and 200
            // px of full text give a target of 120 + 200 - 80 = 240.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), getHeight() + overflowHeight - textView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;

                if (expandStateListener != null) {
                    // The listener receives the negated flag, so it gets true after growing to the
                    // full text.
                    expandStateListener.onExpandStateChanged(textView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationStart(Animation animation) { textView.setAlpha(animAlphaStart); }
        });

        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        textView = (TextView) findViewById(R.id.expandable_text);
        textView.setOnClickListener(this);

        expandCollapseButton = (ImageButton) findViewById(R.id.expand_collapse);
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        expandCollapseButton.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps touches from the text view and button, so no second
        // toggle starts mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after setText takes the costly path; hidden views and later
        // passes measure normally and keep whatever line cap is already set.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        expandCollapseButton.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits within the cap leaves the button gone and the text uncapped.
        if (textView.getLineCount() <= maxCollapsedLines) { return; }

        Layout layout = textView.getLayout();
        int line = textView.getLineCount();
        // getLineTop at index lineCount is the bottom of the last line, so this local is the full
        // text height with padding; it feeds only overflowHeight and does not touch the field of
        // the same name.
        int collapsedHeight = layout.getLineTop(line) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        overflowHeight = collapsedHeight;

        // Limit the lines to measure the collapsed state
        textView.setMaxLines(maxCollapsedLines);
        expandCollapseButton.setVisibility(View.VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Heights are valid only after layout, so the offset is taken in a posted runnable; until
        // it runs, the offset keeps its previous value, zero at first.
        textView.post(new Runnable() {
            @Override
            public void run() {
                buttonHeightOffset = getHeight() - textView.getHeight();
            }
        });
        this.collapsedHeight = getMeasuredHeight();

        // With the flag false the full text shows, so the cap is lifted and the layout measured
        // again.
        if (!expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnExpandStateChangeListener(final OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    /**
     * Only support vertical orientation; expandable Layout's orientation is always vertical no matter what.
     * @param orientation	orientation for this layout, only vertical supported
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        textView.setText(text);
        // Empty or null text hides the whole view; the text view must already be inflated.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setText(CharSequence text, SparseBooleanArray collapseExpandState, int position) {
        // retain reference; when clicked, save state and position
        expandStates = collapseExpandState;
        this.position = position;

        // set up image button
        boolean isExpanded = collapseExpandState.get(position, true);
        clearAnimation();
        expanded = isExpanded;
        expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

        setText(text);
        // An earlier animation may have fixed the height in the layout params; WRAP_CONTENT lets
        // onMeasure size the view afresh, and the view needs a parent for its layout params to
        // exist.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
