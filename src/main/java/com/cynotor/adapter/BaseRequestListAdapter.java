/*
 * Holds the rows of a list that is filled from network results, for display through a
 * ListView-style adapter. set replaces every row and add appends rows to the end. Both always
 * refresh the attached views, and getCount, getItem and getItemId read from the same backing list.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求结果列表的适配器基类：set替换全部数据（下拉刷新），add追加一页（上拉加载）
 */
public abstract class BaseRequestListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Single backing list that set, add and every getter share; it is created once here and never
     * replaced.
     */
    protected List<T> list = new ArrayList<T>();

    public BaseRequestListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 用新数据替换全部数据，null当作空列表
     */
    public void set(List<T> lists) {
        // Clearing before the null check means set(null) leaves the adapter empty instead of
        // keeping the old rows.
        list.clear();
        if (lists != null) {
            list.addAll(lists);
        }
        // Runs even when nothing was added, so the view always redraws after a call.
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据，null当作空列表
     */
    public void add(List<T> lists) {
        if (lists != null) {
            list.addAll(lists);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it reach the view only after
     * notifyDataSetChanged is called.
     */
    public List<T> getLists() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids change when rows shift.
        return position;
    }
}
