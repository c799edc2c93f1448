package com.zalvivio.core.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zalvivio.core.app.MocoApp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads url into imageView, showing placeholder while loading and when the load fails.
 */
fun loadImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
    Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
}

@JvmName("loadImageExt")
fun String?.loadImage(imageView: ImageView, @DrawableRes placeholder: Int) =
    loadImage(this, imageView, placeholder)

/**
 * As loadImage(url, imageView, placeholder), and shows progress until the load ends.
 */
fun loadImage(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int, progress: View?) {
    progress?.visibility = View.VISIBLE
    Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                progress?.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progress?.visibility = View.GONE
                return false
            }
        })
        .into(imageView)
}

/**
 * Removes Glide's disk cache. Blocks, so it must run off the main thread.
 */
fun clearGlideCache(context: Context = MocoApp.appContext) {
    Glide.get(context).clearDiskCache()
}

/**
 * Tiles the drawable (a bitmap resource) over the whole background.
 */
fun View.setBackgroundImagePattern(@DrawableRes drawableRes: Int) {
    val bitmap = BitmapFactory.decodeResource(resources, drawableRes)
    background = BitmapDrawable(resources, bitmap).apply {
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}

/**
 * Clips the image to rounded corners of the given radius (px). style 2, the one callers use,
 * rounds all four corners.
 */
fun ImageView.setRoundedOnImageView(radius: Float, style: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
