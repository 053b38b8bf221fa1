/*
 * Runs once the bookshelf session is available: it sets the add button's selected state and label
 * for this book, attaches the presenter's click handler and ends the loading state that initView
 * started. It then registers a listener that re-checks shelf membership whenever the session
 * reports its coll-book list. The listener is stored on the presenter so BookshelfUnregister can
 * remove the same object.
 */
package app.bookdetail;

import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.novel.bookshelf.BookshelfSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class BookshelfInitializer
extends Lambda
implements Function1 {

    @Override
    public Object invoke(Object p1) {
        invoke((BookshelfSession) p1);
        return Unit.INSTANCE;
    }

    public final void invoke( final BookshelfSession session) {
        presenter.updateBookshelfButton(session.isInBookshelf(String.valueOf(activity.getBookId())));
        activity.getAddBookshelfView().setOnClickListener(presenter);
        activity.getAddBookshelfView().stopLoading();
        Function1 collListener = new Function1() {
            @Override
            public Object invoke(Object p1) {
                this.onCollBooks((List) p1);
                return Unit.INSTANCE;
            }
            public void onCollBooks(List<CollBookBean> list) {
                // The list passed in is not used; membership is read again from the session by
                // book id.
                boolean inBookshelf = session.isInBookshelf(String.valueOf(activity.getBookId()));

                presenter.updateBookshelfButton(inBookshelf);
            }

        };
        presenter.collListCallback = collListener;
        session.register(collListener,false);
    }

    public BookshelfInitializer(BookDetailActivity activity, BookDetailPresenter presenter) {
        super(1);
        this.activity = activity;
        this.presenter = presenter;
    }

    public final BookDetailActivity activity;
    public final BookDetailPresenter presenter;
}
