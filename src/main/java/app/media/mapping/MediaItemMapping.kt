package app.media.mapping

import android.net.Uri
import com.belmenix.tokfm.data.entity.MediaItemStore
import k3.c0_2
import k3.w_2

/**
 * String templates turn a null field into the text "null", so these five values are never null;
 * only the three read from the extras bundle stay nullable.
 */
fun w_2.toMediaItemStore(): MediaItemStore {
    return MediaItemStore(
        a,
        "${e.a}",
        "${e.f}",
        "${e.b}",
        "${e.n}",
        "${this.b?.a}",
        e.K?.getString("LOCAL_URI"),
        e.K?.getString("REMOTE_URI"),
        e.K?.getLong("DURATION_SEC")
    )
}

/**
 * Every item gets "audio/mpeg", and artwork stays null when no URI was stored.
 */
fun MediaItemStore.toMediaItem(): w_2 {
    return w_2.c_2()
        .d(mediaId)
        .k(uri)
        .f("audio/mpeg")
        .e(c0_2.b_2()
            .h0(1)
            .s0(title)
            .S(artist)
            .q0(subTitle)
            .U(artworkUri?.let { Uri.parse(it) })
            .L())
        .a()
}
