/*
 * One accept thread hands each connection to its own thread, which reads length-prefixed JSON
 * frames until end of stream and answers each with one frame. The session check against
 * Server.sessions runs before the command lookup, so an unknown command without a valid session
 * still gets 0102, and a later call to command replaces an earlier one of the same name.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * STAND-IN for the refrigerator (a device) as the app reaches it through the relay: TLS on
 * device.example:{@link #PORT} (this machine), frames of a 4-byte big-endian length then UTF-8 JSON
 * {"Header":{...},"Body":{"CmdWId","Cmd","CmdOpt","Value"}}. Each reply is
 * {"Body":{"ReturnCode","CmdWId","Data"?}} in one write. A JSESSIONID that {@link Server} did not
 * issue gets 0102. Commands other than DevState are added by {@link #command}.
 */
public final class Device {

	public static final int PORT = 47100;

	/** Answers one command: fills the reply body (ReturnCode defaults to 0000, CmdWId is echoed). */
	public interface Command {
		void answer(Device device, JSONObject body, JSONObject reply, DataInputStream in) throws Exception;
	}

	private static Device instance;

	/** The running stand-in (after {@link Server#start()}). */
	public static Device get() {
		return instance;
	}

	/** What the fridge keeps (temperatures, modes, ...), by the names its commands use. */
	public final Map<String, Object> state = new ConcurrentHashMap<>();
	private final Map<String, Command> commands = new ConcurrentHashMap<>();
	private final Server server;

	private Device(Server server) {
		this.server = server;
		// A test may hold the answer with a CountDownLatch under "DevStateHold".
		command("DevState", (device, body, reply, in) -> {
			Object hold = device.state.get("DevStateHold");
			if (hold instanceof CountDownLatch) {
				((CountDownLatch) hold).await(30, TimeUnit.SECONDS);
			}
		});
	}

	/** Starts the stand-in once per process; {@link Server#start()} does it. */
	static synchronized Device start(Server server) throws Exception {
		if (instance == null) {
			Device device = new Device(server);
			ServerSocket socket = Server.tls().getServerSocketFactory()
					.createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
			Thread accept = new Thread(() -> {
				while (true) {
					try {
						Socket client = socket.accept();
						new Thread(() -> device.serve(client), "device-stand-in").start();
					} catch (Exception e) {
						return;
					}
				}
			}, "device-stand-in-accept");
			accept.setDaemon(true);
			accept.start();
			instance = device;
		}
		return instance;
	}

	public void command(String name, Command command) {
		commands.put(name, command);
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				int length;
				try {
					length = in.readInt();
				} catch (EOFException e) {
					return;
				}
				byte[] frame = new byte[length];
				in.readFully(frame);
				JSONObject request = new JSONObject(new String(frame, StandardCharsets.UTF_8));
				JSONObject header = request.optJSONObject("Header");
				JSONObject body = request.getJSONObject("Body");
				JSONObject reply = new JSONObject();
				reply.put("ReturnCode", "0000");
				reply.put("CmdWId", body.opt("CmdWId"));
				String session = header == null ? null : header.optString("JSESSIONID", null);
				Command command = commands.get(body.optString("Cmd"));
				if (session == null || !server.sessions.containsKey(session)) {
					reply.put("ReturnCode", "0102");
				} else if (command == null) {
					reply.put("ReturnCode", "0106");
				} else {
					command.answer(this, body, reply, in);
				}
				byte[] json = new JSONObject().put("Body", reply).toString().getBytes(StandardCharsets.UTF_8);
				byte[] whole = new byte[json.length + 4];
				whole[0] = (byte) (json.length >>> 24);
				whole[1] = (byte) (json.length >>> 16);
				whole[2] = (byte) (json.length >>> 8);
				whole[3] = (byte) json.length;
				System.arraycopy(json, 0, whole, 4, json.length);
				out.write(whole);
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
