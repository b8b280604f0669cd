/*
 * Observes one ImageOpenVM and feeds its values to a ViewPager2 (viewPager) and a RecyclerView
 * strip (rvImages) inside the root ConstraintLayout. setViewModel and the view model's property
 * notifications only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose bits were set. Adapters and
 * the page callback are refreshed only when the whole view model changes, while currentItem and
 * bottomVisibility each have their own bit, so a single property change rebinds just its own
 * views.
 */
package com.example.sa.mirror.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.BR;

/**
 * Binds the portrait image-open layout to ImageOpenVM. The pager and the bottom strip are always
 * given the same current item, and bottomVisibility controls whether the strip is shown.
 */
public class ActivityImageOpenBindingImpl extends ActivityImageOpenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityImageOpenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has three bound views: index 0 is the root, 1 the pager and 2 the strip,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityImageOpenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects; the view model is watched in slot 0, which is
        // the slot onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvImages.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Sets flag 0x8 so the first executeBindings pass writes every view, even when no view
        // model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 is part of every mask tested in
                // executeBindings, so it already forces all of the work.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit, including one set by a change on another thread, is still
            // waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.open_image.ImageOpenVM) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout does not use that
            // variable; a viewModel of the wrong type fails in the cast above.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.sa.mirror.activities.open_image.ImageOpenVM ViewModel) {
        // Switches the object observed in slot 0 to the new view model, so its property
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask executeBindings tests, so a new view model re-reads and
            // re-applies everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.example.sa.mirror.activities.open_image.ImageOpenVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.example.sa.mirror.activities.open_image.ImageOpenVM ViewModel, int fieldId) {
        // Returning true asks the base class to schedule a rebind; any property other than these
        // three returns false and causes none.
        if (fieldId == BR._all) {
            // whole view model changed
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.currentItem) {
            // currentItem changed
            synchronized(this) {
                    // Example: a currentItem notification sets only 0x2. Masked with 0xd or 0x9 it
                    // gives 0, and with 0xb it gives 0x2, so only the two setCurrentItem calls
                    // run.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.bottomVisibility) {
            // bottomVisibility changed
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and gets its own later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBottomVisibility = 0;
        java.lang.Integer viewModelBottomVisibilityBoxed = null;
        com.example.sa.mirror.adapter.ImagesPagerAdapter viewModelImagesPagerAdapter = null;
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback viewModelOnPageChangeCallback = null;
        java.lang.Integer viewModelCurrentItem = null;
        // The view model is read once, so every value below comes from the same object even if
        // setViewModel runs meanwhile.
        com.example.sa.mirror.activities.open_image.ImageOpenVM viewModel = mViewModel;
        com.example.sa.mirror.adapter.ImagesBottomAdapter viewModelImagesBottomAdapter = null;
        int viewModelCurrentItemInt = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines 0x1, 0x4 and 0x8: a whole view model change, a bottomVisibility change,
            // or invalidateAll.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bottomVisibility
                    viewModelBottomVisibilityBoxed = viewModel.getBottomVisibility();
                }

                // safeUnbox turns a null Integer, including the null left when viewModel is null,
                // into 0, which is View.VISIBLE.
                viewModelBottomVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBottomVisibilityBoxed);
            }
            // 0x9 is only 0x1 and 0x8, so the adapters and the callback are not re-read on
            // currentItem or bottomVisibility changes.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagesPagerAdapter
                        viewModelImagesPagerAdapter = viewModel.getImagesPagerAdapter();
                        // read viewModel.onPageChangeCallback
                        viewModelOnPageChangeCallback = viewModel.getOnPageChangeCallback();
                        // read viewModel.imagesBottomAdapter
                        viewModelImagesBottomAdapter = viewModel.getImagesBottomAdapter();
                    }
            }
            // 0xb combines 0x1, 0x2 and 0x8; a null currentItem or a null view model gives index
            // 0.
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentItem
                    viewModelCurrentItem = viewModel.getCurrentItem();
                }

                // read (viewModel.currentItem)
                viewModelCurrentItemInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentItem);
            }
        }
        // Adapters and the page callback are applied before the current item below, so on a full
        // bind the item is set against the adapters just attached.
        if ((dirtyFlags & 0x9L) != 0) {

            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setImageBottomAdapter(this.rvImages, viewModelImagesBottomAdapter);
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setImagePagerAdapter(this.viewPager, viewModelImagesPagerAdapter);
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setPageChangeListener(this.viewPager, viewModelOnPageChangeCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setCurrentItem(this.rvImages, viewModelCurrentItemInt);
            // The pager and the strip get the same index in the same pass, which keeps them on the
            // same item.
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setCurrentItem(this.viewPager, viewModelCurrentItemInt);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.rvImages.setVisibility(viewModelBottomVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.currentItem
        flag 2 (0x4L): viewModel.bottomVisibility
        flag 3 (0x8L): null
    flag mapping end*/
}
