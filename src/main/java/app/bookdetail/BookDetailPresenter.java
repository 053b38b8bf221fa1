/*
 * Drives the book detail screen: it fills the header, tabs and buttons from a loaded NovelDetail
 * and turns taps into bookshelf, download, share and reading actions. In direct-read mode it shows
 * no detail layout and instead hands the loaded book straight to the reader route. initView runs
 * first and leaves the bookshelf button loading and the start-reading button disabled. showDetail
 * then fills the views and calls initBindings, which wires the click handlers and the bookshelf
 * and download listeners only on its first run. The detail field holds the latest NovelDetail,
 * which the click handlers read, so those taps rely on showDetail having run.
 */
package app.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.lanlatra.basic.util._RxKt;
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag;
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.NovelDetail;
import com.lanlatra.novel.sharebean.SimpleNovelBean;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;
import com.lanlatra.repository.bean.AppConfig;

import ads.vendor.AdError2;
import ads.vendor.AdSdk;
import ads.vendor.RewardAdLoader;
import app.novel.basic.dialog.ConfirmDialog;
import app.novel.basic.glide.GlideApp;
import app.novel.basic.glide.GlideRequest;
import app.novel.basic.image.ImageRequest;
import app.basic.presenter.BasePresenter;
import app.novel.base.network.NetworkMonitor;
import app.novel.basic.service.Services;
import app.basic.util.ContextUtil;
import app.basic.util.StatusBarUtil;
import base.util.FormatUtil;
import app.util.ImageLoaderUtils;
import com.app.base.util.LazyFactory;
import app.basic.util.ResourceUtil;
import app.novel.basic.util.TimeUtils;
import app.basic.util.ToastUtil;
import app.novel.basic.util.ViewUtil;
import app.basic.mvp.BaseView;
import app.novel.bookshelf.BookshelfSession;
import app.novel.bookstore.feature.book.contract.BookDetailView;
import app.res2.Arrays2;
import app.novel.main.theme.NightMode;
import app.novel.bookstore.widget.BookTabTitleView;
import app.download.ui.BookMenuCallback;
import app.download.ui.DownloadController;
import app.novel.R;
import app.novel.ui.AppBarHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

        public final class BookDetailPresenter
        extends BasePresenter<BookDetailActivity>
        implements View.OnClickListener,BookDetailView{
    /**
     * Resolved through ServiceFactory on the first getBookshelfService call. The controller it
     * yields can be null, so every user of it checks for null first.
     */
    public final Lazy bookshelfService = LazyFactory.unsafeLazy(ServiceFactory.INSTANCE);
    /**
     * Cleared by the first non-direct showDetail, so cover, title, author, info line and score are
     * set once; later detail reloads leave them as they are.
     */
    public boolean firstLoad = true;
    /**
     * Created once by initBindings and kept so that unregisterDownloadListener can detach the same
     * instance.
     */
    public DownloadController.DownloadListener downloadListener;
    /**
     * Set by BookshelfInitializer to the list listener it registers on the session;
     * BookshelfUnregister removes this same object.
     */
    public Function1<? super List<CollBookBean>,Unit> collListCallback;
    /**
     * Latest detail passed to showDetail; the share, bookshelf, start-reading and add-dialog
     * handlers read its coll book.
     */
    public NovelDetail detail;
    /**
     * Lets initBindings run its body only once, although showDetail calls it on every reload.
     */
    public boolean needsInit = true;

    public BookDetailPresenter(BookDetailActivity activity) {
        super(activity);
    }

    /**
     * Static accessor through which OffsetChangedListener reaches the activity's window.
     */
    public static final BookDetailActivity getActivity(BookDetailPresenter presenter) {
        return presenter.getView();
    }

    /**
     * Shows the download state for this screen's book. If the given download is for this book, the
     * progress text is rewritten only when forced or when progress differs from the last reported
     * value, and the button stays disabled. Otherwise the controller is asked with this book's id:
     * a null answer restores the free-download label and enables the button, anything else shows
     * the downloading label and disables it. Nothing happens without a controller.
     */
    public final void updateDownloadButton(BookDownload bookDownload,boolean force){
        DownloadController controller = getBookshelfService();
        if (controller!=null){
            String novelId = String.valueOf(getView().getBookId());
            BookDetailActivity activity = BasePresenter.viewOf(this);
            // The id is compared as a string, so the numeric book id is converted with
            // String.valueOf first.
            if(bookDownload!=null&&novelId.equals(bookDownload.getBookId())){
                float percent = bookDownload.getProgress();
                if (force||percent!=bookDownload.getLastProgress()){
                    TextView textView = activity.getDownloadView();
                    String freeDownload = ResourceUtil.getString(activity,R.string.free_download);
                    textView.setText(bookDownload.getProgressText(freeDownload));
                }
            }else{
                if(controller.createDownload(novelId) == null){
                    // Nothing waits for this book (also after a failed download): it can start again.
                    activity.getDownloadView().setText(ResourceUtil.getString(activity,R.string.free_download));
                    activity.getDownloadView().setEnabled(true);
                    return;
                }
                activity.getDownloadView().setText(ResourceUtil.getString(activity,R.string.book_downloading2));
            }
            // Reached from the matching-download branch and from the non-null branch, so the
            // button stays disabled in both.
            activity.getDownloadView().setEnabled(false);
        }
    }

    @Override
    public void showAddBookshelfDialog(CollBookBean collBookBean) {
        DownloadController controller = getBookshelfService();
        if(controller!=null){
            Activity activity = ContextUtil.getActivity(this,Activity.class);
            DownloadController.DefaultImpls.download$default(controller,false,activity,collBookBean,0,new Function0<Unit>(){

                @Override
                public Unit invoke() {
                    addIfNotSelected();
                    return Unit.INSTANCE;
                }

                private void addIfNotSelected(){
                    if (!BookDetailPresenter.this.getView().getAddBookshelfView().isSelected()){
                        BookshelfSession session = BookshelfSession.INSTANCE;
                        CollBookBean collBook = detail.getCollBook();
                        session.addBook(collBook);
                    }
                }
            },8,null);
        }
    }

    @Override
    public void onChapterInfoError(Throwable e, Object data) {
        // Only direct-read mode has no detail screen to fall back on, so there the error becomes a
        // toast and the activity closes; otherwise the error is ignored here.
        if (getView().isDirectRead()){
            ToastUtil.show$default(getContext(),R.string.get_chapter_info_error,0,2,null);
            getView().finish();
        }
    }

    @Override
    public void refreshChapterList() {
        getView().getPagerAdapter().getChapterPage().refresh();
    }

    @Override
    public void refreshCollBook() {
        BookDetailActivity activity = BasePresenter.viewOf(this);
        activity.getBookPresenter().loadDetail(activity.getBookId(),null,activity.getSource(),true);
        if (activity.isDirectRead()){
            BaseView.DefaultImpls.showLoading(activity,null,1,null);
        }
    }

    @Override
    public void initView() {
        // Direct-read mode never shows the detail layout, so none of its views are set up.
        if (getView().isDirectRead()){
            return;
        }
        BookDetailActivity activity = BasePresenter.viewOf(this);
        // The header gets extra top padding and both toolbar views get extra height equal to the
        // status bar height, so content laid out under the status bar is not covered by it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            View header = activity.getHeaderView();
            header.setPadding(header.getPaddingLeft(),header.getPaddingTop()+StatusBarUtil.getStatusBarHeight(getView()),header.getPaddingRight(),header.getPaddingBottom());
            ViewUtil.addHeight(activity.getToolbarView(),StatusBarUtil.getStatusBarHeight(getView()));
            ViewUtil.addHeight(activity.getToolbarBackgroundView(),StatusBarUtil.getStatusBarHeight(getView()));
        }
        initIndicator();
        activity.getBackView().setOnClickListener(this);
        // Stays disabled until initBindings runs after the first detail arrives.
        activity.getStartReadView().setEnabled(false);
        AppBarHelper.setupTitleColor(activity.getAppBarLayout(),ResourceUtil.getColor(activity,R.color.colorWhite),ResourceUtil.getColor(activity,R.color.colorDefaultText),activity.getToolbarTitleView(),activity.getBackView(),activity.getShareView());
        // Both holders start null and are shared only with the offset listener: one caches the
        // collapsed toolbar height, the other the system UI flags saved before the status bar is
        // switched.
        Ref.ObjectRef<Integer> baseHeight = new Ref.ObjectRef<>();
        baseHeight.element = null;
        Ref.ObjectRef<Integer> savedFlags = new Ref.ObjectRef<>();
        savedFlags.element = null;
        // The listener sets the light status bar flag, which needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            activity.getAppBarLayout().addOnOffsetChangedListener(new OffsetChangedListener(baseHeight,savedFlags,this));
        }
        // The spinner is stopped by BookshelfInitializer once the bookshelf session is available.
        activity.getAddBookshelfView().startLoading();
        // Subscribes this presenter on RxBus so that onLoginStatusChange receives the login and
        // logout tags.
        _RxKt.register(RxBus.get(),this);
    }

    @Override
    public void showDetail(NovelDetail novelDetail) {
        BookDetailActivity activity = BasePresenter.viewOf(this);
        // Replaces the id the screen was opened with by the id from the loaded detail, which later
        // routing and bookshelf lookups use.
        activity.setBookId(novelDetail.getId());
        // Direct-read mode closes this screen and opens the reader route with the book id and coll
        // book instead of showing details.
        if (activity.isDirectRead()){
            BaseView.DefaultImpls.hideLoading(activity,null,1,null);
            activity.finish();
            Postcard postcard = ARouter.getInstance().build("/reader/detail");
            postcard.withString("book_id",String.valueOf(novelDetail.getId()));
            postcard.withSerializable("coll_book",novelDetail.getCollBook());
            postcard.navigation(activity.getContext());
        }else {
            // Static header fields are filled on the first load only; later calls skip straight to
            // the parts that can change.
            if (firstLoad){
                firstLoad = false;
                String cover = novelDetail.getCover();
                GlideRequest glideRequest = GlideApp.with(activity.getCoverView()).load(cover);
                ImageRequest<Drawable> request =  ImageRequest.of(cover);
                // The cover is requested at a 3:4 aspect with the activity's cover background
                // behind it.
                request.setAspect(3,4,1);
                request.setBackground(activity.getCoverBackground());
                GlideRequest coverRequest = glideRequest.apply(request);
                ImageLoaderUtils.applyCoverPlaceholder(coverRequest,activity.getContext()).into(activity.getCoverView());
                activity.getTitleView().setText(novelDetail.getTitle());
                activity.getToolbarTitleView().setText(novelDetail.getTitle());
                activity.getAuthorView().setText(novelDetail.getAuthor());
                // Category, formatted word count and formatted status are joined with nothing
                // between them.
                activity.getInfoView().setText(novelDetail.getCategory()+""+ FormatUtil.formatWordNum(novelDetail.getWordCount())+""+FormatUtil.formatStatus(novelDetail.getStatus()));
                activity.getGradeView().setMark(novelDetail.getScore());
                activity.getScoreView().setText(String.valueOf(novelDetail.getScore()));
            }

            this.detail = novelDetail;
            // The view tag remembers the shown follow count. It is replaced only while it isn't a
            // positive Integer, so a count of 0 lets a later load fill it in, while a shown
            // positive count is never overwritten by later loads.
            Object tag = activity.getFollowCountView().getTag();
            Object tagValue;
            if (tag instanceof Integer){
                tagValue = tag;
            }else {
                tagValue = null;
            }

            Integer followTag = (Integer)tagValue;
            if ((followTag!=null? followTag.intValue():0)<=0){
                activity.getFollowCountView().setTag(novelDetail.getFollowCount());
                activity.getFollowCountView().setText(buildCountSpan(novelDetail.getFollowCount()));
            }

            // Hidden when there is neither an update time nor any chapter. Otherwise it is shown
            // only when showtime is set, and the fade from transparent runs only if it was hidden
            // before, so a visible label is not faded again on reload.
            if (novelDetail.getUpdateTime()==0L&&novelDetail.getChapterCount()==0){
                activity.getUpdateTimeView().setVisibility(View.GONE);
            }else if (novelDetail.showtime){
                boolean autoAnimate = activity.getUpdateTimeView().getVisibility() == View.GONE;
                activity.getUpdateTimeView().setVisibility(View.VISIBLE);
                activity.getUpdateTimeView().setText(activity.getResources().getString(R.string.n_update, TimeUtils.formatTime(novelDetail.getUpdateTime()*1000)));
                if (autoAnimate){
                    activity.getUpdateTimeView().setAlpha(0.0F);
                    activity.getUpdateTimeView().animate().alpha(1.0F).start();
                }
            }

            // Both tab pages receive every new detail, not only the first.
            activity.getPagerAdapter().getIntroPage().setNovelDetail(novelDetail);
            activity.getPagerAdapter().getChapterPage().setNovelDetail(novelDetail);
            // Only the first call has any effect; see needsInit.
            initBindings();
            // The detail is also published on RxBus for other subscribers.
            RxBus.get().post(novelDetail);
        }
    }

    @Override
    public void showListItems(List<Object> list) {
        BookDetailView.DefaultImpls.showListItems(this,list);
    }

    @Override
    public void onLoadFinish() {
        BookDetailView.DefaultImpls.onLoadFinish(this);
    }

    @Override
    public void onClick(View v) {
        // Unlisted ids do nothing. Start-reading opens the reader unless the screen was opened
        // from the reader; in that case it falls through to onBackPressed, like the back button.
        int id = v.getId();
        if (id!= R.id.ib_back){
            if (id!=R.id.tv_start_reader){
                if(id==R.id.ib_share){
                    // Share asks the BookMenuCallback service to show its menu for the current
                    // coll book.
                    Services.with$default(BookMenuCallback.class, new Function1(){
                        @Override
                        public Object invoke(Object o) {
                            showMenu((BookMenuCallback)o);
                            return Unit.INSTANCE;
                        }
                        void showMenu(BookMenuCallback callback){
                            BookDetailActivity activity = BookDetailPresenter.this.getView();
                            CollBookBean bean = detail.getCollBook();
                            callback.showBookMenu(activity, bean);

                        }
                    },null,4,null);
                }else if (id == R.id.tv_add_bookshelf){
                    Services.use(BookshelfSession.INSTANCE, new Function1(){
                        @Override
                        public Object invoke(Object o) {
                            invoke((BookshelfSession)o);
                            return Unit.INSTANCE;
                        }
                        void invoke(BookshelfSession session){
                            String toastText;
                            // A selected button means the book is already on the shelf: the tap
                            // removes it by id, otherwise it adds the current coll book, and a
                            // toast follows either way.
                            if (v.isSelected()){
                                session.removeBook(String.valueOf(BookDetailPresenter.this.getView().getBookId()));
                                toastText = "";
                            }else {
                                CollBookBean bean = detail.getCollBook();
                                session.addBook(bean);
                                toastText = "";
                            }
                            ToastUtil.show$default(BookDetailPresenter.this, toastText, 0, 2, null);
                        }

                    });
                }else if (id == R.id.tv_download){
                    // Without a connection the download is refused with a toast before any dialog
                    // or ad.
                    if (!NetworkMonitor.get().getCurrentNetwork().isConnected()) {
                        ToastUtil.show$default(getContext(), R.string.download_network_error_default_error_msg, 0, 2, null);
                        return;
                    }
                    // When the app config requires an ad for downloads, a confirm dialog asks
                    // first. Confirming shows the reward video, which starts the download only
                    // after a reward; cancelling only dismisses. Without that setting the download
                    // starts at once.
                    if (AppConfig.getAppConfig().isDownloadNeedAd()) {
                        // Dialog style follows night mode.
                        ConfirmDialog dialog = new ConfirmDialog(getContext(), NightMode.isNightMode() ? R.style.AppTheme_Dialog_Night : R.style.AppTheme_Dialog);
                        dialog.setHeaderText(
                                ResourceUtil.getString(this, R.string.tips));
                        dialog.setConfirmText(ResourceUtil.getString(this, R.string.ok));
                        dialog.setCancelText(ResourceUtil.getString(this, R.string.no));
                        dialog.setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                dialog.dismiss();
                                BookDetailPresenter.this.showRewardVideoAd();
                            }
                        });
                        dialog.setCancelClickListener(new DismissClickListener(dialog));
                        dialog.setTitle("缓存小说需要观看视频,是否观看");
                        dialog.show();
                    } else {
                        BookDetailPresenter.this.startDownload();
                    }
                }
                // Share, bookshelf, download and any other id stop here; only start-reading and
                // back reach the code below.
                return;
            }
            if(!getView().isFromReader()){
                Postcard postcard = ARouter.getInstance().build("/reader/detail");
                postcard.withString("book_id",String.valueOf(getView().getBookId()));
                postcard.withSerializable("coll_book",detail.getCollBook());
                postcard.navigation(getView());
                return;

            }
        }
        getView().onBackPressed();
    }

    @Override
    public void showNovelList(List<? extends SimpleNovelBean> novels) {
        BookDetailView.DefaultImpls.showNovelList(this,novels);
    }
    @Override
    public void showNovelPage(List<? extends SimpleNovelBean> list, boolean z) {
        BookDetailView.DefaultImpls.showNovelPage(this,list,z);
    }
    @Override
    public void showNovelPageWithFlags(List<? extends SimpleNovelBean> list, boolean z, boolean z1) {
        BookDetailView.DefaultImpls.showNovelPageWithFlags(this, list, z, z1);
    }
    @Override
    public void showRecommendNovels(List<? extends SimpleNovelBean> list, boolean z) {
        BookDetailView.DefaultImpls.showRecommendNovels(this, list, z);
    }
    // Counts above 10000 are shown in units of ten thousand, the number in bold
    public final CharSequence buildCountSpan(int followCount){
        String last;
        SpannableString startStr;
        // Integer division truncates: 25000 shows as 2 and 19999 as 1, while exactly 10000 is not
        // above the limit and shows as 10000.
        if (followCount > 10000){
            startStr = new SpannableString(String.valueOf(followCount/10000));
            last = "";
        }else {
            startStr = new SpannableString(String.valueOf(followCount));
            last = "";
        }

        // Only the number part is bold; the suffix appended after it keeps the normal style.
        startStr.setSpan(new BoldSpan(), 0, startStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        return builder.append(startStr).append(last);
    }
    @Override
    public void showCategoryNovels(List<? extends FinalCategoryNovel> finalCategoryNovels) {
        BookDetailView.DefaultImpls.showCategoryNovels(this,finalCategoryNovels);
    }
    @Override
    public void showCategoryTags(List<? extends CategoryTag> tags) {
        BookDetailView.DefaultImpls.showCategoryTags(this,tags);
    }

    /**
     * Selected means the book is on the shelf, and the label switches between remove and add text
     * to match.
     */
    public final  void updateBookshelfButton(boolean isSelected){
        BookDetailActivity activity = BasePresenter.viewOf(this);
        activity.getAddBookshelfView().setSelected(isSelected);
        activity.getAddBookshelfView().setText(ResourceUtil.getString(activity, isSelected ? R.string.remove_bookshelf : R.string.add_bookshelf));
    }


    @Subscribe(
            tags = {@Tag(
                    "login"
            ), @Tag(
                    "logout"
            )}
    )
    public final void onLoginStatusChange(String str) {
        // The string payload is ignored; any login or logout simply reloads the detail.
        this.refreshCollBook();
    }
    public final void startDownload(){
        // The download itself is delegated to the activity's book presenter.
        getView().getBookPresenter().download();
    }
    public final DownloadController getBookshelfService() {
        // The first call runs ServiceFactory; the Lazy keeps that result, null included, for later
        // calls.
        return (DownloadController)this.bookshelfService.getValue();
    }
    public final void initIndicator(){
        // Tabs take their titles from a string array. The indicator line is 15dp wide, 4dp high
        // and rounded by 2dp, and tapping a title moves the pager to that index.
        CommonNavigator indicator = new CommonNavigator(this);
        indicator.setAdapter(new CommonNavigatorAdapter() {
            public final String[] titles;

            {
                // Loaded once per adapter, so getCount and getTitleView read the same array and
                // the tab count is its length.
                titles = BookDetailPresenter.this.getResources().getStringArray(Arrays2.book_detail_indicator_titles);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator( Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(ResourceUtil.dpToPxF(BookDetailPresenter.this, 4.0F));
                indicator.setLineWidth(ResourceUtil.dpToPxF(BookDetailPresenter.this, 15.0F));
                indicator.setRoundRadius(ResourceUtil.dpToPxF(BookDetailPresenter.this, 2.0F));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ResourceUtil.getColor(BookDetailPresenter.this, R.color.colorMainForeground));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView( Context context, final int index) {
                BookTabTitleView textView = new BookTabTitleView(context);
                textView.setSelectedBold(true);
                textView.setNormalColor(ResourceUtil.getColor(BookDetailPresenter.this, R.color.colorGray4));
                textView.setSelectedColor(ResourceUtil.getColor(BookDetailPresenter.this, R.color.colorBlack));
                textView.setTextSize(19.0F);
                textView.setText(this.titles[index]);
                // These two calls give the title 15dp padding on the left and on the right.
                textView.setPadding(ResourceUtil.dpToPx(BookDetailPresenter.this, 15.0F), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), ResourceUtil.dpToPx(BookDetailPresenter.this, 15.0F), textView.getPaddingBottom());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BookDetailPresenter.this.getView().getViewPager().setCurrentItem(index);
                    }
                });
                return textView;
            }
        });
        BookDetailActivity activity = BasePresenter.viewOf(this);
        activity.getIndicator().setNavigator(indicator);
        // The pager gets its adapter here, and PageChangeListener feeds its events back to the
        // indicator so the highlight follows swiping.
        activity.getViewPager().setAdapter(activity.getPagerAdapter());
        activity.getViewPager().addOnPageChangeListener(new PageChangeListener(activity));

    }


    public final  void initBindings(){
        // Later calls return at once, so click handlers and listeners are never attached twice.
        if (!needsInit){
            return;
        }else {
            this.needsInit = false;
        }
        BookDetailActivity activity = BasePresenter.viewOf(this);
        activity.getShareView().setOnClickListener(this);
        // Start-reading was disabled in initView and becomes usable only now that detail exists.
        activity.getStartReadView().setEnabled(true);
        activity.getStartReadView().setOnClickListener(this);
        // Bookshelf state is applied once the session is available; see BookshelfInitializer.
        Services.use(BookshelfSession.INSTANCE, new BookshelfInitializer(activity, this));
        // The download listener is registered only once, and the first button update is forced so
        // the label is written even when progress equals the last reported value.
        if (this.downloadListener == null){
            DownloadProgressListener listener = new DownloadProgressListener();
            this.downloadListener = listener;
            DownloadController controller = this.getBookshelfService();
            if (controller!=null){
                DownloadController.DefaultImpls.registerListener$default(controller, listener, false, 2, null);
            }
            DownloadController service = this.getBookshelfService();
            BookDownload currentDownload = null;
            if (service !=null){
                currentDownload = service.getCurrentDownload();
            }
            updateDownloadButton(currentDownload,true);
        }
        activity.getDownloadView().setOnClickListener(this);
    }
    public final void showRewardVideoAd(){
        // onRewarded sets the flag and onAdClose reads it. The download starts only when the ad
        // closes after a reward and the activity is not destroyed; closing without a reward does
        // nothing, and an error shows a toast.
        final Ref.BooleanRef rewarded = new Ref.BooleanRef();
        rewarded.element = false;
        AdSdk.of(AppConfig.getAppConfig().getAdConfig()).getRewardAdLoader().show(getContext(), "download_reward_video", new RewardAdLoader.Listener() {
            @Override
            public void onRewarded() {
                rewarded.element = true;
            }

            @Override
            public void onError(AdError2 error) {
                ToastUtil.show$default(BookDetailPresenter.this.getContext(), "打开视频失败", 0, 2, null);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {
                if (rewarded.element && !BookDetailPresenter.this.getView().isDestroyed()){
                    BookDetailPresenter.this.startDownload();
                }
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }
    public final void unregisterDownloadListener(){
        // Removes both listeners that initBindings and BookshelfInitializer registered; each
        // removal is skipped if it was never registered or no controller exists.
        Services.use(BookshelfSession.INSTANCE, new BookshelfUnregister());

        DownloadController.DownloadListener listener = this.downloadListener;
        if (listener!=null){
            DownloadController controller = this.getBookshelfService();
            if (controller!=null){
                controller.unregisterListener(listener);
            }
        }
    }


    /**
     * Draws its text in the default bold typeface; buildCountSpan uses it on the count.
     */
    public static final class BoldSpan extends CharacterStyle{
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
    /**
     * Receives the controller's progress events. Every refresh uses force=false, so the label is
     * rewritten only when progress changed. onDownloadChanged passes the current download, which
     * may belong to another book, and then updateDownloadButton takes its non-matching branch.
     */
    public final class DownloadProgressListener
    implements DownloadController.DownloadListener{
        @Override
        public void onDownloadChanged() {
            DownloadController bookshelfService = getBookshelfService();
            BookDownload current;
            if (bookshelfService!=null){
             current = bookshelfService.getCurrentDownload();
            }else{
                current = null;
            }

            updateDownloadButton(current,false);

        }

        @Override
        public void onDownloadUpdated( BookDownload bookDownload) {
            updateDownloadButton(bookDownload,false);
        }

        @Override
        public void onChapterDownloaded( BookDownload bookDownload,  BookChapterBean currentChapterBean, int successCount, int errorCount, boolean isCanceled) {
            updateDownloadButton(bookDownload,false);
        }
    }
    /**
     * Removes collListCallback from the session; nothing is removed if BookshelfInitializer never
     * set it.
     */
    private final class BookshelfUnregister
    implements Function1 {
        @Override
        public Object invoke(Object p1) {
            invoke((BookshelfSession) p1);
            return Unit.INSTANCE;
        }
        void invoke(BookshelfSession session){
            Function1 callback = collListCallback;
            if (callback!=null){
                session.unregister(callback);
            }
        }

    }
}
