package com.zalvivio.core.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * A screen that sets its content view from setLayout(), colours the status bar with
 * statusBarColor() (a color resource; 0 leaves it alone) and then calls setupUI().
 */
abstract class BaseBindingActivity : AppCompatActivity() {

    private var progressDialog: AlertDialog? = null

    abstract fun setLayout(): View?

    abstract fun setupUI(savedInstanceState: Bundle?)

    abstract fun statusBarColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        val color = statusBarColor()
        if (color != 0) window.statusBarColor = ContextCompat.getColor(this, color)
        setupUI(savedInstanceState)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Makes the toolbar with id toolbarView the action bar. displayHome shows the Up button,
     * textColor is a color resource for the title and elevation is in dp.
     */
    fun setupToolbar(
        toolbarView: Int,
        displayHome: Boolean = true,
        title: String? = null,
        textColor: Int = android.R.color.white,
        elevation: Float = 4f
    ) {
        val toolbar = findViewById<Toolbar>(toolbarView)!!
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(displayHome)
            this.title = title
            this.elevation = elevation * resources.displayMetrics.density
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, textColor))
    }

    /**
     * Shows a progress dialog that the user cannot dismiss; it closes with the screen.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(this)
                .setView(ProgressBar(this))
                .setCancelable(false)
                .create()
        }
        progressDialog?.show()
    }
}
