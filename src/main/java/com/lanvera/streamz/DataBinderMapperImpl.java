/*
 * Gives the data binding runtime the binding class for each layout of this app, keyed by layout
 * resource id. The single-view getDataBinder compares the id against fourteen layouts and builds
 * the matching binding over the inflated view, and each binding then finds its own child views.
 * The other lookups return fixed answers: null for multi-view roots, 0 for tags, and only "_all"
 * for binding ids. collectDependencies adds the base-adapters mapper so the runtime asks it as
 * well.
 */
package com.lanvera.streamz;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvera.streamz.databinding.ActivityMainBinding;
import com.lanvera.streamz.databinding.ActivityEditProfileBinding;
import com.lanvera.streamz.databinding.ActivityPrivacyPolicyBinding;
import com.lanvera.streamz.databinding.ActivityProfileBinding;
import com.lanvera.streamz.databinding.ActivitySettingBinding;
import com.lanvera.streamz.databinding.ActivitySocialSignInBinding;
import com.lanvera.streamz.databinding.FragmentDownloadBinding;
import com.lanvera.streamz.databinding.FragmentPlaylistBinding;
import com.lanvera.streamz.databinding.ItemDownloadBinding;
import com.lanvera.streamz.databinding.ItemMyPlaylistBinding;
import com.lanvera.streamz.databinding.ItemPlaylistBinding;
import com.lanvera.streamz.databinding.ItemPlaylistRemoveBinding;
import com.lanvera.streamz.databinding.LayoutSmallPlayerBinding;
import com.lanvera.streamz.databinding.LayoutToolbarBinding;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the app mapper the data binding compiler generates: layout id -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The checks run top to bottom and the first equal id returns. Layout resource ids are
        // unique, so the order affects only how many comparisons run. For example, an inflated
        // item_playlist view fails ten checks and gets an ItemPlaylistBinding at the eleventh.
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_edit_profile) return new ActivityEditProfileBinding(component, view);
        if (layoutId == R.layout.activity_privacy_policy) return new ActivityPrivacyPolicyBinding(component, view);
        if (layoutId == R.layout.activity_profile) return new ActivityProfileBinding(component, view);
        if (layoutId == R.layout.activity_setting) return new ActivitySettingBinding(component, view);
        if (layoutId == R.layout.activity_social_sign_in) return new ActivitySocialSignInBinding(component, view);
        if (layoutId == R.layout.fragment_download) return new FragmentDownloadBinding(component, view);
        if (layoutId == R.layout.fragment_playlist) return new FragmentPlaylistBinding(component, view);
        if (layoutId == R.layout.item_download) return new ItemDownloadBinding(component, view);
        if (layoutId == R.layout.item_my_playlist) return new ItemMyPlaylistBinding(component, view);
        if (layoutId == R.layout.item_playlist) return new ItemPlaylistBinding(component, view);
        if (layoutId == R.layout.item_playlist_remove) return new ItemPlaylistRemoveBinding(component, view);
        if (layoutId == R.layout.layout_small_player) return new LayoutSmallPlayerBinding(component, view);
        if (layoutId == R.layout.layout_toolbar) return new LayoutToolbarBinding(component, view);
        // Any layout id not among the fourteen gets null, so a caller must handle a missing
        // binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null for every id means a multi-view request through this mapper never gets a binding.
        return null; // only <merge> roots bind several views; none here
    }

    @Override
    public int getLayoutId(String tag) {
        // Android resource ids are never 0, so 0 reads as no layout for any tag.
        return 0; // only DataBindingUtil.bind(View) asks, and nothing calls it
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 names the catch-all "_all" entry. Any other id gets null, because each binding here
        // declares no variables and its setVariable returns false.
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for its one entry, the base-adapters mapper, which the runtime asks
        // after this one.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
