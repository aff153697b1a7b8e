package ua.com.brisavel.app.ui.main.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.persistance.data.BrisavelDataBase
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouFragment

/** Tests of a returning user on the backend and Cognito stand-ins, opened on the home tab. */
internal object SignedInShop {
    fun startBackend(): BackendServer = BackendServer.start().also { System.setProperty("brisavel.baseUrl", it.url) }

    /** Signs [guid] in (as a returning user) and opens MainActivity, which starts on the home tab. */
    fun openHome(guid: String, link: Uri? = null, language: String? = "en"): MainActivity {
        val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        freshData(app)
        // I18n keeps the first test's preferences for the whole run: no language saved by an earlier test
        I18n.getAppPrefs(app).edit().remove(PreferenceSource.LANGUAGE).commit()
        val cognito = CognitoService(app)
        cognito.getAuthenticationChallenge(guid, app, true).observeForever { }
        waitFor("challenge") { app.challengeContinuation != null }
        app.challengeContinuation!!.setChallengeResponse("ANSWER", CognitoUserPool.lastIssuedCode()!!)
        app.challengeContinuation!!.continueTask()
        waitFor("session") { cognito.cognitoUserSession != null }
        PreferenceSource(I18n.getAppPrefs(app), cognito).userGuid = guid
        token = cognito.cognitoUserSession!!.idToken.jwtToken
        backend("POST", "user/data", """{"firstName":"Taras","lastName":"Melnyk"${language?.let { ",\"userLocalization\":\"$it\"" } ?: ""}}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setData(link)).setup().get()
        waitFor("home") { link != null || fragments(main).any { it is ForYouFragment } }
        return main
    }

    var token: String? = null

    /** Waits until MainActivity has the user's data, which it reports to analytics as the user's id; before that it refuses the account tab. */
    fun waitForUserData() = waitFor("user's data") { ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("user id ") } }

    /** Lets the work still running finish, so that none lands in the next test's setup, then leaves the next test a fresh install's preferences (I18n keeps one instance for the whole run). */
    fun settle() {
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        I18n.getAppPrefs(ApplicationProvider.getApplicationContext()).edit().clear().commit()
    }

    /** Empties the app's databases, which are process-wide singletons that outlive a test. */
    fun freshData(app: BrisaVelApp) {
        BrisaVelCacheDataBase.destroyInstance()
        thread { BrisavelDataBase.getBrisavelDb(app).clearAllTables() }.join()
    }

    fun backend(method: String, path: String, body: String? = null): String =
        (URL(System.getProperty("brisavel.baseUrl") + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            token?.let { setRequestProperty("Authorization", it) }
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Swipes [row] of [rv] open from the right with real touch events, then taps [fromRight] px left of the row's right edge. */
    fun swipeOpenAndTap(rv: RecyclerView, row: View, fromRight: Float) {
        val y = row.top + row.height / 2f
        fun draw() = rv.draw(Canvas(Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888)))
        fun touch(action: Int, x: Float, time: Long) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
            draw()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val start = rv.width - 10f
        touch(MotionEvent.ACTION_DOWN, start, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, start - it * rv.width * 0.08f, it * 20L) }
        touch(MotionEvent.ACTION_UP, start - rv.width * 0.8f, 220)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        draw()
        val x = row.right - fromRight
        touch(MotionEvent.ACTION_DOWN, x, 1000)
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 1050, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Recreates [activity] as a rotation does and returns the new instance once it is resumed. */
    inline fun <reified T : FragmentActivity> recreated(activity: T): T {
        activity.recreate()
        var again: T? = null
        waitFor("recreated ${T::class.java.simpleName}") {
            again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .filterIsInstance<T>().firstOrNull { it !== activity }
            again != null
        }
        return again!!
    }

    /** What a pull on [layout] ends in: the layout calls its refresh listener. */
    fun pullToRefresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Every fragment shown in [activity], dialogs and nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? = fragments(activity).filterIsInstance<T>().lastOrNull { it.isResumed }

    /** Visible texts under [view]; lists are scrolled through so that every row is bound once. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is RecyclerView -> (0 until (view.adapter?.itemCount ?: 0)).flatMap { i ->
            view.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            view.findViewHolderForAdapterPosition(i)?.itemView?.let { texts(it) } ?: emptyList()
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
