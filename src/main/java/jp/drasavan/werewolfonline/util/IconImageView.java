/*
 * Image view for a player's icon. A game-master player gets a bitmap decoded from a bundled
 * drawable. Any other player's image URL is loaded by Glide, with R.drawable.user as the
 * placeholder.
 */
package jp.drasavan.werewolfonline.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import androidx.appcompat.widget.AppCompatImageView;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.TweetMessage;

public class IconImageView extends AppCompatImageView {

    /**
     * Holds only the most recently decoded game-master bitmap; each new decode first recycles the
     * previous one.
     */
    private Bitmap gmBitmap;

    public IconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIconFromPlayer(TweetMessage message) {
        Player player = message.player;
        if (player.isGM()) {
            Resources resources = this.getResources();
            if (gmBitmap != null) {
                gmBitmap.recycle();
            }
            gmBitmap = BitmapFactory.decodeResource(resources, R.drawable.gm);
            this.setImageDrawable(null);
            this.setImageBitmap(null);
            this.setImageBitmap(gmBitmap);
        } else {
            loadIconUrl(player.getImageUrl());
        }
    }

    public void loadIconUrl(String url) {
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.drawable.user);
        if (url == null) {
            url = "";
        }

        // The load is tied to this view's context and delivered into this view.
        Glide.with(this.getContext())
                .load(url)
                .apply(options)
                .into(this);
    }
}
