package com.bellarel

import androidx.recyclerview.widget.RecyclerView
import org.junit.Test

/**
 * Starts the app as a user does, for the README's start command (mvn -B test -Dtest=StartApp): its launcher
 * activity in Robolectric with the stand-in server of stubs/ running; agrees, enters and prints each screen.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val first = launch()
        println("== FirstLaunchActivity\n" + texts(first.window.decorView).joinToString("\n"))
        first.click(R.id.btnAgree)
        first.click(R.id.btnEnterApp)
        val main = follow(first, MainActivity::class.java).get()
        waitFor { titles(main.find<RecyclerView>(R.id.recyclerView)).isNotEmpty() }
        println("== MainActivity\n" + texts(main.window.decorView).joinToString("\n"))
    }
}
