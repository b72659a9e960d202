/*
 * Turns a finger lift inside the right compound drawable's strip into a RIGHT callback on the
 * registered listener and consumes the event. Any other touch, or any touch while no listener or
 * no right drawable is set, goes to the normal EditText handling.
 */
package com.garraren.taxi.taxivungtau.vn.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose right-hand drawable reports taps to a DrawableClickListener, also while the
 * field is disabled (UserActivity's edit icons enable their fields).
 */
public class CustomEditText extends AppCompatEditText {
    private DrawableClickListener clickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. The hit strip is measured from
        // the right padding edge by the drawable's bounds width. For a width of 500, right padding
        // of 16 and a 48-wide icon, x from 436 on counts.
        Drawable right = getCompoundDrawables()[2];
        if (clickListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
