/*
 * Turns a FolderPojo and a FoldersVM into view content: the folder's bucket name and its file
 * count go to two text views, and the URI of the first file in its list goes to ivFolder with the
 * view model's placeholder drawable. Each setter records a bit in mDirtyFlags under the object
 * lock and requests a rebind. executeBindings later takes the flags, clears them and updates only
 * the views whose inputs changed. The view model is also registered as observed field slot 0, so
 * its whole-model change notifications set the same bit as setViewModel.
 */
package com.example.sa.mirror.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

/**
 * Binds a FolderPojo's name and file count to the two text views, and the URI of its first file to
 * ivFolder with the view model's placeholder.
 */
public class ItemFolderBindingImpl extends ItemFolderBinding  {

    /**
     * There are no included layouts and no ID-only views, so mapBindings fills the array with the
     * tagged views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 bound views: root [0], ivFolder [1], the name [2] and the count [3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: slot 0 is the view model, which is Observable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find each view. setRootTag then marks
        // the root with this binding.
        this.ivFolder.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because the invalidate-all bit alone makes every
                // branch of executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one left by a pending invalidate-all, counts as
            // unfinished work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.folderPojo == variableId) {
            setFolderPojo((com.example.sa.mirror.models.FolderPojo) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.example.sa.mirror.activities.folder.FoldersVM) variable);
        }
        else {
            // An unknown variable ID leaves every field as it is and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFolderPojo(@Nullable com.example.sa.mirror.models.FolderPojo FolderPojo) {
        this.mFolderPojo = FolderPojo;
        synchronized(this) {
            // OR-ing keeps any pending bits, such as invalidate-all from the constructor, so a
            // single pass serves both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.folderPojo);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.example.sa.mirror.activities.folder.FoldersVM ViewModel) {
        // Moves the slot-0 listener from the previous model to this one before the field changes.
        // A null model only drops the old listener.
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
    private boolean onChangeViewModel(com.example.sa.mirror.activities.folder.FoldersVM ViewModel, int fieldId) {
        // Only a whole-model change matters here; placeholder is not a bindable property.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind for the bit just set.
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
        // field/variable declarations
        com.example.sa.mirror.models.FolderPojo folderPojo = mFolderPojo;
        java.util.ArrayList<com.example.sa.mirror.models.FilePojo> folderPojoFileList = null;
        com.example.sa.mirror.models.FilePojo folderPojoFileListGet0 = null;
        android.net.Uri folderPojoFileListGet0Uri = null;
        java.lang.String folderPojoBucketName = null;
        int folderPojoFileListSize = 0;
        java.lang.String stringValueOfFolderPojoFileListSize = null;
        com.example.sa.mirror.activities.folder.FoldersVM viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelPlaceholder = null;

        // Mask 0x7 matches any change; mask 0x6 matches a folder change or invalidate-all. For
        // example, setViewModel alone gives 0x1: 0x1 & 0x7 is nonzero, so the thumbnail rebinds,
        // while 0x1 & 0x6 = 0, so both texts keep their old values.
        if ((dirtyFlags & 0x7L) != 0) {


                if (folderPojo != null) {
                    // read folderPojo.fileList
                    folderPojoFileList = folderPojo.getFileList();
                }


                if (folderPojoFileList != null) {
                    // read folderPojo.fileList[0]
                    folderPojoFileListGet0 = getFromList(folderPojoFileList, 0);
                }


                if (folderPojoFileListGet0 != null) {
                    // read folderPojo.fileList[0].uri
                    folderPojoFileListGet0Uri = folderPojoFileListGet0.getUri();
                }
            if ((dirtyFlags & 0x6L) != 0) {

                    if (folderPojo != null) {
                        // read folderPojo.bucketName
                        folderPojoBucketName = folderPojo.getBucketName();
                    }
                    if (folderPojoFileList != null) {
                        // read folderPojo.fileList.size()
                        folderPojoFileListSize = folderPojoFileList.size();
                    }
                    // read String.valueOf(folderPojo.fileList.size())
                    stringValueOfFolderPojoFileListSize = java.lang.String.valueOf(folderPojoFileListSize);
            }

                // A null view model leaves the placeholder null.
                if (viewModel != null) {
                    // read viewModel.placeholder
                    viewModelPlaceholder = viewModel.getPlaceholder();
                }
        }
        // The thumbnail needs both variables; the texts only the folder.
        if ((dirtyFlags & 0x7L) != 0) {

            com.example.sa.mirror.data_binding.BindingAdapters.setImage(this.ivFolder, folderPojoFileListGet0Uri, viewModelPlaceholder);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, folderPojoBucketName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfFolderPojoFileListSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): folderPojo
        flag 2 (0x4L): null
    flag mapping end*/
}
