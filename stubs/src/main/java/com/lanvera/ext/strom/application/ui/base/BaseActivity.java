// Stand-in for the maker's "strom" base library (not served): the base activity of every screen.
package com.lanvera.ext.strom.application.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Sets the content from getLayoutId through DataBindingUtil, then calls startUI. Views given to
 * setClickListener report their clicks to onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewDataBinding mViewDataBinding;

    protected abstract int getLayoutId();

    protected abstract void startUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        startUI();
    }

    protected ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    protected void setClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
