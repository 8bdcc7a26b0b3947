package com.Bridazo.utility.taskmanagerutil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a process's ps row, the status line the kernel keeps in /proc/<pid>/stat.
 */
public class ProcessInfo {

	/**
	 * The row of the given pid, or null when the process is gone or its row cannot be read.
	 */
	public String getPsRow(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
			return reader.readLine();
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
