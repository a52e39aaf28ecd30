/*
 * Checks ToastUtil's toasts under Robolectric. A null exception posts nothing, and an ApiException
 * shows its own message. Any other exception, here a NullPointerException, falls back to the fixed
 * text asking the user to check the network.
 */
package com.brametra.haoke.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brametra.haoke.exceptions.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilTest {

    @Test
    public void anErrorShowsItsTextAndNoErrorShowsNothing() {
        // The cast makes the null an Exception argument; the latest toast staying null proves that
        // nothing was posted.
        ToastUtil.show(RuntimeEnvironment.getApplication(), (Exception) null);
        assertNull(ShadowToast.getLatestToast());
        ToastUtil.showError(RuntimeEnvironment.getApplication(), new ApiException("需要登录好客，才能进行"));
        assertEquals("需要登录好客，才能进行", ShadowToast.getTextOfLatestToast());
        ToastUtil.show(RuntimeEnvironment.getApplication(), new NullPointerException());
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
