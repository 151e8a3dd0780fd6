package com.ixtavex.chinaweather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixtavex.chinaweather.camera.CameraActivity;
import com.ixtavex.chinaweather.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** The voice recorder the camera and photo screens start. */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		FileUtil.aduiofileStorageDir = new File(folder.getRoot(), "Recorder").getPath() + "/";
	}

	@Test
	public void aRecordingGoesToItsFolderAndItsPathIsBroadcast() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordService.setOutputDir(FileUtil.aduiofileStorageDir);
		RecordService service = start(app, new Intent(app, RecordService.class));
		assertTrue(RecordService.recording);

		RecordService.stopRecording();
		TestServer.idleUntil(() -> !RecordService.recording && !sent().isEmpty());
		Intent success = sent().get(sent().size() - 1);
		assertEquals("com.ixtavex.chinaweather.RECORD_SUCCESS", success.getAction());
		String path = success.getStringExtra("record_key");
		assertEquals(service.outputFile, path);
		assertTrue(new File(path).getName().matches("chinaweather_\\d{14}\\.amr"));
		assertEquals(new File(FileUtil.aduiofileStorageDir), new File(path).getParentFile());
	}

	@Test
	public void aServiceDestroyedWhileRecordingEndsTheRecordingAndItsThread() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordService.setOutputDir(FileUtil.aduiofileStorageDir);
		RecordService service = start(app, new Intent(app, RecordService.class));
		Thread thread = RecordService.handler.getLooper().getThread();
		service.onDestroy();
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertFalse(RecordService.recording);
	}

	@Test
	public void withoutAnSdCardTheCameraScreenAsksForOne() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(CameraActivity.class).create();
		RecordService.setOutputDir(FileUtil.aduiofileStorageDir);
		start(app, new Intent(app, RecordService.class));

		TestServer.idleUntil(() -> ShadowToast.showedToast("请插入SD卡"));
		assertFalse(RecordService.recording);
		assertFalse(new File(FileUtil.aduiofileStorageDir).exists());
	}

	private static List<Intent> sent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/** Runs the service as the system does for a started service (the recording starts on its thread). */
	public static RecordService start(Context context, Intent intent) {
		RecordService service = Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1).get();
		TestServer.idleUntil(() -> service.outputFile != null || !RecordService.isSdCardMounted());
		return service;
	}

	/** Runs the recorder the screen has started (the next RecordService start the app asked for). */
	public static RecordService startRequested(Context context) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!intent.getComponent().getClassName().equals(RecordService.class.getName()));
		return start(context, intent);
	}

	/** What the microphone gives the recorder's file. */
	public static void speak(RecordService service, byte[] sound) throws Exception {
		Files.write(new File(service.outputFile).toPath(), sound);
	}
}
