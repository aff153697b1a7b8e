/*
 * Robolectric tests of adding products to the cart, run against one backend started for the whole
 * class. Each UI test signs in under its own guid, opens a product by deep link, and taps the
 * details screen's button. Robolectric records activities that are started rather than launching
 * them, so the test builds AddToCartActivity itself from the recorded intent. The quiz tests skip
 * the UI and check QuizUtil's saving, readable text, merging and filtering directly.
 */
package ua.com.brisavel.app.ui.quiz

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.JsonParser
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.QuizAnswer
import ua.com.brisavel.app.model.QuizQuestion
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.CartShop
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerRadioItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionTextItem
import ua.com.brisavel.app.ui.quiz.util.QuizUtil
import ua.com.brisavel.app.widget.NavigationBar

/** Adding a weighed product with a comment from its details screen, and the quiz answers kept with a cart item. */
@RunWith(RobolectricTestRunner::class)
class AddToCartTest {

    /**
     * Runs after every test, so that late work and saved preferences do not reach the next test's
     * setup.
     */
    @After
    fun settle() = SignedInShop.settle()

    @Test
    fun weighedProductGoesToTheCartWithItsComment() {
        val main = openHome("cart-add", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
        shown<ProductDetailsFragment>(main)!!.requireView().findViewById<View>(R.id.btnBackground).performClick()
        // Peeking leaves the intent queued for nextStartedActivity below.
        waitFor("add to cart") { shadowOf(main).peekNextStartedActivity()?.component?.className == AddToCartActivity::class.java.name }

        // nextStartedActivity removes the recorded intent, which AddToCartActivity is then built
        // from.
        val add = Robolectric.buildActivity(AddToCartActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // An activated add button is taken as the sign that the sheet has loaded the product.
        waitFor("dialog") { shown<BottomDialogAddToCart>(add)?.view?.findViewById<View>(R.id.addToCartBtn)?.isActivated == true }
        val dialog = shown<BottomDialogAddToCart>(add)!!.requireView()
        dialog.findViewById<EditText>(R.id.etComment).setText("ripe ones")
        dialog.findViewById<View>(R.id.addToCartBtn).performClick()
        // The activity finishing shows that the add went through; its result code is checked next.
        waitFor("result") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // Read from the local database; single fails unless exactly one cart row has product p1.
        val item = DefaultLocalDataBaseSource().getCartItems().await().data!!.single { it.productId == "p1" }
        // A weighed product is added with a quantity of 0.1; the 1e-9 margin absorbs double
        // rounding.
        assertEquals(0.1, item.count, 1e-9)
        assertEquals("ripe ones", item.comment)
    }

    @Test
    fun mainScreenResumesAfterTheSheetOpenedFromAProduct() {
        val main = openHome("cart-resume", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
        shown<ProductDetailsFragment>(main)!!.requireView().findViewById<View>(R.id.btnBackground).performClick()
        waitFor("add to cart") { shadowOf(main).peekNextStartedActivity()?.component?.className == AddToCartActivity::class.java.name }
        // Stands in for the sheet's activity closing over MainActivity.
        pauseAndResume(main)
        // Passes once the details screen is resumed again after the pause and resume.
        waitFor("details again") { shown<ProductDetailsFragment>(main) != null }
    }

    @Test
    fun quizAnswersAreSavedReadableAndRestored() {
        // One radio question with two answers, then one free-text question.
        val quiz = Quiz(arrayListOf(
            QuizQuestion("q1", "Ripeness", "radioButton", arrayListOf(QuizAnswer("Ripe", null, null), QuizAnswer("Green", null, null))),
            QuizQuestion("q2", "Note", "textField", null)))
        // The second radio answer is selected and the text question is filled in on the converted
        // model, not on quiz.
        val asked = QuizUtil.ApiResponseHelper.transformApiResponseToApplicationQuizModel(quiz)
        (asked[0].answers!![1] as AnswerRadioItem).selected = true
        (asked[1] as QuestionTextItem).value = "no bag"

        val saved = QuizUtil.generateQuizSaveString(quiz, asked)
        // The readable form joins the selected answer's title and the typed text with ", ", in
        // question order.
        assertEquals("Green, no bag", QuizUtil.generateCartQuizHumanReadableString(saved))
        // Merging the saved string onto a freshly converted model has to restore both the
        // selection and the text.
        val restored = QuizUtil.merge(QuizUtil.ApiResponseHelper.transformApiResponseToApplicationQuizModel(quiz), saved)
        assertTrue((restored[0].answers!![1] as AnswerRadioItem).selected)
        assertEquals("no bag", (restored[1] as QuestionTextItem).value)
    }

    @Test
    fun cakeQuizAnswersShowInTheCartAndGoWithTheOrder() {
        val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        // Set before openHome, which removes only the saved language, so the flag is still set
        // when the cart opens.
        PreferenceSource(I18n.getAppPrefs(app), CognitoService(app)).cartDemoShown = true
        val main = openHome("cart-quiz", Uri.parse("https://brisavel.com.ua/product?productId=p18"))
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Celebration cake 1.2 kg" in texts(it) } == true }
        shown<ProductDetailsFragment>(main)!!.requireView().findViewById<View>(R.id.btnBackground).performClick()
        val add = Robolectric.buildActivity(AddToCartActivity::class.java, CartShop.startedForResult(main, AddToCartActivity::class.java)).setup().get()
        waitFor("quiz") { shown<BottomDialogAddToCart>(add)?.view?.let { "Berry" in texts(it) } == true }
        val dialog = shown<BottomDialogAddToCart>(add)!!.requireView()
        (arrayListOf<View>().also { dialog.findViewsWithText(it, "Berry", View.FIND_VIEWS_WITH_TEXT) }.single().parent as View).performClick()
        dialog.findViewById<EditText>(R.id.et).setText("Happy birthday")
        dialog.findViewById<View>(R.id.addToCartBtn).performClick()
        waitFor("added") { add.isFinishing }
        // MainActivity pauses under the sheet and resumes once the add is done.
        pauseAndResume(main)

        main.navigationBar.getSectionView(NavigationBar.Section.CART).performClick()
        // Passes once the cart has loaded and its list shows the quiz answers in readable form.
        waitFor("cart") { shown<CartFragment>(main)?.let { CartShop.loaded(it) && "Berry, Happy birthday" in texts(CartShop.list(it)) } == true }
        CartShop.pickup(shown<CartFragment>(main)!!)
        CartShop.placeOrder(shown<CartFragment>(main)!!)
        var sent = ""
        // The request fails until the backend has a quiz result for p18, so each failure is caught
        // and the request is retried; sent keeps the last body that came back.
        waitFor("order") { runCatching { sent = backend("GET", "data/quizResult?product=p18") }.isSuccess }
        // The quizDto object is turned back into a JSON string so that the same readable
        // conversion can be applied to it.
        assertEquals("Berry, Happy birthday", QuizUtil.generateCartQuizHumanReadableString(JsonParser.parseString(sent).asJsonObject["quizDto"].toString()))
    }

    @Test
    fun sheetIsShownOnceWhenItsActivityIsRecreated() {
        val main = openHome("cart-recreate", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
        shown<ProductDetailsFragment>(main)!!.requireView().findViewById<View>(R.id.btnBackground).performClick()
        waitFor("add to cart") { shadowOf(main).peekNextStartedActivity()?.component?.className == AddToCartActivity::class.java.name }

        // The controller is kept so that the activity can be recreated below.
        val controller = Robolectric.buildActivity(AddToCartActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor("dialog") { shown<BottomDialogAddToCart>(controller.get())?.view?.findViewById<View>(R.id.addToCartBtn)?.isActivated == true }
        // A configuration change restores the open sheet.
        controller.recreate()
        // recreate replaces the activity instance, so it has to be fetched again.
        val add = controller.get()
        waitFor("dialog again") { shown<BottomDialogAddToCart>(add)?.view?.findViewById<View>(R.id.addToCartBtn)?.isActivated == true }
        // Exactly one sheet must be left after recreation, not a restored one plus a new one.
        assertEquals(1, add.supportFragmentManager.fragments.count { it is BottomDialogAddToCart })
        shown<BottomDialogAddToCart>(add)!!.requireView().findViewById<View>(R.id.addToCartBtn).performClick()
        waitFor("result") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test
    fun followUpOfAnUnknownTypeIsSkipped() {
        // The Berry answer's follow-up question has type photo.
        val quiz = Quiz(arrayListOf(
            QuizQuestion("q1", "Filling", "radioButton", arrayListOf(
                QuizAnswer("Berry", null, arrayListOf(QuizQuestion("q1a", "Photo", "photo", null))),
                QuizAnswer("Chocolate", null, null)))))
        val asked = QuizUtil.ApiResponseHelper.transformApiResponseToApplicationQuizModel(quiz)
        // Both answers survive the conversion.
        assertEquals(listOf("Berry", "Chocolate"), asked.single().answers!!.map { it.title })
        // The follow-up question of type photo is dropped, which leaves the answer's questions
        // null.
        assertEquals(null, asked.single().answers!![0].questions)
    }

    /** MainActivity pauses under the sheet's activity and resumes when it closes, as Android drives it. */
    private fun pauseAndResume(main: MainActivity) {
        // Calls Activity's performPause and performResume through reflection, so that only the
        // lifecycle callbacks run and the activity stays the same instance.
        ReflectionHelpers.callInstanceMethod<Any?>(Activity::class.java, main, "performPause")
        // The arguments are passed to match the boolean and String parameters that performResume
        // is looked up by.
        ReflectionHelpers.callInstanceMethod<Any?>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "sheet closed"))
    }

    /**
     * The observer stays registered and updates result on every emission; a null value counts as
     * not yet delivered.
     */
    private fun <T> LiveData<T>.await(): T {
        var result: T? = null
        observeForever { result = it }
        waitFor("cart") { result != null }
        return result!!
    }

    companion object {
        /**
         * Set in startBackend before any test runs and stopped after the last one.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
