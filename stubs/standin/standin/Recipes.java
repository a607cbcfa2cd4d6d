package standin;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: oven contents (OvenContentsUpdateSvc) and the recipe image host.
 */
final class Recipes {

	private Recipes() {
	}

	static void register(Server server, Device device) {
	}
}
