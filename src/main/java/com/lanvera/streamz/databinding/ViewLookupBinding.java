package com.lanvera.streamz.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The part that every hand-written binding in this package shares: its layout has no variables or
 * expressions, so a binding only looks up its views and has nothing to rebind.
 */
public abstract class ViewLookupBinding extends ViewDataBinding {

    protected ViewLookupBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
