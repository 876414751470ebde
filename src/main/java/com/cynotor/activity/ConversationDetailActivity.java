package com.cynotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.adapter.BaseRequestListAdapter;
import com.cynotor.utils.Logger;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈会话：extra "conversation_id"；打开时同步一次，发送的意见加入会话后立即同步
 */
public class ConversationDetailActivity extends BaseListenerActivity {
    private static final String LOGTAG = "ConversationDetail";
    public static final String KEY_CONVERSATION_ID = "conversation_id";

    private Conversation conversation;
    private ReplyAdapter adapter;
    private EditText etContent;
    private TextView tvEmpty;
    private ListView lvReplies;

    private final SyncListener syncListener = new SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> replyList) {
            Logger.logi(LOGTAG, "dev replies: " + (replyList == null ? 0 : replyList.size()));
            refresh();
        }

        @Override
        public void onSendUserReply(List<Reply> replyList) {
            Logger.logi(LOGTAG, "user replies sent: " + (replyList == null ? 0 : replyList.size()));
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);
        setTitle(R.string.title_feedback);

        FeedbackAgent agent = new FeedbackAgent(this);
        String id = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        conversation = isValidStr(id) ? agent.getConversationById(id) : agent.getDefaultConversation();

        tvEmpty = (TextView) findViewById(R.id.tv_feedback_empty);
        lvReplies = (ListView) findViewById(R.id.lv_feedback_replies);
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_send).setOnClickListener(this);

        adapter = new ReplyAdapter(this);
        lvReplies.setAdapter(adapter);
        refresh();
        conversation.sync(syncListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_feedback_send) {
            String content = etContent.getText().toString().trim();
            if (!isValidStr(content)) {
                hint(R.string.feedback_need_content);
                return;
            }
            etContent.setText("");
            conversation.addUserReply(content);
            refresh();
            conversation.sync(syncListener);
        }
    }

    private void refresh() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        adapter.set(conversation.getReplyList());
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (adapter.getCount() > 0) {
            lvReplies.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * 用户的意见靠右，客服的回复靠左，各自标明发言人和时间
     */
    private static class ReplyAdapter extends BaseRequestListAdapter<Reply> {
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        ReplyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_reply, parent, false);
            }
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.ll_feedback_reply);
            TextView tvFrom = (TextView) convertView.findViewById(R.id.tv_feedback_from);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_feedback_content);

            Reply reply = list.get(position);
            boolean fromDev = Reply.TYPE_DEV_REPLY.equals(reply.reply_type);
            String who = context.getString(fromDev ? R.string.feedback_dev : R.string.feedback_me);
            tvFrom.setText(reply.created_at > 0 ? who + "  " + sdf.format(new Date(reply.created_at)) : who);
            tvContent.setText(reply.content);
            container.setGravity(fromDev ? Gravity.LEFT : Gravity.RIGHT);
            return convertView;
        }
    }
}
