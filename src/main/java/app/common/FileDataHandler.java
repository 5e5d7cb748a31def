/*
 * Holds an ApnCallback target and declares listeners that receive, for each ApnRequest, either an
 * ApnResult or a file descriptor.
 */
package app.common;

import android.os.ParcelFileDescriptor;

public final class FileDataHandler implements ApnListenable {
	public ApnCallback target;
	
	public interface DataListener {
		public void onData(ApnRequest request, ApnResult result);
	}
	
	public interface FileListener {
		public abstract void onFile(ApnRequest apnRequest,
				ParcelFileDescriptor fd);
	}
}
