/*
 * Concrete binding for activity_cast that wires two click handlers to the view model. The
 * constructor maps the inflated views into an 11-slot array, passes fixed-index entries to the
 * base class, and creates two click listeners tagged 1 and 2 that call back into
 * _internalCallbackOnClick. Changes set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those flags under the lock and attaches the listeners only when bit 0x2 is set.
 */
package com.example.sa.mirror.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.BR;
import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.cast.CastVM;
import com.example.sa.mirror.generated.callback.OnClickListener;

public class ActivityCastBindingImpl extends ActivityCastBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have only an id go in slots 3 to 10; slots 0 to 2 hold the root, ivBack and
     * clCast, which the constructor reads by index.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.tv_gl_first, 5);
        sViewsWithIds.put(R.id.tv_gl_second, 6);
        sViewsWithIds.put(R.id.tv_gl_third, 7);
        sViewsWithIds.put(R.id.iv_wifi, 8);
        sViewsWithIds.put(R.id.tv_cast, 9);
        sViewsWithIds.put(R.id.fl_ad_mob_banner, 10);
    }

    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    /**
     * Bit 0x1 marks a changed view model, and bit 0x2 asks for a full rebind; zero means nothing
     * is pending.
     */
    private long mDirtyFlags;

    public ActivityCastBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private ActivityCastBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ConstraintLayout) bindings[2], (FrameLayout) bindings[10], (ImageView) bindings[1], (ImageView) bindings[8], (ScrollView) bindings[4], (ConstraintLayout) bindings[3], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        // Clears the tags the layout used to mark bound views, now that mapBindings has located
        // them.
        this.clCast.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // Each number is the source id passed back to _internalCallbackOnClick: 1 for the back
        // icon, 2 for the cast panel.
        this.mCallback10 = new OnClickListener(this, 1);
        this.mCallback11 = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2L rather than OR-ing replaces any pending bits with the full-rebind bit.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            this.setViewModel((CastVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CastVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // This bit is not tested by executeBindings, so a new model alone does not reattach
            // the listeners.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means changes that arrive during
            // binding set fresh bits and lead to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CastVM viewModel = this.mViewModel;
        // For example, flags 0x3 after invalidateAll plus setViewModel pass this test, while 0x1
        // alone does not.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clCast.setOnClickListener(this.mCallback11);
            this.ivBack.setOnClickListener(this.mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean viewModelNonNull = false;
        // Each click reads mViewModel at that moment and does nothing when it is null; source ids
        // other than 1 and 2 are ignored.
        switch (sourceId) {
            case 1:
                CastVM viewModel = this.mViewModel;
                viewModelNonNull = null != viewModel;
                if (viewModelNonNull) {
                    // Receives the root view's context.
                    viewModel.onBackPress(this.getRoot().getContext());
                }
                break;
            case 2:
                CastVM viewModel2 = this.mViewModel;
                viewModelNonNull = null != viewModel2;
                if (viewModelNonNull) {
                    viewModel2.openCast();
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }
}
