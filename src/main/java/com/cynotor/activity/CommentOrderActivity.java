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
import com.cynotor.utils.Logger;

/**
 * 评价订单：extra "order" 为订单，"evaluate_type" 为 8（司机评价货主）或 9（货主评价司机）；
 * 提交成功返回 ACTIVITY_RESULT_COMMENT_SUCCESS
 */
public class CommentOrderActivity extends BaseListenerActivity {
    private static final String LOGTAG = "CommentOrderActivity";

    private Order order;
    private int evaluateType;

    private RatingBar rbScore;
    private EditText etText;
    private View btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        setTitle(R.string.title_comment_order);

        order = (Order) getIntent().getSerializableExtra(Constants.CONSTANTS_KEY_ORDER);
        evaluateType = getIntent().getIntExtra(Constants.CONSTANTS_KEY_EVALUATE_TYPE, 0);
        if (order == null
                || (evaluateType != Constants.EVALUATE_OWNER && evaluateType != Constants.EVALUATE_DRIVER)) {
            Logger.loge(LOGTAG, "bad extras, type " + evaluateType + ", order " + order);
            hint(R.string.comment_bad_type);
            finish();
            return;
        }

        TextView tvTarget = (TextView) findViewById(R.id.tv_comment_target);
        TextView tvOrderNum = (TextView) findViewById(R.id.tv_comment_order_num);
        rbScore = (RatingBar) findViewById(R.id.rb_comment_score);
        etText = (EditText) findViewById(R.id.et_comment_text);
        btnSubmit = findViewById(R.id.btn_comment_submit);

        // 8：司机评价货主；9：货主评价司机
        if (evaluateType == Constants.EVALUATE_OWNER) {
            tvTarget.setText(getString(R.string.comment_target_owner, nonNull(order.getOwnerName())));
        } else {
            tvTarget.setText(getString(R.string.comment_target_driver, nonNull(order.getDriverName())));
        }
        tvOrderNum.setText(getString(R.string.comment_order_num, nonNull(order.getOrderNum())));

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment_submit) {
            submit();
        }
    }

    private void submit() {
        int score = Math.round(rbScore.getRating());
        if (score <= 0) {
            hint(R.string.comment_need_score);
            return;
        }
        Evaluate evaluate = new Evaluate();
        evaluate.setOrderId(order.getOrderId());
        evaluate.setDriverId(order.getDriverId());
        evaluate.setOwnerId(order.getOwnerId());
        evaluate.setDriverName(order.getDriverName());
        evaluate.setOwnerName(order.getOwnerName());
        evaluate.setEvaluateScore(String.valueOf(score));
        evaluate.setEvaluateText(etText.getText().toString().trim());
        new CommentTask().execute(evaluate);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 后台提交评价
     */
    private class CommentTask extends AsyncTask<Evaluate, Void, Boolean> {
        private final NetEvaluateService service = new NetEvaluateService();
        private Dialog waitDialog;

        @Override
        protected void onPreExecute() {
            btnSubmit.setEnabled(false);
            waitDialog = DialogHelper.getInstance().createWaitDialog(CommentOrderActivity.this);
            DialogHelper.showSafe(waitDialog);
        }

        @Override
        protected Boolean doInBackground(Evaluate... params) {
            if (evaluateType == Constants.EVALUATE_OWNER) {
                return service.sendDriverEvaluate(params[0]);
            }
            return service.sendOwnerEvaluate(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            DialogHelper.dismissSafe(waitDialog);
            if (result != null && result) {
                hint(R.string.comment_success);
                setResult(Constants.ACTIVITY_RESULT_COMMENT_SUCCESS);
                finish();
            } else {
                Logger.loge(LOGTAG, "evaluate failed: " + service.getCode() + " " + service.getMesage());
                hint(service.getMesage());
                btnSubmit.setEnabled(true);
            }
        }
    }
}
