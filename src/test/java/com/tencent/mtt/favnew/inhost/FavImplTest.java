/*
 * Tests FavImpl, the favourites service from QBContext. store inserts a FavNewBean using the url
 * as both id and url, and records it so the @After method deletes it. The first test asks
 * hasFavored about two urls and waits on a latch for both callbacks, collecting the answers in a
 * concurrent map. The second test sets a listener on FavEditManager, enters edit mode, sends a
 * click from a view with id 1, and expects the start and all-selected events in that order.
 */
package com.tencent.mtt.favnew.inhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FavImplTest {

    private final List<FavNewBean> stored = new ArrayList<FavNewBean>();

    private void store(String url) {
        FavNewBean bean = new FavNewBean();
        bean.favId = url;
        bean.url = url;
        BrowserDbHelper.getDao(FavNewBeanDao.class).insert(bean);
        stored.add(bean);
    }

    /** The favourites database outlives the test. */
    @After
    public void forget() {
        BrowserDbHelper.getDao(FavNewBeanDao.class).deleteInTx(stored);
    }

    /**
     * The favourites service tells from the stored list whether a page is a favourite.
     */
    @Test
    public void hasFavoredAnswersFromStoredFavourites() throws Exception {
        store("http://saved.example/");
        IFavService service = QBContext.getInstance().getService(IFavService.class);
        final Map<String, Integer> answers = new ConcurrentHashMap<String, Integer>();
        // The count is two, one per url. Callbacks may arrive on another thread, hence the
        // ConcurrentHashMap and a timed five-second await.
        final CountDownLatch done = new CountDownLatch(2);
        for (final String url : new String[]{"http://saved.example/", "http://other.example/"}) {
            service.hasFavored(url, 0, value -> {
                answers.put(url, value);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The answer is 1 for the stored url and 0 for the url that was never stored.
        assertEquals(Integer.valueOf(1), answers.get("http://saved.example/"));
        assertEquals(Integer.valueOf(0), answers.get("http://other.example/"));
    }

    /**
     * In edit mode the select-all button selects every stored favourite, which the page hears as
     * all selected.
     */
    @Test
    public void selectAllInEditModeSelectsEveryFavourite() {
        store("http://a.example/");
        store("http://b.example/");
        final List<String> heard = new ArrayList<String>();
        FavEditManager.getInstance().editListener = new FavEditManager.EditListener() {
            public void onEditStart() { heard.add("start"); }
            public void onEditEnd() { heard.add("end"); }
            public void onAllSelected() { heard.add("all"); }
            public void onPartSelected() { heard.add("part"); }
        };
        FavImpl fav = (FavImpl) QBContext.getInstance().getService(IFavService.class);
        fav.enterEditMode();
        // Idling runs anything enterEditMode posted, so the start event comes before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // The view is never attached to a window; it only carries the id that onClick reads.
        View selectAll = new View(RuntimeEnvironment.getApplication());
        selectAll.setId(1);
        fav.onClick(selectAll);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole sequence is compared, so an extra part or end event, or a different order,
        // fails the test.
        assertEquals("[start, all]", heard.toString());
        fav.exitEditMode();
        FavEditManager.getInstance().editListener = null;
    }
}
