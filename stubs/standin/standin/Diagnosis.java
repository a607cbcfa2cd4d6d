/*
 * With faults 3 and 10, a plain fridge sets bit 2 of byte 1 and bit 1 of byte 2; codes below 1, or
 * codes whose byte falls past the frame, are skipped.
 */
package standin;

import java.util.Base64;
import java.util.Collection;
import java.util.List;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: the fridge's Diag command.
 * Diag/Start answers with Data, the Base64 of a diagnosis frame made from the faults the fridge
 * keeps in {@link Device#state} under {@link #FAULTS} (codes): byte 0 is the frame's version, then
 * a bit map in which code n sets bit (n-1)%8 of the map's byte (n-1)/8 (what the ExtractLogics
 * stand-in reads back). A plain fridge sends 60 raw bytes, the map from byte 1. An LED model
 * ({@link #LED} true) sends 75 bytes as hex text, its map in bytes 66 to 74. While its own
 * diagnosis runs ({@link #BUSY} true) the fridge answers without Data.
 */
final class Diagnosis {

	/** The fault codes the fridge reports (a collection of Integer); none means a sound fridge. */
	static final String FAULTS = "diagFaults";
	/** True for an LED model. */
	static final String LED = "diagLed";
	/** True while the fridge has no diagnosis to give. */
	static final String BUSY = "diagBusy";

	private Diagnosis() {
	}

	static void register(Server server, Device device) {
		device.command("Diag", (d, body, reply, in) -> {
			if (!"Start".equals(body.optString("CmdOpt"))) {
				reply.put("ReturnCode", "0106");
			} else if (!Boolean.TRUE.equals(d.state.get(BUSY))) {
				reply.put("Data", data(Boolean.TRUE.equals(d.state.get(LED)),
						(Collection<?>) d.state.getOrDefault(FAULTS, List.of())));
			}
		});
	}

	private static String data(boolean led, Collection<?> faults) {
		byte[] frame = new byte[led ? 75 : 60];
		frame[0] = 1;
		int map = led ? 66 : 1;
		for (Object fault : faults) {
			int bit = ((Integer) fault) - 1;
			if (bit >= 0 && map + bit / 8 < frame.length) {
				frame[map + bit / 8] |= 1 << (bit % 8);
			}
		}
		if (!led) {
			return Base64.getEncoder().encodeToString(frame);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : frame) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return Base64.getEncoder().encodeToString(hex.toString().getBytes());
	}
}
