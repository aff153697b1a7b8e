/*
 * Developer dialog that takes a product ID or SKU, wraps it in an otherwise empty Product and
 * opens MainActivity with it. newInstance stores the mode string in the arguments, onAttach turns
 * it into an int mode, onResume labels the input field to match, and the Find button runs find().
 */
package ua.com.brisavel.app.ui.developer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.main.MainActivity

/**
 * The internal int modes are separate from the public string modes used in the arguments; MODE is
 * the argument key.
 */
private const val DLG_MODE_ID = 0
private const val DLG_MODE_SKU = 1
private const val MODE = "mode"

class DialogDevFindProduct: BaseDialogFragment(), View.OnClickListener {

    /**
     * ID mode is the default and stays in force when the dialog has no arguments.
     */
    private var mode = DLG_MODE_ID

    private lateinit var etId: EditText
    private lateinit var btnSearch: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_dev_find_product, container, false)
        etId = v.findViewById(R.id.etIdInput)
        btnSearch = v.findViewById(R.id.btnFind)
        btnSearch.setOnClickListener(this)
        return v
    }

    private fun find() {
        // Empty input does nothing and leaves the dialog open; non-empty text is used as is,
        // including any whitespace.
        if(etId.text.isNullOrEmpty()) return
        val searchString = etId.text.toString()
        requireActivity().let {
            val args = Bundle()
            args.putBoolean("force_show_product", true)
            val product = Product()
            // Only id or sku is set on the new Product, depending on the mode. It is then passed
            // to MainActivity.start, serialized, together with the force_show_product flag.
            if(mode == DLG_MODE_ID)
                product.id = searchString
            else
                product.sku = searchString
            args.putSerializable("product_obj", product)
            MainActivity.start(it, args)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Any string other than "id", including "sku" or an unknown value, selects SKU mode; a
            // missing key counts as "id".
            mode = if (it.getString(MODE, MODE_ID) == MODE_ID)
                DLG_MODE_ID
            else DLG_MODE_SKU
        }

    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to the full screen width; this is done in onStart, once the dialog and
        // its window exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        // The hint is set here, after onAttach has fixed the mode.
        etId.hint = if(mode == DLG_MODE_ID) "ID" else "SKU"
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnFind -> {
                find()
            }
        }
    }

    companion object {
        const val MODE_ID = "id"
        const val MODE_SKU = "sku"

        fun newInstance(mode: String): DialogDevFindProduct {
            return DialogDevFindProduct().apply {
                arguments = Bundle().apply {
                    putString(MODE, mode)
                }
            }
        }
    }

}
