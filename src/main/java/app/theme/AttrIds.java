/*
 * Pairs an array of theme attribute resource IDs with constants naming each attribute's position
 * in it.
 */
package app.theme;

import jp.drasavan.werewolfonline.R;

/**
 * 属性IDの配列と、その配列内の各属性のIndex
 */
public final class AttrIds {
    public static final int INDEX_ITEM_COLOR = 0;
    public static final int INDEX_MSGITEM1_COLOR = 1;
    public static final int INDEX_MSGITEM2_COLOR = 2;
    public static final int INDEX_WEREWOLF_BG_COLOR = 3;

    /**
     * Entry order must match the INDEX_ constants above.
     */
    public static final int ATTR_IDS[] = new int[] {
            R.attr.item_color_attr,
            R.attr.msgitem1_color_attr,
            R.attr.msgitem2_color_attr,
            R.attr.werewolf_bg_color_id,
    };
}
