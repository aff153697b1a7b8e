/*
 * Base for tests of SDK screens under Robolectric and Compose. Before each test it points the SDK
 * base-URL property at its own GatewayServer. A subclass has the SDK starter launch from the host
 * activity, and opened() then launches the intent the host recorded. type and click drive the
 * Compose UI, and result() reads back the code and Intent the screen returns.
 */
package com.velvetec.ecomsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velvetec.ecomsdk.data.Bill
import gateway.GatewayServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An SDK screen started by its starter from a host activity, against the gateway stand-in.
 */
abstract class SdkTest {
    /**
     * An empty compose rule launches no activity itself. It works with whichever activity
     * ActivityScenario launches.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * stopGateway shuts down afterwards.
     */
    protected val gateway = GatewayServer.start()
    /**
     * Built and taken through setup only on first access.
     */
    protected val host: Activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @Before fun pointAtGateway() { System.setProperty("velvetec.baseUrl", gateway.url) }
    @After fun stopGateway() = gateway.stop()

    protected fun str(id: Int): String = ApplicationProvider.getApplicationContext<Context>().getString(id)

    // The screen the starter asked the host to open
    protected fun <A : Activity> opened(): ActivityScenario<A> =
        ActivityScenario.launchActivityForResult(shadowOf(host).nextStartedActivityForResult.intent)

    /**
     * Fills set-text nodes by position: texts[i] goes to the i-th editable node, and an empty
     * string skips that field. For example, type("", "1230") fills only the second field.
     */
    protected fun type(vararg texts: String) = compose.onAllNodes(hasSetTextAction()).let { fields ->
        texts.forEachIndexed { i, text -> if (text.isNotEmpty()) fields[i].performTextInput(text) }
    }

    // Scrolled into view first where the screen scrolls
    protected fun click(id: Int) { compose.onNodeWithText(str(id)).apply { runCatching { performScrollTo() } }.performClick() }

    protected fun awaitText(text: String) {
        // Polls for up to 10 seconds until some node has exactly this text, then lets Compose go
        // idle so the next action sees the recomposed UI.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    // What the screen hands back to its caller, whether it is still shown or has finished
    protected fun <A : Activity> ActivityScenario<A>.result(): Pair<Int, Intent?> {
        // The wait also ends when a result intent is set, so a screen that sets its result but
        // stays shown is still read.
        compose.waitUntil(10_000) { state == Lifecycle.State.DESTROYED || finishing() }
        // A destroyed activity's result comes from the scenario. Otherwise the shadow's result
        // code and intent are read inside onActivity.
        if (state == Lifecycle.State.DESTROYED) return result.resultCode to result.resultData
        var result: Pair<Int, Intent?> = 0 to null
        onActivity { result = shadowOf(it).resultCode to shadowOf(it).resultIntent }
        return result
    }

    private fun <A : Activity> ActivityScenario<A>.finishing(): Boolean {
        var finishing = false
        onActivity { finishing = it.isFinishing || shadowOf(it).resultIntent != null }
        return finishing
    }

    /**
     * Reads the "BILL" extra as a Bill. A null intent or a missing extra yields null.
     */
    protected val Intent?.bill get() = this?.getSerializableExtra("BILL") as Bill?
}
