/*
 * Builds the saved-network screen. onCreateView requires imageView, imageView2 and castingPreview
 * in the saved_network layout and keeps the root and the first image in a SavedNetworkBinding.
 * Otherwise it throws with the missing view's resource name. onViewCreated attaches a
 * FragmentClickListener to that image, relying on binding from onCreateView.
 */
package com.example.sa.screensharing.app.fragments.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.example.sa.screensharing.R
import databinding.SavedNetworkBinding
import listeners.FragmentClickListener
import util.ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class SavedNetworkScreen: Fragment() {
  /**
   * Assigned only when all three lookups succeed; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding : SavedNetworkBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root: View = inflater.inflate(R.layout.saved_network, container, false)
    // tracks the id currently looked up so the error names the missing view
    var i: Int = R.id.imageView
    val materialImageView1: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
    if (materialImageView1 != null) {
      i = R.id.imageView2
      val materialImageView2: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
      if (materialImageView2 != null) {
        i = R.id.castingPreview
        val materialTextView1: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
        if (materialTextView1 != null) {
          // The cast requires the layout's top element to be a ConstraintLayout, otherwise it
          // throws ClassCastException.
          binding = SavedNetworkBinding(root as ConstraintLayout, materialImageView1)
          return binding.root
        }
      }
    }
    // If imageView2 is the first absent view, i is R.id.imageView2 here and the message ends with
    // that id's resource name.
    val missingId: String = root.getResources().getResourceName(i)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The listener receives this fragment and the number 3, where the network and casting screens
    // pass 2.
    binding.imageView.setOnClickListener(FragmentClickListener(this, 3))
  }
}
