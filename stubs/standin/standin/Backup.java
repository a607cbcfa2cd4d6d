package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: food list backup and restore (FoodListBackupSvc, FoodListRestoreSvc).
 */
final class Backup {

	private Backup() {
	}

	static void register(Server server, Device device) {
	}
}
