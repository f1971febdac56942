package com.jalmetix.weishang.feature.alipay.widget.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A dialog whose view is inflated from getLayoutRes and handed to bindView before it is shown.
 */
abstract class BaseFragmentDialog : DialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun bindView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutRes(), container, false)
        bindView(view)
        return view
    }
}
