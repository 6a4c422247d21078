package com.tj.union.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from the kernel's files. Frequencies are in kHz, for cpu0; a value that can't be
 * read gives 0, and a name that can't be read gives "".
 */
public class CPUHelper {
	private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

	public static int getMaxCpuFreq() {
		return readInt(CPUFREQ + "cpuinfo_max_freq");
	}

	public static int getMinCpuFreq() {
		return readInt(CPUFREQ + "cpuinfo_min_freq");
	}

	public static int getCurCpuFreq() {
		return readInt(CPUFREQ + "scaling_cur_freq");
	}

	/**
	 * The "Hardware" line of /proc/cpuinfo, or its "model name" line where there is none.
	 */
	public static String getCpuName() {
		String name = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				if (key.equals("Hardware")) {
					name = line.substring(colon + 1).trim();
					break;
				}
				if (key.equals("model name") && name.isEmpty()) {
					name = line.substring(colon + 1).trim();
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return name;
	}

	private static int readInt(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			return line == null ? 0 : Integer.parseInt(line.trim());
		} catch (IOException | NumberFormatException e) {
			return 0;
		}
	}
}
