package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: grid services and the fridge's monitoring and control commands.
 */
final class Grid {

	private Grid() {
	}

	static void register(Server server, Device device) {
	}
}
