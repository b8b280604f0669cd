/*
 * Fills one thumbnail item from a FilePojo: its URI goes to ivFile with the photo icon as the
 * placeholder, and its selected flag shows or hides the view behind the thumbnail. setFilePojo
 * sets bit 0x1 and invalidateAll assigns 0x2, each under the object lock, and both then request a
 * rebind. executeBindings takes the bits and clears them, and if either bit was set it rebinds
 * both views together.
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
 * Binds the URI of a FilePojo to ivFile, and its selected flag to the highlight frame behind the
 * thumbnail.
 */
public class ItemImageBottomListBindingImpl extends ItemImageBottomListBinding  {

    /**
     * There are no included layouts and no ID-only views, so mapBindings returns only the three
     * tagged views.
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
    private final android.view.View mboundView2;

    public ItemImageBottomListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 bound views: root [0], ivFile [1] and the highlight frame [2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemImageBottomListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags used to locate the views. setRootTag then stores this binding on
        // the root.
        this.ivFile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, since the invalidate-all bit alone makes the whole bind
                // run.
                mDirtyFlags = 0x2L;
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
        if (BR.filePojo == variableId) {
            setFilePojo((com.example.sa.mirror.models.FilePojo) variable);
        }
        else {
            // Any other variable ID is refused with false and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilePojo(@Nullable com.example.sa.mirror.models.FilePojo FilePojo) {
        this.mFilePojo = FilePojo;
        synchronized(this) {
            // OR-ing leaves 0x2 in place if invalidateAll ran first, for example 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filePojo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // FilePojo is not observable. The adapter sets it again after select changes the flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a setFilePojo call during this pass
        // leaves new bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        android.net.Uri filePojoUri = null;
        // With these defaults a null FilePojo counts as unselected, so the highlight is hidden and
        // the URI is null.
        boolean filePojoSelected = false;
        int filePojoSelectedViewVISIBLEViewINVISIBLE = 0;
        com.example.sa.mirror.models.FilePojo filePojo = mFilePojo;

        if ((dirtyFlags & 0x3L) != 0) {



                if (filePojo != null) {
                    // read filePojo.uri
                    filePojoUri = filePojo.getUri();
                    // read filePojo.selected
                    filePojoSelected = filePojo.isSelected();
                }
            // Marks the chosen branch in the local flags: 0x8 when selected, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(filePojoSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read filePojo.selected ? View.VISIBLE : View.INVISIBLE
                filePojoSelectedViewVISIBLEViewINVISIBLE = ((filePojoSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is loaded from the item's context on each pass through this
            // branch.
            com.example.sa.mirror.data_binding.BindingAdapters.setImage(this.ivFile, filePojoUri, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivFile.getContext(), R.drawable.ic_photo));
            // INVISIBLE rather than GONE keeps the highlight's space in the layout whether or not
            // it shows.
            this.mboundView2.setVisibility(filePojoSelectedViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filePojo
        flag 1 (0x2L): null
        flag 2 (0x4L): filePojo.selected ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): filePojo.selected ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
