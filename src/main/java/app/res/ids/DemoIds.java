/*
 * Holds one int that is set at class load and not inlined into callers.
 */
package app.res.ids;

public final class DemoIds {

    public static final int demo;

    static {
        demo = 2131820545;
    }
}
