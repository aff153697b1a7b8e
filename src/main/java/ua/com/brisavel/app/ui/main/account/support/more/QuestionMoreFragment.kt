/*
 * Displays a single Question. newInstance stores it as a Serializable argument, onAttach reads it
 * back into question, and onViewCreated writes its question and answer text into the layout. The
 * back button delegates to the host BaseActivity's onBackPressed.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import ua.com.brisavel.app.databinding.FragmentQuestionBinding
import ua.com.brisavel.app.model.Question
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class QuestionMoreFragment : BaseFragment() {

    companion object {
        private const val argsQuestion = "question"

        /**
         * Use this factory instead of the bare constructor, because without the argument bundle,
         * requireArguments in onAttach throws.
         */
        fun newInstance(q: Question): QuestionMoreFragment {
            val bundle = Bundle()
            bundle.putSerializable(argsQuestion, q)

            val fragment = QuestionMoreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var question: Question

    private var _binding: FragmentQuestionBinding? = null
    /**
     * The getter asserts that _binding is non-null, so touching mBinding before onCreateView
     * throws.
     */
    private val mBinding: FragmentQuestionBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so question is already set when onViewCreated reads
        // it, and the cast throws if the stored value is not a Question.
        question = requireArguments().getSerializable(argsQuestion) as Question
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQuestionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.backButton.setDebouncedOnClickListener { (requireActivity() as? BaseActivity)?.onBackPressed() }

        mBinding.questionText.text = question.question
        mBinding.answerText.text = question.answer
    }
}
