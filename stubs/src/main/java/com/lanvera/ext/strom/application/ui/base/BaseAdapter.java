// Stand-in for the maker's "strom" base library (not served): a list adapter over data bindings.
package com.lanvera.ext.strom.application.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items in order; addItems appends and clear empties. Clicks on the views a holder
 * registers reach the item click listener with the row's item and position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseAdapterViewHolder<T>> {

    private final List<T> mItems = new ArrayList<>();
    private ItemClickListener<T> mItemClickListener;

    public abstract BaseAdapterViewHolder<T> newViewHolder(ViewGroup parent, int viewType);

    public abstract boolean isEqual(T left, T right);

    @Override
    public BaseAdapterViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseAdapterViewHolder<T> holder, int position) {
        holder.mItem = mItems.get(position);
        holder.mItemClickListener = mItemClickListener;
        holder.bind(holder.mItem);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    protected ViewDataBinding inflate(ViewGroup parent, int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public abstract static class BaseAdapterViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        private T mItem;
        private ItemClickListener<T> mItemClickListener;

        public BaseAdapterViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
        }

        public abstract void bind(T item);

        protected void setClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, mItem, getAdapterPosition());
            }
        }
    }
}
