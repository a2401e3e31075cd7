// Stand-in for the stepview StatusViewScroller: a horizontal scroller around one StatusView.
package params.com.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class StatusViewScroller extends HorizontalScrollView {
    private final StatusView statusView;

    public StatusViewScroller(Context context) {
        this(context, null);
    }

    public StatusViewScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        statusView = new StatusView(context);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public StatusView getStatusView() {
        return statusView;
    }
}
