/*
 * Shows drivers in a list, one row per DriverInfo held in the inherited list. getView reuses or
 * inflates a row, asks the subclass for the row's holder through getViewHolder, and then setView
 * fills the holder from the DriverInfo at that position. setView also writes a masked name back
 * into the DriverInfo, tags the car image with its URL to avoid reloading it, and attaches click
 * handlers for the full-size photo and for phone calls. Subclasses can replace the row layout
 * through getViewInner and can extend setView.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.activity.FullImageActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

/**
 * 司机列表
 */
public abstract class BaseDriverListAdapter extends BaseRequestListAdapter<DriverInfo> {
    // 日期格式化
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 列表初始放入一个空的DriverInfo项
     *
     * @param context 上下文
     */
    public BaseDriverListAdapter(Context context) {
        super(context);

        list.add(new DriverInfo());
    }

    public static class BaseDriverListViewHolder {
        @Bind(R.id.iv_car)
        ImageView ivCar;
        @Bind(R.id.iv_identify)
        ImageView iv_identify;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_car_id)
        TextView tvCarId;
        @Bind(R.id.tv_date_identify)
        TextView tvDateIdentify;
        @Bind(R.id.rl_date_identify)
        View rlDateIdentify;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_car_detail)
        TextView tvCarDetail;
        @Bind(R.id.tv_total_rate)
        TextView tvTotalRate;
        @Bind(R.id.tv_lastest_rate)
        TextView tvLastestRate;
        @Bind(R.id.rl_lastest_rate)
        View rlLatestRate;
        @Bind(R.id.rl_comment_content)
        View rlCommnetContent;
        @Bind(R.id.tv_lastest_comment_content)
        TextView tvLastestCommentContent;
        @Bind(R.id.tv_rate_name_date)
        TextView tvRateNameDate;
        @Bind(R.id.rl_phone_call)
        View rlPhoneCall;

        public BaseDriverListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills one row from list.get(position) and returns the same holder. The shared DriverInfo can
     * change here: a missing driver name is replaced with a masked one.
     */
    protected BaseDriverListViewHolder setView(int position, final BaseDriverListViewHolder item) {
        final DriverInfo  info = list.get(position);

        // An authority value of exactly "1" shows the verified badge and the verification time.
        // Any other value, null included, hides both.
        if ("1".equals(info.getDriverAuthority())) {
            item.iv_identify.setVisibility(View.VISIBLE);
            item.tvDateIdentify.setText(info.getDriverAuthorityTime());
            item.rlDateIdentify.setVisibility(View.VISIBLE);
        } else {
            item.iv_identify.setVisibility(View.GONE);
            item.rlDateIdentify.setVisibility(View.GONE);
        }

        // With no valid name, the name is built from the phone number: for the phone "13800001234"
        // the name becomes "**34", and for a null phone or one shorter than two characters it
        // becomes "***". The result is stored in the DriverInfo, so later binds of the same item
        // show the masked name directly.
        if (!Util.isValidStr(info.getDriverName())) {
            String mobile = info.getDriverPhone();
            if (mobile != null && mobile.length() >= 2) {
                info.setDriverName("**" + info.getDriverPhone().substring(info.getDriverPhone().length() - 2));
            } else {
                info.setDriverName("***");
            }
        }
        item.tvName.setText(info.getDriverName());
        item.tvCarId.setText(info.getDriverCPHM());

        String unitScore = context.getString(R.string.unit_score);
        item.tvAddress.setText(info.getDriverAddress());
        item.tvDistance.setText(info.getDistance() + context.getString(R.string.unit_km));
        item.tvCarDetail.setText(info.getDriverCX() + "/" + info.getDriverCC() + "/" + info.getDriverZZ());
        item.tvTotalRate.setText(info.getTotalScore() + unitScore);

        // The latest rating is shown only when its time, its text and its user are all valid.
        // Otherwise the score and the name/date line are blanked and the no-comment text is shown.
        if (Util.isValidStr(info.getLatestScoreTime()) && Util.isValidStr(info.getLatestEvaText())
                && Util.isValidStr(info.getLatestScoteUser())) {
            item.tvLastestRate.setText(info.getLatestScore() + unitScore);
            item.tvLastestCommentContent.setText(info.getLatestEvaText());
            // Only the part of the trimmed time before the first space is shown. A time with no
            // space is shown whole.
            String[] dateArr = info.getLatestScoreTime().trim().split(" ");
            String user = info.getLatestScoteUser();
            if (user.length() > 0) {
                // The first character of the rater's name is replaced with '*': "abc" becomes
                // "*bc".
                user = '*' + user.substring(1);
            }
            item.tvRateNameDate.setText(user + " " + dateArr[0]);
        } else {
            item.tvLastestRate.setText("");
            item.tvLastestCommentContent.setText(R.string.no_comment);
            item.tvRateNameDate.setText("");
        }

        // 设置司机车辆照片
        String imgTag = (String) item.ivCar.getTag();
        // The ImageView tag holds the URL that was last requested for it, so a reused row showing
        // the same photo is not loaded again. A null URL leaves the tag null, so that row requests
        // the image on every bind.
        if (imgTag == null || !imgTag.equals(info.getDriverCLZP())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_default_img)
                    .showImageForEmptyUri(R.drawable.ic_default_img)
                    .showImageOnFail(R.drawable.ic_default_img)
                    .build();
            ImageLoader.getInstance().displayImage(info.getDriverCLZP(), item.ivCar, options);
            imgTag = info.getDriverCLZP();
            item.ivCar.setTag(imgTag);
        }

        // Both listeners are set again on every bind so that a reused row acts on its current
        // DriverInfo and not on a previous one.
        item.ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImageActivity.enter(context, info.getDriverCLZP());
            }
        });

        // 设置点击拨打电话
        item.rlPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必须要有货主权限才能打出电话
                if (!"1".equals(PersonMsgManager.getInstance().readOwnerInfo().getOwnerAuthority())) {
                    Util.hint(context, R.string.tip_need_authority_owner);
                } else {
                    Util.call(context, info.getDriverPhone());
                }
            }
        });

        return item;
    }

    /**
     * Subclasses return the holder for a row, and may keep it in the view's tag so it is created
     * once per row.
     */
    protected abstract BaseDriverListViewHolder getViewHolder(View convertView);

    /**
     * The default layout is item_driver, inflated with no parent. Subclasses can override this to
     * supply another layout, which must contain every id the holder binds.
     */
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, null);
    }

    /**
     * getView is final, so subclasses customise rows only through getViewInner, getViewHolder and
     * setView. setView runs on every call, whether the row is new or reused.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getViewInner(position, convertView, parent);
        }

        BaseDriverListViewHolder baseItem = getViewHolder(convertView);
        setView(position, baseItem);

        return convertView;
    }
}
