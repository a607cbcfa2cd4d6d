/*
 * Login_v3 checks the account, its Base64 password, authorization and devices in that order, and
 * only then records a session that Logout and SessionReqSvc later find through call.user().
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * STAND-IN sign-in service (User/Login_v3, Logout, SessionReqSvc) of {@link Server}: checks the
 * account and password it keeps, issues a JSESSIONID and lists the account's devices.
 */
final class Accounts {

	private Accounts() {
	}

	static void register(Server server) {
		server.service("Login_v3", Accounts::login);
		server.service("Logout", call -> {
			String user = call.user();
			call.server.sessions.values().removeIf(u -> u.equals(user));
			return Server.reply(user == null ? "0102" : "0000");
		});
		server.service("SessionReqSvc", call -> Server.reply(call.user() == null ? "0102" : "0000"));
	}

	private static String login(Server.Call call) {
		String user = call.tag("userId");
		Server.Account account = user == null ? null : call.server.accounts.get(user);
		if (account == null) {
			return Server.reply("0201", "returnMsg", "unknown user");
		}
		String password;
		try {
			password = new String(Base64.getMimeDecoder().decode(call.tag("passwd").trim()), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			password = null;
		}
		if (!account.password.equals(password)) {
			return Server.reply("0202", "returnMsg", "wrong password");
		}
		if (account.unauthorized) {
			return Server.reply("0208", "returnMsg", "unauthorized");
		}
		if (account.devices.isEmpty()) {
			return Server.reply("0101", "returnMsg", "no device", "userId", user, "clauseReAgree", "N");
		}
		call.replyHeader("Set-Cookie", "JSESSIONID=" + call.server.newSession(user) + "; Path=/");
		StringBuilder items = new StringBuilder();
		for (Map<String, String> device : account.devices) {
			items.append("<item>").append(Server.elements(device)).append("</item>");
		}
		return Server.reply("0000", "returnMsg", "ok", "userId", user, "clauseReAgree", "N")
				.replace("</lgedmRoot>", items + "</lgedmRoot>");
	}
}
