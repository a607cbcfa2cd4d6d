/*
 * Registers an oven-course service and a picture service. The oven-course service records the
 * trimmed selectedCd for an oven once the session and headers name a type-301 device of that
 * account. The picture service renders a 64×48 PNG in a colour taken from the file name's hash.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: oven contents (OvenContentsUpdateSvc) and the recipe image host.
 * OvenContentsUpdateSvc keeps, per oven, the last course code (selectedCd) that its signed-in owner
 * sent: 0102 without a session, 0101 when the x-lgedm-deviceType/deviceId headers name no oven
 * ("301") of that account, 0103 for an empty code. The image host (recipes.example, images.example
 * through stubs/hosts) answers each requested .png under Recipe_img_us2 with a plain picture whose
 * colour follows the file name.
 */
public final class Recipes {

	/** Oven device id to the last course code sent to it. */
	public static final Map<String, String> ovenCourses = new ConcurrentHashMap<>();

	private Recipes() {
	}

	static void register(Server server, Device device) {
		server.service("OvenContentsUpdateSvc", Recipes::ovenContents);
		server.service("/images/Recipe_img_us2/recipe/main/", Recipes::picture);
		server.service("/images/Recipe_img_us2/recipe_oven/main/", Recipes::picture);
	}

	private static String ovenContents(Server.Call call) {
		String user = call.user();
		if (user == null) {
			return Server.reply("0102", "returnMsg", "session expired");
		}
		String deviceId = call.header("x-lgedm-deviceId");
		boolean oven = false;
		for (Map<String, String> item : call.server.accounts.get(user).devices) {
			oven |= "301".equals(item.get("deviceType")) && "301".equals(call.header("x-lgedm-deviceType"))
					&& item.get("deviceId").equals(deviceId);
		}
		if (!oven) {
			return Server.reply("0101", "returnMsg", "no oven registered");
		}
		String code = call.tag("selectedCd");
		if (!"course".equals(call.tag("contents")) || code == null || code.trim().isEmpty()) {
			return Server.reply("0103", "returnMsg", "no recipe data");
		}
		ovenCourses.put(deviceId, code.trim());
		return Server.reply("0000", "returnMsg", "sent to " + deviceId);
	}

	private static String picture(Server.Call call) throws Exception {
		String name = call.path.substring(call.path.lastIndexOf('/') + 1);
		if (!name.endsWith(".png") || name.length() == 4) {
			throw new IllegalArgumentException("no picture " + call.path);
		}
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Color colour = new Color(name.hashCode() & 0xffffff);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		call.rawReply(png.toByteArray(), "image/png");
		return "";
	}
}
