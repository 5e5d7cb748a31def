/*
 * Estimates whether network traffic is ongoing by treating bytes moved on the interfaces as
 * filling a buffer that drains at a configured bitrate. A background TrafficLoop thread calls
 * readTrafficCount. That method reads each interface's rx and tx counters under /sys/class/net,
 * adds their growth since the previous snapshot to the buffer, drains the buffer by bitrate times
 * elapsed time, and sets hasTraffic and nextReadTime. The loop then sleeps until nextReadTime.
 * startMonitoring and stopMonitoring control the thread through the running flag and an interrupt,
 * and clearing the KEY_CHECK_TRAFFIC preference (default true) also ends the loop.
 */
package app.common;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.telbelor.greenpower.GreenPowerService;

public final class TrafficAdapter {
  /**
   * Estimated bytes still pending. After each read with a drain it is kept between 0 and 300
   * seconds' worth at the current bitrate.
   */
  private long bufferBytes;

  /**
   * Counter snapshots keyed by interface name; previousStats holds the prior read and is null
   * until a second read after each start.
   */
  private HashMap<String, InterfaceStats> currentStats;

  private HashMap<String, InterfaceStats> previousStats;

  /**
   * True when at least one whole second of data is buffered; set by every read that completes
   * without an exception.
   */
  public boolean hasTraffic = false;

  /**
   * Wall-clock millis of the last completed read; 0 means no read since the last start, so no
   * drain is applied.
   */
  public long lastReadTime;

  /**
   * Wall-clock millis at which the loop should read again.
   */
  public long nextReadTime;

  /**
   * Set by startMonitoring and cleared by stopMonitoring; the loop checks it before each read.
   */
  boolean running;

  private Thread trafficThread;

  String tag = getClass().getSimpleName();

  AppSettings settings;

  /**
   * Snapshot of one interface at read time: its carrier state and its cumulative receive and
   * transmit byte counters.
   */
  final class InterfaceStats {
    protected final String name;

    protected final boolean up;

    protected final long rxBytes;

    protected final long txBytes;

    InterfaceStats(String name, boolean up, long rxBytes, long txBytes) {
      this.name = name;
      this.up = up;
      this.rxBytes = rxBytes;
      this.txBytes = txBytes;
    }
  }

  final class TrafficLoop implements Runnable {
    private TrafficLoop() {
    }

    @Override
    public final void run() {
      // The preference is read fresh on each pass, so turning it off stops the thread at its next
      // check even while running is true.
      while (TrafficAdapter.this.settings.prefs.getBoolean("KEY_CHECK_TRAFFIC", true) && TrafficAdapter.this.running) {
        try {
          readTrafficCount();
          // Waits until nextReadTime, rechecking the preference after each sleep. The remaining
          // time is clamped to 0 so sleep never gets a negative value. An interrupt from
          // stopMonitoring is caught below, and the outer condition then sees running false.
          while (System.currentTimeMillis() < TrafficAdapter.this.nextReadTime && TrafficAdapter.this.settings.prefs.getBoolean("KEY_CHECK_TRAFFIC", true)) {
            long sleepMillis = Math.max(0L, TrafficAdapter.this.nextReadTime - System.currentTimeMillis());
            Thread.sleep(sleepMillis);
          }
        } catch (InterruptedException e) {
        }
      }
      if (Logger.enabled) {
        Logger.writeLog(Log.INFO, tag, "Traffic thread exiting", null);
        Log.i(tag, "Traffic thread exiting");
      }
    }
  }

  public TrafficAdapter(GreenPowerService service, AppSettings settings) {
    this.settings = settings;
    // Monitoring starts here unless KEY_CHECK_TRAFFIC is false; in that case a later
    // startMonitoring call is needed.
    if (this.settings.prefs.getBoolean("KEY_CHECK_TRAFFIC", true)) {
      startMonitoring();
    }
  }

  private long getBitrateBytesPerSec() {
    // The preference holds kilobits per second as a string. The default 64 gives 64 * 1024 / 8 =
    // 8192 bytes per second, and non-numeric text throws NumberFormatException.
    return Long.valueOf(this.settings.prefs.getString("KEY_TRAFFIC_BITRATE", "64")).longValue() * 1024L / 8L;
  }

  public final void startMonitoring() {
    if (Logger.enabled) {
      Logger.writeLog(Log.INFO, tag, "startMonitoringTraffic()", null);
      Log.i(tag, "startMonitoringTraffic()");
    }
    try {
      // After stopMonitoring the old thread is interrupted and ends at once. It is awaited, so a
      // prompt restart starts a new thread instead of leaving the ending one in place.
      if (!this.running && this.trafficThread != null) {
        this.trafficThread.join();
      }
      // A thread that is still alive is kept and no second one is started, so repeated starts run
      // a single loop.
      if ((this.trafficThread != null) && (this.trafficThread.isAlive())) {
        if (Logger.enabled) {
          Logger.writeLog(Log.WARN, tag, "Thread already alive", null);
          Log.w(tag, "Thread already alive");
        }
        return;
      }
      if (Logger.enabled) {
        Logger.writeLog(Log.VERBOSE, tag, "Starting new thread", null);
        Log.v(tag, "Starting new thread");
      }
      this.running = true;
      // Clearing the read time and both snapshots makes the first read after a start a baseline:
      // no deltas, no drain, and an assumed 30 seconds. bufferBytes is not cleared.
      this.lastReadTime = 0L;
      this.currentStats = null;
      this.previousStats = null;
      this.trafficThread = new Thread(new TrafficLoop());
      this.trafficThread.start();
      return;
    } catch (Exception e) {
      String message = "startMonitoring exception: " + e.getMessage();
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, message, null);
        Log.w(tag, message);
      }
    }
  }

  public final void stopMonitoring() {
    if (Logger.enabled) {
      Logger.writeLog(Log.INFO, tag, "stopMonitoringTraffic()", null);
      Log.i(tag, "stopMonitoringTraffic()");
    }
    try {
      // The flag is cleared before the interrupt, so the loop, woken from its sleep, sees false
      // and exits instead of reading again.
      this.running = false;
      if (this.trafficThread != null) {
        this.trafficThread.interrupt();
      }
    } catch (Exception e) {
      String message = "stopMonitoring exception: " + e.getMessage();
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, message, null);
        Log.w(tag, message);
      }
    }
  }

  /**
   * Synchronized on the adapter, so a direct call cannot overlap a read by the loop thread.
   */
  public final synchronized void readTrafficCount() {
    if (Logger.enabled) {
      String bitrate = "readTrafficCount() bitrate=" + getBitrateBytesPerSec() * 8L / 1024L + " kbits/s";
      if (Logger.enabled) {
        Logger.writeLog(Log.VERBOSE, tag, bitrate, null);
        Log.v(tag, bitrate);
      }
    }
    long bufferSeconds = 0L;
    long totalDeltaBytes = 0L;
    // Rotates the snapshots: the previous read becomes the baseline and this read fills a new map.
    this.previousStats = this.currentStats;
    this.currentStats = new HashMap();
    try {
      Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
      while (interfaces.hasMoreElements()) {
        try {
          String name = ((NetworkInterface) interfaces.nextElement()).getName();
          // A counter file that can't be read or parsed counts as 0 bytes.
          InterfaceStats currentStat = new InterfaceStats(name, isUp(name), readStatFile(name, "/statistics/rx_bytes"), readStatFile(name, "/statistics/tx_bytes"));
          this.currentStats.put(name, currentStat);
          if (this.previousStats == null) {
            // Without an earlier snapshot, only the baseline is recorded for this interface.
            continue;
          }
          // An interface absent from the previous snapshot gives null here. The resulting
          // exception is caught by the inner catch, so that interface adds nothing this round.
          InterfaceStats previousStat = this.previousStats.get(name);
          boolean bothUp = ((currentStat.up) && (previousStat.up));
          long rxDelta = currentStat.rxBytes - previousStat.rxBytes;
          long txDelta = currentStat.txBytes - previousStat.txBytes;
          if (!bothUp) {
            totalDeltaBytes += 0L;
          } else {
            // Only the larger direction counts, not their sum; for example, 5000 bytes received
            // and 1200 sent adds 5000. An interface down in either snapshot adds nothing.
            totalDeltaBytes += Math.max(rxDelta, txDelta);
          }
        } catch (Exception e) {}
      }
      // A negative total is clamped to 0, so it never shrinks the buffer.
      if (totalDeltaBytes < 0L) {
        totalDeltaBytes = 0L;
      }
      if (Logger.enabled) {
        String message = "totalDeltaBytes=" + formatBytes(totalDeltaBytes);
        if (Logger.enabled) {
          Logger.writeLog(Log.VERBOSE, tag, message, null);
          Log.v(tag, message);
        }
      }
      this.bufferBytes += totalDeltaBytes;
      if (Logger.enabled) {
        String message = "mBufferBytes=" + formatBytes(this.bufferBytes);
        if (Logger.enabled) {
          Logger.writeLog(Log.VERBOSE, tag, message, null);
          Log.v(tag, message);
        }
      }
      long elapsedMillis;
      if (this.lastReadTime != 0L) {
        elapsedMillis = System.currentTimeMillis() - this.lastReadTime;
        // Drains what the bitrate would consume over the elapsed time; for example, 30000 ms at
        // 8192 B/s removes 245760 bytes.
        long drainedBytes = getBitrateBytesPerSec() * elapsedMillis / 1000L;
        this.bufferBytes -= drainedBytes;
        long nonNegativeBuffer = Math.max(0L, this.bufferBytes);
        // Clamps the buffer to between 0 and 300 seconds of data; at 8192 B/s the cap is 2457600
        // bytes.
        this.bufferBytes = Math.min(getBitrateBytesPerSec() * 300L, nonNegativeBuffer);
        if (Logger.enabled) {
          String bufferMessage = "mBufferBytes=" + formatBytes(this.bufferBytes);
          if (Logger.enabled) {
            Logger.writeLog(Log.VERBOSE, tag, bufferMessage, null);
            Log.v(tag, bufferMessage);
          }
          String rateMessage = "bytesPerSec=";
          if (elapsedMillis == 0L) {
            rateMessage += formatBytes(0L);
          } else {
            rateMessage += formatBytes(1000L * totalDeltaBytes / elapsedMillis);
          }
          rateMessage += "/s";
          if (Logger.enabled) {
            Logger.writeLog(Log.VERBOSE, tag, rateMessage, null);
            Log.v(tag, rateMessage);
          }
        }
        // Whole seconds of data left, truncated. For example, 20000 bytes at 8192 B/s gives 2, and
        // anything under one second's worth gives 0.
        bufferSeconds = this.bufferBytes / getBitrateBytesPerSec();
      } else {
        // On the first read after a start there is no elapsed time yet, so 30 seconds is assumed
        // and hasTraffic becomes true.
        bufferSeconds = 30;
      }
      this.lastReadTime = System.currentTimeMillis();
      if (Logger.enabled) {
        String message = "delta: " + formatBytes(totalDeltaBytes) + ", /s (" + formatBytes(this.bufferBytes) + ", ";
        if (Logger.enabled) {
          String dateMessage = message;
          long bufferMillis = bufferSeconds * 1000L;
          GregorianCalendar calendar = new GregorianCalendar();
          calendar.setTime(new Date(bufferMillis));
          SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
          dateMessage = dateMessage + dateFormat.format(calendar.getTime()) + ")";
          if (Logger.enabled) {
            Logger.writeLog(Log.VERBOSE, tag, dateMessage, null);
            Log.v(tag, dateMessage);
          }
        }
      }
      if (bufferSeconds > 0L) {
        this.hasTraffic = true;
      } else {
        this.hasTraffic = false;
      }
      String message = "hasTraffic=" + this.hasTraffic;
      if (Logger.enabled) {
        Logger.writeLog(Log.DEBUG, tag, message, null);
        Log.d(tag, message);
      }
    } catch (Exception e) {
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, "Exception: ", e);
        Log.w(tag, "Exception: ", e);
      }
    }
    // Waits at least 30 seconds, or as long as the buffered data would last; for example, 100
    // buffered seconds schedules the next read 100 s later. This runs even after an exception,
    // with bufferSeconds then still 0, so the loop keeps reading every 30 seconds.
    long waitSeconds = bufferSeconds < 30L ? 30L : bufferSeconds;
    this.nextReadTime = (System.currentTimeMillis() + waitSeconds * 1000L);
  }

  /**
   * An interface counts as up when its carrier file is readable and holds 1. The file can't be read
   * while the interface is down.
   */
  private boolean isUp(String name) {
    try {
      StringBuilder path = new StringBuilder();
      path.append("/sys/class/net/").append(name).append("/carrier");
      File statFile = new File(path.toString());
      return statFile.canRead() && readStatFile(name, "/carrier") == 1L;
    } catch (Exception e) {
      String msg = "TrafficAdapter isUp() exception" + e;
      if (Logger.enabled) {
        Logger.writeLog(Log.WARN, tag, msg, null);
        Log.w(tag, msg);
      }
    }
    return false;
  }

  /**
   * Reads the first line of /sys/class/net/<name><suffix> as a long. Any failure, such as a
   * missing file or non-numeric text, yields 0, and the file is closed whenever it was opened.
   */
  private static long readStatFile(String name, String suffix) {
    StringBuilder path = new StringBuilder();
    path.append("/sys/class/net/").append(name).append(suffix);
    RandomAccessFile randomAccessFile = null;
    long result = 0L;
    try {
      String pathString = path.toString();
      File statFile = new File(pathString);
      randomAccessFile = new RandomAccessFile(statFile, "r");
      String bytesString = randomAccessFile.readLine();
      result = Long.valueOf(bytesString);
    } catch (Exception e) {
      result = 0L;
    } finally {
      if (randomAccessFile != null) {
        try {
          randomAccessFile.close();
        } catch (IOException e) {
        }
      }
    }
    return result;
  }

  /**
   * Formats with binary prefixes for log text. Values under 1024, negatives included, print as
   * plain bytes. Otherwise the base-1024 logarithm picks the prefix letter; for example, 1536
   * gives exponent 1, K, and "1.5 KiB".
   */
  private static String formatBytes(long value) {
    if (value < 1024L) {
      return value + " B";
    }
    int exponent = (int) (Math.log(value) / Math.log(1024.0));
    char ucChar = "KMGTPE".charAt(exponent - 1);
    String unitStr = ucChar + "i";

    double scaled = value / Math.pow(1024.0, exponent);
    String valueStr = String.format("%.1f %sB", scaled, unitStr);
    return valueStr;
  }
}
