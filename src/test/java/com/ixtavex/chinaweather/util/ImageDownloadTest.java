package com.ixtavex.chinaweather.util;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** ImageDownload's callbacks, which the service grid and the about screen use to set their images. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTest {

	@Test
	public void aFailedDownloadIsReportedOnTheMainThread() {
		TestServer.start();
		final Box<Thread> reported = new Box<Thread>();
		// a service icon that the server does not hold
		new ImageDownload().getImageAsync(RuntimeEnvironment.getApplication(), null,
				"http://msg.sample-host.example/value-add/icon/101.png", new ImageDownload.ImageCallBack() {
					public void start() {
					}

					public void success(Bitmap b) {
					}

					public void error(Exception e) {
						reported.put(Thread.currentThread());
					}
				});
		assertSame(Looper.getMainLooper().getThread(), reported.take());
	}
}
