/*
 * Device commands read and write the shared Device.state map. The HTTP services work on a per-user
 * Home, which withHome creates on first use. Schedule edits lock that Home. Door and power
 * histories are generated from a seed taken from the day and kept once made, so repeat queries for
 * a day agree.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * STAND-IN services of {@link Server} and commands of {@link Device}: grid services and the fridge's monitoring and control commands.
 * <p>
 * The fridge keeps its settings in {@link Device#state}: RETM (fridge index 1-14), REFT (freezer
 * index 1-13), REIP (ice plus 1 off/2 on), REHF (fresh-air filter 1 off/2 auto/3 power/4 replace),
 * RESS (saving mode "0", "2/hhhh/hhhh" or "3"), Water (water filter 0-6), Join (1 joined), Eco
 * (1 on/2 off) and Model (its model name, which picks the Mon layout). Mon/Start answers them as
 * Base64 bytes; Control/Set changes them. The grid services keep each user's schedules, saving type
 * and the door openings and power readings of each day asked for (made once per day, then kept).
 */
public final class Grid {

	/** The model whose Mon frame carries the join flag before the mode. */
	static final String JOIN_MODEL = "S-Signature";

	/** One schedule of a user: id, selected flag, sections by number. */
	public static final class Schedule {
		public final String id;
		public boolean selected;
		public final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

		Schedule(String id) {
			this.id = id;
		}
	}

	/** What the grid keeps for one user. */
	public static final class Home {
		public final List<Schedule> schedules = new ArrayList<>();
		public String savingType = "Off";
		int nextId = 1;
		/** Day (yyyy/MM/dd) to its door openings: doorType, openTime, sendTime. */
		public final Map<String, List<Map<String, String>>> doors = new ConcurrentHashMap<>();
		/** Day (yyyy/MM/dd) to its hourly power readings: powerData (Wh), count, sendTime. */
		public final Map<String, List<Map<String, String>>> power = new ConcurrentHashMap<>();
	}

	/** Each user's grid data. */
	public static final Map<String, Home> homes = new ConcurrentHashMap<>();

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	private Grid() {
	}

	static void register(Server server, Device device) {
		reset(device);
		device.command("Mon", Grid::monitor);
		device.command("Control", Grid::control);

		server.service("ManualPowerSavingGetSvc", call -> withHome(call, home -> {
			StringBuilder list = new StringBuilder();
			synchronized (home) {
				for (Schedule s : home.schedules) {
					for (Map.Entry<String, Map<String, String>> section : s.sections.entrySet()) {
						Map<String, String> entry = new LinkedHashMap<>();
						entry.put("scheduleId", s.id);
						entry.put("selected", s.selected ? "Y" : "N");
						entry.put("section", section.getKey());
						entry.putAll(section.getValue());
						list.append("<scheduleList>").append(Server.elements(entry)).append("</scheduleList>");
					}
				}
			}
			return Server.reply("0000", "modelName", String.valueOf(call.tag("modelName")))
					.replace("</lgedmRoot>", list + "</lgedmRoot>");
		}));
		server.service("ManualPowerSavingRegistSvc", call -> withHome(call, home -> {
			Map<String, Map<String, String>> sections = sections(call.tag("sectionScheduleList"));
			if (sections.isEmpty()) {
				return Server.reply("0107", "returnMsg", "no section");
			}
			synchronized (home) {
				Schedule s = new Schedule("SCH" + home.nextId++);
				s.sections.putAll(sections);
				home.schedules.add(s);
				return Server.reply("0000", "scheduleId", s.id);
			}
		}));
		server.service("ManualPowerSavingDeleteSvc", call -> withHome(call, home -> {
			synchronized (home) {
				return Server.reply(home.schedules.removeIf(s -> s.id.equals(call.tag("scheduleId"))) ? "0000" : "0110",
						"scheduleId", String.valueOf(call.tag("scheduleId")));
			}
		}));
		server.service("ManualPowerSavingSelectSvc", call -> withHome(call, home -> {
			synchronized (home) {
				Schedule chosen = find(home, call.tag("scheduleId"));
				if (chosen == null) {
					return Server.reply("0110", "returnMsg", "no such schedule");
				}
				for (Schedule s : home.schedules) {
					s.selected = s == chosen;
				}
				return Server.reply("0000", "scheduleId", chosen.id);
			}
		}));
		server.service("ManualPowerSavingUpdateSvc", call -> withHome(call, home -> {
			Map<String, Map<String, String>> sections = sections(call.tag("sectionScheduleList"));
			synchronized (home) {
				Schedule s = find(home, call.tag("scheduleId"));
				if (s == null || sections.isEmpty()) {
					return Server.reply("0110", "returnMsg", "no such schedule");
				}
				s.sections.clear();
				s.sections.putAll(sections);
				return Server.reply("0000", "scheduleId", s.id);
			}
		}));
		server.service("SavingModeSetSvc", call -> withHome(call, home -> {
			String type = call.tag("savingType");
			if (!"Manual".equals(type) && !"Off".equals(type)) {
				return Server.reply("0107", "returnMsg", "unknown saving type");
			}
			home.savingType = type;
			return Server.reply("0000", "savingType", type);
		}));
		server.service("ClosingDoorInfoGetSvc", call -> withHome(call, home -> {
			StringBuilder list = new StringBuilder();
			for (LocalDate day : days(call)) {
				for (Map<String, String> open : home.doors.computeIfAbsent(DAY.format(day), d -> makeDoors(day))) {
					list.append("<openDoorInfoList>").append(Server.elements(open)).append("</openDoorInfoList>");
				}
			}
			return Server.reply("0000").replace("</lgedmRoot>", list + "</lgedmRoot>");
		}));
		server.service("PowerMeteringGetSvc", call -> withHome(call, home -> {
			StringBuilder list = new StringBuilder();
			for (LocalDate day : days(call)) {
				for (Map<String, String> reading : home.power.computeIfAbsent(DAY.format(day), d -> makePower(day))) {
					list.append("<powerMeteringList>").append(Server.elements(reading)).append("</powerMeteringList>");
				}
			}
			return Server.reply("0000").replace("</lgedmRoot>", list + "</lgedmRoot>");
		}));
	}

	/** Puts the fridge back to its factory settings. */
	public static void reset(Device device) {
		device.state.put("RETM", 7);
		device.state.put("REFT", 8);
		device.state.put("REIP", 1);
		device.state.put("REHF", 2);
		device.state.put("RESS", "0");
		device.state.put("Water", 2);
		device.state.put("Join", 1);
		device.state.put("Eco", 1);
		device.state.put("Model", "");
	}

	private interface HomeAnswer {
		String answer(Home home) throws Exception;
	}

	private static String withHome(Server.Call call, HomeAnswer answer) throws Exception {
		String user = call.user();
		if (user == null) {
			return Server.reply("0102", "returnMsg", "no session");
		}
		return answer.answer(homes.computeIfAbsent(user, u -> new Home()));
	}

	private static Schedule find(Home home, String id) {
		for (Schedule s : home.schedules) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	/** The sections of a Base64 sectionScheduleList, by section number. */
	private static Map<String, Map<String, String>> sections(String encoded) {
		Map<String, Map<String, String>> sections = new LinkedHashMap<>();
		if (encoded == null) {
			return sections;
		}
		String xml = new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<sectionSchedule>(.*?)</sectionSchedule>", Pattern.DOTALL).matcher(xml);
		while (m.find()) {
			Map<String, String> section = new LinkedHashMap<>();
			for (String name : new String[] {"startDay", "endDay", "startTime", "endTime"}) {
				Matcher v = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(m.group(1));
				section.put(name, v.find() ? v.group(1) : "");
			}
			Matcher n = Pattern.compile("<section>(.*?)</section>").matcher(m.group(1));
			if (n.find()) {
				sections.put(n.group(1), section);
			}
		}
		return sections;
	}

	/** The days from startDate to endDate (at most 100). */
	private static List<LocalDate> days(Server.Call call) {
		List<LocalDate> days = new ArrayList<>();
		LocalDate day = LocalDate.parse(call.tag("startDate"), DAY);
		LocalDate end = LocalDate.parse(call.tag("endDate"), DAY);
		while (!day.isAfter(end) && days.size() < 100) {
			days.add(day);
			day = day.plusDays(1);
		}
		return days;
	}

	/** The hours of that day that have passed (all of them for days before today). */
	private static int hours(LocalDate day) {
		LocalDateTime now = LocalDateTime.now();
		return day.isBefore(now.toLocalDate()) ? 24 : day.isAfter(now.toLocalDate()) ? 0 : now.getHour() + 1;
	}

	private static List<Map<String, String>> makeDoors(LocalDate day) {
		Random random = new Random(day.toEpochDay());
		List<Map<String, String>> opens = new ArrayList<>();
		String[] doors = {"Refrigerator", "Freezer", "DID"};
		for (int hour = 0; hour < hours(day); hour++) {
			int count = hour < 6 ? random.nextInt(2) : random.nextInt(5);
			for (int i = 0; i < count; i++) {
				String time = String.format("%s %02d:%02d:00", DAY.format(day), hour, random.nextInt(60));
				Map<String, String> open = new LinkedHashMap<>();
				open.put("doorType", doors[random.nextInt(3)]);
				open.put("openTime", String.valueOf(5 + random.nextInt(40)));
				open.put("sendTime", time);
				opens.add(open);
			}
		}
		return opens;
	}

	private static List<Map<String, String>> makePower(LocalDate day) {
		Random random = new Random(~day.toEpochDay());
		List<Map<String, String>> readings = new ArrayList<>();
		for (int hour = 0; hour < hours(day); hour++) {
			Map<String, String> reading = new LinkedHashMap<>();
			reading.put("powerData", String.valueOf(30 + random.nextInt(40)));
			reading.put("count", "4");
			reading.put("sendTime", String.format("%s %02d:00:00", DAY.format(day), hour));
			readings.add(reading);
		}
		return readings;
	}

	/** Mon/Start: the state as bytes, in the layout of the fridge's model; Mon/Stop: no data. */
	private static void monitor(Device device, JSONObject body, JSONObject reply, java.io.DataInputStream in) throws Exception {
		if (!"Start".equals(body.optString("CmdOpt"))) {
			return;
		}
		Map<String, Object> s = device.state;
		String ress = String.valueOf(s.get("RESS"));
		int mode = Integer.parseInt(ress.contains("/") ? ress.substring(0, ress.indexOf('/')) : ress);
		byte[] data;
		if (JOIN_MODEL.equals(s.get("Model"))) {
			data = new byte[] {1, num(s, "RETM"), num(s, "REFT"), num(s, "REIP"), num(s, "REHF"), num(s, "Join"),
					(byte) mode, num(s, "Water"), num(s, "Eco")};
		} else {
			data = new byte[] {1, num(s, "RETM"), num(s, "REFT"), num(s, "REIP"), num(s, "REHF"), (byte) mode,
					num(s, "Water")};
		}
		reply.put("Data", Base64.getEncoder().encodeToString(data));
	}

	private static byte num(Map<String, Object> state, String key) {
		return ((Number) state.get(key)).byteValue();
	}

	/** Control/Set: each known key in Value changes the state (a value out of range is refused). */
	private static void control(Device device, JSONObject body, JSONObject reply, java.io.DataInputStream in) throws Exception {
		JSONObject value = body.optJSONObject("Value");
		if (!"Set".equals(body.optString("CmdOpt")) || value == null) {
			reply.put("ReturnCode", "0106");
			return;
		}
		Map<String, Object> changed = new LinkedHashMap<>();
		for (java.util.Iterator<String> keys = value.keys(); keys.hasNext();) {
			String key = keys.next();
			String text = value.getString(key);
			if (key.equals("RESS")) {
				if (!text.matches("0|3|2/\\d{4}/\\d{4}")) {
					reply.put("ReturnCode", "0107");
					return;
				}
				changed.put(key, text);
				continue;
			}
			int max = key.equals("RETM") ? 14 : key.equals("REFT") ? 13 : key.equals("REIP") ? 2 : key.equals("REHF") ? 100 : -1;
			int number;
			try {
				number = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				number = -1;
			}
			if (max < 0 || number < 1 || number > max || key.equals("REHF") && number > 4 && number != 100) {
				reply.put("ReturnCode", "0107");
				return;
			}
			// 100 resets a filter due for replacement: it runs on auto again.
			changed.put(key, key.equals("REHF") && number >= 4 ? (number == 100 ? 2 : 4) : number);
		}
		device.state.putAll(changed);
	}
}
