/*
 * Robolectric tests that run the app's repositories, taken from view models built by the injected
 * factory, against a backend server started once for the class. The server's address goes into the
 * brisavel.baseUrl system property before any test runs. Each test signs in through
 * LoginViewModel, answering the challenge continuation the app exposes with the last issued code.
 * It then calls a repository and waits for a settled Resource. waitUntil runs the main looper
 * between checks, so LiveData updates are delivered on the test thread.
 */
package ua.com.brisavel.app.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import java.util.concurrent.atomic.AtomicReference
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.api.NoInternetException
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginViewModel
import ua.com.brisavel.app.ui.main.account.support.SupportViewModel
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedViewModel

/** Repositories of the app's Dagger graph against the backend stand-in, signed in through the Cognito stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryBackendTest {

    companion object {
        /**
         * Shared by all tests in the class, started in startBackend and stopped in stopBackend.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("brisavel.baseUrl", server.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        .also { I18n.getSavedLangOrSystemDefault(it) } // as every screen does when it starts
    /**
     * An empty BaseFragment subclass serves only as an injection target, to obtain the view model
     * factory.
     */
    private val views = object : BaseFragment() {}.also { app.component.inject(it) }.viewModelFactory
    /**
     * One cart line for product p1 with an empty priceCategory.
     */
    private val cartItems = listOf(hashMapOf("id" to "p1", "priceCategory" to ""))

    @Test fun productsComeBackFromTheBackend() {
        signIn()
        val products = data().getProducts(cartItems).await()
        assertEquals(Status.SUCCESS, products.status)
        assertEquals(listOf("p1"), products.data!!.map { it.id })
    }

    @Test fun noNetworkComesBackAsNoInternetException() {
        // Read when the graph first builds the API, so set before anything uses it.
        System.setProperty("brisavel.baseUrl", BackendServer.start().also { it.stop() }.url)
        try {
            signIn()
            assertTrue(data().getProducts(cartItems).await().error is NoInternetException)
        } finally {
            System.setProperty("brisavel.baseUrl", server.url)
        }
    }

    @Test fun unauthorizedAnswerLeadsToLogOut() {
        signIn()
        val info = MediatorLiveData<Resource<UserData>>()
        // The handler gets a success carrying a token the backend rejects, and it must post
        // NeedToLogOutException to info.
        PersonalInfoHandler(info, views.create(OrderAcceptedViewModel::class.java).mUser, AtomicReference())
            .invoke(Resource.success("expired.or.revoked.token"))
        assertTrue(info.await().error is NeedToLogOutException)
        // The screens sign out on it; from then on every call asks to log in again.
        views.create(SupportViewModel::class.java).signOut()
        assertTrue(data().getProducts(cartItems).await().error is NeedToLogOutException)
    }

    @Test fun profileThatFailsToLoadEndsThePhoneAndEmailConfirmationWithAnError() {
        signIn()
        val user = views.create(OrderAcceptedViewModel::class.java).mUser
        val phone = MediatorLiveData<Resource<Void>>()
        // Both confirmations are given the same rejected token, and each must end its own LiveData
        // with NeedToLogOutException.
        ConfirmPhoneConsumer(phone, user, "+380671234567", "123456").accept("expired.or.revoked.token")
        val email = MediatorLiveData<Resource<Void>>()
        ConfirmEmailConsumer(email, user, "taras@example.com", "123456").accept("expired.or.revoked.token")
        assertTrue(phone.await().error is NeedToLogOutException)
        assertTrue(email.await().error is NeedToLogOutException)
    }

    @Test fun wrongCodeEndsTheSignIn() {
        val session = views.create(LoginViewModel::class.java).getSessionSaveContinuation("u-wrong-code", app)
        // An empty observer keeps the LiveData active so the sign-in proceeds.
        session.observeForever { }
        waitUntil { app.challengeContinuation != null }
        // A wrong answer must fail the session with NotAuthorizedException and clear the stored
        // continuation.
        app.challengeContinuation.run { setChallengeResponse("ANSWER", "not-the-code"); continueTask() }
        assertTrue(session.await().error is NotAuthorizedException)
        assertNull(app.challengeContinuation)
    }

    private fun data() = views.create(OrderAcceptedViewModel::class.java).mData

    private fun signIn() {
        val session = views.create(LoginViewModel::class.java).getSessionSaveContinuation("u-test", app)
        session.observeForever { }
        // Either a challenge appears or the session already succeeded without one.
        waitUntil { app.challengeContinuation != null || session.value?.status == Status.SUCCESS }
        app.challengeContinuation?.run {
            // The !! fails the test if no code was issued for the challenge.
            setChallengeResponse("ANSWER", CognitoUserPool.lastIssuedCode()!!)
            continueTask()
        }
        waitUntil { session.value?.status == Status.SUCCESS }
    }

    private fun <T> LiveData<Resource<T>>.await(): Resource<T> {
        observeForever { }
        // Waits for the first status that is neither null nor LOADING, so it returns either a
        // success or an error.
        waitUntil { value?.status.let { it != null && it != Status.LOADING } }
        return value!!
    }

    /**
     * Polls every 5 ms, running the main looper each time. After 10 seconds check throws
     * IllegalStateException with "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
