/*
 * Connects the activity_folders layout to a FoldersVM through three dirty bits in mDirtyFlags.
 * setViewModel and model property changes set bits and request a rebind. executeBindings takes and
 * clears those bits, reads only the getters the bits need and updates the toolbar title and the
 * folder list's adapter. On the first pass only, it also sets the two click listeners and the list
 * divider. Clicks on the back button and the cast icon both arrive at _internalCallbackOnClick,
 * and each one reaches the model only while a model is set.
 */
package com.example.sa.mirror.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

/**
 * Clicks from the back button and the cast icon come back through _internalCallbackOnClick, told
 * apart by source id.
 */
public class ActivityFoldersBindingImpl extends ActivityFoldersBinding implements com.example.sa.mirror.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that have an id but no binding go in this map; tagged views are found through
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 follow the tagged views: root 0, back button 1, title 2, cast icon 3,
        // list 4.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.fl_ad_mob_banner, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ActivityFoldersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the five tagged views plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFoldersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 3 becomes imageView and slot 1
        // becomes ivBack. The 1 is the single observed object, the model.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Each tag is cleared once its view is held in a field. The root is then re-tagged by
        // setRootTag so it points back at this binding.
        this.imageView.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvFolders.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 2);
        // Ids 2 and 1 become the sourceId values that _internalCallbackOnClick switches on: 1 for
        // the back button and 2 for the cast icon.
        mCallback14 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer, so mDirtyFlags starts at 0x4 rather than all ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the flags rather than ORing into them. Bit 0x4 is in all three masks
                // of executeBindings, so one pass refreshes everything, including the listeners
                // and the divider that only this bit applies.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.folder.FoldersVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.sa.mirror.activities.folder.FoldersVM ViewModel) {
        // A new model replaces the earlier registration, so only the current model's changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.example.sa.mirror.activities.folder.FoldersVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returns false for any other field id, so a change to a property this layout does not show
     * causes no rebind.
     */
    private boolean onChangeViewModel(com.example.sa.mirror.activities.folder.FoldersVM ViewModel, int fieldId) {
        // 0: the whole view model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 7: toolbarTitle changed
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so this pass uses one model reference throughout.
        com.example.sa.mirror.activities.folder.FoldersVM viewModel = mViewModel;
        java.lang.String viewModelToolbarTitle = null;
        com.example.sa.mirror.adapter.FolderAdapter viewModelFolderAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.toolbarTitle
                    java.lang.String viewModelToolbarTitle1 = null;
                    // read viewModel.folderAdapter
                    com.example.sa.mirror.adapter.FolderAdapter viewModelFolderAdapter1 = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelToolbarTitle1 = viewModel.getToolbarTitle();
                        // A title change alone skips this step: dirty 0x2 gives 0x2 & 0x5 = 0, so
                        // the adapter is neither read nor applied.
                        if ((dirtyFlags & 0x5L) != 0) {
                            viewModelFolderAdapter1 = viewModel.getFolderAdapter();
                        }
                    }

                viewModelToolbarTitle = viewModelToolbarTitle1;
                viewModelFolderAdapter = viewModelFolderAdapter1;
        }
        // Both click listeners and the divider are set only on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {

            // Both listeners are objects made once in the constructor, so setting them on the
            // first pass is enough and later passes leave them in place.
            this.imageView.setOnClickListener(mCallback15);
            this.ivBack.setOnClickListener(mCallback14);
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setRecyclerViewDivider(this.rvFolders, androidx.appcompat.content.res.AppCompatResources.getDrawable(rvFolders.getContext(), R.drawable.divider_recycler));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs whenever any bit is set, since 0x7 covers all three; with a null model the
            // title gets null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelToolbarTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Null is passed here when the model is null and bit 0x1 or 0x4 is set.
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setFolderAdapter(this.rvFolders, viewModelFolderAdapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Read once so each null check and its call see the same model.
        com.example.sa.mirror.activities.folder.FoldersVM viewModel = mViewModel;

        // Ids other than 1 and 2 match no case and do nothing.
        switch(sourceId) {
            // back button
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPress(getRoot().getContext());
                }
                break;
            }
            // cast icon
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Unlike the back action, the cast action takes no context.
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
        flag 2 (0x4L): null
    flag mapping end*/
}
