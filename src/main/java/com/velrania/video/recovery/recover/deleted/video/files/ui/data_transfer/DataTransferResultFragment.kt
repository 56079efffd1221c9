/*
 * Shows the outcome of a transfer, with an animation and a single button. onCreateView inflates
 * the layout and throws if the animation, bottom bar or button is missing. onViewCreated reads the
 * success flag from DataTransferViewModel, chooses the animation asset and button label, and
 * attaches the click listener. finishTransfer marks the transfer as done in the shared view model
 * and pops back.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.datatransfer.send.ResultFragmentBase
import app.common.ClickActionListener
import util.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import ui.binding.FragmentDataTransferResultBinding

class DataTransferResultFragment: ResultFragmentBase() {

    /**
     * Must be assigned before onViewCreated, which reads it immediately, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DataTransferViewModel

    @JvmField
    var dataViewModel: DataViewModel? = null

    @JvmField
    var binding: FragmentDataTransferResultBinding? = null

    @JvmField
    var isTransferSuccessful = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_data_transfer_result, container, false)
        // Same fail-fast chain as the landing screen: missingId tracks the view being checked, so
        // the message names the first absent one.
        var missingId = R.id.animationView
        val animationView = ViewBindings.findChildViewById(R.id.animationView, view) as LottieAnimationView?
        if (animationView != null) {
            missingId = R.id.appBarBottomView
            val appBarBottomView: View? = ViewBindings.findChildViewById(R.id.appBarBottomView, view)
            if (appBarBottomView != null) {
                missingId = R.id.btnDone
                val doneButton = ViewBindings.findChildViewById(R.id.btnDone, view) as AppCompatButton?
                if (doneButton != null) {
                    val layout = view as ConstraintLayout
                    binding = FragmentDataTransferResultBinding(layout, animationView, appBarBottomView, doneButton)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is copied once when the view is created, so later changes in the view model do
        // not update this screen.
        isTransferSuccessful = viewModel.isTransferSuccessful

        val isSuccessful = isTransferSuccessful

        binding?.let { bind ->
            if (isSuccessful) {
                // Both assets are loaded by file name from the app's assets; a success flag of
                // false always shows the failure animation.
                bind.animationView.setAnimation("animation_files_sent.json")
            }
            else {
                bind.animationView.setAnimation("animation_files_failed.json")
            }
        }

        binding?.let { bind ->
            bind.retryButton.apply {
                // The label is finish after success and retry after failure, but both cases use
                // the same listener.
                text = getString(
                    if (isTransferSuccessful) R.string.finish
                    else R.string.retry
                )

                setOnClickListener(ClickActionListener(this@DataTransferResultFragment, 8))
            }
        }
    }

    fun finishTransfer() {
        // Set before popping, so the flag is already true when the previous destination resumes.
        viewModel.isDoneClicked = true

        findNavController().popBackStack()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
