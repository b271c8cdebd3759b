/*
 * Drives the baby-name form against the local name server under Robolectric. Valid input gives a
 * five-row list ordered by score that refreshes to new names and can be shared; the birthday
 * chosen in the wheel dialog reaches the list; saving a row twice keeps one copy; bad input is
 * refused with a toast. The helpers fill the surname, click through to NamelistActivity from the
 * recorded intent and wait for rows, since the list fills asynchronously.
 */
package com.raltelin.analysis.babyname.activity;

import static com.raltelin.analysis.babyname.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raltelin.analysis.babyname.AppHelper;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.nameBean;
import com.raltelin.analysis.babyname.util.DbTools;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BabynameJobTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before any test sends a request.
		AppHelper.startServer();
	}

	private static BabynameActivity form(String xing) {
		BabynameActivity form = Robolectric.setupActivity(BabynameActivity.class);
		((EditText) form.findViewById(R.id.xing_)).setText(xing);
		return form;
	}

	private static NamelistActivity list(BabynameActivity form) throws Exception {
		form.findViewById(R.id.pick_name).performClick();
		Intent sent = shadowOf(form).getNextStartedActivity();
		// The list activity is built from the form's recorded intent, so it gets the same extras a
		// real launch would.
		final NamelistActivity list = Robolectric.buildActivity(NamelistActivity.class, sent).setup().get();
		// Rows arrive after a network round trip, so the main looper is idled until the adapter
		// has at least one row.
		waitUntil(() -> ((ListView) list.findViewById(R.id.namelist)).getAdapter().getCount() > 0);
		return list;
	}

	private static Set<String> names(ListAdapter rows) {
		// A set ignores order and repeats, so the refresh check compares which names appear.
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			names.add(((nameBean) rows.getItem(i)).name_);
		}
		return names;
	}

	@Test
	public void formListsTheServersNamesHighestFirstThenRefreshesAndShares() throws Exception {
		BabynameActivity form = form("王");
		// No view holds focus here: the gender tap must still work.
		form.findViewById(R.id.girl).performClick();
		NamelistActivity list = list(form);
		ListAdapter rows = ((ListView) list.findViewById(R.id.namelist)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			nameBean bean = (nameBean) rows.getItem(i);
			assertEquals("王", bean.xingshi);
			assertEquals("girl", bean.gender_);
			// Each score must be no higher than the one above it; equal scores pass.
			assertTrue(i == 0 || ((nameBean) rows.getItem(i - 1)).score_ >= bean.score_);
		}
		TextView name = (TextView) rows.getView(0, null, null).findViewById(R.id.name_);
		assertEquals("王" + ((nameBean) rows.getItem(0)).name_, name.getText().toString());
		assertTrue(rows.getCount() == 5);

		final Set<String> before = names(rows);
		list.findViewById(R.id.refresh_name).performClick();
		// The count stays at five, so the wait is on a changed set of names rather than a count.
		waitUntil(() -> !names(rows).equals(before));
		assertEquals(5, rows.getCount());
		// No name of the first batch may return in the second.
		assertTrue(Collections.disjoint(before, names(rows)));
		list.findViewById(R.id.share_name).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
	}

	@Test
	public void boxesFourToSixAndTheConfirmedBirthdayReachTheServer() throws Exception {
		BabynameActivity form = form("李");
		((CheckBox) form.findViewById(R.id.cb_1)).setChecked(false);
		((CheckBox) form.findViewById(R.id.cb_4)).setChecked(true);
		// Tapping the birthday row opens the wheel dialog, reached here as the latest alert
		// dialog.
		form.findViewById(R.id.showtime_linear).performClick();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.year)).setValue(2016);
		((NumberPicker) dialog.findViewById(R.id.month)).setValue(5);
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(8);
		((NumberPicker) dialog.findViewById(R.id.hour)).setValue(9);
		((NumberPicker) dialog.findViewById(R.id.min)).setValue(30);
		dialog.findViewById(R.id.queding).performClick();
		// Idling runs any work posted by the confirm click before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The label uses getTime's form with a space and a colon, while the list receives every
		// part joined by dashes.
		assertEquals("2016-5-8 9:30", ((TextView) form.findViewById(R.id.showtime)).getText().toString());

		NamelistActivity list = list(form);
		assertEquals("2016-5-8-9-30", list.birthday);
		nameBean first = (nameBean) ((ListView) list.findViewById(R.id.namelist)).getAdapter().getItem(0);
		// The first row's name must come from this fixed set of ten names.
		assertTrue("厚德 明德 笃行 思齐 宁远 致知 博学 慎思 明辨 立诚".contains(first.name_));
		assertEquals("2016-5-8-9-30", first.birthday_);
	}

	@Test
	public void savingARowTwiceSavesItOnce() throws Exception {
		NamelistActivity list = list(form("张"));
		ListView rows = (ListView) list.findViewById(R.id.namelist);
		nameBean first = (nameBean) rows.getAdapter().getItem(0);
		// A fresh row view is built for each tap with a null convertView, so both taps act on the
		// same bean.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.love_).performClick();
		assertEquals("已加入备选名单", ShadowToast.getTextOfLatestToast());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.love_).performClick();
		assertEquals("该名字已在备选名单中", ShadowToast.getTextOfLatestToast());
		// The second tap must not add a row: exactly one name is saved, and it is the first row's.
		assertEquals(1, DbTools.queryAllName(list).size());
		assertEquals(first.name_, DbTools.queryAllName(list).get(0).name_);
	}

	@Test
	public void formRefusesEmptySurnameNonChineseAndNoBox() {
		// Each case pairs a surname with the toast it should give; the third surname is valid, so
		// its toast comes from having no box ticked once cb_1 is cleared.
		String[][] cases = { { "", "姓氏不能为空" }, { "wang", "输入内容必须为汉字！" }, { "王", "请至少勾选一项！" } };
		for (String[] c : cases) {
			BabynameActivity form = form(c[0]);
			((CheckBox) form.findViewById(R.id.cb_1)).setChecked(false);
			form.findViewById(R.id.pick_name).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			// A refused form starts no activity.
			assertNull(shadowOf(form).getNextStartedActivity());
		}
	}
}
