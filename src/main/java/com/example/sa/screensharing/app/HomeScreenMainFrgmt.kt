/*
 * Keeps a three-page ViewPager2 and a row of three tab icons in step, and holds the entry points
 * to the subscription, premium and feedback screens. A tab tap calls selectTab and sets the
 * pager's current item. A swipe fires onPageSelected, which calls selectTab with the same argument
 * order, so both paths end in the same selection and icons. The toolbar icons move to other
 * destinations through the navigation controller, and onResume sets the premium icon's visibility
 * each time the fragment comes back to the foreground.
 */
package com.example.sa.screensharing.app

import adapters.PagerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import bindings.FragmentHomeScreenMainBinding
import com.example.sa.screensharing.R
import com.zipoapps.premiumhelper.e_2
import extensions.getDrawableCompat

class HomeScreenMainFrgmt : Fragment() {
    /**
     * Assigned in onCreateView, so any access before that view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeScreenMainBinding
    val TAG = "HomeScreenMain"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentHomeScreenMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so the icon follows the current result of e_2.a().i.j():
        // true hides it and false shows it.
        if (e_2.a().i.j()) {
            binding.ivPremium.visibility = View.GONE
        } else {
            binding.ivPremium.visibility = View.VISIBLE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing childFragmentManager makes the page fragments children of this fragment, not of
        // the activity.
        binding.viewPager.adapter = PagerAdapter(childFragmentManager, lifecycle)


        // Marks the cast tab at start to match page 0, which the pager shows before any tap or
        // swipe.
        selectTab(binding.layoutTabs.ivCast, binding.layoutTabs.ivFiles, binding.layoutTabs.ivNetwork)
        binding.layoutTabs.ivCast.setOnClickListener {
            selectTab(binding.layoutTabs.ivCast, binding.layoutTabs.ivFiles, binding.layoutTabs.ivNetwork)
            // The tabs map to page indices 0, 1 and 2, and onPageSelected below uses the same
            // mapping, so a change to one must be made in the other.
            binding.viewPager.currentItem = 0

        }
        binding.layoutTabs.ivFiles.setOnClickListener {
            selectTab(binding.layoutTabs.ivFiles, binding.layoutTabs.ivCast, binding.layoutTabs.ivNetwork)
            binding.viewPager.currentItem = 1
        }
        binding.layoutTabs.ivNetwork.setOnClickListener {
            selectTab(binding.layoutTabs.ivNetwork, binding.layoutTabs.ivCast, binding.layoutTabs.ivFiles)
            binding.viewPager.currentItem = 2
        }
        binding.ivSubscription.setOnClickListener {
            findNavController().apply {
                this.navigate(R.id.subscriptionFragment)
            }
        }


        binding.ivPremium.setOnClickListener {
            findNavController().apply {
                this.navigate(R.id.action_homeScreenMainFrgmt_to_networkConnectFragment)
            }
        }

        binding.ivFeedback.setOnClickListener {
            findNavController().apply {
                this.navigate(R.id.action_homeScreenMainFrgmt_to_feedbackFragment)
            }
        }
        // When a tab tap changes the page, this callback also fires, so selectTab runs a second
        // time with the same arguments and leaves the same state.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Log.e(TAG, "onPageScrolled: $position")
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e(TAG, "onPageSelected: $position")

                // Hides the soft keyboard on every page change, so a keyboard opened on one page
                // doesn't stay open over the next.
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    requireActivity().window.currentFocus?.windowToken,
                    0
                )
                // Any position outside 0 to 2 leaves the tabs as they are.
                when (position) {
                    0 -> {
                        selectTab(binding.layoutTabs.ivCast, binding.layoutTabs.ivFiles, binding.layoutTabs.ivNetwork)
                    }

                    1 -> {
                        selectTab(binding.layoutTabs.ivFiles, binding.layoutTabs.ivCast, binding.layoutTabs.ivNetwork)

                    }

                    2 -> {

                        selectTab(binding.layoutTabs.ivNetwork, binding.layoutTabs.ivCast, binding.layoutTabs.ivFiles)

                    }
                }
            }

        })

    }

    // Marks the selected tab and swaps all tab icons to match the selection
    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectTab(selectedView: View, otherView1: View, otherView2: View) {
        selectedView.isSelected = true
        otherView1.isSelected = false
        otherView2.isSelected = false

        // The branch is chosen by the selected view's id, so selectedView must be one of the three
        // tab views, or no icon changes. Each tab has two drawables, one for selected and one for
        // unselected. Every branch sets all three tabs, so no icon keeps the image from an earlier
        // selection. For example, with ivFiles selected, ivFiles gets its selected drawable while
        // ivCast and ivNetwork get their unselected ones.
        when (selectedView.id) {
            binding.layoutTabs.ivCast.id -> {
                binding.layoutTabs.ivCast.setImageDrawable(requireContext().getDrawableCompat(2131231436))

                binding.layoutTabs.ivFiles.setImageDrawable(requireContext().getDrawableCompat(2131231438))

                binding.layoutTabs.ivNetwork.setImageDrawable(requireContext().getDrawableCompat(2131231435))
            }

            binding.layoutTabs.ivFiles.id -> {
                binding.layoutTabs.ivCast.setImageDrawable(requireContext().getDrawableCompat(2131231437))

                binding.layoutTabs.ivFiles.setImageDrawable(requireContext().getDrawableCompat(2131231439))

                binding.layoutTabs.ivNetwork.setImageDrawable(requireContext().getDrawableCompat(2131231435))
            }

            binding.layoutTabs.ivNetwork.id -> {
                binding.layoutTabs.ivCast.setImageDrawable(requireContext().getDrawableCompat(2131231437))

                binding.layoutTabs.ivFiles.setImageDrawable(requireContext().getDrawableCompat(2131231438))

                binding.layoutTabs.ivNetwork.setImageDrawable(requireContext().getDrawableCompat(2131231434))
            }

        }
    }

}
