package com.lanvera.streamz.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Stands in for the binding the data binding compiler generates from res/layout/layout_toolbar.xml. */
public class LayoutToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbarSimple;

    public LayoutToolbarBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbarSimple = (Toolbar) root;
        setRootTag(root);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
