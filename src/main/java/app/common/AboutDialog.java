/*
 * Builds a two-tab dialog. One tab shows the version line and an HTML about text with feedback and
 * credits; the other shows release notes from a raw resource, plus optional rate and "more" links.
 * The constructor captures the activity, the feature flags and a shared analytics tracker, then
 * sets the layout. onCreate fills the views, wires the links, builds both tabs and opens the one
 * given by initialTab. Each link click opens its URL in an ACTION_VIEW activity, dismisses the
 * dialog and records the press with the tracker.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;

public final class AboutDialog extends Dialog {

  /**
   * The activity passed to the constructor; it supplies strings and resources and is used to start
   * the link activities.
   */
  private Context context;

  /**
   * Process-wide tracker shared through AnalyticsTracker.instance, so every dialog reports to the
   * same object.
   */
  private AnalyticsTracker analytics;

  private FeatureFlags featureFlags;

  /**
   * Index of the tab opened first: 0 for the about tab and 1 for release notes, following the
   * order the tabs are added in onCreate.
   */
  private int initialTab;

  public AboutDialog(Activity activity, int initialTab) {
    super(activity);
    this.context = activity;

    this.initialTab = initialTab;

    this.featureFlags = FeatureFlags.getInstance(activity);

    // Creates the shared tracker lazily on first use; later dialogs reuse the stored instance.
    if (AnalyticsTracker.instance == null) {
      AnalyticsTracker.instance = new AnalyticsTracker(this.context);
    }
    this.analytics = AnalyticsTracker.instance;

    // Must come before setContentView, because Android rejects window feature requests once
    // content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(AppResources.LayoutRes.dialog_about_and_release);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TextView versionText = (TextView) findViewById(AppResources.IdRes.version_text);
    String versionLabel;
    String version;
    String prefix;
    {
      // Builds "v<version> - <appName>"; for example, version 2.1 and name App give "v2.1 - App".
      // versionLabel is reused for the final text.
      versionLabel = "v";
      version = featureFlags.version;
      prefix = versionLabel + version + " - ";
      String appName = featureFlags.appName;
      versionLabel = prefix + appName;
    }
    versionText.setText(versionLabel);
    TextView textView = (TextView) findViewById(AppResources.IdRes.about_text);

    // The about_developed format string receives a name resource followed by <br/> as its
    // argument, so the line break is part of the substituted text.
    String developedText = "" + String.format(this.context.getString(AppResources.StringRes.about_developed), new StringBuilder().append(this.context.getString(AppResources.StringRes.name_gael)).append("<br/>").toString());
    String aboutHtml = developedText + this.context.getString(AppResources.StringRes.about_feedback) + "<br/><br/>";
    // Each credits entry pairs a name resource and a description resource as "name:
    // description<br/>". Html.fromHtml below turns the tags into line breaks.
    aboutHtml = aboutHtml + this.context.getString(AppResources.StringRes.about_credits) + "<br/><br/>"
            + this.context.getString(AppResources.StringRes.name_alin) + ": "
            + this.context.getString(AppResources.StringRes.about_graphic) + "<br/>" + "<br/>"
            + this.context.getString(AppResources.StringRes.name_alin) + ": "
            + this.context.getString(AppResources.StringRes.about_ro) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_alpay) + ": "
            + this.context.getString(AppResources.StringRes.about_tr) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_combrig) + ": "
            + this.context.getString(AppResources.StringRes.about_ru) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_gabriele) + ": "
            + this.context.getString(AppResources.StringRes.about_it) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_jan) + ": "
            + this.context.getString(AppResources.StringRes.about_cs) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_jorgen) + ": "
            + this.context.getString(AppResources.StringRes.about_sv) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_leo) + ": "
            + this.context.getString(AppResources.StringRes.about_br) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_nicholas) + ": "
            + this.context.getString(AppResources.StringRes.about_cn) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_nick) + ": "
            + this.context.getString(AppResources.StringRes.about_el) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_pedro) + ": "
            + this.context.getString(AppResources.StringRes.about_pt) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_peter) + ": "
            + this.context.getString(AppResources.StringRes.about_tw) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_petern) + ": "
            + this.context.getString(AppResources.StringRes.about_hu) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_rob) + ": "
            + this.context.getString(AppResources.StringRes.about_nl) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_timo) + ": "
            + this.context.getString(AppResources.StringRes.about_de) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_ville) + ": "
            + this.context.getString(AppResources.StringRes.about_fi) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_wojciech) + ": "
            + this.context.getString(AppResources.StringRes.about_pl) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_xavier_guitart) + ": "
            + this.context.getString(AppResources.StringRes.about_ca) + "<br/>"
            + this.context.getString(AppResources.StringRes.name_xavier_xiques) + ": "
            + this.context.getString(AppResources.StringRes.about_es) + "<br/>";

    textView.setText(Html.fromHtml(aboutHtml));

    TextView releaseNotesText = (TextView) findViewById(AppResources.IdRes.release_notes_text);
    // The raw resource holds HTML text. StreamUtils.readStream turns it into the string that
    // Html.fromHtml renders.
    InputStream releaseNotesStream = this.context.getResources().openRawResource(AppResources.RawRes.release_notes_gen);
    releaseNotesText.setText(Html.fromHtml(StreamUtils.readStream(releaseNotesStream)));

    String rateUrl = this.featureFlags.appInfo.getRateUrl();
    TextView rateTextView;
    // The rate link is set up only for a non-null, non-empty rate URL. Otherwise its view is set
    // to GONE, so it takes no layout space.
    if (rateUrl != null && rateUrl.length() > 0) {
      rateTextView = (TextView) findViewById(AppResources.IdRes.release_notes_rate_text);
      String likeString = this.context.getString(AppResources.StringRes.dialog_release_like_greenpower);
      String rateItString = this.context.getString(AppResources.StringRes.dialog_release_rate_it);
      // Only the "rate it" part is underlined, so that part reads as the link.
      String rateString = likeString + " <u>" + rateItString + "</u>";
      rateTextView.setText(Html.fromHtml(rateString));
      rateTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // The URL is read from appInfo again at click time rather than reusing rateUrl.
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AboutDialog.this.featureFlags.appInfo.getRateUrl()));
          AboutDialog.this.context.startActivity(intent);
          AboutDialog.this.dismiss();
          AboutDialog.this.analytics.trackButtonPress("R.id.release_notes_rate_text");
        }
      });
    } else {
      findViewById(AppResources.IdRes.release_notes_rate_text).setVisibility(View.GONE);
    }

    TabHost tabHost = (TabHost) findViewById(AppResources.IdRes.TabHost01);
    // setup() is required before addTab when the TabHost is found in a layout instead of being
    // hosted by a TabActivity.
    tabHost.setup();

    String aboutTabTag = "about_tab";
    TabHost.TabSpec aboutTabSpec = tabHost.newTabSpec(aboutTabTag);
    String label = "";
    Resources resources = this.context.getResources();
    Drawable drawable = resources.getDrawable(AppResources.DrawableRes.icg_menu_about);
    // The empty label makes the tab show only its icon.
    aboutTabSpec.setIndicator(label, drawable);
    // The tab content is the existing view with this id in the dialog layout.
    aboutTabSpec.setContent(AppResources.IdRes.tab01);
    tabHost.addTab(aboutTabSpec);

    String releaseTabTag = "release_tab";
    TabHost.TabSpec releaseTabSpec = tabHost.newTabSpec(releaseTabTag);
    label = "";
    resources = this.context.getResources();
    drawable = resources.getDrawable(AppResources.DrawableRes.icg_menu_release);
    releaseTabSpec.setIndicator(label, drawable);
    releaseTabSpec.setContent(AppResources.IdRes.tab02);
    tabHost.addTab(releaseTabSpec);

    // Selected only after both tabs exist, because the index refers to the added tabs.
    tabHost.setCurrentTab(this.initialTab);
    // While NO_ONLINE_LINKS is enabled, this code sets no text or listener on the "more" view.
    if (!FeatureFlags.isEnabled(FeatureFlags.FeatureFlag.NO_ONLINE_LINKS)) {
      TextView moreTextView = (TextView) findViewById(AppResources.IdRes.release_notes_more_text);
      label = " <u>" + this.context.getString(AppResources.StringRes.dialog_release_more);
      String moreString = label + " </u>";
      moreTextView.setText(Html.fromHtml(moreString));
      moreTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // Unlike the rate link, this URL comes from the static FeatureFlags.getMoreUrl.
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(FeatureFlags.getMoreUrl()));
          AboutDialog.this.context.startActivity(intent);
          AboutDialog.this.dismiss();
          AboutDialog.this.analytics.trackButtonPress("R.id.release_notes_more_text");
        }
      });
    }
  }
}
