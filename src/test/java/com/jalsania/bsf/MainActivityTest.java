package com.jalsania.bsf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startSendsInitAndLifeToUnity() throws Exception {
        Host.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("SdkLife onCreate", message(0));
        assertEquals("InitCallBack true", message(1));
    }

    private static String message(int i) {
        String[] m = UnityPlayer.messages.get(i);
        return m[1] + " " + m[2];
    }
}
