// Stand-in for the maker's material-design widget library (com.flipkart.materialdesign): MaterialEditText.
package com.flipkart.materialdesign.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with an optional button drawn at its right end; a tap on it goes to the
 * RightButtonEventListener.
 */
public class MaterialEditText extends AppCompatEditText {

    /**
     * Told of taps on the right button; returns true when it handled the tap.
     */
    public interface RightButtonEventListener {
        boolean onRightButtonClicked();
    }

    private RightButtonEventListener rightButtonEventListener;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightButton(int drawableRes) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                drawableRes == 0 ? null : getContext().getDrawable(drawableRes), drawables[3]);
    }

    public void setRightButtonEventListener(RightButtonEventListener rightButtonEventListener) {
        this.rightButtonEventListener = rightButtonEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawablesRelative()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && rightButtonEventListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()
                && rightButtonEventListener.onRightButtonClicked()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
