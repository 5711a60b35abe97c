// Stand-in for the maker's "strom" base library (not served): the base fragment of every screen.
package com.lanvera.ext.strom.application.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Inflates getLayoutId through DataBindingUtil and calls startUI once the view exists. The
 * subscriptions added to getCompositeDisposable end with the view.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private ViewDataBinding mViewDataBinding;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void startUI();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startUI();
    }

    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    protected ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    protected CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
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
