/*
 * Registers the login, version check, receiver registration and acknowledgement services and the
 * Config/Get command, which share static maps. memberLogin issues a loginAuthNum mapped to the
 * account's stable member number. registReceiver accepts only that pair and records the rcvId.
 * push then sends to that rcvId and records the message as unacknowledged, and ack flips it once.
 * Because the maps are static, everything in the process shares them.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: member login, version check, push server and the fridge's Config commands.
 * <ul>
 * <li>authMgrLoginCore.json (the member login, JSON in and out): checks srvcCode SVC201, the
 * application key header, the account and mbrPwd = Base64(SHA-256(password)) against the password
 * it keeps; issues a loginAuthNum and the account's member number, or {"error":{code,message}}.</li>
 * <li>appUpdateVersionChk.inf (form pkgName, os, currentVersion; XML out): answers the latest
 * release {@link #release} recorded for that package with its market address; an unknown package
 * or another os gets a non-0000 returnCd.</li>
 * <li>regist.json (the push server): keeps the receiver id (rcvId) of a member whose mbrNum and
 * loginAuthNum it issued; appAck.json (PUT reqId, msgId) acknowledges a message that
 * {@link #push} sent and not yet acknowledged. Anything else gets {"error":...}.</li>
 * <li>The fridge's Config/Get: Value "SSID" answers Data = Base64 of the home network the fridge
 * was handed in setup ({@link Setup#SSID}), empty when it has none.</li>
 * </ul>
 */
public final class Push {

	public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
	/** The key of the fridge's home network in {@link Device#state}. */
	public static final String SSID = Setup.SSID;

	/** Package name to { latest version, market address }. */
	static final Map<String, String[]> releases = new ConcurrentHashMap<>();
	/** Issued loginAuthNum to member number. */
	static final Map<String, String> logins = new ConcurrentHashMap<>();
	/** Account to member number (stable per account). */
	static final Map<String, String> members = new ConcurrentHashMap<>();
	/** Member number to receiver id, as regist.json left it. */
	public static final Map<String, String> receivers = new ConcurrentHashMap<>();
	/** reqId + msgId of each pushed message to whether it was acknowledged. */
	public static final Map<String, Boolean> messages = new ConcurrentHashMap<>();
	private static final Random random = new Random();

	private Push() {
	}

	static void register(Server server, Device device) {
		server.service("authMgrLoginCore.json", Push::memberLogin);
		server.service("appUpdateVersionChk.inf", Push::versionCheck);
		server.service("regist.json", Push::registReceiver);
		server.service("appAck.json", Push::ack);
		device.command("Config", (d, body, reply, in) -> {
			if (!"Get".equals(body.optString("CmdOpt")) || !"SSID".equals(body.optString("Value"))) {
				reply.put("ReturnCode", "0106");
				return;
			}
			Object ssid = d.state.get(Setup.SSID);
			reply.put("Data", ssid == null ? "" : Server.base64(ssid.toString()));
		});
	}

	/** Publishes a release of a package, which the version check then reports (a null version withdraws it). */
	public static void release(String pkgName, String version, String marketUrl) {
		if (version == null) {
			releases.remove(pkgName);
			return;
		}
		releases.put(pkgName, new String[] {version, marketUrl});
	}

	/** The member number the member login gives this account. */
	public static String memberNumber(String user) {
		return members.computeIfAbsent(user, u -> String.valueOf(100000000L + random.nextInt(900000000)));
	}

	/**
	 * Sends a message to the account's registered receiver: builds the header (flag Y, a new
	 * 15-digit reqId, a 3-digit msgId) and hands it to the push delivery ({@link C2dm#send}).
	 * Returns the message as delivered, or null when the account has no receiver.
	 */
	public static String push(String user, String text) {
		String rcvId = receivers.get(memberNumber(user));
		if (rcvId == null) {
			return null;
		}
		String reqId = String.format("%015d", Math.abs(random.nextLong()) % 1000000000000000L);
		String msgId = String.format("%03d", random.nextInt(1000));
		messages.put(reqId + msgId, false);
		String msg = "Y" + reqId + msgId + text;
		return C2dm.send(rcvId, msg) ? msg : null;
	}

	private static String error(String code, String message) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
	}

	private static String memberLogin(Server.Call call) throws Exception {
		call.rawReply(null, "application/json;charset=UTF-8");
		if (!APP_KEY.equals(call.header("x-lgesp-application-key"))) {
			return error("APP0001", "unknown application");
		}
		JSONObject in = new JSONObject(call.body);
		Server.Account account = call.server.accounts.get(in.optString("mbrId"));
		if (!"SVC201".equals(in.optString("srvcCode"))) {
			return error("SVC0001", "unknown service");
		}
		if (account == null) {
			return error("MBR0001", "unknown member");
		}
		String expected = Base64.getEncoder().encodeToString(
				MessageDigest.getInstance("SHA-256").digest(account.password.getBytes(StandardCharsets.UTF_8)));
		if (!expected.equals(in.optString("mbrPwd"))) {
			return error("MBR0002", "wrong password");
		}
		String loginAuthNum = UUID.randomUUID().toString().replace("-", "");
		String mbrNum = memberNumber(account.user);
		logins.put(loginAuthNum, mbrNum);
		return new JSONObject().put("loginAuthNum", loginAuthNum).put("mbrNum", mbrNum).put("authYn", "Y")
				.put("clsAgrYn", "Y").put("rntPwdLvlYn", "N").put("srvcCode", "SVC201").put("srvcNm", "SmartRef")
				.put("srvcJoinDtime", "20120101000000").toString();
	}

	private static String versionCheck(Server.Call call) {
		Map<String, String> form = call.form();
		String[] release = releases.get(String.valueOf(form.get("pkgName")));
		if (!"android".equals(form.get("os"))) {
			return Server.reply("0102", "returnMsg", "unsupported os");
		}
		if (release == null) {
			return Server.reply("0101", "returnMsg", "unknown package");
		}
		return Server.reply("0000", "returnMsg", "ok", "currentVersion", String.valueOf(form.get("currentVersion")),
				"latestVersion", release[0], "marketUrl", release[1]);
	}

	private static String registReceiver(Server.Call call) throws Exception {
		call.rawReply(null, "application/json;charset=UTF-8");
		if (!APP_KEY.equals(call.header("x-lgesp-application-key"))) {
			return error("APP0001", "unknown application");
		}
		JSONObject in = new JSONObject(call.body);
		String mbrNum = in.optString("mbrNum");
		if (!mbrNum.equals(logins.get(in.optString("loginAuthNum")))) {
			return error("AUTH0001", "not logged in");
		}
		if (in.optString("rcvId").isEmpty() || !"C2DM".equals(in.optString("serverCode"))) {
			return error("PUSH0001", "no receiver");
		}
		receivers.put(mbrNum, in.getString("rcvId"));
		return new JSONObject().put("resultCode", "0000").toString();
	}

	private static String ack(Server.Call call) throws Exception {
		call.rawReply(null, "application/json;charset=UTF-8");
		JSONObject in = new JSONObject(call.body);
		String key = in.optString("reqId") + in.optString("msgId");
		if (!APP_KEY.equals(call.header("x-lgesp-application-key")) || !Boolean.FALSE.equals(messages.get(key))) {
			return error("PUSH0002", "no such message");
		}
		messages.put(key, true);
		return new JSONObject().put("resultCode", "0000").toString();
	}
}
