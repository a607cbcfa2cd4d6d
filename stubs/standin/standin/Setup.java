package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: product registration (productCerty.inf) and the fridge's setup port.
 */
final class Setup {

	private Setup() {
	}

	static void register(Server server, Device device) {
	}
}
