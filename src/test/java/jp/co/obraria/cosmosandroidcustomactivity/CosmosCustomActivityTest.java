package jp.co.obraria.cosmosandroidcustomactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.stream.Collectors;

import jp.co.obraria.appli.android.gen.ja.resources.R;
import jp.co.obraria.cyunitywebview.CUnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class CosmosCustomActivityTest {

    /** Launches the activity from the package's launch intent, as Android does. */
    static CosmosCustomActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must resolve to CosmosCustomActivity, so the manifest has to declare
        // it as the launcher; if it does not, every test fails here.
        assertEquals(CosmosCustomActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the player view exists
        // before a test calls anything.
        return Robolectric.buildActivity(CosmosCustomActivity.class, intent).setup().get();
    }

    /** Answers the pending permission request the way the framework delivers it. */
    static void answer(Activity activity, String name, int result, boolean rationale) {
        // Only a grant changes the app's permission state, so hasPermission sees it afterwards; a
        // denial leaves the state as it was.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name);
        }
        // The rationale flag separates the two denials: denied with rationale reaches Unity as
        // PermissionNG, denied without it as PermissionDead, as permissionAnswersReachUnity shows.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(name, rationale);
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {name})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        // requestPermissions starts an activity for result; this takes that intent off the queue
        // and returns RESULT_OK with the names and results arrays, which the activity receives
        // through onRequestPermissionsResult. Each call answers exactly one pending request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    static AlertDialog shownDialog() {
        // Showing the dialog is posted to the main looper, so it must run before the latest dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Click handlers may post further work, such as a new permission request, which has to run
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached Unity, as the stand-in logs it. */
    static List<String> unityMessages() {
        // The messages keep the order they were sent in; the tests rely on the log holding nothing
        // from earlier tests.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Presses and releases the back key; true when the press was consumed. */
    static boolean pressBack(Activity activity) {
        // Only the result of the down event is returned; the up event is still sent so the key is
        // released.
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return consumed;
    }

    @After
    public void restoreStatics() {
        // These are the values the other tests expect when they set nothing.
        CosmosCustomActivity.setAppManagerObjectName("AppManager");
        CosmosCustomActivity.setLsRoundManagerObjectName("CoreManager");
        CosmosCustomActivity.setBackKeyOverride(true);
    }

    @Test
    public void startMakesThePlayerTheContentView() {
        CosmosCustomActivity activity = launch();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof CUnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void messagesGoToTheChosenObjects() {
        CosmosCustomActivity.setAppManagerObjectName("Game");
        CosmosCustomActivity.setLsRoundManagerObjectName("Round");
        CosmosCustomActivity activity = launch();
        pressBack(activity);
        activity.initializeLsRound("", "1.0", "a.b", "sig");
        // The back press comes first and goes to the app-manager object; the LS round call comes
        // second and goes to the LS round object.
        assertEquals("Game.onBackKeyDown(BackKeyDown)", unityMessages().get(0));
        assertEquals("Round.onStartGenerateIdentify()", unityMessages().get(1));
    }

    @Test
    public void backKeyIsForwardedOrGetsTheDefaultHandling() {
        CosmosCustomActivity activity = launch();
        // With the override on, the press is consumed, forwarded as BackKeyDown, and the activity
        // stays open.
        assertTrue(pressBack(activity));
        assertEquals("[AppManager.onBackKeyDown(BackKeyDown)]", unityMessages().toString());
        assertFalse(activity.isFinishing());

        CosmosCustomActivity.setBackKeyOverride(false);
        pressBack(activity);
        // With the override off, nothing new reaches Unity, and the default back handling finishes
        // the activity.
        assertEquals(1, unityMessages().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionAnswersReachUnity() {
        CosmosCustomActivity activity = launch();
        assertFalse(activity.hasPermission(permission.CAMERA));
        activity.permissionRequest(permission.CAMERA);
        // The first request uses request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, permission.CAMERA, PackageManager.PERMISSION_GRANTED, false);
        assertTrue(activity.hasPermission(permission.CAMERA));
        activity.permissionRequest(permission.CAMERA);
        // A permission that is already granted starts no request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.permissionRequest(permission.RECORD_AUDIO);
        answer(activity, permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED, true);
        activity.permissionRequest(permission.READ_CONTACTS);
        answer(activity, permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED, false);
        // An interrupted request is answered with empty arrays.
        activity.permissionRequest(permission.ACCESS_FINE_LOCATION);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.onRequestPermissionsResult(1, new String[] {permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Traced in order: CAMERA granted gives PermissionOK, RECORD_AUDIO denied with rationale
        // gives PermissionNG, READ_CONTACTS denied without rationale gives PermissionDead, and the
        // cancelled request's empty arrays give PermissionNG. The result sent with request code 1
        // adds no fifth message.
        assertEquals("[AppManager.permissionRequestResultsCallBack(PermissionOK), "
                + "AppManager.permissionRequestResultsCallBack(PermissionNG), "
                + "AppManager.permissionRequestResultsCallBack(PermissionDead), "
                + "AppManager.permissionRequestResultsCallBack(PermissionNG)]", unityMessages().toString());
    }

    @Test
    public void rationaleDialogAsksAgain() {
        CosmosCustomActivity activity = launch();
        activity.showRationaleDialog(permission.CAMERA, "Camera", "The camera takes photos.");
        shownDialog();
        // Rotating the device recreates the activity and restores the dialog.
        activity.recreate();
        // recreate builds a new activity whose player takes over UnityPlayer.currentActivity, so
        // the test reads the new instance from there.
        AlertDialog dialog = shownDialog();
        activity = (CosmosCustomActivity) UnityPlayer.currentActivity;
        assertEquals("Camera", shadowOf(dialog).getTitle());
        assertEquals("The camera takes photos.", shadowOf(dialog).getMessage());
        // The rationale dialog has no negative button; its only choice, Next, asks for the
        // permission again.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Next", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The new request comes from the recreated activity, not from the one that first showed
        // the dialog.
        assertEquals(permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void appFinishDialogButtons() {
        CosmosCustomActivity activity = launch();
        activity.beforeAppFinishDialog("Quit", "Quit the game?", "Yes", "No");
        AlertDialog dialog = shownDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The negative button dismisses the dialog and sends nothing to Unity.
        assertFalse(dialog.isShowing());
        assertTrue(unityMessages().isEmpty());

        activity.beforeAppFinishDialog("Quit", "Quit the game?", "Yes", "");
        dialog = shownDialog();
        // An empty negative label hides that button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button reports AppFinish through the same callback the permission answers
        // use.
        assertEquals("[AppManager.permissionRequestResultsCallBack(AppFinish)]", unityMessages().toString());
    }

    @Test
    public void finishApplicationFinishes() {
        CosmosCustomActivity activity = launch();
        activity.finishApplication();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the activity's own process instead of performing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lsRoundSendsAdInfoThenTheIdentifier() {
        CosmosCustomActivity activity = launch();
        activity.initializeLsRound("stage=1", "2.3", "jp.example", "ab12");
        activity.initializeLsRound("stage=2", "2.3", "jp.example", "ab12");
        List<String> messages = unityMessages();
        assertEquals("CoreManager.onStartGenerateIdentify()", messages.get(0));
        assertEquals("CoreManager.onGetAdIdInfo({\"id\":\"\",\"limitAdTracking\":true})", messages.get(1));
        // On success, what follows onEndGenerateIdentify is the stored identifier JSON; on an
        // error it is the error number, as the next test shows.
        String identifier = messages.get(2);
        assertTrue(identifier, identifier.matches("CoreManager\\.onEndGenerateIdentify\\(\\{\"id\":\"[-0-9a-f]{36}\","
                + "\"query\":\"c3RhZ2U9MQ==\",\"version\":\"2.3\",\"package\":\"jp.example\",\"signature\":\"ab12\"}\\)"));
        // The second call keeps the id: the first 77 characters end with it.
        assertEquals(identifier.substring(0, 77), messages.get(5).substring(0, 77));
    }

    @Test
    public void lsRoundSendsTheErrorNumberOnAnEmptyQuery() {
        // An empty query encodes to an empty string, so generation stops with error 1. The ad info
        // is still sent between the start and the end.
        launch().initializeLsRound("", "2.3", "jp.example", "ab12");
        assertEquals("[CoreManager.onStartGenerateIdentify(), CoreManager.onGetAdIdInfo({\"id\":\"\",\"limitAdTracking\":true}), "
                + "CoreManager.onEndGenerateIdentify(1)]", unityMessages().toString());
    }

    static Intent notificationBroadcast(int id, String title) {
        // These are the extras the receiver reads; Icon is a drawable resource id.
        return new Intent(RuntimeEnvironment.getApplication(), LocalNotificationReceiver.class)
                .putExtra("ID", id).putExtra("Icon", R.drawable.local_notification_icon)
                .putExtra("Title", title).putExtra("Text", "Stamina is full.").putExtra("SubText", "Cosmos")
                .putExtra("Info", "5/5").putExtra("Ticker", "Stamina");
    }

    @Test
    public void broadcastShowsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        app.sendBroadcast(notificationBroadcast(7, "Recovered"));
        // Both broadcasts use ID 7, so the second replaces the first and the manager holds a
        // single notification with the later title.
        app.sendBroadcast(notificationBroadcast(7, "Recovered again"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(7);
        // The channel has a fixed id and name, and its description matches the broadcast's Text
        // extra.
        assertEquals("local", notification.getChannelId());
        assertEquals("体力回復", manager.getNotificationChannel("local").getName());
        assertEquals("Stamina is full.", manager.getNotificationChannel("local").getDescription());
        assertEquals("Recovered again", notification.extras.getString(Notification.EXTRA_TITLE));
        // Auto-cancel removes the notification once it is tapped.
        assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(R.drawable.local_notification_icon, notification.getSmallIcon().getResId());
        assertTrue(app.getResources().getDrawable(R.drawable.local_notification_icon, null) != null);
        // Tapping the notification opens CosmosCustomActivity.
        assertEquals(CosmosCustomActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void broadcastWithoutIconShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = notificationBroadcast(8, "Recovered");
        // Without an Icon extra, the receiver posts no notification at all.
        broadcast.removeExtra("Icon");
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
