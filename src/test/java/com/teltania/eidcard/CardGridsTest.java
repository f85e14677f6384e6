/*
 * Opens each card grid the way a user does, by a button on the start screen. It checks the grid's
 * cards, its two-column layout and its banner, then checks that a cell tap reaches the editor.
 * assertGrid compares the activity's own list, taken from dataqueue, with what the RecyclerView
 * binds. Because InterstitialAd.load and AdView.loadAd report success before returning, every grid
 * opens with its banner already loaded. The offline test sets the shadow ConnectivityManager to no
 * network before opening any screen.
 */
package com.teltania.eidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardGridsTest {

    /** The grid shows count different cards as two columns, each laid-out cell showing its card. */
    private static void assertGrid(Activity activity, ArrayList<Model> cards, int count) {
        RecyclerView grid = activity.findViewById(R.id.recview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(count, cards.size());
        assertEquals(count, grid.getAdapter().getItemCount());
        // The number of distinct ids equals count, so no card appears twice.
        assertEquals(count, cards.stream().mapToInt(Model::getImgname).distinct().count());
        // Only cells that fit on screen exist as children. Two or more shows that the first row
        // filled both columns.
        assertTrue(grid.getChildCount() >= 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            // Child order is not assumed to match the list, so the adapter position maps each cell
            // back to its card.
            int position = grid.getChildAdapterPosition(cell);
            // The shadow drawable remembers the resource id it was made from, which must be the
            // card's id.
            assertEquals(cards.get(position).getImgname(), shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
    }

    private static void assertBannerShown(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_place).getVisibility());
        // Once the banner shows, textad must be hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.textad).getVisibility());
    }

    @Test
    public void eidCardsShowFiftyCards() {
        MainActivity activity = (MainActivity) Screens.open(R.id.eidcard);
        // This is the only grid not checked for a banner.
        assertGrid(activity, activity.dataqueue(), 50);
    }

    @Test
    public void ramadanCardsShowFortyOneCardsAndBanner() {
        RamadanCardActivity activity = (RamadanCardActivity) Screens.open(R.id.ramadancard);
        assertGrid(activity, activity.dataqueue(), 41);
        assertBannerShown(activity);
    }

    @Test
    public void greetingCardsShowFiftyCardsAndBanner() {
        GreetingCardActivity activity = (GreetingCardActivity) Screens.open(R.id.greetingcard);
        assertGrid(activity, activity.dataqueue(), 50);
        assertBannerShown(activity);
    }

    @Test
    public void createDpCardsShowFiftyCardsAndBanner() {
        CreateDpCard activity = (CreateDpCard) Screens.open(R.id.createdp);
        assertGrid(activity, activity.dataqueue(), 50);
        assertBannerShown(activity);
    }

    @Test
    public void offlineTheAdAreaIsGone() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkConnectivity reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Each of the three grids with a banner must drop its whole ad area.
        for (int button : new int[]{R.id.ramadancard, R.id.greetingcard, R.id.createdp}) {
            assertEquals(View.GONE, Screens.open(button).findViewById(R.id.ad_place).getVisibility());
        }
    }

    @Test
    public void tapOnACellOpensTheEditorWithThatCard() {
        GreetingCardActivity activity = (GreetingCardActivity) Screens.open(R.id.greetingcard);
        RecyclerView grid = activity.findViewById(R.id.recview);
        int card = activity.dataqueue().get(3).getImgname();
        // With two columns, position 3 is the second cell of the second row. Its holder exists
        // only because those rows have been laid out.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();

        // Adapter starts the editor from the context it was given, so the intent is recorded on
        // the application's shadow, not the activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(card, intent.getIntExtra("imagename", 0));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity editor = Screens.start(intent);
        // The editor must put the same resource on main's background.
        assertEquals(card, shadowOf(editor.findViewById(R.id.main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void editorWithoutACardHasNoBackground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
        // Without the extra, the editor sets no background, so main has none.
        assertNull(Screens.start(intent).findViewById(R.id.main).getBackground());
    }
}
