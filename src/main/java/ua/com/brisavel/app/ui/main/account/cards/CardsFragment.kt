/*
 * Lists the user's saved payment cards, lets them add a card through the Velvetec token flow, and
 * lets them delete a card with a timed undo. loadData fetches cards from CardsViewModel, and
 * updateData rebuilds the shared data list that CardsAdapter shows. Item clicks either start
 * addCard or open the card action dialog. A deleted card leaves the list at once but waits in
 * tmpDeletedItem, and deleteTmpItem sends the server delete when the undo timer fires, when
 * another card is deleted, or in onStop. A card added through Velvetec returns in onActivityResult
 * and goes through saveCard and reloadData, and a NeedToLogOutException anywhere signs the user
 * out and opens the login screen.
 */
package ua.com.brisavel.app.ui.main.account.cards

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvetec.ecomsdk.data.Bill
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentUserCardsBinding
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.utils.asTitle
import ua.com.brisavel.app.model.utils.type
import ua.com.brisavel.app.velvetec.VelvetecHelper
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.cards.adapter.AddCardItem
import ua.com.brisavel.app.ui.main.account.cards.adapter.CardItem
import ua.com.brisavel.app.ui.main.account.cards.adapter.CardListItem
import ua.com.brisavel.app.ui.main.account.cards.adapter.CardsAdapter
import ua.com.brisavel.app.ui.main.account.cards.adapter.VelvetecInfoItem
import ua.com.brisavel.app.ui.main.account.cards.dialog.BottomDialogCardActions
import ua.com.brisavel.app.ui.main.account.cards.dialog.BottomDialogCardActions.CardAction
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CardsFragment : BaseFragment() {

    /**
     * This same list is passed to CardsAdapter, so each change here must be followed by an adapter
     * notify call. It holds the CardItem rows and then, when at least one card exists, an
     * AddCardItem and a VelvetecInfoItem.
     */
    private val data: MutableList<CardListItem> = mutableListOf()

    /**
     * Stays null until onViewCreated, and every call on it uses ?., so list changes made before
     * then only touch data.
     */
    private var adapter: CardsAdapter? = null

    /**
     * Holds at most one card that has left the list but is not yet deleted on the server, with its
     * index so undoDelete can put it back in the same place.
     */
    private var tmpDeletedItem: CardItem? = null
    private var tmpDeletedItemPosition = 0

    lateinit var mBinding: FragmentUserCardsBinding

    private lateinit var viewModel: CardsViewModel

    /**
     * All undo timers are posted to this one main-thread handler, so showUndoBar and onStop can
     * cancel them together with removeCallbacksAndMessages(null).
     */
    private val undoHandler = Handler(Looper.getMainLooper())
    private var undoActiveActionsCounter = 0

    /**
     * The view model is built in onAttach, so it is ready before any view callback or timer uses
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CardsViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentUserCardsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.rv.layoutManager = LinearLayoutManager(requireContext())

        // The callback gets the adapter position: AddCardItem starts the add flow, CardItem opens
        // the action dialog, and a VelvetecInfoItem click does nothing.
        adapter = CardsAdapter(requireContext(), data) { position ->
            if (data[position] is AddCardItem) {
                addCard()
            } else if (data[position] is CardItem) {
                (data[position] as? CardItem)?.let {
                    showCardActionsDialog(it, position)
                }
            }
        }

        mBinding.rv.adapter = adapter
        mBinding.emptyLayoutAddButton.setDebouncedOnClickListener { addCard() }

        // updateData(null) clears the list and shows the empty layout, and loadData then switches
        // the screen to loading.
        updateData(null)
        loadData()

        // Linkify turns links, emails and phone numbers in the contacts text into URLSpans, which
        // stripUnderlines then swaps for spans without underlines.
        Linkify.addLinks(mBinding.velvetecContacts, Linkify.ALL)
        mBinding.velvetecContacts.stripUnderlines()
    }

    override fun onResume() {
        super.onResume()
        // The undo and header listeners are bound again on each resume, and onPause hides the undo
        // bar because onStop commits any pending deletion.
        initUndoBar()
        mBinding.backButton.setDebouncedOnClickListener { (requireActivity() as? BaseActivity)?.onBackPressed() }
        mBinding.plusButton.setDebouncedOnClickListener { addCard() }
        // After a 100 ms delay, the soft keyboard is hidden through the back button's window
        // token.
        Handler(Looper.getMainLooper()).postDelayed({
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(mBinding.backButton.windowToken, 0)
        }, 100)
    }

    override fun onPause() {
        super.onPause()
        mBinding.undoActionView.root.visibility = View.GONE
    }

    override fun contentErrorView(): ErrorStateLayoutBinding {
        return mBinding.errorStateView
    }

    /**
     * The dialog is shown in childFragmentManager, and DELETE, the only handled action, reuses the
     * position that was captured when the row was clicked.
     */
    private fun showCardActionsDialog(cardItem: CardItem, position: Int) {
        BottomDialogCardActions
            .newInstance(cardItem.cardTitle) { action ->
                when (action) {
                    CardAction.DELETE -> deleteCard(cardItem, position)
                }
            }
            .show(childFragmentManager, "DLG_CARD_ACTIONS")
    }

    /**
     * Each CreditCard maps to a CardItem with its title, default flag, type and the original
     * object. For example, two cards give four items and the NORMAL layout, while a null or empty
     * list gives zero items and the EMPTY layout.
     */
    fun updateData(list: List<CreditCard>?) {
        data.clear()
        list?.map {
            CardItem(it.asTitle(), it.default, it.type, it)
        }?.let {
            data.addAll(it)
        }
        if (list.isNullOrEmpty().inverted()) {
            data.add(AddCardItem())
            data.add(VelvetecInfoItem())
        }
        adapter?.notifyDataSetChanged()

        // A single card already yields three items, so a count above one means cards are shown;
        // the count is read from the adapter, or 0 when there is none.
        val state = if ((adapter?.data?.size ?: 0) > 1)
            LayoutState.NORMAL
        else
            LayoutState.EMPTY
        updateLayout(state)
    }

    /**
     * deleteTmpItem runs first and commits any card still pending from an earlier deletion, so
     * only one card is held at a time. The cast relies on the click handler having routed only
     * CardItem positions here, and notifyItemRangeChanged rebinds the rows after the gap so their
     * positions stay current.
     */
    private fun deleteCard(cardItem: CardItem, position: Int) {
        deleteTmpItem()
        tmpDeletedItem = data.removeAt(position) as CardItem
        tmpDeletedItemPosition = position
        adapter?.notifyItemRemoved(position)
        adapter?.notifyItemRangeChanged(position, adapter?.itemCount ?: 0)

        val state = if ((adapter?.data?.size ?: 0) > 1)
            LayoutState.NORMAL
        else
            LayoutState.EMPTY
        updateLayout(state)

        showUndoBar()
    }

    /**
     * The undo does not cancel the pending timer, but undoDelete sets tmpDeletedItem to null, so
     * when the timer fires deleteTmpItem returns without deleting anything.
     */
    private fun initUndoBar() {
        mBinding.undoActionView.undoButton.setDebouncedOnClickListener {
            undoDelete()
            mBinding.undoActionView.root.visibility = View.GONE
        }
    }

    private fun showUndoBar() {
        mBinding.undoActionView.root.visibility = View.VISIBLE
        mBinding.undoActionView.undoTitle.text = getString(R.string.account_card_removed_title)

        // Clearing the handler drops the timer of any earlier deletion, and resetting the counter
        // lets this timer's decrement bring it to zero.
        undoHandler.removeCallbacksAndMessages(null)
        undoActiveActionsCounter = 0
        undoActiveActionsCounter++
        mBinding.undoActionView.radialBar.text = UNDO_TIME.div(1000).toString()
        // The bar is hidden only when the last pending undo expires
        undoHandler.postDelayed({
            // Each deletion replaces the previous expiry, so only the latest undo window commits
            // its card and hides the bar. Example: delete two cards 2 s apart, and
            // the bar stays until the second timer fires at 7 s.
            if (--undoActiveActionsCounter == 0)
                mBinding.undoActionView.root.visibility = View.GONE
            deleteTmpItem()
        }, UNDO_TIME)

        // The countdown text and the radial progress run as two linear animators over UNDO_TIME:
        // with 5000 ms the text goes from 5 to 0 and the progress from 100 to 0.
        val timeAnimator: ValueAnimator = ValueAnimator.ofInt(UNDO_TIME.div(1000).toInt(), 0)
        timeAnimator.duration = UNDO_TIME
        timeAnimator.interpolator = LinearInterpolator()
        timeAnimator.addUpdateListener { a ->
            mBinding.undoActionView.radialBar.text = (a.animatedValue as Int).toString()
        }
        timeAnimator.start()

        val progressAnimator: ValueAnimator = ValueAnimator.ofFloat(100.0F, 0.0F)
        progressAnimator.duration = UNDO_TIME
        progressAnimator.addUpdateListener { a ->
            mBinding.undoActionView.radialBar.setProgress(a.animatedValue as Float)
        }
        progressAnimator.start()
    }

    /**
     * Returns at once when nothing is pending. tmpDeletedItem is cleared right after the request
     * starts, so a second call cannot send the same id twice. In the foreground the result is tied
     * to viewLifecycleOwner, and an error either signs the user out or shows a toast.
     */
    private fun deleteTmpItem(inBackground: Boolean = false) {
        val cardId = (tmpDeletedItem ?: return).originalCreditCard.id
        val data = viewModel.deleteCard(cardId)
        tmpDeletedItem = null
        if (!inBackground)
            data.observe(viewLifecycleOwner, ResourceObserver(
                onSuccess = { Log.d(logTag, "Card with id [$cardId] deleted.") },
                onError = { error ->
                    error?.printStackTrace()
                    if (error is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else {
                        ActivityUtils.showToast(
                            requireActivity(),
                            getString(R.string.purchase_error_deleting_item)
                        )
                    }
                }
            ))
        else
            // The view may already be gone, so the request is kept alive without a lifecycle owner
            data.observeForever {
                if (it is Resource.Success<Boolean>)
                    Log.d(logTag, "Card with id [$cardId] deleted.")
            }
    }

    private fun undoDelete() {
        tmpDeletedItem?.let {
            // The card goes back at its stored index, and the list scrolls there so the restored
            // row can be seen.
            data.add(tmpDeletedItemPosition, it)
            adapter?.notifyItemInserted(tmpDeletedItemPosition)
            adapter?.notifyItemRangeChanged(tmpDeletedItemPosition, adapter?.itemCount ?: 0)
            mBinding.rv.scrollToPosition(tmpDeletedItemPosition)

            tmpDeletedItem = null
            tmpDeletedItemPosition = 0
        }

        // The layout state is worked out again because restoring a card can turn an empty screen
        // back into a list.
        val state = if ((adapter?.data?.size ?: 0) > 1)
            LayoutState.NORMAL
        else
            LayoutState.EMPTY
        updateLayout(state)
    }

    private fun addCard() {
        // Starts the Velvetec card token flow for this fragment, and the result comes back to
        // onActivityResult under REQUEST_CODE_SAVE_CARD.
        VelvetecHelper.requestCardToken(
            fragment = this,
            requestCode = REQUEST_CODE_SAVE_CARD,
            params = VelvetecHelper.createSaveCardParams("10561")
        )
    }

    /**
     * The save result is observed with the fragment itself as owner. A non-null response reloads
     * the list, and a null one is shown as an error.
     */
    private fun saveCard(cardInfo: Bill) {
        logSaveCardEvent(cardInfo)
        val cardMask = cardInfo.cardMask
        val token = cardInfo.token
        // Both values are required from a successful Velvetec result; a missing mask or token
        // throws here.
        viewModel.saveCard(cardMask!!, token!!)
            .observe(this, ResourceObserver(
                onSuccess = { response ->
                    if (response != null) {
                        reloadData()
                    } else {
                        Log.e(logTag, "Error occurred. Response is null")
                        ActivityUtils.showError(
                            requireActivity(),
                            RuntimeException(
                                "Error occurred. Response for saveCard is null"
                            )
                        )
                    }
                },
                onError = { throwable ->
                    Log.e(logTag, "Error occurred. Can not save card", throwable)
                    if (throwable is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(requireActivity())
                    } else {
                        ActivityUtils.showError(requireActivity(), throwable)
                    }
                }
            ))
    }

    /**
     * The list is cleared and the adapter notified, so old rows disappear while loadData shows the
     * loading layout.
     */
    private fun reloadData() {
        data.clear()
        adapter?.notifyDataSetChanged()
        loadData()
    }

    /**
     * Shows LOADING, and on success rebuilds the list and then runs the optional callback. On
     * error it sets NORMAL to hide the spinner, and unless the user is signed out it hides the
     * plus button and shows the content error view, whose retry calls loadData again without the
     * callback.
     */
    fun loadData(callback: (() -> Unit)? = null) {
        updateLayout(LayoutState.LOADING)

        viewModel.getCards()
            .observe(viewLifecycleOwner, ResourceObserver(
                onSuccess = { cards ->
                    updateData(cards)
                    callback?.invoke()
                },
                onError = { throwable ->
                    updateLayout(LayoutState.NORMAL)
                    Log.e(logTag, "Error occurred. Can not load cards", throwable)
                    if (throwable is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(requireActivity())
                    } else {
                        mBinding.plusButton.visibility = View.INVISIBLE
                        onContentError(
                            errorMessage = R.string.error_loading_credit_cards,
                            doOnRetry = { loadData() }
                        )
                    }
                }
            ))
    }

    /**
     * Only the loading and empty overlays are toggled, so NORMAL hides both and leaves the list
     * visible.
     */
    private fun updateLayout(state: LayoutState) {
        mBinding.layoutLoading.visibility = if (state == LayoutState.LOADING) View.VISIBLE else View.GONE
        mBinding.layoutEmpty.visibility = if (state == LayoutState.EMPTY) View.VISIBLE else View.GONE
    }

    /**
     * RESULT_OK with a Bill goes to saveCard, and RESULT_CANCELED with ERROR_CODE shows the code
     * (-1 when it is absent as a long) and the message. A cancel without that extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SAVE_CARD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Velvetec returns the card data under the key "BILL"; any other type of value is
                // handled the same as a missing one.
                val cardInfo = data.getSerializableExtra("BILL") as? Bill
                if (cardInfo != null) {
                    saveCard(cardInfo)
                } else {
                    Log.e(logTag, "Bill object is null")
                    ActivityUtils.showError(requireActivity(), RuntimeException("Bill object is null"))
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("ERROR_CODE")) {
                val errorCode = data.getLongExtra("ERROR_CODE", -1)
                val errorMessage = data.getStringExtra("ERROR_MESSAGE")
                Log.d(logTag, "Velvetec error: $errorMessage $errorCode")
                ActivityUtils.showError(requireActivity(), RuntimeException("errorMessage: $errorMessage; errorCode: $errorCode"))
            }
        }
    }

    /**
     * Timers are cleared so none fire on a stopped view. The pending card is committed in
     * background mode, because the view lifecycle may end before the result arrives.
     */
    override fun onStop() {
        super.onStop()
        undoHandler.removeCallbacksAndMessages(null)
        undoActiveActionsCounter = 0
        deleteTmpItem(true)
    }

    /**
     * Has an empty body, so its call in saveCard has no effect.
     */
    private fun logSaveCardEvent(bill: Bill) {
    }

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderline
     * over the same start and end, then sets the result back on the TextView.
     */
    private fun TextView.stripUnderlines() {
        val text = this.text
        val span = SpannableString(text)
        val urls = span.getSpans(0, span.length, URLSpan::class.java)
        for (url in urls) {
            val start = span.getSpanStart(url)
            val end = span.getSpanEnd(url)
            span.removeSpan(url)

            span.setSpan(URLSpanNoUnderline(url.url), start, end, 0)
        }
        setText(span)
    }

    /**
     * Keeps URLSpan's link colour and click handling, and turns the underline off after
     * super.updateDrawState has set it.
     */
    private inner class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Picks which overlay updateLayout shows; NORMAL shows neither.
     */
    private enum class LayoutState {
        LOADING, NORMAL, EMPTY
    }

    companion object {
        /**
         * This request code tells the Velvetec card result apart from other activity results.
         */
        private const val REQUEST_CODE_SAVE_CARD = 1013
        /**
         * The undo window in milliseconds: the delay before a deleted card is committed, the
         * duration of both animators, and, divided by 1000, the starting countdown of 5.
         */
        private const val UNDO_TIME = 5000L
    }
}
