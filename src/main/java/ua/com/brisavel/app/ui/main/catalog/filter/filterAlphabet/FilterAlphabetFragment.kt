/*
 * Shows one filter's options as a list with an alphabet side bar and a search field that slides
 * in, and drives it all from FilterAlphabetViewModel. The FilterUiModel given to newInstance is
 * read back from the arguments and passed to the view model. The view model's state LiveData then
 * fills the options list, the letter bar, the title and the reset and show-result buttons.
 * Touching the letter bar shows a floating letter that follows the finger and scrolls the options
 * to the matching header. A MotionLayout switches between browsing and search, and the code treats
 * a progress of 0.5 or more as search mode. Typed text is debounced through a Handler before a
 * SearchRunnable runs with it, and refresh events go to the parent FilterDialogFragment.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentFilterAlphabetBinding
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LetterRecyclerView
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LetterUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LettersAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterViewHolder
import ua.com.brisavel.app.ui.main.catalog.filter.models.AlphabetHeaderUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.FlexDividerDecoration

class FilterAlphabetFragment : BaseMvvmFragment() {

    /**
     * Holds the option rows, including the AlphabetHeaderUiModel rows that scrollToLetter searches
     * for.
     */
    private val mAdapter = FilterAdapter()
    /**
     * Backs the side letter bar; every item it holds is built as a LetterUiModel, which is why the
     * listener callbacks can cast getItem results.
     */
    private val mLettersAdapter = LettersAdapter()
    /**
     * Created lazily in initSearchBar and shared by every keystroke, so clearing it removes
     * whatever search is still pending.
     */
    private var mSearchHandler: Handler? = null
    /**
     * Debounce delay in milliseconds between the last keystroke and the search run.
     */
    private val mSearchCallbackDelay = 600L

    /**
     * Assigned in onViewCreated; touching it before then throws because it is lateinit.
     */
    internal lateinit var mViewModel: FilterAlphabetViewModel
    private lateinit var mBinding: FragmentFilterAlphabetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFilterAlphabetBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The custom factory builds the view model, and the provider keeps one instance per
        // fragment.
        mViewModel = ViewModelProvider(this, FilterAlphabetViewModelFactory())
            .get(FilterAlphabetViewModel::class.java)

        // Posting defers this until after initUI below has attached the state and event observers,
        // so the view model's first emissions have listeners. A missing or null argument throws
        // instead of showing an empty screen.
        mBinding.root.post {
            val item = arguments?.getSerializable(ARG_ITEM) as FilterUiModel?
                ?: throw IllegalStateException("FilterDialogFragment no arguments")
            mViewModel.onViewCreated(item)
        }

        initUI()
    }

    private fun initUI() {
        mBinding.tvReset.setDebouncedOnClickListener {
            mViewModel.onResetClick()
        }
        mBinding.imageBack.setDebouncedOnClickListener {
            // Back first leaves search mode if it is open and only asks the view model to go back
            // from the browse state.
            if (isSearchMode()) {
                onSearchCloseClick()
            } else {
                mViewModel.onBackClick()
            }
        }
        mBinding.tvShowResult.setDebouncedOnClickListener {
            // Hides the keyboard and drops focus before applying, so the keyboard does not stay up
            // over whatever the view model shows next.
            UiUtils.hideKeyboard(requireActivity(), mBinding.inputSearch)
            mBinding.inputSearch.clearFocus()
            mViewModel.onShowResultClick()
        }

        // options
        mBinding.rvOptions.adapter = mAdapter
        mBinding.rvOptions.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvOptions.addItemDecoration(
            FlexDividerDecoration(
                context = requireContext(),
                color = R.color.pale_grey_two,
                includeLast = false,
            )
        )
        mAdapter.contractFilter = object : FilterViewHolder.Contract {
            override fun onItemClick(item: FilterUiModel) {
                mViewModel.onFilterItemClick(item)
            }

            override fun onClearClick(item: FilterUiModel) {
            }
        }

        // state
        mViewModel.state().observe(viewLifecycleOwner, { resource ->
            when (resource) {
                is UiResource.Loading -> {
                    // Loading shows both the overlay and its progress view; Success and Error both
                    // hide them again.
                    mBinding.loadingOverlay.visibility = View.VISIBLE
                    mBinding.progressOnOverlay.visibility = View.VISIBLE
                }
                is UiResource.Success -> {
                    val data = resource.data
                    mBinding.loadingOverlay.visibility = View.GONE
                    mBinding.progressOnOverlay.visibility = View.GONE
                    mBinding.textTitle.text = data.title
                    mBinding.inputSearch.hint = getString(R.string.filter_search_by_field, data.title)

                    // The no-results text appears only when the search field is open and the list
                    // is empty, so an empty list while browsing shows nothing.
                    if (isSearchMode() && data.list.isEmpty()) {
                        mBinding.textNoResults.text = getString(R.string.filter_no_results_by_field, data.title)
                        mBinding.textNoResults.visibility = View.VISIBLE
                    } else {
                        mBinding.textNoResults.visibility = View.GONE
                    }

                    if (data.isResetButtonVisible) {
                        mBinding.tvReset.visibility = View.VISIBLE
                    } else {
                        mBinding.tvReset.visibility = View.GONE
                    }
                    if (data.isShowResultButtonVisible) {
                        mBinding.tvShowResult.visibility = View.VISIBLE
                    } else {
                        mBinding.tvShowResult.visibility = View.GONE
                    }

                    // Diffing updates only the rows that changed, and it runs on every Success
                    // including each search result.
                    mAdapter.applyDiffUtil(data.list)
                    // The letter bar is rebuilt from data.listLetters on every Success, with each
                    // entry's id and title copied into a LetterUiModel.
                    val letters = mutableListOf<LettersAdapter.Item>()
                    data.listLetters.forEach {
                        letters.add(LetterUiModel(it.id, it.title))
                    }
                    mLettersAdapter.applyDiffUtil(letters)
                }
                is UiResource.Error -> {
                    // Error only removes the loading overlay and leaves the last shown data in
                    // place; other resource types are ignored.
                    mBinding.loadingOverlay.visibility = View.GONE
                    mBinding.progressOnOverlay.visibility = View.GONE
                }
                else -> {}
            }
        })
        // getContentIfNotHandled yields each event once, so a re-delivered LiveData value after a
        // view rebuild is not sent to the parent twice. The cast throws if the parent fragment is
        // not a FilterDialogFragment.
        mViewModel.eventRequestRefresh().observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let { model ->
                (requireParentFragment() as FilterDialogFragment).onChildSendEvent(model)
            }
        })

        initLettersNavigator()
        initSearchBar()
        initAnimation()
    }

    private fun initLettersNavigator() {
        val rvAlphabetPointer = mBinding.rvAlphabetPointer
        rvAlphabetPointer.layoutManager = LinearLayoutManager(requireContext())
        rvAlphabetPointer.adapter = mLettersAdapter
        // Position in every callback indexes mLettersAdapter. onShow and onUpdate move the preview
        // bubble, onHide hides it and scrolls, and onSilentUpdate scrolls without touching the
        // bubble.
        rvAlphabetPointer.letterListener = object : LetterRecyclerView.LetterListener {
            override fun onShow(position: Int, yFinger: Int) {
                Logger.log("_letter", "onShow pos: $position y: $yFinger")
                val talkingItem = mLettersAdapter.getItem(position) as LetterUiModel
                mBinding.textLetter.visibility = View.VISIBLE
                updateLetterPreview(talkingItem, yFinger)
            }

            override fun onUpdate(position: Int, yFinger: Int) {
                Logger.log("_letter", "onUpdate pos: $position y: $yFinger")
                val talkingItem = mLettersAdapter.getItem(position) as LetterUiModel
                // Makes the bubble visible again if an update arrives without a preceding onShow.
                if (mBinding.textLetter.visibility != View.VISIBLE) {
                    mBinding.textLetter.visibility = View.VISIBLE
                }
                updateLetterPreview(talkingItem, yFinger)
            }

            override fun onHide(position: Int) {
                Logger.log("_letter", "onHide")
                // INVISIBLE rather than GONE keeps the bubble's space in the layout, so its
                // constraints stay valid for the next drag.
                mBinding.textLetter.visibility = View.INVISIBLE
                val talkingItem = mLettersAdapter.getItem(position) as LetterUiModel
                scrollToLetter(talkingItem)
            }

            override fun onSilentUpdate(position: Int) {
                val talkingItem = mLettersAdapter.getItem(position) as LetterUiModel
                Logger.log("_letter", "onSilentUpdate ${talkingItem.text}")
                scrollToLetter(talkingItem)
            }

        }
    }

    private fun scrollToLetter(letter: LetterUiModel) {
        // Linear scan of the option list for the first header whose title equals the letter,
        // ignoring case. The return leaves scrollToLetter itself because forEachIndexed is inline.
        // If no header matches, the list does not move.
        mAdapter.list.forEachIndexed { foundPosition, item ->
            if (item is AlphabetHeaderUiModel && item.title.equals(letter.text, true)) {
                mBinding.rvOptions.smoothScrollToTopOfPosition(foundPosition)
                return
            }
        }
    }

    private fun updateLetterPreview(item: LetterUiModel, yFinger: Int) {
        mBinding.textLetter.text = item.text
        // move
        val constrainSet = mBinding.motionRoot.getConstraintSet(R.id.start)
        // Centres the bubble on the finger. For example, yFinger 300 and a bubble height of 40
        // give a top margin of 300 - 20 = 280.
        constrainSet.setMargin(R.id.textLetter, ConstraintSet.TOP, yFinger - mBinding.textLetter.height / 2)
        mBinding.motionRoot.updateState(R.id.start, constrainSet)
    }

    /**
     * Search item
     */
    private fun initAnimation() {
        // The trigger hides itself and animates to the end state, which counts as search mode;
        // onSearchCloseClick shows it again.
        mBinding.triggerSearchMode.setDebouncedOnClickListener {
            mBinding.triggerSearchMode.visibility = View.GONE
            mBinding.motionRoot.transitionToEnd()
        }
        mBinding.motionRoot.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Uses the same 0.5 threshold as isSearchMode. Finishing at the end state focuses
                // the field and opens the keyboard, and finishing at the start state closes both.
                if (motionLayout.progress >= 0.5f) {
                    mBinding.inputSearch.requestFocus()
                    UiUtils.showKeyboard(requireActivity(), mBinding.inputSearch)
                } else {
                    UiUtils.hideKeyboard(requireActivity(), mBinding.inputSearch)
                    mBinding.inputSearch.clearFocus()
                }
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })
    }

    private fun initSearchBar() {
        mBinding.imageClearSearch.setDebouncedOnClickListener {
            // Setting empty text goes through the TextWatcher below, so it also hides this button
            // and schedules a search with blank text.
            mBinding.inputSearch.setText("")
        }
        // Reuses the existing Handler if initSearchBar runs again on the same fragment instance.
        if (mSearchHandler == null) {
            mSearchHandler = Handler()
        }

        mBinding.inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Removes the previous pending search on each change, so only the last text within
                // a 600 ms pause is searched. For example, typing "a" then "b" 200 ms later
                // cancels the "a" run and runs "b" 600 ms after the second key.
                clearSearchCallback()
                // Blank or whitespace-only text hides the clear button, but a search is still
                // posted with that text.
                if (text != null && text.isNotBlank()) {
                    mBinding.imageClearSearch.visibility = View.VISIBLE
                } else {
                    mBinding.imageClearSearch.visibility = View.GONE
                }
                mSearchHandler!!.postDelayed(
                    SearchRunnable(this@FilterAlphabetFragment, text),
                    mSearchCallbackDelay
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Reverses the search-open path: hides the keyboard, shows the trigger and animates back to
     * start. Clearing the text last queues a blank search through the watcher.
     */
    private fun onSearchCloseClick() {
        UiUtils.hideKeyboard(requireActivity(), mBinding.inputSearch)
        mBinding.inputSearch.clearFocus()
        mBinding.triggerSearchMode.visibility = View.VISIBLE
        mBinding.motionRoot.transitionToStart()
        mBinding.inputSearch.setText("")
    }

    private fun clearSearchCallback() {
        Logger.log("_search", "clearSearchCallback")
        // The null token removes every callback and message posted to this Handler, not only
        // SearchRunnable instances.
        mSearchHandler?.removeCallbacksAndMessages(null)
    }

    private fun isSearchMode(): Boolean {
        // The MotionLayout progress is the only search-mode flag; the back button, the no-results
        // text and onTransitionCompleted all rely on this threshold.
        return mBinding.motionRoot.progress >= 0.5f
    }

    private fun addFakeItems(list: MutableList<LettersAdapter.Item>) {
        list.add(LetterUiModel("A", "A"))
        list.add(LetterUiModel("B", "B"))
        list.add(LetterUiModel("C", "C"))
        list.add(LetterUiModel("D", "D"))
        list.add(LetterUiModel("E", "E"))
        list.add(LetterUiModel("F", "F"))
        list.add(LetterUiModel("G", "G"))
        list.add(LetterUiModel("H", "H"))
        list.add(LetterUiModel("I", "I"))
        list.add(LetterUiModel("J", "J"))
        list.add(LetterUiModel("K", "K"))
        list.add(LetterUiModel("L", "L"))
        list.add(LetterUiModel("M", "M"))
        list.add(LetterUiModel("N", "N"))
        list.add(LetterUiModel("O", "O"))
        list.add(LetterUiModel("P", "P"))
        list.add(LetterUiModel("Q", "Q"))
        list.add(LetterUiModel("R", "R"))
        list.add(LetterUiModel("S", "S"))
        list.add(LetterUiModel("T", "T"))
        list.add(LetterUiModel("U", "U"))
        list.add(LetterUiModel("V", "V"))
        list.add(LetterUiModel("W", "W"))
        list.add(LetterUiModel("X", "X"))
        list.add(LetterUiModel("Y", "Y"))
        list.add(LetterUiModel("Z", "Z"))
        val listLetter = mutableListOf<LetterUiModel>()
        listLetter.add(LetterUiModel("\u042f", "\u042f"))
        listLetter.add(LetterUiModel("\u042e", "\u042e"))
        listLetter.add(LetterUiModel("\u042d", "\u042d"))
        listLetter.add(LetterUiModel("\u042c", "\u042c"))
        listLetter.add(LetterUiModel("\u042b", "\u042b"))
        listLetter.add(LetterUiModel("\u042a", "\u042a"))
        listLetter.add(LetterUiModel("\u0429", "\u0429"))
        listLetter.add(LetterUiModel("\u0428", "\u0428"))
        listLetter.add(LetterUiModel("\u0427", "\u0427"))
        listLetter.add(LetterUiModel("\u0426", "\u0426"))
        listLetter.add(LetterUiModel("\u0425", "\u0425"))
        listLetter.add(LetterUiModel("\u0424", "\u0424"))
        listLetter.add(LetterUiModel("\u0423", "\u0423"))
        listLetter.add(LetterUiModel("\u0422", "\u0422"))
        listLetter.add(LetterUiModel("\u0421", "\u0421"))
        listLetter.add(LetterUiModel("\u0420", "\u0420"))
        listLetter.add(LetterUiModel("\u041f", "\u041f"))
        listLetter.add(LetterUiModel("\u041e", "\u041e"))
        listLetter.add(LetterUiModel("\u041d", "\u041d"))
        listLetter.add(LetterUiModel("\u041c", "\u041c"))
        listLetter.add(LetterUiModel("\u041b", "\u041b"))
        listLetter.add(LetterUiModel("\u041a", "\u041a"))
        listLetter.add(LetterUiModel("\u0419", "\u0419"))
        listLetter.add(LetterUiModel("\u0418", "\u0418"))
        listLetter.add(LetterUiModel("\u0417", "\u0417"))
        listLetter.add(LetterUiModel("\u0416", "\u0416"))
        listLetter.add(LetterUiModel("\u0401", "\u0401"))
        listLetter.add(LetterUiModel("\u0415", "\u0415"))
        listLetter.add(LetterUiModel("\u0414", "\u0414"))
        listLetter.add(LetterUiModel("\u0413", "\u0413"))
        listLetter.add(LetterUiModel("\u0412", "\u0412"))
        listLetter.add(LetterUiModel("\u0411", "\u0411"))
        listLetter.add(LetterUiModel("\u0410", "\u0410"))
        list.addAll(listLetter.reversed())
    }

    companion object {

        const val ARG_ITEM = "arg_item_id"

        /**
         * Stores the item as a Serializable under ARG_ITEM, which onViewCreated reads back, so the
         * fragment can rebuild its state from its arguments.
         */
        fun newInstance(item: FilterUiModel): FilterAlphabetFragment {
            val fragment = FilterAlphabetFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_ITEM, item)
            }
            return fragment
        }
    }
}
