/*
 * Shows the deep scan screen. It inflates the layout, checks that both required views exist, keeps
 * a binding while the view lives, and wires the button to DeepScanClickHandler through a debounced
 * listener.
 */
package app.deepscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrania.video.recovery.recover.deleted.video.files.R
import app.ui.setDebouncedClickListener
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import ui.binding.SingleButtonBinding

class DeepScanFragment : Fragment() {
    private var binding: SingleButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_deep_scan, container, false)
        // missingId records which lookup failed so the exception can name it; it moves to ivBin
        // once btnDeepScan is found.
        var missingId = R.id.btnDeepScan
        val tvDeepScan: AppCompatButton? = view.findViewById(R.id.btnDeepScan)
        if (tvDeepScan != null) {
            missingId = R.id.ivBin
            if (view.findViewById<ShapeableImageView>(R.id.ivBin) != null) {
                // The root is cast to ConstraintLayout; ivBin is only checked for presence and is
                // not kept in the binding.
                binding = SingleButtonBinding(view as ConstraintLayout, tvDeepScan)
                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views once its view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.button.setDebouncedClickListener(
                DeepScanClickHandler(this@DeepScanFragment)
            )
        }
    }


}
