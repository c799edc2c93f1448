package com.zalvivio.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment whose view comes from bindFragment(), is set up in initView() and is released in
 * unbindFragment() when the view is destroyed.
 */
abstract class BaseBindingFragment : Fragment() {

    abstract fun bindFragment(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun unbindFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = bindFragment(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    override fun onDestroyView() {
        unbindFragment()
        super.onDestroyView()
    }
}
