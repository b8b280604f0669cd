/*
 * Connects the files-video layout to a FilesVideoVM and keeps its views up to date through three
 * dirty bits held in mDirtyFlags. setViewModel and property changes from the model set bits and
 * ask for a rebind. executeBindings later copies and clears those bits, calls only the model
 * getters the bits require and pushes the results into the title, the list and the back button. A
 * back click reaches the model through the callback built in the constructor and
 * _internalCallbackOnClick. The constructor must end with invalidateAll, because the first pass,
 * with bit 0x4, is what attaches the click listener and the list divider.
 */
package com.example.sa.mirror.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

/**
 * Back clicks come back through _internalCallbackOnClick via the listener built in the constructor.
 */
public class ActivityFilesVideoBindingImpl extends ActivityFilesVideoBinding implements com.example.sa.mirror.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding, in the slots after the root, back button, title and
        // list (0 to 3).
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings stores the view with this id in slot 4, which the constructor casts to the
        // toolbar ConstraintLayout; the ids below fill slots 5 to 7 the same way.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.media_route_button, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.fl_ad_mob_banner, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ActivityFilesVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the slot count, so the array passed on spans slots 0 to 7: four tagged views
        // plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 given to the base constructor reserves one observed object, slot 0, which setViewModel
     * fills with the model.
     */
    private ActivityFilesVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as flParent.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // mapBindings needed these tags only to find the views. setRootTag then marks the root so
        // this binding can be found again from it.
        this.flParent.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvFiles.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.example.sa.mirror.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x4 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the flags rather than ORing into them. Bit 0x4 is in every mask of
                // executeBindings (0x7, 0x5 and 0x4), so one pass refreshes the title, the
                // adapter, the listener and the divider.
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
        // Any other variable id returns false, and a view model of another type fails the cast
        // below.
        if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.files_video.FilesVideoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.sa.mirror.activities.files_video.FilesVideoVM ViewModel) {
        // Registers the model as observed object 0 in place of any earlier one, so its property
        // changes come to onFieldChange.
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
                // A true result lets the base class schedule a rebind; any localFieldId other than
                // 0 returns false.
                return onChangeViewModel((com.example.sa.mirror.activities.files_video.FilesVideoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.example.sa.mirror.activities.files_video.FilesVideoVM ViewModel, int fieldId) {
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
        // Read once, so every getter in this pass uses the same model reference.
        com.example.sa.mirror.activities.files_video.FilesVideoVM viewModel = mViewModel;
        java.lang.String viewModelToolbarTitle = null;
        com.example.sa.mirror.adapter.FilesVideoAdapter viewModelFilesAdapter = null;

        // Any set bit means the title must be recomputed. For example, dirty 0x2 alone re-reads
        // only the title: 0x2 & 0x5 is 0, so the adapter keeps its null default and is not
        // applied.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel.toolbarTitle
                    java.lang.String viewModelToolbarTitle1 = null;
                    // read viewModel.filesAdapter
                    com.example.sa.mirror.adapter.FilesVideoAdapter viewModelFilesAdapter1 = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelToolbarTitle1 = viewModel.getToolbarTitle();
                        // The adapter is read again only for a new model or a full invalidation,
                        // not when only the title changed.
                        if ((dirtyFlags & 0x5L) != 0) {
                            viewModelFilesAdapter1 = viewModel.getFilesAdapter();
                        }
                    }

                // With a null model both stay null, and null is then passed to the title and to
                // setFileAdapter.
                viewModelToolbarTitle = viewModelToolbarTitle1;
                viewModelFilesAdapter = viewModelFilesAdapter1;
        }
        // The click listener and the divider are set only on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback12);
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setRecyclerViewDivider(this.rvFiles, androidx.appcompat.content.res.AppCompatResources.getDrawable(rvFiles.getContext(), R.drawable.divider_recycler));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelToolbarTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Skipped when only the title bit is set, so the list keeps the adapter it already
            // has.
            com.example.sa.mirror.data_binding.BindingAdaptersRecyclerView.setFileAdapter(this.rvFiles, viewModelFilesAdapter);
        }
    }

    /**
     * The constructor builds only the callback with id 1, so every call here is a back click and
     * sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once so the null check and the call see the same model. With no model, the click is
        // ignored.
        com.example.sa.mirror.activities.files_video.FilesVideoVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onBackPress(getRoot().getContext());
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
