/*
 * Drives a scripted session in one test and prints what happens, asserting nothing, so it fails
 * only by an exception. Each Unity call is invoked by reflection on the launched MainActivity. The
 * test then works through every activity that call caused to be started, printing its list rows
 * and taking any SdkActivity through the queued page actions. Host.idle runs after each call and
 * each page action, so their effects are in place before the next step reads them.
 */
package com.jalsania.bsf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garvobex.onesdk.offline.accountsdk.activity.SdkActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import standin.Host;

/**
 * The start (README): Android's part of a game start under Robolectric. It starts the stand-in
 * server, launches MainActivity past the splash, then makes the Unity calls of -Dunity (";" between
 * calls, " " between a call's String arguments), launching each activity the SDK starts. On the
 * account pages the user does what -Dpage lists ("login", "logout", "back"), then logs in as -Duser.
 * The Unity stand-in prints every message; each call's return value is printed too, and at the end
 * every event the tracking stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.start();
        MainActivity main = Host.launchMain();
        Deque<String> pageActions = new ArrayDeque<>();
        // An absent or blank -Dpage gives an empty queue, and with an empty queue every page pass
        // below is a login.
        for (String a : System.getProperty("page", "").split(",")) {
            if (!a.trim().isEmpty()) {
                pageActions.add(a.trim());
            }
        }
        for (String call : System.getProperty("unity", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            String[] words = call.trim().split(" +");
            // Every argument is a String, so "buy item7 3" looks up buy(String, String). An
            // unknown name, or a method with other parameter types, throws NoSuchMethodException.
            Class<?>[] types = new Class<?>[words.length - 1];
            Arrays.fill(types, String.class);
            Method method = MainActivity.class.getMethod(words[0], types);
            // The cast makes the copied words the varargs array itself, not a single argument.
            Object result = method.invoke(main, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            if (method.getReturnType() != void.class) {
                System.out.println(words[0] + " returned " + result);
            }
            Host.idle(3000);
            // launchNext is asked again after each activity is handled, so activities started
            // meanwhile are worked in the same pass; null ends the pass.
            for (Activity opened = Host.launchNext(); opened != null; opened = Host.launchNext()) {
                System.out.println("started " + opened.getClass().getSimpleName());
                ListView list = Host.find(opened.getWindow().getDecorView(), ListView.class);
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    System.out.println("  lists " + Host.find(list.getAdapter().getView(i, null, list), TextView.class).getText());
                }
                while (opened instanceof SdkActivity && !opened.isFinishing()) {
                    // With -Dpage=back,login on one page, back runs first, then login, which
                    // empties the queue and breaks even if the page stays open. A page that
                    // finishes on back leaves login for the next SdkActivity.
                    String action = pageActions.isEmpty() ? "login" : pageActions.poll();
                    System.out.println("page: " + action);
                    if (action.equals("login")) {
                        Host.pageLogin(opened, System.getProperty("user", "player1"));
                    } else if (action.equals("logout")) {
                        Host.pageScript(opened).logout();
                    } else {
                        opened.onBackPressed();
                    }
                    Host.idle(3000);
                    if (action.equals("login") && pageActions.isEmpty()) {
                        break;
                    }
                }
            }
        }
        Host.idle(1000);
        synchronized (Host.server) {
            for (JsonObject event : Host.server.events) {
                System.out.println("tracked " + event);
            }
        }
    }
}
