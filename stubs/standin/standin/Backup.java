/*
 * Both services key backups by the session's account, so a restore returns only what that account
 * last stored.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: food list backup and restore (FoodListBackupSvc, FoodListRestoreSvc).
 * Keeps the last backupData each signed-in account sent and returns it as restoreData; 0010 when the
 * account has none, 0102 without a session.
 */
final class Backup {

	/** Account name to its last backup (the Base64 text as sent). */
	static final Map<String, String> backups = new ConcurrentHashMap<>();

	private Backup() {
	}

	static void register(Server server, Device device) {
		server.service("FoodListBackupSvc", call -> {
			String user = call.user();
			if (user == null) {
				return Server.reply("0102", "returnMsg", "session expired");
			}
			backups.put(user, call.tag("backupData").trim());
			return Server.reply("0000", "returnMsg", "ok");
		});
		server.service("FoodListRestoreSvc", call -> {
			String user = call.user();
			if (user == null) {
				return Server.reply("0102", "returnMsg", "session expired");
			}
			String data = backups.get(user);
			if (data == null) {
				return Server.reply("0010", "returnMsg", "no data");
			}
			return Server.reply("0000", "returnMsg", "ok", "restoreData", data);
		});
	}
}
