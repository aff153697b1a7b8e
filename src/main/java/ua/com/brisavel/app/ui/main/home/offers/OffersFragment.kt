/*
 * Shows a titled vertical list of HTML offer blocks, taken from a banner-carousel structure item,
 * and sends links tapped in them to the main activity's deep-link handling. newInstance puts the
 * item and title into the arguments, and onAttach unpacks them into offers and title. onCreateView
 * inflates the binding, then onViewCreated sets the title and attaches an OffersAdapter over the
 * offers list. The back button is wired in onResume, after the binding exists.
 */
package ua.com.brisavel.app.ui.main.home.offers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.databinding.FragmentPersonalOffersV5Binding
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.HtmlViewInfoBlock
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OffersFragment : BaseFragment() {

    companion object {
        private const val OFFERS = "offers"
        private const val TITLE = "title"

        fun newInstance(offers: HomeStructureItem<BannersCarouselInfoBlock>, title: String?) = OffersFragment().apply {
            arguments = Bundle().apply {
                putSerializable(OFFERS, offers)
                putString(TITLE, title)
            }
        }
    }

    private lateinit var mBinding: FragmentPersonalOffersV5Binding
    private var adapter: OffersAdapter? = null
    private var title: String? = null
    /**
     * The adapter receives this same list object, so it must be filled in onAttach before
     * onViewCreated runs.
     */
    private val offers: MutableList<HtmlViewInfoBlock> = mutableListOf()



    override fun onAttach(context: Context) {
        super.onAttach(context)

        (arguments?.getSerializable(OFFERS) as? HomeStructureItem<*>)?.also {
            with(offers) {
                // Clearing first stops a repeated attach from adding the same offers twice.
                clear()
                // A null obj or null data gives an empty list, so no offers are shown.
                addAll((it.obj as BannersCarouselInfoBlock?)?.data ?: listOf())
            }
        }

        title = arguments?.getString(TITLE)
    }

    override fun onResume() {
        super.onResume()

        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        mBinding = FragmentPersonalOffersV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null title leaves the text from the layout unchanged.
        title?.also { mBinding.title.text = it }

        mBinding.title.applyCutOffCharFix()

        // Links go to MainActivity.handleDeepLink, and under any other activity they are ignored.
        adapter = OffersAdapter(offers) { url ->
            (requireActivity() as? MainActivity)?.handleDeepLink(Uri.parse(url))
        }
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = adapter
    }
}
