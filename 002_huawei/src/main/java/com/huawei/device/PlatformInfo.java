/*
 * Classifies the CPU and the build display string into small enums. getCPUInfo reports CPU_V7 only
 * when Build.CPU_ABI contains armeabi-v7a and getNeon finds a /proc/cpuinfo line mentioning both
 * features and neon; every other case is CPU_V6. getCPUDisplay returns S10 when Build.DISPLAY
 * contains "S10-" and S7 for anything else.
 */
package com.huawei.device;

import android.os.Build;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

public final class PlatformInfo {
	public static enum CPUInstruction {

		CPU_V7, CPU_V6
	}

	public static enum CPUDISPLAY {

		S10, S7

	}

	private PlatformInfo() {

	}

	public static CPUDISPLAY getCPUDisplay() {
		if (Build.DISPLAY.contains("S10-")) {
			return CPUDISPLAY.S10;
		} else {
			return CPUDISPLAY.S7;
		}
	}

	public static CPUInstruction getCPUInfo() {
        	Logger.beginDebug("eSpaceService").p("CPUINFO:").p(Build.CPU_ABI).end();
        	if (!Build.CPU_ABI.contains("armeabi-v7a")) {
			return CPUInstruction.CPU_V6;
		} else {
			/* 通过/proc/cpuinfo文件中的features来确定是否是cpu_v7 */
			if (getNeon()) {
				return CPUInstruction.CPU_V7;
			} else {
				return CPUInstruction.CPU_V6;
			}
		}
	}

	/**
	 * Scans the whole file, lower-casing each line with Locale.ENGLISH so that mixed-case entries
	 * still match. An IOException is logged and leaves the result false.
	 */
	private static  boolean getNeon() {
		boolean neon = false;
		FileInputStream fis = null;
		Reader reader = null;
		BufferedReader br = null;
		try {

			File cpuinfo = new File("/proc/cpuinfo");
			fis = new FileInputStream(cpuinfo);
			reader = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(reader, 1024);
			String line = null;
			while ((line = br.readLine()) != null) {
				line = line.toLowerCase(Locale.ENGLISH);
				if (line.contains("neon") && (line.contains("features"))) {
					neon = true;
				}
			}
		} catch (IOException ex) {
			Logger.error("eSpaceService", "Get CpuInfo Exception:"+ ex);
		} finally {
		    FileUtil.closeCloseable(br);
		    FileUtil.closeCloseable(reader);
		    FileUtil.closeCloseable(fis);
		}
		Logger.beginDebug("eSpaceService").p("CPU neon info ").p(neon).end();
		return neon;
	}

}
