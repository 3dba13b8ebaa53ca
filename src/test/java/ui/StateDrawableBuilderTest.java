/*
 * Checks StateDrawableBuilder output by setting drawable states and reading the GradientDrawable
 * chosen for each. The first test maps pressed to the pressed color and enabled to the normal
 * color. The second checks that a builder given a corner radius changes neither the next builder's
 * result nor a fresh load of state_button_background. The third styles a Button from a
 * ButtonConfig and checks that its text color differs from the background in both states.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import jp.drasavan.werewolfonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class StateDrawableBuilderTest {

    @Test
    public void buildsAPressedAndNormalButtonDrawable() {
        StateListDrawable drawable = new StateDrawableBuilder().setNormalColor(Color.BLUE).setPressedColor(Color.RED)
                .setStrokeWidth(2).setStrokeColor(Color.BLACK).createDrawable(RuntimeEnvironment.getApplication());

        // setState selects the matching entry, so getCurrent returns the pressed shape.
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(Color.RED, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
        // A state set without pressed falls through to the normal entry.
        drawable.setState(new int[]{android.R.attr.state_enabled});
        assertEquals(Color.BLUE, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void aBuilderLeavesTheSharedResourceForTheNext() {
        Context context = RuntimeEnvironment.getApplication();
        // The radius the resource has on its own, read before any builder runs, is the baseline
        // for both later checks.
        float ownRadius = ((GradientDrawable) ContextCompat.getDrawable(context, R.drawable.state_button_background)).getCornerRadius();
        new StateDrawableBuilder().setNormalColor(Color.BLUE).setCornerRadius(12).createDrawable(context);
        StateListDrawable next = new StateDrawableBuilder().setNormalColor(Color.GREEN).createDrawable(context);

        // A delta of 0 demands the exact radius, so the 12 set on the first builder must not reach
        // the second.
        assertEquals(ownRadius, ((GradientDrawable) next.getCurrent()).getCornerRadius(), 0f);
        GradientDrawable fresh = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.state_button_background);
        // A fresh load still reports white and the baseline radius, so neither builder changed the
        // shared resource state.
        assertEquals(Color.WHITE, fresh.getColor().getDefaultColor());
        assertEquals(ownRadius, fresh.getCornerRadius(), 0f);
    }

    @Test
    public void aButtonStyledWithTheDefaultConfigShowsItsLabel() {
        Context context = RuntimeEnvironment.getApplication();
        ButtonConfig config = new ButtonConfig(ButtonConfig.Size.DEFAULT, 8, 200, 48, 4);
        Button button = new Button(context);
        button.setTextColor(config.getTextColor());
        button.setBackground(new StateDrawableBuilder().setNormalColor(config.getBackgroundColor())
                .setPressedColor(config.getHighlightColor()).createDrawable(context));

        // Checks readability in both states: the text must differ from the highlight color when
        // pressed and from the background color when not.
        button.setPressed(true);
        assertNotEquals(button.getCurrentTextColor(), ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        button.setPressed(false);
        assertNotEquals(button.getCurrentTextColor(), ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
    }
}
