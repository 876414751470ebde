/*
 * Base for background tasks that fetch one page of a list, keeping the Context for the subclass.
 */
package com.cynotor.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * 加载一页列表数据的后台任务，子类在 doInBackground 中取数据，在 onPostExecute 中显示。
 */
public abstract class BaseListTask<T> extends AsyncTask<Void, Void, List<T>> {
    protected Context context;

    public BaseListTask(Context context) {
        this.context = context;
    }
}
