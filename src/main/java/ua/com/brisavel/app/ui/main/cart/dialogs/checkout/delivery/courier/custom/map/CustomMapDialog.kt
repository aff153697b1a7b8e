/*
 * Lets the user pick a delivery point by panning a Google map. Each time the camera stops, the
 * centre point becomes the candidate coordinates and is sent to the view model for checking. The
 * view model's state then drives the hint text, the save button and a modal loader. The fragment
 * forwards its lifecycle calls to the embedded MapView and stores the map's saved state under its
 * own bundle key. A successful save sets dismissAfterSuccess before the delayed dismiss, so
 * onDismiss can report the outcome to either of the two known parent types.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5CustomMapDialogBinding
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.CheckoutCustomAddressDialog
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CustomMapDialog : BaseCheckoutDialog(), OnMapReadyCallback {

    companion object {
        /**
         * Used both for the first camera move in onMapReady and for the animated move in
         * setMarker.
         */
        private const val DEFAULT_MAP_ZOOM = 15.5F
        /**
         * Key for the map's nested bundle inside the fragment's saved state; initUI reads the same
         * key when it calls mapView.onCreate.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"
    }

    private var _binding: CartV5CustomMapDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after _binding is nulled, any access
     * throws a NullPointerException.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: CustomMapViewModel
    /**
     * Assigned only in onMapReady, so setMarker and setMarkerOnCenterMap throw
     * UninitializedPropertyAccessException if called before the map is ready.
     */
    private lateinit var gMap: GoogleMap

    /**
     * Last point passed to setMarker; the save handler reads it with !!, so it must be set before
     * save can act.
     */
    private var tempCoordinates: LatLng? = null

    /**
     * Becomes true only after a save returns data == true; onDismiss passes it to the parent.
     */
    internal var dismissAfterSuccess: Boolean = false
    /**
     * Read by setupInitialMarker to skip the current-location lookup.
     */
    private var initialSetupPerformed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomMapDialogOnCreateDialogClosure(this, requireActivity(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CartV5CustomMapDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach so the view model exists before initUI starts observing it in
        // onViewCreated; it is scoped to this fragment.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CustomMapViewModel::class.java)
    }

    override fun onDestroyView() {
        // The map is destroyed before super and before _binding is cleared, because mBinding
        // throws once the binding is null.
        mBinding.mapView.onDestroy()
        super.onDestroyView()
        _binding = null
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
        // Runs on every resume; lowercase() uses the default locale.
        mBinding.title.text = getString(R.string.checkout_custom_address_location_button).lowercase()
    }

    override fun onStart() {
        super.onStart()
        mBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mBinding.mapView.onStop()
    }

    /**
     * Override this method to force notify parent about dialog being dismissed
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Only these two parent types are notified; any other parent, or no parent, gets no
        // callback.
        super.onDismiss(dialog)
        when (parentFragment) {
            is CheckoutAddressFragment -> (parentFragment as? CheckoutAddressFragment)?.notifyDialogDismissed(
                this,
                dismissAfterSuccess
            )
            is CheckoutCustomAddressDialog -> (parentFragment as? CheckoutCustomAddressDialog)?.notifyDialogDismissed(
                this,
                dismissAfterSuccess
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reuses a bundle already under the key, or creates one and attaches it before the MapView
        // writes its state into it.
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle().also { outState.putBundle(MAP_VIEW_BUNDLE_KEY, it) }
        }
        mBinding.mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onMapReady(gm: GoogleMap) {
        gMap = gm

        mBinding.mapView.init(gMap)

        MapsInitializer.initialize(requireContext())

        with(gMap) {
            uiSettings.apply {
                isCompassEnabled = false
                isIndoorLevelPickerEnabled = false
                isMapToolbarEnabled = false

                isRotateGesturesEnabled = false
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false

                isScrollGesturesEnabledDuringRotateOrZoom = false
                isTiltGesturesEnabled = false
            }

            // The camera starts at fixed coordinates; when the animation finishes, the idle
            // listener places the first centre marker.
            animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(50.4501, 30.5234),
                    DEFAULT_MAP_ZOOM
                )
            )

            // So each pan goes through two steps: LOADING when the camera starts moving, then the
            // view model's verdict once the centre has been checked.
            setOnCameraIdleListener {
                setMarkerOnCenterMap()
            }

            setOnCameraMoveStartedListener {
                updateButtonState(ButtonState.LOADING)
            }

            // Called last, after the camera listeners are registered.
            setupInitialMarker()
        }
    }

    private fun initUI(savedInstanceState: Bundle?) {
        mBinding.btnClose.setDebouncedOnClickListener { exitDialog() }
        mBinding.saveBtn.setDebouncedOnClickListener {
            // isActivated is true in both ACTIVE and LOADING, but LOADING also sets the button to
            // not clickable.
            if (it.isActivated) {
                mViewModel.save(tempCoordinates!!).observe(viewLifecycleOwner) { resource ->
                    if (resource.data == true) {
                        dismissAfterSuccess = true

                        exitDialog()
                    }
                }
            }
        }

        mBinding.findMeBtn.setDebouncedOnClickListener {
            checkLocationPermission(callback = CustomMapDialogInitUIClosure3x1(this))
        }

        mBinding.mapView.apply {
            // The bundle is null on first creation, so the map starts with no saved state.
            onCreate(savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY))
            // onMapReady arrives later through this callback; gMap is unusable until then.
            getMapAsync(this@CustomMapDialog)
        }

        observeCommands()
        observeState()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private var mLastConsumedState: CustomMapViewModel.State? = null
    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            if (mLastConsumedState != null && mLastConsumedState == state) return@observe
            else mLastConsumedState = state

            // The error shows only when the place is not correct and no check is running. Example:
            // placeCorrect=false with a request in progress gives no error text and a LOADING
            // button.
            updateHintText(needToShowErrorText = state.placeCorrect.not().and(state.placeCorrectRequestInProgress.not()))

            updateButtonState(
                when {
                    state.placeCorrectRequestInProgress -> ButtonState.LOADING
                    state.placeCorrect -> ButtonState.ACTIVE
                    else -> ButtonState.INACTIVE
                }
            )

            showModalLoading(state.isLoading)
        }
    }

    private fun showModalLoading(visible: Boolean) {
        mBinding.loadingBackground.isVisible = visible
        mBinding.progressBar.isVisible = visible
    }

    private fun updateHintText(needToShowErrorText: Boolean) {
        // Normal case: only hint B is shown, in dark. Error case: both hints are shown in tomato,
        // with the outside-area message in A.
        if (needToShowErrorText.not()) {
            mBinding.tvHintA.visibility = GONE
            mBinding.tvHintB.visibility = VISIBLE

            mBinding.tvHintA.setTextColor(requireContext().getColor(R.color.dark))
            mBinding.tvHintB.setTextColor(requireContext().getColor(R.color.dark))

            mBinding.tvHintB.text = getString(R.string.checkout_custom_address_hint)
        } else {
            mBinding.tvHintA.visibility = VISIBLE
            mBinding.tvHintB.visibility = VISIBLE

            mBinding.tvHintA.setTextColor(requireContext().getColor(R.color.tomato))
            mBinding.tvHintB.setTextColor(requireContext().getColor(R.color.tomato))

            mBinding.tvHintA.text = getString(R.string.checkout_map_error_outside_delivery_area)
            mBinding.tvHintB.text = getString(R.string.checkout_custom_address_error_description)
        }
    }

    private fun updateButtonState(state: ButtonState) {
        // ACTIVE means activated and clickable; INACTIVE means neither; LOADING means activated
        // but not clickable, with the spinner in place of the text.
        when (state) {
            ButtonState.ACTIVE -> {
                mBinding.saveBtn.apply {
                    isActivated = true
                    isClickable = true
                }

                mBinding.saveBtnBtnText.isGone = false
                mBinding.saveBtnProgress.isGone = true
            }
            ButtonState.INACTIVE -> {
                mBinding.saveBtn.apply {
                    isActivated = false
                    isClickable = false
                }

                mBinding.saveBtnBtnText.isGone = false
                mBinding.saveBtnProgress.isGone = true
            }
            ButtonState.LOADING -> {
                mBinding.saveBtn.apply {
                    isActivated = true
                    isClickable = false
                }

                mBinding.saveBtnBtnText.isGone = true
                mBinding.saveBtnProgress.isGone = false
            }
        }
    }

    internal fun setMarker(latLng: LatLng, animate: Boolean = false) {
        // Each call adds another marker; only setMarkerOnCenterMap clears the old ones first.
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

        tempCoordinates = latLng

        // The result comes back through the state observer, not through a return value.
        mViewModel.checkCoordinates(latLng)
    }

    private fun setMarkerOnCenterMap() {
        // Removes the previous marker so only the new centre marker remains.
        gMap.clear()

        // The camera target is the point at the map's centre.
        val centerLatLng = gMap.cameraPosition.target
        setMarker(centerLatLng)
    }

    private fun setupInitialMarker() {
        if (initialSetupPerformed) return

        // Acts only if fine-location permission is already granted; otherwise nothing happens.
        checkLocationPermission(callback = { granted -> if (granted) setMarkerOnCurrentLocation() })
    }

    internal fun setMarkerOnCurrentLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())

        checkLocationPermission(
            callback = CustomMapDialogSetMarkerOnCurrentLocationClosure(
                fusedLocationProviderClient,
                this
            )
        )
    }

    internal fun exitDialog() {
        mBinding.mapView.isVisible = false
        mBinding.mapViewCover.isVisible = true

        // The map is hidden behind its cover first, then the dialog dismisses after 250 ms.
        Handler().postDelayed({ dismiss() }, 250)
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it starts.
     */
    internal val geoOnBoardingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After an OK result, waits 500 ms on the main looper before locating the device
            // again.
            Handler(Looper.getMainLooper()).postDelayed({ setMarkerOnCurrentLocation() }, 500)
        }
    }

    private fun checkLocationPermission(callback: (Boolean) -> Unit) {
        // Checks the permission without requesting it, and invokes the callback synchronously with
        // the result.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PERMISSION_GRANTED
        ) {
            callback(false)
        } else {
            callback(true)
        }
    }

    /**
     * The three visual states of the save button, set in updateButtonState.
     */
    private enum class ButtonState { ACTIVE, INACTIVE, LOADING }
}
