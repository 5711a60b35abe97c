// Stand-in for the maker's "strom" base library (not served): a view model holding Rx subscriptions.
package com.lanvera.ext.strom.application.ui.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The subscriptions added to getCompositeDisposable are disposed when the view model is cleared.
 */
public class BaseRxViewModel extends ViewModel {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void onCleared() {
        mCompositeDisposable.dispose();
        super.onCleared();
    }
}
