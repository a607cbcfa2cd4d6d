package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: the fridge's photo upload (MData Photo).
 */
final class Photos {

	private Photos() {
	}

	static void register(Server server, Device device) {
	}
}
