/*
 * Lets either party rate an order: the user picks stars and may add text, and the screen posts an
 * Evaluate record built from the passed Order. evaluateType, read once in onCreate, chooses both
 * the heading naming who is rated and which NetEvaluateService call sends the record. The send
 * runs in an AsyncTask behind a wait dialog; on success the screen finishes with the success
 * result code, on failure the service's message is shown and the screen stays open.
 */
package com.cynotor.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.model.Evaluate;
import com.cynotor.model.Order;
import com.cynotor.net.NetEvaluateService;
import com.cynotor.utils.Constants;
import com.cynotor.utils.DialogHelper;

/**
 * 评价订单：extra "order" 为订单，"evaluate_type" 为 8（司机评价货主）或 9（货主评价司机）；
 * 提交成功返回 ACTIVITY_RESULT_COMMENT_SUCCESS
 */
public class CommentOrderActivity extends BaseListenerActivity {
    private Order order;
    private int evaluateType;
    private RatingBar rbScore;
    private EditText etText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        setTitle(R.string.title_comment_order);

        order = (Order) getIntent().getSerializableExtra(Constants.CONSTANTS_KEY_ORDER);
        // A missing extra gives 0; any value other than EVALUATE_OWNER takes the driver-rating
        // branch in both the heading and the send.
        evaluateType = getIntent().getIntExtra(Constants.CONSTANTS_KEY_EVALUATE_TYPE, 0);
        rbScore = (RatingBar) findViewById(R.id.rb_comment_score);
        etText = (EditText) findViewById(R.id.et_comment_text);
        findViewById(R.id.btn_comment_submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_comment_target)).setText(evaluateType == Constants.EVALUATE_OWNER
                ? getString(R.string.comment_target_owner, order.getOwnerName())
                : getString(R.string.comment_target_driver, order.getDriverName()));
    }

    @Override
    public void onClick(View v) {
        // Rounding maps e.g. 3.5 stars to 4 and 0.4 to 0, and a score of 0 is refused.
        int score = Math.round(rbScore.getRating());
        if (score <= 0) {
            hint(R.string.comment_need_score);
            return;
        }
        Evaluate evaluate = new Evaluate();
        // Both parties' ids and names go into every evaluation, whichever direction it runs.
        evaluate.setOrderId(order.getOrderId());
        evaluate.setDriverId(order.getDriverId());
        evaluate.setOwnerId(order.getOwnerId());
        evaluate.setDriverName(order.getDriverName());
        evaluate.setOwnerName(order.getOwnerName());
        evaluate.setEvaluateScore(String.valueOf(score));
        evaluate.setEvaluateText(etText.getText().toString().trim());

        final Dialog dialog = DialogHelper.getInstance().createWaitDialog(this);
        // Created outside the task so onPostExecute can read getMesage from the same instance that
        // made the call.
        final NetEvaluateService service = new NetEvaluateService();
        new AsyncTask<Evaluate, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected Boolean doInBackground(Evaluate... params) {
                // 8：司机评价货主；9：货主评价司机
                if (evaluateType == Constants.EVALUATE_OWNER) {
                    return service.sendDriverEvaluate(params[0]);
                }
                return service.sendOwnerEvaluate(params[0]);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                dialog.dismiss();
                if (result) {
                    hint(R.string.comment_success);
                    setResult(Constants.ACTIVITY_RESULT_COMMENT_SUCCESS);
                    finish();
                } else {
                    // hint(String) shows nothing for an empty message, so a failure without server
                    // text only closes the dialog.
                    hint(service.getMesage());
                }
            }
        }.execute(evaluate);
    }
}
