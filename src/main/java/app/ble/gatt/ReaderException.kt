/*
 * A MobileKeysException that also exposes the StatusWord it was built with.
 */
package app.ble.gatt

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.seos.access.apdu.StatusWord

class ReaderException : MobileKeysException {

    val statusWord: StatusWord

    /**
     * Reuses the wrapped exception's error code and sets it as the cause.
     */
    constructor(s: String, e: MobileKeysException, statusWord: StatusWord) : super(s, e.errorCode, e, statusWord) {
        this.statusWord = statusWord
    }

    /**
     * Delegates with a null cause, so the error code becomes INTERNAL_ERROR.
     */
    constructor(s: String, statusWord: StatusWord) : this(s, null as Throwable?, statusWord)

    constructor(s: String, t: Throwable?, statusWord: StatusWord) : super(
        s,
        MobileKeysApiErrorCode.INTERNAL_ERROR,
        t,
        statusWord
    ) {
        this.statusWord = statusWord
    }

}
