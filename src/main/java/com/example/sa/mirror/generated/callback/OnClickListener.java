/*
 * Forwards each click to one Listener together with the fixed source id given at construction, so
 * a single Listener can tell many click sources apart.
 */
package com.example.sa.mirror.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener; final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;  }
    @Override public void onClick(android.view.View view) { this.mListener._internalCallbackOnClick(mSourceId , view); }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
