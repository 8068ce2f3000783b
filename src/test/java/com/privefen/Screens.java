package com.privefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What a person sees on a screen and does to it: texts, list rows, the next screen, a pull. */
public class Screens {

    /** The screen's class and the text of every visible text view, hints for empty fields. */
    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + ":" + text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                text.append(' ').append(shown).append(" |");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The text of each data row of a list, header and footer views left out. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        int end = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int position = list.getHeaderViewsCount(); position < end; position++) {
            rows.add(text(list.getAdapter().getView(position, null, list)));
        }
        return rows;
    }

    /** Taps data row i of a list. */
    public static void tapRow(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen that from started last, which must be of type, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls to the last row, then drags the list up and lets go, as a person pulls for more. */
    public static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        long time = SystemClock.uptimeMillis();
        int top = pull.getHeight() / 10, bottom = pull.getHeight() * 8 / 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        for (int y = bottom - 20; y > top; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, top, 0));
    }
}
