/*
 * Shows the signed-in user's QR code. Each resume calls getQR, which observes the view model's
 * personal info. On success, onPersonalInfoSuccess checks the created flag and then either
 * observes the QR string or shows the not-created error. A QR string goes to onGetQRSuccess, which
 * encodes it off the main thread with QrWorkerTask, and failures go to onGetQRError. A logout
 * exception from either stream signs out and opens the login screen.
 */
package ua.com.brisavel.app.ui.qr

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

import java.lang.ref.WeakReference

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.QrErrorCause
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.BarcodeEncoder
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class QRCodeFragment: BaseFragment() {

    /**
     * Side of the QR image in dp; onGetQRSuccess converts it to pixels before encoding.
     */
    private val qrSize = 259

    private lateinit var viewModel: QRCodeViewModel

    private lateinit var qrView: ImageView
    private lateinit var qrSuccessGroup: Group
    private lateinit var qrErrorGroup: Group
    private lateinit var retryView: View
    private lateinit var crossView: View
    private lateinit var progress: ConstraintLayout
    private lateinit var errorText: TextView
    /**
     * These hold the last LiveData observed for personal info and for the QR, so a later call can
     * drop the old observer first.
     */
    private var personalInfoSource: LiveData<*>? = null
    private var qrSource: LiveData<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModelFactory must already be set when the fragment attaches, or the !! throws.
        viewModel = ViewModelProvider(this, viewModelFactory!!).get(QRCodeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.fragment_qr_code,
                                             container,
                                             false)

        qrView = v.findViewById(R.id.qrView)
        qrSuccessGroup = v.findViewById(R.id.qrSuccessGroup)
        qrErrorGroup = v.findViewById(R.id.qrErrorGroup)
        retryView = v.findViewById(R.id.retryView)
        crossView = v.findViewById(R.id.crossView)
        progress = v.findViewById(R.id.progressOverlay)
        errorText = v.findViewById(R.id.errorText)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retry repeats the whole chain from personal info, not only the QR request.
        retryView.setDebouncedOnClickListener { getQR() }
        crossView.setDebouncedOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen fetches personal info and the QR again.
        getQR()
    }

    private fun getQR() {
        // Observing with viewLifecycleOwner drops earlier observers when the view is destroyed,
        // and earlier observers from the same view are removed before a new one is added.
        personalInfoSource?.removeObservers(viewLifecycleOwner)
        val source = viewModel.personalInfo
        personalInfoSource = source
        source.observe(viewLifecycleOwner, ResourceObserver(Consumer {
            onPersonalInfoSuccess(it)
        }, Consumer {
            // On a logout exception the session is signed out before the login screen opens; any
            // other error is shown through ActivityUtils.showError.
            if (it is NeedToLogOutException) {
                viewModel.signOut()
                LoginActivity.start(activity!!)
            } else ActivityUtils.showError(activity!!, it)
        }, Action {  }))
    }

    private fun onPersonalInfoSuccess(data: UserData?) {
        // A null result is ignored and leaves the screen as it was.
        data?.let { userData ->
            if (userData.created) {
                // Observed with the fragment as owner, not the view, so this observer lives until
                // it is replaced here or the fragment is destroyed.
                qrSource?.removeObservers(this)
                val qr = viewModel.qr
                qrSource = qr
                qr.observe(this, ResourceObserver(Consumer {
                    // The !! throws if a success Resource carries null data.
                    onGetQRSuccess(it!!)
                }, Consumer {
                    // Any QR failure other than a logout becomes REGULAR_CAUSE, not the
                    // not-created text.
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else onGetQRError(qrCause = QrErrorCause.REGULAR_CAUSE)
                }, Action {
                    // The loading callback shows the overlay, and both the success and the error
                    // handlers hide it again.
                    progress.visibility = View.VISIBLE
                }))
            } else {
                onGetQRError(qrCause = QrErrorCause.NOT_CREATED_CAUSE)
            }
        }
    }

    private fun onGetQRSuccess(qr: String) {
        progress.visibility = View.GONE
        qrSuccessGroup.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden group's space in the layout.
        qrErrorGroup.visibility = View.INVISIBLE
        val deviceQrSize: Int = ActivityUtils.convertDpToPx(requireContext(), qrSize)
        // The pixel size gives a square matrix; the bitmap reaches the view later, in
        // onPostExecute.
        QrWorkerTask(qrView, deviceQrSize).execute(qr)
    }

    private fun onGetQRError(qrCause: QrErrorCause) {
        progress.visibility = View.GONE
        qrErrorGroup.visibility = View.VISIBLE
        qrSuccessGroup.visibility = View.INVISIBLE
        qrView.setImageResource(R.drawable.qr_error)
        when (qrCause) {
            QrErrorCause.NOT_CREATED_CAUSE -> errorText.text = getString(R.string.error_not_created_yet)
            else -> errorText.text = getString(R.string.cabinet_qr_error)
        }
    }

    /**
     * Encodes one string into a QR bitmap on a background thread and sets it on the image view if
     * the view still exists.
     */
    private class QrWorkerTask internal constructor(view: ImageView, private val size: Int) : AsyncTask<String, Void, Bitmap?>() {
        private val tag: String = QrWorkerTask::class.java.simpleName
        /**
         * A weak reference lets the ImageView be collected if the screen goes away before encoding
         * ends.
         */
        private val viewRef: WeakReference<ImageView> = WeakReference(view)

        override fun doInBackground(vararg params: String): Bitmap? {
            val writer = MultiFormatWriter()
            var bitMatrix: BitMatrix
            try {
                // Only the first parameter is encoded, and onGetQRSuccess passes exactly one
                // string.
                bitMatrix = writer.encode(params[0],
                                          BarcodeFormat.QR_CODE,
                                          size,
                                          size)
                return BarcodeEncoder.createBitmap(bitMatrix)
            } catch (e: WriterException) {
                Logger.log("${tag}qr encode",
                    e.message!!)
            } catch (e: IllegalArgumentException) {
                Logger.log("${tag}qr encode",
                    e.message!!)
            }
            return null
        }

        override fun onPostExecute(result: Bitmap?) {
            val view = viewRef.get()
            // A failed encode or a collected view leaves the current image unchanged.
            if (view != null && result != null) view.setImageBitmap(result)
        }
    }
}
