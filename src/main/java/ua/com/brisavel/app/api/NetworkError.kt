/*
 * Runtime exception carrying a numeric code, zero by default, plus optional cause text.
 */
package ua.com.brisavel.app.api

class NetworkError : java.lang.RuntimeException {

    var code = 0
    var myCoause: String? = null

    constructor()
    constructor(code: Int, myCoause: String? = null) {
        this.code = code
        this.myCoause = myCoause
    }
}
