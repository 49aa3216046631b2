// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one scrolling content view. Dragging the content down while it is at its top shows the
 * header above it, and releasing past the header height starts a refresh. Reaching the end of
 * the content, or dragging it up there past the footer height, shows the footer below it and
 * starts a load-more. Header and footer come from the default creators.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreator;
    private static DefaultRefreshFooterCreater footerCreator;

    private final RefreshKernel kernel = () -> this;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean partsInitialized;
    private boolean refreshEnabled = true;
    private boolean loadmoreEnabled = true;
    private RefreshState state = RefreshState.None;
    private OnLoadmoreListener loadmoreListener;
    private OnRefreshLoadmoreListener refreshListener;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creator) {
        footerCreator = creator;
    }

    /** Enables pull-down refresh. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Enables load-more. */
    public SmartRefreshLayout setEnableLoadmore(boolean enabled) {
        loadmoreEnabled = enabled;
        return this;
    }

    /** A flag of the layout that this stand-in keeps no behaviour for. */
    @Override
    public SmartRefreshLayout b(boolean enabled) {
        return this;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    /** Starts a refresh at once, as if the header had been pulled and released. */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        addParts();
        startRefresh();
        return true;
    }

    /** Ends a load-more. */
    public SmartRefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading) {
            finish(footer.onFinish(this, true), RefreshState.LoadFinish);
        }
        return this;
    }

    /** Ends a refresh. */
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            finish(header.onFinish(this, true), RefreshState.RefreshFinish);
        }
        return this;
    }

    /** Whether a refresh is running. */
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /** Whether a load-more is running. */
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
            // A scroll that ends at the bottom of a scrolled content starts a load-more; posted,
            // because a list may not be changed while it scrolls or lays out.
            content.setOnScrollChangeListener((view, x, y, oldX, oldY) -> handler.post(this::loadmoreAtEnd));
        }
        addParts();
    }

    private void addParts() {
        if (header == null && headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null && footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The content fills the layout; the header sits just above it and the footer just below. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.layout(0, 0, width, height);
            } else if (header != null && child == header.getView()) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (footer != null && child == footer.getView()) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            }
        }
        if (!partsInitialized) {
            partsInitialized = true;
            if (header != null) {
                header.onInitialized(kernel, headerHeight(), 2 * headerHeight());
            }
            if (footer != null) {
                footer.onInitialized(kernel, footerHeight(), 2 * footerHeight());
            }
        }
        // A refresh started before the first layout gets its header shown now.
        if (state == RefreshState.Refreshing) {
            moveSpinner(headerHeight());
        } else if (state == RefreshState.Loading) {
            moveSpinner(-footerHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(event.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(event.getY() - downY);
                }
                if (dragging) {
                    pull(event.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** A drag past the touch slop starts a pull when the content cannot scroll that way. */
    private boolean startsDrag(float dy) {
        if (state != RefreshState.None || content == null) {
            return false;
        }
        pullingDown = dy > 0;
        if (dy > touchSlop) {
            return refreshEnabled && header != null && !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && loadmoreEnabled && footer != null && !content.canScrollVertically(1);
    }

    /** The spinner follows half the finger's way, up to twice the header or footer height. */
    private void pull(float dy) {
        if (pullingDown) {
            int height = headerHeight();
            int offset = (int) Math.max(0, Math.min(dy / 2, 2 * height));
            moveSpinner(offset);
            header.onPullingDown((float) offset / height, offset, height, 2 * height);
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int height = footerHeight();
            int offset = (int) Math.max(0, Math.min(-dy / 2, 2 * height));
            moveSpinner(-offset);
            footer.onPullingUp((float) offset / height, offset, height, 2 * height);
            setState(offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
            return;
        }
        if (state == RefreshState.ReleaseToLoad) {
            startLoadmore();
            return;
        }
        if (pullingDown) {
            header.onReleasing(0, 0, headerHeight(), 2 * headerHeight());
        } else {
            footer.onPullReleasing(0, 0, footerHeight(), 2 * footerHeight());
        }
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private void startRefresh() {
        moveSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, headerHeight(), 2 * headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        moveSpinner(-footerHeight());
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, footerHeight(), 2 * footerHeight());
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void loadmoreAtEnd() {
        if (loadmoreEnabled && state == RefreshState.None && footer != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    /** Shows the finished state, then hides the header or footer after the delay it asked for. */
    private void finish(int delay, RefreshState finishState) {
        setState(finishState);
        handler.postDelayed(() -> {
            if (state == finishState) {
                moveSpinner(0);
                setState(RefreshState.None);
            }
        }, delay);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    /** Moves content, header and footer together; positive shows the header. */
    private void moveSpinner(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }
}
