package com.bellarel

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bellarel.stub.StubServer
import com.bellarel.ui.FirstLaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths
import java.time.Duration

/** The app in Robolectric from its launcher activity, against the stand-in server of stubs/ on a free port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var stub: StubServer
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStub() {
        stub = StubServer(Paths.get("stubs"), 0)
        System.setProperty("bellarel.server", "http://127.0.0.1:${stub.port()}")
    }

    @After
    fun stopStub() = stub.stop()

    fun launch(): FirstLaunchActivity = Robolectric.buildActivity(FirstLaunchActivity::class.java).setup().get()

    /** The activity that [from] started, created as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** A second start: the agreement was accepted before. */
    fun openMain(): ActivityController<MainActivity> {
        app.getSharedPreferences("first_launch", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit()
        return follow(launch(), MainActivity::class.java)
    }

    fun <T : Activity> open(from: Activity, button: Int, type: Class<T>): T {
        from.click(button)
        return follow(from, type).get()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
}

fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

fun Activity.click(id: Int) = find<View>(id).performClick()

/** Presses a dialog button; the dialog calls its listener through the main looper. */
fun AlertDialog.press(button: Int) {
    getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper in small steps until [done] holds; server calls run on real threads. */
fun waitFor(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The views shown on a screen or dialog, in view order. */
fun shown(view: View): List<View> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    else -> listOf(view)
}

fun texts(view: View): List<String> = shown(view).filterIsInstance<TextView>().map { it.text.toString() }

fun texts(dialog: AlertDialog): List<String> = texts(dialog.window!!.decorView)

fun titles(list: RecyclerView): List<String> =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAppTitle)!!.text.toString() }
