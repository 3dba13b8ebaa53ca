package ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StateDrawableBuilderTest {

    @Test
    public void buildsAPressedAndNormalButtonDrawable() {
        StateListDrawable drawable = new StateDrawableBuilder().setNormalColor(Color.BLUE).setPressedColor(Color.RED)
                .setStrokeWidth(2).setStrokeColor(Color.BLACK).createDrawable(RuntimeEnvironment.getApplication());

        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(Color.RED, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
        drawable.setState(new int[]{android.R.attr.state_enabled});
        assertEquals(Color.BLUE, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
    }
}
