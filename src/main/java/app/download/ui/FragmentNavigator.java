/*
 * Contract that creates a fragment for a position and shows a fragment under a tag.
 */
package app.download.ui;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
    Fragment createFragment(int position);

    void showFragment(Fragment fragment, String tag);
}
