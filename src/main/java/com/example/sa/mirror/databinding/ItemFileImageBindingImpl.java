/*
 * Concrete binding for item_file_image, which loads a FilePojo's URI into the image view, with a
 * photo icon drawable passed alongside. Pending work is kept as bits in mDirtyFlags: 0x1 from
 * setFilePojo and 0x2 from invalidateAll. Both methods then request a rebind. executeBindings
 * takes and clears the flags under a lock and updates the image if either bit is set. The
 * constructor calls invalidateAll, so the view is bound once even when no FilePojo has been set.
 */
package com.example.sa.mirror.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;

public class ItemFileImageBindingImpl extends ItemFileImageBinding  {

    /**
     * Null tables mean no included layouts and no views looked up only by ID.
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

    public ItemFileImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root ConstraintLayout and slot 1 is
        // the ImageView, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFileImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags on both mapped views once mapping is done.
        this.ivFile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this first invalidation the image would stay unbound until setFilePojo runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with only 0x2, which is still inside the 0x3
                // mask, so the next pass rebinds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag set means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable ID returns false; a value that is not a FilePojo throws
        // ClassCastException, while null is let through.
        if (BR.filePojo == variableId) {
            setFilePojo((com.example.sa.mirror.models.FilePojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * After storing the value, it marks flag 0x1, notifies property listeners for filePojo and
     * requests a rebind; null leads to a null URI on the next pass.
     */
    public void setFilePojo(@Nullable com.example.sa.mirror.models.FilePojo FilePojo) {
        this.mFilePojo = FilePojo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filePojo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock, so a change made during the pass sets
        // fresh bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        android.net.Uri filePojoUri = null;
        com.example.sa.mirror.models.FilePojo filePojo = mFilePojo;

        // Mask 0x3 matches either flag; for example, flags 0x2 from invalidateAll give 0x2 & 0x3 =
        // 2, so the URI is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (filePojo != null) {
                    // read filePojo.uri
                    filePojoUri = filePojo.getUri();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo icon is looked up from the image view's context on each pass and passed to
            // setImage together with the URI, which may be null.
            com.example.sa.mirror.data_binding.BindingAdapters.setImage(this.ivFile, filePojoUri, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivFile.getContext(), R.drawable.ic_photo));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filePojo
        flag 1 (0x2L): null
    flag mapping end*/
}
