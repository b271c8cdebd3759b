package nameserver;

import com.google.gson.Gson;
import com.ibm.icu.util.ChineseCalendar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in for the app's name server (web_root http://name.nameserver.example/index.php/Index/),
 * which can't be had. It is the JDK's HttpServer on 127.0.0.1 at a free port; start() points the
 * JVM at it with http.proxyHost and http.proxyPort, so it receives the app's absolute URIs and
 * routes by the path's last part: namelist, analysis, namecompare, reflect.
 *
 * Every answer is computed from the posted form:
 * - strokes are Unihan's kTotalStrokes (first value), pinyin kMandarin and meaning kDefinition,
 *   read from Debian's unicode-data with bzcat; a character with no strokes answers HTTP 400;
 * - the five grids: 天格 surname strokes + 1 (a two-character surname: their sum), 人格 last
 *   surname character + first given character, 地格 the given characters (+1 for one), 总格 all,
 *   外格 总格 - 人格 + 1; lucky or not by the 81-number table, element by the last digit;
 * - scores() is the one score formula, used by all three endpoints;
 * - a birthday "y-m-d-h-min" of birth_type 2 (solar) or 3 (lunar) through ICU4J's ChineseCalendar:
 *   lunar date, the four pillars (五虎遁 for the month, 五鼠遁 for the hour), their elements, zodiac;
 * - namelist takes given names from the small pool below, ten per source and gender, keeps those
 *   that match the form (sources, gender, 两个字/三个字, fixed characters), orders them by score,
 *   highest first, and answers five of them: the first request the first five, each further
 *   request with the same posted form the next five, wrapping round, so 换一批 shows the others.
 *   The position is kept per posted form.
 */
public class NameServer {
	private static final String UNIHAN = "/usr/share/unicode/";
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
	private static final String ELEMENTS = "木火土金水";
	private static final String BRANCH_ELEMENTS = "水土木木土火火土金金土水";
	private static final String[] MONTHS = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAYS = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二",
			"十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九",
			"三十" };
	private static final Set<Integer> LUCKY = new LinkedHashSet<Integer>(Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17,
			18, 21, 23, 24, 25, 29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81));
	private static final String[] SOURCES = { "tangshi", "yiyuan", "chengyu", "geyan", "zhongguo", "guodian" };
	/** Per source: boy names, then girl names. */
	private static final String[][] POOL = {
			{ "浩然 子美 青云 长风 明远 太白 乐天 牧之 千里 归舟", "婉清 春晓 若兰 清影 思雨 月华 映雪 晚晴 江月 芳菲" },
			{ "乾元 自强 正阳 泰和 君实 元亨 履谦 坤厚 恒远 鼎新", "嘉惠 含章 静怡 安贞 文丽 柔嘉 坤宁 咸若 贞吉 谦和" },
			{ "鹏程 志远 博文 致远 浩宇 鸿鹄 栋梁 俊杰 奋飞 卓越", "心怡 雅琴 秀美 如玉 慧心 蕙质 兰心 冰清 秀外 锦绣" },
			{ "厚德 明德 笃行 思齐 宁远 致知 博学 慎思 明辨 立诚", "淑慎 怀瑾 知书 静婉 若水 守拙 知礼 温良 惠和 明心" },
			{ "华夏 振华 建国 中天 国栋 兴邦 安国 卫华 泰山 江川", "华英 秀华 丽华 玉洁 美中 中华 爱华 婉华 丽江 瑞雪" },
			{ "子衿 修远 承宗 景行 弘毅 知远 致和 文渊 礼乐 明允", "诗韵 雅颂 蒹葭 采薇 淑媛 静女 桃夭 关雎 清扬 婉如" } };
	private static final int BATCH = 5;

	private static HttpServer server_;
	private static Map<Integer, String[]> unihan_;
	private static final List<String> reflections_ = new ArrayList<String>();
	/** Per posted namelist form: how many batches it has been answered. */
	private static final Map<String, Integer> batches_ = new HashMap<String, Integer>();

	/** Starts the server once and points the JVM's http proxy at it; returns its port. */
	public static synchronized int start() throws IOException {
		if (server_ == null) {
			server_ = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server_.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server_.start();
		}
		String port = String.valueOf(server_.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return server_.getAddress().getPort();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
		int status;
		String body;
		try {
			Object result = route(path.substring(path.lastIndexOf('/') + 1), form);
			body = result instanceof String ? (String) result : new Gson().toJson(result);
			status = result == null ? 404 : 200;
		} catch (RuntimeException e) {
			status = 400;
			body = String.valueOf(e.getMessage());
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Object route(String page, Map<String, String> form) {
		if (page.equals("namelist")) {
			return nameList(form);
		} else if (page.equals("analysis")) {
			return analysis(form);
		} else if (page.equals("namecompare")) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (String n : new String[] { "1", "2" }) {
				String xing = need(form, "xing_" + n), name = need(form, "name_" + n);
				int[] g = grids(xing, name);
				out.put("xing_" + n, xing);
				out.put("name_" + n, name);
				out.put("score_" + n, scores(g)[0]);
				String[] keys = { "tiange_", "renge_", "dige_", "waige_", "zongge_" };
				for (int i = 0; i < 5; i++) {
					out.put(keys[i] + n, g[i]);
				}
			}
			return out;
		} else if (page.equals("reflect")) {
			String content = form.get("content_");
			if (content == null || content.trim().isEmpty()) {
				return "0";
			}
			synchronized (reflections_) {
				reflections_.add(content);
			}
			return "1";
		}
		return null;
	}

	private static Map<String, Object> nameList(Map<String, String> form) {
		String xing = need(form, "xingshi");
		boolean girl = "girl".equals(form.get("gender"));
		boolean one = "1".equals(form.get("num"));
		String first = form.containsKey("special_one") ? form.get("special_one").trim() : "";
		String second = form.containsKey("special_two") ? form.get("special_two").trim() : "";
		Set<String> names = new LinkedHashSet<String>();
		for (int s = 0; s < SOURCES.length; s++) {
			if (!"true".equals(form.get(SOURCES[s]))) {
				continue;
			}
			for (String pooled : POOL[s][girl ? 1 : 0].split(" ")) {
				for (String name : one ? new String[] { pooled.substring(0, 1), pooled.substring(1) } : new String[] { pooled }) {
					if (!first.isEmpty()) {
						name = first + name.substring(1);
					}
					if (!second.isEmpty() && name.length() > 1) {
						name = name.substring(0, 1) + second;
					}
					names.add(name);
				}
			}
		}
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (String name : names) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("name_", name);
			row.put("xing", xing);
			row.put("gender_", girl ? "girl" : "boy");
			row.put("score_", scores(grids(xing, name))[0]);
			row.put("birthday", form.get("birthday"));
			row.put("birth_type", parseInt(form.get("birth_type"), 1));
			result.add(row);
		}
		result.sort(new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return (Integer) b.get("score_") - (Integer) a.get("score_");
			}
		});
		int batch;
		synchronized (batches_) {
			String key = new TreeMap<String, String>(form).toString();
			batch = batches_.containsKey(key) ? batches_.get(key) : 0;
			batches_.put(key, batch + 1);
		}
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Math.min(BATCH, result.size()); i++) {
			answer.add(result.get((batch * BATCH + i) % result.size()));
		}
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("result", answer);
		return out;
	}

	private static Map<String, Object> analysis(Map<String, String> form) {
		String xing = need(form, "xingshi"), ming = need(form, "mingzi");
		int[] g = grids(xing, ming);
		int[] score = scores(g);
		String[] names = { "天格", "人格", "地格", "外格", "总格" };
		String[] keys = { "tiange", "renge", "dige", "waige", "zongge" };
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("name_", xing + ming);
		out.put("score_", score[0]);
		out.put("score_1", score[1]);
		out.put("score_2", score[2]);
		out.put("score_3", score[3]);
		StringBuilder zixing = new StringBuilder(), yinlv = new StringBuilder(), ziyi = new StringBuilder(), wuge = new StringBuilder();
		for (int cp : (xing + ming).codePoints().toArray()) {
			String[] info = unihan().get(cp);
			String ch = new String(Character.toChars(cp));
			zixing.append(ch).append(info[0]).append("画 ");
			yinlv.append(ch).append('(').append(info[1] == null ? "?" : info[1]).append(") ");
			ziyi.append(ch).append('：').append(info[2] == null ? "无释义" : info[2]).append("；");
		}
		for (int i = 0; i < 5; i++) {
			out.put(keys[i], g[i]);
			out.put(keys[i] + "_text", gridText(g[i]));
			wuge.append(names[i]).append(g[i]).append('（').append(element(g[i])).append("） ");
		}
		out.put("name_zixing", zixing.toString().trim());
		out.put("name_yinlv", yinlv.toString().trim());
		out.put("name_ziyi", ziyi.toString());
		out.put("name_wuge", wuge.toString().trim());
		out.put("name_xingshi", "姓氏“" + xing + "”共" + sum(strokes(xing)) + "画，天格" + gridText(g[0]));
		out.put("name_name", "名字“" + ming + "”共" + sum(strokes(ming)) + "画，地格" + gridText(g[2]));
		int birthType = parseInt(form.get("birth_type"), 1);
		out.put("birth_type", birthType);
		if (birthType == 2 || birthType == 3) {
			birth(form.get("birthday"), birthType == 3, out);
		}
		return out;
	}

	/** Fills gongli, nongli, bazi, wuxing, shuxiang, wuxingfenxi and yongshenfenxi. */
	private static void birth(String birthday, boolean lunar, Map<String, Object> out) {
		String[] p = String.valueOf(birthday).split("-");
		if (p.length != 5) {
			throw new IllegalArgumentException("birthday must be y-m-d-h-min");
		}
		int y = parseInt(p[0], -1), m = parseInt(p[1], -1), d = parseInt(p[2], -1), h = parseInt(p[3], -1), min = parseInt(p[4], -1);
		com.ibm.icu.util.TimeZone icuZone = com.ibm.icu.util.TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		ChineseCalendar chinese = new ChineseCalendar(icuZone);
		GregorianCalendar solar = new GregorianCalendar(zone);
		if (lunar) {
			chinese.clear();
			chinese.set(ChineseCalendar.EXTENDED_YEAR, y + 2637);
			chinese.set(ChineseCalendar.MONTH, m - 1);
			chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0);
			chinese.set(ChineseCalendar.DAY_OF_MONTH, d);
			chinese.set(ChineseCalendar.HOUR_OF_DAY, h);
			chinese.set(ChineseCalendar.MINUTE, min);
			solar.setTime(chinese.getTime());
		} else {
			solar.clear();
			solar.set(y, m - 1, d, h, min);
			chinese.setTime(solar.getTime());
		}
		int lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
		int yearIndex = chinese.get(ChineseCalendar.YEAR) - 1;
		int yearStem = yearIndex % 10, yearBranch = yearIndex % 12;
		int monthStem = ((yearStem % 5) * 2 + 2 + lunarMonth - 1) % 10, monthBranch = (lunarMonth + 1) % 12;
		LocalDate date = LocalDate.of(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
		int dayIndex = (int) ((date.toEpochDay() + 2440637) % 60);
		int dayStem = dayIndex % 10, dayBranch = dayIndex % 12;
		int hourBranch = ((solar.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
		int hourStem = ((dayStem % 5) * 2 + hourBranch) % 10;
		int[] stems = { yearStem, monthStem, dayStem, hourStem }, branches = { yearBranch, monthBranch, dayBranch, hourBranch };

		out.put("gongli", date.getYear() + "年-" + date.getMonthValue() + "月-" + date.getDayOfMonth() + "日-" + solar.get(Calendar.HOUR_OF_DAY) + "时");
		out.put("nongli", pillar(yearStem, yearBranch) + "年-" + (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
				+ MONTHS[lunarMonth - 1] + "-" + DAYS[chinese.get(ChineseCalendar.DAY_OF_MONTH) - 1] + "-" + BRANCHES.charAt(hourBranch) + "时");
		int[] count = new int[5];
		StringBuilder bazi = new StringBuilder(), wuxing = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			String sep = i == 0 ? "" : "-";
			bazi.append(sep).append(pillar(stems[i], branches[i]));
			char stemElement = ELEMENTS.charAt(stems[i] / 2), branchElement = BRANCH_ELEMENTS.charAt(branches[i]);
			wuxing.append(sep).append(stemElement).append(branchElement);
			count[ELEMENTS.indexOf(stemElement)]++;
			count[ELEMENTS.indexOf(branchElement)]++;
		}
		out.put("bazi", bazi.toString());
		out.put("wuxing", wuxing.toString());
		out.put("shuxiang", String.valueOf(ANIMALS.charAt(yearBranch)));
		StringBuilder analysis = new StringBuilder();
		int weakest = 0;
		for (int e : new int[] { 3, 0, 4, 1, 2 }) {
			analysis.append(ELEMENTS.charAt(e)).append(count[e]).append("个，");
			if (count[e] < count[weakest]) {
				weakest = e;
			}
		}
		out.put("wuxingfenxi", "八字五行：" + analysis.substring(0, analysis.length() - 1) + "。");
		char favour = ELEMENTS.charAt(weakest);
		out.put("yongshenfenxi", (count[weakest] == 0 ? "八字五行缺" + favour : "八字中" + favour + "最弱") + "，取名宜用五行属" + favour + "的字。");
	}

	/** The five grids: 天格, 人格, 地格, 外格, 总格. */
	static int[] grids(String xing, String ming) {
		int[] x = strokes(xing), m = strokes(ming);
		int zong = sum(x) + sum(m);
		int tian = x.length == 1 ? x[0] + 1 : sum(x);
		int ren = x[x.length - 1] + m[0];
		int di = m.length == 1 ? m[0] + 1 : sum(m);
		return new int[] { tian, ren, di, zong - ren + 1, zong };
	}

	/**
	 * The one score formula: 五格数理 10 for each lucky grid over 50; 文化印象 20 each for a lucky
	 * 人格 and 地格 over 60; 五行八字 20 each where 天格 feeds or matches 人格 and 人格 feeds or
	 * matches 地格, over 60. The total is their mean: {total, 文化印象, 五行八字, 五格数理}.
	 */
	static int[] scores(int[] g) {
		int lucky = 0;
		for (int n : g) {
			lucky += lucky(n) ? 1 : 0;
		}
		int culture = 60 + (lucky(g[1]) ? 20 : 0) + (lucky(g[2]) ? 20 : 0);
		int elements = 60 + (feeds(g[0], g[1]) ? 20 : 0) + (feeds(g[1], g[2]) ? 20 : 0);
		int grids = 50 + 10 * lucky;
		return new int[] { (culture + elements + grids) / 3, culture, elements, grids };
	}

	private static boolean feeds(int from, int to) {
		int a = ELEMENTS.indexOf(element(from)), b = ELEMENTS.indexOf(element(to));
		return a == b || (a + 1) % 5 == b;
	}

	private static boolean lucky(int n) {
		while (n > 81) {
			n -= 80;
		}
		return LUCKY.contains(n);
	}

	private static char element(int n) {
		return ELEMENTS.charAt(((n % 10) + 9) % 10 / 2);
	}

	private static String gridText(int n) {
		return n + "数，五行属" + element(n) + "，" + (lucky(n) ? "吉" : "凶") + "。";
	}

	private static String pillar(int stem, int branch) {
		return "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
	}

	private static int[] strokes(String text) {
		int[] cps = text.codePoints().toArray();
		if (cps.length == 0) {
			throw new IllegalArgumentException("empty name");
		}
		int[] strokes = new int[cps.length];
		for (int i = 0; i < cps.length; i++) {
			String[] info = unihan().get(cps[i]);
			if (info == null || info[0] == null) {
				throw new IllegalArgumentException("no strokes for " + new String(Character.toChars(cps[i])));
			}
			strokes[i] = Integer.parseInt(info[0]);
		}
		return strokes;
	}

	private static int sum(int[] values) {
		int sum = 0;
		for (int v : values) {
			sum += v;
		}
		return sum;
	}

	/** Code point to {strokes, pinyin, meaning}, read once from Unihan. */
	private static synchronized Map<Integer, String[]> unihan() {
		if (unihan_ == null) {
			Map<Integer, String[]> map = new HashMap<Integer, String[]>();
			readUnihan("Unihan_IRGSources.txt.bz2", map);
			readUnihan("Unihan_Readings.txt.bz2", map);
			unihan_ = map;
		}
		return unihan_;
	}

	private static void readUnihan(String file, Map<Integer, String[]> map) {
		List<String> fields = Arrays.asList("kTotalStrokes", "kMandarin", "kDefinition");
		try {
			Process bzcat = new ProcessBuilder("bzcat", UNIHAN + file).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(bzcat.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				String[] parts = line.split("\t");
				int field = parts.length == 3 ? fields.indexOf(parts[1]) : -1;
				if (field >= 0) {
					String[] info = map.computeIfAbsent(Integer.parseInt(parts[0].substring(2), 16), k -> new String[3]);
					info[field] = field == 0 ? parts[2].split(" ")[0] : parts[2];
				}
			}
			in.close();
			bzcat.waitFor();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("Unihan not readable: install Debian's unicode-data", e);
		}
	}

	private static String need(Map<String, String> form, String key) {
		String value = form.get(key);
		if (value == null || value.trim().isEmpty()) {
			throw new IllegalArgumentException("missing " + key);
		}
		return value.trim();
	}

	private static int parseInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
