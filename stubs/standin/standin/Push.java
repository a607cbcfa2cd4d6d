package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: member login, version check, push server and the fridge's Config commands.
 */
final class Push {

	private Push() {
	}

	static void register(Server server, Device device) {
	}
}
