/*
 * Lets the user edit up to three top-level menu titles, each with up to five child entries,
 * through rows of text fields that each have a clear button. bindView first looks up every view,
 * then passes this dialog and the clear, cancel and confirm views to j_2.e, and then pre-fills the
 * fields from the constructor map by position. onClick clears one field, closes on cancel, or on
 * confirm rebuilds an ordered map from the non-empty fields and passes it to the callback stored
 * by setQQOfficialBarDismiss. That setter must run before confirm is tapped, because the callback
 * is a lateinit property.
 */
package com.jalmetix.weishang.feature.qq.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.jalmetix.weishang.R
import com.jalmetix.weishang.feature.alipay.widget.dialog.BaseFragmentDialog

import f.f0.b.d.j_2

import java.util.LinkedHashMap

/**
 * menuData holds the values shown when the dialog opens, with keys as master titles and lists as
 * their children. When it is null, bindView skips pre-filling entirely.
 */
@SuppressLint("ValidFragment")
class QQOfficialAccountBottomBarDialog(private val menuData : Map<String, List<String>>?) : BaseFragmentDialog(), View.OnClickListener {

    /**
     * Every id looked up in bindView must exist in this layout with the matching widget type,
     * otherwise the cast in bindView throws.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_official_account_bottom_bar
    }

    /**
     * The order matters here: all lookups run first, because both the j_2.e call and the pre-fill
     * below read the lateinit fields, and reading one before it is assigned throws.
     */
    override fun bindView(view: View) {
        ivMenuMaster1Clear = view.findViewById(R.id.ivMenuMaster1Clear) as ImageView
        ivMenu1Child1Clear = view.findViewById(R.id.ivMenu1Child1Clear) as ImageView
        ivMenu1Child2Clear = view.findViewById(R.id.ivMenu1Child2Clear) as ImageView
        ivMenu1Child3Clear = view.findViewById(R.id.ivMenu1Child3Clear) as ImageView
        ivMenu1Child4Clear = view.findViewById(R.id.ivMenu1Child4Clear) as ImageView
        ivMenu1Child5Clear = view.findViewById(R.id.ivMenu1Child5Clear) as ImageView
        ivMenuMaster2Clear = view.findViewById(R.id.ivMenuMaster2Clear) as ImageView
        ivMenu2Child1Clear = view.findViewById(R.id.ivMenu2Child1Clear) as ImageView
        ivMenu2Child2Clear = view.findViewById(R.id.ivMenu2Child2Clear) as ImageView
        ivMenu2Child3Clear = view.findViewById(R.id.ivMenu2Child3Clear) as ImageView
        ivMenu2Child4Clear = view.findViewById(R.id.ivMenu2Child4Clear) as ImageView
        ivMenu2Child5Clear = view.findViewById(R.id.ivMenu2Child5Clear) as ImageView
        ivMenuMaster3Clear = view.findViewById(R.id.ivMenuMaster3Clear) as ImageView
        ivMenu3Child1Clear = view.findViewById(R.id.ivMenu3Child1Clear) as ImageView
        ivMenu3Child2Clear = view.findViewById(R.id.ivMenu3Child2Clear) as ImageView
        ivMenu3Child3Clear = view.findViewById(R.id.ivMenu3Child3Clear) as ImageView
        ivMenu3Child4Clear = view.findViewById(R.id.ivMenu3Child4Clear) as ImageView
        ivMenu3Child5Clear = view.findViewById(R.id.ivMenu3Child5Clear) as ImageView
        // The cancel and confirm views are the only non-clear views that onClick reacts to.
        tvCancel = view.findViewById(R.id.tvCancel) as TextView
        tvSure = view.findViewById(R.id.tvSure) as TextView
        // Edit fields come in three rows of one master plus five children, and each row mirrors
        // the clear buttons above in naming and position.
        etMenuMaster1 = view.findViewById(R.id.etMenuMaster1) as EditText
        etMenu1Child1 = view.findViewById(R.id.etMenu1Child1) as EditText
        etMenu1Child2 = view.findViewById(R.id.etMenu1Child2) as EditText
        etMenu1Child3 = view.findViewById(R.id.etMenu1Child3) as EditText
        etMenu1Child4 = view.findViewById(R.id.etMenu1Child4) as EditText
        etMenu1Child5 = view.findViewById(R.id.etMenu1Child5) as EditText
        etMenuMaster2 = view.findViewById(R.id.etMenuMaster2) as EditText
        etMenu2Child1 = view.findViewById(R.id.etMenu2Child1) as EditText
        etMenu2Child2 = view.findViewById(R.id.etMenu2Child2) as EditText
        etMenu2Child3 = view.findViewById(R.id.etMenu2Child3) as EditText
        etMenu2Child4 = view.findViewById(R.id.etMenu2Child4) as EditText
        etMenu2Child5 = view.findViewById(R.id.etMenu2Child5) as EditText
        etMenuMaster3 = view.findViewById(R.id.etMenuMaster3) as EditText
        etMenu3Child1 = view.findViewById(R.id.etMenu3Child1) as EditText
        etMenu3Child2 = view.findViewById(R.id.etMenu3Child2) as EditText
        etMenu3Child3 = view.findViewById(R.id.etMenu3Child3) as EditText
        etMenu3Child4 = view.findViewById(R.id.etMenu3Child4) as EditText
        etMenu3Child5 = view.findViewById(R.id.etMenu3Child5) as EditText

        // This receives this dialog twice, followed by the eighteen clear buttons and the cancel
        // and confirm views. Those twenty views are exactly the ones the when branches in onClick
        // compare against.
        j_2.e(this, this, ivMenuMaster1Clear, ivMenu1Child1Clear, ivMenu1Child2Clear
                , ivMenu1Child3Clear, ivMenu1Child4Clear, ivMenu1Child5Clear, ivMenuMaster2Clear
                , ivMenu2Child1Clear, ivMenu2Child2Clear, ivMenu2Child3Clear, ivMenu2Child4Clear
                , ivMenu2Child5Clear, ivMenuMaster3Clear, ivMenu3Child1Clear, ivMenu3Child2Clear
                , ivMenu3Child3Clear, ivMenu3Child4Clear, ivMenu3Child5Clear, tvCancel, tvSure)

        // Keys are mapped to rows by their position in the map's iteration order, so a
        // LinkedHashMap keeps its insertion order on screen. Only indices 0 to 2 match a branch.
        // With keys A, B, C, D, key D is never shown, and since confirm rebuilds the map only from
        // the fields, D is absent from the result.
        menuData?.let { data ->
            data.keys.forEachIndexed { index, key ->
                when(index) {
                    0 -> {
                        etMenuMaster1.setText(key)
                        // setSelection with the text length places the cursor after the last
                        // character, so typing continues at the end.
                        etMenuMaster1.setSelection(key.length)
                        // A null list for the key leaves this row's child fields untouched. Only
                        // child indices 0 to 4 have a branch, so a list of seven values fills five
                        // fields and drops the last two.
                        data[key]?.forEachIndexed { childIndex, value ->
                            when(childIndex) {
                                0 -> {
                                    etMenu1Child1.setText(value)
                                    etMenu1Child1.setSelection(value.length)
                                }
                                1 -> {
                                    etMenu1Child2.setText(value)
                                    etMenu1Child2.setSelection(value.length)
                                }
                                2 -> {
                                    etMenu1Child3.setText(value)
                                    etMenu1Child3.setSelection(value.length)
                                }
                                3 -> {
                                    etMenu1Child4.setText(value)
                                    etMenu1Child4.setSelection(value.length)
                                }
                                4 -> {
                                    etMenu1Child5.setText(value)
                                    etMenu1Child5.setSelection(value.length)
                                }
                            }
                        }
                    }
                    // The second key fills the second row, using the same index-to-field mapping
                    // as the first row.
                    1 -> {
                        etMenuMaster2.setText(key)
                        etMenuMaster2.setSelection(key.length)
                        data[key]?.forEachIndexed { childIndex, value ->
                            when(childIndex) {
                                0 -> {
                                    etMenu2Child1.setText(value)
                                    etMenu2Child1.setSelection(value.length)
                                }
                                1 -> {
                                    etMenu2Child2.setText(value)
                                    etMenu2Child2.setSelection(value.length)
                                }
                                2 -> {
                                    etMenu2Child3.setText(value)
                                    etMenu2Child3.setSelection(value.length)
                                }
                                3 -> {
                                    etMenu2Child4.setText(value)
                                    etMenu2Child4.setSelection(value.length)
                                }
                                4 -> {
                                    etMenu2Child5.setText(value)
                                    etMenu2Child5.setSelection(value.length)
                                }
                            }
                        }
                    }
                    // The third key fills the third row. Any later key falls through the outer
                    // when with no effect.
                    2 -> {
                        etMenuMaster3.setText(key)
                        etMenuMaster3.setSelection(key.length)
                        data[key]?.forEachIndexed { childIndex, value ->
                            when(childIndex) {
                                0 -> {
                                    etMenu3Child1.setText(value)
                                    etMenu3Child1.setSelection(value.length)
                                }
                                1 -> {
                                    etMenu3Child2.setText(value)
                                    etMenu3Child2.setSelection(value.length)
                                }
                                2 -> {
                                    etMenu3Child3.setText(value)
                                    etMenu3Child3.setSelection(value.length)
                                }
                                3 -> {
                                    etMenu3Child4.setText(value)
                                    etMenu3Child4.setSelection(value.length)
                                }
                                4 -> {
                                    etMenu3Child5.setText(value)
                                    etMenu3Child5.setSelection(value.length)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each of the twenty views passed to j_2.e has a branch below. Any other view, or a null v,
     * matches no branch and nothing happens beyond the VdsAgent call.
     */
    @Instrumented
    override fun onClick(v: View?) {
        // VdsAgent.onClick receives every click before any branch runs, including clicks that
        // match no branch.
        VdsAgent.onClick(this, v)
        // The branches compare the clicked view with each stored field. View does not override
        // equals, so a match means it is the same instance looked up in bindView.
        when(v) {
            // A clear button empties only its paired field. It never touches the other fields, the
            // callback or the dialog's visibility.
            ivMenuMaster1Clear -> {
                etMenuMaster1.setText("")
            }
            ivMenuMaster2Clear -> {
                etMenuMaster2.setText("")
            }
            ivMenuMaster3Clear -> {
                etMenuMaster3.setText("")
            }
            ivMenu1Child1Clear -> {
                etMenu1Child1.setText("")
            }
            ivMenu1Child2Clear -> {
                etMenu1Child2.setText("")
            }
            ivMenu1Child3Clear -> {
                etMenu1Child3.setText("")
            }
            ivMenu1Child4Clear -> {
                etMenu1Child4.setText("")
            }
            ivMenu1Child5Clear -> {
                etMenu1Child5.setText("")
            }
            ivMenu2Child1Clear -> {
                etMenu2Child1.setText("")
            }
            ivMenu2Child2Clear -> {
                etMenu2Child2.setText("")
            }
            ivMenu2Child3Clear -> {
                etMenu2Child3.setText("")
            }
            ivMenu2Child4Clear -> {
                etMenu2Child4.setText("")
            }
            ivMenu2Child5Clear -> {
                etMenu2Child5.setText("")
            }
            ivMenu3Child1Clear -> {
                etMenu3Child1.setText("")
            }
            ivMenu3Child2Clear -> {
                etMenu3Child2.setText("")
            }
            ivMenu3Child3Clear -> {
                etMenu3Child3.setText("")
            }
            ivMenu3Child4Clear -> {
                etMenu3Child4.setText("")
            }
            ivMenu3Child5Clear -> {
                etMenu3Child5.setText("")
            }
            // Cancel closes without invoking the callback, so any edits made in the fields are
            // discarded.
            tvCancel -> {
                dismiss()
            }
            tvSure -> {
                // send data
                val menuData = LinkedHashMap<String, MutableList<String>>()
                val txtMenuMaster1 = etMenuMaster1.text.toString()
                val txtMenuMaster2 = etMenuMaster2.text.toString()
                val txtMenuMaster3 = etMenuMaster3.text.toString()
                // An empty master title drops its whole row, including any filled children. The
                // check does not trim, so a title made only of spaces still counts as filled and
                // is kept.
                if (txtMenuMaster1.isNotEmpty()) {
                    val menu1List = arrayListOf<String>()
                    val txtMenu1Child1 = etMenu1Child1.text.toString()
                    // Children are compacted rather than kept in place. If child 1 is empty and
                    // child 2 holds "x", the list becomes ["x"], and that entry is at index 0 when
                    // the map is later fed back into bindView.
                    if (txtMenu1Child1.isNotEmpty()) {
                        menu1List.add(txtMenu1Child1)
                    }
                    val txtMenu1Child2 = etMenu1Child2.text.toString()
                    if (txtMenu1Child2.isNotEmpty()) {
                        menu1List.add(txtMenu1Child2)
                    }
                    val txtMenu1Child3 = etMenu1Child3.text.toString()
                    if (txtMenu1Child3.isNotEmpty()) {
                        menu1List.add(txtMenu1Child3)
                    }
                    val txtMenu1Child4 = etMenu1Child4.text.toString()
                    if (txtMenu1Child4.isNotEmpty()) {
                        menu1List.add(txtMenu1Child4)
                    }
                    val txtMenu1Child5 = etMenu1Child5.text.toString()
                    if (txtMenu1Child5.isNotEmpty()) {
                        menu1List.add(txtMenu1Child5)
                    }
                    // Master titles are map keys. If rows 1 and 3 hold the same title, row 3's
                    // list replaces row 1's list at row 1's position, and the result has a single
                    // entry for that title.
                    menuData[txtMenuMaster1] = menu1List
                }
                // Row 2 follows the same rule as row 1: its children are read only when its master
                // title is non-empty.
                if (txtMenuMaster2.isNotEmpty()) {
                    val menu2List = arrayListOf<String>()
                    val txtMenu2Child1 = etMenu2Child1.text.toString()
                    if (txtMenu2Child1.isNotEmpty()) {
                        menu2List.add(txtMenu2Child1)
                    }
                    val txtMenu2Child2 = etMenu2Child2.text.toString()
                    if (txtMenu2Child2.isNotEmpty()) {
                        menu2List.add(txtMenu2Child2)
                    }
                    val txtMenu2Child3 = etMenu2Child3.text.toString()
                    if (txtMenu2Child3.isNotEmpty()) {
                        menu2List.add(txtMenu2Child3)
                    }
                    val txtMenu2Child4 = etMenu2Child4.text.toString()
                    if (txtMenu2Child4.isNotEmpty()) {
                        menu2List.add(txtMenu2Child4)
                    }
                    val txtMenu2Child5 = etMenu2Child5.text.toString()
                    if (txtMenu2Child5.isNotEmpty()) {
                        menu2List.add(txtMenu2Child5)
                    }
                    menuData[txtMenuMaster2] = menu2List
                }
                // Row 3 is read last, so on a duplicate title its children win over any earlier
                // row's children.
                if (txtMenuMaster3.isNotEmpty()) {
                    val menu3List = arrayListOf<String>()
                    val txtMenu3Child1 = etMenu3Child1.text.toString()
                    if (txtMenu3Child1.isNotEmpty()) {
                        menu3List.add(txtMenu3Child1)
                    }
                    val txtMenu3Child2 = etMenu3Child2.text.toString()
                    if (txtMenu3Child2.isNotEmpty()) {
                        menu3List.add(txtMenu3Child2)
                    }
                    val txtMenu3Child3 = etMenu3Child3.text.toString()
                    if (txtMenu3Child3.isNotEmpty()) {
                        menu3List.add(txtMenu3Child3)
                    }
                    val txtMenu3Child4 = etMenu3Child4.text.toString()
                    if (txtMenu3Child4.isNotEmpty()) {
                        menu3List.add(txtMenu3Child4)
                    }
                    val txtMenu3Child5 = etMenu3Child5.text.toString()
                    if (txtMenu3Child5.isNotEmpty()) {
                        menu3List.add(txtMenu3Child5)
                    }
                    menuData[txtMenuMaster3] = menu3List
                }
                // This branch is taken only when all three master titles are empty, whatever the
                // child fields hold. It passes a fixed message to j_2.h and returns, so the dialog
                // stays open and the callback is not invoked.
                if (menuData.isEmpty()) {
                    j_2.h("至少编辑一个主标题")
                    return
                }
                // The callback runs before dismiss, with at least one entry. A filled master title
                // with no filled children arrives with an empty list.
                qqOfficialBarDismissListener.invoke(menuData)
                dismiss()
            }
        }
    }

    /**
     * These are all assigned in bindView. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivMenuMaster1Clear: ImageView
    private lateinit var ivMenu1Child1Clear: ImageView
    private lateinit var ivMenu1Child2Clear: ImageView
    private lateinit var ivMenu1Child3Clear: ImageView
    private lateinit var ivMenu1Child4Clear: ImageView
    private lateinit var ivMenu1Child5Clear: ImageView
    private lateinit var ivMenuMaster2Clear: ImageView
    private lateinit var ivMenu2Child1Clear: ImageView
    private lateinit var ivMenu2Child2Clear: ImageView
    private lateinit var ivMenu2Child3Clear: ImageView
    private lateinit var ivMenu2Child4Clear: ImageView
    private lateinit var ivMenu2Child5Clear: ImageView
    private lateinit var ivMenuMaster3Clear: ImageView
    private lateinit var ivMenu3Child1Clear: ImageView
    private lateinit var ivMenu3Child2Clear: ImageView
    private lateinit var ivMenu3Child3Clear: ImageView
    private lateinit var ivMenu3Child4Clear: ImageView
    private lateinit var ivMenu3Child5Clear: ImageView
    private lateinit var tvCancel: TextView
    private lateinit var tvSure: TextView
    private lateinit var etMenuMaster1: EditText
    private lateinit var etMenu1Child1: EditText
    private lateinit var etMenu1Child2: EditText
    private lateinit var etMenu1Child3: EditText
    private lateinit var etMenu1Child4: EditText
    private lateinit var etMenu1Child5: EditText
    private lateinit var etMenuMaster2: EditText
    private lateinit var etMenu2Child1: EditText
    private lateinit var etMenu2Child2: EditText
    private lateinit var etMenu2Child3: EditText
    private lateinit var etMenu2Child4: EditText
    private lateinit var etMenu2Child5: EditText
    private lateinit var etMenuMaster3: EditText
    private lateinit var etMenu3Child1: EditText
    private lateinit var etMenu3Child2: EditText
    private lateinit var etMenu3Child3: EditText
    private lateinit var etMenu3Child4: EditText
    private lateinit var etMenu3Child5: EditText

    /**
     * This is lateinit, so tapping confirm before setQQOfficialBarDismiss has been called throws
     * when the callback is invoked.
     */
    private lateinit var qqOfficialBarDismissListener: (Map<String, List<String>>) -> Unit
    /**
     * Each call replaces the previous callback, so only the most recently set one receives the
     * confirmed map.
     */
    fun setQQOfficialBarDismiss(dismiss: (Map<String, List<String>>) -> Unit) {
        qqOfficialBarDismissListener = dismiss
    }
}
