/*
 * Shows one video file: the FilePojo's URI goes to ivFile through BindingAdapters.setImage
 * together with the video icon drawable, and its name goes into the TextView at binding index 2.
 * Flag 0x1 marks a new FilePojo and 0x2 a full invalidate. executeBindings reads and applies both
 * values whenever either bit is set.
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
 * The FilePojo is a plain variable, not an observed object, so changes made inside it show only
 * after setFilePojo is called again or the binding is invalidated.
 */
public class ItemFileVideoBindingImpl extends ItemFileVideoBinding  {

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

    public ItemFileVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are bound: index 0 is the root, 1 is ivFile and 2 is the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFileVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed objects, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivFile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass binds the views even if no FilePojo is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilePojo(@Nullable com.example.sa.mirror.models.FilePojo FilePojo) {
        this.mFilePojo = FilePojo;
        synchronized(this) {
            // Set on every call, so passing the same FilePojo or null again still schedules a
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filePojo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable object is registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a setFilePojo that arrives
            // mid-pass schedule its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        java.lang.String filePojoName = null;
        android.net.Uri filePojoUri = null;
        // Read once, so the name and the URI below come from the same FilePojo.
        com.example.sa.mirror.models.FilePojo filePojo = mFilePojo;

        if ((dirtyFlags & 0x3L) != 0) {



                // When filePojo is null, name and URI stay null. The text is then set to null and
                // setImage gets a null URI with the video icon.
                if (filePojo != null) {
                    // read filePojo.name
                    filePojoName = filePojo.getName();
                    // read filePojo.uri
                    filePojoUri = filePojo.getUri();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable is looked up from ivFile's context on every pass in which a flag is
            // set.
            com.example.sa.mirror.data_binding.BindingAdapters.setImage(this.ivFile, filePojoUri, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivFile.getContext(), R.drawable.ic_video));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, filePojoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filePojo
        flag 1 (0x2L): null
    flag mapping end*/
}
