/*
 * Shows the driver's own profile page on top of the shared views inherited from
 * BasePersonFragment. onCreateView inflates the driver layout and wires the car row, and onClick
 * opens the car or driver-profile screen after the base click handling. init() fills the avatar,
 * name, phone, points, score, invite count and certification badge from the stored DriverInfo,
 * substituting defaults for empty fields. It also builds inviteStr from the invite code.
 */
package com.cynotor.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynotor.R;
import com.cynotor.activity.CarModifyActivity;
import com.cynotor.activity.ProfileDriverActivity;
import com.cynotor.fragment.base.BasePersonFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cynotor.utils.Constants;

/**
 * Driver person page
 */
public class DriverPersonFragment extends BasePersonFragment {

    public DriverPersonFragment(){
        super();
        // Sets the base page's type to Constants.DRIVER inside the constructor, before any
        // lifecycle callback runs.
        type = Constants.DRIVER;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to container here, as Android expects the returned view to be
        // added by the fragment manager; the car row is the only view this method wires.
        View view=inflater.inflate(R.layout.fragment_driver_person, container, false);
        view.findViewById(R.id.rl_my_car).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The base handler sees every click first; only afterwards are the two driver-specific ids
        // matched.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_my_car: //my car info
                Intent carModifyIntent=new Intent(getActivity(), CarModifyActivity.class);
                startActivity(carModifyIntent);
                break;
            case R.id.ic_me_avatar:
                Intent intent=new Intent(getActivity(), ProfileDriverActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(){
        super.init();
        DriverInfo driverInfo=PersonMsgManager.getInstance().readDriverInfo();
        // An icon that fails Util.isValidStr is replaced by an empty string before the tag
        // comparison, and the options below map an empty URI to the default photo.
        if(!Util.isValidStr(driverInfo.getDriverIcon())) driverInfo.setDriverIcon("");
        // The view's tag records the last URL requested for it; when it matches, the image load is
        // skipped, so repeated init calls do not reload the same avatar.
        if (!driverInfo.getDriverIcon().equals(ivAvatar.getTag())) {
            ivAvatar.setTag(driverInfo.getDriverIcon());
            // The same default photo is used while loading, for an empty URI and after a failed
            // load.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_me_photograph_android)
                    .showImageForEmptyUri(R.drawable.ic_me_photograph_android)
                    .showImageOnFail(R.drawable.ic_me_photograph_android).build();
            ImageLoader.getInstance().displayImage(driverInfo.getDriverIcon(),
                    ivAvatar, options);
        }
        user_name.setText(driverInfo.getDriverName());
        tv_user_phone.setText(driverInfo.getDriverPhone());
        getString(R.string.unit_score);
        // Shows the total score followed by the unit, e.g. "120" plus the unit string; an invalid
        // total is shown as "0" plus the unit.
        if(Util.isValidStr(driverInfo.getTotalScore())) tv_points.setText(driverInfo.getTotalScore()+getString(R.string.unit_score));
        else tv_points.setText("0"+getString(R.string.unit_score));
        tv_score.setText(getString(R.string.score)+"  "+driverInfo.getDriverScore());
        // An invalid invite count is stored back as "0", so the format string below always
        // receives a value.
        if(!Util.isValidStr(driverInfo.getDriverInvited())) driverInfo.setDriverInvited("0");
        String str=getString(R.string.share_friends_nums);
        tvInviteNums.setText(String.format(str, driverInfo.getDriverInvited()));
        inviteStr=String.format(getString(R.string.invite_friends_str),driverInfo.getDriverInviteCode());
        // The certified badge appears only when authority is exactly "1"; null or any other value
        // hides it.
        if("1".equals(driverInfo.getDriverAuthority())){
            ivCertify.setVisibility(View.VISIBLE);
        }else{
            ivCertify.setVisibility(View.GONE);
        }
    }

}
