/*
 * Represents one navigation entry, a label and a URL read from the JSON keys menu and url, with
 * value-based equality so that ConfigureData's menu list can be compared and hashed element by
 * element.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class NavigationMenu {

    /**
     * Navigation menu
     */
    @SerializedName("menu")
    public final String menu;

    /**
     * Navigation menu url
     */
    @SerializedName("url")
    public final String url;

    /**
     * Constructor
     */
    public NavigationMenu(String menu, String url) {
        this.menu = menu;
        this.url = url;
    }

    public NavigationMenu() {
        this("", "");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationMenu)) {
            return false;
        }
        NavigationMenu that = (NavigationMenu) other;
        return Objects.equals(menu, that.menu) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Multiplies the label's hash by 31 and adds the url's hash; Objects.hashCode keeps null
        // fields from throwing.
        return Objects.hashCode(menu) * 31 + Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return "NavigationMenu(menu=" + menu + ", url=" + url + ")";
    }
}
