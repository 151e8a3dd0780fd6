/*
 * Runs on the Looper of the thread that builds it and toggles the notice TextView carried in
 * msg.obj. When "isGvShow" is true it shows the text saying the province has no service products;
 * otherwise it hides the view and empties it. A Bundle without that key reads as false.
 */
package com.ixtavex.chinaweather.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

// 处理，得到“此表格无数据”通知处理类
final class GridNoticeHandler extends Handler {
    final ServiceAdapter adapter;

    GridNoticeHandler(ServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Boolean isGvShow = msg.getData().getBoolean("isGvShow");
        TextView tv_notice = (TextView) msg.obj;
        if (isGvShow) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText("该省目前没有服务产品");
        } else {
            tv_notice.setVisibility(View.GONE);
            tv_notice.setText("");
        }
    }
}
