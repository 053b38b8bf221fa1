/*
 * One shared Function0 serves as the initializer of the presenter's lazy bookshelfService: it
 * looks up the registered DownloadController through Services. The lookup can yield null, which
 * every caller checks.
 */
package app.bookdetail;

import app.novel.basic.service.Services;
import app.download.ui.DownloadController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory
extends Lambda<DownloadController>
implements Function0<DownloadController> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public final DownloadController invoke() {
        return Services.get$default(DownloadController.class, null, 2, null);
    }
}
