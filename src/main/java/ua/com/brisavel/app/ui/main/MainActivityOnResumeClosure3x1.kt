package ua.com.brisavel.app.ui.main

internal class MainActivityOnResumeClosure3x1(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // Onboarding is shown only once; the flag is set on every call
        if (!granted && activity.prefs.isRequestPush() != true) {
            activity.showPushOnBoarding()
        }
        activity.prefs.setRequestPush(true)
    }
}
