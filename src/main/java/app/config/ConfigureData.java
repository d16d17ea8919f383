/*
 * Holds one app configuration as immutable public fields whose JSON keys are fixed by Gson's
 * SerializedName annotations, so a config document maps onto this class by key and not by field
 * name. The full constructor is the only constructor that assigns fields. The no-argument
 * constructor delegates to it with empty or false values, so an instance Gson builds through it
 * keeps those defaults for keys absent from the JSON. equals, hashCode and toString all cover the
 * same field set, so a field added here must also be added to the constructor, to the default call
 * and to all three methods.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Declared final so no subclass can add state, which keeps the instanceof test in equals
 * symmetric.
 */
public final class ConfigureData {

    /**
     * AdMob upcoming adds delay
     */
    @SerializedName("admob_delay")
    public final int admobDelay;

    /**
     * AdMob account id
     */
    @SerializedName("admob_id")
    public final String admobId;

    /**
     * Website base url
     */
    @SerializedName("base_url")
    public final String baseUrl;

    /**
     * Allow upload from camera
     */
    @SerializedName("camera_photo_upload")
    public final boolean cameraPhotoUpload;

    /**
     * Allow downloading content through WebView
     */
    @SerializedName("downloads_webview")
    public final boolean downloadsWebview;

    /**
     * Allow uploading of files for the web interface
     */
    @SerializedName("file_upload")
    public final boolean fileUpload;

    /**
     * Enable Java Script on WebViews
     */
    @SerializedName("js_active")
    public final boolean jsActive;

    /**
     * Banner Ad key
     */
    @SerializedName("key_ad_banner")
    public final String keyAdBanner;


    /**
     * Interstitial Ad key
     */
    @SerializedName("key_ad_interstitial")
    public final String keyAdInterstitial;

    /**
     * Reward Video Ad key
     */
    @SerializedName("key_ad_rewarded")
    public final String keyAdRewarded;

    /**
     * Left Button Option
     */
    @SerializedName("left_button_option")
    public final String leftButtonOption;

    /**
     * Loader interval time
     */
    @SerializedName("loader_int_time")
    public final int loaderIntTime;

    /**
     * App Loader Style
     */
    @SerializedName("loader_style")
    public final String loaderStyle;

    /**
     * Navigation Menus
     */
    @SerializedName("menus")
    public final ArrayList<NavigationMenu> navigationMenus;

    /**
     * Allow multiple files to be uploaded through the web interface
     */
    @SerializedName("multiple_file_upload")
    public final boolean multipleFileUpload;

    /**
     * Navigation Bar
     */
    @SerializedName("navigation_bar")
    public final String navigationBar;

    /**
     * Display a dialog to request permission to the user
     */
    @SerializedName("permission_dialog")
    public final boolean permissionDialog;

    /**
     * Allow upload from gallery
     */
    @SerializedName("photo_upload")
    public final boolean photoUpload;

    /**
     * Right Button Option
     */
    @SerializedName("right_button_option")
    public final String rightButtonOption;

    /**
     * Show initial loading splash screen
     */
    @SerializedName("splash_screen")
    public final boolean splashScreen;

    /**
     * Swipe Refresh
     */
    @SerializedName("swipe_refresh")
    public final boolean swipeRefresh;

    /**
     * The color of the app
     */
    @SerializedName("theme_color")
    public final String themeColor;

    /**
     * Allow web pages to zoom
     */
    @SerializedName("website_zoom")
    public final boolean websiteZoom;

    /**
     * Whether the website should be accessible in desktop or not
     */
    @SerializedName("desktop_mood")
    public final boolean desktopMood;

    /**
     * Whether the website should be accessible in FullScreen or not
     */
    @SerializedName("fullscreen")
    public final boolean fullscreen;

    /**
     * Constructor
     */
    public ConfigureData(
            int admobDelay,
            String admobId,
            String baseUrl,
            boolean cameraPhotoUpload,
            boolean downloadsWebview,
            boolean fileUpload,
            boolean jsActive,
            String keyAdBanner,
            String keyAdInterstitial,
            String keyAdRewarded,
            String leftButtonOption,
            int loaderIntTime,
            String loaderStyle,
            ArrayList<NavigationMenu> navigationMenus,
            boolean multipleFileUpload,
            String navigationBar,
            boolean permissionDialog,
            boolean photoUpload,
            String rightButtonOption,
            boolean splashScreen,
            boolean swipeRefresh,
            String themeColor,
            boolean websiteZoom,
            boolean desktopMood,
            boolean fullscreen) {

        // Every value is stored as passed, with no null, range or format check; callers that need
        // non-null strings must pass them, as the no-argument constructor does.
        this.admobDelay = admobDelay;
        this.admobId = admobId;
        this.baseUrl = baseUrl;
        this.cameraPhotoUpload = cameraPhotoUpload;
        this.downloadsWebview = downloadsWebview;
        this.fileUpload = fileUpload;
        this.jsActive = jsActive;
        this.keyAdBanner = keyAdBanner;
        this.keyAdInterstitial = keyAdInterstitial;
        this.keyAdRewarded = keyAdRewarded;
        this.leftButtonOption = leftButtonOption;
        this.loaderIntTime = loaderIntTime;
        this.loaderStyle = loaderStyle;
        // The list is kept by reference, not copied, so later adds or removes on the caller's list
        // change this object's equals and hashCode results even though the field is final.
        this.navigationMenus = navigationMenus;
        this.multipleFileUpload = multipleFileUpload;
        this.navigationBar = navigationBar;
        this.permissionDialog = permissionDialog;
        this.photoUpload = photoUpload;
        this.rightButtonOption = rightButtonOption;
        this.splashScreen = splashScreen;
        this.swipeRefresh = swipeRefresh;
        this.themeColor = themeColor;
        this.websiteZoom = websiteZoom;
        this.desktopMood = desktopMood;
        this.fullscreen = fullscreen;
    }

    /**
     * Produces an all-empty configuration: numbers 0, booleans false, strings empty and a fresh
     * empty menu list, so no field starts out null.
     */
    public ConfigureData() {
        // Arguments follow the full constructor's order. For example, the fourteenth argument is
        // the menu list and the last three are websiteZoom, desktopMood and fullscreen, so
        // inserting a parameter there shifts every later position.
        this(0, "", "", false,
                false, false, false, "",
                "", "", "", 0, "",
                new ArrayList<>(), false, "", false,
                false, "", false, false,
                "", false, false, false);
    }

    /**
     * Two configurations are equal only when every field matches; primitives compare with == and
     * reference fields go through Objects.equals, which treats two nulls as equal instead of
     * throwing.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once, skipping the field-by-field comparison.
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate null
        // check.
        if (!(other instanceof ConfigureData)) {
            return false;
        }
        ConfigureData that = (ConfigureData) other;
        // The menu lists compare element by element in order through NavigationMenu.equals, so the
        // same menus in a different order make two configurations unequal.
        return admobDelay == that.admobDelay
                && Objects.equals(admobId, that.admobId)
                && Objects.equals(baseUrl, that.baseUrl)
                && cameraPhotoUpload == that.cameraPhotoUpload
                && downloadsWebview == that.downloadsWebview
                && fileUpload == that.fileUpload
                && jsActive == that.jsActive
                && Objects.equals(keyAdBanner, that.keyAdBanner)
                && Objects.equals(keyAdInterstitial, that.keyAdInterstitial)
                && Objects.equals(keyAdRewarded, that.keyAdRewarded)
                && Objects.equals(leftButtonOption, that.leftButtonOption)
                && loaderIntTime == that.loaderIntTime
                && Objects.equals(loaderStyle, that.loaderStyle)
                && Objects.equals(navigationMenus, that.navigationMenus)
                && multipleFileUpload == that.multipleFileUpload
                && Objects.equals(navigationBar, that.navigationBar)
                && permissionDialog == that.permissionDialog
                && photoUpload == that.photoUpload
                && Objects.equals(rightButtonOption, that.rightButtonOption)
                && splashScreen == that.splashScreen
                && swipeRefresh == that.swipeRefresh
                && Objects.equals(themeColor, that.themeColor)
                && websiteZoom == that.websiteZoom
                && desktopMood == that.desktopMood
                && fullscreen == that.fullscreen;
    }

    /**
     * Folds every field that equals compares into one int with the 31-multiplier scheme, so equal
     * objects always hash alike; the int arithmetic wraps silently on overflow, which does not
     * matter for hashing.
     */
    @Override
    public int hashCode() {
        // Starts from admobDelay itself; each later step multiplies the running value by 31 before
        // adding the next field, so the order of the steps changes the result.
        int result = admobDelay;
        // Objects.hashCode returns 0 for null, so a null string field adds nothing instead of
        // throwing.
        result = 31 * result + Objects.hashCode(admobId);
        result = 31 * result + Objects.hashCode(baseUrl);
        // Booleans add 1 for true and 0 for false; because fullscreen is added last, turning it on
        // raises the final hash by exactly 1 when everything else is equal.
        result = 31 * result + (cameraPhotoUpload ? 1 : 0);
        result = 31 * result + (downloadsWebview ? 1 : 0);
        result = 31 * result + (fileUpload ? 1 : 0);
        result = 31 * result + (jsActive ? 1 : 0);
        result = 31 * result + Objects.hashCode(keyAdBanner);
        result = 31 * result + Objects.hashCode(keyAdInterstitial);
        result = 31 * result + Objects.hashCode(keyAdRewarded);
        result = 31 * result + Objects.hashCode(leftButtonOption);
        result = 31 * result + loaderIntTime;
        result = 31 * result + Objects.hashCode(loaderStyle);
        // An empty menu list still adds 1, the List contract's hash for an empty list, and each
        // menu in it is mixed in through NavigationMenu.hashCode.
        result = 31 * result + Objects.hashCode(navigationMenus);
        result = 31 * result + (multipleFileUpload ? 1 : 0);
        result = 31 * result + Objects.hashCode(navigationBar);
        result = 31 * result + (permissionDialog ? 1 : 0);
        result = 31 * result + (photoUpload ? 1 : 0);
        result = 31 * result + Objects.hashCode(rightButtonOption);
        result = 31 * result + (splashScreen ? 1 : 0);
        result = 31 * result + (swipeRefresh ? 1 : 0);
        result = 31 * result + Objects.hashCode(themeColor);
        result = 31 * result + (websiteZoom ? 1 : 0);
        result = 31 * result + (desktopMood ? 1 : 0);
        result = 31 * result + (fullscreen ? 1 : 0);
        return result;
    }

    /**
     * Prints every field by name, including the AdMob id and the ad keys, so anything that logs
     * this output writes those values too. Null strings print as null, and the menu list prints
     * each entry through NavigationMenu.toString.
     */
    @Override
    public String toString() {
        return "ConfigureData(admobDelay=" + admobDelay
                + ", admobId=" + admobId
                + ", baseUrl=" + baseUrl
                + ", cameraPhotoUpload=" + cameraPhotoUpload
                + ", downloadsWebview=" + downloadsWebview
                + ", fileUpload=" + fileUpload
                + ", jsActive=" + jsActive
                + ", keyAdBanner=" + keyAdBanner
                + ", keyAdInterstitial=" + keyAdInterstitial
                + ", keyAdRewarded=" + keyAdRewarded
                + ", leftButtonOption=" + leftButtonOption
                + ", loaderIntTime=" + loaderIntTime
                + ", loaderStyle=" + loaderStyle
                + ", navigationMenus=" + navigationMenus
                + ", multipleFileUpload=" + multipleFileUpload
                + ", navigationBar=" + navigationBar
                + ", permissionDialog=" + permissionDialog
                + ", photoUpload=" + photoUpload
                + ", rightButtonOption=" + rightButtonOption
                + ", splashScreen=" + splashScreen
                + ", swipeRefresh=" + swipeRefresh
                + ", themeColor=" + themeColor
                + ", websiteZoom=" + websiteZoom
                + ", desktopMood=" + desktopMood
                + ", fullscreen=" + fullscreen
                + ")";
    }
}
