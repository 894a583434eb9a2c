/*
 * Runs CosmosCustomActivity through one session of the calls the game scripts make, printing the
 * results instead of asserting them. It reuses the test class's helpers, so permission answers,
 * dialog clicks and broadcasts arrive exactly as they do in those tests. The order matters: the
 * denial with rationale comes before the rationale dialog, and finishApplication comes last
 * because it ends the activity.
 */
package jp.co.obraria.cosmosandroidcustomactivity;

import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.answer;
import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.click;
import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.launch;
import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.notificationBroadcast;
import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.pressBack;
import static jp.co.obraria.cosmosandroidcustomactivity.CosmosCustomActivityTest.shownDialog;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the activity, and this plays the game scripts' part, making each call
 * once. Unity's messages show in the log as lines tagged Unity. Run it by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    @Test
    public void play() {
        // Sending ShadowLog to standard output prints each Unity line as it is logged.
        ShadowLog.stream = System.out;
        CosmosCustomActivity activity = launch();
        CosmosCustomActivity.setAppManagerObjectName("AppManager");
        CosmosCustomActivity.setLsRoundManagerObjectName("CoreManager");

        pressBack(activity);

        System.out.println("hasPermission(CAMERA): " + activity.hasPermission(permission.CAMERA));
        activity.permissionRequest(permission.CAMERA);
        // A denial with rationale reaches Unity as PermissionNG, which is the case where a script
        // shows the rationale dialog.
        answer(activity, permission.CAMERA, PackageManager.PERMISSION_DENIED, true);

        activity.showRationaleDialog(permission.CAMERA, "Camera", "The camera takes your avatar's photo.");
        // Next asks for CAMERA again; the following answer grants it, so PermissionOK is sent.
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        answer(activity, permission.CAMERA, PackageManager.PERMISSION_GRANTED, false);

        activity.beforeAppFinishDialog("Quit", "Quit the game?", "Quit", "Stay");
        // The positive button sends AppFinish to the app-manager object.
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);

        // The query is stored Base64-encoded in the identifier, alongside the version, package and
        // signature.
        activity.initializeLsRound("campaign=spring", "1.2.0", "jp.co.obraria.appli.android.gen.ja", "3f9a");

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(notificationBroadcast(1, "Stamina recovered"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Lists every notification the broadcast posted, with its channel, title and text.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("Notification on channel " + notification.getChannelId() + ": "
                    + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }

        // The process is only marked as killed, so the test run continues.
        activity.finishApplication();
        System.out.println("finishApplication: isFinishing " + activity.isFinishing());
    }
}
