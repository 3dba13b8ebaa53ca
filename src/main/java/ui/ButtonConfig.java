/*
 * Holds a button's look: the size, padding, width, height and margin passed to the constructor,
 * plus fixed text, background and highlight colors.
 */
package ui;

import android.graphics.Color;

public class ButtonConfig {
    /**
     * The constructor does not set the three colors and there are no setters, so every instance
     * keeps black text, a white background and a red highlight.
     */
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private int highlightColor = Color.RED;

    private Size size;
    private int padding;
    private int width;
    private int height;
    private int margin;


    public ButtonConfig(Size size, int padding, int width, int height, int margin) {
        this.size = size;
        this.padding = padding;
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getMargin() {
        return margin;
    }

    public enum Size {
        /**
         * Each size carries a style number: 1 for DEFAULT and 2 for LARGE.
         */
        DEFAULT(1),
        LARGE(2);

        private int style;

        Size(int style) {
            this.style = style;
        }
    }

}
