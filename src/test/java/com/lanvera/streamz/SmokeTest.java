package com.lanvera.streamz;

import static org.junit.Assert.*;

import com.lanvera.streamz.ui.main.TvActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends StreamzTestBase {
    @Test
    public void launches() {
        assertFalse(userToken().isEmpty());
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        idle();
        assertNotNull(a);
    }
}
