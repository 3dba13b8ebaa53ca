/*
 * Builds a button background that changes color while pressed. Set colors, corner radius and
 * stroke with the chained setters, then call createDrawable. It makes two mutated copies of the
 * state_button_background shape and styles both the same except for fill color. It puts them in a
 * StateListDrawable, with the pressed state ahead of the catch-all state.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.core.content.ContextCompat;

import jp.drasavan.werewolfonline.R;

public class StateDrawableBuilder {
    private int normalColor = 0;
    private int pressedColor = 0;
    /**
     * A value of -1 means not set. The radius and stroke are only applied when a setter gave them
     * a value of 0 or more.
     */
    private int cornerRadius = -1;
    private int strokeWidth = -1;
    private int strokeColor = 0;

    public StateListDrawable createDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        // Mutated so that coloring it leaves the resource's shared state, and later builders, as they are.
        GradientDrawable normalDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.state_button_background).mutate();
        // A separate copy from the constant state, mutated, so setting the pressed color does not
        // recolor the normal drawable too.
        GradientDrawable pressedDrawable = (GradientDrawable) normalDrawable.getConstantState().newDrawable().mutate();

        // Colors that were never set stay at their default of 0.
        normalDrawable.setColor(normalColor);
        pressedDrawable.setColor(pressedColor);

        if (strokeWidth > -1) {
            // Only the width decides whether a stroke is drawn. If no stroke color was set, the
            // stroke uses the default of 0.
            normalDrawable.setStroke(strokeWidth, strokeColor);
            pressedDrawable.setStroke(strokeWidth, strokeColor);
        }
        if (cornerRadius > -1) {
            // A radius of 0 passes the check and gives square corners, which differs from leaving
            // it unset.
            normalDrawable.setCornerRadius(cornerRadius);
            pressedDrawable.setCornerRadius(cornerRadius);
        }
        // A StateListDrawable uses the first state that matches. WILD_CARD matches everything, so
        // it must be added after the pressed state, or the pressed color would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        return drawable;
    }

    public StateDrawableBuilder setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public StateDrawableBuilder setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
        return this;
    }

    public StateDrawableBuilder setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public StateDrawableBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public StateDrawableBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
