/*
 * Builds the active-casting screen. onCreateView requires an ad banner, two image views and four
 * text views, then keeps the root and the two images in a CastingBinding. A missing view ends
 * creation with a NullPointerException that names it. onViewCreated attaches stop and pause
 * handlers through that binding, so it depends on onCreateView having stored binding first.
 */
package com.example.sa.screensharing.app.fragments.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import castlisteners.CastPauseClickListener
import castlisteners.CastStopClickListener
import com.example.sa.screensharing.R
import databinding.CastingBinding
import util.ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.zipoapps.ads.banner.PhShimmerBannerAdView

class CastingFragment : Fragment() {
  /**
   * Set only when all seven lookups succeed; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: CastingBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root: View = inflater.inflate(R.layout.casting, container, false)
    // tracks the id currently looked up so the error names the missing view
    var i: Int = R.id.castingBannerAd
    // Lookups run in a fixed order and stop at the first null, so only the first missing id is
    // reported even when several views are absent.
    val phShimmerBannerAdView1: PhShimmerBannerAdView? = ViewFinder.findChildViewById(i, root) as PhShimmerBannerAdView?
    if (phShimmerBannerAdView1 != null) {
      i = R.id.imageView
      val materialImageView1: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
      if (materialImageView1 != null) {
        i = R.id.imageView2
        val materialImageView2: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
        if (materialImageView2 != null) {
          i = R.id.castingPreview
          val materialTextView1: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
          if (materialTextView1 != null) {
            i = R.id.castingText
            val materialTextView2: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
            if (materialTextView2 != null) {
              i = R.id.castingText2
              val materialTextView3: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
              if (materialTextView3 != null) {
                i = R.id.castingText3
                val materialTextView4: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                if (materialTextView4 != null) {
                  // The cast requires the layout's top element to be a ConstraintLayout.
                  binding = CastingBinding(root as ConstraintLayout, materialImageView1, materialImageView2)
                  return root
                }
              }
            }
          }
        }
      }
    }
    // Reached only through a null lookup; for example, if the first five checks pass and
    // castingText2 is absent, i is R.id.castingText2 here.
    val missingId: String = root.getResources().getResourceName(i)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after onCreateView has returned root, so binding is initialised by the time stopImage
    // and pauseImage are read.
    binding.stopImage.setOnClickListener(CastStopClickListener(this, 2))
    binding.pauseImage.setOnClickListener(CastPauseClickListener(this, 2))
  }

}
