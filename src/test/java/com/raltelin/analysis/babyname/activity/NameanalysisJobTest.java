/*
 * Drives the name-analysis screens under Robolectric, from the input form through the payment
 * screen to the result screen, using the server that AppHelper.startServer starts once for the
 * class. The form and the payment screen share their input through the static Params. The payment
 * outcome comes from static flags in PayTask and WXAPIFactory, so unpaid() clears both, and
 * Params, after every test. An Alipay answer is awaited with waitUntil, while a WeChat answer
 * arrives as a started WXPayEntryActivity that weixinAnswer builds by hand. Result screens are
 * also opened straight from hand-made intents to check the tables, the share text and the failure
 * toast.
 */
package com.raltelin.analysis.babyname.activity;

import static com.raltelin.analysis.babyname.AppHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.raltelin.analysis.babyname.AppHelper;
import com.raltelin.analysis.babyname.R;
import com.raltelin.analysis.babyname.bean.Params;
import com.raltelin.analysis.babyname.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameanalysisJobTest {
	/**
	 * The toast that both payment paths are expected to show when the answer is not a payment.
	 */
	private static final String UNPAID = "支付未完成，无法查看分析结果";

	@BeforeClass
	public static void server() {
		AppHelper.startServer();
	}

	/**
	 * Runs after every test, pass or fail. The pay flags are static and would otherwise make the
	 * next test's payment succeed, and Params would carry one test's name into the next.
	 */
	@After
	public void unpaid() {
		PayTask.answerPaidForTest(false);
		WXAPIFactory.answerPaidForTest(false);
		Params.clear();
	}

	@Test
	public void formAndRemindDialogOpenPaymentWithTheInput() {
		NameanalysisActivity form = Robolectric.setupActivity(NameanalysisActivity.class);
		((EditText) form.findViewById(R.id.xing_)).setText("王");
		((EditText) form.findViewById(R.id.ming_)).setText("五");
		// Chooses girl, which the checks below expect as the gender "girl" in Params.
		form.findViewById(R.id.girl).performClick();
		// Opens the birthday picker; getLatestAlertDialog finds it because it is the last dialog
		// shown.
		form.findViewById(R.id.showtime).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) picker.findViewById(R.id.year)).setValue(2016);
		((NumberPicker) picker.findViewById(R.id.hour)).setValue(9);
		// Confirms the picked date. Idling the main looper then runs whatever the confirm posted,
		// so the form holds the birthday before the analysis button is pressed.
		picker.findViewById(R.id.queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The analysis button shows a reminder dialog, and its remind view is what leads on to the
		// payment screen.
		form.findViewById(R.id.ana_name).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remind).performClick();
		assertEquals(PlayActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertEquals("王", Params.getXing());
		assertEquals("五", Params.getMing());
		assertEquals("girl", Params.getGender());
		// Only the year and hour are picked, so only the ends of the y-m-d-h-min string are
		// checked: 2016 at the front, and hour 9 with minute 00 at the back.
		assertTrue(Params.getBirthday().startsWith("2016-") && Params.getBirthday().endsWith("-9-00"));
		assertEquals(2, Params.getCalendar());
	}

	/**
	 * Opens the payment screen for a fixed boy born 2016-5-8 at 9:30 with calendar 2, optionally
	 * switches to WeChat, then presses pay. Params is filled before the screen is built, and the
	 * paid test expects exactly these values back as extras of the result intent.
	 */
	private static PlayActivity play(boolean weixin) {
		Params.setXing("王");
		Params.setMing("五");
		Params.setGender("boy");
		Params.setBirthday("2016-5-8-9-30");
		Params.setCalendar(2);
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		// Without this click, the caller treats the screen as the Alipay path.
		if (weixin) {
			play.findViewById(R.id.weixin).performClick();
		}
		play.findViewById(R.id.play).performClick();
		return play;
	}

	/** WeChat answers by starting WXPayEntryActivity; returns what that screen starts next. */
	private static Intent weixinAnswer(PlayActivity play) {
		// sendReq starts WXPayEntryActivity through startActivity, so under Robolectric the start
		// is only recorded and has to be read back here.
		Intent answer = shadowOf(play).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// handleIntent hands the pending errCode to the handler once and then clears it, so each
		// answer read back here is used exactly once.
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertTrue(entry.isFinishing());
		return shadowOf(entry).getNextStartedActivity();
	}

	@Test
	public void unpaidAnswerShowsAToastAndKeepsPaymentOpen() throws Exception {
		final PlayActivity alipay = play(false);
		// The test polls until the unpaid toast shows, instead of idling the looper.
		waitUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid answer must start nothing and leave the payment screen open, so the user can
		// pay again.
		assertNull(shadowOf(alipay).getNextStartedActivity());
		assertFalse(alipay.isFinishing());

		// Cleared so that the WeChat check below cannot pass on the Alipay toast.
		ShadowToast.reset();
		PlayActivity weixin = play(true);
		// With the flag off, sendReq queues errCode -2, so the entry screen starts nothing.
		assertNull(weixinAnswer(weixin));
		assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
		assertFalse(weixin.isFinishing());
	}

	@Test
	public void startFromOutsideTheAppOpensNoResult() {
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		// The WeChat choice is made but pay is never pressed, so no answer is pending.
		play.findViewById(R.id.weixin).performClick();
		// This intent carries a success code as an extra. handleIntent ignores the intent's extras
		// and returns false when nothing is pending, so nothing may open.
		Intent outside = new Intent().setClassName(play, WXPayEntryActivity.class.getName())
				.putExtra("_wxapi_baseresp_errcode", 0);
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, outside).setup().get();
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertNull(shadowOf(play).getNextStartedActivity());
	}

	@Test
	public void paidAnswerOpensTheResultWithTheInputAndClosesPayment() throws Exception {
		// Makes the Alipay answer resultStatus 9000 for this test only; unpaid() turns it off
		// again.
		PayTask.answerPaidForTest(true);
		final PlayActivity alipay = play(false);
		// Uses peek rather than get, so the intent is still there for the next line to take.
		waitUntil(() -> shadowOf(alipay).peekNextStartedActivity() != null);
		Intent result = shadowOf(alipay).getNextStartedActivity();
		assertEquals(AnaResultActivity.class.getName(), result.getComponent().getClassName());
		// Each extra repeats what play() put into Params; result() below builds the same extras by
		// hand.
		assertEquals("王", result.getStringExtra("xing_"));
		assertEquals("五", result.getStringExtra("ming_"));
		assertEquals("boy", result.getStringExtra("gender_"));
		assertEquals("2016-5-8-9-30", result.getStringExtra("birthday_"));
		assertEquals(2, result.getIntExtra("birth_type", 0));
		// Builds the result screen and runs the posted work, then checks that the payment screen
		// has finished.
		Robolectric.buildActivity(AnaResultActivity.class, result).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alipay.isFinishing());

		// The same flow through WeChat: sendReq now queues errCode 0, and the entry screen opens
		// the result.
		WXAPIFactory.answerPaidForTest(true);
		Intent weixinResult = weixinAnswer(play(true));
		assertEquals(AnaResultActivity.class.getName(), weixinResult.getComponent().getClassName());
		assertEquals("王", weixinResult.getStringExtra("xing_"));
	}

	/**
	 * Opens the result screen straight from an intent for a fixed boy and birthday, with no
	 * payment involved. It waits until the name heading has text or any toast appears. Success and
	 * failure both end the wait, and the caller tells them apart.
	 */
	private static AnaResultActivity result(String xing, String ming, int birthType) throws Exception {
		Intent intent = new Intent().putExtra("xing_", xing).putExtra("ming_", ming).putExtra("gender_", "boy")
				.putExtra("birthday_", "2016-5-8-9-30").putExtra("birth_type", birthType);
		final AnaResultActivity result = Robolectric.buildActivity(AnaResultActivity.class, intent).setup().get();
		waitUntil(() -> ((TextView) result.findViewById(R.id.name_)).length() > 0 || ShadowToast.shownToastCount() > 0);
		return result;
	}

	private static String text(AnaResultActivity result, int id) {
		return ((TextView) result.findViewById(id)).getText().toString();
	}

	@Test
	public void resultFillsTablesAndShowsBirthTabsOnlyWithABirthday() throws Exception {
		// With birth type 2 the birthday tables are filled; 2016 is a 丙申 year, the year of the
		// monkey.
		AnaResultActivity solar = result("王", "五", 2);
		assertEquals("王五", text(solar, R.id.name_));
		// 王 has 4 strokes, and a one-character surname's 天格 is its strokes plus one, which gives
		// the 5 checked next.
		assertTrue(text(solar, R.id.name_zixing).contains("王4画"));
		assertEquals("天格：5", text(solar, R.id.tiange));
		assertEquals("2016年", text(solar, R.id.gongli_1));
		assertEquals("丙申年", text(solar, R.id.nongli_1));
		assertEquals("属相为'猴'的人：", text(solar, R.id.shuxiang_0));
		assertEquals("（1）" + solar.getString(R.string.hou_1), text(solar, R.id.shuxiang_1));
		// The shengchen_ tab is shown, but bazi_linear starts hidden and each click on the tab
		// toggles it.
		assertEquals(View.VISIBLE, solar.findViewById(R.id.shengchen_).getVisibility());
		assertEquals(View.GONE, solar.findViewById(R.id.bazi_linear).getVisibility());
		solar.findViewById(R.id.shengchen_).performClick();
		assertEquals(View.VISIBLE, solar.findViewById(R.id.bazi_linear).getVisibility());
		solar.findViewById(R.id.shengchen_).performClick();
		assertEquals(View.GONE, solar.findViewById(R.id.bazi_linear).getVisibility());

		// Birth type 1 brings no birthday. The name tables still fill, but gongli_1 stays empty
		// and the three birth tabs are gone.
		AnaResultActivity none = result("王", "五", 1);
		assertEquals("天格：5", text(none, R.id.tiange));
		assertEquals("", text(none, R.id.gongli_1));
		for (int tab : new int[] { R.id.wuxing_, R.id.shuxiang_, R.id.shengchen_ }) {
			assertEquals(View.GONE, none.findViewById(tab).getVisibility());
		}
		none.findViewById(R.id.pick_name_).performClick();
		assertEquals(BabynameActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareTextOfATwoCharacterNameCarriesItsScore() throws Exception {
		AnaResultActivity result = result("王", "五", 1);
		// The share button starts a chooser whose EXTRA_INTENT carries the text to send.
		result.findViewById(R.id.share_).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The text must quote the score exactly as score_total shows it, and the next check pins
		// that to digits followed by 分. Passing text as the message prints the whole string if
		// either check fails.
		assertTrue(text, text.startsWith("王五，这个名字居然可以获得" + text(result, R.id.score_total) + "，好像很不错哦"));
		assertTrue(text, text(result, R.id.score_total).matches("\\d+分"));
	}

	@Test
	public void failedRequestAndAnErrorPageShowTheFailureToast() throws Exception {
		// Q is not a Chinese character, so its analysis request is expected to fail and show the
		// network toast.
		result("王", "Q", 1);
		assertEquals("请求网络失败，请检查网络连接或稍后重试！", ShadowToast.getTextOfLatestToast());
		// Reset so that the next check cannot pass on the toast from the first case.
		ShadowToast.reset();
		// The name is valid here, but every request is answered with an HTML error page. That must
		// end in the same toast rather than a half-filled table.
		AppHelper.answeringEveryRequestWith("<html>502 Bad Gateway</html>", () -> result("王", "五", 1));
		assertEquals("请求网络失败，请检查网络连接或稍后重试！", ShadowToast.getTextOfLatestToast());
	}
}
