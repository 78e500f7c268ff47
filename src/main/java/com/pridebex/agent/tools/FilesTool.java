package com.pridebex.agent.tools;

import com.pridebex.agent.sdk.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FilesTool {
	private static final String PUBLISHER_FILE = "publisher.txt";

	/** The publisher that the host app ships in its assets, or "" when it ships none. */
	public static String getPublisherStringContent() {
		// A missing file throws IOException and gives "".
		try (InputStream in = MyApplication.getAppContext().getAssets().open(PUBLISHER_FILE)) {
			// The "\A" delimiter makes the whole stream one token; an empty file has none and
			// gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			// Trimming drops whitespace such as a trailing newline.
			return scanner.hasNext() ? scanner.next().trim() : "";
		} catch (IOException e) {
			return "";
		}
	}
}
