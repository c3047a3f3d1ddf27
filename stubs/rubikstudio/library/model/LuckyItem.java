/* Stand-in for the LuckyWheel library's LuckyItem (not served here): one slice of LuckyWheelView of stubs/. */
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
