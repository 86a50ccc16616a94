/*
 * Keeps a license-key login state for the client. init restores a saved key and expiry from
 * Config, onWorldJoin arms a countdown that tick turns into a chat notice, and login or a
 * background recheck sends the key with the account UUID to the server. Both calls go through
 * post, which sends asynchronously and runs the success or failure callback on the client thread,
 * where loggedIn and expireAtMillis are updated and written to Config. A negative expiry means the
 * key never expires.
 */
package telvarel.seedcrackerX.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;

import telvarel.seedcrackerX.command.ClientCommand;
import telvarel.seedcrackerX.config.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

/**
 * 卡密登录系统。
 * <p>
 * 启动：若配置里已保存卡密，就临时放行并异步服务器复验（联网失败按上次结果宽容）。
 * 进入世界：后台静默复验，并在进服约 3 秒后于聊天栏弹出"验证通过/失败"提示。
 * 登录：/os 登录 &lt;卡密&gt; 走 POST 表单提交 login.php，成功后保存到 config。
 * <p>
 * 所有网络请求都异步执行，不阻塞客户端/游戏线程。
 */
public class LicenseManager {

	/**
	 * save persists this instance's expiry, so all callers must share this one object.
	 */
	public static final LicenseManager INSTANCE = new LicenseManager();

	/** 验证服务器地址；可用 JVM 系统属性 telvarel.licenseApi 指向别处。 */
	public static final String API_BASE = System.getProperty("telvarel.licenseApi", "http://203.0.113.10:6569/api");

	/**
	 * One client is reused for every request; the connect timeout here works alongside the
	 * per-request timeout set in post.
	 */
	private static final HttpClient HTTP = HttpClient.newBuilder()
		.connectTimeout(Duration.ofSeconds(10))
		.build();

	/**
	 * Shows the absolute expiry in the JVM's default time zone for statusLine.
	 */
	private static final DateTimeFormatter TIME_FMT = DateTimeFormatter
		.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

	/**
	 * Both fields are written by callbacks on the client thread and read from other threads, hence
	 * volatile.
	 */
	private volatile boolean loggedIn = false;
	/** 到期时间戳毫秒；< 0 表示终身卡（永久有效）。 */
	private volatile long expireAtMillis = 0L;

	/** 进服后延迟 3 秒（60 ticks）再发验证通知。 */
	private int joinPromptDelay = 0;

	/**
	 * Being logged in is not enough: the expiry is checked on every call, so access lapses without
	 * any server contact once the clock passes it.
	 */
	public boolean isLoggedIn() {
		if (!loggedIn) return false;
		long e = expireAtMillis;
		return e < 0 || System.currentTimeMillis() < e;
	}

	/** 供菜单/命令显示的状态文字。 */
	public String statusLine() {
		if (!loggedIn) return "未登录";
		long e = expireAtMillis;
		if (e < 0) return "终身卡，永久有效";
		// Whole seconds, truncated: an expiry 90,500 ms away gives 90, which formatRemaining shows
		// as 1分钟.
		long remain = (e - System.currentTimeMillis()) / 1000L;
		if (remain <= 0) return "已过期，请重新登录";
		return "剩余 " + formatRemaining(remain) + "（" + TIME_FMT.format(Instant.ofEpochMilli(e)) + " 到期）";
	}

	/** 启动时调用：从配置恢复卡密并带宽容地联网复验。 */
	public void init() {
		Config cfg = Config.get();
		String key = cfg.licenseKey;
		// With no saved key there is nothing to restore, and loggedIn stays false.
		if (key == null || key.isEmpty()) return;
		long saved = cfg.licenseExpire;
		expireAtMillis = saved;
		// Grants access from the saved expiry before the server answers, so features work offline
		// until reverify confirms or revokes it.
		loggedIn = saved < 0 || System.currentTimeMillis() < saved;
		reverify(key, true);
	}

	/** 进入世界时调用：重置延迟提示计时器并后台复验。 */
	public void onWorldJoin() {
		// At 20 ticks per second, 60 ticks is about 3 seconds.
		joinPromptDelay = 60;
		String key = Config.get().licenseKey;
		if (key != null && !key.isEmpty()) {
			reverify(key, true);
		}
	}

	/** 每 tick 调用：到点后弹出登录状态聊天提示。 */
	public void tick() {
		if (joinPromptDelay <= 0) return;
		// The pre-decrement fires exactly once, on the tick the counter reaches 0. If the player
		// or level is not ready on that tick, the notice is dropped and not retried.
		if (--joinPromptDelay != 0) return;
		Minecraft mc = Minecraft.getInstance();
		if (mc == null || mc.player == null || mc.level == null) return;
		if (isLoggedIn()) {
			message("卡密验证通过，全部功能已解锁 — " + statusLine(), ChatFormatting.GREEN);
		} else {
			message("未登录卡密，模组功能已锁定：请使用 /os 登录 <卡密>", ChatFormatting.RED);
		}
	}

	// ===== 内部：复验（成功不提示，联网失败时宽容处理）=====

	private void reverify(String key, boolean tolerant) {
		post("verify.php", key, machineId(), (expireAt, remaining, msg) -> {
			// A negative remaining becomes the lifetime marker -1; otherwise seconds become an
			// absolute deadline, e.g. 3600 gives now + 3,600,000 ms.
			expireAtMillis = remaining < 0 ? -1L : System.currentTimeMillis() + remaining * 1000L;
			loggedIn = true;
			save(key);
		}, msg -> {
			// 连不上服务器时按上次保存的结果继续放行，其他失败则收回
			if (tolerant && msg != null && msg.startsWith("无法连接")) {
				// Only post's transport-failure message starts with this prefix. Server error
				// codes and unparsable replies take the else branch, which clears the saved key.
				long saved = Config.get().licenseExpire;
				expireAtMillis = saved;
				loggedIn = saved < 0 || System.currentTimeMillis() < saved;
			} else {
				loggedIn = false;
				clearSaved();
				message("卡密已失效（" + msg + "），请重新使用 /os 登录 <卡密>", ChatFormatting.RED);
			}
		});
	}

	// ===== 登录（/os 登录 触发，带聊天反馈）=====

	public void login(String rawKey) {
		// A null key is treated as empty; whitespace is trimmed before sending and saving.
		String key = rawKey == null ? "" : rawKey.trim();
		if (key.isEmpty()) {
			message("用法：/os 登录 <卡密>", ChatFormatting.YELLOW);
			return;
		}
		message("正在验证卡密，请稍候……", ChatFormatting.GRAY);
		post("login.php", key, machineId(), (expireAt, remaining, msg) -> {
			expireAtMillis = remaining < 0 ? -1L : System.currentTimeMillis() + remaining * 1000L;
			loggedIn = true;
			save(key);
			message("登录成功，全部功能已解锁", ChatFormatting.GREEN);
			if (remaining < 0) {
				message("卡密类型：终身卡，永久有效", ChatFormatting.AQUA);
			} else {
				message("到期时间：" + expireAt + "，剩余 " + formatRemaining(remaining), ChatFormatting.AQUA);
			}
		}, msg -> message("登录失败：" + msg, ChatFormatting.RED));
	}

	// ===== 通用 POST 提交（异步）=====

	private interface SuccessCallback { void accept(String expireAt, long remaining, String msg); }

	/** 以 application/x-www-form-urlencoded POST key+machine 到 {@code endpoint}，异步回调（已切回客户端线程）。 */
	private void post(String endpoint, String key, String machine, SuccessCallback onSuccess, Consumer<String> onFailure) {
		// URL-encoding keeps a & or = inside a key from splitting the form.
		String form = "key=" + url(key) + "&machine=" + url(machine);
		HttpRequest req = HttpRequest.newBuilder(URI.create(API_BASE + "/" + endpoint))
			.timeout(Duration.ofSeconds(10))
			.header("Content-Type", "application/x-www-form-urlencoded")
			.header("User-Agent", "SeedCrackerX-Client")
			.POST(HttpRequest.BodyPublishers.ofString(form, StandardCharsets.UTF_8))
			.build();

		HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
			.thenAccept(resp -> {
				try {
					JsonObject json = JsonParser.parseString(resp.body()).getAsJsonObject();
					// A missing code defaults to -100, which is nonzero and so counts as failure.
					int code = json.has("code") ? json.get("code").getAsInt() : -100;
					String msg = json.has("msg") ? json.get("msg").getAsString() : "未知错误";
					if (code == 0) {
						String expireAt = json.has("expire_at") ? json.get("expire_at").getAsString() : "";
						// A success without remaining gives 0, which callers turn into an expiry
						// of now, so isLoggedIn fails at once.
						long remaining = json.has("remaining") ? json.get("remaining").getAsLong() : 0L;
						runOnClient(() -> onSuccess.accept(expireAt, remaining, msg));
					} else {
						runOnClient(() -> onFailure.accept(msg));
					}
				} catch (Exception e) {
					runOnClient(() -> onFailure.accept("验证服务器响应异常"));
				}
			})
			.exceptionally(t -> {
				// Reached on transport errors and timeouts; reverify tolerates this prefix.
				runOnClient(() -> onFailure.accept("无法连接验证服务器，请检查网络"));
				return null;
			});
	}

	/** 在 Minecraft 客户端线程执行回调（聊天/屏幕等需在主线程）。 */
	private static void runOnClient(Runnable r) {
		Minecraft mc = Minecraft.getInstance();
		// Without a client instance, the callback runs on the HTTP thread instead.
		if (mc != null) {
			mc.execute(r);
		} else {
			r.run();
		}
	}

	/** 卡密绑定机器码 = 当前登录账号 UUID。 */
	private static String machineId() {
		try {
			Minecraft mc = Minecraft.getInstance();
			// When no user is available, an empty machine value is sent.
			if (mc == null || mc.getUser() == null) return "";
			return mc.getUser().getProfileId().toString();
		} catch (Throwable e) {
			return "";
		}
	}

	private static String url(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	private static void save(String key) {
		Config cfg = Config.get();
		cfg.licenseKey = key;
		cfg.licenseExpire = INSTANCE.expireAtMillis;
		Config.save();
	}

	/**
	 * An empty key makes init return early on the next start.
	 */
	private static void clearSaved() {
		Config cfg = Config.get();
		cfg.licenseKey = "";
		cfg.licenseExpire = 0L;
		Config.save();
	}

	/** 把剩余秒数格式化成 "X天X小时X分" 这类可读文字。 */
	private static String formatRemaining(long seconds) {
		// For 93,784 s: d=1, h=7,384/3600=2, m=184/60=3, giving 1天2小时3分.
		long d = seconds / 86400, h = (seconds % 86400) / 3600, m = (seconds % 3600) / 60;
		if (d > 0) return d + "天" + h + "小时" + m + "分";
		if (h > 0) return h + "小时" + m + "分";
		return m + "分钟";
	}

	private static void message(String text, ChatFormatting color) {
		ClientCommand.sendFeedback(text, color);
	}

}
