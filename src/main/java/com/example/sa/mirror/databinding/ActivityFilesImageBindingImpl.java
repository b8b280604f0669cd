/*
 * Binds the image files screen to a FilesImageVM: the title text, the file adapter and two click
 * handlers. Change sources (setViewModel, model property events, invalidateAll) only set bits in
 * mDirtyFlags and request a rebind. executeBindings then clears the mask under the lock and
 * refreshes just the views tied to the set bits. Clicks on ivBack and imageView reach one method,
 * which picks the model call by source id.
 */
package com.example.sa.mirror.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

public class ActivityFilesImageBindingImpl extends ActivityFilesImageBinding implements com.example.sa.mirror.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * toolbar and fl_ad_mob_banner carry no expressions, so they get slots 5 and 6, after slots 0
     * to 4 taken by the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.fl_ad_mob_banner, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * 7 is the bindings array length, covering slots 0 to 6.
     */
    public ActivityFilesImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFilesImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the view model is watched, under id 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Clears the marker tags that mapBindings used to find the bound views, so the view tags
        // are free for other code.
        this.flParent.setTag(null);
        this.imageView.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvFiles.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial mask with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false, telling the caller that this layout does not
        // declare it.
        if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.files_image.FilesImageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.sa.mirror.activities.files_image.FilesImageVM ViewModel) {
        // Stops watching the previous model, if any, and starts watching this one under local id
        // 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind merges with any pending request, so several changes before the next frame
        // run executeBindings once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.example.sa.mirror.activities.files_image.FilesImageVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object or toolbarTitle event marks the binding dirty; any other field id
     * returns false and no views are refreshed.
     */
    private boolean onChangeViewModel(com.example.sa.mirror.activities.files_image.FilesImageVM ViewModel, int fieldId) {
        // 0: the whole view model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 7: the toolbar title changed
        else if (fieldId == BR.toolbarTitle) {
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
        // Reading and zeroing the mask under one lock means bits set while this pass runs are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.sa.mirror.activities.files_image.FilesImageVM viewModel = mViewModel;
        java.lang.String viewModelToolbarTitle = null;
        com.example.sa.mirror.adapter.FilesImageAdapter viewModelFilesAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.toolbarTitle
                    java.lang.String viewModelToolbarTitle1 = null;
                    // read viewModel.filesAdapter
                    com.example.sa.mirror.adapter.FilesImageAdapter viewModelFilesAdapter1 = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    // A null model leaves the title and the adapter null, and those nulls are
                    // still passed to setText and setFileAdapter below.
                    if (viewModelJavaLangObjectNull) {

                        viewModelToolbarTitle1 = viewModel.getToolbarTitle();
                        // Example: a title-only event leaves 0x2. Since 0x2 & 0x7 is nonzero, the
                        // title is reread; but 0x2 & 0x5 is zero, so the adapter is neither
                        // fetched nor reapplied.
                        if ((dirtyFlags & 0x5L) != 0) {
                            viewModelFilesAdapter1 = viewModel.getFilesAdapter();
                        }
                    }

                viewModelToolbarTitle = viewModelToolbarTitle1;
                viewModelFilesAdapter = viewModelFilesAdapter1;
        }
        // Both listeners and the setItemMargin call with argument 6 use no model value, so they
        // are set on the initial pass only.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView.setOnClickListener(mCallback9);
            this.ivBack.setOnClickListener(mCallback8);
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setItemMargin(this.rvFiles, 6);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelToolbarTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setFileAdapter(this.rvFiles, viewModelFilesAdapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.example.sa.mirror.activities.files_image.FilesImageVM viewModel = mViewModel;

        // Each case checks the model for null first, so a click before a model is set does
        // nothing; ids other than 1 and 2 match no case.
        switch(sourceId) {
            // back button
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPress(getRoot().getContext());
                }
                break;
            }
            // cast button
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openCast();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.toolbarTitle
        flag 2 (0x4L): initial binding
    */
}
