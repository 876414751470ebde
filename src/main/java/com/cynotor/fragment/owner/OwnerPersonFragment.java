/*
 * Fills the owner's personal page from the stored owner info. The constructor marks the base
 * class's type as owner. init writes the name, avatar, phone, points, certification badge, rating,
 * invite count and invite text into views the base class holds. A tap on the avatar opens the
 * owner profile screen after the base click handling runs.
 */
package com.cynotor.fragment.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynotor.R;
import com.cynotor.activity.ProfileOwnerActivity;
import com.cynotor.fragment.base.BasePersonFragment;
import com.cynotor.model.OwnerInfo;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cynotor.utils.Constants;

public class OwnerPersonFragment extends BasePersonFragment {

	public OwnerPersonFragment() {
		super();
		type = Constants.OWNER;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_person, container,
				false);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ic_me_avatar:
			Intent intent = new Intent(getActivity(),
					ProfileOwnerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		super.init();
		OwnerInfo ownerInfo;
		ownerInfo = PersonMsgManager.getInstance().readOwnerInfo();

		user_name.setText(ownerInfo.getOwnerName());
		// An invalid icon value is turned into an empty string before it is compared with the
		// avatar's tag.
		if (!Util.isValidStr(ownerInfo.getOwnerIcon())) {
			ownerInfo.setOwnerIcon("");
		}
		// The tag remembers the last icon address shown, so repeated init calls reload the image
		// only when the address changes. The same placeholder appears while loading, for an empty
		// address and on failure.
		if (!ownerInfo.getOwnerIcon().equals(ivAvatar.getTag())) {
			ivAvatar.setTag(ownerInfo.getOwnerIcon());
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_me_photograph_android)
					.showImageForEmptyUri(R.drawable.ic_me_photograph_android)
					.showImageOnFail(R.drawable.ic_me_photograph_android)
					.build();
			ImageLoader.getInstance().displayImage(ownerInfo.getOwnerIcon(),
					ivAvatar, options);
		}

		tv_user_phone.setText(ownerInfo.getOwnerPhone());

		// Without a valid total score, the text shows 0 followed by the score unit.
		if (Util.isValidStr(ownerInfo.getTotalScore())) {
			tv_points.setText(ownerInfo.getTotalScore()+getString(R.string.unit_score));
		} else {
			tv_points.setText("0"+getString(R.string.unit_score));
		}
		// Calling equals on the literal means a null authority simply hides the badge.
		if ("1".equals(ownerInfo.getOwnerAuthority())){
			ivCertify.setVisibility(View.VISIBLE);
		}else{
			ivCertify.setVisibility(View.GONE);
		}
		tv_score.setText(getString(R.string.score) + "  "
				+ ownerInfo.getOwnerScore());
		if (!Util.isValidStr(ownerInfo.getOwnerInvited())) {
			ownerInfo.setOwnerInvited("0");
		}
		String shareFriendsNums = getString(R.string.share_friends_nums);
		tvInviteNums.setText(String.format(shareFriendsNums,
				ownerInfo.getOwnerInvited()));
		inviteStr = String.format(getString(R.string.invite_friends_str), ownerInfo
				.getOwnerInviteCode());
	}
}
