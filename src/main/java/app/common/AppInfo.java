/*
 * Describes, through string getters and a credits list, the metadata an app supplies; the about
 * dialog reads its rate link through getRateUrl.
 */
package app.common;

import java.util.List;

public abstract interface AppInfo {
  public abstract String getAppName();

  public abstract String getAuthor();

  public abstract String getContactEmail();

  public abstract String getCopyright();

  /**
   * A raw List, so this interface does not fix the element type and callers must cast.
   */
  public abstract List getCredits();

  public abstract String getDescription();

  public abstract String getHelpText();

  public abstract String getLicenseUrl();

  public abstract String getMoreUrl();

  public abstract String getPackageName();

  public abstract String getRateUrl();

  public abstract String getVersion();
}
