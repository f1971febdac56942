package com.jalmetix.weishang

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.jalmetix.weishang.feature.qq.view.QQOfficialAccountBottomBarDialog

/**
 * The launcher. It opens the bottom bar dialog with the menu it holds, keeps the menu that the
 * dialog hands back and shows it. Tapping that text opens the dialog again, prefilled with it.
 */
class MainActivity : Activity() {

    private var menuData: Map<String, List<String>>? = null

    private lateinit var tvMenu: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvMenu = TextView(this)
        tvMenu.setOnClickListener { showBottomBarDialog() }
        setContentView(tvMenu)
        showBottomBarDialog()
    }

    private fun showBottomBarDialog() {
        val dialog = QQOfficialAccountBottomBarDialog(menuData)
        dialog.setQQOfficialBarDismiss { menu ->
            menuData = menu
            tvMenu.text = menu.toString()
        }
        dialog.show(fragmentManager, "QQOfficialAccountBottomBarDialog")
    }
}
