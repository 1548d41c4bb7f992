/*
 * Configures Glide so that String image models load through a custom URL loader.
 * registerComponents prepends a factory for String to InputStream, so this loader is tried before
 * Glide's built-in String loaders. The factory wraps Glide's own GlideUrl loader, and the custom
 * loader rewrites each URL before passing the fetch to it.
 */
package com.belmenix.tokfm.presentation.common.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

class GlideModuleInterceptor : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        glide.registry.prepend(String::class.java, InputStream::class.java, ImageUrlLoaderFactory())
    }

    private class ImageUrlLoaderFactory :
        ModelLoaderFactory<String, InputStream> {
        override fun teardown() {
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            // Obtains whichever loader is registered for GlideUrl to InputStream; that loader
            // performs the actual fetch.
            val modelLoader =
                multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return ImageUrlLoader(modelLoader)
        }
    }

    private class ImageUrlLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
        BaseGlideUrlLoader<String>(urlLoader) {
        // Drops the query of .jpg urls
        override fun getUrl(
            model: String,
            width: Int,
            height: Int,
            options: Options
        ): String {
            val url = model
            val suffix = ".jpg?"
            // Cuts at the first question mark, e.g. "a/b.jpg?w=200" becomes "a/b.jpg"; URLs
            // without ".jpg?" pass through unchanged.
            if (url.contains(suffix)) {
                val index = url.indexOf("?")
                return url.substring(0, index)
            }
            return url
        }


        override fun handles(model: String): Boolean {
            // Accepts every String, so all String models go through this loader first.
            return true
        }

        override fun getHeaders(model: String, width: Int, height: Int, options: Options): Headers {
            // Requests carry an empty header set.
            return LazyHeaders.Builder().build()
        }
    }
}
