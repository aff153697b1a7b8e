/*
 * Shows an FAQ list and opens a question screen when an entry is tapped. The view model is
 * obtained in onAttach, the binding in onCreateView, and the list setup and back control in
 * onViewCreated. onResume then calls loadData to observe the faq LiveData. A successful load
 * builds a FaqAdapter, NeedToLogOutException signs out and starts LoginActivity, and any other
 * error reveals a reload layout whose icon calls loadData again. faqData keeps the last observed
 * LiveData so that each reload can detach its observers first.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentFaqBinding
import ua.com.brisavel.app.model.Faq
import ua.com.brisavel.app.model.Question
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.support.more.adapter.FaqAdapter
import ua.com.brisavel.app.ui.main.account.support.more.adapter.OnQuestionClickListener
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Constants
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.DividerItemDecoration

class FaqMoreFragment : BaseFragment() {

    private var _bind: FragmentFaqBinding? = null
    /**
     * This non-null view of _bind throws if read before onCreateView has run or after onDestroy
     * has cleared it.
     */
    private val mBinding get() = _bind!!
    private lateinit var viewModel: FaqViewModel
    /**
     * Typed with a star projection because it is only used to remove observers.
     */
    private var faqData: LiveData<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _bind = FragmentFaqBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip relayout of itself.
        mBinding.faqView.setHasFixedSize(true)
        mBinding.faqView.layoutManager = LinearLayoutManager(context)
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        mBinding.faqView.addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.faq_item_divider))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach, which runs before onCreateView and onResume, so loadData always
        // finds viewModel initialised.
        viewModel = ViewModelProvider(this, viewModelFactory)[FaqViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and on every reload tap. Since the faq getter returns a new
        // LiveData each time, loadData first removes the observers of the previous one.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        _bind = null
    }

    private fun loadData() {
        // On the first call faqData is null and nothing is removed. After that, only observers
        // owned by this fragment are detached from the previous LiveData.
        faqData?.removeObservers(this)
        // also stores the new LiveData in faqData before observe runs, so the next loadData can
        // detach exactly this one.
        viewModel.faq.also { faqData = it }.observe(this, ResourceObserver<Faq>(
            object : Consumer<Faq?> {
                override fun accept(t: Faq?) {
                    onGetFaqSuccess(t!!)
                }
            },
            object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // The session has to end here: the view model signs out, then the login screen
                    // is started. activity!! requires the fragment to still be attached when the
                    // error arrives.
                    if (t is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else {
                        onGetFaqError()
                    }
                }
            },
            object : Action {
                override fun run() {
                    // The loading view stays visible until onGetFaqSuccess or onGetFaqError hides
                    // it.
                    mBinding.loadingView.visibility = View.VISIBLE
                }
            }
        ))
    }

    private fun onGetFaqSuccess(faq: Faq) {
        showHideReloadLayout(View.GONE)
        mBinding.loadingView.visibility = View.INVISIBLE
        // Each successful load sets a brand-new FaqAdapter built from the Faq, replacing any
        // earlier one.
        mBinding.faqView.adapter = FaqAdapter(faq, object : OnQuestionClickListener {
            override fun onQuestionClick(q: Question) {
                showQuestion(q)
            }
        })
    }

    private fun onGetFaqError() {
        mBinding.loadingView.visibility = View.INVISIBLE
        showHideReloadLayout(View.VISIBLE)
        if (activity != null) {
            // Every error other than the logout case is reported with the no-network message, and
            // only while the fragment still has an activity.
            ActivityUtils.showToast(requireActivity(), resources.getString(R.string.error_no_network))
        }
    }

    private fun showQuestion(question: Question) {
        // Pushes a QuestionMoreFragment built for the tapped question through the base class's
        // navigator.
        NavigationUtils.navigateToFragment(navigator, QuestionMoreFragment.newInstance(question))
    }

    private fun showHideReloadLayout(visibility: Int) {
        mBinding.reloadInclude.root.visibility = visibility
        val show = visibility == View.VISIBLE
        // Alpha is reset to 0 before animating, so showing fades in from transparent. When hiding,
        // visibility is already GONE and alpha goes from 0 to 0, so the layout simply disappears.
        mBinding.reloadInclude.root.alpha = 0f
        mBinding.reloadInclude.root.animate().alpha(if (show) 1f else 0f).setDuration(Constants.SPLASH_TIMEOUT)
        if (show) {
            // The listener is set again on every show. Repeated taps are safe for observers
            // because loadData removes the previous LiveData's observers first.
            mBinding.reloadInclude.reloadIcon.setDebouncedOnClickListener { loadData() }
        }
    }
}
