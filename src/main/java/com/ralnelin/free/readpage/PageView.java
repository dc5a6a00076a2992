package com.ralnelin.free.readpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralnelin.free.readpage.listener.ReadActionListener;

/**
 * The reading page. It shows the page that PageLoader draws and turns pages by a drag, by a tap on
 * the left or right third and by the volume keys (through PageLoader). A tap on the middle third
 * goes to TouchListener.center(). Page modes: 0 cover, 1 3D (the page turns away about its left
 * edge), 2 vertical scroll.
 */
public class PageView extends View {

    public static final int PAGE_MODE_3D = 1;
    public static final int PAGE_MODE_SCROLL = 2;
    private static final int ANIM_DURATION = 400;

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;
    private int mPageMode;
    private final Scroller mScroller;
    private final Matrix mMatrix = new Matrix();
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mLastDelta;
    private boolean mCanTouch;
    private boolean mIsMove;
    private boolean mNoTurn;
    /** A turn is under way: mNextBitmap holds the page it turns to. */
    private boolean mTurning;
    private boolean mTurnNext;
    private boolean mAnimating;
    private boolean mTurnComplete;
    private float mOffset;

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Creates the loader of this view once and returns it.
     *
     * @param isLocalBook false for an online book kept chapter by chapter, the only kind there is
     */
    public PageLoader getPageLoader(boolean isLocalBook, LoadingContentView loadingView, ReadActionListener listener) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, loadingView, listener);
            if (getWidth() > 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    void setPageMode(int pageMode) {
        abortTurn();
        mPageMode = pageMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        abortTurn();
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    /** Draws the loader's current page again: into the target page while a turn runs. */
    void drawCurPage() {
        if (mCurBitmap == null || mPageLoader == null) {
            return;
        }
        mPageLoader.drawPage(mTurning ? mNextBitmap : mCurBitmap);
        invalidate();
    }

    /** Turns one page with the animation, as a tap does. False when the view cannot turn yet. */
    boolean autoTurn(boolean next) {
        if (mCurBitmap == null) {
            return false;
        }
        abortTurn();
        if (startTurn(next)) {
            animateTurn(true);
        }
        return true;
    }

    private boolean isVertical() {
        return mPageMode == PAGE_MODE_SCROLL;
    }

    private boolean startTurn(boolean next) {
        if (mPageLoader == null || mCurBitmap == null) {
            return false;
        }
        if (mTouchListener != null && !(next ? mTouchListener.nextPage() : mTouchListener.prePage())) {
            return false;
        }
        // Set first, so that what the loader draws meanwhile goes to the page turned to.
        mTurning = true;
        if (!(next ? mPageLoader.next() : mPageLoader.prev())) {
            mTurning = false;
            return false;
        }
        mTurnNext = next;
        mOffset = 0;
        mPageLoader.drawPage(mNextBitmap);
        return true;
    }

    private void animateTurn(boolean complete) {
        int size = isVertical() ? getHeight() : getWidth();
        int target = complete ? (mTurnNext ? -size : size) : 0;
        mTurnComplete = complete;
        mAnimating = true;
        mScroller.startScroll((int) mOffset, 0, target - (int) mOffset, 0, ANIM_DURATION);
        invalidate();
    }

    /** Ends a running animation at once, at the end it was heading for. */
    private void abortTurn() {
        if (mAnimating) {
            mScroller.abortAnimation();
            finishTurn();
        } else if (mTurning) {
            mTurnComplete = false;
            finishTurn();
        }
    }

    private void finishTurn() {
        mAnimating = false;
        mTurning = false;
        mOffset = 0;
        if (mTurnComplete) {
            Bitmap bitmap = mCurBitmap;
            mCurBitmap = mNextBitmap;
            mNextBitmap = bitmap;
        } else {
            mPageLoader.pageCancel();
            if (mTouchListener != null) {
                mTouchListener.cancel();
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mAnimating) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrX();
            invalidate();
            if (!mScroller.isFinished()) {
                return;
            }
        }
        finishTurn();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortTurn();
                mDownX = x;
                mDownY = y;
                mIsMove = false;
                mNoTurn = false;
                mLastDelta = 0;
                // A false answer swallows the whole gesture (the activity closed a menu).
                mCanTouch = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mCanTouch || mNoTurn) {
                    break;
                }
                float delta = isVertical() ? y - mDownY : x - mDownX;
                if (!mIsMove) {
                    mIsMove = Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop;
                    if (!mIsMove) {
                        break;
                    }
                    if (delta == 0 || (mTouchListener != null && mTouchListener.prohibitedSlide()) || !startTurn(delta < 0)) {
                        mNoTurn = true;
                        break;
                    }
                }
                int size = isVertical() ? getHeight() : getWidth();
                float offset = mTurnNext ? Math.max(Math.min(delta, 0), -size) : Math.min(Math.max(delta, 0), size);
                if (offset != mOffset) {
                    mLastDelta = offset - mOffset;
                }
                mOffset = offset;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mCanTouch) {
                    break;
                }
                if (!mIsMove) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        break;
                    }
                    if (x > getWidth() / 3f && x < getWidth() * 2 / 3f) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                    } else if (startTurn(x >= getWidth() * 2 / 3f)) {
                        animateTurn(true);
                    }
                } else if (mTurning) {
                    // The turn completes when the finger last moved the way the page turns.
                    boolean complete = mOffset != 0 && (mTurnNext ? mLastDelta <= 0 : mLastDelta >= 0);
                    animateTurn(complete && event.getAction() == MotionEvent.ACTION_UP);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurBitmap == null) {
            return;
        }
        if (!mTurning) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float o = mOffset;
        switch (mPageMode) {
            case PAGE_MODE_SCROLL:
                canvas.drawBitmap(mCurBitmap, 0, o, null);
                canvas.drawBitmap(mNextBitmap, 0, mTurnNext ? o + h : o - h, null);
                break;
            case PAGE_MODE_3D:
                // The leaving page (next) or the coming page (back) stands at an angle of up to 90°.
                canvas.drawBitmap(mTurnNext ? mNextBitmap : mCurBitmap, 0, 0, null);
                // Seen in perspective: the far edge comes nearer the left one and shrinks.
                double angle = Math.PI / 2 * (mTurnNext ? -o / w : 1 - o / w);
                float right = (float) (w * Math.cos(angle));
                float dy = (float) (h * 0.1 * Math.sin(angle));
                mMatrix.setPolyToPoly(new float[]{0, 0, w, 0, w, h, 0, h}, 0,
                        new float[]{0, 0, right, dy, right, h - dy, 0, h}, 0, 4);
                canvas.drawBitmap(mTurnNext ? mCurBitmap : mNextBitmap, mMatrix, null);
                break;
            default:
                // Cover: the upper page slides over the lower one, with a shadow at its edge.
                float edge = mTurnNext ? o + w : o;
                canvas.drawBitmap(mTurnNext ? mNextBitmap : mCurBitmap, 0, 0, null);
                canvas.drawBitmap(mTurnNext ? mCurBitmap : mNextBitmap, edge - w, 0, null);
                mShadow.setBounds((int) edge, 0, (int) edge + 30, h);
                mShadow.draw(canvas);
                break;
        }
    }

    /**
     * Touch callbacks. onTouch is asked at the start of each gesture, false swallowing it;
     * prePage/nextPage may veto a turn; cancel tells that a started turn went back.
     */
    public interface TouchListener {
        boolean onTouch();

        void center();

        boolean prePage();

        boolean nextPage();

        void cancel();

        boolean prohibitedSlide();
    }
}
