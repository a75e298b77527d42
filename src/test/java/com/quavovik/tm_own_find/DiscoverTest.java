/*
 * Checks the discover tab of MainNavigationActivity against data from StubServer: how a large
 * group of tiles is cut down, which view holder each module type gets, and where clicks lead. page
 * builds the main screen, waits, selects tab 3, waits again, and returns the refresh layout that
 * holds both lists. Each test calls page once, so main always refers to the screen just built. The
 * server starts once for the class because every test reads the same data.
 */
package com.quavovik.tm_own_find;

import static com.jalterio.api.ysbyeb.AppStart.settle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.navigation.MainNavigationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private MainNavigationActivity main;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** The main screen's "discover" tab, loaded from the server. */
    private View page() throws Exception {
        main = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        // The two settle calls wait first for the main screen and then for the discover tab to
        // load before views are read.
        settle(1500);
        main.select(3);
        settle(1500);
        return main.findViewById(R.id.discover_refresh);
    }

    private static RecyclerView list(View view, int id) {
        return view.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aGroupOfMoreThanTwelveShowsElevenAndMoreWhichOpensTheWholeGroup() throws Exception {
        RecyclerView special = list(page(), R.id.discover_special_rv);
        // The special list holds two groups. The first has 14 items, more than twelve, so twelve
        // tiles show: eleven items, then a 更多 tile. The second group has three items and shows
        // them all.
        assertEquals(2, special.getChildCount());
        RecyclerView tiles = list(special.getChildAt(0), R.id.default_content_rv);
        assertEquals(12, tiles.getChildCount());
        assertEquals("政务服务11", text(tiles.getChildAt(10), R.id.tvName));
        assertEquals("更多", text(tiles.getChildAt(11), R.id.tvName));
        assertEquals(3, list(special.getChildAt(1), R.id.default_content_rv).getChildCount());

        tiles.getChildAt(11).performClick();
        settle(100);
        Dialog all = ShadowDialog.getLatestDialog();
        // The dialog's custom area holds one list with every item of the group, 14 in all.
        RecyclerView whole = (RecyclerView) ((ViewGroup) all.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(14, whole.getAdapter().getItemCount());
    }

    @Test
    public void eachModuleTypeReachesItsHolderWithTheServersData() throws Exception {
        RecyclerView advanced = list(page(), R.id.discover_advanced_rv);
        List<String> holders = new ArrayList<>();
        // Reads one holder class per adapter position. The expected list fixes the module order
        // the server sends, with two empty modules first.
        for (int i = 0; i < advanced.getAdapter().getItemCount(); i++) {
            holders.add(advanced.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        assertEquals(List.of("EmptyHolder", "EmptyHolder", "BannerHolder", "Weather1Holder", "Weather2Holder", "RecentlyUsedHolder",
                "Grid1Holder", "Grid2Holder", "OblateImgHolder", "FourImgHolder", "ShortBannerHolder", "LongBannerHolder",
                "BigImgHolder", "CardHolder"), holders);
        // Child 6 is the Grid1Holder module, with the title 便民服务 and eight items.
        assertEquals("便民服务", text(advanced.getChildAt(6), R.id.tvTitle));
        assertEquals(8, list(advanced.getChildAt(6), R.id.rvContent).getChildCount());
        assertEquals("big_img 2", text(list(advanced.getChildAt(12), R.id.rvContent).getChildAt(1), R.id.tvBanner));
        View card = list(advanced.getChildAt(13), R.id.rvContent).getChildAt(0);
        assertEquals("128人参与", text(card, R.id.tvTagNum));
        // The tag's text colour is compared as a full ARGB int, alpha included.
        assertEquals(0xFFFF6600, ((TextView) card.findViewById(R.id.tvTag)).getCurrentTextColor());
    }

    @Test
    public void clicksOpenTheirTargetsInTheWebContainer() throws Exception {
        View page = page();
        // The first tile of the second special group and, below, the second card each start the
        // web container action with their own url extra.
        list(list(page, R.id.discover_special_rv).getChildAt(1), R.id.default_content_rv).getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName() + ".web.container", web.getAction());
        assertEquals("http://127.0.0.1:18080/h5/special/2/1.html", web.getStringExtra("url"));

        list(list(page, R.id.discover_advanced_rv).getChildAt(13), R.id.rvContent).getChildAt(1).performClick();
        assertEquals("http://127.0.0.1:18080/h5/discover/card/2.html", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
