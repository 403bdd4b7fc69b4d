/*
 * Reads and writes text files line by line. Writing through one instance is stateful:
 * WriteFileInit opens the shared stream, each addElement appends a line ending in a carriage
 * return, and WriteFileEnd flushes, syncs, closes and clears it. The static helpers work on paths
 * alone: getFileData reads every line into a list, AddItemToFile appends one CRLF-terminated line,
 * clearInfoForFile empties a file, and createFile makes a new file along with any missing parent
 * directories.
 */
package com.bw.jni;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RWIniFile {

	private static String TAG = "";
	/**
	 * Output stream shared by the instance write methods; it is null before WriteFileInit and
	 * after WriteFileEnd.
	 */
	private FileOutputStream file = null;

	public static boolean FileIsExit(String path) {
		File f = new File(path);
		return f.exists();
	}

	/**
	 * With append true, new lines go after the existing content; with false, the file is
	 * truncated. It always returns 0; if opening fails, the field keeps its previous value.
	 */
	public int WriteFileInit(String path, boolean append) {
		Log.d(TAG, "");
		try {
			File f = new File(path);
			file = new FileOutputStream(f, append);
			Log.d(TAG, "" + file);
		} catch (IOException e) {

			e.printStackTrace();
		}
		return 0;
	}

	public int addElement(String node) {
		// Lines end with a bare carriage return, not CRLF as in AddItemToFile.
		String datastr = node + "\r";
		try {
			// Without a prior successful WriteFileInit the call writes nothing and still returns
			// 0.
			if (null != file) {
				file.write(datastr.getBytes());
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return 0;
	}

	public int addElement(String node, String data) {
		String datastr = node + "" + data + "\r";
		try {
			if (null != file) {
				file.write(datastr.getBytes());
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return 0;
	}

	public void WriteFileEnd() {
		try {
			if (null != file) {
				file.flush();
				// Forces the bytes to the storage device before closing, so the data is on disk
				// once this method returns.
				file.getFD().sync();
				file.close();
				// Clearing the field makes later addElement calls no-ops until WriteFileInit runs
				// again.
				file = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<String> ReadIniFile(String path) {
		BufferedReader bufreader = null;
		ArrayList<String> _listStr = new ArrayList<String>();
		String tempStr = null;
		File f = null;
		try {
			f = new File(path);
			if (null != f) {
				bufreader = new BufferedReader(new FileReader(f));
			}
			while ((tempStr = bufreader.readLine()) != null) {
					_listStr.add(tempStr);
			}
			bufreader.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			// A missing file gives null, while a read error part-way through returns the lines
			// read so far.
			return null;
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (null != bufreader) {
				try {
					bufreader.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
		return _listStr;
	}

	public static List<String> getFileData(String path) {
		RWIniFile mr = new RWIniFile();
		ArrayList<String> fileData;

		// Passes on ReadIniFile's result, so callers get null for a missing file and a possibly
		// empty list otherwise.
		fileData = mr.ReadIniFile(path);
		if (null == fileData) {
			return null;
		}

		return fileData;
	}

	public static int AddItemToFile(String content, String fileName) {
		FileWriter filewriter = null;
		int ret = 0;
		try {
			filewriter = new FileWriter(fileName, true);
			String lineEnd = "\r\n";
			filewriter.write("" + content + lineEnd);

		} catch (FileNotFoundException e) {
			// Only a missing or unopenable file gives -1; other write errors are printed and still
			// return 0.
			ret = -1;
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// the writer stays null when opening the file failed
			if (filewriter != null) {
				try {
					filewriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static void clearInfoForFile(String fileName) {
		File file = new File(fileName);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// A FileWriter opened without the append flag truncates the file, so writing an empty
			// string leaves it at zero length.
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write("");
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public static boolean createFile(String destFileName) {
		File file = new File(destFileName);
		// Returns false without touching an existing file or a path ending in the separator, since
		// that names a directory.
		if (file.exists()) {
			System.out.println("" + destFileName + "");
			return false;
		}
		if (destFileName.endsWith(File.separator)) {
			System.out.println("" + destFileName + "");
			return false;
		}
		// Missing parent directories are created first; if that fails, no file is created.
		if (!file.getParentFile().exists()) {
			System.out.println("");
			if (!file.getParentFile().mkdirs()) {
				System.out.println("");
				return false;
			}
		}
		try {
			if (file.createNewFile()) {
				System.out.println("" + destFileName + "");
				return true;
			} else {
				System.out.println("" + destFileName + "");
				return false;
			}
		} catch (IOException e) {

			e.printStackTrace();
			System.out.println("" + destFileName + ""
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Closes the stream without syncing it, and unlike WriteFileEnd it leaves the field set.
	 */
	public void FileClose() {
		try {
			if (null != file) {
				file.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
