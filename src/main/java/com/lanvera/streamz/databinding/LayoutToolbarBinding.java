package com.lanvera.streamz.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

/** Stands in for the binding the data binding compiler generates from res/layout/layout_toolbar.xml. */
public class LayoutToolbarBinding extends ViewLookupBinding {
    public final Toolbar toolbarSimple;

    public LayoutToolbarBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root);
        toolbarSimple = (Toolbar) root;
    }
}
