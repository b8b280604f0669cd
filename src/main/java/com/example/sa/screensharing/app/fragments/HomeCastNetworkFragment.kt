/*
 * Builds the network-address screen. onCreateView checks that four required views exist and stores
 * the connect button and the address field in a HomeCastNetworkBinding. If a view is absent it
 * throws with that view's resource name instead. onViewCreated then sets the hint, wires the
 * connect button and focuses the address field, relying on binding already being set.
 */
package com.example.sa.screensharing.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.example.sa.screensharing.R
import databinding.HomeCastNetworkBinding
import listeners.NetworkConnectClickListener
import util.ViewFinder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

class HomeCastNetworkFragment : Fragment() {
  lateinit var binding: HomeCastNetworkBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root: View = inflater.inflate(R.layout.home_cast_network, container, false)
    // tracks the id currently looked up so the error names the missing view
    var i: Int = R.id.connectButton
    val materialButton1: MaterialButton? = ViewFinder.findChildViewById(i, root) as MaterialButton?
    if (materialButton1 != null) {
      i = R.id.OpenFolderButton
      val openFolderContainer: ConstraintLayout? = ViewFinder.findChildViewById(i, root) as ConstraintLayout?
      if (openFolderContainer != null) {
        i = R.id.storageRequestNetworkText
        val storageRequestNetworkText: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
        if (storageRequestNetworkText != null) {
          i = R.id.addressInput
          val materialEditText: TextInputEditText? = ViewFinder.findChildViewById(i, root) as TextInputEditText?
          if (materialEditText != null) {
            // The root must be a NestedScrollView, otherwise this cast throws ClassCastException.
            binding = HomeCastNetworkBinding(root as NestedScrollView, materialButton1, materialEditText)
            return binding.root
          }
        }
      }
    }
    // i holds the id of the first lookup that returned null, e.g. R.id.storageRequestNetworkText
    // when only the first two views were found.
    val missingId: String = root.getResources().getResourceName(i)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The hint shown is the address_hint string with one space prepended.
    binding.addressInput.hint = " " + getString(R.string.address_hint)
    binding.connectButton.setOnClickListener(
      NetworkConnectClickListener(this, 2)
    )
    // Focus is requested as the last setup step, once the hint and listener are in place.
    binding.addressInput.requestFocus()
  }
}
