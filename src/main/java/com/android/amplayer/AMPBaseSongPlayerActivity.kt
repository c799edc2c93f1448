package com.android.amplayer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Base of the player screens: onCreate sets the layout from setLayout(), colours the status bar
 * and then calls setupUI.
 */
abstract class AMPBaseSongPlayerActivity : AppCompatActivity() {

    abstract fun setLayout(): View

    abstract fun setupUI(savedInstanceState: Bundle?)

    /**
     * A colour resource id for the status bar; 0 leaves it as the theme sets it.
     */
    abstract fun statusBarColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        val color = statusBarColor()
        if (color != 0) window.statusBarColor = ContextCompat.getColor(this, color)
        setupUI(savedInstanceState)
    }
}
