/*
 * Background thread started after a long enough recording: it waits one second, then sends what 2
 * so PhotoDetailHandler posts the voice comment; an interrupt during the wait skips the message.
 */
package com.ixtavex.chinaweather.activity;

final class RecordDelayThread extends Thread {
	/** The listener. */
	final RecordTouchListener listener;

	RecordDelayThread(final RecordTouchListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run() */
	@Override
	public void run() {
		try {
			sleep(1000L);
			this.listener.activity.handler.sendEmptyMessage(2);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
