package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the launcher activity as the app's host does, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsTheSplashAndOpensTheWelcomePages() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());

        // the four welcome pages swipe with their dots; "start" goes back to the splash
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] dots = { R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4 };
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            for (int dot = 0; dot < 4; dot++) {
                assertEquals(dot == page ? R.drawable.movebt_on : R.drawable.movebt_off,
                        Shadows.shadowOf(welcome.findViewById(dots[dot]).getBackground()).getCreatedFromResId());
            }
        }
        welcome.findViewById(R.id.start).performClick();
        assertEquals(SplashActivity.class.getName(),
                Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(splash.getSharedPreferences("isFirstLaucher", 0).getBoolean("isFirst", true));
    }

    /** Prints the activity's name and every visible view of its window, texts included. */
    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
