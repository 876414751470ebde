/*
 * Renders one row per Evaluate rating record, and two flags fixed at construction pick both the
 * row layout and which party's name is shown. getView cannot be overridden: it inflates the layout
 * through getViewInner and then fills it through setView. setView reads the record at that
 * position from the inherited list. Each row shows the date part of the rating time, the score
 * followed by the score unit string, a name line and the rating text.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.model.Evaluate;

import java.text.SimpleDateFormat;

public class CommentListAdapter extends BaseRequestListAdapter<Evaluate> {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * True for ratings the user wrote: the send layout is used and the name is wrapped as
     * "我对<name>的评价". False for ratings received: the receive layout is used and the bare name is
     * shown.
     */
    private boolean isSendComment;
    /**
     * True when the viewer is the cargo owner, so rows name the driver; false makes rows name the
     * owner.
     */
    private boolean isOwner;

    public CommentListAdapter(Context context, boolean isSendComment, boolean isOwner) {
        super(context);
        this.isSendComment = isSendComment;
        this.isOwner = isOwner;

    }

    protected CommentListAdapter.ViewItem setView(int position, View convertView) {
        // Keeps one ViewItem in the view's tag and creates and attaches it only when the tag is
        // empty. The four findViewById lookups below run on every call either way.
        ViewItem item = (ViewItem) convertView.getTag();
        if (item == null) {
            item = new ViewItem();
            convertView.setTag(item);
        }
        item.time = (TextView) convertView.findViewById(R.id.time);
        item.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
        item.name = (TextView) convertView.findViewById(R.id.name);
        item.content = (TextView) convertView.findViewById(R.id.content);
        Evaluate evaluate = list.get(position);
        String date = evaluate.getEvaluateDate();
        // Keeps only the text before the first space of the trimmed time, e.g. "A B" shows "A". A
        // value with no inner space, or null, is passed to setText unchanged.
        if (date != null && date.trim().contains(" ")) {
            date = date.trim().split(" ")[0];
        }
        item.time.setText(date);
        // Score and unit text are concatenated, e.g. score 4 gives "4" followed by the unit_score
        // string.
        item.tv_points.setText(evaluate.getEvaluateScore() + context.getResources().getString(R.string.unit_score));

        // The four flag combinations are mutually exclusive, so exactly one of these branches sets
        // the name.
        if (isSendComment && isOwner) {
            item.name.setText("我对" + evaluate.getDriverName() + "的评价");
        }
        if (!isSendComment && isOwner) {
            item.name.setText(evaluate.getDriverName());
        }
        if (isSendComment && !isOwner) {
            item.name.setText("我对" + evaluate.getOwnerName() + "的评价");
        }

        if (!isSendComment && !isOwner) {
            item.name.setText(evaluate.getOwnerName());
        }

        item.content.setText(evaluate.getEvaluateText());
        return item;
    }

    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout depends only on isSendComment. convertView is not reused, so each call
        // returns a newly inflated view.
        return isSendComment ? inflater.inflate(R.layout.item_comment_send,
                null) : inflater.inflate(R.layout.item_comment_receive, null);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getViewInner(position, convertView, parent);
        setView(position, view);
        return view;
    }

    static class ViewItem {
        TextView time, tv_points, name, content;
    }
}
