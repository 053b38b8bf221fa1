/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): the few classes the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark under the selected title.
 */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
