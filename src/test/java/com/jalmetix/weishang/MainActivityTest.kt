/*
 * Drives MainActivity under Robolectric. setup runs onCreate, which opens the bottom bar dialog,
 * and idle flushes the main looper so that fragment transactions commit before anything looks for
 * them. Helpers find the dialog's views by resource id name, type into its EditTexts, and click,
 * idling after each click. The tests cover the menu shown after Sure, prefilling on reopen, how
 * extra keys and children are cut to three rows of five, the clear buttons, Cancel, the message
 * when no master title is set, and the click lines logged under the VdsAgent tag.
 */
package com.jalmetix.weishang

import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.jalmetix.weishang.feature.qq.view.QQOfficialAccountBottomBarDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var activity: MainActivity

    // Each field's id name, then its clear button's: a master row, then its five children, for rows 1 to 3.
    private val fields = (1..3).flatMap { row ->
        listOf("MenuMaster$row") + (1..5).map { child -> "Menu${row}Child$child" }
    }.map { name -> "et$name" to "iv${name}Clear" }

    @Before
    fun start() {
        // setup takes the activity through create, start and resume, so the dialog has already
        // been asked to show when this returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Runs everything queued on the paused main looper, such as fragment commits and dismissals.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null once the dialog is dismissed and the activity holds no fragment. singleOrNull
     * would also return null if two fragments were present.
     */
    private fun dialog() = activity.fragmentManager.fragments.singleOrNull() as QQOfficialAccountBottomBarDialog?

    private fun view(name: String): View =
        dialog()!!.view!!.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    private fun text(name: String) = (view(name) as EditText).text.toString()

    private fun type(name: String, text: String) = (view(name) as EditText).setText(text)

    /**
     * Idling after the click lets a dismissal, or a newly shown dialog, take effect before the
     * next lookup.
     */
    private fun click(name: String) {
        view(name).performClick()
        idle()
    }

    /**
     * The activity's content view is the menu TextView itself, so it is the first child of
     * android.R.id.content.
     */
    private fun shown() = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView

    @Test
    fun startOpensAnEmptyDialogAndSureShowsTheMenuItHandsBack() {
        fields.forEach { (field, _) -> assertEquals("", text(field)) }
        // Row 1 gets a master and two children with a gap between them, row 2 gets only a child,
        // and row 3 gets only a master.
        type("etMenuMaster1", "Shop")
        type("etMenu1Child1", "New")
        type("etMenu1Child3", "Sale")
        type("etMenu2Child1", "Lost")
        type("etMenuMaster3", "Help")
        click("tvSure")

        assertNull(dialog())
        // Empty children close up, a row with an empty master is dropped, a master alone keeps an empty list.
        assertEquals(linkedMapOf("Shop" to listOf("New", "Sale"), "Help" to listOf()).toString(),
            shown().text.toString())
    }

    @Test
    fun tappingTheMenuReopensTheDialogPrefilledFromIt() {
        type("etMenuMaster1", "Shop")
        type("etMenu1Child1", "New")
        type("etMenu1Child2", "Sale")
        type("etMenuMaster2", "News")
        type("etMenuMaster3", "Help")
        click("tvSure")
        assertEquals("{Shop=[New, Sale], News=[], Help=[]}", shown().text.toString())
        // The tap reopens the dialog with the stored menu, and idle lets the new dialog appear.
        shown().performClick()
        idle()

        assertEquals("Shop", text("etMenuMaster1"))
        assertEquals("New", text("etMenu1Child1"))
        assertEquals("Sale", text("etMenu1Child2"))
        assertEquals("", text("etMenu1Child3"))
        // Rows keep their order: a HashMap would give Shop, Help, News.
        assertEquals("News", text("etMenuMaster2"))
        assertEquals("Help", text("etMenuMaster3"))
    }

    @Test
    fun keysFillTheThreeRowsAndExtraKeysAndChildrenAreIgnored() {
        // Cancel closes the dialog that onCreate opened, so dialog() finds only the new one.
        click("tvCancel")
        val menu = linkedMapOf(
            "A" to listOf("a1", "a2", "a3", "a4", "a5", "a6"),
            "B" to listOf("b1"),
            "C" to listOf(),
            "D" to listOf("d1"))
        QQOfficialAccountBottomBarDialog(menu).show(activity.fragmentManager, "menu")
        idle()

        // A's sixth child and all of key D fall outside the three rows of five. B's missing
        // children and C's empty list leave their fields empty.
        assertEquals(listOf("A", "a1", "a2", "a3", "a4", "a5", "B", "b1", "", "", "", "", "C", "", "", "", "", ""),
            fields.map { (field, _) -> text(field) })
        // The cursor ends up after the prefilled "A", at position 1.
        assertEquals(1, (view("etMenuMaster1") as EditText).selectionStart)
    }

    @Test
    fun eachClearButtonEmptiesOnlyItsOwnField() {
        // Before each clear, every field is filled with its own id name, so a field that was
        // wrongly cleared would show up as a mismatch.
        fields.forEachIndexed { index, (_, clear) ->
            fields.forEach { (field, _) -> type(field, field) }
            click(clear)
            fields.forEachIndexed { other, (field, _) ->
                assertEquals(if (other == index) "" else field, text(field))
            }
        }
    }

    @Test
    fun cancelClosesTheDialogWithoutHandingBackAMenu() {
        type("etMenuMaster1", "Shop")
        click("tvCancel")

        assertNull(dialog())
        assertEquals("", shown().text.toString())
    }

    @Test
    fun sureWithNoMasterTitleAsksForOneAndStaysOpen() {
        type("etMenu1Child1", "New")
        type("etMenu2Child1", "Sale")
        click("tvSure")

        // Sure with children but no master gets this message instead of closing the dialog.
        assertEquals("至少编辑一个主标题", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog()!!.dialog.isShowing)
        assertEquals("", shown().text.toString())
    }

    @Test
    fun everyClickReachesTheAnalyticsAgent() {
        // Each of these two clicks should log one INFO line under the VdsAgent tag, naming the
        // dialog class and the clicked view's id.
        click("ivMenu2Child4Clear")
        click("tvCancel")

        // Ids are looked up by name so the expected lines use the real resource ids, and filtering
        // on INFO drops log lines at other levels.
        assertEquals(listOf("ivMenu2Child4Clear", "tvCancel").map { name ->
            "onClick ${QQOfficialAccountBottomBarDialog::class.java.name} " +
                activity.resources.getIdentifier(name, "id", activity.packageName)
        }, ShadowLog.getLogsForTag("VdsAgent").filter { it.type == Log.INFO }.map { it.msg })
    }
}
