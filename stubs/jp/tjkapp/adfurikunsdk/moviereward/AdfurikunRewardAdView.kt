package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.InputStream

/**
 * Stand-in for the ad SDK's in-house ad image view (the SDK core is not in the tree): shows an
 * image fitted to the view; a GIF handed as a stream (before API 28) shows its first frame.
 */
class AdfurikunRewardAdView(context: Context) : ImageView(context) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun playGifImage(stream: InputStream) {
        setImageBitmap(BitmapFactory.decodeStream(stream))
    }

    fun destroy() {
        setImageDrawable(null)
    }
}
