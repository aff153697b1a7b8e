package ua.com.brisavel.app.ui.utils

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Утилиты для работы с WindowInsets
 * Обеспечивает корректную работу edge-to-edge отображения
 */
object WindowInsetsUtils {
    
    /**
     * Применяет отступы системных панелей к view
     * @param view View для применения отступов
     * @param applyTop Применять ли отступ сверху (для статус-бара)
     * @param applyBottom Применять ли отступ снизу (для навигационной панели)
     * @param applyLeft Применять ли отступ слева (для левой стороны)
     * @param applyRight Применять ли отступ справа (для правой стороны)
     */
    fun applySystemBarInsets(
        view: View,
        applyTop: Boolean = true,
        applyBottom: Boolean = true,
        applyLeft: Boolean = true,
        applyRight: Boolean = true
    ) {
        try {
            // Below API 30 no listener is installed and the view keeps its XML padding, matching
            // setupEdgeToEdge, which uses legacy flags there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // A side that is not applied keeps its current padding. A side that is applied
                    // replaces the padding instead of adding to it, so any padding from XML on
                    // that side is lost.
                    v.setPadding(
                        if (applyLeft) systemBars.left else v.paddingLeft,
                        if (applyTop) systemBars.top else v.paddingTop,
                        if (applyRight) systemBars.right else v.paddingRight,
                        if (applyBottom) systemBars.bottom else v.paddingBottom
                    )
                    // The insets are returned unchanged, so child views still receive them.
                    insets
                }
            }
        } catch (e: Exception) {
            // Ignore exceptions from WindowInsetsCompat
        }
    }
    
    /**
     * Применяет отступы системных панелей к view через margin вместо padding
     * @param view View для применения отступов
     * @param applyTop Применять ли отступ сверху (для статус-бара)
     * @param applyBottom Применять ли отступ снизу (для навигационной панели)
     * @param applyLeft Применять ли отступ слева (для левой стороны)
     * @param applyRight Применять ли отступ справа (для правой стороны)
     */
    fun applySystemBarInsetsAsMargins(
        view: View,
        applyTop: Boolean = true,
        applyBottom: Boolean = true,
        applyLeft: Boolean = true,
        applyRight: Boolean = true
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // This cast throws ClassCastException when the parent's params are not
                // MarginLayoutParams, and this method has no try block.
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.let { params ->
                    params.leftMargin = if (applyLeft) systemBars.left else params.leftMargin
                    params.topMargin = if (applyTop) systemBars.top else params.topMargin
                    params.rightMargin = if (applyRight) systemBars.right else params.rightMargin
                    params.bottomMargin = if (applyBottom) systemBars.bottom else params.bottomMargin
                    // Reassigning the params is what triggers a relayout with the new margins.
                    v.layoutParams = params
                }
                insets
            }
        }
    }
    
    /**
     * Применяет отступы только для навигационной панели
     * @param view View для применения отступов
     * @param addToBottom Добавлять отступ снизу для навигационной панели
     */
    fun applyNavigationBarInsets(
        view: View,
        addToBottom: Boolean = true
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // When addToBottom is false, the listener is still installed but leaves the
                // padding untouched. It also replaces the view's default inset handling.
                if (addToBottom) {
                    v.setPadding(
                        v.paddingLeft,
                        v.paddingTop,
                        v.paddingRight,
                        navInsets.bottom
                    )
                }
                // The insets are passed on unconsumed.
                insets
            }
        }
    }
    
    /**
     * Применяет отступы только для статус-бара
     * @param view View для применения отступов
     * @param addToTop Добавлять отступ сверху для статус-бара
     */
    fun applyStatusBarInsets(
        view: View,
        addToTop: Boolean = true
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                // Only the top padding is replaced with the status bar height; the other sides are
                // kept.
                if (addToTop) {
                    v.setPadding(
                        v.paddingLeft,
                        statusInsets.top,
                        v.paddingRight,
                        v.paddingBottom
                    )
                }
                // The insets are passed on unconsumed.
                insets
            }
        }
    }
    
    /**
     * Проверяет, является ли текущий открытый фрагмент корзиной
     * @param view View для проверки контекста
     * @return true, если текущий фрагмент - корзина
     */
    private fun isCurrentFragmentCart(view: View): Boolean {
        return try {
            // When the context is not a FragmentActivity, for example a wrapped context, this
            // yields null and the cart check reports false.
            val activity = view.context as? FragmentActivity
            val fragmentManager = activity?.supportFragmentManager
            
            // Проверяем все фрагменты в стеке
            val cartFragment = fragmentManager?.let { findCartFragment(it) }
            cartFragment != null
        } catch (e: Exception) {
            // Any failure during the lookup is treated as "not the cart", so the unadjusted height
            // is used.
            false
        }
    }
    
    /**
     * Рекурсивно ищет фрагмент корзины в стеке фрагментов
     * @param fragmentManager Менеджер фрагментов для поиска
     * @return Fragment если найден, иначе null
     */
    private fun findCartFragment(fragmentManager: androidx.fragment.app.FragmentManager): Fragment? {
        // The search is depth-first and only descends into visible fragments, so a cart nested
        // under a hidden parent is not found. Matching on the simple class name makes any class
        // called CartFragment count.
        fragmentManager.fragments.forEach { fragment ->
            if (fragment != null && fragment.isVisible) {
                // Проверяем, является ли фрагмент корзиной
                if (fragment.javaClass.simpleName == "CartFragment") {
                    return fragment
                }
                
                // Рекурсивно проверяем дочерние фрагменты
                val childCartFragment = findCartFragment(fragment.childFragmentManager)
                if (childCartFragment != null) {
                    return childCartFragment
                }
            }
        }
        return null
    }
    
    /**
     * Применяет отступы для клавиатуры к view
     * @param view View для применения отступов
     * @param onKeyboardVisibilityChanged Callback для отслеживания состояния клавиатуры
     */
    fun applyKeyboardInsets(
        view: View,
        onKeyboardVisibilityChanged: ((isVisible: Boolean, height: Int) -> Unit)? = null
    ) {
        // This state is captured by the listener and starts as hidden, so a keyboard already open
        // at registration is reported on the first layout pass.
        var isKeyboardVisible = false
        
        // Отслеживаем клавиатуру через ViewTreeObserver
        val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            val rect = android.graphics.Rect()
            view.rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keyboardHeight = screenHeight - rect.height()
            
            // Проверяем, открыта ли корзина, чтобы скорректировать поднятие клавиатуры
            val isCartFragment = isCurrentFragmentCart(view)
            
            // Рассчитываем корректировку поднятия клавиатуры
            val keyboardLiftAdjustment = if (isCartFragment) {
                -130 // Уменьшение поднятия на 130dp для корзины
            } else {
                0 // Базовое поднятие для остальных фрагментов
            }
            
            // Конвертируем dp в пиксели
            val adjustmentInPixels = (keyboardLiftAdjustment * view.context.resources.displayMetrics.density).toInt()
            
            // Рассчитываем итоговую высоту с учетом корректировки
            val adjustedKeyboardHeight = if (keyboardHeight > 0) {
                // In the cart case, on a density 2.75 screen the -130 becomes -357 px, so a 900 px
                // keyboard yields 543 px of padding. A raw height below 357 px would give a
                // negative result, but such heights fall under the visibility threshold.
                keyboardHeight + adjustmentInPixels
            } else {
                0
            }
            
            // Проверяем, изменилось ли состояние клавиатуры
            val isVisible = keyboardHeight > screenHeight * 0.15
            // Padding and the callback change only on a visibility transition. A height change
            // while the keyboard stays open, such as switching input mode, is not propagated.
            if (isVisible != isKeyboardVisible) {
                isKeyboardVisible = isVisible
                onKeyboardVisibilityChanged?.invoke(isVisible, adjustedKeyboardHeight)
                
                // Применяем отступы к view с учетом корректировки
                val bottomPadding = if (isVisible) adjustedKeyboardHeight else 0
                // This overwrites any bottom padding the view had before, and on close sets it to
                // 0 rather than restoring the earlier value.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            }
        }
        
        // The listener is removed when the view detaches from its window and added again when it
        // reattaches.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                v.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        })
    }
    
    /**
     * Применяет отступы для клавиатуры к view, находящейся на диалоге
     * @param view View для применения отступов
     * @param onKeyboardVisibilityChanged Callback для отслеживания состояния клавиатуры
     */
    fun applyKeyboardInsetsForDialog(
        view: View,
        onKeyboardVisibilityChanged: ((isVisible: Boolean, height: Int) -> Unit)? = null
    ) {
        var isKeyboardVisible = false
        
        // Отслеживаем клавиатуру через ViewTreeObserver
        val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            val rect = android.graphics.Rect()
            
            // Получаем полный размер экрана, учитывая диалог
            val decorView = if (view.context is android.app.Activity) {
                (view.context as android.app.Activity).window.decorView
            } else {
                view.rootView
            }
            
            decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = decorView.height
            // Both heights come from the same decorView, so screenHeight and the visible frame
            // refer to one window.
            val keyboardHeight = screenHeight - rect.height()
            
            // Корректировка клавиатуры для диалога (можно настроить при необходимости)
            val keyboardLiftAdjustment = 0 // Базовая корректировка для диалогов
            
            // Конвертируем dp в пиксели
            val adjustmentInPixels = (keyboardLiftAdjustment * view.context.resources.displayMetrics.density).toInt()
            
            // Рассчитываем итоговую высоту с учетом корректировки
            val adjustedKeyboardHeight = if (keyboardHeight > 0) {
                keyboardHeight + adjustmentInPixels
            } else {
                0
            }
            
            // Проверяем, изменилось ли состояние клавиатуры
            val isVisible = keyboardHeight > screenHeight * 0.15
            // As in applyKeyboardInsets, updates happen only when visibility flips, not when the
            // height changes.
            if (isVisible != isKeyboardVisible) {
                isKeyboardVisible = isVisible
                onKeyboardVisibilityChanged?.invoke(isVisible, adjustedKeyboardHeight)
                
                // Применяем отступы к view с учетом корректировки
                val bottomPadding = if (isVisible) adjustedKeyboardHeight else 0
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            }
        }
        
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
    
    /**
     * Применяет отступы для клавиатуры через margin
     * @param view View для применения отступов
     * @param onKeyboardVisibilityChanged Callback для отслеживания состояния клавиатуры
     */
    fun applyKeyboardInsetsAsMargin(
        view: View,
        onKeyboardVisibilityChanged: ((isVisible: Boolean, height: Int) -> Unit)? = null
    ) {
        var isKeyboardVisible = false
        
        val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            val rect = android.graphics.Rect()
            view.rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keyboardHeight = screenHeight - rect.height()
            
            // Корректировка клавиатуры (можно настроить при необходимости)
            val keyboardLiftAdjustment = 0 // Базовая корректировка
            
            // Конвертируем dp в пиксели
            val adjustmentInPixels = (keyboardLiftAdjustment * view.context.resources.displayMetrics.density).toInt()
            
            // Рассчитываем итоговую высоту с учетом корректировки
            val adjustedKeyboardHeight = if (keyboardHeight > 0) {
                keyboardHeight + adjustmentInPixels
            } else {
                0
            }
            
            val isVisible = keyboardHeight > screenHeight * 0.15
            if (isVisible != isKeyboardVisible) {
                isKeyboardVisible = isVisible
                onKeyboardVisibilityChanged?.invoke(isVisible, adjustedKeyboardHeight)
                
                // This cast throws ClassCastException if the parent's layout params lack margins,
                // and nothing here catches it.
                val layoutParams = view.layoutParams as android.view.ViewGroup.MarginLayoutParams
                layoutParams.let { params ->
                    params.bottomMargin = if (isVisible) adjustedKeyboardHeight else 0
                    // Reassigning layoutParams requests a new layout, which fires this listener
                    // again. The isKeyboardVisible guard stops that from looping.
                    view.layoutParams = params
                }
            }
        }
        
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
    
    /**
     * Включает edge-to-edge отображение для активности
     * @param activity Activity для настройки
     */
    fun setupEdgeToEdge(activity: android.app.Activity) {
        try {
            // setDecorFitsSystemWindows exists only from API 30, hence the version split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Для Android 11+ отключаем подгонку decor view под системные окна
                activity.window.setDecorFitsSystemWindows(false)
            } else {
                // Для старых версий используем системные UI флаги
                activity.window.decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
            }
        } catch (e: Exception) {
            // Ignore exceptions in edge-to-edge setup
        }
    }
    
    /**
     * Потребляет insets, чтобы они не передавались дочерним элементам
     * @param view View для потребления insets
     */
    fun consumeInsets(view: View) {
        // Returning CONSUMED stops child views from getting any insets. It also replaces any
        // listener set earlier on this view, including one set by the methods above.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            WindowInsetsCompat.CONSUMED
        }
    }
}
