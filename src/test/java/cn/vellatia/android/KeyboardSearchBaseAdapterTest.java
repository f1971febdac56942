/*
 * Robolectric tests for a small KeyboardSearchBaseAdapter subclass. Each test builds a
 * RecyclerView around a WordAdapter and lays it out at a fixed size so that rows get bound. The
 * tests then check three things: the tag on each row, the item count when items is null, and which
 * view a row tap hands to the listener.
 */
package cn.vellatia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSearchBaseAdapterTest {

    /**
     * Each row is a bare TextView, so the only things the tests can see on a row are what the base
     * class sets, such as its tag and its click listener.
     */
    static class WordAdapter extends KeyboardSearchBaseAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext())) {
            };
        }
    }

    /**
     * Items and listener are set before setAdapter. Then the view is measured and laid out at 480
     * by 800 pixels, because without a layout pass a RecyclerView creates no child views and
     * getChildAt would return nothing.
     */
    private RecyclerView show(List items, View.OnClickListener listener) {
        WordAdapter adapter = new WordAdapter();
        adapter.items = items;
        adapter.setItemClickListener(listener);
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    @Test
    public void eachRowShownHoldsItsItemInItsTag() {
        // Three one-line rows fit well inside 800 pixels, so all of them become children in item
        // order.
        RecyclerView recyclerView = show(Arrays.asList("apple", "pear", "plum"), null);

        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            tags.add(recyclerView.getChildAt(i).getTag());
        }
        assertEquals(Arrays.asList("apple", "pear", "plum"), tags);
    }

    @Test
    public void nullItemsShowNoRows() {
        // The test expects a count of 0, not an exception, when items is null.
        RecyclerView recyclerView = show(null, null);

        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals(0, recyclerView.getChildCount());
    }

    @Test
    public void aTapOnARowHandsTheListenerThatRowsView() {
        List<View> clicked = new ArrayList<>();
        RecyclerView recyclerView = show(Arrays.asList("apple", "pear"), clicked::add);

        // Tapping the second row checks that the listener gets that row's view, not the first row
        // and not the RecyclerView itself.
        recyclerView.getChildAt(1).performClick();

        assertEquals(1, clicked.size());
        assertSame(recyclerView.getChildAt(1), clicked.get(0));
        // The tag ties the tapped view back to its item, here "pear".
        assertEquals("pear", clicked.get(0).getTag());
    }
}
