/*
 * Holds a user's profile: names, contact details, consent flags, verification state and birthdays.
 * Birthdays are kept as "yyyy-MM-dd" text, formatted from Date in the last constructor and parsed
 * back on read, always with I18n.lastKnownLocale. Names, birthdays and the verification flags
 * cannot be written from outside the class, so they are set only by the constructors or by the
 * class itself.
 */
package ua.com.brisavel.app.model

import java.text.SimpleDateFormat
import java.util.Date

import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.DateUtils
import ua.com.brisavel.app.utils.StringUtils

class UserData {
    var code: String? = null
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var fastAuth: String? = null
    var clientCode: String? = null
    var phone: String? = null
    var email: String? = null


    private var allowPush: String? = null
    private var allowEmail: String? = null
    /**
     * Reads true only when the stored text is exactly "1", so null or any other text reads false.
     * Setting it stores "1" or "0".
     */
    var isAllowEmail: Boolean
        get() = "1" == allowEmail
        set(allow) {
            allowEmail = if (allow) "1" else "0"
        }

    var emailVerified = false
        private set
    var phoneVerified = false
        private set

    // Stored as "yyyy-MM-dd" text, exposed as a Date
    private var partnerBirthday: String? = null
    /**
     * Builds a new formatter on each call and delegates parsing of the stored text to
     * DateUtils.tryParse.
     */
    fun getPartnerBirthday(): Date? =
        DateUtils.tryParse(SimpleDateFormat("yyyy-MM-dd", I18n.lastKnownLocale), partnerBirthday)

    private var birthday: String? = null
    fun getBirthday(): Date? =
        DateUtils.tryParse(SimpleDateFormat("yyyy-MM-dd", I18n.lastKnownLocale), birthday)

    /**
     * Only the two names decide validity. Contact details, dates and flags are ignored.
     */
    val isValid: Boolean
        get() = StringUtils.isNotEmpty(firstName) && StringUtils.isNotEmpty(lastName)

    var preferencesFilled: Boolean? = null
        private set

    var created: Boolean = false
        private set

    var userLocalization: String? = null

    var dateCreated: String? = null

    constructor()

    constructor(firstName: String, lastName: String) {
        this.firstName = firstName
        this.lastName = lastName
    }

    /**
     * A null date leaves its stored text null instead of formatting it.
     */
    constructor(firstName: String?, lastName: String?, phone: String?, email: String?, birthday: Date?, partnerBirthday: Date?) {
        this.firstName = firstName
        this.lastName = lastName
        this.phone = phone
        this.email = email
        if (birthday != null)
            this.birthday = SimpleDateFormat("yyyy-MM-dd", I18n.lastKnownLocale).format(birthday)
        if (partnerBirthday != null)
            this.partnerBirthday = SimpleDateFormat("yyyy-MM-dd", I18n.lastKnownLocale).format(partnerBirthday)
    }
}
