package app.common;

import android.os.Environment;

import java.io.File;

/**
 * The app's configuration: where it logs, and the descriptor of its log service.
 */
public final class ApnStore {
    public static final String LOG_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + "greenpower"
            + File.separator + "log";

    public static final String INTERFACE_DESCRIPTOR = "app.common.ILogService";
}
