/*
 * Unity player activity that bridges native Android features to Unity objects through
 * UnitySendMessage. Unity calls permissionRequest, and the system answers in
 * onRequestPermissionsResult, which reports PermissionOK, PermissionNG or PermissionDead to the
 * object named by appManagerObjectName. The two native dialogs share the static dialogFragment.
 * Their positive buttons either request the permission again or send AppFinish. initializeLsRound
 * passes this activity as the handler, and its onStartGenerateIdentify and onEndGenerateIdentify
 * callbacks forward results to the object named by lsRoundManagerObjectName. The static object
 * names and the back-key flag are read whenever a message is sent, so the setters must run first
 * to take effect.
 */
package jp.co.obraria.cosmosandroidcustomactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import jp.co.obraria.android.ls.round.Content;
import jp.co.obraria.android.ls.round.id.Encoder;
import jp.co.obraria.android.ls.round.id.Generator;
import jp.co.obraria.android.ls.round.id.LsidHandler;
import jp.co.obraria.android.ls.round.storage.Reader;
import jp.co.obraria.cyunitywebview.CUnityPlayer;

public class CosmosCustomActivity extends UnityPlayerActivity implements LsidHandler
{
	/**
	 * Reassigned on every dialog show, so it always refers to the current activity's manager.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Static and shared by both dialogs: the one shown last. The click handlers read the tag of
	 * their own dialog.
	 */
	private static DialogFragment dialogFragment;
	/**
	 * Names of the Unity GameObjects that receive the messages; these defaults apply until the
	 * setters are called.
	 */
	private static String appManagerObjectName = "AppManager";
	private static String lsRoundManagerObjectName = "CoreManager";
	/**
	 * While true, the back key is consumed and forwarded to Unity instead of closing the activity.
	 */
	private static boolean isBackKeyOverride = true;

	private FirebaseAnalytics mFirebaseAnalytics;//Firebase


    @Override protected void onCreate (Bundle savedInstanceState)
	{
		// Redirect to custom unity player class.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		// Swaps the inherited mUnityPlayer for CUnityPlayer after the base setup; setContentView
		// must follow so the new player is the visible view.
		mUnityPlayer = new CUnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	public static void setAppManagerObjectName(String objectName)
	{
		appManagerObjectName = objectName;
	}
	public static void setLsRoundManagerObjectName(String objectName)
	{
		lsRoundManagerObjectName = objectName;
	}

	public static void setBackKeyOverride(boolean isOverride)
	{
		isBackKeyOverride = isOverride;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isBackKeyOverride){
				UnityPlayer.UnitySendMessage(appManagerObjectName, "onBackKeyDown", "BackKeyDown");
				// Returning true consumes the event, so the default back handling never runs; with
				// the flag off, the key falls through to super.
				return true;
			}
	    }
	    return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// permissionRequest passes PackageManager.PERMISSION_GRANTED as the request code.
		if(requestCode == PackageManager.PERMISSION_GRANTED)
		{
			// Only the first entry is checked, because permissionRequest always asks for a single
			// permission.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 権限の使用が許可されたとき
				UnityPlayer.UnitySendMessage(appManagerObjectName,"permissionRequestResultsCallBack","PermissionOK");
			} else {
				// After a denial, a false rationale means the user chose not to be asked again. An
				// interrupted request brings empty arrays and counts as a plain denial.
				boolean shouldShowReq = permissions.length == 0 || PermissionRationaleCheck(permissions[0]);
				if(shouldShowReq) {
					UnityPlayer.UnitySendMessage(appManagerObjectName,"permissionRequestResultsCallBack","PermissionNG");
				}
				else {
					//もう２度と表示されたくないを選択した場合
					UnityPlayer.UnitySendMessage(appManagerObjectName,"permissionRequestResultsCallBack","PermissionDead");
				}
			}
		}
	}

	//パーミッションリクエスト
	public void permissionRequest(String permission)
	{
		// When the permission is already held, no request is made and Unity gets no callback.
		// Below M, hasPermission returns true, so only M and later reach the request.
		if(hasPermission(permission) == false) {
			boolean shouldShowReq = PermissionRationaleCheck(permission);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				UnityPlayer.currentActivity.requestPermissions(new String[]{permission},PackageManager.PERMISSION_GRANTED);
			}
		}
	}

	/**
	 * Before M, permissions are granted at install time, so true is returned without checking.
	 */
	public boolean hasPermission(String permission)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return UnityPlayer.currentActivity.getApplicationContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns true below M, so a denial there maps to PermissionNG and never to PermissionDead.
	 */
	public boolean PermissionRationaleCheck(String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return shouldShowRequestPermissionRationale(permission);
		} else {
			return true;
		}
	}
	
	public void showRationaleDialog(String permission, String title, String message){
		fragmentManager = getFragmentManager();
		// The constructor order is (permission, title, message, positive, negative). The positive
		// button reads "Next" and requests the permission again.
		dialogFragment = new NativeDialogFragment(permission, title, message, "Next", null);
		// With a null negative text, onCreateDialog adds no negative button, so only Next is
		// shown.
		dialogFragment.show(fragmentManager, "RationaleDialog");
	}

	public void beforeAppFinishDialog(String title, String message, String positive, String negative){
		fragmentManager = getFragmentManager();
		// The permission name is empty because the finish dialog's positive button never requests
		// a permission.
		dialogFragment = new NativeDialogFragment("", title, message, positive, negative);
		dialogFragment.show(fragmentManager, "AppFinishDialog");
	}

	// ダイアログのクラス
	public static class NativeDialogFragment extends DialogFragment {

		private String permissionName;
		private String dialogTitle;
		private String dialogMessage;
		private String dialogButtonName;
		private String dialogNegativeButtonName;

		// Android calls this one when it restores the dialog, and the texts come back from the saved
		// state.
		public NativeDialogFragment(){}

		/**
		 * Holds the texts in fields, which a recreated fragment loses; onSaveInstanceState carries
		 * them over.
		 */
		NativeDialogFragment(String name, String title, String message, String positive, String negative){
			permissionName = name;
			dialogTitle = title;
			dialogMessage = message;
			dialogButtonName = positive;
			dialogNegativeButtonName = negative;
		}

		@Override
		public void onSaveInstanceState(Bundle outState){
			super.onSaveInstanceState(outState);
			// The array order must match the indices read back in onCreateDialog.
			outState.putStringArray("texts", new String[]{permissionName, dialogTitle, dialogMessage, dialogButtonName, dialogNegativeButtonName});
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState){
			// A non-null state means Android recreated the fragment through the no-argument
			// constructor, so the fields are refilled from the saved array.
			if(savedInstanceState != null){
				String[] texts = savedInstanceState.getStringArray("texts");
				permissionName = texts[0];
				dialogTitle = texts[1];
				dialogMessage = texts[2];
				dialogButtonName = texts[3];
				dialogNegativeButtonName = texts[4];
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(dialogTitle);
			builder.setMessage(dialogMessage);
			builder.setPositiveButton(dialogButtonName,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The cast assumes the dialog is always hosted by
							// CosmosCustomActivity.
							CosmosCustomActivity activityInstance = (CosmosCustomActivity)getActivity();

							//RationaleDialogの場合はリクエストの再実行
							if("RationaleDialog".equals(getTag())){
								activityInstance.permissionRequest(permissionName);
							}
							//アプリ終了処理
							else if("AppFinishDialog".equals(getTag())){
								//終了処理はAppManagerで行う
								UnityPlayer.UnitySendMessage(appManagerObjectName,"permissionRequestResultsCallBack","AppFinish");
							}
						}
					});

			// A null or empty negative text leaves the dialog with the positive button only.
			if(dialogNegativeButtonName != null && dialogNegativeButtonName.length() > 0){
				builder.setNegativeButton(dialogNegativeButtonName,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only closes the dialog; nothing is sent to Unity.
								dismiss();
							}
						});
			}
			return builder.create();
		}
	}

	public void initializeLsRound(String query, String applicationVersion, String applicationPackageName, String applicationSignature) {
		// The activity is passed both as the context and as the LsidHandler that receives the
		// start and end callbacks.
		Generator.generate(this, new Encoder(query), new Content(applicationVersion, applicationPackageName, applicationSignature), this);
	}

	public void finishApplication() {
		finish();
		// After finish, the process is killed so it ends at once rather than lingering in the
		// background.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onStartGenerateIdentify(Context context) {
		UnityPlayer.UnitySendMessage(lsRoundManagerObjectName, "onStartGenerateIdentify", "");
	}

	@Override
	public void onEndGenerateIdentify(int error) {
		// A nonzero error is sent as its number, so error 3 sends "3"; only error 0 sends the
		// identifier read by Reader.
		String infoV2 = Integer.toString(error);
		if (error == 0) {
			infoV2 = Reader.getLsIdentifyV2(this).toString();
		}
		String adInfoJson = Reader.getAdIdInfo(this).toString();
		// The ad ID info is sent whatever the error, and it is sent before the end message.
		UnityPlayer.UnitySendMessage(lsRoundManagerObjectName, "onGetAdIdInfo", adInfoJson);
		UnityPlayer.UnitySendMessage(lsRoundManagerObjectName, "onEndGenerateIdentify", infoV2);
	}

	
	public void onBackkey(){}

}
