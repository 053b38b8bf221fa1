/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): the few classes the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the navigator, told when its page is selected and when it is not.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
