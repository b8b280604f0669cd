/*
 * Builds the local-files casting screen. onCreateView inflates the layout, checks each required
 * child in a fixed order and wraps them in a HomeCastLocalFilesBinding. If any child is absent it
 * throws a NullPointerException naming the first missing view. onViewCreated then reads that
 * binding to attach click listeners, and the storage and file listeners all share the activity's
 * permissionRequester. onCreateView must therefore finish and store binding before onViewCreated
 * reads it.
 */
package com.example.sa.screensharing.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import castlisteners.CastPauseClickListener
import com.example.sa.screensharing.MainActivity
import com.example.sa.screensharing.R
import databinding.HomeCastLocalFilesBinding
import filelisteners.OpenFolderClickListener
import filelisteners.RefreshFilesClickListener
import filelisteners.SelectFilesClickListener
import filelisteners.ShareFilesClickListener
import filelisteners.StorageRequestAltClickListener
import filelisteners.StorageRequestClickListener
import listeners.FragmentClickListener
import util.ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class HomeCastLocalFilesFragment : Fragment() {
    /**
     * Assigned only on the success path of onCreateView; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeCastLocalFilesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container is passed only so layout parameters resolve against it.
        val root: View = inflater.inflate(R.layout.home_cast_local_files, container, false)
        // tracks the id currently looked up so the error names the missing view
        var i: Int = R.id.OpenFolderButton
        // Each lookup sits inside the previous null check, so the first null skips the rest with i
        // still set to that view's id; for example, if refreshButton is absent, i equals
        // R.id.refreshButton when control reaches the throw.
        val openFolderContainer: ConstraintLayout? = ViewFinder.findChildViewById(i, root) as ConstraintLayout?
        if (openFolderContainer != null) {
          i = R.id.openFolderButton
          val materialImageView1: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
          if (materialImageView1 != null) {
            i = R.id.refreshButton
            val materialImageView2: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
            if (materialImageView2 != null) {
              i = R.id.shareFilesButton
              val materialImageView3: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
              if (materialImageView3 != null) {
                i = R.id.storageRequestAltButton
                val materialImageView4: ShapeableImageView? = ViewFinder.findChildViewById(i, root) as ShapeableImageView?
                if (materialImageView4 != null) {
                  i = R.id.storageRequestPreview
                  val materialTextView1: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                  if (materialTextView1 != null) {
                    i = R.id.storageRequestPreviewAlt
                    val materialTextView2: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                    if (materialTextView2 != null) {
                      i = R.id.localFilesText
                      val materialTextView4: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                      if (materialTextView4 != null) {
                        i = R.id.storageRequestText
                        val storageRequestText: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                        if (storageRequestText != null) {
                          i = R.id.storageRequestTextAlt
                          val materialTextView3: MaterialTextView? = ViewFinder.findChildViewById(i, root) as MaterialTextView?
                          if (materialTextView3 != null) {
                            // The cast requires the layout's top element to be a NestedScrollView,
                            // otherwise it throws ClassCastException. Most arguments share a type,
                            // so a swapped order would still compile; it must follow the binding
                            // constructor's parameter order.
                            binding = HomeCastLocalFilesBinding(
                              root as NestedScrollView,
                              materialImageView1,
                              materialImageView2,
                              materialImageView3,
                              materialImageView4,
                              materialTextView1,
                              materialTextView2,
                              storageRequestText,
                              materialTextView3,
                            )
                            return binding.root
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only after a null lookup; getResourceName turns the numeric id into its
        // package:type/name form so the message is readable.
        val missingId: String = root.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host activity to be MainActivity, otherwise it throws
        // ClassCastException. The one permissionRequester read here is passed to all six storage
        // and file listeners below.
        val permissionRequester = (requireActivity() as MainActivity).permissionRequester
        binding.storageRequestButton.setOnClickListener(StorageRequestClickListener(0, permissionRequester, this))
        binding.openFolderButton.setOnClickListener(OpenFolderClickListener(permissionRequester,this))
        binding.selectFilesButton.setOnClickListener(SelectFilesClickListener(permissionRequester, this))
        binding.shareFilesButton.setOnClickListener(ShareFilesClickListener(permissionRequester, this))
        binding.storageRequestAltButton.setOnClickListener(StorageRequestAltClickListener(0, permissionRequester, this))
        binding.refreshButton.setOnClickListener(RefreshFilesClickListener(0, permissionRequester, this))

        // The pause and FragmentClickListener handlers take only this fragment and a number, not
        // the permissionRequester.
        binding.pauseButton.setOnClickListener(CastPauseClickListener(this, 1))
        binding.fragmentButton.setOnClickListener(FragmentClickListener(this, 2))
    }
}
