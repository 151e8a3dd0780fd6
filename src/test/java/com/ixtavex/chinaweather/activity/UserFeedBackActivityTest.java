package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.ixtavex.chinaweather.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** Feedback from the settings row: what the screen refuses, and what reaches the replacement server. */
@RunWith(ServerTestRunner.class)
public class UserFeedBackActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void feedbackIsRefusedWithoutTextOrMailAndSentOnce() throws Exception {
		BaseConfigActivity settings = BaseConfigActivityTest.open();
		BaseConfigActivityTest.click(settings, 5);
		final UserFeedBackActivity feedback = Robolectric
				.buildActivity(UserFeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		String content = "希望增加空气质量提醒 " + TestServer.newUserName();

		assertEquals("请输入反馈内容", submit(feedback, "   ", "reader@mail.cn"));
		assertEquals("请输入正确的邮箱地址", submit(feedback, content, "reader-at-mail"));
		assertFalse(log().contains(content));

		// the code's mail rule takes a top-level domain of two or three letters
		assertEquals("请输入正确的邮箱地址", submit(feedback, content, "reader@mail.example"));
		submit(feedback, content, "reader@mail.cn");
		TestServer.idleUntil(() -> feedback.progressBar.getVisibility() == View.GONE);
		assertEquals("反馈已提交，谢谢", ShadowToast.getTextOfLatestToast());
		assertTrue(log().contains(content));
		assertTrue(log().contains("reader@mail.cn"));

		assertEquals("请勿重复提交", submit(feedback, content, "reader@mail.cn"));
	}

	/** Types the text and mail, presses submit; returns the toast shown at once ("" if none). */
	private static String submit(UserFeedBackActivity feedback, String content, String mail) {
		ShadowToast.reset();
		((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
		((EditText) feedback.findViewById(R.id.feedback_contact)).setText(mail);
		feedback.findViewById(R.id.feedback_submit).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		return toast == null ? "" : toast;
	}

	private static String log() throws Exception {
		File f = new File(TestServer.store(), "feedback.log");
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}
}
