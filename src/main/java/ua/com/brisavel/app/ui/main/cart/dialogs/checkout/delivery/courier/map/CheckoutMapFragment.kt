/*
 * Lets the user choose a courier delivery point on a Google map by panning the camera. Each time
 * the camera settles after a move, the map is cleared, an invisible marker is placed at the camera
 * target, and the view model is asked to resolve that place. The view model's state then drives
 * the address text, the three-state save button and the comment field. The fragment also passes
 * itself to the view model's command observer and exposes public entry points for the initial
 * marker, input blocking and closing. The MapView's lifecycle callbacks are forwarded by hand from
 * the fragment's own callbacks.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5MapFragmentBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.cart.data.AddressData
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.UiUtils

class CheckoutMapFragment : BaseFragment(), OnMapReadyCallback {

    private var _binding: CartV5MapFragmentBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val mBinding get() = _binding!!
    // The first camera-idle event comes from the initial camera animation and is skipped
    private var firstIdleCallbackIgnored = false
    /**
     * Holds the last state object that was rendered. It is cleared in onDestroyView so that a
     * recreated view renders the current state again.
     */
    private var mLastConsumedState: CheckoutMapViewModel.State? = null
    private lateinit var mViewModel: CheckoutMapViewModel
    /**
     * Assigned only in onMapReady, so setMarker and the public marker entry point throw if they
     * run before the map is ready.
     */
    private lateinit var gMap: GoogleMap

    /**
     * Fires both when the field gains focus and when it loses it. It stores the current text as
     * the temporary comment, so observeState can restore it while the field is unfocused.
     */
    private val commentFocusChangeListener = View.OnFocusChangeListener { _, _ ->
        mViewModel.updateTmpComment(mBinding.etDetails.text.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CartV5MapFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creating the view model in onAttach ensures it exists before initUI observes it from
        // onViewCreated.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutMapViewModel::class.java)
    }

    override fun onDestroyView() {
        // Runs before super and before the binding is cleared, because the map view is reached
        // through mBinding.
        mBinding.mapView.onDestroy()
        super.onDestroyView()
        _binding = null
        mLastConsumedState = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mBinding.mapView.onLowMemory()
    }

    override fun onPause() {
        mBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mBinding.mapView.onStart()
    }

    override fun onStop() {
        // Hides the keyboard and sets pan mode on the activity window, not just this view, when
        // the fragment stops.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onStop()
        mBinding.mapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key, or creates one and attaches it to
        // outState, so the map view writes into the saved state.
        val mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY) ?: Bundle().apply {
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, this)
        }
        // This can run after onDestroyView, when mBinding throws; the catch only logs the
        // exception.
        try {
            mBinding.mapView.onSaveInstanceState(mapViewBundle)
        } catch (e: Exception) {
            Log.d(logTag, "Fragment already destroyed", e)
        }
    }

    override fun onMapReady(gm: GoogleMap) {
        this.gMap = gm
        mBinding.mapView.init(gMap)
        MapsInitializer.initialize(requireContext())

        with(gMap) {
            uiSettings.isCompassEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
            uiSettings.isTiltGesturesEnabled = false

            // The idle event at the end of this initial animation is the one the flag below skips.
            animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(50.4501, 30.5234),
                    DEFAULT_MAP_ZOOM
                )
            )
            setOnCameraIdleListener {
                if (!firstIdleCallbackIgnored) {
                    firstIdleCallbackIgnored = true
                    return@setOnCameraIdleListener
                }
                setMarkerOnCenterMap()
            }
            // Every camera movement, including animations started by code, switches the button to
            // loading until a new state arrives.
            setOnCameraMoveStartedListener {
                updateButtonState(ButtonState.LOADING)
            }
        }

        // This is called last, so the view model is told the map is ready only after gMap is
        // assigned.
        mViewModel.notifyReadyToSetupInitialMarker()
    }

    private fun initUI(savedInstanceState: Bundle?) {
        with(mBinding) {
            // Only an activated button saves. In LOADING the button is activated but not
            // clickable, so taps are blocked there too.
            saveBtn.setDebouncedOnClickListener { view ->
                if (view.isActivated) {
                    mViewModel.save(etDetails.text.toString())
                }
            }
            btnEditAddress.setDebouncedOnClickListener {
                navigateToFindAddressFragment()
            }
            etDetails.onFocusChangeListener =
                commentFocusChangeListener
        }

        // Reads the same key that onSaveInstanceState fills; the MapView needs it in onCreate.
        val mapViewBundle = savedInstanceState?.getBundle("MapViewBundleKey")
        with(mBinding.mapView) {
            onCreate(mapViewBundle)
            // onMapReady is delivered later through the OnMapReadyCallback this fragment
            // implements.
            getMapAsync(this@CheckoutMapFragment)
        }

        with(mBinding.etDetails) {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        observeCommands()
        observeState()
    }

    private fun observeCommands() = mViewModel.observeCommands(viewLifecycleOwner, this)

    private fun observeState() = with(mViewModel.state()) {
        observe(viewLifecycleOwner) {
            // The same state object may be delivered again while the view lives; skipping it by
            // identity keeps the comment field and button from being reset over user input.
            if (mLastConsumedState != null && mLastConsumedState === it) return@observe

            mLastConsumedState = it

            updateAddressText(it.addressText)
            // Loading takes priority over placeCorrect: loading=true with placeCorrect=true still
            // gives LOADING.
            updateButtonState(
                when {
                    it.loading -> ButtonState.LOADING
                    it.placeCorrect -> ButtonState.ACTIVE
                    else -> ButtonState.INACTIVE
                }
            )
            // A focused field is never overwritten. A temporary comment wins over the scope
            // comment, so with tmpComment "gate 2" the scope comment is ignored.
            if (!mBinding.etDetails.hasFocus()) updateInitialComment(it.tmpComment ?: it.commentFromScope)
        }
    }

    /**
     * An Int is treated as a string resource id, a String is shown as is, and any other type or
     * null leaves the text unchanged.
     */
    private fun updateAddressText(addressText: Any?) {
        addressText ?: return

        if (addressText is Int) {
            try {
                // getString throws for an unknown id; the error is logged and the previous text
                // stays.
                mBinding.addressText.setText(getString(addressText))
            } catch (e: Exception) {
                Log.e(logTag, "Error occurred", e)
            }
            return
        }

        if (addressText is String) {
            mBinding.addressText.setText(addressText)
        }
    }

    /**
     * ACTIVE is activated and clickable, INACTIVE is neither, and LOADING is activated but not
     * clickable, with the label swapped for the progress view.
     */
    private fun updateButtonState(state: ButtonState) = when (state) {
        ButtonState.ACTIVE -> {
            mBinding.saveBtn.isActivated = true
            mBinding.saveBtn.isClickable = true
            mBinding.saveBtnBtnText.visibility = View.VISIBLE
            mBinding.saveBtnProgress.visibility = View.GONE
        }
        ButtonState.INACTIVE -> {
            mBinding.saveBtn.isActivated = false
            mBinding.saveBtn.isClickable = false
            mBinding.saveBtnBtnText.visibility = View.VISIBLE
            mBinding.saveBtnProgress.visibility = View.GONE
        }
        ButtonState.LOADING -> {
            mBinding.saveBtn.isActivated = true
            mBinding.saveBtn.isClickable = false
            mBinding.saveBtnBtnText.visibility = View.GONE
            mBinding.saveBtnProgress.visibility = View.VISIBLE
        }
    }

    private fun updateInitialComment(commentFromScope: String?) {
        // A null or empty comment leaves the field as it is; otherwise the cursor is moved to the
        // end of the new text.
        if (!commentFromScope.isNullOrEmpty()) {
            mBinding.etDetails.setText(commentFromScope)
            mBinding.etDetails.setSelection(mBinding.etDetails.text.length)
        }
    }

    /**
     * The marker uses a transparent icon. Every call requests a place lookup, and an animated move
     * later also ends in an idle event that requests the camera target again.
     */
    private fun setMarker(latLng: LatLng, animate: Boolean = false) {
        gMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.transparent_img))
                .visible(true)
        )
        if (animate) {
            gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_MAP_ZOOM))
        }
        mViewModel.requestNewPlace(latLng)
    }

    private fun setMarkerOnCenterMap() {
        // Clearing first keeps at most one marker from this code on the map.
        gMap.clear()
        setMarker(gMap.cameraPosition.target)
    }

    /**
     * Moves the camera to the given address so the marker ends up centred.
     */
    fun setupInitialMarker(addressData: AddressData) =
        setMarker(LatLng(addressData.lat, addressData.lng), animate = true)

    /**
     * Hides the keyboard only if the comment field has focus, then disables the field and shows
     * the loading overlay; nothing in this class re-enables them.
     */
    fun blockInput() {
        if (mBinding.etDetails.hasFocus()) {
            UiUtils.hideKeyboard(requireActivity(), mBinding.etDetails)
        }

        mBinding.etDetails.isEnabled = false
        mBinding.loadingBackground.visibility = View.VISIBLE
        mBinding.progressBar.visibility = View.VISIBLE
    }

    fun requestCloseFlow() {
        (parentFragment as? CheckoutCourierFragment)?.closeParent()
    }

    private fun navigateToFindAddressFragment() {
        (parentFragment as? CheckoutCourierFragment)?.navigateToAddressOrBackAction()
    }

    enum class ButtonState { ACTIVE, INACTIVE, LOADING }

    companion object {
        /**
         * initUI reads this key with the same literal string rather than through the constant.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"
        /**
         * The same zoom is used for the initial camera and for animated marker placement.
         */
        private const val DEFAULT_MAP_ZOOM = 15.5f
    }
}
