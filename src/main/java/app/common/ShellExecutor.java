/*
 * Decides whether root is available by running commands through the first su binary found. check
 * runs "id" and looks for uid 0, then optionally runs two more commands. Those count only by their
 * exit status. run throws on a missing su or a nonzero exit, and check turns any throw into false
 * and logs it when logging is on.
 */
package app.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

/**
 * Checks for root: runs commands through su and answers whether they ran as root.
 */
public final class ShellExecutor {
    /** Where rooted Android devices keep su. */
    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/sbin/su"};

    /**
     * The log tag is the runtime class's simple name.
     */
    private String tag = getClass().getSimpleName();

    public ShellExecutor(Context context) {
    }

    /**
     * True when "id" runs as root through su; with busyBox, busybox must run too, and with mount,
     * mount must.
     */
    public boolean check(Boolean busyBox, Boolean mount) {
        try {
            // The output of id must contain uid=0, so a command that runs as another user counts
            // as no root.
            if (!run("id").contains("uid=0")) {
                return false;
            }
            // The output is ignored. The step only fails when run throws on a nonzero exit.
            if (busyBox) {
                run("busybox true");
            }
            if (mount) {
                run("mount");
            }
            return true;
        } catch (Exception e) {
            // Every failure, including no su at all, ends here and is logged at INFO only while
            // Logger is enabled.
            String message = "root check: " + e.getMessage();
            if (Logger.enabled) {
                Logger.log(Log.INFO, tag, message, null);
                Log.i(tag, message);
            }
            return false;
        }
    }

    /** Runs the command through su and returns what it printed; a failed command throws. */
    private String run(String command) throws Exception {
        String su = null;
        // The paths are tried in array order, and the first existing one wins; later ones are not
        // checked again once su is set.
        for (String path : SU_PATHS) {
            if (su == null && new File(path).exists()) {
                su = path;
            }
        }
        if (su == null) {
            throw new Exception("no su");
        }
        // su runs the command string through -c, so the whole command is one argument.
        Process process = Runtime.getRuntime().exec(new String[]{su, "-c", command});
        InputStream in = process.getInputStream();
        // All of standard output is read before waitFor. The exit code is then checked on top of
        // it.
        String output = StreamUtils.readStream(in);
        if (process.waitFor() != 0) {
            throw new Exception(command + " exited with " + process.exitValue());
        }
        return output;
    }
}
