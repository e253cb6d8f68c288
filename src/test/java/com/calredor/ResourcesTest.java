package com.calredor;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void resourcesAreReadUnderTheIdsThatRGives() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getString(R.string.calredor_url).startsWith("http://127.0.0.1:"));
    }
}
