/*
 * Background thread that builds a pipe-delimited poll request from the user id, saved location,
 * valid warning ids and app key, such as |user|loc|5,7|key|. It sends the request through
 * PushService. For each returned message, it records the message's id and deadline before handing
 * the message to the service.
 */
package cn.com.dallanor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdataNotificationThread extends Thread {
    private final PushService service;

    UpdataNotificationThread(PushService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        Log.ceratePNLog(service, "notificationThread run");

        String param =
            new StringBuilder().append("|").append(UserIdUtil.getUserId(service)).append("|").append(PushUtil.getLoc(service)).append("|")
                    .append(PushUtil.getValidWarning(service)).append("|").append(AuthorizeUtil.getAppKey(service)).append("|").toString();
        String data = service.checkNotificationFromServer(param);
        // A failed request returns the string "error", which skips parsing; any other reply that
        // is not JSON throws and is only printed.
        boolean isError = "error".equals(data);
        try {
            if (!isError) {
                JSONObject jsonObject = new JSONObject(data);
                int success = jsonObject.getInt("s");
                if (success == 1) {
                    JSONArray array = jsonObject.optJSONArray("d");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonMsg = array.optJSONObject(i);
                        int id = jsonMsg.optInt("id");
                        long deadline = jsonMsg.optLong("e");
                        // The deadline must be saved before processMessage runs, because
                        // processMessage removes the "e" field from this same object.
                        PushUtil.saveValidWarning(service, id, deadline);
                        service.processMessage(jsonMsg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
