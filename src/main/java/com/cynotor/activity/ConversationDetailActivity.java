/*
 * Shows one feedback conversation from the Umeng feedback SDK as a list of replies and lets the
 * user add more. The list is always filled from conversation.getReplyList(): once on open, at once
 * after a local reply is added, and again whenever sync reports sent or received replies. The same
 * SyncListener serves every sync, and its callbacks ignore the lists they are given.
 */
package com.cynotor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.adapter.BaseRequestListAdapter;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 意见反馈会话：extra "conversation_id"；打开时同步一次，发送的意见加入会话后立即同步
 */
public class ConversationDetailActivity extends BaseListenerActivity {
    /**
     * Looked up by the extra id; the same object gains local replies and is refreshed by sync.
     */
    private Conversation conversation;
    private BaseRequestListAdapter<Reply> adapter;
    private EditText etContent;

    /**
     * Both callbacks reload the whole reply list from the conversation rather than the partial
     * list passed in, so the view matches the conversation in full.
     */
    private final SyncListener syncListener = new SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> replyList) {
            adapter.set(conversation.getReplyList());
        }

        @Override
        public void onSendUserReply(List<Reply> replyList) {
            adapter.set(conversation.getReplyList());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);
        setTitle(R.string.title_feedback);

        conversation = new FeedbackAgent(this).getConversationById(getIntent().getStringExtra("conversation_id"));
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_send).setOnClickListener(this);

        // 每条前面标明发言人：我 / 客服
        adapter = new BaseRequestListAdapter<Reply>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_reply, parent, false);
                Reply reply = list.get(position);
                ((TextView) view.findViewById(R.id.tv_feedback_from)).setText(
                        Reply.TYPE_DEV_REPLY.equals(reply.reply_type) ? R.string.feedback_dev : R.string.feedback_me);
                ((TextView) view.findViewById(R.id.tv_feedback_content)).setText(reply.content);
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_feedback_replies)).setAdapter(adapter);
        adapter.set(conversation.getReplyList());
        conversation.sync(syncListener);
    }

    @Override
    public void onClick(View v) {
        String content = etContent.getText().toString().trim();
        if (!isValidStr(content)) {
            hint(R.string.feedback_need_content);
            return;
        }
        // The box is cleared before sending, so the text then lives only in the conversation.
        etContent.setText("");
        conversation.addUserReply(content);
        // The new reply is shown straight away, before sync confirms it.
        adapter.set(conversation.getReplyList());
        conversation.sync(syncListener);
    }
}
