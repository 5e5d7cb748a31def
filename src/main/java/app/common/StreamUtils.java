/*
 * Reads a whole stream as UTF-8 text line by line, ending every line with a newline, and closes
 * the stream afterwards.
 */
package app.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

	public static String readStream(InputStream inputStream) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line = "";
			while ((line = reader.readLine()) != null)
				text.append(line).append("\n");
		} catch (Exception e) {
			// Errors are not thrown: the exception text is appended to whatever was already read,
			// so callers get partial text and the error in one string.
			text.append(e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				text.append(e);
			}
		}
		return text.toString();
	}
}
