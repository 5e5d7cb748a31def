package app.common;

/**
 * Resource IDs for the Locale plug-in library.
 */
public final class ResourceIds
{
    /**
     * Locale string resources.
     */
    public static final class LocaleStringIds
    {
        /**
         * The String ID of the message shown when the required plug-in application is not available.
         */
        public static final int twofortyfouram_locale_application_not_available =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_application_not_available;

        /**
         * The String ID of the format for the breadcrumb.
         */
        public static final int twofortyfouram_locale_breadcrumb_format =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_breadcrumb_format;

        /**
         * The String ID of the separator in the breadcrumb.
         */
        public static final int twofortyfouram_locale_breadcrumb_separator =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_breadcrumb_separator;

        /**
         * The String ID of the "don't save" menu item.
         */
        public static final int twofortyfouram_locale_menu_dontsave =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_menu_dontsave;

        /**
         * The String ID of the help menu item.
         */
        public static final int twofortyfouram_locale_menu_help =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_menu_help;

        /**
         * The String ID of the save menu item.
         */
        public static final int twofortyfouram_locale_menu_save =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_menu_save;

        /**
         * The String ID of the search button of the market dialog.
         */
        public static final int twofortyfouram_locale_marketactivity_dialog_button_search =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_marketactivity_dialog_button_search;

        /**
         * The String ID of the message of the market dialog.
         */
        public static final int twofortyfouram_locale_marketactivity_dialog_message =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_marketactivity_dialog_message;

        /**
         * The String ID of the title of the market dialog.
         */
        public static final int twofortyfouram_locale_marketactivity_dialog_title =
            org.telbelor.greenpower.R.string.twofortyfouram_locale_marketactivity_dialog_title;
    }

    /**
     * Locale theme resources.
     */
    public static final class ThemeIds
    {
        /**
         * The ID of the Light theme.
         */
        public static final int Theme_Locale_Light =
            org.telbelor.greenpower.R.style.Theme_Locale_Light;

        /**
         * The ID of the Dark theme.
         */
        public static final int Theme_Locale_Dark =
            org.telbelor.greenpower.R.style.Theme_Locale_Dark;

        /**
         * The ID of the Dialog theme.
         */
        public static final int Theme_Locale_Dialog =
            org.telbelor.greenpower.R.style.Theme_Locale_Dialog;
    }
}
