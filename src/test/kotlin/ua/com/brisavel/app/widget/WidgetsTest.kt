/*
 * Robolectric tests that inflate the app's layouts and drive its custom widgets: the number
 * picker, the masked text field, the cart button and the pie chart. Each test gets a fresh
 * AppCompatActivity with the app theme.
 */
package ua.com.brisavel.app.widget

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ItemQuizNumberPickerBinding

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * The theme is set before setup, so it is in force before any view is created; JUnit makes a
     * new instance, and so a new activity, for every test.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()

    @Test fun appWidgetsInflateWithTheAppTheme() {
        // Each layout is inflated without a parent; any inflation error fails the test.
        listOf(
            R.layout.activity_main, R.layout.product_cell_item, R.layout.item_horizontal_products,
            R.layout.fragment_login, R.layout.fragment_login_enter_pincode, R.layout.fragment_more,
            R.layout.fragment_product_details_v5, R.layout.cart_v5_bottom_phone_dialog, R.layout.cart_v5_map_fragment,
            R.layout.account_stats_content_fragment, R.layout.activity_express_onboarding, R.layout.error_state_layout,
        ).forEach { activity.layoutInflater.inflate(it, null, false) }
    }

    @Test fun quizPickerStepsByWholeNumbers() {
        val picker = ItemQuizNumberPickerBinding.inflate(activity.layoutInflater).picker
        var change: Pair<Int, Int>? = null
        // Integer mode is switched on before the value is set; the plus button then steps 2 to 3,
        // and the listener receives 3.0 and 2.0.
        picker.setInteger(true)
        picker.value = 2
        picker.setNumberPickerChangeListener(object : NumberPickerView.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) { change = newValue.toInt() to oldValue.toInt() }
        })
        picker.findViewById<android.view.View>(R.id.pickerPlusBtn).performClick()
        assertEquals(3 to 2, change)
    }

    @Test fun maskedFieldKeepsOnlyTheTypedDigits() {
        val field = MaskEditText(activity).apply { setMask("+38 (###) ###-##-##") }
        // Input without the closing parenthesis is reformatted to the mask, in which each # holds
        // one digit.
        field.setText("+38 (0501234567")
        assertEquals("+38 (050) 123-45-67", field.text.toString())
        // The raw text holds only the digits in # positions, so the +38 prefix is not part of it.
        assertEquals("0501234567", field.getRawText())
    }

    @Test fun cartButtonShowsThePickerAfterAnAdd() {
        val button = CartButton(activity).apply { buttonState = CartButton.ButtonState.ACTIVE }
        activity.setContentView(button)
        shadowOf(Looper.getMainLooper()).idle()
        button.findViewById<View>(R.id.btnBackground).performClick()
        // One second of looper time lets the button finish switching state after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(CartButton.ButtonState.PICKER, button.buttonState)
    }

    @Test fun pieChartTakesSectionsThatAreAllZero() {
        val chart = PieChartView(activity)
        activity.setContentView(chart)
        shadowOf(Looper.getMainLooper()).idle()
        // The test passes if a set of sections that add up to zero is accepted without throwing
        // and the chart stays visible.
        chart.setupSections(listOf(PieChartView.Section(0f), PieChartView.Section(0f)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, chart.visibility)
    }
}
