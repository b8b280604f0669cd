/*
 * Binds a MainVM view model to the main screen by attaching seven click listeners, running two
 * BindingAdapters helpers and setting the visibility of the ad frames and the remove-ads icon.
 * Each click listener is a wrapper holding a source number, and every click comes back to
 * _internalCallbackOnClick, which calls the view model method for that number. Dirty bits are 0x1
 * for a new view model, 0x2 for removeAdsVisibility and 0x4 for invalidateAll. executeBindings
 * wires listeners and helpers only when 0x4 is set and reapplies visibility on any bit.
 */
package com.example.sa.mirror.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

public class ActivityMainBindingImpl extends ActivityMainBinding implements com.example.sa.mirror.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are found by id. This table puts each one in slots 12
        // to 22 of the array mapBindings fills, after the tagged views in slots 0 to 11.
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.iv_cross_promotion, 13);
        sViewsWithIds.put(R.id.nested_scroll, 14);
        sViewsWithIds.put(R.id.cl_cast, 15);
        sViewsWithIds.put(R.id.tv_screen_mirror, 16);
        sViewsWithIds.put(R.id.cl_browser, 17);
        sViewsWithIds.put(R.id.tv_cast, 18);
        sViewsWithIds.put(R.id.gv_apps, 19);
        sViewsWithIds.put(R.id.cl_media, 20);
        sViewsWithIds.put(R.id.tv_cast_local, 21);
        sViewsWithIds.put(R.id.nv_start_parent, 22);
    }
    // click listeners, dispatched to _internalCallbackOnClick by id
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the 12 tagged views plus the 11 id-mapped views in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the DrawerLayout, is the root view; slots 12 to 22 come from the id table above.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.example.sa.mirror.util.views.FileButton) bindings[7]
            , (com.example.sa.mirror.util.views.FileButton) bindings[5]
            , (com.example.sa.mirror.util.views.FileButton) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.GridView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (com.google.android.material.navigation.NavigationView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        // Only the views with binding expressions, slots 0 to 11, get their binding tags cleared.
        this.clSearch.setTag(null);
        this.drawerLayout.setTag(null);
        this.fbAudio.setTag(null);
        this.fbPhoto.setTag(null);
        this.fbVideo.setTag(null);
        this.flAdMobNative.setTag(null);
        this.flAdMobNativeNav.setTag(null);
        this.ivDrawer.setTag(null);
        this.ivRemoveAds.setTag(null);
        this.mbCast.setTag(null);
        this.nvStart.setTag(null);
        this.tvVersionName.setTag(null);
        setRootTag(root);
        // Each wrapper forwards its click to _internalCallbackOnClick with the number given here.
        // They are built before invalidateAll so the first pass has listeners to attach.
        mCallback6 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is set only here and by the all-ones initial value, so listener wiring
                // reruns only after an invalidation.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable for this layout; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.main.MainVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.sa.mirror.activities.main.MainVM ViewModel) {
        // Observes the new view model in slot 0 so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, so the listeners wired under 0x4 stay as they are. They read
            // mViewModel at click time and need no rewiring.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.example.sa.mirror.activities.main.MainVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.example.sa.mirror.activities.main.MainVM ViewModel, int fieldId) {
        // BR._all and removeAdsVisibility both lead to rereading the visibility, since both bits
        // fall inside mask 0x7. Other property ids return false and cause no rebind.
        if (fieldId == BR._all) {
            // whole view model changed
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.removeAdsVisibility) {
            // removeAdsVisibility changed
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags to 0 under the lock lets a change made during this pass schedule
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int removeAdsVisibilityViewModelRemoveAdsVisibility = 0;
        java.lang.Integer viewModelRemoveAdsVisibility = null;
        com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

        // 0x7 covers all three bits, so any pending change rereads removeAdsVisibility.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null view model the boxed value stays null and safeUnbox gives 0, which
                // is View.VISIBLE, so the ad frames and the icon are shown.
                if (viewModel != null) {
                    // read viewModel.removeAdsVisibility
                    viewModelRemoveAdsVisibility = viewModel.getRemoveAdsVisibility();
                }

                // read (viewModel.removeAdsVisibility)
                removeAdsVisibilityViewModelRemoveAdsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRemoveAdsVisibility);
        }
        // Listener wiring and the two helpers depend on nothing in the view model, so they run
        // only on invalidation, first of all the one started by the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clSearch.setOnClickListener(mCallback4);
            this.fbAudio.setOnClickListener(mCallback7);
            this.fbPhoto.setOnClickListener(mCallback5);
            this.fbVideo.setOnClickListener(mCallback6);
            this.ivDrawer.setOnClickListener(mCallback1);
            this.ivRemoveAds.setOnClickListener(mCallback2);
            this.mbCast.setOnClickListener(mCallback3);
            // Both helpers receive the root view's context rather than any view model value.
            com.example.sa.mirror.data_binding.BindingAdapters.setNavMenuListener(this.nvStart, this.getRoot().getContext());
            com.example.sa.mirror.data_binding.BindingAdapters.setVersionName(this.tvVersionName, this.getRoot().getContext());
        }
        // One value drives both ad frames and the remove-ads icon together.
        if ((dirtyFlags & 0x7L) != 0) {

            this.flAdMobNative.setVisibility(removeAdsVisibilityViewModelRemoveAdsVisibility);
            this.flAdMobNativeNav.setVisibility(removeAdsVisibilityViewModelRemoveAdsVisibility);
            this.ivRemoveAds.setVisibility(removeAdsVisibilityViewModelRemoveAdsVisibility);
        }
    }
    /**
     * sourceId is the number each wrapper was built with in the constructor. A click while no view
     * model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 6 is fbVideo, which passes 2 to goToFolderScreen.
                    viewModel.goToFolderScreen(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 4 is the clSearch layout.
                    viewModel.goToBrowserScreen();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 2 is ivRemoveAds.
                    viewModel.openPremiumPurchase();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 7 is fbAudio, which passes 3 to goToFolderScreen.
                    viewModel.goToFolderScreen(3);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 5 is fbPhoto, which passes 1 to goToFolderScreen.
                    viewModel.goToFolderScreen(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 3 is mbCast.
                    viewModel.goToCastScreen();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.sa.mirror.activities.main.MainVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.openDrawer(root.getContext() ,R.id.drawer_layout)
                    viewModel.openDrawer(getRoot().getContext(), R.id.drawer_layout);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.removeAdsVisibility
        flag 2 (0x4L): null
    flag mapping end*/
}
