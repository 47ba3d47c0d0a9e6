/*
 * Runs the multi-page scan edit screen: it mirrors the scan manager's file list into ScanImageItem
 * pages in a ViewPager2, lets the user page through them and open filter and remove popups, and
 * applies polygon points returned from another activity. Two lists must stay in step by index:
 * imageItems feeds the pager, while the repository's fileList is what the filter and remove row
 * builders read at the pager's current item. onCreate binds views and builds both popup lists,
 * onResume rebuilds the pager when the file count changed and registers scanTaskListener, and
 * onPause cancels animators, closes popups and unregisters it. The scan manager is fetched from
 * CameraSessionCache, keyed by the launching intent's multi_scan_caller extra.
 */
package com.sec.android.app.camera.scanner.multi;

import com.airbnb.lottie.value.LottieValueCallback;

import solverex.ImageViewHolder;
import solverex.ImagePagerAdapter;
import solverex.ScanImageItem;

import app.dispatch3.CameraSessionCache;
import app.dispatch3.ScanManager;

import elrelia.save.ScanCallbackAdapter;

import app.camera.listeners.DispatchTouchListener;
import app.camera.listeners.DispatchBackCallback;

import app.feature2.FeatureEnumMap;

import app.scan2.ScanImageUtil;
import camera.scan.ScanUtils;
import app.imageutil.BitmapUtil;

import app.geometry.GeometryUtils;

import app.scanfile.ScanFileManager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.data.ScanMenuItem;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.layer.menu.scanfilter.ScanFilterAdapter;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaListAdapter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.interpolator.OneEasing;

import camera.interfaces.menu.CommandItem;
import camera.interfaces.menu.IdNameEntry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.model.KeyPath;

import app.elrelia.SolveRexClickListener;
import app.elrelia.ScanItemClickListener;
import app.elrelia.ScanPageChangeListener;
import app.elrelia.HorizontalPaddingDecoration;
import app.elrelia.SideMarginDecoration;
import app.elrelia.RemoveMenuDecoration;
import animators.RoundOutlineProvider;

import app.scanfile.ScanFileInfo;
import scan.processing.FlattenRequest;

/**
 * Each listener object built here takes this activity as its first argument, and
 * SolveRexClickListener instances get distinct codes 0 to 12, one per control, so the activity's
 * public fields and methods are what those listeners act on.
 */
public class ElreLiaImageEditActivity extends AppCompatActivity {
    private static final String TAG = "ElreLiaImageEditActivity";

    /**
     * Fixed row order of the remove popup; buildRemoveItems emits exactly one CommandItem per
     * entry, in this order.
     */
    public static final List<CommandId> removeCommands = List.of(
            CommandId.BACK_MULTI_SCAN_REMOVE_FINGER,
            CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD,
            CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE
    );

    /**
     * Filter ids 0..4 in popup order. isFilterApplied maps them to ProcessStep, and
     * buildFilterItems gives them names.
     */
    public static final List<Integer> filterTypes = List.of(0, 1, 2, 3, 4);

    /**
     * Filled once in the constructor with the three remove steps and read by buildRemoveItems;
     * being final, the mapping cannot be swapped after construction.
     */
    public final FeatureEnumMap commandMap;

    // Processor flag
    public boolean applyAllFilter = false;
    /**
     * Mirrors the remove popup's apply-all button; toggleApplyAllRemove flips it and flips it back
     * when the scan manager refuses.
     */
    public boolean applyAllRemove = false;
    /**
     * Set by showFilterMenu for the current page. Example: processors holding FILTER_GRAYSCALE
     * give 3; processors holding no filter step give 0, because id 0 matches first when none of
     * ids 0 to 4 is applied.
     */
    public int selectedFilter = 1;

    // File manager variable
    public Intent pendingIntent;
    /**
     * Set by initImageViewer; its current item is the index used for imageItems, the repository
     * file list and the view holder lookups alike.
     */
    public ViewPager2 viewPager;
    /**
     * Created once; initImageViewer runs again from onResume, and the null check keeps a second
     * ScanPageChangeListener from being registered on the pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Added at most once and only in portrait; a pager first built in landscape gets no padding
     * decoration until one is added later in portrait.
     */
    private RecyclerView.ItemDecoration pagerPaddingDecoration;
    /**
     * -1 means no requested page, which setCurrentPage turns into the last page. It is read from
     * the imageIndex extra of the launching, saved or new intent.
     */
    public int imageIndex; // try to move specified image on onCreate
    /**
     * Written only by updatePageIndicator and saved as imageIndex in onSaveInstanceState, so a
     * recreated activity reopens on the page the indicator last showed.
     */
    public int currentPage = -1;
    /**
     * One item per repository file, in the same order; onActivityResult, setCurrentPage and
     * updateOriginalButtonVisibility index it with the pager position.
     */
    public ArrayList<ScanImageItem> imageItems;
    /**
     * Replaced on each initImageViewer call; setCurrentPage writes its selectedPosition and
     * initPage resets its matrix.
     */
    public ImagePagerAdapter pagerAdapter;
    public boolean filterDirty = false;
    public boolean removeDirty = false;
    public int lastPausedPage = -1;
    /**
     * Taken from the pager's current item when polygon points come back, just before the draft
     * image is rebuilt for that page.
     */
    public int cropPageIndex = -1; // Page index during crop processing
    public int pendingPageIndex = -1;
    /**
     * Shows position as current/total, for example 2/5, and is set to GONE when there are no
     * items.
     */
    public TextView pageIndicator;
    public LinearLayout pageIndicatorLayout;

    // Initialization loading animation variable
    public ConstraintLayout progressBar;
    /**
     * Shown and hidden together with progressBar; both show and hide helpers return early while
     * either view is still null.
     */
    public LottieAnimationView loadingView;

    // View variable
    public ConstraintLayout removeMenu;
    public ZenneTiaListAdapter removeListAdapter;
    public ConstraintLayout filterMenu;
    public ScanFilterAdapter filterAdapter;
    public RadioButton removeApplyAll;
    public RadioButton filterApplyAll;
    public TextView originalButton;
    /**
     * Each animator field holds the last animator started for its view; every start first cancels
     * a running one, and onPause cancels all four.
     */
    public ObjectAnimator indicatorAnimator;
    public ObjectAnimator originalAnimator;
    public ObjectAnimator filterAnimator;
    public ObjectAnimator removeAnimator;

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered with
     * the back dispatcher.
     */
    public final DispatchBackCallback backCallback = new DispatchBackCallback(this, 4);
    /**
     * Given to the remove list adapter in onCreate; the filter list gets its own separate
     * ScanItemClickListener.
     */
    public final ScanItemClickListener removeItemClickListener = new ScanItemClickListener(this);

    /**
     * The same instance is added to the scan manager's callbacks in onResume and removed in
     * onPause, so it has to live in a single field rather than be created per resume.
     */
    public final ScanCallbackAdapter scanTaskListener = new ScanCallbackAdapter(this, 1);

    /**
     * Each remove ProcessStep maps to its command. buildRemoveItems compares these lookups with
     * removeCommands, so a remove type missing here never shows as selected.
     */
    public ElreLiaImageEditActivity() {
        // An enum-keyed map over ProcessStep; only the three remove steps get entries here, filter
        // steps get none.
        FeatureEnumMap map = new FeatureEnumMap(ProcessStep.class);
        map.put(ProcessStep.REMOVE_FINGERS, CommandId.BACK_MULTI_SCAN_REMOVE_FINGER);
        map.put(ProcessStep.REMOVE_DOG_EAR, CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD);
        map.put(ProcessStep.REMOVE_MOIRE, CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE);
        commandMap = map;
    }

    /**
     * Linear scan of imageItems by id that returns the first matching index, or -1 when no item
     * matches. It is static and takes the activity explicitly; an item with a null id throws,
     * since equals is called on the item's id.
     */
    public static int findImageIndex(ElreLiaImageEditActivity activity, String key) {
        for (int i = 0; i < activity.imageItems.size(); i++) {
            if (activity.imageItems.get(i).id.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a filter id to its ProcessStep and checks membership by identity. Ids outside 0 to 4
     * fall to FILTER_CLEAN, so id 9 answers the same as id 1. Example: processors [REMOVE_MOIRE,
     * FILTER_NATURAL] return true for id 2 and false for id 0.
     */
    public static boolean isFilterApplied(ArrayList<ProcessStep> processors, int filterType) {
        ProcessStep filter = switch (filterType) {
            case 0 -> ProcessStep.FILTER_ORIGINAL;
            case 1 -> ProcessStep.FILTER_CLEAN;
            case 2 -> ProcessStep.FILTER_NATURAL;
            case 3 -> ProcessStep.FILTER_GRAYSCALE;
            case 4 -> ProcessStep.FILTER_BLACK_AND_WHITE;
            default -> ProcessStep.FILTER_CLEAN;
        };
        for (ProcessStep type : processors) {
            if (type == filter) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: START");

        // The layout must be set before any findViewById below, including those inside
        // initImageViewer.
        setContentView(R.layout.multi_scan_image_edit);

        // With no files the screen closes before any view setup; the rest of onCreate assumes at
        // least one file at the pager position.
        ScanFileManager scanFileManager = getScanFileManager();
        int fileCount = scanFileManager.getCount();
        if (fileCount == 0) {
            Log.w(TAG, "onCreate : scanFile count is 0. return ");
            finish();
            return;
        }
        // In multi-window mode the user sees a toast and the caller receives result code 3300 with
        // no data.
        if (isInMultiWindowMode()) {
            Log.w(TAG, "onResume : crop does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(R.string.scan)), Toast.LENGTH_SHORT).show();
            setResult(3300, null);
            finish();
        }

        // Reset before the extras are read, so a missing extra leaves -1 and the last page opens.
        imageIndex = -1;
        Intent intent = getIntent();
        // After recreation, the intent written by onSaveInstanceState replaces getIntent(), so its
        // imageIndex, the last page shown, takes over.
        if (savedInstanceState != null) {
            Intent savedIntent = savedInstanceState.getParcelable("savedIntent");
            if (savedIntent != null) {
                intent = savedIntent;
            }
        }

        if (intent != null) {
            // A copy is kept for the next save; imageIndex is then removed from the intent that
            // was read, so later reads of that intent get -1.
            pendingIntent = new Intent(intent);
            imageIndex = intent.getIntExtra("imageIndex", -1);
            intent.removeExtra("imageIndex");
        }

        progressBar = findViewById(R.id.progress_bar);
        loadingView = findViewById(R.id.loading_view);

        // Must run before updatePageIndicator and the two list builders, which read the viewPager
        // and imageItems it creates.
        initImageViewer();

        pageIndicatorLayout = findViewById(R.id.page_indicator_layout);
        pageIndicator = findViewById(R.id.page_indicator);
        // The indicator starts at whichever page setCurrentPage chose inside initImageViewer.
        updatePageIndicator(viewPager.getCurrentItem());
        findViewById(R.id.page_prev).setOnClickListener(new SolveRexClickListener(this, 6));
        findViewById(R.id.page_next).setOnClickListener(new SolveRexClickListener(this, 7));

        View addScanBtn = findViewById(R.id.btn_add_scan);
        addScanBtn.setOnClickListener(new SolveRexClickListener(this, 0));

        View doneBtn = findViewById(R.id.btn_next);
        doneBtn.setOnClickListener(new SolveRexClickListener(this, 8));

        originalButton = findViewById(R.id.original_button);
        // A touch listener receives each press, move and release event, unlike the click listeners
        // on the other buttons.
        originalButton.setOnTouchListener(new DispatchTouchListener(this, 14));

        View btnAdjust = findViewById(R.id.btn_adjust);
        btnAdjust.setOnClickListener(new SolveRexClickListener(this, 1));

        View btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(new SolveRexClickListener(this, 2));

        View btnRemove = findViewById(R.id.btn_remove);
        btnRemove.setOnClickListener(new SolveRexClickListener(this, 3));

        View retakeBtn = findViewById(R.id.btn_retake);
        retakeBtn.setOnClickListener(new SolveRexClickListener(this, 4));

        View deleteBtn = findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(new SolveRexClickListener(this, 5));

        // filter
        filterMenu = findViewById(R.id.scan_filter_menu);
        findViewById(R.id.filter_close_button).setOnClickListener(new SolveRexClickListener(this, 9));
        filterApplyAll = findViewById(R.id.filter_apply_all);
        filterApplyAll.setOnClickListener(new SolveRexClickListener(this, 10));

        // filter list
        RecyclerView FilterListView = findViewById(R.id.filter_list);
        FilterListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FilterListView.addItemDecoration(new SideMarginDecoration(this));
        // Rows come from buildFilterItems, which reads the current page's processors, so the pager
        // must already exist; the adapter gets the application context.
        filterAdapter = new ScanFilterAdapter(getApplicationContext(), buildFilterItems());
        FilterListView.setAdapter(filterAdapter);
        filterAdapter.setItemClickListener(new ScanItemClickListener(this));
        // The outline provider together with setClipToOutline clips the popup's content to the
        // provider's shape; the remove popup uses code 0 and this one code 1.
        filterMenu.setOutlineProvider(new RoundOutlineProvider(this, 1));
        filterMenu.setClipToOutline(true);

        // remove
        removeMenu = findViewById(R.id.remove_menu);

        // remove list
        RecyclerView removeListView = findViewById(R.id.list);
        removeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        removeListView.addItemDecoration(new RemoveMenuDecoration(this));
        // Initial rows for the current page; showRemoveMenu refreshes them each time the popup
        // opens.
        removeListAdapter = new ZenneTiaListAdapter(getApplicationContext(), buildRemoveItems());
        removeListView.setAdapter(removeListAdapter);
        removeListAdapter.setItemClickListener(removeItemClickListener);
        findViewById(R.id.close_button).setOnClickListener(new SolveRexClickListener(this, 11));

        removeApplyAll = findViewById(R.id.remove_apply_all);
        removeApplyAll.setOnClickListener(new SolveRexClickListener(this, 12));

        removeMenu.setOutlineProvider(new RoundOutlineProvider(this, 0));
        removeMenu.setClipToOutline(true);

        // Needs imageItems and viewPager from initImageViewer, since it looks up the current
        // page's file by item id.
        updateOriginalButtonVisibility();

        // the top menu background is shown only in landscape here
        updateTopMenuBackground(false);

        // Unregistered in onDestroy through the same backCallback field.
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        SaLogUtil.setSaScreenId(SaLogScreenId.SCAN_MULTI_EDIT);
    }

    /**
     * getHitRect gives the view's bounds in its parent's coordinates, which are compared directly
     * with the x and y passed in; a view that is not VISIBLE never counts as hit.
     */
    public static boolean isTouchInside(int x, int y, View v) {
        if (v.getVisibility() == View.VISIBLE) {
            Rect outRect = new Rect();
            v.getHitRect(outRect);
            return outRect.contains(x, y);
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are truncated to int for the hit tests below.
        final int x = (int) ev.getX(), y = (int) ev.getY();

        // Touching outside the popups and the bottom menu closes an open popup
        if (!isTouchInside(x, y, removeMenu) &&
                !isTouchInside(x, y, filterMenu) &&
                !isTouchInside(x, y, originalButton) &&
                !isTouchInside(x, y, findViewById(R.id.bottom_menu))) {
            // Only ACTION_DOWN closes popups; moves and ups outside pass through. Both popups can
            // close on the same down, each logged separately.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (removeMenu.getVisibility() == View.VISIBLE) {
                        SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_TOUCH_PREVIEW_AREA);
                        hideRemoveMenu(true, true);
                    }
                    if (filterMenu.getVisibility() == View.VISIBLE) {
                        SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_TOUCH_PREVIEW_AREA);
                        hideFilterMenu(true, true);
                    }
            }
        }

        // Always forwarded, so the touch that closed a popup still reaches the views under it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int specifiedIndex = intent.getIntExtra("imageIndex", -1);
        intent.removeExtra("imageIndex");
        if (specifiedIndex > -1 && this.imageIndex != specifiedIndex) {
            this.imageIndex = specifiedIndex;
            setCurrentPage(this.imageIndex);
        }
    }

    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        switch (request) {
            // Reads polygon points, resized width and height, and rotation from the result,
            // removing each extra after reading it; missing ints default to 0.
            case 2054:
                if (result == RESULT_OK && data != null) {
                    showLoadingAnimation();
                    ArrayList<PointF> polygonPoints = data.getParcelableArrayListExtra("cropCoordinate");
                    data.removeExtra("cropCoordinate");

                    int resizedImageWidth = data.getIntExtra("resizedImageWidth", 0);
                    data.removeExtra("resizedImageWidth");

                    int resizedImageHeight = data.getIntExtra("resizedImageHeight", 0);
                    data.removeExtra("resizedImageHeight");

                    int Orientation = data.getIntExtra("rotatedImageOrientation", 0);
                    data.removeExtra("rotatedImageOrientation");

                    // The current page's image is hidden while its draft is rebuilt; a page
                    // without a bound holder is skipped.
                    if (polygonPoints != null) {
                        ImageViewHolder holder = getPageViewHolder(viewPager.getCurrentItem());
                        if (holder != null) {
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }

                        // Page index and file index are both the pager's current item, so
                        // imageItems and the repository must be in the same order.
                        cropPageIndex = viewPager.getCurrentItem();
                        ScanFileManager fileManager = getScanFileManager();
                        int cropItem = viewPager.getCurrentItem();
                        ScanFileInfo scanFile = fileManager.repository.getScanFile(cropItem);
                        if (scanFile != null) {
                            ScanFileInfo fileInfo = scanFile;
                            String imagePath = fileInfo.getOriginalPath();
                            // Points are first normalized against the resized size; this value is
                            // kept when the rotation is 0.
                            ArrayList<PointF> limitedPoints = GeometryUtils.normalizePoints(polygonPoints, resizedImageWidth, resizedImageHeight);

                            final int currentItem = viewPager.getCurrentItem();
                            imageItems.get(currentItem).orientation = Orientation;
                            fileInfo.rotation = Orientation;

                            // A non-zero rotation remaps the points first. Multiples of 180 flip
                            // them within the same size; other angles rotate them by rotation -
                            // 180 into a size with width and height swapped, using getScaleRatio,
                            // then normalize against that swapped size and sort them around their
                            // centroid. Example: 4000x3000 with rotation 90 rotates by -90 into
                            // 3000x4000.
                            if (Orientation != 0) {
                                Size size = SizeFactory.create(resizedImageWidth, resizedImageHeight);
                                ArrayList<PointF> ppoints;
                                if (fileInfo.rotation % 180 == 0) {
                                    ppoints = GeometryUtils.flipPoints(polygonPoints, size, size);
                                } else {
                                    Size opoints = SizeFactory.create(size.getHeight(), size.getWidth());
                                    float scale = ScanImageUtil.getScaleRatio(size, opoints);
                                    ppoints = GeometryUtils.rotatePoints(polygonPoints, fileInfo.rotation - 180, size, opoints, scale);
                                    size = opoints;
                                }
                                limitedPoints = GeometryUtils.normalizePoints(ppoints, size.getWidth(), size.getHeight());
                                GeometryUtils.sortByAngleAroundCentroid(limitedPoints);
                            }

                            // Stored filter states are cleared before the new points are stored; a
                            // draft image is then written from the original bitmap and processing
                            // is queued with the new points, the initial points and the ready
                            // flag.
                            fileInfo.filterStates.clear();
                            fileInfo.setPolygonPointList(limitedPoints);
                            String draftPath = ScanUtils.makeDraftImage(scanFile, BitmapUtil.loadBitmapFromInternal(imagePath, 1.0f, 0));
                            getScanManager().processDraftImage(imagePath, draftPath, new FlattenRequest(limitedPoints, fileInfo.initPolygonPointList, fileInfo.isReady, null));
                        }
                    }
                    // Runs whenever the result is OK with data, even if no points came back.
                    imageItems.get(viewPager.getCurrentItem()).checked = false;
                }
                break;
            // Result 3500 passes straight back to this activity's caller, copying three string
            // extras when data exists, then finishes. Any other result closes the screen only when
            // no scan files remain.
            case 2056:
                if (result == 3500) {
                    if (data == null) {
                        setResult(3500);
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("imagePath", data.getStringExtra("imagePath"));
                        resultIntent.putExtra("samsung.myfiles.intent.extra.START_PATH", data.getStringExtra("samsung.myfiles.intent.extra.START_PATH"));
                        resultIntent.putExtra("focus_fileName", data.getStringExtra("focus_fileName"));
                        setResult(3500, resultIntent);
                    }
                    finish();
                    return;
                }
                // The count check covers pages removed while the other activity was open.
                if (getScanFileManager().getCount() == 0) {
                    finish();
                    return;
                }
                break;
            // Replaces the current page's item with one rebuilt from the repository file at the
            // same index, so the pager picks up its draft-modified path, rotation, orientation and
            // points.
            case 2057: {
                if (!imageItems.isEmpty() && viewPager.getCurrentItem() < imageItems.size()) {
                    int currentIndex = viewPager.getCurrentItem();
                    imageItems.remove(currentIndex);
                    LinkedList fileList = (LinkedList) getScanFileManager().repository.fileList;
                    ScanFileInfo fileInfo = (ScanFileInfo) fileList.get(currentIndex);
                    String imagePath = fileInfo.getDraftModifiedPath();
                    ScanImageItem scanItem = new ScanImageItem(((ScanFileInfo) fileList.get(currentIndex)).getOriginalPath(), imagePath, fileInfo.rotation, fileInfo.orientation, fileInfo.polygonPointList, fileInfo.isReady);
                    imageItems.add(currentIndex, scanItem);
                    pagerAdapter.notifyDataSetChanged();
                    updatePageIndicator(viewPager.getCurrentItem());
                    imageItems.get(viewPager.getCurrentItem()).checked = false;
                }
                // When data arrives it becomes pendingIntent, so the next onSaveInstanceState
                // carries its extras.
                if (data != null) {
                    pendingIntent = data;
                }
            }
            break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pendingIntent's extras are copied first and currentPage is written after them, so
        // currentPage replaces any imageIndex carried in those extras in the saved intent.
        Intent intent = new Intent();
        if (pendingIntent != null && pendingIntent.getExtras() != null) {
            intent.putExtras(pendingIntent.getExtras());
        }
        intent.putExtra("imageIndex", currentPage);
        // Read back under the same key in onCreate.
        outState.putParcelable("savedIntent", intent);
    }

    @Override
    public final void onStart() {
        // Adds LAYOUT_HIDE_NAVIGATION to the existing flags rather than replacing them, and asks
        // the system to keep navigation bar contrast.
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | getWindow().getDecorView().getSystemUiVisibility());
        getWindow().setNavigationBarContrastEnforced(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isInMultiWindowMode()) {
            Log.w(TAG, "onResume : crop does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(R.string.scan)), Toast.LENGTH_SHORT).show();
            setResult(3300, null);
            finish();
        }
        // Rebuild the pager when the number of scan files has changed
        if (imageItems.size() != getScanFileManager().getCount()) {
            // Rebuilt from scratch; the null checks inside initImageViewer stop the page callback
            // and padding decoration from being added twice.
            initImageViewer();
            updatePageIndicator(viewPager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
        }

        // Registered here and unregistered in onPause, so scan task events arrive only while
        // resumed. The contains check keeps it registered once.
        if (!getScanManager().callbacks.contains(scanTaskListener)) {
            getScanManager().callbacks.add(scanTaskListener);
        }
        // Opening a popup hides the bottom menu, and onPause closes popups without restoring it,
        // so it is shown again here.
        findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
        // Swiping follows the current page's zoom state on each resume.
        updateUserInputEnabled();
        SaLogUtil.setSaScreenId(SaLogScreenId.SCAN_MULTI_EDIT);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reset on every pause.
        lastPausedPage = -1;

        // Running animators are cancelled before the popups are hidden below.
        Optional.ofNullable(filterAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        Optional.ofNullable(removeAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        Optional.ofNullable(originalAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        Optional.ofNullable(indicatorAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);

        // Popups close without animation and without restoring the main menu; onResume makes the
        // bottom menu visible again.
        hideFilterMenu(true, false);
        hideRemoveMenu(true, false);
        hideLoadingAnimation();

        // After this no scan task events reach this activity until the next onResume.
        getScanManager().callbacks.remove(scanTaskListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button cancels with an empty intent and a fade transition; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            Log.i(TAG, "cancel");
            setResult(RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps run in this order: blur background, refresh rows for the current page, choose
     * selectedFilter, fade in, show apply-all with the stored flag, move the original button up,
     * highlight the filter button and hide the bottom menu.
     */
    public final void showFilterMenu() {
        int radius = (int) (getResources().getDimension(R.dimen.scan_filter_background_radius));
        AnimationUtil.enablePartialBlurCanvas(filterMenu, radius, 120, getResources().getDimension(R.dimen.gradient_stroke_width_thick));

        filterAdapter.updateItemList(buildFilterItems());

        ScanFileManager scanManager = getScanFileManager();
        LinkedList fileList = (LinkedList) scanManager.repository.fileList;
        ArrayList<ProcessStep> processors = ((ScanFileInfo) fileList.get(viewPager.getCurrentItem())).getProcessorList();
        // falls back to the clean filter when no filter type matches
        selectedFilter = 1;
        // The first matching id wins. Id 0 matches only when none of ids 0 to 4 is applied; any
        // other id matches when its own step is present. Example: processors [FILTER_CLEAN,
        // FILTER_BLACK_AND_WHITE] stop at 1.
        for (int filterType : filterTypes) {
            boolean isAllUnSelected = false;
            if (0 == filterType) {
                isAllUnSelected = true;
                for (int cmpFilterType : filterTypes) {
                    if (isFilterApplied(processors, cmpFilterType)) {
                        isAllUnSelected = false;
                        break;
                    }
                }
            } else {
                isAllUnSelected = isFilterApplied(processors, filterType);
            }
            if (isAllUnSelected) {
                selectedFilter = filterType;
                break;
            }
        }
        animateFilterMenu(true);
        filterMenu.setVisibility(View.VISIBLE);
        filterApplyAll.setVisibility(View.VISIBLE);
        filterApplyAll.setChecked(applyAllFilter);
        animateBottomButton(1);
        ScanMenuItem button = findViewById(R.id.btn_filter);
        button.animateSelectionColor(true);
        findViewById(R.id.bottom_menu).setVisibility(View.INVISIBLE);
    }

    public final void showRemoveMenu() {
        // The local removeMenu shadows the field but finds the same view id; this.removeMenu below
        // refers to the field.
        int radius = (int) (getResources().getDimension(R.dimen.scan_remove_background_radius));
        View removeMenu = findViewById(R.id.remove_menu);
        AnimationUtil.enablePartialBlurCanvas(removeMenu, radius, 120, getResources().getDimension(R.dimen.gradient_stroke_width_thick));

        removeListAdapter.updateItemList(buildRemoveItems());
        animateRemoveMenu(true);
        this.removeMenu.setVisibility(View.VISIBLE);
        removeApplyAll.setVisibility(View.VISIBLE);
        removeApplyAll.setChecked(applyAllRemove);
        animateBottomButton(2);
        ScanMenuItem button = findViewById(R.id.btn_remove);
        button.animateSelectionColor(true);
        findViewById(R.id.bottom_menu).setVisibility(View.INVISIBLE);
    }

    /**
     * One IdNameEntry per id in filterTypes order, flagged by the same rule showFilterMenu uses.
     * Unlike that loop this one does not stop at a match, so a page holding two filter steps flags
     * two rows.
     */
    public final ArrayList<IdNameEntry> buildFilterItems() {
        ScanFileManager scanManager = getScanFileManager();
        LinkedList fileList = (LinkedList) scanManager.repository.fileList;
        ArrayList<ProcessStep> processors = ((ScanFileInfo) fileList.get(viewPager.getCurrentItem())).getProcessorList();
        ArrayList<IdNameEntry> items = new ArrayList<>();
        for (int filterType : filterTypes) {
            boolean isAllUnSelected = false;
            if (0 == filterType) {
                isAllUnSelected = true;
                for (int cmpFilterType : filterTypes) {
                    if (isFilterApplied(processors, cmpFilterType)) {
                        isAllUnSelected = false;
                        break;
                    }
                }
            } else {
                isAllUnSelected = isFilterApplied(processors, filterType);
            }
            // Ids outside 0 to 4 would get an empty name.
            String name = switch (filterType) {
                case 0 -> getApplicationContext().getString(R.string.filter_none);
                case 1 -> getApplicationContext().getString(R.string.filter_clean);
                case 2 -> getApplicationContext().getString(R.string.filter_natural);
                case 3 -> getApplicationContext().getString(R.string.filter_grayscale);
                case 4 -> getApplicationContext().getString(R.string.filter_bw);
                default -> "";
            };
            items.add(new IdNameEntry(filterType, name, isAllUnSelected));
        }

        return items;
    }

    /**
     * Rows follow removeCommands order and are flagged from the current page's processor list.
     */
    public final ArrayList<CommandItem> buildRemoveItems() {
        ScanFileManager scanManager = getScanFileManager();
        LinkedList fileList = (LinkedList) scanManager.repository.fileList;
        ArrayList<ProcessStep> processors = ((ScanFileInfo) fileList.get(viewPager.getCurrentItem())).getProcessorList();

        ArrayList<CommandItem> items = new ArrayList<>();
        for (CommandId command : removeCommands) {
            // A row is selected when any processor step maps to its command. Example: processors
            // [FILTER_CLEAN, REMOVE_DOG_EAR] select only the corner-fold row.
            boolean selected = processors.stream().anyMatch(p -> commandMap.get(p) == command);
            String name = switch (command) {
                case BACK_MULTI_SCAN_REMOVE_FINGER -> getApplicationContext().getString(R.string.remove_fingers);
                case BACK_MULTI_SCAN_REMOVE_CORNER_FOLD -> getApplicationContext().getString(R.string.remove_corner_fold);
                case BACK_MULTI_SCAN_REMOVE_MOIRE -> getApplicationContext().getString(R.string.remove_moire);
                default -> "";
            };
            items.add(new CommandItem(command, selected, name));
        }

        return items;
    }

    /**
     * Repository of the same ScanManager that getScanManager returns.
     */
    public final ScanFileManager getScanFileManager() {
        return getScanManager().repository;
    }

    /**
     * Fetched from CameraSessionCache on every call using the launching intent's multi_scan_caller
     * extra; nothing is cached in a field.
     */
    public final ScanManager getScanManager() {
        // One manager per caller, as SingleScanImageEditActivity and ElreLiaImageSavePresenter reach it.
        return CameraSessionCache.getCameraInstance(getApplicationContext(), getIntent().getStringExtra("multi_scan_caller"));
    }

    /**
     * Cancels a running fade so two animators never drive the popup's alpha at once; showing uses
     * the three-argument helper, hiding passes 100.
     */
    public final void animateFilterMenu(boolean show) {
        Optional.ofNullable(filterAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        if (show) {
            filterAnimator = AnimationUtil.getAlphaAnimator(filterMenu, 0.0f, 1.0f);
        } else {
            filterAnimator = AnimationUtil.getAlphaAnimator(filterMenu, 1.0f, 0.0f, 100);
        }
        filterAnimator.start();
    }

    /**
     * Same pattern as animateFilterMenu, applied to the remove popup.
     */
    public final void animateRemoveMenu(boolean show) {
        Optional.ofNullable(removeAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        if (show) {
            removeAnimator = AnimationUtil.getAlphaAnimator(removeMenu, 0.0f, 1.0f);
        } else {
            removeAnimator = AnimationUtil.getAlphaAnimator(removeMenu, 1.0f, 0.0f, 100);
        }
        removeAnimator.start();
    }

    /**
     * Does nothing before the views are bound or when already hidden; cancelAnimation stops the
     * playback started by showLoadingAnimation.
     */
    public final void hideLoadingAnimation() {
        if (loadingView == null || progressBar == null) {
            Log.i(TAG, "return hideLoadingAnimation : mLottieAnimationView or mProcessingView is null");
            return;
        }

        if (loadingView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            loadingView.cancelAnimation();
        }
    }

    /**
     * Returns at once if the popup is not visible, so repeated calls from onPause or an outside
     * touch have no effect. showMain restores the original button, page indicator and bottom menu;
     * anim adds the fade.
     */
    public final void hideFilterMenu(boolean showMain, boolean anim) {
        if (filterMenu.getVisibility() != View.VISIBLE) {
            return;
        }

        // Visibility is set to INVISIBLE before the fade starts.
        filterMenu.setVisibility(View.INVISIBLE);
        if (anim) {
            animateFilterMenu(false);
        }
        filterApplyAll.setVisibility(View.INVISIBLE);
        if (showMain) {
            animateBottomButton(0);
            showPageIndicator();
            findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
        }
        ScanMenuItem button = findViewById(R.id.btn_filter);
        button.animateSelectionColor(false);
    }

    /**
     * Same early return as hideFilterMenu; the blur info is cleared before hiding.
     */
    public final void hideRemoveMenu(boolean showMain, boolean anim) {
        if (removeMenu.getVisibility() != View.VISIBLE) {
            return;
        }
        removeMenu.semSetBlurInfo(null);
        if (anim) {
            animateRemoveMenu(false);
        }
        removeMenu.setVisibility(View.INVISIBLE);
        if (showMain) {
            animateBottomButton(0);
            findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
            showPageIndicator();
        }
        removeApplyAll.setVisibility(View.INVISIBLE);

        // Runs after the showMain block too, so the indicator slides back even when showMain is
        // false.
        showPageIndicator();

        ScanMenuItem button = findViewById(R.id.btn_remove);
        button.animateSelectionColor(false);
    }

    /**
     * Until the RecyclerView binds a holder for this position, it retries every 100 ms with no
     * limit. Once found, it resets the adapter's shared matrix and lets the holder set up its
     * scaled image.
     */
    public final void initPage(int position) {
        ImageViewHolder holder = getPageViewHolder(position);
        if (holder != null) {
            pagerAdapter.matrix.reset();
            holder.initScaleImage(position);
        } else {
            Log.v(TAG, "initPage: ViewHolder not found for position " + position + ", retrying...");
            this.viewPager.postDelayed(() -> initPage(position), 100L);
        }
    }

    /**
     * Always starts a fresh imageItems list; an empty repository leaves it empty and returns
     * before the adapter and pager are assigned.
     */
    public final void initImageViewer() {
        imageItems = new ArrayList<>();
        LinkedList fileList = (LinkedList) getScanFileManager().repository.fileList;
        if (fileList.isEmpty()) {
            Log.i(TAG, "return makeImageViewer :: file list is empty");
            return;
        }

        final ArrayList<PointF> resetPolygonPoints = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            resetPolygonPoints.add(new PointF(0.0f, 0.0f));
        }
        // The draft-modified path falls back to the original path when it is null.
        for (int i = 0; i < fileList.size(); i++) {
            ScanFileInfo fileInfo = (ScanFileInfo) fileList.get(i);
            String imagePath = fileInfo.getDraftModifiedPath();
            if (imagePath == null) {
                imagePath = fileInfo.getOriginalPath();
            }
            ArrayList<PointF> pointtest = fileInfo.polygonPointList;
            this.imageItems.add(new ScanImageItem(fileInfo.getOriginalPath(), imagePath, fileInfo.rotation, fileInfo.orientation, pointtest, fileInfo.isReady));
        }

        // The activity is passed twice, once as context and once as the adapter's owner.
        pagerAdapter = new ImagePagerAdapter(this, imageItems, this);
        viewPager = findViewById(R.id.image_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // -1 opens the last page.
        setCurrentPage(imageIndex);
        // Posting defers initPage until the pager has laid out and can have bound holders.
        viewPager.post(() -> {
            initPage(viewPager.getCurrentItem());
        });
        if (pageChangeCallback == null) {
            pageChangeCallback = new ScanPageChangeListener(this);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
        if (!isLandscape() && pagerPaddingDecoration == null) { // viewpager paging with side margin.
            pagerPaddingDecoration = new HorizontalPaddingDecoration(this);
            ((RecyclerView) viewPager.getChildAt(0)).addItemDecoration(pagerPaddingDecoration);
        }
    }

    /**
     * currentPage is recorded even when the list is empty. Example: index 0 of 3 shows 1/3 and
     * dims prev to 0.45; index 2 of 3 shows 3/3 and dims next; a single page dims both.
     */
    public final void updatePageIndicator(int pageIndex) {
        currentPage = pageIndex;
        if (imageItems.isEmpty()) {
            pageIndicator.setVisibility(View.GONE);
            return;
        }

        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", currentPage + 1, imageItems.size()));

        findViewById(R.id.page_prev).setAlpha(1f);
        findViewById(R.id.page_next).setAlpha(1f);

        if (pageIndex == 0) {
            findViewById(R.id.page_prev).setAlpha(0.45f);
        }
        if (pageIndex == imageItems.size() - 1) {
            findViewById(R.id.page_next).setAlpha(0.45f);
        }
    }

    /**
     * An empty list leaves the pager untouched.
     */
    public final void setCurrentPage(int pageIndex) {
        if (imageItems.isEmpty()) {
            return;
        }
        int page = pageIndex;
        if (page < 0) {
            page = imageItems.size() - 1;
        }
        // Any negative index becomes the last page; the jump is not animated and selectedPosition
        // mirrors the page set.
        viewPager.setCurrentItem(page, false);
        pagerAdapter.selectedPosition = page;
    }

    /**
     * Flips the flag and the button first. When turning on and setApplyOption(current page, true)
     * returns false, both flip back; turning off never calls the manager.
     */
    public final void toggleApplyAllFilter() {
        applyAllFilter = !applyAllFilter;
        filterApplyAll.setChecked(applyAllFilter);
        if (applyAllFilter && !getScanManager().setApplyOption(viewPager.getCurrentItem(), true)) {
            applyAllFilter = !applyAllFilter;
            filterApplyAll.setChecked(applyAllFilter);
        }
    }

    /**
     * Same as toggleApplyAllFilter, with false as the option flag.
     */
    public final void toggleApplyAllRemove() {
        applyAllRemove = !applyAllRemove;
        removeApplyAll.setChecked(applyAllRemove);
        if (applyAllRemove && !getScanManager().setApplyOption(viewPager.getCurrentItem(), false)) {
            applyAllRemove = !applyAllRemove;
            removeApplyAll.setChecked(applyAllRemove);
        }
    }

    /**
     * Does nothing when the views are not bound or the animation is already showing.
     */
    public final void showLoadingAnimation() {
        if (loadingView == null || progressBar == null) {
            Log.i(TAG, "return showLoadingAnimation : mLottieAnimationView or mProcessingView is null");
            return;
        }

        if (loadingView.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            int color1 = getResources().getColor(R.color.crop_save_loading_view_dot1, null);
            int color2 = getResources().getColor(R.color.crop_save_loading_view_dot2, null);
            BlendModeColorFilter colorFilter = new BlendModeColorFilter(color2, BlendMode.SRC);
            // Colour callbacks are added on each showing: dot1 to dot3 get the dot1 colour and
            // dot4 a SRC blend filter with the dot2 colour.
            loadingView.addValueCallback(new KeyPath("dot1", "**"), LottieProperty.COLOR, new LottieValueCallback<>(color1));
            loadingView.addValueCallback(new KeyPath("dot2", "**"), LottieProperty.COLOR, new LottieValueCallback<>(color1));
            loadingView.addValueCallback(new KeyPath("dot3", "**"), LottieProperty.COLOR, new LottieValueCallback<>(color1));
            loadingView.addValueCallback(new KeyPath("dot4", "**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(colorFilter));
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        }
    }

    /**
     * A ViewPager2's first child is its internal RecyclerView. Returns null before that child
     * exists or when the position has no bound holder.
     */
    public final ImageViewHolder getPageViewHolder(int position) {
        if (viewPager.getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            return (ImageViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        }

        return null;
    }

    /**
     * Looks up the file by the current item's id rather than by index.
     */
    public final void updateOriginalButtonVisibility() {
        ScanFileManager fileManager = getScanFileManager();
        ScanFileInfo fileInfo = fileManager.find(imageItems.get(viewPager.getCurrentItem()).id);
        boolean visible = true;
        if (fileInfo != null) {
            CopyOnWriteArrayList processors = fileInfo.processorList;
            // A page whose only processor is REMOVE_DEFAULT hides the button as GONE and stops
            // here.
            if (processors.size() == 1 && processors.contains(ProcessStep.REMOVE_DEFAULT)) {
                originalButton.setVisibility(View.GONE);
                return;
            }
        }
        if (viewPager != null && pagerAdapter != null) {
            ImageViewHolder holder = getPageViewHolder(this.viewPager.getCurrentItem());
            if (holder != null) {
                ImagePagerAdapter pagerState = holder.pagerState;
                // zoomX greater than zoomY only skips setting VISIBLE; the button keeps whatever
                // visibility it had.
                if (!(pagerState.zoomX <= pagerState.zoomY)) {
                    visible = false;
                }
            }
        }
        if (visible) {
            originalButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * y picks the original button's target: 0 rest, 1 above the filter popup, 2 above the remove
     * popup, any other value 0. It is skipped in landscape.
     */
    public final void animateBottomButton(int y) {
        if (isLandscape()) {
            return;
        }
        Optional.ofNullable(originalAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        float curTranslationY = originalButton.getTranslationY();
        float targetTranslationY = 0.0f;
        if (y == 0) {
            targetTranslationY = 0;
        } else if (y == 1) { // filter
            targetTranslationY = -getResources().getDimension(R.dimen.scan_original_button_filter_translation_y);
        } else if (y == 2) { // remove
            float bottomMargin = getResources().getDimension(R.dimen.scan_original_button_bottom_margin);
            float defaultButtonHeight = bottomMargin + getResources().getDimension(R.dimen.multi_scan_bottom_menu_button_height);
            float popupHeight = removeMenu.getMeasuredHeight();
            float popupButtonSpaceHeight = popupHeight + getResources().getDimension(R.dimen.scan_original_button_remove_margin);
            float popupItemMargin = popupButtonSpaceHeight + getResources().getDimension(R.dimen.menu_scan_remove_menu_item_bottom_margin);
            // With 16, 56, 120, 8 and 4 px for bottom margin, button height, popup height, remove
            // margin and item margin, the target is 72 - 132 = -60, moving the button up.
            targetTranslationY = defaultButtonHeight - popupItemMargin;
        }
        originalAnimator = AnimationUtil.getTranslateYAnimator(originalButton, curTranslationY, targetTranslationY, getResources().getInteger(R.integer.scan_button_translation_duration), new OneEasing());
        originalAnimator.start();
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Swiping is on when there is no bound holder or zoomX <= zoomY, the same test that keeps the
     * original button; it is off otherwise.
     */
    public final void updateUserInputEnabled() {
        if (viewPager != null && pagerAdapter != null) {
            boolean zoomed = false;
            ImageViewHolder holder = getPageViewHolder(viewPager.getCurrentItem());
            if (holder == null || holder.pagerState.zoomX <= holder.pagerState.zoomY) {
                zoomed = true;
            }
            viewPager.setUserInputEnabled(zoomed);
        }
    }

    /**
     * The drawable is set in landscape or when isPadding is true and cleared otherwise; onCreate
     * passes false, so only orientation decides there.
     */
    public final void updateTopMenuBackground(boolean isPadding) {
        LinearLayout topMenuLayout = findViewById(R.id.top_menu_layout);
        if (isPadding || isLandscape()) {
            topMenuLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.scan_top_menu_background));
        } else {
            topMenuLayout.setBackground(null);
        }
    }

    /**
     * In portrait only, slides the indicator layout from the original button's current translation
     * back to 0, cancelling a running slide first.
     */
    public final void showPageIndicator() {
        if (isLandscape()) {
            return;
        }
        Optional.ofNullable(indicatorAnimator).filter(Animator::isRunning).ifPresent(Animator::cancel);
        float startY = originalButton.getTranslationY();
        float endY = 0f;
        indicatorAnimator = AnimationUtil.getTranslateYAnimator((LinearLayout) findViewById(R.id.page_indicator_layout), startY, endY, getResources().getInteger(R.integer.scan_button_translation_duration), new OneEasing());
        indicatorAnimator.start();
    }
}
