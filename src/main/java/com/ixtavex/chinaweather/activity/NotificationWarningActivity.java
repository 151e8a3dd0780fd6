/*
 * Shows the warnings for the current city in a dialog-style list, using one layout when opened
 * from the notification bar and another otherwise. Tapping a warning opens WarningDetailActivity
 * and closes this screen. A downward fling on the list, the close view or close() also closes it,
 * while enter() opens SplashActivity instead. The list's touch events go through a GestureDetector
 * whose only active callback is onFling.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WarningAdapter;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.util.Config;

public class NotificationWarningActivity extends Activity implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    private ListView warningList;
    private WarningAdapter warningAdapter;
    private LinearLayout notificationLayout;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // The constant is compared first, so a missing "from" extra is safe and picks dialog_home.
        if ("notificationbar".equals(from)) {
            setContentView(R.layout.dialog_home1);
        } else {
            setContentView(R.layout.dialog_home);
        }
        // This activity is its own gesture listener; onTouch feeds it the list's touch events.
        gestureDetector = new GestureDetector(this);
        notificationLayout = (LinearLayout) findViewById(R.id.notification);
        warningList = (ListView) findViewById(R.id.listview);
        warningAdapter = new WarningAdapter(this, Config.getInstance().getCurrentCity());
        warningList.setAdapter(warningAdapter);
        findViewById(R.id.notification_close).setOnClickListener(this);
        warningList.setOnItemClickListener(this);
        warningList.setOnTouchListener(this);
        // The notification layout is hidden only when the flag is exactly "true" and shown
        // otherwise, including when the flag is absent; the null checks keep this from failing if
        // the loaded layout has no such view.
        if ("true".equals(Config.getInstance().getNotificationFlag("notificationFlag"))) {
            if (notificationLayout != null) {
                notificationLayout.setVisibility(View.GONE);
            }
        }else {
            if (notificationLayout != null) {
                notificationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every callback below returns false, so the list still receives its touches and keeps
        // scrolling and handling item clicks.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Only downward distance counts: down at y 100 and release at y 200 gives 100, above 80,
        // so the screen closes; upward, horizontal or shorter flings do nothing.
        if ((e2.getY() - e1.getY()) > 80) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.notification_close:
            finish();
            break;
        }
    }

    public void close(View v) {
        finish();
    }

    /**
     * Opens SplashActivity and closes this screen so it is not left under the new one.
     */
    public void enter(View v) {
        Intent intent = new Intent(NotificationWarningActivity.this,
                SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        StatAgent.onPause(this,null);
        super.onPause();
    }
    @Override
    protected void onResume() {
        StatAgent.onResume(this);
        // The adapter is notified on each resume, so warning changes made while the screen was
        // hidden are shown.
        if (warningAdapter != null) {
            warningAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
    @Override
    protected void onStop() {
        try {
            StatAgent.onStop(NotificationWarningActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter is taken from the list, and getWarning may return null; then the tap does
        // nothing.
        WarningAdapter adapter = (WarningAdapter) parent.getAdapter();
        WarningInfo warning = adapter.getWarning(position);
        if (warning != null) {
            Intent intent = new Intent(this, WarningDetailActivity.class);
            Bundle bundle = new Bundle();
            // The warning is passed as a Serializable under "warningInfo", and this screen closes
            // once the detail screen starts.
            bundle.putSerializable("warningInfo", warning);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
