package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: the fridge's Diag command.
 */
final class Diagnosis {

	private Diagnosis() {
	}

	static void register(Server server, Device device) {
	}
}
