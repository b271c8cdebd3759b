/*
 * Tests the two-name comparison screens, NamepkActivity and NamechangeActivity, under Robolectric,
 * from the typed names to the started NCResultActivity, plus picking a name from the phone book.
 * form() fills both name fields, sets the shared_user preference and presses compare. result()
 * takes the intent that the press started, builds the result screen from it and waits for the
 * first name to appear. shared_user decides whether compare first asks the user to share, so every
 * form() call sets it explicitly.
 */
package com.raltelin.analysis.babyname.activity;

import static com.raltelin.analysis.babyname.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelin.analysis.babyname.AppHelper;
import com.raltelin.analysis.babyname.PreferencesManager;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.Params;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NamepkJobTest {

	/** The device's contacts, as the phone book asks for them. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each person is {id, pinyin, display name}; the pinyin goes into any column other than
		 * _ID and DISPLAY_NAME.
		 */
		private static final String[][] PEOPLE = { { "1", "li si", "李四" }, { "2", "wang wu", "王五" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Every query gets the same two rows: the uri, selection, arguments and sort order are
			// ignored. The cursor has exactly the columns asked for, so projection must not be
			// null.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] person : PEOPLE) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Example: a projection of {_ID, DISPLAY_NAME} gives the rows {1, 李四} and {2,
					// 王五}.
					row[i] = projection[i].equals(ContactsContract.Contacts._ID) ? person[0]
							: projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? person[2] : person[1];
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		/**
		 * Read-only: there is no type, and inserts, deletes and updates change nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@BeforeClass
	public static void server() {
		AppHelper.startServer();
	}

	private static <T extends Activity> T form(Class<T> screen, String first, String second, boolean shared) {
		T form = Robolectric.setupActivity(screen);
		// Set after the screen exists, since the preference needs a context, and before compare is
		// pressed. False makes compare ask to share first.
		PreferencesManager.getInstance(form).putBoolean("shared_user", shared);
		((EditText) form.findViewById(R.id.mingzi_1)).setText(first);
		((EditText) form.findViewById(R.id.mingzi_2)).setText(second);
		form.findViewById(R.id.compare_).performClick();
		return form;
	}

	private static NCResultActivity result(Activity form) throws Exception {
		// Taking the started intent also removes it, so each form yields one result screen.
		Intent sent = shadowOf(form).getNextStartedActivity();
		assertEquals(NCResultActivity.class.getName(), sent.getComponent().getClassName());
		final NCResultActivity result = Robolectric.buildActivity(NCResultActivity.class, sent).setup().get();
		// The comparison answer arrives asynchronously, and a filled first name marks it as shown.
		waitUntil(() -> ((TextView) result.findViewById(R.id.name_1_text)).length() > 0);
		return result;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void pkComparesTwoTypedNames() throws Exception {
		NCResultActivity result = result(form(NamepkActivity.class, "张三", "王五", true));
		assertEquals("张三", text(result, R.id.name_1_text));
		assertEquals("王五", text(result, R.id.name_2_text));
		// Worked example: 张 has 7 strokes and 三 has 3, giving grids 8, 10, 4, 1, 10. Two of them
		// are lucky (70), neither 人格 10 nor 地格 4 is lucky (60), and 金 feeds 水 but 水 does not feed
		// 火 (80), so (60+80+70)/3 = 70.
		assertEquals("70分", text(result, R.id.score_1_));
		// 王五 has grids 5, 8, 5, 1, 8, all lucky (100), with both 人格 and 地格 lucky (100). 土 feeds 金
		// but 金 does not feed 土 (80), so 280/3 = 93.
		assertEquals("93分", text(result, R.id.score_2_));
		assertEquals("天格：5", text(result, R.id.tiange_des_2));
		assertEquals("名字一：", text(result, R.id.text_1));
		assertTrue(text(result, R.id.gaiming_suggest).startsWith("\"王五\"真是千古难得的好名字"));
	}

	@Test
	public void compareAnsweredWithAnErrorPageShowsTheFailure() throws Exception {
		// The form is set up normally; only the result screen's request meets the HTML error page.
		// The wait stays inside the block, so that request is made and answered before the block
		// returns.
		Intent sent = shadowOf(form(NamepkActivity.class, "张三", "王五", true)).getNextStartedActivity();
		AppHelper.answeringEveryRequestWith("<html>502 Bad Gateway</html>", () -> {
			Robolectric.buildActivity(NCResultActivity.class, sent).setup();
			waitUntil(() -> ShadowToast.shownToastCount() > 0);
			return null;
		});
		// This is shorter than the analysis screen's failure toast.
		assertEquals("请求网络失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneBookFillsTheNameItWasOpenedForAndCloses() {
		// Registered first so that the phone book's query reaches Contacts and lists its two
		// people.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		NamepkActivity pk = Robolectric.setupActivity(NamepkActivity.class);
		// contact_2 opens the book for the second field. The check below that mingzi_1 stays empty
		// shows the picked name goes only to that field.
		pk.findViewById(R.id.contact_2).performClick();
		Intent open = shadowOf(pk).getNextStartedActivity();
		PhoneBookMainActivity book = Robolectric.buildActivity(PhoneBookMainActivity.class, open).setup().get();
		ListView contacts = (ListView) book.findViewById(R.id.contacts_list_view);
		assertEquals(2, contacts.getAdapter().getCount());
		// Position 1 with id 2 is the second row, 王五.
		contacts.performItemClick(null, 1, 2);
		// Runs the posted work before the fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王五", ((EditText) pk.findViewById(R.id.mingzi_2)).getText().toString());
		assertEquals("", ((EditText) pk.findViewById(R.id.mingzi_1)).getText().toString());
		assertTrue(book.isFinishing());
	}

	@Test
	public void firstCompareAsksToShareThenTheNextOpensTheResult() {
		// With shared_user false, compare must show the share dialog and start nothing yet.
		NamepkActivity pk = form(NamepkActivity.class, "张三", "王五", false);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pk.getString(R.string.share_dialog_before), shadowOf(ask).getMessage().toString());
		assertNull(shadowOf(pk).getNextStartedActivity());
		// Here the negative button is the one that shares: pressing it sets shared_user and starts
		// the system chooser.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PreferencesManager.getInstance(pk).getBoolean("shared_user", false));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(pk).getNextStartedActivity().getAction());
		// With shared_user now true, the same compare goes straight to the result.
		pk.findViewById(R.id.compare_).performClick();
		assertEquals(NCResultActivity.class.getName(), shadowOf(pk).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gaimingSuggestsChangingToABetterNameAndKeepingABetterOldOne() throws Exception {
		// Each case is {old name, new name, expected suggestion}. 张三 (70) to 王五 (93) gives
		// gaiming_1, and the reverse gives gaiming_3.
		String[][] cases = { { "张三", "王五", "gaiming_1" }, { "王五", "张三", "gaiming_3" }, { "赵六", "王小红", "gaiming_2" } };
		for (String[] c : cases) {
			NCResultActivity result = result(form(NamechangeActivity.class, c[0], c[1], true));
			// The suggestion is looked up by resource name, so the case table can name it as a
			// string.
			int suggestion = result.getResources().getIdentifier(c[2], "string", result.getPackageName());
			assertEquals(result.getString(suggestion), text(result, R.id.gaiming_suggest));
		}
	}

	@Test
	public void namesSplitIntoSurnameAndGivenName() {
		// Each case is {full name, surname, given name}. 欧阳 is taken as a two-character surname,
		// and the last case shows that a longer given name is cut to its first two characters.
		String[][] cases = { { "王五", "王", "五" }, { "张小明", "张", "小明" }, { "欧阳锋", "欧阳", "锋" }, { "欧阳小红", "欧阳", "小红" }, { "欧阳小红红", "欧阳", "小红" } };
		for (String[] c : cases) {
			// Only the second field's split is checked, and it is read off the started intent
			// without opening the result screen.
			Intent sent = shadowOf(form(NamepkActivity.class, "李四", c[0], true)).getNextStartedActivity();
			assertEquals(c[1], sent.getStringExtra("xing_2"));
			assertEquals(c[2], sent.getStringExtra("name_2"));
			assertEquals("pk", sent.getStringExtra("activity_source"));
		}
	}

	@Test
	public void compareRefusesEmptyNonChineseAndOneCharacterNames() {
		// Each case is {second name, toast}: empty, not Chinese, and one character. Both screens
		// apply the same rules, and a refused compare starts nothing.
		String[][] cases = { { "", "请输入名称" }, { "Li Si", "名字必须为汉字！" }, { "李", "名字至少为两个字！" } };
		for (Class<? extends Activity> screen : new Class[] { NamepkActivity.class, NamechangeActivity.class }) {
			for (String[] c : cases) {
				Activity form = form(screen, "张三", c[0], true);
				assertEquals(c[1], ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(form).getNextStartedActivity());
			}
		}
	}

	@Test
	public void jiandingPutsThatNameInParamsAndOpensPayment() throws Exception {
		NCResultActivity result = result(form(NamepkActivity.class, "张三", "王五", true));
		// jianding_2 takes the second name, 王五, to payment through the same remind dialog as the
		// analysis form.
		result.findViewById(R.id.jianding_2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remind).performClick();
		assertEquals(PlayActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertEquals("王", Params.getXing());
		assertEquals("五", Params.getMing());
		// Calendar 1 means a name taken from the comparison carries no birthday.
		assertEquals(1, Params.getCalendar());
	}
}
