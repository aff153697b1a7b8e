/*
 * Holds the state for confirming a web login started from a QR code and exposes it as read-only
 * StateFlows. init copies the scanned session details into the UI state. confirmAuth sends the
 * session id through the user repository and turns the result into a loading flag and an auth
 * response. The dismiss and support actions set boolean flags that observers collect. Each flow is
 * backed by a private MutableStateFlow, so only this class changes the values.
 */
package ua.com.brisavel.app.ui.qrWeb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ua.com.brisavel.app.model.BooleanState
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.SessionRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.utils.observeUntilComplete

class QRWebAuthViewModel @Inject constructor(
    val user: UserRepository,
    session: SessionRepository,
    cognito: CognitoSource
) : ViewModel() {

    private val _uiState = MutableStateFlow(StateUI())
    val uiState: StateFlow<StateUI> get() = _uiState.asStateFlow()

    private val _onDismiss = MutableStateFlow(BooleanState())
    val onDismiss: StateFlow<BooleanState> get() = _onDismiss.asStateFlow()

    private val _onAuthSuccess = MutableStateFlow(QRAuthResponse())
    val onAuthSuccess: StateFlow<QRAuthResponse> get() = _onAuthSuccess.asStateFlow()

    private val _onClickSupport = MutableStateFlow(BooleanState())
    val onClickSupport: StateFlow<BooleanState> get() = _onClickSupport.asStateFlow()

    fun init(dataQRWEB: QRWebAuthDialog.DataQRWEB) {
        viewModelScope.launch {
            // copy keeps isLoading as it was and replaces only the four session fields.
            _uiState.update {
                it.copy(
                    sessionId = dataQRWEB.sessionId,
                    browser = dataQRWEB.browser,
                    os = dataQRWEB.os,
                    ip = dataQRWEB.ip
                )
            }
        }
    }

    fun dismissDialog() {
        _onDismiss.update { it.copy(value = true) }
    }

    fun confirmAuth() {
        // This stops a second request while one is still running, for example on a double tap.
        if (uiState.value.isLoading) return
        _uiState.update { it.copy(isLoading = true) }
        // A null session id is sent as an empty string, not skipped.
        val sessionId = uiState.value.sessionId ?: ""
        user.confirmAuthWEB(sessionId).observeUntilComplete { res ->
            when(res.status){
                Status.SUCCESS -> {
                    _uiState.update { it.copy(isLoading = false)}
                    (res.data as QRAuthResponse?)?.let {
                        _onAuthSuccess.value = it
                    }
                }
                Status.ERROR -> {
                    _uiState.update { it.copy(isLoading = false)}
                    // Only the success field changes, and the other fields of the last response
                    // are kept.
                    _onAuthSuccess.update { it.copy(success = false) }
                }
                else -> {}
            }
        }
    }

    fun setAuthResponse(authResponse: QRAuthResponse?) {
        // A null response is ignored, so the current value stays.
        authResponse?.let {
            _onAuthSuccess.value = it
        }
    }

    fun onClickSupport() {
        _onClickSupport.update { it.copy(value = true) }
    }

}
