/*
 * Shows a list of info blocks loaded through DeliveryInfoViewModel. The adapter starts empty. The
 * view model's infoBlocks LiveData is observed with a ResourceObserver built from three handlers:
 * a consumer that maps the blocks into items and refreshes the adapter, an error consumer, and an
 * action that makes the progress bar visible. Both consumers hide the progress bar again, so it
 * stays visible only until a result or an error arrives.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.SimpleInfoBlock
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.account.support.more.adapter.DeliveryInfoBlocksAdapter
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class DeliveryInfoFragment : BaseFragment() {

    private lateinit var viewModel: DeliveryInfoViewModel

    private lateinit var rv: RecyclerView
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_delivery_info, container, false)
        // The view model is scoped to this fragment through ViewModelProvider, so the same
        // instance survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[DeliveryInfoViewModel::class.java]

        root.findViewById<View>(R.id.backImage).setDebouncedOnClickListener {
            requireActivity().onBackPressed()
        }

        rv = root.findViewById(R.id.rvInfoBlocks)
        progressBar = root.findViewById(R.id.progressBar)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter starts with an empty list; the success handler later replaces adapter.data
        // in place instead of creating a new adapter.
        val adapter = DeliveryInfoBlocksAdapter(requireContext(), listOf())
        rv.adapter = adapter
        rv.layoutManager = layoutManager

        // infoBlocks is read once here, and each read calls the repository. Observing with
        // viewLifecycleOwner stops delivery once the fragment's view is destroyed, so the handlers
        // don't run against views that are gone.
        viewModel.infoBlocks.observe(viewLifecycleOwner, ResourceObserver<List<SimpleInfoBlock>>(
            object : Consumer<List<SimpleInfoBlock>?> {
                override fun accept(t: List<SimpleInfoBlock>?) {
                    // The bar is hidden before branching, so it disappears whether the list has
                    // items or not.
                    progressBar.visibility = View.INVISIBLE
                    // Both a null list and an empty list take the else branch, so a successful
                    // response with zero blocks shows the same general error toast as a failure.
                    // This check also keeps the non-null assertion on the next line from throwing.
                    if (t.isNullOrEmpty().not()) {
                        // Only the title and description of each block are carried into a
                        // DeliveryInfoBlockItem.
                        adapter.data = t!!.map { item -> DeliveryInfoBlockItem(item.title, item.description) }
                        adapter.notifyDataSetChanged()
                    } else {
                        Log.d(logTag, "Info blocks list is empty")
                        Toast.makeText(context, R.string.error_general, Toast.LENGTH_SHORT).show()
                    }
                }
            },
            object : Consumer<Throwable> {
                // On error, the progress bar is hidden and the general error toast is shown.
                override fun accept(t: Throwable) {
                    Log.d(logTag, "Error occurred", t)
                    progressBar.visibility = View.INVISIBLE
                    Toast.makeText(context, R.string.error_general, Toast.LENGTH_SHORT).show()
                }
            },
            object : Action {
                override fun run() {
                    // The bar stays visible until the success or error consumer hides it again.
                    progressBar.visibility = View.VISIBLE
                }
            }
        ))

        return root
    }
}
