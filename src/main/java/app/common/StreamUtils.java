package app.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

	/**
	 * Every line gets a trailing newline, so an empty stream yields "". Read and close errors are
	 * appended as text, not thrown, and the stream is always closed.
	 */
	public static String readStream(InputStream keyInputStream) {
		StringBuilder key = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(keyInputStream, "UTF-8"));
			String line = "";
			while ((line = reader.readLine()) != null)
				key.append(line).append("\n");
		} catch (Exception e) {
			key.append(e);
		} finally {
			try {
				keyInputStream.close();
			} catch (IOException e) {
				key.append(e);
			}
		}
		return key.toString();
	}
}
