package ua.com.brisavel.app.ui.product.v5.producer

internal class ProducerDialogFragmentLoadDataCallOnContentErrorClosure(private val fragment: ProducerDialogFragment) :
    (() -> Unit) -> Unit {

    // Clears the list and reloads it, running doOnSuccess once loading finishes
    override fun invoke(doOnSuccess: () -> Unit) {
        // Clearing before the reload keeps stale rows from showing while the list loads again.
        fragment.data.clear()
        fragment.adapter.notifyDataSetChanged()
        fragment.loadData { doOnSuccess.invoke() }
    }
}
