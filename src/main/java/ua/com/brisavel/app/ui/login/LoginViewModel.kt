/*
 * Backs the login and one-time-code screens. It forwards sign-in, sign-up, code and confirmation
 * calls to CognitoSource and UserRepository, and keeps the identifiers needed to resume a login in
 * PreferenceSource. A 45-second CountDownTimer publishes ViewModelEvent values on timerLiveData,
 * and codeSent chooses between green and red text when no countdown is running.
 * setCurrentEmailOrPhone must run before getCurrentEmailOrPhone, because the backing field is
 * lateinit and reading it unset throws.
 */
package ua.com.brisavel.app.ui.login

import android.os.CountDownTimer
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.security.SecureRandom

import javax.inject.Inject

import kotlin.Pair

import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.api.cognito.smartlock.CombinedCredentialInfo
import ua.com.brisavel.app.api.model.GuidApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.EmailAndPhoneNullException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.utils.Event

class LoginViewModel @Inject constructor(private val cognito: CognitoSource,
                                         private val user: UserRepository,
                                         private val prefs: PreferenceSource)
    : ViewModel() {

    /**
     * When this is non-null, saveLastLoggedEmailOrPhone stores it with setLoginSmartLock and skips
     * the email/phone fallback.
     */
    var smartLockLoginEmailOrPhone: String? = null
    var smartLockLoginData: CombinedCredentialInfo? = null

    private var countDownTimer : CountDownTimer? = null
    /**
     * Set by performWorkWithGreenText and cleared by cancelTimer and onFinish; checkRightText
     * shows green when it is true and red when it is false.
     */
    private var codeSent : Boolean = false
    private var timerStarted : Boolean = false
    /**
     * The countdown length in milliseconds, ticked every 1000 ms. onTick hard-codes the minutes
     * field to 0, so the displayed text is only well formed while this stays below 60000.
     */
    private val  resendClickMainDelay : Long = 45000
    /**
     * Holds the LiveData returned by getSessionSaveContinuation until destroySessionLiveData sets
     * it back to null.
     */
    var currentLiveData : LiveData<Resource<Void>>? = null
    /**
     * updatePersonalInfoLocal captures the previous email and phone here before it overwrites them
     * on the passed UserData.
     */
    private var oldEmail : String? = null
    private var oldPhone : String? = null
    private var playLargeAnimation : Boolean = true
    /**
     * Receives BLACK_TEXT with countdown text on each tick, and GREEN_TEXT or RED_TEXT with a null
     * string otherwise.
     */
    var timerLiveData = MutableLiveData<ViewModelEvent>()
    private var   animAlreadyPlayed: Boolean = false
    private lateinit var currentEmailOrPhone: String
    var lastLoginEmailOrPhoneUnmodefiedLiveData = MutableLiveData<Event<String>>()


    fun signOut() {
        cognito.signOut()
    }

    fun getPersonalInfo() : LiveData<Resource<UserData>> {
        return user.getPersonalInfo()
    }


    fun clearLastSavedDeliveryPhone() {
        prefs.setLastSavedDeliveryPhone("")
    }



    /**
     * Chooses the repository confirmation call from the OTP mode. For any other OtpStartParam, it
     * returns a LiveData that already holds an EmailAndPhoneNullException error, so observers get
     * a failure without any repository call.
     */
    fun confirmEmailPhone(
            pinCode: String,
            otpStartParam: OtpStartParam,
            emailOrPhoneString: String
            ): LiveData<Resource<Void>> {
        return when (otpStartParam) {
            is OtpStartParam.AddEmail -> {
                confirmEmail(pinCode, emailOrPhoneString)
            }
            is OtpStartParam.AddPhone -> {
                confirmPhone(pinCode, emailOrPhoneString)
            }
            else -> {
                MediatorLiveData<Resource<Void>>().apply {
                    this.value = Resource.error(EmailAndPhoneNullException(), null)
                }
            }
        }
    }

    private fun confirmPhone(
            pincode: String,
            emailOrPhoneString: String
                            ) = user.confirmPhone(pincode, emailOrPhoneString)


    private fun confirmEmail(
            pincode: String,
            emailOrPhoneString: String
                            ) = user.confirmEmail(pincode, emailOrPhoneString)


    /**
     * Mutates the caller's UserData in place before saving it. For AddPhone, the phone is
     * normalised with getInternationalPhone and the email is nulled. For AddEmail, the email is
     * stored as given and the phone is nulled. Any other flag leaves both fields unchanged and
     * only sets the code.
     */
    fun updatePersonalInfoLocal(
            pincode: String,
            oldUserInfo : UserData,
            emailOrPhoneString: String,
            flag: OtpStartParam
                               ): LiveData<Resource<UserData>> {

        oldUserInfo.code = pincode
        oldPhone = oldUserInfo.phone
        oldEmail = oldUserInfo.email
        if (flag is OtpStartParam.AddPhone) {
            oldUserInfo.phone =
                    FieldUtils.getInternationalPhone(emailOrPhoneString)
            oldUserInfo.email = null
        } else if (flag is OtpStartParam.AddEmail) {
            oldUserInfo.email = emailOrPhoneString
            oldUserInfo.phone = null
        }

        return user.updatePersonalInfoAndSave(oldUserInfo)
    }


    /**
     * Returns a fresh LiveData that holds a snapshot, so a later setCurrentEmailOrPhone does not
     * update instances already handed out.
     */
    fun getCurrentEmailOrPhone(): MutableLiveData<String> {

        return MutableLiveData<String>().apply {
            value =  currentEmailOrPhone
        }
    }


    fun setCurrentEmailOrPhone(string: String){
        this.currentEmailOrPhone = string
    }

    // Eight-digit numeric password
     fun getRandomPassword(): String {
        // nextInt(89999999) yields 0..89999998; adding 10000000 gives 10000000..99999998, so the
        // result never has a leading zero.
        return (SecureRandom().nextInt(89999999) + 10000000).toString()
    }

    /**
     * Differs from getSessionSaveContinuation only in passing false and in not keeping the
     * returned LiveData.
     */
    fun getSession(guid: String, app: BrisaVelApp): LiveData<Resource<Void>> {
        return cognito.getAuthenticationChallenge(guid, app, false)
    }

    fun getSessionSaveContinuation(guid: String, app: BrisaVelApp): LiveData<Resource<Void>> {
        return cognito.getAuthenticationChallenge(guid, app, true)
            .also { currentLiveData = it}
    }

    fun destroySessionLiveData() {
        currentLiveData = null
    }

    fun setPrevUserData(phoneOrEmail: String) {
        prefs.setLoginUserPhoneOrEmailUnFormated(phoneOrEmail)
    }

    fun setPlayLargeAnimation(playLargeAnimation: Boolean) {
        this.playLargeAnimation = playLargeAnimation
    }

     fun setAnimAlreadyPlayed(animAlreadyPlayed: Boolean) {
        this.animAlreadyPlayed = animAlreadyPlayed
    }


    fun setNewUserFlag(newUser: Boolean){
        prefs.setNewUserFlag(newUser)
    }

    /**
     * Like getCurrentEmailOrPhone, this wraps a snapshot in a new LiveData on every call.
     */
    fun getAnimAlreadyPlayed(): LiveData<Boolean> {
        return MutableLiveData<Boolean>().apply {
            value = animAlreadyPlayed
        }
    }

        /**
         * BLACK_TEXT marks a running countdown, GREEN_TEXT marks a sent code, and RED_TEXT marks
         * the idle, finished or cancelled state.
         */
        enum class TextColorEnum{
        RED_TEXT, GREEN_TEXT, BLACK_TEXT
    }


    fun hasUserData() : LiveData<Resource<Pair<Boolean, UserData?>>> {
       return user.hasUserData()
    }

    /**
     * Marks the code as sent and shows green, but does not start the countdown; startTimer does
     * that separately.
     */
    fun performWorkWithGreenText() {
        codeSent = true
        timerLiveData.value =
                ViewModelEvent(TextColorEnum.GREEN_TEXT, null)
    }


    inner class ViewModelEvent(
            var textColorEnum : TextColorEnum,
            var stringData : String?
    )


    /**
     * Does nothing while a timer already exists, so repeated calls do not restart the 45-second
     * countdown.
     */
    fun startTimer() {
        workWithTimer()
    }


    /**
     * Saves the entered value as the unformatted last login only when both values are the same
     * kind: both valid emails, or both valid phones. lastLoginCredential also counts as a phone if
     * it becomes valid after addPlusToPhoneNumber. An email entered after a phone login, or the
     * reverse, saves nothing.
     */
    fun checkLastLoginCredential(
            lastLoginCredential: String,
            emailOrPhoneString: String
                                ) {
        when {
            FieldUtils.isEmailValid(emailOrPhoneString) ->
                when {
                    FieldUtils.isEmailValid(lastLoginCredential) -> {
                        prefs.setLoginUserPhoneOrEmailUnFormated(
                                emailOrPhoneString
                        )
                    }
                }
            FieldUtils.isPhoneValidFullCheck(emailOrPhoneString) -> {
                val phonehasPlus = FieldUtils.removePlusFromPhoneNumber(emailOrPhoneString)
                // Gives up without saving when the entered phone, with its plus removed, still
                // contains non-digit characters.
                if (!FieldUtils.containsOnlyDigits(phonehasPlus)) return

                val newPhoneWithPlus = FieldUtils.addPlusToPhoneNumber(lastLoginCredential)
                when {
                    FieldUtils.isPhoneValidFullCheck(lastLoginCredential) -> {
                        prefs.setLoginUserPhoneOrEmailUnFormated(
                                emailOrPhoneString
                        )
                    }
                    FieldUtils.isPhoneValidFullCheck(newPhoneWithPlus) -> {
                        prefs.setLoginUserPhoneOrEmailUnFormated(
                                emailOrPhoneString
                        )
                    }
                }
            }
        }
    }

     /**
      * Posts an Event only when the stored value is non-null. If nothing is stored, observers
      * receive nothing new.
      */
     fun getLastLoggedEmailOrPhone() {

        prefs.getLoginUserPhoneOrEmailUnFormated().takeIf {
            it != null
        }?.let {
            lastLoginEmailOrPhoneUnmodefiedLiveData.value =
                    Event(
                            prefs.getLoginUserPhoneOrEmailUnFormated()!!
                    )
        }
    }

    fun removePreviousUserAuthPref() {
        removeUserPhoneOrEmailUnformatted()
    }

    private fun saveSmartLockLoggedEmailOrPhone() {
        smartLockLoginEmailOrPhone?.let { prefs.setLoginSmartLock(it) }
    }

    /**
     * A smart lock identifier takes priority. Otherwise the stored email is used, falling back to
     * the stored phone when the email is null or empty. The phone is written even if it is null.
     */
    fun saveLastLoggedEmailOrPhone() {
        if (smartLockLoginEmailOrPhone != null) {
            saveSmartLockLoggedEmailOrPhone()
            return
        }

        val userEmailOrPhone =
                if (TextUtils.isEmpty(prefs.getLoginUserEmail())) {
                    prefs.getLoginUserPhone()
                } else {
                    prefs.getLoginUserEmail()
                }

        prefs.setLoginUserPhoneOrEmailUnFormated(userEmailOrPhone)
    }


    /**
     * Stores the four values that removeUserDataForLoginForProceedLogin later clears.
     */
    fun saveDataToProceedLogin(
            loginGuid: String?,
            loginPhoneOrEmail: String,
            loginEmail: String?,
            loginPhone: String?
                              ) {
        prefs.setLoginUserGuid(loginGuid)
        prefs.setLoginUserPhoneOrEmail(loginPhoneOrEmail)
        prefs.setLoginUserEmail(loginEmail)
        prefs.setLoginUserPhone(loginPhone)
    }

    fun getLoginGuid(): String? = prefs.getLoginUserGuid()

    fun getLoginUserPhoneOrEmailForOTP(): String? = prefs.getLoginUserPhoneOrEmail()

    fun getLoginEmail(): String? = prefs.getLoginUserEmail()

    fun getLoginPhone(): String? = prefs.getLoginUserPhone()

    private fun removeLoginGuid() {
        prefs.setLoginUserGuid(null)
    }

    private fun removeLoginUserPhoneOrEmail() {
        prefs.setLoginUserPhoneOrEmail(null)
    }

    private fun removeLoginEmail() {
        prefs.setLoginUserEmail(null)
    }

    private fun removeLoginPhone() {
        prefs.setLoginUserPhone(null)
    }

    private fun removeUserPhoneOrEmailUnformatted() {
        prefs.setLoginUserPhoneOrEmailUnFormated(null)
    }

    /**
     * Also clears the unformatted last login value, which saveDataToProceedLogin does not write.
     */
    fun removeUserDataForLoginForProceedLogin() {
        removeLoginGuid()
        removeLoginUserPhoneOrEmail()
        removeLoginEmail()
        removeLoginPhone()
        removeUserPhoneOrEmailUnformatted()
    }

    /**
     * Returns early when timerStarted is set, so a running countdown's text is not replaced.
     */
    fun checkRightText() {
        if (timerStarted) return

        if (codeSent) {
            timerLiveData.value =
                    ViewModelEvent(TextColorEnum.GREEN_TEXT, null)
        } else {
            timerLiveData.value =
                    ViewModelEvent(TextColorEnum.RED_TEXT, null)
        }
    }

    fun signUpUser(email: String, password: String): LiveData<Resource<Boolean>> {
        return cognito.signUpUser(email, password)
    }

    /**
     * Publishes red text and resets codeSent before cancelling. Nulling the timer lets the next
     * startTimer build a new one.
     */
    fun cancelTimer() {
        codeSent = false
        timerLiveData.value =
                ViewModelEvent(TextColorEnum.RED_TEXT, null)

        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * CountDownTimer calls back on the Looper of the creating thread, and LiveData.value may only
     * be set on the main thread, so startTimer must be called from the main thread.
     */
    private fun workWithTimer() {
        if (countDownTimer == null) {
            countDownTimer =
                    object : CountDownTimer(resendClickMainDelay, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Whole seconds come from integer division, for example 44999 ms shows
                            // as "0:44".
                            timerLiveData.value =
                                    ViewModelEvent(TextColorEnum.BLACK_TEXT,
                                            String.format("%d:%02d",
                                                    0,
                                                    millisUntilFinished / 1000
                                           )
                                   )
                        }

                        // Clears both the timer and codeSent, so startTimer can run again and
                        // checkRightText then shows red.
                        override fun onFinish() {
                            timerLiveData.value =
                                    ViewModelEvent(TextColorEnum.RED_TEXT, null)

                            countDownTimer = null
                            codeSent = false
                        }
                    }.start()
        }
    }

    /**
     * silent defaults to false and is passed through to the repository unchanged.
     */
    fun getUserGuid(email: String?, phoneNumber: String?, silent: Boolean = false): MediatorLiveData<Resource<GuidApiResponse>> {
        return user.getUserGuid(email, phoneNumber, silent)
    }

    fun setIsToShowOtpFragment(){
        prefs.flagIsflagIsToShowOtpFragment()
    }
    fun removeIsToShowOtpFragment(){
        prefs.removeIsToShowOtpFragment()
    }

    fun getCode(email: String?, phone: String?): LiveData<Resource<Void>> = user.getAuthCode(email, phone)
}
