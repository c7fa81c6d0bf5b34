package com.billing.sdkplus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.billing.sdkplus.util.Background;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BillingServer;

/**
 * The billing start command (README): the example game calls the billing SDK under Robolectric, with the
 * SDK's server stand-in; it pays and exits, and what each screen shows is printed.
 * Run: mvn -B -ntp test -Dtest=ExampleGameStart
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameStart {

    private static int printed;

    /** Waits for the server to have {@code count} requests, runs what they post back, prints the new ones. */
    private static void server(int count) throws Exception {
        Background.await(() -> BillingServer.requests().size() >= count);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> requests = BillingServer.requests();
        for (; printed < requests.size(); printed++) {
            System.out.println("  server: " + requests.get(printed));
        }
    }

    @Test
    public void start() throws Exception {
        BillingServer.start();
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        System.out.println("activity: " + game.getClass().getName() + ", buttons: " + game.pay.getText() + " | "
                + game.exit.getText());
        server(1);
        System.out.print("log:\n" + game.log.getText());

        game.pay.performClick();
        server(2);
        System.out.print("tap Pay -> log:\n" + game.log.getText());

        game.exit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("tap Exit -> dialog: " + shadowOf(dialog).getTitle() + " ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.print("tap " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + " -> log:\n"
                + game.log.getText());
        System.out.println("activity finishing: " + game.isFinishing());
        BillingServer.stop();
    }
}
