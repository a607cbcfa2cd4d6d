/*
 * Seeds the fridge's identity in Device.state, registers product registration, and runs a loopback
 * TCP listener on PORT with one thread per connection. Each connection is read as one frame: head
 * byte, 2-byte length, payload, CRC-16 over the earlier bytes, then tail byte. A bad frame or
 * unparsable XML closes the socket without a reply. The data element's type picks deviceinfo,
 * which reports the seeded values, or apinfo, which stores the network that Push's Config/Get
 * later reports. certify holds the accounts map's lock while it searches every account for the
 * device id and adds it.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: product registration (productCerty.inf) and the fridge's setup port.
 * The setup port is the fridge's own plain TCP listener while it offers its setup network: it
 * listens on this machine, port {@link #PORT} (the app's setup host is pointed here by the system
 * property setup.host). A request is 0xAA, a 2-byte big-endian length, that many bytes of an XML document
 * {@code <mTosp><data type="...">...</data></mTosp>}, the CRC-16 (polynomial 0x1021, initial 0) of
 * everything before it as 2 bytes big endian, then 0xBB; a frame that breaks these rules is
 * dropped unanswered. The answer is one byte (0xAA) and the reply XML as Java writeUTF.
 * "deviceinfo" answers with the fridge's uuid, device type, model name and country; "apinfo"
 * keeps the home network it is handed (bssid, security, password) in {@link Device#state}.
 * productCerty.inf (form: userId, passwd in Base64, deviceType, deviceId, modelNm, countryCode)
 * checks the account and its password, answers 0203 when that device id is already on an
 * account, else puts the device on the account and answers 0000.
 */
final class Setup {

	static final int PORT = 5500;
	/** The fridge's uuid, device type, model name and country, as deviceinfo reports them. */
	static final String UUID_KEY = "setupUuid";
	static final String TYPE = "setupDeviceType";
	static final String MODEL = "setupModelName";
	static final String COUNTRY = "setupCountryCode";
	/** The home network the fridge was handed by apinfo. */
	static final String SSID = "setupSsid";
	static final String SECURITY = "setupSecurity";
	static final String PASSWORD = "setupPassword";

	private Setup() {
	}

	static void register(Server server, Device device) {
		device.state.put(UUID_KEY, UUID.randomUUID().toString());
		device.state.put(TYPE, "101");
		device.state.put(MODEL, "RF-4200");
		device.state.put(COUNTRY, "US");
		server.service("productCerty.inf", Setup::certify);
		try {
			ServerSocket socket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
			Thread accept = new Thread(() -> {
				while (true) {
					try {
						Socket client = socket.accept();
						new Thread(() -> serve(device, client), "setup-stand-in").start();
					} catch (Exception e) {
						return;
					}
				}
			}, "setup-stand-in-accept");
			accept.setDaemon(true);
			accept.start();
		} catch (Exception e) {
			throw new IllegalStateException("setup port " + PORT, e);
		}
	}

	private static String certify(Server.Call call) {
		Map<String, String> form = call.form();
		Server.Account account = form.get("userId") == null ? null : call.server.accounts.get(form.get("userId"));
		if (account == null) {
			return Server.reply("0201", "returnMsg", "unknown user");
		}
		String password;
		try {
			password = new String(Base64.getMimeDecoder().decode(form.get("passwd").trim()), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			password = null;
		}
		if (!account.password.equals(password)) {
			return Server.reply("0202", "returnMsg", "wrong password");
		}
		String deviceId = form.get("deviceId");
		if (deviceId == null || deviceId.isEmpty() || form.get("modelNm") == null) {
			return Server.reply("0100", "returnMsg", "no device");
		}
		synchronized (call.server.accounts) {
			for (Server.Account other : call.server.accounts.values()) {
				for (Map<String, String> item : other.devices) {
					if (deviceId.equals(item.get("deviceId"))) {
						return Server.reply("0203", "returnMsg", "already registered");
					}
				}
			}
			Map<String, String> item = account.addDevice(form.getOrDefault("deviceType", "101"), form.get("modelNm"));
			item.put("deviceId", deviceId);
		}
		return Server.reply("0000", "returnMsg", "registered");
	}

	private static void serve(Device device, Socket client) {
		try (Socket socket = client) {
			socket.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			int head = in.readUnsignedByte();
			int length = in.readUnsignedShort();
			byte[] payload = new byte[length];
			in.readFully(payload);
			frame.write(head);
			frame.write(length >> 8);
			frame.write(length);
			frame.write(payload);
			int crc = in.readUnsignedShort();
			int tail = in.readUnsignedByte();
			if (head != 0xAA || tail != 0xBB || crc != crc16(frame.toByteArray())) {
				return;
			}
			Element data;
			try {
				data = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(payload)).getElementsByTagName("data").item(0);
			} catch (Exception e) {
				return; // not a whole XML document
			}
			String type = data == null ? null : data.getAttribute("type");
			String reply;
			if ("deviceinfo".equals(type)) {
				reply = "<mTosp><data type=\"deviceinfo\"><response result=\"ok\"/>"
						+ "<uuid>" + device.state.get(UUID_KEY) + "</uuid>"
						+ "<deviceType>" + device.state.get(TYPE) + "</deviceType>"
						+ "<modelName>" + device.state.get(MODEL) + "</modelName>"
						+ "<countryCode>" + device.state.get(COUNTRY) + "</countryCode></data></mTosp>";
			} else if ("apinfo".equals(type)) {
				String ssid = text(data, "bssid");
				String security = text(data, "security");
				String password = text(data, "password");
				if (ssid == null || security == null || password == null) {
					return;
				}
				device.state.put(SSID, ssid);
				device.state.put(SECURITY, security);
				device.state.put(PASSWORD, password);
				reply = "<mTosp><data type=\"apinfo\"><response result=\"ok\"/><bssid>" + ssid + "</bssid></data></mTosp>";
			} else {
				return;
			}
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeByte(0xAA);
			out.writeUTF(reply);
			out.flush();
		} catch (Exception e) {
			// the app went away or sent a short frame: nothing to answer
		}
	}

	private static String text(Element data, String name) {
		NodeList found = data.getElementsByTagName(name);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	/** CRC-16, polynomial 0x1021, initial value 0, most significant bit first. */
	private static int crc16(byte[] bytes) {
		int crc = 0;
		for (byte b : bytes) {
			crc ^= (b & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
			crc &= 0xFFFF;
		}
		return crc;
	}
}
