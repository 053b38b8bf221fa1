/*
 * Marker class that implements DownloadMarker and has no members of its own.
 */
package webbrowser.init;

import app.download.ui.DownloadMarker;

public final class WebBrowserInitializer implements DownloadMarker {
}
