package com.zalvivio.ilibrarycore.utils

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.hypot
import kotlin.math.max

/**
 * Pinch-to-zoom of any image on the activity: a two-finger pinch that starts on an ImageView lifts
 * a copy of the image into an overlay above the window, where it scales and follows the fingers;
 * it drops back when fewer than two fingers remain. The activity passes every touch through
 * onDispatchTouchEvent first.
 */
class ImageZoomHelper(private val activity: Activity) {

    private var inGesture = false
    private var source: ImageView? = null
    private var overlay: FrameLayout? = null
    private var zoomView: ImageView? = null
    private var startDistance = 0f
    private var startMidX = 0f
    private var startMidY = 0f

    /**
     * Returns true when the touch belongs to a pinch gesture, which the views then must not get.
     */
    fun onDispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!inGesture) {
            if (ev.actionMasked != MotionEvent.ACTION_POINTER_DOWN || ev.pointerCount != 2) return false
            val decor = activity.window.decorView as ViewGroup
            val image = findImage(decor, ev.getX(0), ev.getY(0)) ?: return false
            // The views already had the first finger's down; end their gesture.
            val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
            activity.window.superDispatchTouchEvent(cancel)
            cancel.recycle()
            startZoom(decor, image, ev)
            inGesture = true
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (zoomView != null && ev.pointerCount >= 2) zoom(ev)
            MotionEvent.ACTION_POINTER_UP -> if (ev.pointerCount <= 2) endZoom()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endZoom()
                inGesture = false
            }
        }
        return true
    }

    private fun startZoom(decor: ViewGroup, image: ImageView, ev: MotionEvent) {
        val location = IntArray(2)
        image.getLocationInWindow(location)
        val copy = ImageView(activity).apply {
            setImageDrawable(image.drawable.constantState?.newDrawable() ?: image.drawable)
            scaleType = image.scaleType
        }
        val layer = FrameLayout(activity)
        layer.addView(copy, FrameLayout.LayoutParams(image.width, image.height).apply {
            leftMargin = location[0]
            topMargin = location[1]
        })
        decor.addView(
            layer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        image.visibility = View.INVISIBLE
        source = image
        overlay = layer
        zoomView = copy
        startDistance = distance(ev)
        startMidX = (ev.getX(0) + ev.getX(1)) / 2f
        startMidY = (ev.getY(0) + ev.getY(1)) / 2f
    }

    private fun zoom(ev: MotionEvent) {
        val view = zoomView ?: return
        val scale = if (startDistance > 0f) max(1f, distance(ev) / startDistance) else 1f
        view.scaleX = scale
        view.scaleY = scale
        view.translationX = (ev.getX(0) + ev.getX(1)) / 2f - startMidX
        view.translationY = (ev.getY(0) + ev.getY(1)) / 2f - startMidY
    }

    private fun endZoom() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        source?.visibility = View.VISIBLE
        overlay = null
        zoomView = null
        source = null
    }

    private fun distance(ev: MotionEvent): Float =
        hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1))

    /**
     * The topmost visible ImageView with an image under the window point (x, y).
     */
    private fun findImage(view: View, x: Float, y: Float): ImageView? {
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationInWindow(location)
        if (x < location[0] || y < location[1] ||
            x >= location[0] + view.width || y >= location[1] + view.height
        ) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                findImage(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        return if (view is ImageView && view.drawable != null) view else null
    }
}
