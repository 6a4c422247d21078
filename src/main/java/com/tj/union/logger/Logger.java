/*
 * Sends log messages to Logcat and, once setLogPath has given a path, appends them to that file.
 * logToFile logs at error level on each call, then lazily opens one append-mode writer kept in a
 * static field for later calls, so a path set after the first file write has no effect.
 * logToLogCat logs at info level only when Config.isLogEnabled is true.
 */
package com.tj.union.logger;

import android.util.Log;

import com.tj.union.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 一个简单的日志输出工具类
 * 
 */
public class Logger {
	private static String logFilePath = null;
	private static OutputStreamWriter logWriter;
	/**
	 * 同LogCat一样输出为error级别(高优先级)，并在设置了日志路径时追加写入文件
	 * 
	 * @param msg
	 */
	public static void logToFile(String msg) {
		Log.e(Config.LOG_TAG, msg);
		if (logFilePath == null) {
			return;
		}
		if (logWriter == null) {
			File logFile = new File(logFilePath);
			if(!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				logWriter = new OutputStreamWriter(new FileOutputStream(logFile, true));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(logWriter != null) {
			try {
				// Each line ends in CR LF and is flushed at once, so lines written before a crash
				// stay in the file.
				logWriter.write(msg + "\r\n");
				logWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void logToLogCat(String msg) {
		if(Config.isLogEnabled) {
			Log.i(Config.LOG_TAG, msg);
		}
	}
	
	public static void setLogPath(String path) {
		logFilePath = path;
	}
}
