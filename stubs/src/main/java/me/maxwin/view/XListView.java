package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Stand-in for XListView: a plain ListView with no header or footer views (adapter position ==
 * list position). A downward pull that starts at the top of the list calls onRefresh when
 * pull-refresh is enabled; nothing is drawn for it.
 */
public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private boolean mPullRefresh = true;
    private boolean mDownAtTop;
    private float mDownY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    /** No footer here, so load-more is never offered. */
    public void setPullLoadEnable(boolean enable) {
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Nothing is shown while refreshing or loading, so there is nothing to stop or label. */
    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }

    public void setRefreshTime(String time) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownAtTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mDownAtTop && mPullRefresh && mListener != null
                    && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                mListener.onRefresh();
            }
            mDownAtTop = false;
        }
        return handled;
    }
}
