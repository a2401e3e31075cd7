// Stand-in for the stepview StatusViewScroller: a horizontal scroller around one StatusView, its steps from app:statusList.
package params.com.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.Arrays;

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
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int steps = "statusList".equals(attrs.getAttributeName(i)) ? attrs.getAttributeResourceValue(i, 0) : 0;
            if (steps != 0) statusView.setStatusList(Arrays.asList(getResources().getStringArray(steps)));
        }
    }

    public StatusView getStatusView() {
        return statusView;
    }
}
