package com.garraren.taxi.taxivungtau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garraren.taxi.taxivungtau.config.Config;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts stubs/server/TaxiServer.java once per test JVM on a free loopback port and points the app
 * at it through the taxi.server setting. The server's log (the SMS it would send) is kept in a
 * file, so a test reads a code the way a user reads an SMS.
 */
public final class StubServer {
    private static final String LOG = "taxi.server.log";

    private StubServer() {
    }

    public static synchronized void start() {
        if (System.getProperty("taxi.server") != null) {
            return;
        }
        try {
            File log = File.createTempFile("taxi-server", ".log");
            log.deleteOnExit();
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "stubs/server/TaxiServer.java", "0")
                    .redirectErrorStream(true).redirectOutput(log).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            Pattern listening = Pattern.compile("listening on (http://\\S+)");
            for (int i = 0; i < 300; i++) {
                Matcher m = listening.matcher(Files.readString(log.toPath()));
                if (m.find()) {
                    System.setProperty(LOG, log.getPath());
                    System.setProperty("taxi.server", m.group(1));
                    return;
                }
                Thread.sleep(100);
            }
            throw new IllegalStateException("stand-in server did not start: " + Files.readString(log.toPath()));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the app's API as the login screen does, keeping the token as it does. */
    public static String login(String phone, String password) {
        try {
            Config.GlobalToken = API.getAPIService().login(new UserLoginRequest(phone, password, "", "Android"))
                    .execute().body().getToken();
            return Config.GlobalToken;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code of six digits that the server sent by SMS to this phone. */
    public static String lastSmsCode(String phone) {
        String code = null;
        try {
            List<String> lines = Files.readAllLines(new File(System.getProperty(LOG)).toPath());
            Pattern sms = Pattern.compile("SMS to " + phone + ": .*?(\\d{6})");
            for (String line : lines) {
                Matcher m = sms.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    /** The screen that the given one goes on to, once it has started it. */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
