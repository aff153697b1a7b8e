/*
 * Robolectric test of the cold start. A BackendServer is started once for the class, with the
 * app's base-URL property pointed at it. LoginActivity is launched with a launcher intent and must
 * first show SplashFragment, then LoginFragment once the main looper has advanced two seconds. The
 * visible texts of both screens are printed, and the login screen is rendered to a PNG.
 */
package ua.com.brisavel.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.login.LoginFragment
import ua.com.brisavel.app.ui.login.SplashFragment
import java.io.File
import java.time.Duration

/** The start: the launcher opens LoginActivity, which shows the splash, then the login screen to a user with no session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            // Set in @BeforeClass so the URL is in place before the test builds any activity.
            System.setProperty("brisavel.baseUrl", server.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun launcherShowsSplashThenLogin() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        // last() is the most recently added fragment. An empty list throws NoSuchElementException
        // instead of failing the assertion.
        assertTrue(activity.supportFragmentManager.fragments.last() is SplashFragment)
        println("Splash: " + texts(activity.window.decorView))

        // Advances the paused main looper's clock by two seconds and runs any work posted for that
        // time. The login fragment must be on top afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.supportFragmentManager.fragments.last() is LoginFragment)
        val root = activity.window.decorView
        println("Login screen: " + texts(root))
        // NATIVE graphics mode makes draw render real pixels. The root must already be laid out,
        // because createBitmap throws on a zero width or height.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory, and the target folder must exist or
        // outputStream throws.
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects the non-blank texts of visible TextViews depth-first in child order. A group that
     * is not visible hides its whole subtree, and buttons count because they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
