/*
 * Covers the favourites screen, the about screen and feedback under Robolectric. Saved names list
 * highest score first, and a tapped one is deleted from screen and database; an empty list toasts;
 * sharing sets the shared_user flag and opens a chooser; feedback clears the box on success,
 * toasts a failure when the server answers 0, and refuses blank text.
 */
package com.raltelin.analysis.babyname.activity;

import static com.raltelin.analysis.babyname.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelin.analysis.babyname.AppHelper;
import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.util.DbTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesAboutJobTest {

	@BeforeClass
	public static void server() {
		AppHelper.startServer();
	}

	/**
	 * Inserts a girl's name with surname 王 straight through DbTools; 3 is the success code, so a
	 * duplicate or failed save stops the test here.
	 */
	private static void save(String name, int score) {
		nameBean bean = new nameBean();
		bean.xingshi = "王";
		bean.name_ = name;
		bean.gender_ = "girl";
		bean.score_ = score;
		bean.birthday_ = "2015-1-1-0-0";
		bean.birth_type = 2;
		assertEquals(3, DbTools.insertName(bean, RuntimeEnvironment.getApplication()));
	}

	private static String rowName(ListView rows, int position) {
		// Builds a fresh row view for the position and reads the shown full name, surname first.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.name_)).getText().toString();
	}

	@Test
	public void savedNamesListHighestFirstAndADeletedOneLeaves() {
		save("婉清", 80);
		save("若兰", 90);
		RecommendNamelistActivity saved = Robolectric.setupActivity(RecommendNamelistActivity.class);
		// Idling runs the list load posted at start before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The favourites screen hides the refresh button that the generated name list uses.
		assertEquals(View.GONE, saved.findViewById(R.id.refresh_name).getVisibility());
		ListView rows = (ListView) saved.findViewById(R.id.namelist);
		assertEquals(2, rows.getAdapter().getCount());
		// 若兰 scored 90 and 婉清 80, so 若兰 is first though it was saved second.
		assertEquals("王若兰", rowName(rows, 0));
		assertEquals("王婉清", rowName(rows, 1));

		// On this adapter the love view deletes, then posts REFRESH_LIST; idling runs that handler
		// before the count is checked.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.love_).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("王婉清", rowName(rows, 0));
		// The name is gone from the database too, not just from the screen.
		assertEquals(1, DbTools.queryAllName(saved).size());

		saved.findViewById(R.id.share_name).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(saved).getNextStartedActivity().getAction());
	}

	@Test
	public void emptyListShowsItsToast() {
		Robolectric.setupActivity(RecommendNamelistActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is saved in this test, so the list is empty and its toast is shown.
		assertEquals("暂无收藏的名字，快去添加些名字吧！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShareMarksTheUserSharedAndFeedbackOpens() {
		AboutusActivity about = Robolectric.setupActivity(AboutusActivity.class);
		about.findViewById(R.id.share_).performClick();
		// Read through a new PreferencesManager, which opens the same stored preferences file.
		assertTrue(PreferencesManager.getInstance(about).getBoolean("shared_user", false));
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent as EXTRA_INTENT, whose text must contain this
		// phrase.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("宝宝起名取名字大全"));
		about.findViewById(R.id.reflect_).performClick();
		assertEquals(ReflectActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentThankedAndCleared() throws Exception {
		ReflectActivity reflect = Robolectric.setupActivity(ReflectActivity.class);
		final EditText content = (EditText) reflect.findViewById(R.id.content_relfect);
		content.setText("希望多一些唐诗里的名字");
		reflect.findViewById(R.id.submit_).performClick();
		// Success shows as the input box being emptied, which happens only after the server
		// replies.
		waitUntil(() -> content.length() == 0);
		assertEquals("你的意见已成功反馈给我们，谢谢 您的支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackTheServerDoesNotTakeShowsTheFailure() throws Exception {
		ReflectActivity reflect = Robolectric.setupActivity(ReflectActivity.class);
		((EditText) reflect.findViewById(R.id.content_relfect)).setText("希望多一些唐诗里的名字");
		// Every request now gets the body 0, which the screen must treat as a refused submission;
		// afterwards requests go back to NameServer.
		AppHelper.answeringEveryRequestWith("0", () -> {
			reflect.findViewById(R.id.submit_).performClick();
			// Waits for any toast rather than for a fixed time.
			waitUntil(() -> ShadowToast.shownToastCount() > 0);
			return null;
		});
		assertEquals("反馈失败请稍后重试！", ShadowToast.getTextOfLatestToast());
		// The loading dialog must be dismissed on failure too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFeedbackShowsItsToastAndSendsNothing() {
		ReflectActivity reflect = Robolectric.setupActivity(ReflectActivity.class);
		((EditText) reflect.findViewById(R.id.content_relfect)).setText("   ");
		reflect.findViewById(R.id.submit_).performClick();
		assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
		// sending shows the progress dialog
		assertNull(ShadowDialog.getLatestDialog());
	}
}
