/*
 * Registers the fridge's MData command: it waits on a latch under PhotoHold when one is set, reads
 * the byte count given in Value from the stream, and stores a JPEG in a temporary folder, listing
 * its name.
 */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: the fridge's photo upload (MData Photo).
 * The request's Value is the byte count of the JPEG that follows the framed JSON, Data its file
 * name. The fridge reads exactly that many bytes, keeps a JPEG (it starts with FF D8) as that file
 * in its photo folder ({@code state "PhotoDir"}, names in arrival order under {@code "Photos"}) and
 * answers 0000; anything else it refuses with 0010 (no data). While {@code state "PhotoHold"} holds
 * an unreleased CountDownLatch the fridge is busy and takes the photo only when it is released;
 * it sets {@code "PhotoHeld"} when a photo starts waiting.
 */
final class Photos {

	private Photos() {
	}

	static void register(Server server, Device device) {
		try {
			device.state.put("PhotoDir", Files.createTempDirectory("fridge-photos").toFile());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		device.state.put("Photos", new CopyOnWriteArrayList<String>());
		device.command("MData", (d, body, reply, in) -> {
			Object hold = d.state.get("PhotoHold");
			if (hold instanceof CountDownLatch) {
				d.state.put("PhotoHeld", Boolean.TRUE);
				((CountDownLatch) hold).await(30, TimeUnit.SECONDS);
			}
			int length = body.optInt("Value", -1);
			String name = body.optString("Data", "");
			if (!"Photo".equals(body.optString("CmdOpt")) || length <= 0) {
				reply.put("ReturnCode", "0010");
				return;
			}
			byte[] jpeg = new byte[length];
			in.readFully(jpeg);
			if (name.isEmpty() || name.contains("/") || name.contains("\\") || jpeg.length < 2
					|| (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
				reply.put("ReturnCode", "0010");
				return;
			}
			Files.write(new File((File) d.state.get("PhotoDir"), name).toPath(), jpeg);
			@SuppressWarnings("unchecked")
			List<String> kept = (List<String>) d.state.get("Photos");
			kept.add(name);
		});
	}
}
