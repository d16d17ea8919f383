/*
 * Holds one theme choice: a display name, two color values and a selected flag. equals, hashCode
 * and toString each cover all four fields.
 */
package app.theme;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSet {
    public final int colorPrimary;
    public final int colorPrimaryDark;
    /**
     * The only mutable field, and it takes part in equals and hashCode, so flipping it changes the
     * results of both.
     */
    public boolean selected;
    public final String themeName;

    public ColorSet(String themeName, int colorPrimary, int colorPrimaryDark, boolean isSelected) {
        // A null name fails here, which leaves the null branch in hashCode unused for objects
        // built through this constructor.
        Intrinsics.checkParameterIsNotNull(themeName, "themeName");
        this.themeName = themeName;
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        this.selected = isSelected;
    }

    /**
     * Gives an empty name, zero for both colors and an unselected state.
     */
    public ColorSet() {
        this("", 0, 0, false);
    }

    public final String getThemeName() {
        return themeName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ColorSet) {
                ColorSet colorSet = (ColorSet) other;
                // Two sets are equal only when the name, both colors and the flag all match. Sets
                // that differ only in selected are not equal.
                if (Intrinsics.areEqual((Object) themeName, (Object) colorSet.themeName) && colorPrimary == colorSet.colorPrimary && colorPrimaryDark == colorSet.colorPrimaryDark && selected == colorSet.selected) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        String name = this.themeName;
        int selectedHash = 0;
        if (name != null) {
            hashCode = name.hashCode();
        } else {
            hashCode = 0;
        }
        // Worked example for ("", 2, 3, true): ((0·31+2)·31+3)·31 = 2015, plus 1 for selected,
        // gives 2016. Larger products wrap silently in int arithmetic.
        int result = ((((hashCode * 31) + colorPrimary) * 31) + colorPrimaryDark) * 31;
        if (this.selected) {
            selectedHash = 1;
        }
        return result + selectedHash;
    }

    @Override
    public String toString() {
        // Prints the flag under the label isSelected, not under the field name.
        return "ColorSet(themeName=" + this.themeName + ", colorPrimary=" + this.colorPrimary + ", colorPrimaryDark=" + this.colorPrimaryDark + ", isSelected=" + this.selected + ")";
    }
}
