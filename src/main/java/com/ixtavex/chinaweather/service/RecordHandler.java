package com.ixtavex.chinaweather.service;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs on the RecordService thread, so start and stop messages are handled one at a time in the
 * order they were sent.
 */
final class RecordHandler extends Handler {

	final RecordService service;

	public RecordHandler(RecordService service,Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Start
			try {
				// A recorder kept from an earlier start is reused, so the configuration calls
				// below run on it again.
				if (service.recorder == null)
					service.recorder = new MediaRecorder();
				service.recorder
						.setAudioSource(MediaRecorder.AudioSource.MIC);
				service.recorder
						.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				service.recorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				boolean needStop = true;

				if (RecordService.isSdCardMounted()) {
					// outputDir must be set before start; a null value throws here, which the
					// catch below reports as RECORD_ERROR.
					if (new File(service.outputDir).exists()) {
						needStop = false;
					} else {
						if (new File(service.outputDir).mkdirs())
							needStop = false;
					}
				}
				if (needStop) {
					RecordService.handler.sendEmptyMessage(1);
					service.broadcast("com.ixtavex.chinaweather.NO_SDCARD", null);
				} else {
					RecordService.recording = true;
					String datetime = new SimpleDateFormat("yyyyMMddHHmmss")
							.format(new Date(System.currentTimeMillis()));
					String dir = service.outputDir == null ? "/sdcard/chinaweather/Recorder/"
							: service.outputDir;
					// Normalises the directory to an absolute path with one trailing slash, e.g.
					// "rec" becomes "<cwd>/rec/".
					dir = new File(dir).getAbsolutePath() + "/";

					// The name comes from the start time to the second, e.g.
					// chinaweather_20240101093000.amr, so two starts in the same second share a
					// file name.
					service.outputFile = dir + "chinaweather_" + datetime
							+ ".amr";
					service.recorder.setOutputFile(service.outputFile);
					service.recorder.prepare();
					service.recorder.start();
				}
			} catch (IllegalStateException e) {
				// Each failure queues a stop so the recorder is released and the recording flag
				// cleared.
				RecordService.handler.sendEmptyMessage(1);
				service.broadcast("com.ixtavex.chinaweather.RECORD_ERROR", null);
			} catch (IOException e) {
				RecordService.handler.sendEmptyMessage(1);
				service.broadcast("com.ixtavex.chinaweather.RECORD_ERROR", null);
			} catch (Exception e) {
				RecordService.handler.sendEmptyMessage(1);
				service.broadcast("com.ixtavex.chinaweather.RECORD_ERROR", null);
			}
			break;
		case 1:
			// Stop
			try {
				if (service.recorder != null) {
					// stop() throws if the recorder never started; the empty catch then skips the
					// reset, the release and the success broadcast.
					service.recorder.stop();
					service.recorder.reset();
					service.recorder.release();
				}
				service.recorder = null;
				RecordService.recording = false;
				// RECORD_SUCCESS carries the last output path, which may be from an earlier
				// recording or null.
				service.broadcast("com.ixtavex.chinaweather.RECORD_SUCCESS", service.outputFile);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
}
