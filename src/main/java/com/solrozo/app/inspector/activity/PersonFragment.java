/*
 * Builds the personal-center screen: onCreateView binds views, registers a download-complete
 * receiver, starts the loading animation and fetches profile data through PersonInfoCallback, and
 * onHiddenChanged fetches it again whenever the fragment is shown. All taps go through onClick,
 * which either picks an activity class to launch with one shared intent or acts in place with a
 * toast, dialog, dial, store link, version check or logout. The version check goes through
 * VersionCheckCallback. downloadApk enqueues the new APK with the system DownloadManager and
 * records its path in apkFile, and DownloadCompleteReceiver is built with this fragment.
 * stopLoading swaps the loading image for the scroll view.
 */
package com.solrozo.app.inspector.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrozo.app.inspector.NpApplication;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.util.Prefs;
import com.solrozo.app.inspector.model.HttpPersonInfo;
import com.solrozo.app.inspector.model.HttpVersionInfo;

import java.io.File;

public class PersonFragment extends BaseFragment implements View.OnClickListener {

	TextView nameView;
	TextView phoneView;
	TextView balanceLabelView;
	TextView balanceNullView;
	TextView balanceNumView;
	/**
	 * Passed on as the qrcode extra; while it is null, the QR-code tap shows a dialog instead of
	 * opening PersonQRCodeActivity.
	 */
	String qrcodeContent;

	FragmentManager fragmentManager;
	private MarkerInterface presenter;
	File apkFile;
	private DownloadCompleteReceiver downloadReceiver;

	/**
	 * Sent to PersonBalanceActivity as the income, withdraw and balance extras.
	 */
	long balance;
	long withdraw;
	long income;
	private RelativeLayout qrcodeLayout;
	private ImageView avatarView;
	private LinearLayout loginLayout;
	private RelativeLayout balanceLayout;
	private TextView updateView;
	private TextView customerView;
	private TextView exitView;
	private ImageView loadingView;
	private AnimationDrawable loadingAnimation;
	private ScrollView scrollView;

	/**
	 * 执行下载
	 */
	@SuppressLint("NewApi")
	final void downloadApk(String url) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

		request.setTitle(this.getResources().getString(R.string.person_label_version_notify_title));
		request.setDescription(this.getResources().getString(R.string.person_label_version_notify_desc));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// The target folder sits under external storage, and mkdir creates only this last
		// directory level.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/exampleapp");
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The millisecond timestamp gives each download a distinct file name, and apkFile keeps
		// this run's path.
		apkFile = new File(dir, "exampleapp" + System.currentTimeMillis() + ".apk");
		request.setDestinationUri(
				Uri.fromFile(apkFile));

		// enqueue returns at once; completion is reported by the ACTION_DOWNLOAD_COMPLETE
		// broadcast that onCreateView registers for.
		downloadManager.enqueue(request);
	}

	/**
	 * 比较版本号的大小,前者大则返回true,否则返回false
	 */
	final boolean isNewerVersion(String version1, String version2) {
		// A missing version never counts as newer.
		if (version1 == null || version2 == null) {
			return false;
		}

		// Each dot-separated part must be a decimal integer, or Integer.parseInt throws
		// NumberFormatException.
		String[] versionArray1 = version1.split("\\.");
		String[] versionArray2 = version2.split("\\.");
		int idx = 0;
		int minLength = Math.min(versionArray1.length, versionArray2.length);
		int diff = 0;
		// Parts compare as numbers, not text: for 1.2.10 against 1.2.9, the loop stops at index 2
		// with diff 1, so the result is true. Equal versions leave diff at 0 and give false.
		while (idx < minLength
				&& (diff = Integer.compare(Integer.parseInt(versionArray1[idx]), Integer.parseInt(versionArray2[idx]))) == 0) {
			++idx;
		}
		// Parts beyond the second version count against 0, so 1.0.1 is newer than 1.0.
		while (diff == 0 && idx < versionArray1.length) {
			diff = Integer.parseInt(versionArray1[idx++]);
		}
		return diff > 0;
	}

	public static PersonFragment newInstance() {
		PersonFragment fragment = new PersonFragment();
		return fragment;
	}

	private void loadPersonInfo() {
		AccountApi.getDetail(
				new PersonInfoCallback(this, context, HttpPersonInfo.class));
	}

	final void stopLoading() {
		// Guarded by visibility, so repeated calls after the first do nothing.
		if (loadingView.getVisibility() == View.VISIBLE) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Class hostClass = null;
		switch (view.getId()) {
			case R.id.ll_person_header_login:
				// A tap on the header while logged in does nothing, since hostClass stays null.
				if (!app.isLoggedIn()) {
					hostClass = LoginActivity.class;
				}
				break;
			case R.id.rl_person_balance: {
				if (!app.isLoggedIn()) {
					Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
				} else {
					hostClass = PersonBalanceActivity.class;
					intent.putExtra("income", income);
					intent.putExtra("withdraw", withdraw);
					intent.putExtra("balance", balance);
				}
				break;
			}
			case R.id.rl_person_qrcode: {
				if (!app.isLoggedIn()) {
					Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
				} else if (qrcodeContent != null) {
					hostClass = PersonQRCodeActivity.class;
					intent.putExtra("qrcode", qrcodeContent);
				} else {
					// With no QR content, a one-button dialog is shown through the activity's
					// support FragmentManager instead of launching anything.
					MessageDialogFragment dialog = MessageDialogFragment.newInstance("您当前没有二维码");
					dialog.setLeftButton(new DialogButton(dialog, getString(R.string.app_btn_confirm), dialog.dismissListener));
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.add(dialog, "");
					ft.commit();
				}
				break;
			}
			case R.id.tv_person_all_comment: {
				Toast.makeText(context, "暂时没有评论", Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.tv_person_change_password: {
				Toast.makeText(context, "暂时没有修改密码", Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.tv_person_massage: {
				Toast.makeText(context, "暂时没有信息", Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.tv_person_feedback: {
				hostClass = PersonFeedBackActivity.class;
				break;
			}
			case R.id.tv_person_about: {
				hostClass = PersonAboutActivity.class;
				break;
			}
			case R.id.tv_person_score: {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
				// Checking resolveActivity first avoids ActivityNotFoundException on devices with
				// no handler for market links; those devices get a toast instead.
				if (intent.resolveActivity(getActivity().getApplication().getPackageManager()) != null) {
					// Started directly, so hostClass stays null and the common launch at the end
					// is skipped.
					context.startActivity(intent);
				} else {
					Toast.makeText(context, getActivity().getResources().getString(R.string.person_msg_score_check), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.tv_person_update: {
				// The loading indicator is shown before the asynchronous check, and
				// VersionCheckCallback receives the result.
				showLoading();
				AccountApi.checkVersion(new VersionCheckCallback(this, context, HttpVersionInfo.class));
				break;
			}
			case R.id.tv_person_custom: {
				intent.setAction(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in. The number comes
				// from the sys_customtel preference, or from a built-in default when that
				// preference is unset.
				intent.setData(Uri.parse("tel:" + Prefs.getString(context, "sys_customtel", "01055550100")));
				startActivity(intent);
				break;
			}
			case R.id.tv_person_exit: {
				// Logout clears the static driver id, the token and the stored session before
				// opening LoginActivity, then finishes the hosting activity so it is not left on
				// the back stack.
				NpApplication.driverId = null;
				NpApplication.token = null;
				NpApplication.clearSession(getActivity().getApplication());
				intent.setClass(getActivity().getApplicationContext(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
				break;
			}
		}

		// Common launch for the cases that only chose a target class; the intent already carries
		// any extras those cases added.
		if (hostClass != null) {
			intent.setClass(getActivity().getApplicationContext(), hostClass);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for adding the dialogs shown from onClick.
		fragmentManager = getActivity().getSupportFragmentManager();
		this.rootView = inflater.inflate(R.layout.fragment_person, container, false);

		loadingView = (ImageView) rootView.findViewById(R.id.iv_loading);
		// The layout must give iv_loading an AnimationDrawable background, or this cast fails.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_person);

		nameView = (TextView) rootView.findViewById(R.id.tv_person_header_name);
		phoneView = (TextView) rootView.findViewById(R.id.tv_person_header_phone);
		avatarView = (ImageView) rootView.findViewById(R.id.civ_person_header_login);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.ll_person_header_login);
		balanceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_balance);
		qrcodeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_qrcode);
		updateView = (TextView) rootView.findViewById(R.id.tv_person_update);
		customerView = (TextView) rootView.findViewById(R.id.tv_person_custom);
		exitView = (TextView) rootView.findViewById(R.id.tv_person_exit);
		balanceNumView = (TextView) rootView.findViewById(R.id.tv_person_num_balance);
		balanceLabelView = (TextView) rootView.findViewById(R.id.tv_person_label_balance);
		balanceNullView = (TextView) rootView.findViewById(R.id.tv_person_label_balance_null);

		downloadReceiver = new DownloadCompleteReceiver(this);
		IntentFilter filter = new IntentFilter(DownloadManager.
				ACTION_DOWNLOAD_COMPLETE);
		// Registered on context rather than on the view, so it stays active until onDestroyView
		// unregisters it.
		context.registerReceiver(downloadReceiver, filter);

		loginLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		qrcodeLayout.setOnClickListener(this);
		updateView.setOnClickListener(this);
		customerView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		// These rows need no field, so they are wired by id in one loop.
		for (int id : new int[] {R.id.tv_person_all_comment, R.id.tv_person_change_password, R.id.tv_person_massage,
				R.id.tv_person_feedback, R.id.tv_person_score, R.id.tv_person_about}) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// The animation runs until stopLoading hides it.
		loadingAnimation.start();
		loadPersonInfo();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreateView.
		context.unregisterReceiver(downloadReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		presenter = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, the profile is refetched so the header and
		// balance stay current.
		if (!hidden) {
			loadPersonInfo();
		}
	}

}
