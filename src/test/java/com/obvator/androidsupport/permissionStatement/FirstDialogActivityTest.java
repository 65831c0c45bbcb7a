/*
 * Tests the consent screen FirstDialogActivity, which has two panes: the first uses scrollView and
 * layout, the second scrollView1 and layout1. Either accept button stores "Showed" in the SP_qk
 * preferences and starts SupportActivity. The 《…》 links in tvWeb and tvWeb1 load pages in
 * dialogWebFragment's WebView with a ch parameter taken from the login channel. The quit button
 * finishes the activity and calls System.exit(0).
 */
package com.obvator.androidsupport.permissionStatement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obvator.androidsupport.R;
import com.obvator.androidsupport.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class FirstDialogActivityTest {
	/**
	 * JUnit makes a new test instance for every test method, so each test gets its own freshly
	 * built screen.
	 */
	private final FirstDialogActivity activity = Robolectric.buildActivity(FirstDialogActivity.class).setup().get();

	@Test
	public void firstPaneShowsAndDisagreeSwitchesToSecond() {
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		assertEquals(View.VISIBLE, activity.layout.getVisibility());
		assertEquals(View.GONE, activity.scrollView1.getVisibility());
		assertEquals(View.GONE, activity.layout1.getVisibility());

		// btn_close is the disagree button; it hides the first pane and shows the second.
		activity.btn_close.performClick();

		assertEquals(View.GONE, activity.scrollView.getVisibility());
		assertEquals(View.GONE, activity.layout.getVisibility());
		assertEquals(View.VISIBLE, activity.scrollView1.getVisibility());
		assertEquals(View.VISIBLE, activity.layout1.getVisibility());
	}

	@Test
	public void eachAcceptSavesTheFlagAndStartsTheGame() {
		for (int button : new int[]{R.id.btn_access, R.id.btn_back}) {
			FirstDialogActivity screen = Robolectric.buildActivity(FirstDialogActivity.class).setup().get();
			// The flag is cleared first, so only the click can have set it to true.
			screen.getSharedPreferences("SP_qk", Context.MODE_PRIVATE).edit().clear().commit();

			screen.findViewById(button).performClick();

			assertTrue(screen.getSharedPreferences("SP_qk", Context.MODE_PRIVATE).getBoolean("Showed", false));
			assertEquals(SupportActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void eachLinkOpensTheWebDialogOnItsPageForTheLoginChannel() {
		// Each row holds the start and end offsets of a link title in tvWeb's text and the URL
		// that link must load.
		String[][] links = {
				{"50", "60", "http://service.example/agreement?ch=qk"},
				{"61", "78", "http://service.example/privacy?ch=qk"},
				{"79", "93", "http://service.example/sdk_description_permissions?ch=qk"},
		};
		for (TextView text : new TextView[]{activity.tvWeb, activity.tvWeb1}) {
			Spanned spanned = (Spanned) text.getText();
			// tvWeb1 carries the same links 19 characters earlier; for example the agreement title
			// at 50..60 in tvWeb is found at 31..41 in tvWeb1.
			int shift = text == activity.tvWeb ? 0 : 19;
			for (String[] link : links) {
				int start = Integer.parseInt(link[0]) - shift;
				int end = Integer.parseInt(link[1]) - shift;
				String title = spanned.subSequence(start, end).toString();
				assertTrue(title, title.startsWith("《") && title.endsWith("》"));

				// Invokes the span's onClick directly, then idles the main looper so the fragment
				// is shown and its WebView loads the page.
				spanned.getSpans(start, end, ClickableSpan.class)[0].onClick(text);
				shadowOf(Looper.getMainLooper()).idle();

				assertEquals(link[2], shadowOf(activity.dialogWebFragment.webView).getLastLoadedUrl());
			}
		}
	}

	@Test
	public void linkWithoutTheLoginChannelMetaDataOpensThePageForYc() {
		ApplicationInfo info = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
		// Both an empty Bundle and null meta-data must fall back to ch=yc; offsets 50..60 are the
		// agreement link.
		for (Bundle metaData : new Bundle[]{new Bundle(), null}) {
			info.metaData = metaData;
			Spanned spanned = (Spanned) activity.tvWeb.getText();
			spanned.getSpans(50, 60, ClickableSpan.class)[0].onClick(activity.tvWeb);
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals("http://service.example/agreement?ch=yc", shadowOf(activity.dialogWebFragment.webView).getLastLoadedUrl());
		}
	}

	@Test
	public void quitEndsTheProcess() {
		SecurityManager previous = System.getSecurityManager();
		// checkPermission is left empty so restoring the previous manager and other checked
		// actions still pass; only checkExit throws, carrying the exit status in its message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.btn_finish.performClick();
			// Reached only if the click did not call System.exit.
			fail("the process went on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// The activity finishes before it exits, since the flag is set even though exit was
		// stopped.
		assertTrue(activity.isFinishing());
	}
}
