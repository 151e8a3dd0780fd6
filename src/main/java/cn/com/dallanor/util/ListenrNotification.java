/*
 * Runnable that passes one message string to ListenerManager's receive listener; PushService
 * queues these on its single-thread executor.
 */
package cn.com.dallanor.util;

class ListenrNotification implements Runnable {

    private final PushService service;
    private String msg;

    public ListenrNotification(PushService service, String message) {
        this.service = service;
        this.msg = message;
    }

    @Override
    public void run() {
        ListenerManager.getRecvListener().processMessage(msg);
    }

}
